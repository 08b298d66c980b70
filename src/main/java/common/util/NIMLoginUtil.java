/*
 * Logs the current user into the NIM SDK, with the user id as the account and the ewaytoken as the
 * token. The call is asynchronous: on success the account is stored in DemoCache, and failures or
 * exceptions are only logged.
 */
package common.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nim.demo.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import buiness.sliding.model.UserInfoBean.UserInfo;
import core.manager.UserManager;

/**
 * 用当前登录用户登录网易云信：云信账号为用户 id（会话、群成员都按 userid 对应），令牌为登录返回的 ewaytoken。
 * 成功后记下当前云信账号（DemoCache），失败只记日志，EMainActivity 稍后会按状态再试。
 */
public class NIMLoginUtil {

	private static final String TAG = "EWayHttp";

	private Activity activity;

	public NIMLoginUtil(Activity activity) {
		this.activity = activity;
	}

	public void NIMlogin() {
		UserInfo userInfo = UserManager.getInstance().getUserInfo();
		// No user, or an empty user id, ends the attempt before the SDK is touched.
		if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) {
			Log.v(TAG, "NIM login skipped: no user");
			return;
		}
		// Declared final so the anonymous callback can store the same account on success.
		final String account = userInfo.getUserid();
		String token = userInfo.getEwaytoken();
		// login returns at once and the callback runs later, so the return of NIMlogin does not
		// mean the user is logged in.
		NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
				.setCallback(new RequestCallback<LoginInfo>() {
					@Override
					public void onSuccess(LoginInfo param) {
						DemoCache.setAccount(account);
						Log.v(TAG, "NIM login success: " + account);
					}

					@Override
					public void onFailed(int code) {
						Log.v(TAG, "NIM login failed: " + code);
					}

					@Override
					public void onException(Throwable exception) {
						Log.v(TAG, "NIM login exception: " + exception);
					}
				});
	}
}
