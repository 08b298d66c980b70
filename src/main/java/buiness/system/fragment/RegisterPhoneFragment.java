/*
 * Runs the first registration step, which takes a phone number, an SMS code, a six-character
 * password entered twice, and a choice of unit and specialty. Unit and specialty are picked in
 * RegisterPickDataFragment screens opened through CommonFragmentActivity with an "mTag" of 1 or 2.
 * Their results come back as OnEventRegisterInfo events on ManagedEventBus, and onEventMainThread
 * copies them into the companyid/companyname and skilltype/skillname fields. The code button asks
 * the server to send a code and starts a 60-second TimeCount that disables the button. The next
 * button validates the fields locally, then requestCheckCode has the server check the code; on
 * success it saves everything to the "EwayRegisterInfo" preferences and loads
 * RegiserUserInfoFragment.
 */
package buiness.system.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.system.activity.CityChoseActivity;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.RegisterActivity;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.model.callback.OnEventRegisterInfo;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.RegexUtil;

import core.bean.BaseBeans;
import core.net.EWayCommonHttpApi;

public class RegisterPhoneFragment extends EWayBaseFragment implements
        View.OnClickListener {
    
    private RelativeLayout mRlCity;

    private Button mBtnNext;

    private SharedPreferences mEwayRegisterInfo;
    private TextView mTvCity;
    private RelativeLayout rlCompany;
    private TextView tvCompany;
    private RelativeLayout rl1234;
    private ImageView mimgNext1234;
    private EditText mEtPhone;// 手机号
    private EditText mEtCore;// 验证码

    private RelativeLayout rlSkill;
    private TextView tvSkill;

    private CheckBox mCbVisibleOne;
    private CheckBox mCbVisibleTwo;

    private RelativeLayout mrl1234;
    private TextView mtvCity1234;

    private Button mTvCode; // 获取验证码按钮
    /**
     * A new timer is created on each code request; onDestroy cancels whichever one is current.
     */
    private TimeCount mTimeCount; // 验证码按钮倒计时

    private EditText mEtPwdOne; // 密码
    private EditText mEtPwdTwo; // 确认密码
    private TextView mtvXY1234;

    private EditText mEtInvite; // 邀请码输入部分
    /**
     * Together with the next three fields, this holds the last picked unit and specialty: the ids
     * go to the server and the names are shown and cached. initViews replaces them with the cached
     * values, or with "" when nothing was saved.
     */
    private String companyid = "";// 单位id
    private String companyname = "";
    private String skilltype = "";
    private String skillname = "";

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_register_phone;
    }

    @Override
    protected void initViews(View paramView) {
        super.initViews(paramView);
        mBtnNext = (Button) paramView.findViewById(R.id.btnNext);
        mTvCode = (Button) paramView.findViewById(R.id.tvCode);

        mEtPhone = (EditText) paramView.findViewById(R.id.etPhone);
        mEtCore = (EditText) paramView.findViewById(R.id.etCore);
        mEtPwdOne = (EditText) paramView.findViewById(R.id.etPwdOne);
        mEtPwdTwo = (EditText) paramView.findViewById(R.id.etPwdTwo);

        mEtInvite = (EditText) paramView.findViewById(R.id.etInvite);

        mRlCity = (RelativeLayout) paramView.findViewById(R.id.rlCity);
        rlCompany = (RelativeLayout) paramView.findViewById(R.id.rl123);
        rlSkill = (RelativeLayout) paramView.findViewById(R.id.rl12345);
        mCbVisibleOne = (CheckBox) paramView.findViewById(R.id.cbVisibleOne);
        mCbVisibleTwo = (CheckBox) paramView.findViewById(R.id.cbVisibleTwo);
        mTvCity = (TextView) paramView.findViewById(R.id.tvCity);
        mrl1234 = (RelativeLayout) paramView.findViewById(R.id.mrl1234);
        rl1234 = (RelativeLayout) paramView.findViewById(R.id.rl1234);
        tvCompany = (TextView) paramView.findViewById(R.id.tvCity123);
        tvSkill = (TextView) paramView.findViewById(R.id.tvCity12345);

        mBtnNext.setOnClickListener(this);
        mTvCode.setOnClickListener(this);
        mCbVisibleOne.setOnClickListener(this);
        mCbVisibleTwo.setOnClickListener(this);
        mRlCity.setOnClickListener(this);
        rlSkill.setOnClickListener(this);
        rlCompany.setOnClickListener(this);
        rl1234.setOnClickListener(this);
        mrl1234.setOnClickListener(this);

        // Registered so that picker results reach onEventMainThread; it must stay paired with the
        // unregister in onDestroy, or the destroyed fragment would keep receiving events.
        ManagedEventBus.getInstance().register(this);
        mEwayRegisterInfo = getApplicationContext().getSharedPreferences(
                "EwayRegisterInfo", Context.MODE_PRIVATE);
        String cachetel = mEwayRegisterInfo.getString("tel", "");
        String cachepassword = mEwayRegisterInfo.getString("password", "");
        String cachecompanyname = mEwayRegisterInfo.getString("companyname", "");
        String cacheskillname = mEwayRegisterInfo.getString("skillname", "");
        String cacheverifycode = mEwayRegisterInfo.getString("verifycode", "");
        String cacheskilltype = mEwayRegisterInfo.getString("skilltype", "");
        String cachecompanyid = mEwayRegisterInfo.getString("companyid", "");
        
        // Restores the held selections as well as their labels, so the next-button checks pass
        // without picking again.
        companyname = cachecompanyname;
        skilltype = cacheskilltype;
        companyid = cachecompanyid;
        skillname = cacheskillname;
        if (cachetel != null && !"".equals(cachetel)) {
            mEtPhone.setText(cachetel);
        }
        // The one cached password fills both boxes, so the match check passes on return.
        if (cachepassword != null && !"".equals(cachepassword)) {
            mEtPwdTwo.setText(cachepassword);
            mEtPwdOne.setText(cachepassword);
        }
        if (cachecompanyname != null && !"".equals(cachecompanyname)) {
            tvCompany.setText(cachecompanyname);
        }
        if (cacheskillname != null && !"".equals(cacheskillname)) {
            tvSkill.setText(cacheskillname);
        }
        if (cacheverifycode != null && !"".equals(cacheverifycode)) {
            mEtCore.setText(cacheverifycode);
        }
    }

    @Override
    public void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        // mTimeCount is null if no code was ever requested; cancelling it stops onTick and
        // onFinish from touching the button after the fragment is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Tag values match the mTag put in onClick: 1 comes from the unit picker and 2 from the
     * specialty picker; tag 3 is accepted and changes nothing.
     */
    public void onEventMainThread(OnEventRegisterInfo event) {
        if (event != null) {
            if (event.getmTag() == 1) {
                // rl123
                companyid = event.getContent();
                companyname = event.getShowstr();
                tvCompany.setText(companyname);
            } else if (event.getmTag() == 2) {
                // rl12345
                skilltype = event.getContent();
                skillname = event.getShowstr();
                tvSkill.setText(skillname);
            } else if (event.getmTag() == 3) {
                // rl1234
            }
        }
    }

    @Override
    public String getHeaderTitle() {
        return "注册(1/3)";
    }

    public RegisterActivity getRegisterActivity() {
        return ((RegisterActivity) getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvCode:// 获取验证码
            String strPhone = mEtPhone.getText().toString().trim();
            boolean isPhonenum = RegexUtil.isPhoneNum(strPhone);
            // Requires exactly 11 characters as well as RegexUtil.isPhoneNum before any request is
            // sent.
            if (null != strPhone && strPhone.length() == 11 && isPhonenum) {
                showLoading();
                // The timer is built before the request but started only when the server reports
                // success (optag), so a failed send leaves the button clickable.
                mTimeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                EWayCommonHttpApi.requestGetRegisterCode(getActivity(),
                        "eway_cloud", "eway_cloud", strPhone,
                        new OnCommonCallBack<BaseBeans>() {
                            @Override
                            public void onSuccess(int statusCode, String msg,
                                    BaseBeans t) {
                                // The server's message is shown whether or not the send succeeded.
                                showToast(t.getOpmsg());
                                if (t.isOptag()) {
                                    mTimeCount.start();
                                }
                            }

                            @Override
                            public void onFinsh() {
                                // Hides the spinner shown before the request.
                                stopLoading();
                            }

                            @Override
                            public void onFail(int statusCode, String msg) {
                                showToast(msg);
                            }
                        });
            } else {
                showToast("请先输入正确的手机号码！");
            }
            break;
        case R.id.rlCity:// 城市选择
            Intent intent = new Intent(getActivity(), CityChoseActivity.class);
            intent.putExtra("isSwipeBack", true); // 是否侧滑返回
            getActivity().startActivity(intent);
            break;
        case R.id.cbVisibleOne:// 密码是否可见
            // The checkbox state after the click decides the mode: checked shows plain text,
            // unchecked masks it.
            if (mCbVisibleOne.isChecked()) {
                setPwdVisible(true, mEtPwdOne);
            } else {
                setPwdVisible(false, mEtPwdOne);
            }
            break;
        case R.id.cbVisibleTwo:// 确认密码是否可见
            if (mCbVisibleTwo.isChecked()) {
                setPwdVisible(true, mEtPwdTwo);
            } else {
                setPwdVisible(false, mEtPwdTwo);
            }
            break;
        case R.id.rl123:// 单位
            Bundle bundle = new Bundle();
            bundle.putInt("mTag", 1);
            // Tag 1 makes the picker act as the unit chooser; its choice returns through
            // onEventMainThread.
            CommonFragmentActivity.startCommonActivity(getActivity(),
                    RegisterPickDataFragment.class, true, bundle);
            break;
        case R.id.rl1234:

            Bundle mbundle = new Bundle();
            mbundle.putInt("mTag", 3);
            CommonFragmentActivity.startCommonActivity(getActivity(),
                    RegisterPickDataFragment.class, true, mbundle);
            break;
        case R.id.rl12345:// 擅长

            // The specialty list needs the unit id, so the picker opens only once a unit label is
            // showing; the trimmed text is never null, so only the emptiness test matters.
            if (tvCompany.getText().toString().trim() != null
                    && !"".equals(tvCompany.getText().toString().trim())) {
                Bundle nbundle = new Bundle();
                nbundle.putInt("mTag", 2);
                nbundle.putString("companyid", companyid);
                CommonFragmentActivity.startCommonActivity(getActivity(),
                        RegisterPickDataFragment.class, true, nbundle);
            } else {
                showToast("请先选择单位！");
                break;
            }
            break;
        case R.id.btnNext:
            String password1 = mEtPwdOne.getText().toString().trim();
            String password = mEtPwdTwo.getText().toString().trim();
            String tel = mEtPhone.getText().toString().trim();
            String mEtCoreStr = mEtCore.getText().toString().trim();
            boolean isPhonenum0 = RegexUtil.isPhoneNum(tel);
            // Checks run in this order: phone, code, both passwords present, each exactly 6
            // characters, both equal, unit name, specialty type; the first failure shows a toast
            // and breaks, so no request is sent.
            if (null != tel && tel.length() == 11 && isPhonenum0) {
                if (mEtCoreStr != null && !"".equals(mEtCoreStr)) {
                    if (password1 != null && password != null
                            && !"".equals(password) && !"".equals(password1)) {
                        // Only the length is tested here; the characters themselves are not
                        // checked.
                        if (password1.length() != 6) {
                            showToast("请输入6位英文或数字！");
                            break;
                        } else if (password.length() != 6) {
                            showToast("请输入6位英文或数字！");
                            break;
                        } else if (!password1.equals(password)) {
                            showToast("两次密码输入不一致！");
                            break;
                        }
                        if (companyname != null && !"".equals(companyname)) {
                            if (skilltype != null && !"".equals(skilltype)) {
                                // Local checks passed, so the server now verifies the code for
                                // this phone number; saving and moving to the next step happen
                                // only in its success callback.
                                requestCheckCode(tel, mEtCoreStr, password,
                                        companyid, skilltype, companyname,
                                        skillname, "P");
                            } else {
                                showToast("请完成专业选择！");
                                break;
                            }
                        } else {
                            showToast("请完成单位选择！");
                            break;
                        }
                    } else {
                        showToast("请完成密码输入！");
                        break;
                    }
                } else {
                    showToast("请输入验证码！");
                    break;
                }
            } else {
                showToast("请输入正确的手机号码！");
                break;
            }
            break;
        }
    }

    /**
     * Written by the callbacks of requestCheckCode: true after an accepted check, false after a
     * rejected, empty or failed one.
     */
    boolean flag = false;

    public boolean requestCheckCode(final String tel, final String mEtCoreStr,
            final String password, final String companyid,
            final String skilltype, final String companyname,
            final String skillname, String registtype) {
        // Nothing is saved until the server accepts this phone number and code pair.
        EWayCommonHttpApi.requestCheckRegisterCode(getActivity(),
                "eway_cloud", "eway_cloud", tel, mEtCoreStr,
                new OnCommonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, String msg,
                            BaseBeans t) {
                        if (t != null) {
                            if (t.isOptag()) {
                                flag = true;
                                // Each value is committed separately under the keys that initViews
                                // reads back, so returning to this step restores the form.
                                mEwayRegisterInfo
                                        .edit()
                                        .putString("tel", tel)
                                        .commit();
                                mEwayRegisterInfo
                                        .edit()
                                        .putString("verifycode",
                                                mEtCoreStr).commit();
                                mEwayRegisterInfo
                                        .edit()
                                        .putString("password", password)
                                        .commit();
                                mEwayRegisterInfo
                                        .edit()
                                        .putString("companyid",
                                                companyid).commit();
                                mEwayRegisterInfo
                                        .edit()
                                        .putString("skilltype",
                                                skilltype).commit();
                                mEwayRegisterInfo
                                        .edit()
                                        .putString("companyname",
                                                companyname).commit();
                                mEwayRegisterInfo
                                        .edit()
                                        .putString("skillname", skillname)
                                        .commit();
                                mEwayRegisterInfo.edit()
                                        .putString("registtype", "P")
                                        .commit();
                                // The next step is loaded only after all values have been saved.
                                getRegisterActivity().loadFragment(
                                        new RegiserUserInfoFragment(), null,
                                        true);
                            } else {
                                showToast(t.getOpmsg());
                                flag = false;
                            }
                        } else {
                            // A null bean is treated as a bad reply, and a generic toast is shown.
                            showToast("返回信息有误！");
                            flag = false;
                        }
                    }

                    @Override
                    public void onFinsh() {

                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        showToast(msg);
                        flag = false;
                    }
                });
        return flag;
    }

    /** 设置密码可见 */
    private void setPwdVisible(boolean isVisible, EditText et) {
        // HideReturnsTransformationMethod shows the text in plain form, while
        // PasswordTransformationMethod masks it; in both branches the cursor is moved to the end
        // of the text.
        if (isVisible) {
            et.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            et.setSelection(et.getText().length());
        } else {
            et.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            et.setSelection(et.getText().length());
        }
    }

    /**
     * Counts down the length passed in, which onClick sets to 60000 ms in 1000 ms steps, locking
     * the code button until it finishes.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label, text color and clickability, so another code can be requested.
            mTvCode.setText("获取验证码");
            mTvCode.setTextColor(Color.parseColor("#398DEE"));
            mTvCode.setSelected(true);
            mTvCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick keeps the button unclickable and shows the whole seconds left; integer
            // division floors, so 45300 ms left displays as "45s".
            mTvCode.setClickable(false);
            mTvCode.setSelected(false);
            mTvCode.setTextColor(Color.parseColor("#B3B3B3"));
            mTvCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
