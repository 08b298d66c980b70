/*
 * Runs the settings screen: back navigation, logout, password change, unit change, cache clearing,
 * and a ring switch stored as "RingCheckState" in the "myewaysetting" preferences. The other two
 * switches and the WeChat and QQ rows only show a toast. Cache clearing wipes cached repair and
 * check orders whose ids are kept as dash-separated strings in preferences, then deletes files
 * under ewaycloud/ewaylog on external storage. Logout runs in order: NIM logout, cache clearing, a
 * fire-and-forget server logout through Retrofit, a JPush alias reset and clearing of the saved
 * filter preferences. It ends either by killing the process in dev builds or by starting
 * LoginActivity and finishing all activities.
 */
package buiness.sliding.fragment;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.my.fragment.ChangeUnitFragment;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.sliding.widget.SlidingSwitch;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.LoginActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.dialog.HintDialog;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ec.asynchttp.cache.ACache;
import com.ec.asynchttp.log.Log;
import com.ec.asynchttp.util.AppManager;
import com.ec.util.AllLibCacheUtil;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.netease.nim.demo.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;

import common.util.AllCommonSpUtil;
import common.util.EWayOkHttpUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;
import core.net.EWayCommonHttpSetting;
import core.net.EwayNetConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class SlidingSetFragment extends EWayBaseFragment implements
		View.OnClickListener {
	private LinearLayout llout;
	private ImageView return_iv;
	private TextView msg_tv;
	private LinearLayout llEditPwd;
	private LinearLayout llWeChat;
	private LinearLayout llQQ;
	private LinearLayout llClearCache, llChangeUnit;
	private UserInfo mUserInfo;
	private SlidingSwitch btnSwitch1;
	private SlidingSwitch btnSwitch2;
	private SlidingSwitch btnSwitch3;
	/**
	 * Holds the ring setting; read when the views are built and by setStyleCustom, written by
	 * my3OnChangedListener.
	 */
	private SharedPreferences myewaysetting;
	/**
	 * These filter preference fields are assigned only inside logOUt, just before they are
	 * cleared.
	 */
	private SharedPreferences repairOrderFilter;
	private SharedPreferences callmansp;
	private SharedPreferences partFilter;
	private SharedPreferences checkOrderFilter;
	private SharedPreferences chekcResultFilter;
	private SharedPreferences faultSp;

	@Override
	protected int getContainerView() {
		return R.layout.eway_set_center;
	}

	@Override
	protected void initViews(View paramView) {
		myewaysetting = getApplicationContext().getSharedPreferences(
				"myewaysetting", Context.MODE_PRIVATE);
		mUserInfo = UserManager.getInstance().getUserInfo();
		return_iv = (ImageView) paramView.findViewById(R.id.return_iv);
		llout = (LinearLayout) paramView.findViewById(R.id.llout);
		llWeChat = (LinearLayout) paramView.findViewById(R.id.llWeChat);
		llQQ = (LinearLayout) paramView.findViewById(R.id.llQQ);
		llClearCache = (LinearLayout) paramView.findViewById(R.id.llClearCache);
		llChangeUnit = (LinearLayout) paramView.findViewById(R.id.llChangeUnit);
		msg_tv = (TextView) paramView.findViewById(R.id.msg_tv);
		llEditPwd = (LinearLayout) paramView.findViewById(R.id.llEditPwd);
		btnSwitch1 = (SlidingSwitch) paramView.findViewById(R.id.btnSwitch);
		btnSwitch2 = (SlidingSwitch) paramView.findViewById(R.id.btnSwitch1);
		btnSwitch3 = (SlidingSwitch) paramView.findViewById(R.id.btnSwitch3);

		// Restores the switch from the stored state, defaulting to off when the key has never been
		// written.
		btnSwitch3.setCheck(myewaysetting
				.getBoolean("RingCheckState", false));

		btnSwitch3.SetOnChangedListener(my3OnChangedListener);
		btnSwitch1.SetOnChangedListener(my1OnChangedListener);
		btnSwitch2.SetOnChangedListener(my2OnChangedListener);

		msg_tv.setText("设置");

		return_iv.setOnClickListener(this);
		llout.setOnClickListener(this);
		llEditPwd.setOnClickListener(this);
		llQQ.setOnClickListener(this);
		llWeChat.setOnClickListener(this);
		llClearCache.setOnClickListener(this);
		llChangeUnit.setOnClickListener(this);

	}

	/**
	 * Persists the new state first, because setStyleCustom reads it back from preferences to
	 * rebuild the notification style.
	 */
	private SlidingSwitch.OnChangedListener my3OnChangedListener = new SlidingSwitch.OnChangedListener() {
		@Override
		public void OnChanged(boolean CheckState) {
			myewaysetting.edit()
					.putBoolean("RingCheckState", CheckState).commit();
			setStyleCustom();
		}
	};
	private SlidingSwitch.OnChangedListener my2OnChangedListener = new SlidingSwitch.OnChangedListener() {
		@Override
		public void OnChanged(boolean CheckState) {
			showToast("暂未开放");
		}
	};
	private SlidingSwitch.OnChangedListener my1OnChangedListener = new SlidingSwitch.OnChangedListener() {
		@Override
		public void OnChanged(boolean CheckState) {
			showToast("暂未开放");
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_iv:
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStackImmediate();
			} else {
				getActivity().finish();
			}
			break;
		case R.id.llout:

			logOUt();
			break;
		case R.id.llWeChat:
			showToast("暂未开放");

			break;
		case R.id.llQQ:
			showToast("暂未开放");
			break;
		case R.id.llEditPwd:
			CommonFragmentActivity.startCommonActivity(getActivity(),
					EditPasswordFragment.class, true, null);
			break;

		case R.id.llClearCache:
			showDialog();

			break;
		case R.id.llChangeUnit:
			CommonFragmentActivity.startCommonActivity(getActivity(),
					ChangeUnitFragment.class, true, null);
			break;
		default:
			break;
		}
	}

	private void showDialog() {
		/**
		 * 判断是否删除弹框
		 */
		final HintDialog hintDialog = new HintDialog(getActivity(),
				R.style.HintDialog);
		hintDialog.show();
		hintDialog.setDialogHint("是否清除本地维修及保养缓存数据？");
		hintDialog.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The guard stops the dialog callback from touching a fragment that is detached or
				// an activity that is finishing.
				if (isAdded() && !getActivity().isFinishing()) {
					hintDialog.dismiss();
				}
			}
		});
		hintDialog.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isAdded() && !getActivity().isFinishing()) {
					clearMethod();
					hintDialog.dismiss();
					showToast("清除成功！");
				}

			}
		});
	}

	private void clearMethod() {
		// 清除本地存储的维修工单
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("mRepairOrderListData", Context.MODE_PRIVATE);
		// Ids are read as a dash-separated string and element 0 is skipped. For example, "0-12-34"
		// clears the entries "12" and "34", while the default "0" splits into a single element and
		// clears nothing.
		String repairids = pref.getString("mRepairOrderListData", "0");
		String[] repairarr = repairids.split("-");
		if (repairarr.length > 1) {
			for (int i = 1; i < repairarr.length; i++) {
				// Each repair order's cache entry is overwritten with an empty string rather than
				// removed.
				ACache.get(getActivity()).put(repairarr[i], "");
			}
		}// 清除本地存储的保养工单
		SharedPreferences checkpref = getApplicationContext()
				.getSharedPreferences("mCheckOrderListData", Context.MODE_PRIVATE);
		// Uses the same dash-separated layout as the repair ids, with element 0 skipped. Each
		// remaining check id is cleared through AllCommonSpUtil.
		String checkids = checkpref.getString("mCheckOrderListData", "0");
		String[] checkarr = checkids.split("-");
		if (checkarr.length > 1) {
			for (int i = 1; i < checkarr.length; i++) {
				AllCommonSpUtil.clearCheckidBoxInfo(getApplicationContext(), checkarr[i]);
			}
		}// 清除 Log日志
		// Log files are deleted only when external storage is mounted; otherwise this step is
		// skipped.
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (hasSDCard) {
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/ewaycloud/ewaylog");
			if (dir != null && dir.exists()) {
				if (dir.exists() && dir.isDirectory()) {
					try {
						deleteDirWihtFile(dir);
					} catch (Exception e) {
						LogCatUtil.ewayLog(e.toString());
					}
				}
			}
		}
	}

	/**
	 * 递归删除目录下的文件
	 * @param dir
	 */
	public static void deleteDirWihtFile(File dir) {
		// Deletes files at every depth but leaves the directories themselves, including dir, in
		// place. Returns at once for null, missing or non-directory input.
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;
		for (File file : dir.listFiles()) {
			if (file.isFile())
				file.delete();
			else if (file.isDirectory())
				deleteDirWihtFile(file);
		}
	}

	private void setStyleCustom() {
		// Builds the notification layout from customer_notitfication_layout, with the icon, title
		// and text view ids taken from the com.ec resources.
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
				getActivity(), R.layout.customer_notitfication_layout,
				com.ec.R.id.icon, com.ec.R.id.title, com.ec.R.id.text);
		builder.layoutIconDrawable = com.ec.R.drawable.ic_launcher;
		boolean ringcheck = myewaysetting.getBoolean(
				"RingCheckState", false);
		// Vibration and lights are always on; the stored ring setting only decides whether the
		// default sound is added.
		if (ringcheck) {
			builder.notificationDefaults = Notification.DEFAULT_SOUND
					| Notification.DEFAULT_VIBRATE
					| Notification.DEFAULT_LIGHTS;
		} else {
			builder.notificationDefaults = Notification.DEFAULT_VIBRATE
					| Notification.DEFAULT_LIGHTS;

		}

		builder.developerArg0 = "developerArg1";
		// Registers the builder under id 1 in JPush, replacing any builder previously set for that
		// id.
		JPushInterface.setPushNotificationBuilder(1, builder);
	}

	/**
	 * 退出登录时
	 */
	private void logOUt() {
		// The IM session is logged out and its local message database cleared before the local
		// cache clearing and the server logout that follow.
		NIMClient.getService(AuthService.class).logout();
		DemoCache.setAccount(null);
		NIMClient.getService(MsgService.class).clearMsgDatabase(true);
		/**
		 * 退出登录清空本地缓存时
		 */
		clearMethod();
		/**
		 * 通知服务器退出登录
		 */
		requestLogout();
		/**
		 * 清空极光的别名
		 */
		JPushInterface.setAlias(getApplicationContext(), "",
				new TagAliasCallback() {
					@Override
					public void gotResult(int code, String alias,
							Set<String> tags) {
						// Only logs the result code; logout carries on without waiting for this
						// callback.
						Log.v("jpushtest", "清空别名若成功右侧返回0===" + code);
					}
				});
		/**
		 * 退出清除保存的筛选条件参数
		 */
		faultSp = getApplicationContext().getSharedPreferences("faultSp",
				Context.MODE_PRIVATE);
		partFilter = getApplicationContext().getSharedPreferences("PartFilter",
				Context.MODE_PRIVATE);
		repairOrderFilter = getApplicationContext().getSharedPreferences(
				"RepairOrderFilter", Context.MODE_PRIVATE);
		callmansp = getApplicationContext().getSharedPreferences(
				"CallManTokenId", Context.MODE_PRIVATE);
		checkOrderFilter = getApplicationContext().getSharedPreferences(
				"CheckOrderFilter", Context.MODE_PRIVATE);
		chekcResultFilter = getApplicationContext().getSharedPreferences(
				"CheckOrderResultFilter", Context.MODE_PRIVATE);

		// Wipes every saved filter and the call-man token preference so the next user starts with
		// defaults.
		repairOrderFilter.edit().clear().commit();
		partFilter.edit().clear().commit();
		callmansp.edit().clear().commit();
		checkOrderFilter.edit().clear().commit();
		chekcResultFilter.edit().clear().commit();
		faultSp.edit().clear().commit();
		/**
		 * 退出登录清空维修工单创建信息的缓存
		 **/
		AllCommonSpUtil.clearRepairOrderCreateInfoState(getActivity());
		/**
		 * 跳转登录页
		 */
		Intent intent = new Intent();
		// LoginActivity receives flag "3" in its extras.
		Bundle bundle = new Bundle();
		bundle.putString("flag", "3");
		intent.putExtras(bundle);
		intent.setClass(getActivity(), LoginActivity.class);
		// In dev builds the cached user name and password are blanked, all activities are finished
		// and the process is killed; the return means the login screen is not started from here.
		if (EwayNetConfig.isJustForDev) {
			ACache.get(getActivity()).put("UserName", "");
			ACache.get(getActivity()).put("UserPwd", "");
			AppManager.getAppManager().finishAllActivity();
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		} else {
			// The login screen is started only while the fragment still has an activity, but all
			// activities are finished either way.
			if (getActivity() != null) {
				getActivity().startActivity(intent);
				Toast.makeText(getActivity(), "已退出登录！", Toast.LENGTH_SHORT).show();
			}
			AppManager.getAppManager().finishAllActivity();
		}

	}

	/**
	 * Describes a POST to system/logout that sends the JSON payload as query parameter "param"
	 * alongside "companyid".
	 */
	interface LogoutService {
		@POST("system/logout")
		Call<BaseBeans> getData(@Query("param") String param,
				@Query("companyid") String companyid);
	}

	public void requestLogout() {
		String loginid = mUserInfo.getLoginid();
		String ewayToken = mUserInfo.getEwaytoken();
		// Builds a new Retrofit instance on each call, using SERVER_FACE as the base URL, fastjson
		// conversion and the OkHttp client from EWayOkHttpUtil.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(EWayCommonHttpSetting.SERVER_FACE)
				.addConverterFactory(FastJsonConverterFactory.create())
				.client(EWayOkHttpUtil
						.getOkHttpClient(getActivity()))
				.build();
		LogoutService service = retrofit.create(LogoutService.class);
		Map<String, String> map = new HashMap<String, String>();
		map.put("ewaytoken", ewayToken);
		map.put("loginid", loginid);
		// Packs the token and login id into one JSON object whose string form becomes the "param"
		// query value.
		JSONObject mjson = new JSONObject(map);
		Call<BaseBeans> call = service.getData(mjson.toString(),
				AllLibCacheUtil.getLocCompanyidInfo(getActivity()));
		// Both callbacks are empty, so the server's answer or any failure is ignored and the local
		// logout goes ahead regardless.
		call.enqueue(new retrofit2.Callback<BaseBeans>() {
			@Override
			public void onResponse(Call<BaseBeans> call,
					Response<BaseBeans> response) {
			}

			@Override
			public void onFailure(Call<BaseBeans> call, Throwable t) {
			}

		});
	}

	/**
	 * 对话框
	 */
	public void showAlertSelectDialog() {
		// Builds an untitled dialog with a transparent background that asks for the old and new
		// password.
		final Dialog dialog = new Dialog(getActivity());
		WindowManager wm = getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// 设置无标题
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 使背景透明
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// 设置自定义视图
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.upd_password, null);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_pass);
		// Sizes the content to 7/10 of the screen width and 2/7 of the height using integer
		// division; a 1080x1920 screen gives 756x548.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width * 7
				/ 10, height * 2 / 7);
		ll.setLayoutParams(lp);
		final EditText old_pwd_et = (EditText) view
				.findViewById(R.id.old_pwd_et);
		final EditText new_pwd_et = (EditText) view
				.findViewById(R.id.new_pwd_et);
		Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
		Button ok_btn = (Button) view.findViewById(R.id.ok_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取消对话框
				dialog.dismiss();
			}
		});
		ok_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the trimmed new password is checked locally, and its length must be exactly
				// 6. The old password is passed to the server unchecked.
				String newpass = new_pwd_et.getText().toString().trim();
				String oldpass = old_pwd_et.getText().toString().trim();
				// 确认
				if (newpass.length() != 6) {
					Toast.makeText(getActivity(), "请输入6位数字或字母！",
							Toast.LENGTH_SHORT).show();
				} else {
					dialog.dismiss();
					requestUpdatePwd(oldpass, newpass);
				}
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	private void requestUpdatePwd(String oldpass, String newpassword) {
		// Token and login id are read fresh from UserManager rather than from mUserInfo.
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		showLoading();
		EWayCommonHttpApi.requestUpdatePwd(getActivity(), ewayToken,
				loginid, oldpass, newpassword, new OnCommonCallBack<BaseBeans>() {
					@Override
					public void onSuccess(int statusCode, String msg, BaseBeans t) {
						// Every callback checks that the fragment is still attached before
						// touching the UI, because the reply can arrive after the screen has
						// closed.
						if (isAdded() && !getActivity().isFinishing()) {
							// A true optag logs the user out after the toast so they must sign in
							// again. A false optag is reported as a wrong old password.
							if (t.isOptag()) {
								Toast.makeText(getActivity(), t.getOpmsg(),
										Toast.LENGTH_SHORT).show();
								logOUt();
							} else {
								Toast.makeText(getActivity(), "原密码不正确！请重试！",
										Toast.LENGTH_SHORT).show();
							}
						}

					}

					@Override
					public void onFinsh() {
						if (isAdded() && !getActivity().isFinishing()) {
							stopLoading();
						}

					}

					@Override
					public void onFail(int statusCode, String msg) {
						if (isAdded() && !getActivity().isFinishing()) {
							Toast.makeText(getActivity(), "修改密码失败！请重试！",
									Toast.LENGTH_SHORT).show();
						}
					}

				});
	}
}
