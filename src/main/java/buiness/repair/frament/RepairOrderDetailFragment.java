/*
 * Shows one repair order passed in the fragment arguments and sends the user on to the next step
 * of that order's workflow. initViews reads the order bean, its flag and the sign-dialog switch,
 * then initUI fills the text fields, loads up to three photos through the image loader, and either
 * measures a cached voice file or downloads it first. onClick dispatches by view id to the store,
 * dispatch, accept, sign-in, cancel, device and photo screens. onResume can show a sign-code
 * dialog with request code 2000, and onActivityResult sends a matching scan result to the server
 * before opening the fault-fill screen. The fragment registers on the event bus in initViews and
 * unregisters in onDestroy, where it also releases the player.
 */
package buiness.repair.frament;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.flow.fragment.DynamicQueryOrFlowMainFragment;
import buiness.my.helper.SignHelper;
import buiness.repair.model.bean.RepairOrderDetailBean;
import buiness.repair.model.callback.OnEventRepairRefresh;
import buiness.repair.model.callback.RepairDetailFinishBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EwaySignActivity;
import buiness.system.activity.EwayTeamHistoryActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.setting.KeyConstants;
import buiness.user.device.fragment.NullDeviceInfoFragment;
import buiness.user.device.model.UserDeviceBean;
import buiness.user.device.model.UserDeviceListBean;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import common.util.AllCommonSpUtil;
import common.util.DownLoadService;
import common.util.OkHttpDownUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 维修单详情
 *
 */
public class RepairOrderDetailFragment extends EWayBaseFragment implements
		OnClickListener {

	// 状态
	private int mFlag = 0;
	// 登录用户类型
	private int mUserType = 0;
	private TextView mTvRepairShop;
	private TextView mTvDeviceNum;
	private TextView mTvRepairContent;
	private TextView mTvRepairExplain;
	private TextView mTvDeviceName;// 设备名称
	private TextView mTvDeviceModel;
	private TextView mTvSource;
	private LinearLayout llPicLayout;
	private LinearLayout llVoiceLayout;
	private LinearLayout llDeviceName;
	/**
	 * 3个按钮布局
	 */
	private LinearLayout llBtn;
	private TextView tvHintNoPic;

	private TextView tvHintNoVoice;

	private TextView tvTextTimeHint;

	/**
	 * Local copy of the order's voice file, built in initUI as external storage plus /ewaycloud/
	 * plus the last URL segment; it stays empty when the order has no voice, and the play clicks
	 * only act when it is non-empty.
	 */
	private String fileVoicePath = "";
	private Button mBtnRepeal;
	private Button mBtnDynamic;
	private Button mBtnIm;
	private Button mBtnSendOrder;
	private Button mBtnAccept;

	private RelativeLayout mRlNetPoin;
	// 图片
	private ImageView mImgDetailPhoto;
	private ImageView mImgDetailPhoto1;
	private ImageView mImgDetailPhoto2;
	private ImageView imgSpeaker;
	private Button btSpeck;
	/**
	 * Player used for playback; startPlaying sets it and stopPlaying releases it and sets it to
	 * null, so at most one is held at a time.
	 */
	private MediaPlayer mPlayer;

	private TextView mTvToolBarRight;// 更多

	private RelativeLayout mRlHeader;
	/**
	 * 撤单原因tvRepairCancle
	 */
	private TextView mTvRepairCancle;
	private LinearLayout llCancleReason;
	private LinearLayout llCancleReasonContent;
	/**
	 * Assigned by a speaker or play click just before startPlaying; the completion listener stops
	 * it, so it must be set before playback can complete.
	 */
	private AnimationDrawable animationDrawable;

	/**
	 * Built once in initUI and reused by openPhoto, so photo dialogs depend on initUI having run.
	 */
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * Order bean from the "orderdetail" argument; most methods dereference it without a check, so
	 * the fragment expects that argument to be present.
	 */
	private RepairOrderDetailBean mOrderDetail;

	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_repairdetail;
	}

	@Override
	protected void initViews(View paramView) {
		super.initViews(paramView);
		// Paired with the unregister in onDestroy; while registered, a posted
		// RepairDetailFinishBean reaches onEventMainThread.
		ManagedEventBus.getInstance().register(this);
		doFlow =   AllCommonSpUtil.getJobFlowProcessInfo(getActivity(),"doFlow");
		Bundle bundle = getArguments();
		if (bundle != null) {
			mOrderDetail = (RepairOrderDetailBean) bundle.get("orderdetail");
			mFlag = mOrderDetail.getFlag();// 状态
			needShowSignDialog =  bundle.getBoolean("needShowSignDialog");
		}
		mUserType = UserManager.getInstance().getUserInfo().getUsertype();
		initUI(paramView);
		if(needShowSignDialog){ // 需要扫码签到时隐藏按钮
			llBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Read from arguments; when true, the button row is hidden and onResume offers the sign-code
	 * dialog.
	 */
	boolean  needShowSignDialog = false;
	/**
	 * Loaded from shared preferences in initViews and only forwarded to the sign-code dialog; the
	 * default is the string "false".
	 */
	private String   doFlow = "false";

	@Override
	public void onResume() {
		// Runs on every resume, so the dialog is offered again each time the fragment comes back
		// to the foreground while the switch is set.
		super.onResume();

		if(needShowSignDialog){ // 需要扫码签到时弹出提示框
			// Only orders whose canoper is "1" get the dialog; the 2000 passed to it is the
			// request code that onActivityResult matches.
			if ( mOrderDetail.getCanoper().equals("1")){
				String dialogTittle = "维修接单";
				LogCatUtil.ewayLog("--onResume-repair--新增弹窗---");
				new SignHelper(getActivity())
						.showSignCodeHintDialog(2000,
								mOrderDetail.getJobid(),
								dialogTittle,
								mOrderDetail,
								mFlag, doFlow);
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		LogCatUtil.ewayLog(requestCode + "--*****--" + resultCode + "--****---");

		// Both the request code and the result code must be 2000; a null intent is ignored without
		// a message, and an empty scan string asks the user to enter the code by hand.
		if (requestCode == 2000 && resultCode == 2000) {
			if (data == null) {

			} else {
				String qrcodeData = data.getStringExtra("qrcodeData");

				if (!TextUtils.isEmpty(qrcodeData)) {
					requestIsSignCodeOk(qrcodeData);
				} else {
					showToast("扫码失败，请尝试手动输入！");
				}
			}
		}
	}

	/**
	 * 是否是有效的二维码
	 *
	 * @param qrcodeData
	 */
	public void requestIsSignCodeOk(String qrcodeData) {

		// Sends the token, login id, job id and scanned string to the server; the bean's optag
		// decides between opening the fault-fill screen and showing the server's opmsg.
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		EWayCommonHttpApi.requestComfirmReportCode(getActivity(), ewayToken,
				loginid, mOrderDetail.getJobid(), qrcodeData,
				new OnCommonCallBack<BaseBeans>() {
					@Override
					public void onSuccess(int statusCode, String msg, BaseBeans t) {
						if (t.isOptag()) {

							RepairOrderDetailBean Order = mOrderDetail;
							Bundle bundle = new Bundle();
							// Copies the order fields that the fault-fill screen reads, plus the
							// whole bean under "orderdetail"; touserId carries the group id.
							bundle.putInt("jobFlag", Order.getFlag());
							bundle.putString("canoperOrder",
									Order.getCanoper());
							bundle.putString("jobid", Order.getJobid());
							bundle.putString("jobCode", Order.getJobcode());
							bundle.putString("mBelongcompanyid",
									Order.getBelongcompanyid());
							bundle.putString("customername",
									Order.getCustomername());
							bundle.putString("netpoint", Order.getNetpoint());
							bundle.putString("callmanname",
									Order.getCallmanname());
							bundle.putString("signdatetime",
									Order.getSigndatetime());
							bundle.putString("tel", Order.getTel());
							bundle.putString("confirmtype",
									Order.getConfirmtype());
							bundle.putString("touserId", Order.getGroupid());
							bundle.putSerializable("orderdetail", Order);

							// Slide-to-close stays on except for flag 2007; for example, flag 2006
							// gives true and flag 2007 gives false.
							boolean isslideclose = true;
							if (Order.getFlag() == 2007) {
								isslideclose = false;
							}
							CommonFragmentActivity.startCommonActivity(
									getActivity(), RepairFaultFillFragment.class,
									isslideclose, bundle);

							// 刷新主单列表
							ManagedEventBus.getInstance().post(new OnEventRepairRefresh());

						} else {
							showToast(t.getOpmsg());
						}
					}

					@Override
					public void onFail(int statusCode, String msg) {
						showToast(msg);
					}

					@Override
					public void onFinsh() {
						// Closes the host activity in the onFinsh callback; the attachment check
						// avoids a null activity when the fragment has already been detached.
						if(getActivity() != null)
							getActivity().finish();
					}
				});
	}

	/**
	 * 初始化布局
	 */
	private void initUI(View paramView) {
		// Binds views first; every later step in this method writes to these fields.
		llBtn = (LinearLayout) paramView.findViewById(R.id.llBtn);
		llPicLayout = (LinearLayout) paramView.findViewById(R.id.llPicLayout);
		llVoiceLayout = (LinearLayout) paramView
				.findViewById(R.id.llVoiceLayout);
		llDeviceName = (LinearLayout) paramView
				.findViewById(R.id.llDeviceName);

		mTvRepairShop = (TextView) paramView.findViewById(R.id.tvRepairShop);
		mTvDeviceName = (TextView) paramView.findViewById(R.id.tvDeviceName);
		mTvDeviceModel = (TextView) paramView.findViewById(R.id.tvDeviceModel);
		tvHintNoPic = (TextView) paramView.findViewById(R.id.tvHintNoPic);
		tvHintNoVoice = (TextView) paramView.findViewById(R.id.tvHintNoVoice);
		tvTextTimeHint = (TextView) paramView
				.findViewById(R.id.tvTextTimeHint);
		mTvDeviceNum = (TextView) paramView.findViewById(R.id.tvDeviceNum);
		mTvSource = (TextView) paramView.findViewById(R.id.tvSource);
		mTvRepairContent = (TextView) paramView
				.findViewById(R.id.tvRepairContent);
		mTvRepairExplain = (TextView) paramView
				.findViewById(R.id.tvRepairExplain);
		mRlNetPoin = (RelativeLayout) paramView.findViewById(R.id.rlNetPoin);

		mBtnRepeal = (Button) paramView.findViewById(R.id.btnRepeal);
		mBtnDynamic = (Button) paramView.findViewById(R.id.btnDynamic);
		mBtnIm = (Button) paramView.findViewById(R.id.btnIm);
		mBtnSendOrder = (Button) paramView.findViewById(R.id.btnSendOrder);
		mBtnAccept = (Button) paramView.findViewById(R.id.btnAccept);
		mImgDetailPhoto = (ImageView) paramView
				.findViewById(R.id.imgDetailPhoto);
		mImgDetailPhoto1 = (ImageView) paramView
				.findViewById(R.id.imgDetailPhoto1);
		mImgDetailPhoto2 = (ImageView) paramView
				.findViewById(R.id.imgDetailPhoto2);
		imgSpeaker = (ImageView) paramView.findViewById(R.id.imgSpeaker);
		btSpeck = (Button) paramView.findViewById(R.id.btSpeck);
		mTvToolBarRight = (TextView) paramView
				.findViewById(com.ec.R.id.tvToolBarRight);
		mRlHeader = (RelativeLayout) paramView.findViewById(R.id.rlHeader);
		mTvRepairCancle = (TextView) paramView
				.findViewById(R.id.tvRepairCancle);
		llCancleReason = (LinearLayout) paramView
				.findViewById(R.id.llCancleReason);
		llCancleReasonContent = (LinearLayout) paramView
				.findViewById(R.id.llCancleReasonContent);

		mTvToolBarRight.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.eway_nav_icon_more, 0, 0, 0);
		mTvToolBarRight.setOnClickListener(this);
		btSpeck.setOnClickListener(this);
		// One placeholder covers empty, loading and failed images; images are cached in memory and
		// on disk, and RGB_565 uses two bytes per pixel instead of four.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.eway_icon_addphoto)
				.showImageOnLoading(R.drawable.eway_icon_addphoto)
				.showImageOnFail(R.drawable.eway_icon_addphoto)

				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// 按状态设置按钮文字
		String ismanager = mOrderDetail.getIsmanager();
		// Chooses button texts by flag: 2003 with ismanager "1" gets accept and dispatch texts,
		// and 2006 gets sign-in and reassign texts; every other case, such as 2003 with ismanager
		// "0", only sets the accept text.
		if (mFlag == 2003 && "1".equals(ismanager)) {
			mBtnAccept.setText("接单");
			mBtnSendOrder.setText("派单");
		} else if (mFlag == 2006) {
			mBtnAccept.setText("签到");
			mBtnSendOrder.setText("改派单");
		} else if (mFlag == 2005) {
			mBtnAccept.setText("接单");
		} else {
			mBtnAccept.setText("接单"	);
		}

		// The first match wins, so user type 1402 hides the dispatch button even for flag 2004 or
		// 2001 and never reaches the cancel-reason branch; for other user types, 2004 and 2001
		// show the reason and hide both action buttons.
		if ((mUserType == 1402) || (mFlag == 2005)) {
			mBtnSendOrder.setVisibility(View.GONE);
		} else if (((mFlag == 2004) || (mFlag == 2001))) {
			mTvRepairCancle.setText(mOrderDetail.getRepaircanclereson());
			llCancleReason.setVisibility(View.VISIBLE);
			llCancleReasonContent.setVisibility(View.VISIBLE);
			mBtnRepeal.setText("已撤单");
			mBtnAccept.setVisibility(View.GONE);
			mBtnSendOrder.setVisibility(View.GONE);
		} else if((mFlag == 2003) && "0".equals(ismanager)){
			mBtnSendOrder.setVisibility(View.GONE);
		}else {
			mBtnSendOrder.setVisibility(View.VISIBLE);
		}

		// Each of these five text fields falls back to "空" when the bean value is null or empty.
		String netPoint = mOrderDetail.getNetpoint();
		if (netPoint == null || netPoint.equals("")) {
			mTvRepairShop.setText("空");
		} else {
			mTvRepairShop.setText(netPoint);
		}

		String devicename = mOrderDetail.getDevicename();
		if (devicename == null || devicename.equals("")) {
			mTvDeviceName.setText("空");
		} else {
			mTvDeviceName.setText(devicename);
		}

		String devicemodel = mOrderDetail.getDevicemodel();
		if (devicemodel == null || devicemodel.equals("")) {
			mTvDeviceModel.setText("空");
		} else {
			mTvDeviceModel.setText(devicemodel);
		}

		String devicecode = mOrderDetail.getDevicecode();
		if (devicecode == null || devicecode.equals("")) {
			mTvDeviceNum.setText("空");
		} else {
			mTvDeviceNum.setText(devicecode);
		}

		String origin = mOrderDetail.getWltypename();
		if (origin == null || origin.equals("")) {
			mTvSource.setText("空");
		} else {
			mTvSource.setText(origin);
		}

		// Photo paths are relative and get the user's file server prefix; indexes 0 to 2 map to
		// the three image views, and any further entries are not displayed.
		if (mOrderDetail != null && mOrderDetail.getPhotofiles() != null && mOrderDetail.getPhotofiles().size() > 0) {
			tvHintNoPic.setVisibility(View.GONE);
			for (int i = 0; i < mOrderDetail.getPhotofiles().size(); i++) {

				if(i == 0){
					ImageLoader.getInstance().displayImage(
							UserManager.getInstance().getUserInfo()
									.getFileserver()
									+ mOrderDetail.getPhotofiles().get(i),
							mImgDetailPhoto,
							mDisplayImageOptions);
				}else if(i == 1){
					ImageLoader.getInstance().displayImage(
							UserManager.getInstance().getUserInfo()
									.getFileserver()
									+ mOrderDetail.getPhotofiles().get(i),
							mImgDetailPhoto1,
							mDisplayImageOptions);
				}else if(i == 2){
					ImageLoader.getInstance().displayImage(
							UserManager.getInstance().getUserInfo()
									.getFileserver()
									+ mOrderDetail.getPhotofiles().get(i),
							mImgDetailPhoto2,
							mDisplayImageOptions);
				}

			}
			// Visibility is set only for one to three photos; with four or more, the three views
			// keep their layout visibility.
			if (mOrderDetail.getPhotofiles().size() == 1) {
				mImgDetailPhoto.setVisibility(View.VISIBLE);
				mImgDetailPhoto1.setVisibility(View.GONE);
				mImgDetailPhoto2.setVisibility(View.GONE);
			} else if (mOrderDetail.getPhotofiles().size() == 2) {
				mImgDetailPhoto.setVisibility(View.VISIBLE);
				mImgDetailPhoto1.setVisibility(View.VISIBLE);
				mImgDetailPhoto2.setVisibility(View.GONE);

			} else if (mOrderDetail.getPhotofiles().size() == 3) {
				mImgDetailPhoto.setVisibility(View.VISIBLE);
				mImgDetailPhoto1.setVisibility(View.VISIBLE);
				mImgDetailPhoto2.setVisibility(View.VISIBLE);
			}
		} else {
			tvHintNoPic.setVisibility(View.VISIBLE);
			mImgDetailPhoto.setVisibility(View.GONE);
			mImgDetailPhoto1.setVisibility(View.GONE);
			mImgDetailPhoto2.setVisibility(View.GONE);
			llPicLayout.setVisibility(View.GONE);
		}
		String voiceUrlpath = mOrderDetail.getFilename();
		// A null or empty filename takes the else branch, which hides every voice control and the
		// whole voice row.
		if (voiceUrlpath != null && !"".equals(voiceUrlpath)) {
			tvHintNoVoice.setVisibility(View.GONE);
			voiceUrlpath = UserManager.getInstance().getUserInfo()
					.getFileserver()
					+ voiceUrlpath;
			// The local name is the last path segment, so a URL ending in "/voice/a.amr" maps to
			// external storage plus "/ewaycloud/a.amr".
			String[] str = voiceUrlpath.split("/");
			String filename = str[str.length - 1];

			fileVoicePath = Environment.getExternalStorageDirectory().getPath()
					+ "/ewaycloud/" + filename;
			File voicefile = new File(fileVoicePath);
			// A cached file is used only when it exists and is non-empty; otherwise the full URL
			// is downloaded and the duration is measured after the download.
			if (voicefile.exists() && voicefile.length() > 0) {
				imgSpeaker.setVisibility(View.VISIBLE);
				btSpeck.setVisibility(View.VISIBLE);
				try {
					// A throwaway player is used only to read the duration and is released
					// immediately, which leaves mPlayer free for playback.
					MediaPlayer mediaPlayerTemp = new MediaPlayer();
					mediaPlayerTemp.setDataSource(fileVoicePath);
					mediaPlayerTemp.prepare();
					// getDuration returns milliseconds, and time / 1000.0 keeps the fraction, so
					// 4500 ms shows "4.50". With the "#.00" pattern, 800 ms shows ".80".
					int time = mediaPlayerTemp.getDuration();
					mediaPlayerTemp.release();
					tvTextTimeHint.setVisibility(View.VISIBLE);
					DecimalFormat df = new DecimalFormat("#.00");
					tvTextTimeHint.setText(""
							+ df.format(time / 1000.0));

				} catch (IOException e) {
					// If the file cannot be prepared, the error is logged and the time hint keeps
					// its layout state, while the speaker controls stay visible.
					LogCatUtil.ewayLog(e.toString());
				}
			} else {
				downLoadFile2(voiceUrlpath);
			}
		} else {
			imgSpeaker.setVisibility(View.GONE);
			btSpeck.setVisibility(View.GONE);
			tvTextTimeHint.setVisibility(View.GONE);
			tvHintNoVoice.setVisibility(View.VISIBLE);
			llVoiceLayout.setVisibility(View.GONE);
		}

		mTvRepairContent.setText(mOrderDetail.getJobname());
		mTvRepairExplain.setText(mOrderDetail.getRepairdesc());

		// The toolbar and play button listeners were set earlier; these register the remaining
		// clickable views, all handled by onClick.
		mBtnRepeal.setOnClickListener(this);
		mBtnSendOrder.setOnClickListener(this);
		mBtnAccept.setOnClickListener(this);
		mRlNetPoin.setOnClickListener(this);
		mImgDetailPhoto.setOnClickListener(this);
		mImgDetailPhoto1.setOnClickListener(this);
		mImgDetailPhoto2.setOnClickListener(this);
		imgSpeaker.setOnClickListener(this);
		llDeviceName.setOnClickListener(this);
	}

	/**
	 * 下载语音文件
	 */
	private void downLoadFile(final String url, final String filename) {
		// Runs the DownLoadService download on a new thread and reports nothing back to the
		// caller.
		new Thread() {
			public void run() {
				DownLoadService.downLoad(url, filename);
			}
		}.start();
	}

	private void downLoadFile2(final String urlpath) {
		// An empty URL only shows a toast; otherwise a loading indicator stays up until one of the
		// callbacks stops it.
		if(TextUtils.isEmpty(urlpath))
		{
			showToast("下载地址错误");
		}else
		{
			showLoading();
			// The utility is given the "ewaycloud" folder; the success path then checks
			// fileVoicePath, so the controls appear only if the file lands at that exact path.
			OkHttpDownUtil.get().download(
					urlpath, "ewaycloud",
					new OkHttpDownUtil.OnDownloadListener() {
						@Override
						public void onDownloadSuccess() {
							// Both callbacks post to the main looper with a 20 ms delay, so the
							// view changes run on the UI thread whichever thread the utility calls
							// back on.
							Handler handler = new Handler(Looper.getMainLooper());
							Runnable setVisibilityRunnable = new Runnable() {
								@Override
								public void run() {
									stopLoading();
									File voicefile = new File(fileVoicePath);
									// After a reported success, the controls are shown only when
									// the file exists and has data; otherwise only the loading
									// indicator is removed.
									if (voicefile.exists() && voicefile.length() > 0) {
										imgSpeaker.setVisibility(View.VISIBLE);
										btSpeck.setVisibility(View.VISIBLE);
										try {
											MediaPlayer mediaPlayerTemp = new MediaPlayer();
											mediaPlayerTemp.setDataSource(fileVoicePath);
											mediaPlayerTemp.prepare();
											int time = mediaPlayerTemp.getDuration();
											mediaPlayerTemp.release();

											tvTextTimeHint.setVisibility(View.VISIBLE);
											DecimalFormat df = new DecimalFormat("#.00");
											// Uses the same formatting as initUI, so 2999 ms
											// shows "3.00".
											tvTextTimeHint.setText(""
													+ df.format(time / 1000.0));

										} catch (IOException e) {
											LogCatUtil.ewayLog(e.toString());
										}
									}

								}

							};
							handler.postDelayed(setVisibilityRunnable, 20);

						}

						@Override
						public void onDownloading(int progress) {
						}

						@Override
						public void onDownloadFailed() {
							Handler handler = new Handler(Looper.getMainLooper());
							Runnable setVisibilityRunnable = new Runnable() {
								@Override
								public void run() {
									stopLoading();
									// On failure the speaker and play button are hidden; the time
									// hint is left as it was.
									imgSpeaker.setVisibility(View.GONE);
									btSpeck.setVisibility(View.GONE);
								}

							};
							handler.postDelayed(setVisibilityRunnable, 20);

						}
					});
		}


	}

	@Override
	public String getHeaderTitle() {
		return "维修接单";
	}

	private void startPlaying(String mFileName) {

		// Each play releases the player currently held in mPlayer before creating a new one.
		stopPlaying();
		mPlayer = new MediaPlayer();
		try {
			// prepare is synchronous, so playback starts only after the whole file is ready; an
			// IOException is logged and leaves mPlayer allocated but unstarted.
			mPlayer.setDataSource(mFileName);
			mPlayer.prepare();
			mPlayer.start();
			mPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// Resets the speaker to its static image, then releases the player so the next
					// click starts from a fresh one.
					animationDrawable.stop(); // 停止播放
					imgSpeaker.setBackgroundResource(R.drawable.eway_img_speaker);
					stopPlaying();
				}
			});
		} catch (IOException e) {
			Log.e("tests", "prepare() failed");
		}
	}

	private void stopPlaying() {
		// The null check makes repeated calls do nothing, which lets onCompletion, startPlaying
		// and onDestroy all call it.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	// 音量键调节音量
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the two volume keys are handled, and the return value reports true for exactly
		// those keys.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			lowerVoice();
		}

		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			raiseVoice();
		}
		return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
	}

	public void raiseVoice() {
		AudioManager audio = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);
		// Moves the music stream one step up, showing the system volume UI and playing a feedback
		// sound.
		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_RAISE,
				AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
	}

	public void lowerVoice() {
		AudioManager audio = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);
		// Mirror of raiseVoice: one step down on the music stream, with the same UI and sound
		// flags.
		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_LOWER,
				AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy and releases any playing audio so the player does not
		// outlive the fragment.
		ManagedEventBus.getInstance().unregister(this);
		stopPlaying();
		super.onDestroy();
	}

	public void onEventMainThread(RepairDetailFinishBean rdfb) {
		// Any non-null event closes the host activity, as long as the fragment is still attached.
		if (rdfb == null || getActivity() == null) {
			return;
		} else {
			getActivity().finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Every click gets a fresh bundle already holding the job id; the cases below add to it as
		// needed.
		Bundle bundle = new Bundle();
		bundle.putString("jobid", mOrderDetail.getJobid());

		switch (v.getId()) {
			case R.id.rlNetPoin:
				bundle.putSerializable("orderdetail", mOrderDetail);
				CommonFragmentActivity
						.startCommonActivity(getActivity(),
								RepairStoreDetailFragment.class, true, bundle);
				break;
			case R.id.btnSendOrder:
				// Dispatching needs canoper "1"; repairType is added only for flags 2006
				// (reassign) and 2003 (dispatch), so other flags open the people list without it.
				if (mOrderDetail.getCanoper().equals("1")) {
					bundle.putString("touserId", mOrderDetail.getCallman());
					if (mFlag == 2006) {
						bundle.putInt("repairType", KeyConstants.TAG_REPAIR_REORDER);// 改派单
					}
					if (mFlag == 2003) {
						bundle.putInt("repairType", KeyConstants.TAG_REPAIR_ORDER);// 派单
					}
					// 指派人员列表
					CommonFragmentActivity.startCommonActivity(
							getActivity(), RepairPeoplesFragment.class, true,
							bundle);
					getActivity().finish();
				} else {
					showToast("已派单，不能再接单");
				}
				break;
			case R.id.btnAccept:
				if (mOrderDetail.getCanoper().equals("1")) {
					// Flag 2006 opens the sign activity with sign type 1 and the order's
					// coordinates; other flags open the accept screen with the repair job type.
					// The host activity is closed in both cases.
					if (mFlag == 2006) { // 去签到
						Intent intent = new Intent(getActivity(),
								EwaySignActivity.class);
						intent.putExtra("isSwipeBack", true);
						intent.putExtra("signtype", 1);
						intent.putExtra("jobid", mOrderDetail.getJobid());
						intent.putExtra("posx", mOrderDetail.getPosx());
						intent.putExtra("posy", mOrderDetail.getPosy());
						startActivity(intent);
						getActivity().finish();
					} else {
						bundle.putInt("jobType", KeyConstants.KEY_TYPE_REPAIR);
						CommonFragmentActivity.startCommonActivity(
								getActivity(), RepairAcceptOrderFragment.class,
								true, bundle);
					}
					getActivity().finish();
				} else {
					showToast("已派单，不能再接单");
				}
				break;

			case R.id.llDeviceName:
				// 设备档案详情
				requestDeviceDetail();
				break;

			case R.id.imgDetailPhoto:
				// Each photo view checks the list size before indexing; for example, a click on
				// the third view with two photos shows the no-picture toast.
				if (mOrderDetail.getPhotofiles() != null && mOrderDetail.getPhotofiles().size() > 0) {
					openPhoto(mOrderDetail.getPhotofiles().get(0));
				} else {
					showToast("没有图片！");
				}

				break;
			case R.id.imgDetailPhoto1:
				if (mOrderDetail.getPhotofiles() != null && mOrderDetail.getPhotofiles().size() > 1) {
					openPhoto(mOrderDetail.getPhotofiles().get(1));
				} else {
					showToast("没有图片！");
				}
				break;
			case R.id.imgDetailPhoto2:
				if (mOrderDetail.getPhotofiles() != null && mOrderDetail.getPhotofiles().size() > 2) {
					openPhoto(mOrderDetail.getPhotofiles().get(2));
				} else {
					showToast("没有图片！");
				}
				break;
			case R.id.imgSpeaker:
				// Sets the animated background and reads it back as an AnimationDrawable before
				// playing, because the completion listener stops that same drawable.
				if (!("".equals(fileVoicePath))) {
					imgSpeaker.setBackgroundResource(R.drawable.eway_speaker_anim);
					animationDrawable = (AnimationDrawable) imgSpeaker
							.getBackground();
					animationDrawable.start(); // 开始播放
					startPlaying(fileVoicePath);
				}

				break;

			// Same behaviour as the speaker icon, so both controls start the animation and
			// playback.
			case R.id.btSpeck:
				if (!("".equals(fileVoicePath))) {
					imgSpeaker.setBackgroundResource(R.drawable.eway_speaker_anim);
					animationDrawable = (AnimationDrawable) imgSpeaker
							.getBackground();
					animationDrawable.start(); // 开始播放
					startPlaying(fileVoicePath);
				}

				break;

			case R.id.btnRepeal:// 撤单
				// Checks run in order: canoper "0" first, then the status name for cancelled,
				// cancelling and signed; only when none match does the cancel screen open with the
				// job id.
				if (mOrderDetail.getCanoper().equals("0")) {
					showToast("该单已指派给其他维修员处理.");
				} else if (mOrderDetail.getFlagname().equals("已撤单")) {
					showToast("该单已成功撤销.");
				} else if (mOrderDetail.getFlagname().equals("撤单中")) {
					showToast("该单正在审核");
				} else if (mOrderDetail.getFlagname().equals("已签到")) {
					showToast("已签单不能撤单");
				} else {
					// 撤单请求
					CommonFragmentActivity.startCommonActivity(getActivity(),
							RepairCancelOrderFragment.class, true, bundle);
				}

				break;
			case com.ec.R.id.tvToolBarRight:// 弹框选择
				showPopupWindow();
				break;
		}
	}

	/**
	 * 设备档案
	 */
	private void requestDeviceDetail() {
		// With neither a device id nor a device code there is nothing to look up, so the
		// empty-device screen opens without a request.
		if (TextUtils.isEmpty(mOrderDetail.getDeviceid())
				&& TextUtils.isEmpty(mOrderDetail.getDevicecode())) {
			CommonFragmentActivity.startCommonActivity(getActivity(),
					NullDeviceInfoFragment.class, true, null);
		} else {
			showLoading();
			String employeeewaytoken = UserManager.getInstance().getUserToken();
			String employeeloginid = UserManager.getInstance().getLoginid();
			// The query filters only by device id, "-1" and device code; every other filter is
			// passed as an empty string.
			EWayCommonHttpApi.requestUserDevice(getActivity(), "",
					employeeewaytoken, employeeloginid, "", "", "", "", "", "",
					mOrderDetail.getDeviceid(), "-1", mOrderDetail
							.getDevicecode(), "",
					new OnCommonCallBack<UserDeviceListBean>() {

						@Override
						public void onSuccess(int statusCode, String msg,
								UserDeviceListBean t) {
							stopLoading();
							// Only the first matching device is passed on, by class name through
							// the packageName extra; an empty or null list opens the empty-device
							// screen instead.
							if (t.getOpjson() != null
									&& t.getOpjson().size() != 0) {
								List<UserDeviceBean> list = t.getOpjson();

								Intent intent = new Intent(getActivity(),
										CommonFragmentActivity.class);
								intent.putExtra("packageName",
										"buiness.user.device.fragment.MainUserDetailDeviceFragment");
								intent.putExtra("isSwipeBack", true);
								intent.putExtra("UserDeviceBean", list.get(0));
								getActivity().startActivity(intent);

							} else {
								CommonFragmentActivity.startCommonActivity(getActivity(),
										NullDeviceInfoFragment.class, true, null);
							}
						}

						@Override
						public void onFinsh() {
							stopLoading();
						}

						@Override
						public void onFail(int statusCode, String msg) {
							showToast(msg);
						}
					});
		}
	}

	/**
	 * 更多操作弹框
	 */
	private void showPopupWindow() {
		// Builds a full-screen, focusable popup from the "more" layout; each row starts its screen
		// and then dismisses the popup.
		View viewPopWindow = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.eway_widget_dialog_morepick, null);
		final PopupWindow popupWindow = new PopupWindow(viewPopWindow,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		RelativeLayout rlDynamic = (RelativeLayout) viewPopWindow
				.findViewById(R.id.rlDynamic);
		RelativeLayout rlIm = (RelativeLayout) viewPopWindow
				.findViewById(R.id.rlIm);
		RelativeLayout rlNetPoint = (RelativeLayout) viewPopWindow
				.findViewById(R.id.rlNetPoint);
		ImageView imgAnimationBg = (ImageView) viewPopWindow
				.findViewById(R.id.imgAnimtion);

		Animation animation = AnimationUtils.loadAnimation(
				getActivity(), R.anim.eway_anim_alpha);
		// Fill-after keeps the dimmed background at its final alpha instead of jumping back when
		// the animation ends.
		animation.setFillAfter(true);
		imgAnimationBg.startAnimation(animation);

		rlNetPoint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("jobid", mOrderDetail.getJobid());
				bundle.putSerializable("orderdetail", mOrderDetail);
				CommonFragmentActivity.startCommonActivity(getActivity(),
						RepairStoreDetailFragment.class, true, bundle);
				popupWindow.dismiss();
			}
		});
		rlIm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Login is checked by comparing the status name with "LOGINED"; any other status
				// shows a re-login toast.
				StatusCode status = NIMClient.getStatus();
				Log.v("EWayHttp", status.toString());

				boolean isLogin = "LOGINED".equals(status.toString());
				if (isLogin) {
					if (mOrderDetail.getGroupid() == null
							|| "".equals(mOrderDetail.getGroupid())) { // 当前状态下没有群组信息
						// Without a group id, only flags 2010 and 2001 open the team history
						// screen; any other flag shows the cannot-find-team message.
						if (mFlag == 2010 || mFlag == 2001) {
							Intent intent = new Intent(getActivity(),
									EwayTeamHistoryActivity.class);
							intent.putExtra("isSwipeBack", true);
							intent.putExtra("jobid", mOrderDetail.getJobid());
							getActivity().startActivity(intent);
						} else {
							showToast(R.string.eway_cannot_findteam);
						}
					} else {
						SessionHelper.startTeamSession(getActivity(),
								mOrderDetail.getGroupid());
					}
				} else {
					showToast("帐号异常，请重新登录尝试！");
				}
				popupWindow.dismiss();
			}
		});

		rlDynamic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("jobid", mOrderDetail.getJobid());
				CommonFragmentActivity.startCommonActivity(getActivity(),
						DynamicQueryOrFlowMainFragment.class, true, bundle);
				popupWindow.dismiss();
			}
		});

		// Tapping the dimmed background closes the popup.
		imgAnimationBg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});

		// A background drawable is set before showing; on older platform versions a PopupWindow
		// needs one to close on outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(mRlHeader, 0, 0);
	}


	 private void openPhoto(String path){
		// Shows the photo full screen in a dialog; the URL is the file server plus the relative
		// path, loaded with the same options as the thumbnails.
		final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
		ImageView imgView = new ImageView(getApplicationContext());
		imgView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ImageLoader.getInstance().displayImage(
				UserManager.getInstance().getUserInfo()
						.getFileserver()
						+ path,
				imgView,
				mDisplayImageOptions);

		dialog.setContentView(imgView);
		dialog.show();
		//点击图片消失
		imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
	}
}
