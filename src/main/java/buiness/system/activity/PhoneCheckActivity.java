/*
 * Runs the phone verification step, using the token, login id, password and serialized UserInfo
 * passed in the intent. Tapping the code button asks the server to send a code to an 11-character
 * number. On success it keeps the returned validatecode and the number, and a 60-second countdown
 * locks the button. Submit compares the typed code with the stored one on the device and needs a
 * name. It then writes the phone and name into the user info, saves it to UserManager, ACache and
 * AllLibCacheUtil, posts EwayFinishLoginEvent and closes. Submit can only succeed after a
 * successful code request, because that is the only place mTel is set.
 */
package buiness.system.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.model.bean.EwayFinishLoginEvent;
import buiness.system.model.callback.OnCommonCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ec.asynchttp.cache.ACache;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.AllLibCacheUtil;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

public class PhoneCheckActivity extends EWayBaseActivity {
    private EditText edPhoneNum;
    private EditText edPhoneCode;
    private EditText edName;
    private Button mTvCode;
    /**
     * A new timer is made on every tap of the code button; onDestroy cancels only the one held
     * here.
     */
    private TimeCount mTimeCount;
    private Button tvSubmit;

    private String ewayToken = "";
    private String loginid = "";
    private String Password = "";
    /**
     * Code returned by the server, which submit compares with the typed code on the device.
     */
    private String validatecode = "";
    /**
     * Number the code was sent to. This value, not the field's current text, is saved as the
     * mobile number.
     */
    private String mTel = "";
    private UserInfo tempUserInfo = null;


    @Override
    protected int getContainerView() {
        return R.layout.eway_photo_check_activity;
    }

    @Override
    protected void initViews() {
        TextView tvToolBarLeft = (TextView) findViewById(com.ec.R.id.tvToolBarLeft);
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvToolBarTitle = (TextView) findViewById(com.ec.R.id.tvToolBarTitle);
        tvToolBarTitle.setText("手机验证");

        tvSubmit = (Button) findViewById(R.id.btnSumbit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requetSubmitData();
            }
        });

        mTvCode = (Button) findViewById(R.id.btnCode);
        // It can be tapped: the colour it takes again after a countdown
        mTvCode.setSelected(true);
        mTvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created before the request but started only when the server reports success, so
                // a failed request leaves the button usable.
                mTimeCount = new TimeCount(60 * 1000, 1000); //构造CountDownTimer对象
                requestGetCode();
            }
        });
        edPhoneNum = (EditText) findViewById(R.id.edPhoneNum);
        edPhoneCode = (EditText) findViewById(R.id.edPhoneCode);
        edName = (EditText) findViewById(R.id.edName);

        ewayToken = getIntent().getStringExtra("ewayToken");
        loginid = getIntent().getStringExtra("loginid");
        Password = getIntent().getStringExtra("Password");
        String tempUserInfostr = getIntent().getStringExtra("tempUserInfo");
        // Parsed user info that submit changes and saves; it comes only from this intent extra.
        tempUserInfo = JSON.parseObject(tempUserInfostr, UserInfo.class);


    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from changing the button after the screen is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长，和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // While counting, the button can't be tapped and is unselected; onFinish reverses
            // both.
            mTvCode.setClickable(false);
            mTvCode.setSelected(false);
            mTvCode.setTextColor(Color.parseColor("#ffffff"));
            // Integer division drops the remainder, so 30500 ms left shows "30s".
            mTvCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mTvCode.setText("获取验证码");
            mTvCode.setTextColor(Color.parseColor("#ffffff"));
            mTvCode.setSelected(true);
            mTvCode.setClickable(true);
        }
    }

    private void requestGetCode() {
        final String tel = edPhoneNum.getText().toString();
        // The only format checks are non-empty and exactly 11 characters.
        if (!TextUtils.isEmpty(tel) && tel.length() == 11) {
            showLoading();
            EWayCommonHttpApi.requestCommonPhoneCode(this, ewayToken, loginid, tel, new OnCommonCallBack<BaseBeans>() {
                @Override
                public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                    stopLoading();
                    showToast(baseBeans.getOpmsg());
                    // The server message is shown either way. The countdown, code and number are
                    // stored only when optag is true.
                    if (true == baseBeans.isOptag()) {
                        mTimeCount.start();
                        // The response's opjson is cast to a fastjson JSONObject to read
                        // validatecode.
                        JSONObject tempob = (JSONObject) baseBeans.getOpjson();
                        validatecode = tempob.getString("validatecode");
                        mTel = tel;
                    }
                }

                @Override
                public void onFail(int statusCode, String msg) {
                    stopLoading();
                    showToast(msg);
                }

                @Override
                public void onFinsh() {

                }
            });
        } else {
            showToast("请输入正确的手机号码");
        }
    }

    private void requetSubmitData() {
        // An empty mTel means no code request has succeeded yet.
        if (TextUtils.isEmpty(mTel)) {
            showToast("请输入正确的手机号码或验证码");
        } else {
            String codeinput = edPhoneCode.getText().toString().trim();
            // The typed code is trimmed; a null or empty stored code, an empty input or any
            // mismatch all give the same message.
            if (TextUtils.isEmpty(validatecode) || TextUtils.isEmpty(codeinput) || !validatecode.equals(codeinput)) {
                showToast("请输入正确的手机号码或验证码");
            } else {
                String name = edName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                } else if (validatecode.equals(codeinput)) {

                    tempUserInfo.setMobile(mTel);
                    tempUserInfo.setNickname(name);

                    // Saves the updated user info and caches the login id and password for later
                    // logins.
                    UserManager.getInstance().saveUserInfo(this, tempUserInfo);
                    ACache.get(this).put("UserName", loginid);
                    ACache.get(this).put("UserPwd", Password);

                    AllLibCacheUtil.savaLoginInfo(this, JSON.toJSONString(tempUserInfo));
                    AllLibCacheUtil.savaLocCompanyidInfo(this, tempUserInfo.getCompanyid());
                    AllLibCacheUtil.savaLocCompanyNameInfo(this, tempUserInfo.getCompanyname());
                    AllLibCacheUtil.savaLocUserTypeInfo(this, tempUserInfo.getUsertype() + "");

                    AllLibCacheUtil.saveCommonUserHadLogined(this, loginid);  //保存标记，用户登录过
                    // Phone and name are saved as one string joined by the "#&分&#" separator.
                    AllLibCacheUtil.saveCommonUserLoginNameAndPhone(this, loginid, mTel + "#&分&#" + name); //保存登录过的账号手机号码和姓名

                    ManagedEventBus.getInstance().post(new EwayFinishLoginEvent());

                    finish();
                }
            }
        }
    }
}
