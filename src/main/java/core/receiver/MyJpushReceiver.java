/*
 * Handles JPush broadcasts by action. It logs registration ids and custom messages, reacts to
 * arriving notifications, and routes opened notifications to a screen. Arriving notifications
 * branch first on the alert text, then on the type from the extras JSON. A forced-logout alert
 * plays a sound, posts stop events and shows a system-level logout dialog or a toast. A
 * repair-success alert shows a confirm dialog, a chat message only plays a sound, and anything
 * else starts the audio service and posts refresh events. Sounds are skipped when the
 * RingCheckState setting is true, and dialogs appear only with overlay permission from
 * FloatWindowManager.
 */
package core.receiver;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.device.event.SearchStrEvent;
import buiness.repair.model.callback.OnEventRepairRefresh;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;
import buiness.system.activity.LoginActivity;
import buiness.system.chat.ChatMainActivity;
import buiness.system.chat.OnEventChatRefesh;
import buiness.user.repair.fragment.UserOrderDetailFragment;
import buiness.user.repair.model.callback.OnEventRefresh;

import cn.jpush.android.api.JPushInterface;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.asynchttp.util.AppManager;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import core.bean.JPushBean;
import core.service.MyEwayPlayAudioService;

import permission.FloatWindowManager;

/**
 * 极光推送自定义接收器
 */
public class MyJpushReceiver extends BroadcastReceiver {

	private String TAG = "AppHttp";

	/**
	 * Overwritten on every broadcast; the dialog click listeners read this field when they fire.
	 */
	private Context mcontext;
	private SharedPreferences myewaysetting;
	private AlertDialog.Builder builder;
	// 用于退出登录的对话框
	private AlertDialog dialog;
	MediaPlayer m2 = null;
	// 是否为 smartisan 设备
	private boolean isNeedSysToast = false;
	// 新的播放，不在service中

	private MediaPlayer tempm;

	public MyJpushReceiver(){
		Log.d(TAG, "MyJpushReceiver-----------构造函数------------");
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		mcontext = context.getApplicationContext();
		// One MediaPlayer per broadcast, shared by every sound branch below; released at the end
		// unless it plays, and then once it completes.
		tempm = new MediaPlayer();
		// Set only after start() succeeds; an exception in setup or prepare leaves it false, so
		// the final release still frees the player.
		boolean played = false;

		Bundle bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction());
		// 输出RegesterId即Token
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// 自定义消息不会展示在通知栏，完全要开发者写代码去处理
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "收到了通知");

			// 判断是否为smartisan
			String BRAND = Build.BRAND.toUpperCase();
			String MANUFACTURER = Build.MANUFACTURER.toUpperCase();
			if (BRAND.contains("SMARTISAN") || MANUFACTURER.contains("SMARTISAN")) {
				isNeedSysToast = true;
			}
			// 读取铃声设置
			myewaysetting = mcontext.getApplicationContext().getSharedPreferences("myewaysetting", Context.MODE_PRIVATE);
			// Defaults to false when the setting was never written, so sounds play by default.
			boolean ringcheck = myewaysetting.getBoolean("RingCheckState", false);
			// 解析
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);// 消息内容
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

			// If the extras do not parse into a JPushBean, the notification gets no sound, dialog
			// or event.
			JPushBean jPushBean = JsonUtils.shareJsonUtils().parseJson2Obj(extras, JPushBean.class);
			if (jPushBean != null && !"".equals(jPushBean)) {
				// The alert text is tested before the type, so a type "1" message whose alert
				// mentions logging in on another phone is handled as a logout.
				LogCatUtil.ewayLog("jpushreceiver--content:" + content + "---extras:" + jPushBean.toString() + "--tittle--" + JPushInterface.EXTRA_TITLE + "--" + JPushInterface.EXTRA_ALERT);

				// 这里要判断消息来自于哪里
				if (content.contains("在其他手机登录")) {
					// 设置了静音则不播放声音
					if (!ringcheck) {
						// 播放 异地登录
						try {
							AssetManager tempam = mcontext.getAssets();
							AssetFileDescriptor afd2 = tempam.openFd("yididenglu.mp3");
							tempm.setDataSource(afd2.getFileDescriptor(), afd2.getStartOffset(), afd2.getLength());
							// Closing the asset descriptor right after setDataSource is allowed;
							// the player keeps its own reference to the data.
							afd2.close();
							// The listener resets and releases the player when the sound ends,
							// which is why a started player is excluded from the release at the
							// end of onReceive.
							tempm.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mediaPlayer) {
									if (mediaPlayer != null) {
										mediaPlayer.reset();
										mediaPlayer.stop();
										mediaPlayer.release();
									}
								}
							});
							// tempm was created at the top of this call and never started, so this
							// check passes here.
							if (!tempm.isPlaying()) {
								tempm.prepare();
								tempm.start();
								played = true;
							}
						} catch (Exception e) {
							Toast.makeText(mcontext, "播放通知声音失败！请允许多媒体权限！", Toast.LENGTH_SHORT).show();
							Log.d(TAG, "---------------播放失败---------" + e.toString());
						}
					}

					// 向请求消息的那停止
					ManagedEventBus.getInstance().post(new SearchStrEvent("stopJpush"));
					// 提示下线通知----------------stopLogout-------------
					// 如果可以覆盖其他应用程序,提示就不用状态栏了
					boolean isCanShowOver = FloatWindowManager.getInstance().checkPermission(mcontext);
					// Without overlay permission only a toast appears; the stop event above has
					// already been posted either way.
					if (!isCanShowOver) {
						Toast.makeText(mcontext, "账号异常，请重新登录", Toast.LENGTH_SHORT).show();
					} else {
						builder = new AlertDialog.Builder(mcontext);
						LayoutInflater mLayoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						// 得到加载view
						final View view = mLayoutInflater.inflate(R.layout.eway_dialog_logout, null);
						TextView tvcontent = (TextView) view.findViewById(R.id.tv_dialog_message);
						Button btCancle = (Button) view.findViewById(R.id.btCancle);
						Button btOK = (Button) view.findViewById(R.id.btOK);
						tvcontent.setText(bundle.getString(JPushInterface.EXTRA_ALERT));
						builder.setView(view);
						builder.setCancelable(true);
						// A dialog built from the application context has no activity window, so
						// it needs the TYPE_SYSTEM_ALERT window type to be shown.
						dialog = builder.create();
						if (isNeedSysToast) {
							dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
						} else {
							dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						}
						// 显示
						dialog.show();
						// Width is three quarters of the stored screen width; e.g. screen_w 1080
						// gives 810 px, with height wrapping the content.
						dialog.getWindow().setLayout((EMainActivity.screen_w * 3) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);

						// Cancel posts stopLogout, clears JPush notifications, finishes every
						// activity and opens LoginActivity with flag "3". OK below does the same
						// with flag "1", plus a toast and no stopLogout event.
						btCancle.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								ManagedEventBus.getInstance().post(new SearchStrEvent("stopLogout"));
								// 清除本地推送消息
								JPushInterface.clearLocalNotifications(mcontext.getApplicationContext());
								// 清除应用所有通知栏消息
								JPushInterface.clearAllNotifications(mcontext.getApplicationContext());
								AppManager.getAppManager().finishAllActivity();
								Intent i = new Intent(mcontext,LoginActivity.class);
								// bundle is the broadcast's own extras, so LoginActivity receives
								// every push extra plus the flag.
								bundle.putString("flag", "3");
								i.putExtras(bundle);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mcontext.startActivity(i);
								dialog.dismiss();
							}
						});

						btOK.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Toast.makeText(mcontext, "正在重新登录", Toast.LENGTH_SHORT).show();
								// 清除本地推送消息
								JPushInterface.clearLocalNotifications(mcontext.getApplicationContext());
								// 清除应用所有通知栏消息
								JPushInterface.clearAllNotifications(mcontext.getApplicationContext());
								AppManager.getAppManager().finishAllActivity();
								Intent i = new Intent(mcontext,LoginActivity.class);
								bundle.putString("flag", "1");
								i.putExtras(bundle);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mcontext.startActivity(i);
								dialog.dismiss();
							}
						});
					}

				} else if (content.contains("报修成功")) {
					// 播放 新消息
					if (!ringcheck) {
						try {
							AssetManager tempam = mcontext.getAssets();
							AssetFileDescriptor afd2 = tempam.openFd("news.mp3");
							tempm.setDataSource(afd2.getFileDescriptor(), afd2.getStartOffset(), afd2.getLength());
							afd2.close();
							tempm.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mediaPlayer) {
									if (mediaPlayer != null) {
										mediaPlayer.reset();
										mediaPlayer.stop();
										mediaPlayer.release();
									}
								}
							});
							if (!tempm.isPlaying()) {
								tempm.prepare();
								tempm.start();
								played = true;
							}
						} catch (Exception e) {
							Toast.makeText(mcontext, "播放通知声音失败！请允许多媒体权限！", Toast.LENGTH_SHORT).show();
							Log.d(TAG, "---------------播放失败---------" + e.toString());
						}
					}

					// The dialog is built unconditionally but shown only when overlay permission
					// is granted; without it the user sees nothing.
					builder = new AlertDialog.Builder(mcontext);
					LayoutInflater mLayoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// 得到加载view
					final View view = mLayoutInflater.inflate(R.layout.eway_dialog_logout, null);
					TextView tvcontent = (TextView) view.findViewById(R.id.tv_dialog_message);
					TextView tv_dialog_title=(TextView) view.findViewById(R.id.tv_dialog_title);
					tv_dialog_title.setVisibility(View.GONE);
					final Button btCancle = (Button) view.findViewById(R.id.btCancle);
					final Button btOK = (Button) view.findViewById(R.id.btOK);
					btOK.setText("确认");
					tvcontent.setText(bundle.getString(JPushInterface.EXTRA_ALERT));
					builder.setView(view);
					builder.setCancelable(true);
					dialog = builder.create();
					dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
					// 显示
					if (FloatWindowManager.getInstance().checkPermission(mcontext)) {
						dialog.show();
						dialog.getWindow().setLayout((EMainActivity.screen_w * 3) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
					}
					// The cancel button is hidden, so only the OK button is visible, and both
					// buttons just dismiss.
					btCancle.setVisibility(View.GONE);
					btCancle.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					btOK.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

				} else if ("1".equals(jPushBean.getType())) {
					// 聊天消息。
					if (!ringcheck) {
						// 播放 新消息
						try {
							AssetManager tempam = mcontext.getAssets();
							AssetFileDescriptor afd2 = tempam.openFd("news.mp3");
							tempm.setDataSource(afd2.getFileDescriptor(), afd2.getStartOffset(), afd2.getLength());
							afd2.close();
							tempm.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mediaPlayer) {
									if (mediaPlayer != null) {
										mediaPlayer.reset();
										mediaPlayer.stop();
										mediaPlayer.release();
									}
								}
							});
							if (!tempm.isPlaying()) {
								tempm.prepare();
								tempm.start();
								played = true;
							}
						} catch (Exception e) {
							Toast.makeText(mcontext, "播放通知声音失败！请允许多媒体权限！", Toast.LENGTH_SHORT).show();
							Log.d(TAG, "---------------播放失败---------" + e.toString());
						}
					}

				} else {

					// This branch plays through MyEwayPlayAudioService instead of tempm, so tempm
					// is released at the end.
					if (!ringcheck) {
						// 播放
						Intent mplayintent = new Intent(mcontext,MyEwayPlayAudioService.class);
						mcontext.startService(mplayintent);
					}

					// 更新界面
					ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
					ManagedEventBus.getInstance().post(new OnEventRefresh());
					// The three refresh events let the repair, user-order and check screens
					// reload. A showhintDialog event then carries a title and the alert text for
					// whatever subscriber displays the hint.
					ManagedEventBus.getInstance().post(new OnEventCheckRefresh());

					/*
					 * 以下是消息提示的相关逻辑-----------------------------------------------------------
					 */
					ManagedEventBus.getInstance().post(new SearchStrEvent("showhintDialog", "示例云平台",
							bundle.getString(JPushInterface.EXTRA_ALERT)));
				}

			}

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			System.out.println("用户点击打开了通知");
			// 上报消息已点击，调用相应api，反馈给极光统计服务器
			JPushInterface.reportNotificationOpened(mcontext,bundle.getString(JPushInterface.EXTRA_MSG_ID));
			// 这里要判断是什么消息
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			// 点击通知后要把重新刷一下消息列表
			ManagedEventBus.getInstance().post(new SearchStrEvent("requtestHadReadMsg-=-"+content));
			// An opened logout alert goes no further than the report and the event above.
			if (!content.contains("在其他手机登录")) {
				Log.d(TAG, "已上报点开了此消息--id为：" + bundle.getString(JPushInterface.EXTRA_MSG_ID));

				String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
				JPushBean jPushBean = JsonUtils.shareJsonUtils().parseJson2Obj(extras, JPushBean.class);
				if (jPushBean != null && !"".equals(jPushBean)) {
					if ("1".equals(jPushBean.getType())) {
						// 点开的是新的聊天消息
						Log.d("test", "新消息");
						ActivityManager manager = (ActivityManager) mcontext.getSystemService(Context.ACTIVITY_SERVICE);
						// Only the top task's top activity is examined, and an empty task list
						// does nothing. If the chat screen is already in front it refreshes
						// through an event carrying jobid and touserid. Otherwise ChatMainActivity
						// is started with them as "jobid" and "touserId" extras.
						if (manager.getRunningTasks(1) != null && !manager.getRunningTasks(1).isEmpty()) {
							ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
							String cmpNameTemp = cn.getClassName();
							String jobid = jPushBean.getJobid();
							String touserid = jPushBean.getTouserid();
							Log.d("test", "push touserid:" + touserid);
							if (cmpNameTemp.equals("buiness.system.chat.ChatMainActivity")) {
								OnEventChatRefesh onEventChatRefesh = new OnEventChatRefesh();
								onEventChatRefesh.setJobid(jobid);
								onEventChatRefesh.setTouserid(touserid);
								ManagedEventBus.getInstance().post(onEventChatRefesh);
							} else {
								// 跳到聊天界面
								Intent intent1 = new Intent(mcontext, ChatMainActivity.class);
								intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								// 传jobid
								intent1.putExtra("jobid", jobid);
								// 传touserid
								intent1.putExtra("touserId", touserid);
								mcontext.startActivity(intent1);
							}

						}
					} else {
						// Guards substring: an alert shorter than 6 characters (the length of
						// "申请撤单废弃") opens nothing.
						if (content.length() >= 6) {
							// The last six characters are compared with the suffix. E.g.
							// "订单【维修】申请撤单废弃" has length 12, so substring(6) gives the suffix; 【 is
							// at 2 and 】 at 5, so str becomes "维修".
							String strsub = content.substring(content.length() - 6);
							if ("申请撤单废弃".equals(strsub)) {
								int startIndex = content.indexOf("【");
								int endIndex = content.indexOf("】");
								String str = content.substring(startIndex + 1, endIndex);
								Log.d(TAG, "------------" + str);
								System.out.println(str);
								// 等待审批
								Intent i = new Intent(mcontext,CommonFragmentActivity.class);
								// Opens CommonFragmentActivity hosting UserOrderDetailFragment
								// with swipe-back on, passing the push extras plus cancelType.
								i.putExtra("packageName", UserOrderDetailFragment.class.getName());
								i.putExtra("isSwipeBack", true);
								bundle.putString("cancelType", str);
								if (bundle != null) {
									i.putExtras(bundle);
								}
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mcontext.startActivity(i);
							} else if ("你的帐号在异地登录".equals(content)) {
								Toast.makeText(mcontext, "请重新登录！", Toast.LENGTH_SHORT).show();
							} else {
								Intent i = new Intent(mcontext,EMainActivity.class);
								i.putExtras(bundle);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mcontext.startActivity(i);
							}
						}
					}
				}
			}
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
		// Covers every branch that never started tempm, including the other actions and unparsed
		// extras.
		if (!played) {
			tempm.release();
		}

	}
}
