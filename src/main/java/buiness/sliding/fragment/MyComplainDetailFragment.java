/*
 * Shows one complaint read-only, looked up by the "complainid" argument, and lets the user
 * withdraw it. initViews binds the views, hides the contact section, reads the id, builds the
 * thumbnail options and then calls requestDetail. The detail callback fills the texts and up to
 * three photo cells from a comma-separated picture list. Tapping a photo opens it full-screen
 * through openPhoto. The withdraw button calls requeestCancelComplain, which on success posts a
 * ComplainListRefreshBean and closes the activity.
 */
package buiness.sliding.fragment;

import android.app.Dialog;
import android.graphics.Bitmap.Config;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.sliding.model.ComplainDetail;
import buiness.sliding.model.ComplainDetailBean;
import buiness.sliding.model.ComplainListRefreshBean;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.bean.BaseBeans;
import core.callback.OnComplainMessCallback;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

/**
 * 
 * 我的投诉的详细信息
 * 
 */
public class MyComplainDetailFragment extends EWayBaseFragment {

	private LinearLayout llcontactmess, llreplaymess, llbottom;
	private TextView tvOrder, tvType, tvReplay, tvReplaytime;
	private EditText edDesc;
	private ImageView imgDisplay1, imgDisplay2, imgDisplay3;
	private RelativeLayout reLative1, reLative2, reLative3;
	/**
	 * Starts empty and stays empty when no arguments were passed; it is sent as-is to both the
	 * detail and the cancel request.
	 */
	private String complainid = "";
	/**
	 * Holds the last detail response and is assigned even when the response is null.
	 */
	private ComplainDetailBean mPersonMessInfo;
	private Button btnCancel, btnSubmit;
	/**
	 * Options for the three thumbnails: the same placeholder for loading, empty and failed loads,
	 * no memory or disk caching, and EXIF orientation applied.
	 */
	private DisplayImageOptions mDisplayImageOptions;

	@Override
	protected int getContainerView() {
		return R.layout.user_complain_fragment;
	}

	@Override
	protected void initViews(View paramView) {
		llcontactmess = (LinearLayout) paramView
				.findViewById(R.id.llcontactmess);
		llreplaymess = (LinearLayout) paramView.findViewById(R.id.llreplaymess);
		llcontactmess.setVisibility(View.GONE);
		llreplaymess.setVisibility(View.VISIBLE);
		tvOrder = (TextView) paramView.findViewById(R.id.tvOrder);
		tvType = (TextView) paramView.findViewById(R.id.tvType);
		tvReplay = (TextView) paramView.findViewById(R.id.tvReplay);
		tvReplaytime = (TextView) paramView.findViewById(R.id.tvReplaytime);
		imgDisplay1 = (ImageView) paramView.findViewById(R.id.imgDisplay1);
		imgDisplay2 = (ImageView) paramView.findViewById(R.id.imgDisplay2);
		imgDisplay3 = (ImageView) paramView.findViewById(R.id.imgDisplay3);
		// The layout is the new complaint's, whose first cell shows the add picture; this screen
		// only shows the complaint's own photos.
		imgDisplay1.setImageDrawable(null);
		reLative1 = (RelativeLayout) paramView.findViewById(R.id.reLative1);
		reLative2 = (RelativeLayout) paramView.findViewById(R.id.reLative2);
		reLative3 = (RelativeLayout) paramView.findViewById(R.id.reLative3);
		btnCancel = (Button) paramView.findViewById(R.id.btnCancel);
		btnSubmit = (Button) paramView.findViewById(R.id.btnSumbit);
		llbottom = (LinearLayout) paramView.findViewById(R.id.llbottom);
		// When the user's usertype equals 1401, the bottom bar holding both buttons is hidden, so
		// that user cannot withdraw the complaint from this screen.
		if (UserManager.getInstance().getUserInfo().getUsertype() == 1401) {
			llbottom.setVisibility(View.GONE);
		}
		// The layout's cancel/submit pair is reused: cancel becomes the withdraw action, and
		// submit only closes the screen.
		btnCancel.setText("撤销投诉");
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requeestCancelComplain();
			}
		});
		btnSubmit.setText("确认");
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		edDesc = (EditText) paramView.findViewById(R.id.edDesc);
		if (getArguments() != null) {
			complainid = getArguments().getString("complainid");
		}
		// Assigned before requestDetail is called, because the success callback passes these
		// options to every thumbnail load.
		mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.eway_accessories_img).showImageForEmptyUri(R.drawable.eway_accessories_img).showImageOnFail(R.drawable.eway_accessories_img)
				.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).build();
		requestDetail();
		// Disabled so the description can be read but not edited; the hint set by the callback
		// still shows when there is no text.
		edDesc.setEnabled(false);
	}

	private void requeestCancelComplain() {
		// The loading indicator shown here is cleared in onFinsh rather than in the success or
		// fail branch.
		showLoading();
		EWayCommonHttpApi.requestCancleComplain(getActivity(), UserManager.getInstance().getUserToken(), UserManager.getInstance().getLoginid(), complainid, new OnCommonCallBack<BaseBeans>() {

			@Override
			public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
				// Only a non-null response with optag true toasts the server message, notifies the
				// list screen and finishes. A response with optag false only ends the loading
				// state.
				if (baseBeans != null && baseBeans.isOptag()) {
					showToast(baseBeans.getOpmsg());
					// MyComplainListFragment subscribes to this event and reloads its first page,
					// so the withdrawn complaint's status is refreshed there.
					ManagedEventBus.getInstance().post(new ComplainListRefreshBean());
					getActivity().finish();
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

	private void requestDetail() {
		EWayCommonHttpApi.requestComplainDetailMess(getActivity(), UserManager.getInstance().getUserToken(), UserManager.getInstance().getLoginid(), complainid, new OnComplainMessCallback() {
			@Override
			public void onSuccess(ComplainDetailBean personMessInfo) {
				mPersonMessInfo = personMessInfo;
				// If the response or its opjson is null, every view keeps its layout state.
				if (mPersonMessInfo != null && mPersonMessInfo.getOpjson() != null) {
					ComplainDetail mComplainDetail = mPersonMessInfo.getOpjson();
					tvOrder.setText("单号：" + mComplainDetail.getJobcode());
					tvType.setText(mComplainDetail.getComplaintypename());
					// An empty description shows the "no information" hint instead of setting
					// empty text.
					if (TextUtils.isEmpty(mComplainDetail.getDescstr())) {
						edDesc.setHint("无信息");
					} else {
						edDesc.setText(mComplainDetail.getDescstr());
					}
					tvReplay.setText(mComplainDetail.getDonote());
					// The reply-time row is shown only when dodate is non-empty; otherwise it is
					// removed from layout.
					if (!TextUtils.isEmpty(mComplainDetail.getDodate())) {
						tvReplaytime.setText("回复时间：" + mComplainDetail.getDodate());
						tvReplaytime.setVisibility(View.VISIBLE);
					} else {
						tvReplaytime.setVisibility(View.GONE);
					}
					String photourl = mComplainDetail.getPictureurl();
					if (!TextUtils.isEmpty(photourl)) {
						// For example, "a.jpg,b.jpg" splits into 2 entries, which shows reLative2
						// and leaves reLative3 as the layout set it. A single entry changes no
						// visibility.
						String[] photo = photourl.split(",");
						if (photo.length == 1) {
						} else if (photo.length == 2) {
							reLative2.setVisibility(View.VISIBLE);
						} else if (photo.length == 3) {
							reLative2.setVisibility(View.VISIBLE);
							reLative3.setVisibility(View.VISIBLE);
						}
						// Each entry is prefixed with the user's file server and loaded into the
						// cell matching its index (0, 1 or 2). Indexes above 2 match no branch.
						for (int i = 0; i < photo.length; i++) {
							// Declared final so that each click listener opens the path from its
							// own iteration.
							final String tempurl = photo[i];
							if (i == 0) {
								ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + tempurl, imgDisplay1, mDisplayImageOptions);
								LogCatUtil.ewayLog(UserManager.getInstance().getUserInfo().getFileserver() + tempurl);
								imgDisplay1.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										openPhoto(UserManager.getInstance().getUserInfo().getFileserver() + tempurl);
									}
								});
							} else if (i == 1) {
								ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + tempurl, imgDisplay2, mDisplayImageOptions);
								LogCatUtil.ewayLog(UserManager.getInstance().getUserInfo().getFileserver() + tempurl);
								imgDisplay2.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										openPhoto(UserManager.getInstance().getUserInfo().getFileserver() + tempurl);
									}
								});
							} else if (i == 2) {
								ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + tempurl, imgDisplay3, mDisplayImageOptions);
								LogCatUtil.ewayLog(UserManager.getInstance().getUserInfo().getFileserver() + tempurl);
								imgDisplay3.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										openPhoto(UserManager.getInstance().getUserInfo().getFileserver() + tempurl);
									}
								});
							}
						}
					}
				}
			}

			@Override
			public void onFail(int statusCode, String msg) {
				// The failure toast is prefixed with "Fail---", and the views stay as the layout
				// left them.
				showToast("Fail---" + msg);
			}
		});
	}

	/**
	 * Opens a dialog with a black, untitled theme that holds one image filling the screen. Unlike
	 * the thumbnails, it caches in memory and on disk and decodes as RGB_565. Tapping the image
	 * dismisses the dialog.
	 */
	private void openPhoto(String photoUri) {
		final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
		ImageView imgView = new ImageView(getActivity());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imgView.setLayoutParams(params);
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.eway_icon_addphoto).showImageOnLoading(R.drawable.eway_icon_addphoto)
				.showImageOnFail(R.drawable.eway_icon_addphoto).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(photoUri, imgView, displayImageOptions);
		dialog.setContentView(imgView);
		dialog.show();
		imgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public String getHeaderTitle() {
		return "投诉详情";
	}
}
