/*
 * Runs a quick-feedback screen: the user types advice and submits it along with the logged-in
 * user's token and login id. If the fragment arguments carry a non-empty "flag", the screen also
 * shows a detail list for the given typeid. That list is fetched from the server into
 * RebackListBean and displayed through RebackDetailAdapter, and an empty result hides it. Each
 * submission reads "operid" from the "ReBackBox" preferences, and onDestroy blanks that key. A
 * non-null success response closes the screen by popping the back stack or finishing the activity.
 */
package buiness.sliding.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import buiness.sliding.adapter.RebackDetailAdapter;
import buiness.sliding.model.RebackBean;
import buiness.sliding.model.RebackListBean;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class QuickRebackFragment extends EWayBaseFragment implements
		View.OnClickListener {

	private LinearLayout llayout;
	private ListView listView;
	private TextView msg_tv;
	private EditText etAdvice;
	private TextView tvOK;
	private TextView tvDetailTittle;
	private ImageView mImageView;
	private String operid;
	/**
	 * Defaults to empty so that the emptiness check and the request get "" rather than null when
	 * no type arguments were passed.
	 */
	private String typeid = "";
	private UserInfo mUserInfo;
	private String ewaytoken;
	private SharedPreferences ReBackBox;
	private String loginid;
	private String typename;
	/**
	 * Handed to the adapter at creation and later cleared and refilled in place, so the adapter
	 * keeps seeing the same list instance.
	 */
	private List<RebackBean> RebackListBean = new ArrayList<RebackBean>();
	private RebackDetailAdapter mRebackDetailAdapter;

	@Override
	protected int getContainerView() {
		return R.layout.eway_quick_rebacks;
	}

	@Override
	protected void initViews(View paramView) {
		super.initViews(paramView);
		initUI(paramView);

	}

	private void initUI(View paramView) {
		mUserInfo = UserManager.getInstance().getUserInfo();
		ewaytoken = mUserInfo.getEwaytoken();
		loginid = mUserInfo.getLoginid();
		mImageView = (ImageView) paramView.findViewById(R.id.return_iv);
		llayout = (LinearLayout) paramView.findViewById(R.id.llayout);
		listView = (ListView) paramView.findViewById(R.id.listView);
		msg_tv = (TextView) paramView.findViewById(R.id.msg_tv);

		etAdvice = (EditText) paramView.findViewById(R.id.etAdvice);
		tvOK = (TextView) paramView.findViewById(R.id.tvOK);
		tvDetailTittle = (TextView) paramView.findViewById(R.id.tvDetailTittle);
		msg_tv.setText("快速反馈");
		mImageView.setOnClickListener(this);
		tvOK.setOnClickListener(this);

		ReBackBox = getApplicationContext().getSharedPreferences("ReBackBox",
				Context.MODE_PRIVATE);
		// The detail section and its request are used only when "flag" is present and non-empty;
		// otherwise llayout keeps its layout visibility and mRebackDetailAdapter stays null.
		if (getArguments() != null && getArguments().getString("flag") != null
				&& !"".equals(getArguments().getString("flag"))) {
			llayout.setVisibility(View.VISIBLE);
			typeid = getArguments().getString("typeid", "");
			typename = getArguments().getString("typename", "");
			tvDetailTittle.setText(typename);
			mRebackDetailAdapter = new RebackDetailAdapter(getActivity(),
					RebackListBean);
			listView.setAdapter(mRebackDetailAdapter);
			requestDeatilInfo();

		}
	}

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
		case R.id.tvOK:
			requestSub();
			break;

		default:
			break;
		}
	}

	public void requestSub() {
		String content = etAdvice.getText().toString().trim();
		// operid is tested before it is reloaded from preferences below, so on the first tap it
		// still holds its initial null. With a non-empty typeid the request is sent even when the
		// typed content is empty.
		if (TextUtils.isEmpty(content) && TextUtils.isEmpty(operid)
				&& TextUtils.isEmpty(typeid)) {
			showToast("请输入内容再进行提交！");
		} else {
			showLoading();
			try {
				// The text is URL-encoded as UTF-8 before sending; if encoding throws, the raw
				// trimmed text is sent instead.
				content = URLEncoder.encode(content, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			operid = ReBackBox.getString("operid", "");
			EWayCommonHttpApi.requestQuickAdvice(getActivity(),
					ewaytoken, loginid, typeid, operid, content,
					new OnCommonCallBack<BaseBeans>() {

						@Override
						public void onSuccess(int statusCode, String msg,
								BaseBeans t) {
							// A null response shows nothing and leaves the screen open; the
							// loading indicator is still stopped by onFinsh.
							if (t != null) {
								showToast(t.getOpmsg());

								// Null checks are needed because the reply can arrive after the
								// fragment has left its activity.
								if (getFragmentManager() != null && getFragmentManager()
										.getBackStackEntryCount() > 0) {
									getFragmentManager()
											.popBackStackImmediate();
								} else if (getActivity() != null) {
									getActivity().finish();
								}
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

	@Override
	public void onDestroy() {
		// Blanks the stored operid so a later feedback screen does not submit a stale value.
		ReBackBox.edit().putString("operid", "").commit();
		super.onDestroy();
	}

	public void requestDeatilInfo() {
		showLoading();
		EWayCommonHttpApi.requestQuickAdviceDetailList(getActivity(),
				ewaytoken, loginid, typeid,
				new OnCommonCallBack<RebackListBean>() {
					@Override
					public void onSuccess(int statusCode, String msg,
							RebackListBean t) {
						// Only a non-empty opjson replaces the list. A null or empty result
						// switches the screen to free-text mode instead.
						if (t != null && t.getOpjson() != null && t.getOpjson().size() > 0) {
							RebackListBean.clear();
							RebackListBean.addAll(t.getOpjson());
							mRebackDetailAdapter.update(RebackListBean);
						} else {
							// With no detail items there is nothing to pick, so any stored operid
							// is cleared and the list section is hidden.
							ReBackBox.edit().putString("operid", "").commit();
							llayout.setVisibility(View.GONE);
							etAdvice.setHint("请直接输入原因提交");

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
