/*
 * Shows one person's details and offers dialing, chat, a friend request or order dispatch,
 * depending on the "repairType" argument. initViews reads the type, job id and RepairPeoplesBean
 * from the arguments. When the type is TAG_REPAIR_MORETEL, telDetail fills a contact layout;
 * otherwise repairDetail fills a dispatch layout, reusing the same text views under new titles.
 * onClick chooses the first button's action from its current label, so the label set by those fill
 * methods decides whether addFriend or requestSendOrder runs. Both network calls show a loading
 * state and report back through callbacks that only touch the UI while the fragment is still
 * attached.
 */
package buiness.repair.frament;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.check.model.bean.CheckFinishDetailEvent;
import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.repair.model.bean.RepairPeoplesBean;
import buiness.repair.model.callback.OnEventRepairRefresh;
import buiness.repair.net.RepairHttpApi;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.setting.KeyConstants;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import core.bean.BaseBeans;
import core.manager.UserManager;

public class RepairTelDetailFragment extends EWayBaseFragment implements
		View.OnClickListener {
	private TextView mTvPhone, mTvFixedPhone, mTvStore, mTvName,
			mTvCompany, mTvEmail, mTvStoreTitle, mTvCompanyTitle,
			mTvFixedPhoneTitle;
	private Button mBtnOne, mBtnTwo;
	/**
	 * Screen mode from "repairType". It chooses the layout in initViews, is sent with the dispatch
	 * request, and picks which refresh event is posted afterwards.
	 */
	private int mType = 0;
	/**
	 * Job id sent with the dispatch request.
	 */
	private String mJobid = null;
	private RelativeLayout mRlTelPhone, mRlFixedPhone;
	private ImageView mImgFixedPhone, mImgDetailHead, mImgLine;
	private RepairPeoplesBean mPeoplesDetail;
	private LinearLayout mLlEmail;
	/**
	 * Round avatar options: the same default image is used for loading, an empty URI and failure,
	 * with no memory or disk caching.
	 */
	private DisplayImageOptions mDisplayImageOptions = null;

	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_teldetail;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		// getArguments() is used without a null check, so the fragment must be started with its
		// arguments.
		mType = getArguments().getInt("repairType");
		mJobid = getArguments().getString("jobid");
		mPeoplesDetail = (RepairPeoplesBean) getArguments().getSerializable(
				"peoplesType");
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.eway_useravata_datacenter180)
				.showImageForEmptyUri(R.drawable.eway_useravata_datacenter180)
				.showImageOnFail(R.drawable.eway_useravata_datacenter180)
				.cacheInMemory(false).cacheOnDisk(false)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(180)).build();

		mTvName = (TextView) view.findViewById(R.id.tvName);
		mTvStore = (TextView) view.findViewById(R.id.tvStore);
		mTvCompany = (TextView) view.findViewById(R.id.tvCompany);
		mTvPhone = (TextView) view.findViewById(R.id.tvPhone);
		mTvFixedPhone = (TextView) view.findViewById(R.id.tvFixedPhone);
		mTvEmail = (TextView) view.findViewById(R.id.tvEmail);
		mBtnOne = (Button) view.findViewById(R.id.btnOne);
		mBtnTwo = (Button) view.findViewById(R.id.btnTwo);
		mRlTelPhone = (RelativeLayout) view.findViewById(R.id.rlTelPhone);
		mRlFixedPhone = (RelativeLayout) view.findViewById(R.id.rlFixedPhone);
		mImgFixedPhone = (ImageView) view.findViewById(R.id.imgFixedPhone);
		mImgDetailHead = (ImageView) view.findViewById(R.id.imgDetailHead);
		mLlEmail = (LinearLayout) view.findViewById(R.id.llEmail);
		mImgLine = (ImageView) view.findViewById(R.id.llEmailLine);
		mTvStoreTitle = (TextView) view.findViewById(R.id.tvStoreTitle);
		mTvCompanyTitle = (TextView) view.findViewById(R.id.tvCompanyTitle);
		mTvFixedPhoneTitle = (TextView) view
				.findViewById(R.id.tvFixedPhoneTitle);
		mRlTelPhone.setOnClickListener(this);
		mBtnOne.setOnClickListener(this);
		mBtnTwo.setOnClickListener(this);
		// In contact mode the first button is hidden right after telDetail labels it.
		if (mType == KeyConstants.TAG_REPAIR_MORETEL) {
			telDetail();
			mBtnOne.setVisibility(View.GONE);
		} else {
			repairDetail();
		}
		// The avatar loads in both modes; an empty photo URI falls back to the default image set
		// in mDisplayImageOptions.
		ImageLoader.getInstance().displayImage(
				mPeoplesDetail.getPhotofile(),mImgDetailHead, mDisplayImageOptions);
	}

	@Override
	public String getHeaderTitle() {
		return "联系人详情";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlTelPhone:
			// Numbers come from the text views, so telPhone has to catch the "空" placeholder.
			telPhone(mTvPhone.getText().toString());
			break;
		// This case can only fire after telDetail has registered the listener on the fixed-phone
		// row.
		case R.id.rlFixedPhone:
			telPhone(mTvFixedPhone.getText().toString());
			break;
		case R.id.btnOne:
			// The label acts as the state. "加为好友" sends a friend request if isfriend is "0" or
			// "1"; "已是好友" only shows a toast; any other label, such as the "派单" set by
			// repairDetail, dispatches the order.
			if (mBtnOne.getText().toString().equals("加为好友")) {
				if ("0".equals(mPeoplesDetail.getIsfriend())
						|| "1".equals(mPeoplesDetail.getIsfriend())) {
					addFriend();
				} else {
					showToast("获取联系人id失败");
				}
			} else if (mBtnOne.getText().toString().equals("已是好友")) {
				showToast("已是好友");
			} else {
				requestSendOrder();
			}

			break;
		case R.id.btnTwo:
			// Chat opens only when the NIM SDK status prints as "LOGINED". The peer id comes from
			// the "touserId" argument, which this fragment reads nowhere else.
			StatusCode status = NIMClient.getStatus();
			Log.v("EWayHttp", status.toString());
			if ("LOGINED".equals(status.toString())) {
				SessionHelper.startP2PSession(
						getActivity(),
						getArguments().getString(
								"touserId"));
			} else {
				showToast("帐号异常，请重新登录尝试！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * ACTION_DIAL only fills the number into the dialer; NEW_TASK starts the dialer in its own
	 * task.
	 */
	private void telPhone(String phoneNum) {
		// "空" is the placeholder shown when no number was returned
		if (phoneNum != null && !phoneNum.equals("") && !phoneNum.equals("空")) {
			Intent intent = new Intent("android.intent.action.DIAL", Uri
					.parse("tel:" + phoneNum)); // "tel:"+电话号码
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			showToast("获取号码失败");
		}

	}

	/**
	 * Contact layout: shows the fixed-phone icon, makes that row tappable, then fills name,
	 * service point, mobile, company, fixed line and email, each falling back to "空".
	 */
	private void telDetail() {
		mImgFixedPhone.setVisibility(View.VISIBLE);
		mRlFixedPhone.setOnClickListener(this);
		String employeename = mPeoplesDetail.getEmployeename();
		String tel = mPeoplesDetail.getTel();
		String netpointname = mPeoplesDetail.getNetpointname();
		String customercompanyname = mPeoplesDetail.getCustomercompanyname();
		String phoneno = mPeoplesDetail.getPhoneno();
		String email = mPeoplesDetail.getEmail();
		if ("0".equals(mPeoplesDetail.getIsfriend())) {
			mBtnOne.setText("加为好友");
		} else if ("1".equals(mPeoplesDetail.getIsfriend())) {
			mBtnOne.setText("已是好友");
		}
		mBtnOne.setText("加为好友");
		if (employeename != null && !employeename.equals("")) {
			mTvName.setText(employeename);
		} else {
			mTvName.setText("空");
		}
		if (netpointname != null && !netpointname.equals("")) {
			mTvStore.setText(netpointname);
		} else {
			mTvStore.setText("空");
		}
		if (tel != null && !tel.equals("")) {
			mTvPhone.setText(tel);
		} else {
			mTvPhone.setText("空");
		}
		if (customercompanyname != null && !customercompanyname.equals("")) {
			mTvCompany.setText(customercompanyname);
		} else {
			mTvCompany.setText("空");
		}
		if (phoneno != null && !phoneno.equals("")) {
			mTvFixedPhone.setText(phoneno);
		} else {
			mTvFixedPhone.setText("空");
		}
		if (email != null && !email.equals("")) {
			mTvEmail.setText(email);
		} else {
			mTvEmail.setText("空");
		}

	}

	/**
	 * Dispatch layout: hides the email row and its divider and relabels the shared views, so
	 * mTvStore shows the area, mTvCompany the status and mTvFixedPhone the location.
	 */
	private void repairDetail() {
		mBtnOne.setText("派单");
		mImgLine.setVisibility(View.GONE);
		mLlEmail.setVisibility(View.GONE);
		mTvStoreTitle.setText("片区:");
		mTvCompanyTitle.setText("状态:");
		mTvFixedPhoneTitle.setText("位置:");
		String employeename = mPeoplesDetail.getEmployeename();
		String addr = mPeoplesDetail.getAddr();
		String busyflag = mPeoplesDetail.getBusyflag();
		String areaname = mPeoplesDetail.getAreaname();
		String tel = mPeoplesDetail.getTel();
		if (employeename != null && !employeename.equals("")) {
			mTvName.setText(employeename);
		} else {
			mTvName.setText("空");
		}
		if (areaname != null && !areaname.equals("")) {
			mTvStore.setText(areaname);
		} else {
			mTvStore.setText("空");
		}
		// A busyflag of "0" shows "待命"; any other non-empty value, for example "2", shows "忙碌";
		// null or "" shows "空".
		if (busyflag != null && !"".equals(busyflag)) {
			if (busyflag.equals("0")) {
				mTvCompany.setText("待命");
			} else {
				mTvCompany.setText("忙碌");
			}
		} else {
			mTvCompany.setText("空");
		}
		if (addr != null && !addr.equals("")) {
			mTvFixedPhone.setText(addr);
		} else {
			mTvFixedPhone.setText("空");
		}
		if (tel != null && !tel.equals("")) {
			mTvPhone.setText(tel);
		} else {
			mTvPhone.setText("空");
		}

	}

	/**
	 * 
	 * 申请派单
	 */
	private void requestSendOrder() {
		// Sends the current user's token and login id together with the chosen employee, the job
		// and the mode; mType also picks the refresh event in the callback.
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getLoginid();
		String employeeid = mPeoplesDetail.getEmployeeid();
		String employeename = mPeoplesDetail.getEmployeename();
		String tel = mPeoplesDetail.getTel();
		// Loading starts here and is stopped in onFinsh.
		showLoading();
		RepairHttpApi.requestSendOrder(getActivity(), ewayToken, loginid,
				mJobid, employeeid, employeename, tel, mType,
				new OnCommonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, String msg,
							BaseBeans t) {
						// The response may arrive after the user has left. Because isAdded is
						// checked first, getActivity is only called while the fragment is
						// attached.
						if (RepairTelDetailFragment.this.isAdded()
								&& !RepairTelDetailFragment.this.getActivity()
										.isFinishing()) {
							if (t.isOptag()) {
								showToast(t.getOpmsg());

								// On success, TAG_REPAIR_ORDER and TAG_REPAIR_REORDER refresh the
								// repair lists and every other mode refreshes the check lists; the
								// screen then closes.
								if (mType == KeyConstants.TAG_REPAIR_ORDER
										|| mType == KeyConstants.TAG_REPAIR_REORDER) {
									ManagedEventBus.getInstance().post(
											new OnEventRepairRefresh());
								} else {
									ManagedEventBus.getInstance().post(
											new OnEventCheckRefresh());
								}
								getActivity().finish();
							} else {
								showToast(t.getOpmsg());
								// A rejected dispatch closes the screen only in check modes, after
								// refreshing the check list and posting CheckFinishDetailEvent.
								// Repair modes stay open with the server message shown.
								if (mType == KeyConstants.TAG_CHECK_ORDER
										|| mType == KeyConstants.TAG_CHECK_REORDER) {

									ManagedEventBus.getInstance().post(
											new OnEventCheckRefresh());
									ManagedEventBus.getInstance().post(
											new CheckFinishDetailEvent());
									showToast("请选择其它单进行操作！");
									getActivity().finish();
								}
							}
						}
					}

					@Override
					public void onFinsh() {
						if (RepairTelDetailFragment.this.isAdded()
								&& !RepairTelDetailFragment.this.getActivity()
										.isFinishing()) {
							stopLoading();
						}
					}

					@Override
					public void onFail(int statusCode, String msg) {
						if (RepairTelDetailFragment.this.isAdded()
								&& !RepairTelDetailFragment.this.getActivity()
										.isFinishing()) {
							showToast(msg);
						}

					}
				});
	}

	/**
	 * 
	 * 添加好友
	 */
	private void addFriend() {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getLoginid();
		String requestid = "";
		// The friend target is the person id from getPersionid, not the employee id used for
		// dispatch.
		String employeeid = mPeoplesDetail.getPersionid();
		showLoading();
		RepairHttpApi.requestAddFriends(getActivity(), ewayToken, loginid,
				requestid, employeeid, mPeoplesDetail.getEmployeename(),
				new OnCommonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, String msg,
							BaseBeans t) {
						if (RepairTelDetailFragment.this.isAdded()
								&& !RepairTelDetailFragment.this.getActivity()
										.isFinishing()) {
							// The server message is shown whether or not the operation succeeded.
							if (t.isOptag()) {
								showToast(t.getOpmsg());
							} else {
								showToast(t.getOpmsg());
							}
						}
					}

					@Override
					public void onFail(int statusCode, String msg) {
						if (RepairTelDetailFragment.this.isAdded()
								&& !RepairTelDetailFragment.this.getActivity()
										.isFinishing()) {
							showToast(msg);
						}

					}

					@Override
					public void onFinsh() {
						if (RepairTelDetailFragment.this.isAdded()
								&& !RepairTelDetailFragment.this.getActivity()
										.isFinishing()) {
							stopLoading();
						}

					}
				});

	}
}
