/*
 * Password recovery screen: the user enters a phone number, requests a verification code, and then
 * submits the code with a new password that is typed twice. A device identifier is read once in
 * initViews and sent as the token with both requests. A TimeCount countdown locks the code button
 * while a code is pending, and onDestroyView cancels it. On a successful reset, the screen pops
 * its back stack entry or closes the activity.
 */
package buiness.system.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.system.model.callback.OnCommonCallBack;

import com.ec.util.AllLibCacheUtil;
import com.calrelio.R;

import common.util.SystemUtil;

import core.bean.BaseBeans;
import core.net.EWayCommonHttpApi;

/**
 * 忘记密码界面
 */
public class FindPwdFragment extends EWayBaseFragment implements View.OnClickListener{


	private EditText etPwdOneOne;/*新密码*/
	private EditText etPwdTwoTwo;/*确认密码*/
	private CheckBox mCbPwd;/*切换密码显示方式*/
	/**
	 * Found in the layout but not read by any code in this class.
	 */
	private EditText mEtPwdTwo;
	private EditText mEtPwdOne;/*验证码*/
	private EditText etNumPhone;/*手机号*/
	private TimeCount mTimeCount;/*短信等待时间*/
	/**
	 * Found in the layout but not read by any code in this class.
	 */
	private EditText mEtPhone;
	private Button btnFind;/*找回密码按钮*/

	/**
	 * Despite its name, this holds the device identifier from getPhoneIMEI, not a login token.
	 */
	private String ewayToken = "";/*imie*/
	private Button mTvCode;/*获取验证码*/

	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_findpwd;
	}

	@Override
	public void onDestroyView() {
		// Cancels the countdown so that it does not tick against views that are being destroyed.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.onDestroyView();
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);

		// Read before any request is possible, since both requests send this value.
		ewayToken=getPhoneIMEI();
		mEtPhone=(EditText)view.findViewById(R.id.etPhone);
		/*输入手机号码*/
		etNumPhone = (EditText) view.findViewById(R.id.etNumPhone);
		/*输入验证码*/
		mEtPwdOne=(EditText)view.findViewById(R.id.etPwdOne);
		/*找回密码*/
		btnFind=(Button)view.findViewById(R.id.btnFind);

		mEtPwdTwo=(EditText)view.findViewById(R.id.etPwdTwo);

		/*获取验证码*/
		mTvCode =(Button)view.findViewById(R.id.btnCode);

		/*切换密码输入显示方式*/
		mCbPwd =(CheckBox)view.findViewById(R.id.cbPwd);
		/*输入新密码*/
		etPwdOneOne=(EditText)view.findViewById(R.id.etPwdOneOne);
		/*确认新密码*/
		etPwdTwoTwo=(EditText)view.findViewById(R.id.etPwdTwoTwo);

		mTvCode.setOnClickListener(this);
		btnFind.setOnClickListener(this);
		mCbPwd.setOnClickListener(this);

		TextView tvhintCount = (TextView)view.findViewById(R.id.tvhintCount);
		RelativeLayout tvRelativeAccount = (RelativeLayout)view.findViewById(R.id.tvRelativeAccount);

		// These views are hidden, so the account row in the shared layout is not shown on this
		// screen.
		tvhintCount.setVisibility(View.GONE);
		tvRelativeAccount.setVisibility(View.GONE);
	}

	/**
	 * 使用子标题
	 *
	 * @return
	 */
	@Override
	public String getHeaderTitle() {
		return "忘记密码";
	}

	/**
	 * 定义监听事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.cbPwd:
			if(mCbPwd.isChecked()){
				// Switching the transformation method can move the cursor, so each field's
				// selection is put back at the end of its text.
				etPwdOneOne.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				etPwdOneOne.setSelection(etPwdOneOne.getText().length());
				etPwdTwoTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				etPwdTwoTwo.setSelection(etPwdTwoTwo.getText().length());
			}else{
				etPwdOneOne.setTransformationMethod(PasswordTransformationMethod.getInstance());
				etPwdOneOne.setSelection(etPwdOneOne.getText().length());
				etPwdTwoTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
				etPwdTwoTwo.setSelection(etPwdTwoTwo.getText().length());
			}
			break;


		// A new 60000 ms timer with 1000 ms ticks is created here but only started after the
		// server replies.
		case R.id.btnCode:
			//初始化计时,60秒内不可以重复获取验证码
			mTimeCount=new TimeCount(60000,1000);
			//获取验证码
			requestCode();
			break;
		case R.id.btnFind:
			requestFindPwd();
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void requestCode() {
		String phone= etNumPhone.getText().toString().trim();

		// The trimmed value is never null, so in practice only the empty check matters.
		if (phone == null || "".equals(phone)) {
			showToast("请输入绑定的手机号码");
		}else{
			showLoading();

			/*获取服务器修改密码的验证码*/
			EWayCommonHttpApi.requestGetresetpwdmsg(getActivity(),ewayToken,phone,phone,new OnCommonCallBack<BaseBeans>() {
				@Override
				public void onSuccess(int statusCode, String msg, BaseBeans t) {
					stopLoading();
					showToast(t.getOpmsg());
					// The countdown starts only when the server message is not the
					// account-does-not-exist text, so an unknown number leaves the button usable
					// at once.
					if(!"E维云账号不存在".equals(t.getOpmsg().trim())){
						mTimeCount.start();
					}
				}

				@Override
				public void onFinsh() {

				}

				@Override
				public void onFail(int statusCode, String msg) {
					stopLoading();
					showToast(msg);
				}
			});
		}
	}

	/**
	 * 获取手机上面的imie
	 * @return
	 */
	private String getPhoneIMEI() {

		// Falls back in order: IMEI, then the Wi-Fi MAC address, then the current time in
		// milliseconds as a string, so the result is never empty.
		String deviceid = (String) SystemUtil.getPhoneInfo(getActivity())
				.get("imei");
		// 如果没有IMEI，就取Mac地址
		if (TextUtils.isEmpty(deviceid)) {
			WifiManager wifi = (WifiManager) getActivity()
					.getApplicationContext().getSystemService(
							Context.WIFI_SERVICE);
			if (wifi != null) {
				WifiInfo info = wifi.getConnectionInfo();
				deviceid = info.getMacAddress();
				deviceid = !TextUtils.isEmpty(deviceid) ? deviceid : ""
						+ System.currentTimeMillis();
			} else {
				deviceid = "" + System.currentTimeMillis();
			}
		}
		return deviceid;
	}

	/**
	 * 找回密码
	 */
	private void requestFindPwd() {
		String numphonestr= etNumPhone.getText().toString().trim();
		String pwdOne = mEtPwdOne.getText().toString().trim();
		String newPwd = etPwdOneOne.getText().toString().trim();
		String confirmPwd=etPwdTwoTwo.getText().toString().trim();

		// The checks run in order (phone, code, new password, confirmation, match), and only the
		// first failing one shows a toast.
		if(numphonestr==null || "".equals(numphonestr)){
			showToast("请输入手机号");
		}else if(pwdOne == null || "".equals(pwdOne)){
			//验证码不能为空
			showToast("请输入验证码");
		}else if(newPwd==null || "".equals(newPwd)){
			//新密码不能为空
			showToast("请输入新密码");
		}else if(confirmPwd==null || "".equals(confirmPwd)){
			//确认密码不能为空
			showToast("请输入确认密码");
		}else if(!confirmPwd.equals(newPwd)){
			// Compares the trimmed texts, so "abc " and "abc" count as equal.
			showToast("两次密码输入不一致");
		}else {
			String account = numphonestr;
			String npinfo = pwdOne/*验证码*/;
			String password=newPwd;
			/*清空登录公司信息*/
			String companyid = "";
			// The cached login company id is cleared before the request is sent, whatever the
			// result turns out to be.
			AllLibCacheUtil.savaLocCompanyidInfo(getActivity(), companyid);
			showLoading();
			/*重新设置新密码*/
			EWayCommonHttpApi.requestResetorigpwd(getActivity(),ewayToken,account,npinfo,password,new OnCommonCallBack<BaseBeans>() {

				@Override
				public void onSuccess(int statusCode, String msg, BaseBeans t) {
					stopLoading();
					// The server message is shown in both cases, but only an accepted reset leaves
					// the screen.
					if(t!=null){
						showToast(t.getOpmsg());
						if(t.isOptag()){
							// Unlike the header back button, this uses the asynchronous
							// popBackStack.
							if(getFragmentManager().getBackStackEntryCount()>0){
								getFragmentManager().popBackStack();
							}else {
								getActivity().finish();
							}
						}
					}
				}

				@Override
				public void onFinsh() {

				}

				@Override
				public void onFail(int statusCode, String msg) {
					stopLoading();
					showToast(msg);
				}
			});
		}

	}
	/**
	 * 定义一个倒计时的内部类，用于验证码获取时的等待时间
	 */
	private class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Called about once per second; for example, 45500 ms left shows "45s" because of
			// integer division. The button is locked during every tick.
			mTvCode.setClickable(false);
			mTvCode.setSelected(false);
			mTvCode.setTextColor(Color.parseColor("#B3B3B3"));
			mTvCode.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {
			// Restores the label, colour, selected state and clickability so that another code can
			// be requested.
			mTvCode.setText("获取验证码");
			mTvCode.setTextColor(Color.parseColor("#398DEE"));
			mTvCode.setSelected(true);
			mTvCode.setClickable(true);
		}
	}
}
