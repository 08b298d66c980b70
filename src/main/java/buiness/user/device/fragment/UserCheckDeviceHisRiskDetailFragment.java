/*
 * Lists the risk entries of one device check, identified by the device id and check id passed in
 * the arguments. initViews wires the pull list to a listener whose onRequest calls requestGetData,
 * which fills the list or shows the error text in the progress layout. After the first response
 * pulling is switched off, so further loads come only from the error button, which requests the
 * first page again.
 */
package buiness.user.device.fragment;

import android.view.View;

import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.adapter.UserCheckDeviceHisRiskDetailAdapter;
import buiness.user.device.model.UserCheckDeviceHisRiskDetailBean;

import com.ec.asynchttp.widget.ProgressLayout;
import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

public class UserCheckDeviceHisRiskDetailFragment extends EWayBaseFragment {
	private UserCheckDeviceHisRiskDetailAdapter mAdapter;
	private ProgressLayout mProgressLayout;
	private LGListView lgListView;
	private String deviceid, checkid;

	private String ewaytoken, loginid;

	@Override
	protected int getContainerView() {
		return R.layout.eway_check_device_his_riskdetail_fragment;
	}

	@Override
	protected void initViews(View containerView) {
		// Without arguments nothing is built, so no views are bound and no request is made.
		if (getArguments() != null) {
			checkid = getArguments().getString("checkid");
			deviceid = getArguments().getString("deviceid");

			ewaytoken = (UserManager.getInstance().getUserToken());
			loginid = (UserManager.getInstance().getUserInfo().getLoginid());

			mAdapter = new UserCheckDeviceHisRiskDetailAdapter(getActivity());

			mProgressLayout = (ProgressLayout) containerView.findViewById(R.id.progressLayout);
			lgListView = (LGListView) containerView.findViewById(R.id.lgListView);

			lgListView.setPullLoadEnable(true);
			lgListView.setPullRefreshEnable(true);
			lgListView.setXListViewListener(mOnLGListViewListener);
			lgListView.setOnItemClickListener(null);
			lgListView.setAdapter(mAdapter);

			// Triggers onRequest on the listener below, which performs the first load.
			lgListView.requestFristPage();
			setRefresh();
		}
	}

	@Override
	public String getHeaderTitle() {
		return "风险明细";
	}

	public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {

		@Override
		public void onRequest(int page, int pageSize, boolean isLoadMore) {
			// The page number is passed on, but the request sent only carries the token, login id,
			// device id and check id.
			requestGetData(page);
		}

		@Override
		public void onDataEmptyCallback(boolean isLoadMore) {
			if (!isLoadMore) {
				UserCheckDeviceHisRiskDetailFragment.this.mProgressLayout.showErrorText("没有数据");
			}
		}
	};

	private void requestGetData(int page) {

		EWayCommonHttpApi.requestDeviceHistoryRiskDetailList(getActivity(),
				ewaytoken, loginid, deviceid, checkid,
				new OnCommonCallBack<UserCheckDeviceHisRiskDetailBean>() {
					@Override
					public void onSuccess(int code, String msg, UserCheckDeviceHisRiskDetailBean bean) {
						if (bean != null && bean.isOptag()) {
							mProgressLayout.showContent();
							// The bean's content is handed to the list together with the adapter.
							lgListView.refreshListDatas(bean.getOpjson().getContent(), mAdapter);
						} else {
							mProgressLayout.showErrorText(msg);
						}
					}

					@Override
					public void onFail(int errorNo, String msg) {
						mProgressLayout.showErrorText(msg);

					}

					@Override
					public void onFinsh() {
						// Pull to load more and pull to refresh are both turned off after every
						// response, success or failure.
						lgListView.setPullLoadEnable(false);
						lgListView.setPullRefreshEnable(false);
					}
				});
	}

	private void setRefresh() {
		mProgressLayout.setErrorButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The error button shows the progress view again before requesting the first page
				// anew.
				mProgressLayout.showProgress();
				lgListView.requestFristPage();
			}
		});
	}
}
