/*
 * Loads and shows the profile of one contact, chosen by the "id" argument, and lets the user start
 * a chat with them or open the phone dialer with their number. initViews first binds the views and
 * click handlers, then calls requestData. Its success callback fills the views and stores userId
 * and phoneNum. Both click handlers read those two fields, so before a reply arrives, or after a
 * failed one, they show an error toast instead of acting.
 */
package buiness.contact.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.contact.bean.ContactPersionInfoBean;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.R;
import com.ec.image.CircleImageView;
import com.ec.image.ECImageLoader;
import com.ec.util.AllLibCacheUtil;
import com.ec.util.LogCatUtil;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

public class ContactPeppleInfoFragment extends EWayBaseFragment {
	private TextView tvToolBarTitle;
	private TextView tvName;
	private TextView tvUserName;
	private TextView tvCompany;
	private TextView tvShopName;
	private CircleImageView user_photo;
	private TextView tvState;
	private TextView tvEmail;
	private TextView tvPhone;
	private TextView tvParts;
	private LinearLayout llPhone;
	private Button btnSend;

	private String id;
	private String companyid;
	private String ewaytoken;
	private String loginid;
	private ECImageLoader mECImageLoader;
	/**
	 * Chat account id taken from the reply. It is null until a successful load, so until then the
	 * send button shows its user-data error.
	 */
	private String userId;
	/**
	 * Starts empty, so a tap on the phone row before loading shows the failure toast. It is then
	 * overwritten with the reply's tel value, which may be null; telPhone checks for that.
	 */
	private String phoneNum = "";

	@Override
	protected void initViews(View paramView) {
		initDataAndView(paramView);
		requestData();
	}

	public void initDataAndView(View paramView) {
		id = getArguments().getString("id", "");
		// The local company id is read once here and reused for the detail request.
		companyid = AllLibCacheUtil.getLocCompanyidInfo(getActivity());
		ewaytoken = UserManager.getInstance().getUserInfo().getEwaytoken();
		loginid = UserManager.getInstance().getUserInfo().getLoginid();

		mECImageLoader = new ECImageLoader(getActivity());
		tvToolBarTitle = (TextView) paramView.findViewById(R.id.tvToolBarTitle);
		tvName = (TextView) paramView.findViewById(com.calrelio.R.id.tvName);
		tvUserName = (TextView) paramView.findViewById(com.calrelio.R.id.tvUserName);
		tvCompany = (TextView) paramView.findViewById(com.calrelio.R.id.tvCompany);
		tvShopName = (TextView) paramView.findViewById(com.calrelio.R.id.tvShopName);
		user_photo = (CircleImageView) paramView.findViewById(com.calrelio.R.id.user_photo);
		llPhone = (LinearLayout) paramView.findViewById(com.calrelio.R.id.llPhone);
		tvState = (TextView) paramView.findViewById(com.calrelio.R.id.tvState);
		tvEmail = (TextView) paramView.findViewById(com.calrelio.R.id.tvEmail);
		tvPhone = (TextView) paramView.findViewById(com.calrelio.R.id.tvPhone);
		tvParts = (TextView) paramView.findViewById(com.calrelio.R.id.tvParts);
		btnSend = (Button) paramView.findViewById(com.calrelio.R.id.btnSend);

		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(userId)) {
					// The chat SDK's status is compared by its string form. Any status other than
					// "LOGINED" asks the user to log out and in again instead of opening the
					// session.
					if ("LOGINED".equals(NIMClient.getStatus().toString())) {
						LogCatUtil.ewayLog("tempbeanuserid---" + userId);
						SessionHelper.startP2PSession(getActivity(), userId);
					} else {
						Toast.makeText(getActivity(), "请退出重新登录", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), "用户数据错误", Toast.LENGTH_SHORT).show();
				}
			}
		});

		llPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				telPhone();
			}
		});
	}

	private void telPhone() {
		if (phoneNum != null && !phoneNum.equals("")) {
			// ACTION_DIAL only opens the dialer with the number filled in after "tel:"; the user
			// still has to place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
			// The new-task flag makes the dialer start as its own task rather than inside this
			// app's task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			showToast("获取手机号码失败");
		}
	}

	public void requestData() {
		showLoading();
		EWayCommonHttpApi.requesGetPeppleDetailInfo(getActivity(), ewaytoken, loginid, companyid, id,
				new OnCommonCallBack<ContactPersionInfoBean>() {
					@Override
					public void onSuccess(int statusCode, String msg, ContactPersionInfoBean contactPersionInfoBean) {
						stopLoading();
						if (contactPersionInfoBean.isOptag()) {
							userId = contactPersionInfoBean.getOpjson().getUserId();
							tvToolBarTitle.setText(contactPersionInfoBean.getOpjson().getName());
							tvName.setText(contactPersionInfoBean.getOpjson().getName());
							tvUserName.setText(contactPersionInfoBean.getOpjson().getUserName());
							tvCompany.setText(contactPersionInfoBean.getOpjson().getCompanyName());
							tvShopName.setText(contactPersionInfoBean.getOpjson().getSupCompanyName());
							// The image URL is the file-server prefix from the logged-in user's
							// info followed by the icon path from the reply, shown at 119 by 119.
							mECImageLoader.display(user_photo, UserManager.getInstance().getUserInfo().getFileserver() + contactPersionInfoBean.getOpjson().getIcon(),119,119);
							tvState.setText(contactPersionInfoBean.getOpjson().getOnlineDesc());
							tvEmail.setText(contactPersionInfoBean.getOpjson().getEmail());
							phoneNum = contactPersionInfoBean.getOpjson().getTel();
							tvPhone.setText(phoneNum);
							// department names joined with commas
							StringBuilder nb = new StringBuilder();
							// For depts A, B and C the loop gives "A,B,C". A single dept gives
							// just its name, and an empty list leaves the field blank.
							for (int i = 0; i < contactPersionInfoBean.getOpjson().getDepts().size(); i++) {
								if (i != contactPersionInfoBean.getOpjson().getDepts().size() - 1) {
									nb.append(contactPersionInfoBean.getOpjson().getDepts().get(i).getName() + ",");
								} else {
									nb.append(contactPersionInfoBean.getOpjson().getDepts().get(i).getName());
								}
							}
							String allTempdept = nb.toString();
							tvParts.setText(allTempdept);

						} else {
							// A reply flagged as failed shows the server's message and leaves
							// every view and both stored fields unchanged.
							showToast(contactPersionInfoBean.getOpmsg());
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
	}

	@Override
	protected int getContainerView() {
		return com.calrelio.R.layout.eway_contact_peppleinfo_fragment;
	}

}
