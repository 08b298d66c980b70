/*
 * Shows one repair order to the user who reported it: device fields, repair text, up to three
 * photos, an optional voice note and a cancel reason. The order either arrives ready-made in the
 * "userDetail" argument or is fetched by the id in "cancelType" through UserRepairHttpApi. In both
 * cases mOrderDetail is set and initUI then fills the views from it. The voice note is looked for
 * under an "ewaycloud" folder on external storage and downloaded there if absent; its duration is
 * then read, and it is played through mPlayer, which onDestroy releases. All clicks go through one
 * onClick that opens photo dialogs, the sign code, device details, the cancel screen or a popup
 * menu with team chat and the flow screen.
 */
package buiness.user.repair.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.flow.fragment.DynamicQueryOrFlowMainFragment;
import buiness.my.helper.SignHelper;
import buiness.repair.frament.RepairCancelOrderFragment;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EwayTeamHistoryActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.fragment.NullDeviceInfoFragment;
import buiness.user.device.model.UserDeviceBean;
import buiness.user.device.model.UserDeviceListBean;
import buiness.user.repair.model.bean.ReportOrderDetailBean;
import buiness.user.repair.net.UserRepairHttpApi;

import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import common.util.AllCommonSpUtil;
import common.util.OkHttpDownUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * The fragment is its own click listener, so every view registered in initViews shares one onClick
 * that switches on the view id.
 */
public class UserOrderDetailFragment extends EWayBaseFragment implements View.OnClickListener {

	private TextView mTvDeviceName, mTvDeviceModel, mTvDeviceNum, mTvRepairContent, mTvRepairExplain;
	private TextView tvCancleContent; // 取消原因
	private LinearLayout llCancleReason; // 取消原因
	private LinearLayout llCancleReasonContent;
	private Button mBtnRepeal, btnReportCode, mBtnSendOrder, mBtnAccept, btSpeck, btDeviceDetail;
	private ImageView mImgPhoto, mImgPhoto1, mImgPhoto2, imgSpeaker;
	private ReportOrderDetailBean mOrderDetail;
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * Set only when the order is loaded by id from the "cancelType" argument. onClick and
	 * toRepairCancelOrderFragment use it to tell that path from the ready-made bean path.
	 */
	private String mJobcode = null;
	private TextView tvHintNoPic, tvHintNoVoice, tvTextTimeHint;
	private LinearLayout llVoiceLayout, llPicLayout;
	/**
	 * Local path of the voice note. It stays empty when the order has no voice file, and both
	 * speaker clicks check for empty before playing.
	 */
	private String fileVoicePath = "";
	/**
	 * Last path segment of the voice URL, reused as the local file name.
	 */
	private String filename;
	/**
	 * At most one player at a time. It is null when nothing has been played yet or after
	 * stopPlaying released it.
	 */
	private MediaPlayer mPlayer;
	/**
	 * Taken from imgSpeaker's background on each play click, and stopped on completion or on a
	 * prepare failure.
	 */
	private AnimationDrawable animationDrawable; 
	// 跳转到工单流程入口
	private  TextView mTvToolBarRight;
	// 动态按钮位置
	private  RelativeLayout mRlHeader;
	/**
	 * Starts as "false" and is replaced in initViews by the stored value.
	 */
	private  String doFlow = "false";
	/**
	 * 返回页面布局
	 * 
	 */
	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_user_orderdetail;
	}

	/**
	 * 初始化控件
	 * 
	 * @param parentView
	 */
	@Override
	protected void initViews(View parentView) {
		super.initViews(parentView);
		// 获取是否显示工单流程控件开关
		doFlow = AllCommonSpUtil.getJobFlowProcessInfo(getActivity(), "doFlow");
		llPicLayout = (LinearLayout)parentView. findViewById(R.id.llPicLayout);
		llVoiceLayout = (LinearLayout)parentView. findViewById(R.id.llVoiceLayout);
		mTvDeviceName = (TextView) parentView.findViewById(R.id.tvDeviceName);
		tvHintNoVoice = (TextView) parentView.findViewById(R.id.tvHintNoVoice);
		tvHintNoPic = (TextView) parentView.findViewById(R.id.tvHintNoPic);
		tvTextTimeHint = (TextView) parentView.findViewById(R.id.tvTextTimeHint);
		btDeviceDetail = (Button) parentView.findViewById(R.id.btDeviceDetail);
		mTvDeviceModel = (TextView) parentView.findViewById(R.id.tvDeviceModel);
		mTvDeviceNum = (TextView) parentView.findViewById(R.id.tvDeviceNum);
		mTvRepairContent = (TextView) parentView.findViewById(R.id.tvRepairContent);
		mTvRepairExplain = (TextView) parentView.findViewById(R.id.tvRepairExplain);
		llCancleReasonContent = (LinearLayout) parentView.findViewById(R.id.llCancleReasonContent);
		llCancleReason = (LinearLayout) parentView.findViewById(R.id.llCancleReason);
		tvCancleContent = (TextView) parentView.findViewById(R.id.tvCancleContent);
		mBtnRepeal = (Button) parentView.findViewById(R.id.btnRepeal);
		btnReportCode = (Button) parentView.findViewById(R.id.btnReportCode);
		mBtnSendOrder = (Button) parentView.findViewById(R.id.btnSendOrder);
		mBtnAccept = (Button) parentView.findViewById(R.id.btnAccept);
		mImgPhoto = (ImageView) parentView.findViewById(R.id.imgPhoto);
		mImgPhoto1 = (ImageView) parentView.findViewById(R.id.imgPhoto1);
		mImgPhoto2 = (ImageView) parentView.findViewById(R.id.imgPhoto2);
		imgSpeaker = (ImageView) parentView.findViewById(R.id.imgSpeaker);
		btSpeck = (Button) parentView.findViewById(R.id.btSpeck);
		// The send-order button is always hidden on this screen.
		mBtnSendOrder.setVisibility(View.GONE);

		// The toolbar id comes from com.ec.R rather than the layout's R, so onClick matches it
		// with the same com.ec.R id.
		mTvToolBarRight = (TextView)parentView. findViewById(com.ec.R.id.tvToolBarRight);
		mRlHeader = (RelativeLayout) parentView.findViewById(R.id.rlHeader);

		mTvToolBarRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eway_nav_icon_more, 0, 0, 0);
		mTvToolBarRight.setOnClickListener(this);
		btDeviceDetail.setOnClickListener(this);
		mBtnAccept.setOnClickListener(this);
		mBtnRepeal.setOnClickListener(this);
		mImgPhoto.setOnClickListener(this);
		mImgPhoto1.setOnClickListener(this);
		mImgPhoto2.setOnClickListener(this);
		imgSpeaker.setOnClickListener(this);
		btSpeck.setOnClickListener(this);
		btnReportCode.setOnClickListener(this);
		// "userDetail" wins when present. Only without it is "cancelType" read as an order id and
		// fetched. If both are missing, mOrderDetail stays null and onClick only lets btnAccept
		// close the activity.
		if (getArguments().get("userDetail") != null) {
			mOrderDetail = (ReportOrderDetailBean) getArguments().get("userDetail");
			initUI();
		} else {
			mJobcode = getArguments().getString("cancelType");
			if (mJobcode != null && !mJobcode.equals("")) {
				Log.e("MyJpushReceiver", "-----------请求撤单单详情" + mJobcode);
				requestOrderDetail(mJobcode);
			} else {
				showToast("获取工单ID失败");
			}

		}
	}

	@Override
	public String getHeaderTitle() {
		return "报修详情";
	}

	/**
	 * 监听音量
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 音量减小键
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			lowerVoice();
		}
		// 音量增加键
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			raiseVoice();
		}
		// Returns true only for the two volume keys and false for every other key.
		return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
	}

	/**
	 * 增加音量大小
	 */
	public void raiseVoice() {
		final AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, // 音量类型
				AudioManager.ADJUST_RAISE, // 加大音量
				AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND); // 显示调整音量界面并播放提示音
	}

	/**
	 * 减少音量大小
	 */
	public void lowerVoice() {
		final AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, // 音量类型
				AudioManager.ADJUST_LOWER, // 减小音量
				AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND); // 显示调整音量界面并播放提示音
	}

	/**
	 * A new MediaPlayer replaces mPlayer on every call. Any earlier player is released first
	 * through stopPlaying.
	 */
	private void startPlaying(String mFileName) {
		stopPlaying();
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(mFileName);
			// prepare is synchronous, so the call blocks until the local file is ready to play.
			mPlayer.prepare();
			mPlayer.start();
			// On natural completion the animation stops and the speaker goes back to its static
			// image.
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					animationDrawable.stop();
					imgSpeaker.setBackgroundResource(R.drawable.eway_img_speaker);
				}
			});
		} catch (IOException e) {
			// On a failed load, the half-built player is released and the speaker reset, so the
			// animation does not keep running with no sound.
			Log.e("tests", "prepare() failed");
			stopPlaying();
			animationDrawable.stop();
			imgSpeaker.setBackgroundResource(R.drawable.eway_img_speaker);
			showToast("语音播放失败");
		}
	}

	private void stopPlaying() {
		if (mPlayer != null) {
			// Release followed by null makes a second call a no-op, which startPlaying and
			// onDestroy rely on.
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Every click but btnAccept needs mOrderDetail, so the others are ignored until it is set.
		// The same "jobid" bundle is reused for the cancel screen and the flow screen.
		if (mOrderDetail == null) {
			if (v.getId() == R.id.btnAccept) {
				getActivity().finish();
			}
			return;
		}
		// A fresh bundle is built on each click. Only the cancel and popup cases pass it on.
		Bundle bundle = new Bundle();
		bundle.putString("jobid", mOrderDetail.getRepairid());
		switch (v.getId()) {
		case R.id.imgPhoto:
			// Each photo view maps to a fixed list index (0, 1, 2). The size check turns a missing
			// photo into a toast; with two photos, for example, imgPhoto2 shows "没有图片！".
			if (mOrderDetail.getPhotofiles() != null && mOrderDetail.getPhotofiles().size() > 0) {
				openPhoto(mOrderDetail.getPhotofiles().get(0));
			} else {
				showToast("没有图片！");
			}
			break;
		case R.id.btnReportCode:
			// A revoked order, by its flag name, gets a toast instead of a sign-code request.
			if (mOrderDetail.getFlagname().equals("已撤单")) {
				showToast("该单已撤消");
				return;
			}
			// 产看签到码
			requestSignCode();
			break;
		case R.id.btnAccept:
			// 返回
			getActivity().finish();
			break;
		case R.id.btDeviceDetail:
			// 查看设备详情
			requestDeviceDetail();
			break;
		case R.id.imgSpeaker:
			// The speaker icon and the button share this behaviour. An empty fileVoicePath means
			// no voice note, and the click does nothing.
			if (!("").equals(fileVoicePath)) {
				// The animation drawable must be set as the background first, so that
				// getBackground returns something the AnimationDrawable cast accepts.
				imgSpeaker.setBackgroundResource(R.drawable.eway_speaker_anim);
				animationDrawable = (AnimationDrawable) imgSpeaker.getBackground();
				animationDrawable.start();
				startPlaying(fileVoicePath);
			}
			break;
		case R.id.btSpeck:
			if (!("").equals(fileVoicePath)) {
				imgSpeaker.setBackgroundResource(R.drawable.eway_speaker_anim);
				animationDrawable = (AnimationDrawable) imgSpeaker.getBackground();
				animationDrawable.start();
				startPlaying(fileVoicePath);
			}
			break;
		case R.id.btnRepeal:
			// Orders loaded by id skip the state checks and go straight to the cancel screen.
			// Otherwise revoked and signed-in orders are stopped with a toast.
			if (mJobcode == null) {
				// 【已撤单】状态表示这个单子已经撤单
				if (mOrderDetail.getFlagname().equals("已撤单")) {
					showToast("该单已成功撤消");
					// 【已签到】状态，提醒已签单不能撤单
				} else if (mOrderDetail.getFlagname().equals("已签到")) {
					showToast("已签单不能撤单");
				} else {
					// 跳转到撤单页面
					toRepairCancelOrderFragment(bundle);
				}
			} else {
				toRepairCancelOrderFragment(bundle);
			}
			break;
		case R.id.imgPhoto1:
			if (mOrderDetail.getPhotofiles() != null && mOrderDetail.getPhotofiles().size() > 1) {
				openPhoto(mOrderDetail.getPhotofiles().get(1));
			} else {
				showToast("没有图片！");
			}
			break;
		case R.id.imgPhoto2:
			if (mOrderDetail.getPhotofiles() != null && mOrderDetail.getPhotofiles().size() > 2) {
				openPhoto(mOrderDetail.getPhotofiles().get(2));
			} else {
				showToast("没有图片！");
			}
			break;

		// Opens the popup with the bundle that holds "jobid".
		case com.ec.R.id.tvToolBarRight:
			// 弹出popoWindow
			showPopupWindow(bundle);

			break;

		default:
			break;
		}
	}

	/**
	 * 跳转到签到查看 网络请求...
	 */
	private void requestSignCode() {
		showLoading();
		String ewaytoken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getLoginid();
		// The loading spinner shown above is hidden in onFinsh. On success with optag true, the
		// opjson text is shown in SignHelper's dialog. Otherwise the server's opmsg is shown, or
		// the callback msg when res is null.
		EWayCommonHttpApi.requestGetReportCode(getActivity(), ewaytoken, loginid, mOrderDetail.getRepairid(), "2", new OnCommonCallBack<BaseBeans>() {

			@Override
			public void onSuccess(int statusCode, String msg, BaseBeans res) {
				if ((res != null) && (res.isOptag())) {
					new SignHelper(getActivity()).showSignCodeDialog(res.getOpjson().toString());
				} else {
					showToast(res != null ? res.getOpmsg() : msg);
				}
			}

			@Override
			public void onFail(int statusCode, String msg) {
				showToast(msg);
			}

			@Override
			public void onFinsh() {
				stopLoading();
			}
		});

	}

	/**
	 * 查看设备详情
	 */
	private void requestDeviceDetail() {
		// With neither a device id nor a device code there is nothing to query, so the
		// empty-device screen opens without a request.
		if (TextUtils.isEmpty(mOrderDetail.getDeviceid()) && TextUtils.isEmpty(mOrderDetail.getDevicecode())) {
			CommonFragmentActivity.startCommonActivity(getActivity(), NullDeviceInfoFragment.class, true, null);
			return;
		} else {
			showLoading();
		}

		String employeeewaytoken = UserManager.getInstance().getUserToken();
		String employeeloginid = UserManager.getInstance().getLoginid();
		// Only the device id and device code are filled in; every other query field is an empty
		// string.
		EWayCommonHttpApi.requestUserDevice(getActivity(), "", employeeewaytoken, employeeloginid, "", "", "", "", "", "", mOrderDetail.getDeviceid(), "", mOrderDetail.getDevicecode(), "",
				new OnCommonCallBack<UserDeviceListBean>() {

					@Override
					public void onSuccess(int statusCode, String msg, UserDeviceListBean t) {
						stopLoading();
						// An empty result also leads to the empty-device screen. Otherwise the
						// first matching device goes to the detail fragment, named by class name
						// in the "packageName" extra.
						if (t.getOpjson() == null || t.getOpjson().size() == 0) {
							CommonFragmentActivity.startCommonActivity(getActivity(), NullDeviceInfoFragment.class, true, null);
						} else {
							List<UserDeviceBean> list = t.getOpjson();
							Intent intent = new Intent(getActivity(), CommonFragmentActivity.class);
							intent.putExtra("packageName", "buiness.user.device.fragment.MainUserDetailDeviceFragment");
							intent.putExtra("isSwipeBack", true);
							int position = 0;
							intent.putExtra("UserDeviceBean", list.get(position));
							getActivity().startActivity(intent);
						}
					}

					@Override
					public void onFinsh() {						
						stopLoading();
					}

					@Override
					public void onFail(int statusCode, String msg) {
						stopLoading();
						showToast(msg);
					}

				});

	}

	/**
	 * 跳转到取消工单
	 * 
	 * @param bundle
	 */
	private void toRepairCancelOrderFragment(Bundle bundle) {
		// Adds the repair id and numeric flag to the bundle that already holds "jobid".
		// "cancelType" is set to "push" only on the load-by-id path, so the cancel screen receives
		// which entry path was used.
		bundle.putString("cancelRepairid", mOrderDetail.getRepairid());
		bundle.putInt("jobFlag", mOrderDetail.getFlag());
		if (!TextUtils.isEmpty(mJobcode)) {
			bundle.putString("cancelType", "push");
		}
		CommonFragmentActivity.startCommonActivity(getActivity(), RepairCancelOrderFragment.class, true, bundle);
	}

	/**
	 * 更新UI
	 */
	private void initUI() {

		// Each of the three device fields falls back to "空" when null or empty.
		String devicename = mOrderDetail.getDevicename();
		if (devicename != null && !devicename.equals("")) {
			mTvDeviceName.setText(devicename);
		} else {
			mTvDeviceName.setText("空");
		}

		String devicemodel = mOrderDetail.getDevicemodel();
		if (devicemodel != null && !devicemodel.equals("")) {
			mTvDeviceModel.setText(devicemodel);
		} else {
			mTvDeviceModel.setText("空");
		}

		String devicecode = mOrderDetail.getDevicecode();
		if (devicecode != null && !devicecode.equals("")) {
			mTvDeviceNum.setText(devicecode);
		} else {
			mTvDeviceNum.setText("空");
		}
		// Flag 2001 shows both cancel-reason rows and relabels the repeal button. onClick's repeal
		// case checks the flag name, not this number.
		if (mOrderDetail.getFlag() == 2001) {
			llCancleReasonContent.setVisibility(View.VISIBLE); // 显示 取消原因
			llCancleReason.setVisibility(View.VISIBLE); // 显示 取消原因
			tvCancleContent.setText(mOrderDetail.getRepaircanclereson()); // 取消原因内容
			mBtnRepeal.setText("已撤单");
		}
		mTvRepairContent.setText(mOrderDetail.getRepairname());
		mTvRepairExplain.setText(mOrderDetail.getRepairdesc());

		// 图片加载初始化
		mDisplayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.eway_icon_addphoto).showImageOnLoading(R.drawable.eway_icon_addphoto)
				.showImageOnFail(R.drawable.eway_icon_addphoto).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		List<String> tempphotofilse = mOrderDetail.getPhotofiles();
		if (tempphotofilse != null && tempphotofilse.size() > 0) {
			tvHintNoPic.setVisibility(View.GONE);

			// 依次加载前三张图片
			for (int i = 0; i < tempphotofilse.size(); i++) {
				if (i == 0) {
					ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + tempphotofilse.get(i), mImgPhoto, mDisplayImageOptions);
				} else if (i == 1) {
					ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + tempphotofilse.get(i), mImgPhoto1, mDisplayImageOptions);
				} else if (i == 2) {
					ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + tempphotofilse.get(i), mImgPhoto2, mDisplayImageOptions);
				}
			}
			// 判断返回图片的数量，设置图片坐标显示
			if (tempphotofilse.size() == 1) {
				mImgPhoto.setVisibility(View.VISIBLE);
				mImgPhoto1.setVisibility(View.GONE);
				mImgPhoto2.setVisibility(View.GONE);
			} else if (tempphotofilse.size() == 2) {
				mImgPhoto.setVisibility(View.VISIBLE);
				mImgPhoto1.setVisibility(View.VISIBLE);
				mImgPhoto2.setVisibility(View.GONE);
			} else if (tempphotofilse.size() == 3) {
				mImgPhoto.setVisibility(View.VISIBLE);
				mImgPhoto1.setVisibility(View.VISIBLE);
				mImgPhoto2.setVisibility(View.VISIBLE);
			}

		} else {
			// With no photos, the whole picture block is hidden and only the no-picture hint
			// stays.
			mImgPhoto.setVisibility(View.GONE);
			mImgPhoto1.setVisibility(View.GONE);
			mImgPhoto2.setVisibility(View.GONE);
			tvHintNoPic.setVisibility(View.VISIBLE);
			llPicLayout.setVisibility(View.GONE);
		}

		String voiceUrlpath = mOrderDetail.getFilename();
		if (voiceUrlpath != null && !"".equals(voiceUrlpath)) {
			tvHintNoVoice.setVisibility(View.GONE);
			// The full URL is split on "/" and its last segment becomes the file name. For
			// example, prefix + "voice/a.amr" gives "a.amr", stored as the external storage path +
			// "/ewaycloud/a.amr".
			voiceUrlpath = UserManager.getInstance().getUserInfo().getFileserver() + voiceUrlpath;
			String str[] = voiceUrlpath.split("/");
			filename = str[str.length - 1];
			fileVoicePath = Environment.getExternalStorageDirectory().getPath() + "/ewaycloud/" + filename;
			File voicefile = new File(fileVoicePath);
			// The length check treats an empty leftover file as missing, so it is downloaded
			// again.
			if (voicefile.exists() && voicefile.length() > 0) {
				imgSpeaker.setVisibility(View.VISIBLE);
				btSpeck.setVisibility(View.VISIBLE);
				// 读取语音时长
				MediaPlayer mediaPlayerTemp = new MediaPlayer();
				try {
					mediaPlayerTemp.setDataSource(fileVoicePath);
					mediaPlayerTemp.prepare();
					int time = mediaPlayerTemp.getDuration();
					tvTextTimeHint.setVisibility(View.VISIBLE);
					DecimalFormat df = new DecimalFormat("#.00"); // 格式化小数，不足的补0
					// time / 1000.0 keeps the fraction, so 3500 ms is shown as "3.50".
					tvTextTimeHint.setText("" + df.format(time / 1000.0));
				} catch (IOException e) {
					LogCatUtil.ewayLog(e.toString());
				} finally {
					mediaPlayerTemp.release();
				}

			} else {
				// 文件不存在，下载
				downLoadFile2(voiceUrlpath);
			}
		} else {
			imgSpeaker.setVisibility(View.GONE);
			btSpeck.setVisibility(View.GONE);
			tvTextTimeHint.setVisibility(View.GONE);
			tvHintNoVoice.setVisibility(View.VISIBLE);
			llVoiceLayout.setVisibility(View.GONE);
		}

	}

	// 下载语音
	private void downLoadFile2(String url) {
		// An empty URL shows a toast and returns before the loading spinner is shown.
		if (TextUtils.isEmpty(url)) {
			showToast("下载地址错误");
			return;
		} else {
			showLoading();
		}
		OkHttpDownUtil.get().download(url, "ewaycloud", new OkHttpDownUtil.OnDownloadListener() {

			@Override
			public void onDownloadSuccess() {
				// Results are posted to the main looper after 20 ms, so the view work runs on the
				// UI thread. The isAdded check drops the update if the fragment has been detached
				// meanwhile.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!isAdded()) {
							return;
						}
						stopLoading();
						File voicefile = new File(fileVoicePath);
						// If the file is still missing or empty after a reported success, the
						// speaker views are left as they were.
						if (voicefile.exists() && voicefile.length() > 0) {
							imgSpeaker.setVisibility(View.VISIBLE);
							btSpeck.setVisibility(View.VISIBLE);
							// 读取语音时长
							MediaPlayer mediaPlayerTemp = new MediaPlayer();
							try {
								mediaPlayerTemp.setDataSource(fileVoicePath);
								mediaPlayerTemp.prepare();
								int time = mediaPlayerTemp.getDuration();
								tvTextTimeHint.setVisibility(View.VISIBLE);
								DecimalFormat df = new DecimalFormat("#.00"); // 格式化小数，不足的补0
								// Same as in initUI: 3500 ms shows "3.50".
								tvTextTimeHint.setText("" + df.format(time / 1000.0));
							} catch (IOException e) {
								LogCatUtil.ewayLog(e.toString());
							} finally {
								mediaPlayerTemp.release();
							}
						}
					}
				}, 20);

			}

			@Override
			public void onDownloading(int progress) {

			}

			@Override
			public void onDownloadFailed() {
				// On failure the speaker and button are hidden, so the user cannot try to play a
				// file that was never saved.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!isAdded()) {
							return;
						}
						stopLoading();
						imgSpeaker.setVisibility(View.GONE);
						btSpeck.setVisibility(View.GONE);
					}
				}, 20);

			}
		});
	}

	// 打开图片
	private void openPhoto(String path) {
		// A full-screen, no-title black dialog holding a single ImageView. Tapping the image
		// dismisses it.
		final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
		final ImageView imgView = new ImageView(getApplicationContext());
		imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// Uses the options built in initUI, so a slow or failed load shows the add-photo
		// placeholder.
		ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + path, imgView, mDisplayImageOptions);
		dialog.setContentView(imgView);
		dialog.show();

		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 网络请求
	 * 
	 * @param jobCode
	 *            工单id
	 */
	private void requestOrderDetail(String jobCode) {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getLoginid();
		showLoading();
		UserRepairHttpApi.requestJobOrderDetail(getActivity(), ewayToken, loginid, jobCode, new OnCommonCallBack<ReportOrderDetailBean>() {

			@Override
			public void onSuccess(int statusCode, String msg, ReportOrderDetailBean t) {
				stopLoading();
				// The fetched order is applied only if the fragment is still attached, the
				// activity is not finishing and the result is non-null; otherwise it is discarded.
				if (UserOrderDetailFragment.this.isAdded() && !getActivity().isFinishing() && t != null) {
					mOrderDetail = t;
					initUI();
				}
			}

			@Override
			public void onFinsh() {
				if (UserOrderDetailFragment.this.isAdded() && !getActivity().isFinishing()) {
					stopLoading();
				}
			}

			@Override
			public void onFail(int statusCode, String msg) {
				stopLoading();
				if (UserOrderDetailFragment.this.isAdded() && !getActivity().isFinishing()) {
					showToast(msg);
				}
			}
		});
	}

	/**
	 * 弹出更多点击
	 * 
	 * @param bundle
	 */
	private void showPopupWindow(final Bundle bundle) {

		LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mQuickCleanPopupWindowView = mLayoutInflater.inflate(R.layout.eway_widget_dialog_morepick, null);
		// 创建PopupWindow
		final PopupWindow popupWindow = new PopupWindow(mQuickCleanPopupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

		RelativeLayout rlDynamic = (RelativeLayout) mQuickCleanPopupWindowView.findViewById(R.id.rlDynamic);
		final RelativeLayout rlIm = (RelativeLayout) mQuickCleanPopupWindowView.findViewById(R.id.rlIm);
		final RelativeLayout rlNetPoint = (RelativeLayout) mQuickCleanPopupWindowView.findViewById(R.id.rlNetPoint);
		// 按用户类型显示或隐藏【联系网点】选项
		int userType = UserManager.getInstance().getUserInfo().getUsertype();
		// User type 1401 shows the net-point row and 1402 hides it. Any other value leaves the
		// layout's own visibility.
		if (userType == 1401) {
			rlNetPoint.setVisibility(View.VISIBLE);
		} else if (userType == 1402) {
			rlNetPoint.setVisibility(View.GONE);
		}
		ImageView imgAnimationBg = (ImageView) mQuickCleanPopupWindowView.findViewById(R.id.imgAnimtion); // 渐变效果加载
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.eway_anim_alpha);
		animation.setFillAfter(true); // 动画执行完后是否停留在执行完的状态
		imgAnimationBg.startAnimation(animation);

		{// 添加触发事件监听
			
            rlIm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				   StatusCode status  = NIMClient.getStatus();
				   Log.v("EWayHttp", status.toString());
					// Team chat needs the chat client's status name to be "LOGINED"; any other
					// status only shows a toast.
					if("LOGINED".equals(status.toString())){
						// With a group id, a team session opens. Without one, flags 2010 and 2001
						// open the team history for the repair id, and every other flag shows a
						// toast. The popup is dismissed in each case.
						if(mOrderDetail.getGroupid() !=null && ! "".equals(mOrderDetail.getGroupid()))
					     SessionHelper.startTeamSession(getActivity(), mOrderDetail.getGroupid());
						else if (mOrderDetail.getFlag() == 2010|| mOrderDetail.getFlag() == 2001) {	
							Intent intent = new Intent(getActivity(), EwayTeamHistoryActivity.class);
							intent.putExtra("isSwipeBack", true);
							intent.putExtra("jobid", mOrderDetail.getRepairid());
							getActivity().startActivity(intent);
						}else{
							showToast(R.string.eway_cannot_findteam);
						}
					}else{
					   showToast("帐号异常，请重新登录尝试！");
					}
					popupWindow.dismiss();
				}
			});
           
            rlDynamic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 调转到工单流程 Activity
					CommonFragmentActivity.startCommonActivity(getActivity(), DynamicQueryOrFlowMainFragment.class, true, bundle);
					popupWindow.dismiss();
				}
			});

			// Tapping the faded background image closes the popup without any action.
			imgAnimationBg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
				}
			});
		} // 添加监听
		

		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// 设置PopupWindow显示的位置
		popupWindow.showAsDropDown(mRlHeader, 0, 0);
	}

	@Override
	public void onDestroy() {
		
		// The player is released before the superclass teardown, so voice playback stops when the
		// screen is destroyed.
		stopPlaying();
		super.onDestroy();
	}

}
