/*
 * Lists the user's complaints page by page in a pull-to-refresh list and opens the detail screen
 * for a tapped row. The token, login id and usertype are read once in the constructor. initViews
 * derives the iscomplain flag, reads the optional search argument, wires the list and asks it for
 * page one. The list calls onRequest, which calls requestGetComplainList; each success hands the
 * rows back to the list and copies its data for click lookup. The fragment registers on the event
 * bus in initViews and unregisters in onDestroy, so a withdrawal posted from the detail screen
 * reloads page one.
 */
package buiness.sliding.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import buiness.sliding.adapter.MyComplainListFragmentAdapter;
import buiness.sliding.model.ComplainListRefreshBean;
import buiness.sliding.model.MyComplainBean;
import buiness.sliding.model.MyComplainListBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.listview.LGListView;
import com.ec.asynchttp.widget.listview.LGListView.OnLGListViewListener;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 我的投诉
 * 
 */

public class MyComplainListFragment extends EWayProgressFragment {
	private LGListView mLGListView;
	private MyComplainListFragmentAdapter mMyComplainListFragmentAdapter;
	private List<MyComplainBean> myComplainBeanList = new ArrayList<MyComplainBean>();
	private String ewaytoken;
	private String longid;
	private int usertype;
	private String iscomplain;
	private String complainid = "";

	/**
	 * These values are captured at construction, so later changes in UserManager are not seen by
	 * this instance.
	 */
	public MyComplainListFragment() {
		this.ewaytoken = UserManager.getInstance().getUserToken();
		this.longid = UserManager.getInstance().getLoginid();
		this.usertype = UserManager.getInstance().getUserInfo().getUsertype();
	}

	@Override
	protected int getContainerView() {
		return R.layout.eway_mycomplain_layout;
	}

	@Override
	protected void initViews(View paramView) {
		// A usertype of 1401 sends "0" and 1402 sends "1". Any other value leaves iscomplain null,
		// and null is passed to the request.
		if (usertype == 1401) {
			iscomplain = "0";
		} else if (usertype == 1402) {
			iscomplain = "1";
		}
		if (getArguments() != null) {
			// The "search" argument is stored in complainid and sent as the filter value of the
			// list request.
			complainid = getArguments().getString("search");
		}
		mMyComplainListFragmentAdapter = new MyComplainListFragmentAdapter(getActivity());
		mLGListView = (LGListView) paramView.findViewById(R.id.lgListView);
		mLGListView.setPullLoadEnable(true);
		mLGListView.setPullRefreshEnable(true);
		mLGListView.setXListViewListener(mOnLGListViewListener);
		mLGListView.setOnItemClickListener(mOnItemClickListener);
		mLGListView.requestFristPage();
		setRefresh();
		ManagedEventBus.getInstance().register(this);
	}

	private void setRefresh() {
		setErrorButtonClick(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The error view's button shows progress again and retries from page one.
				showProgress();
				mLGListView.requestFristPage();
			}
		});
	}

	// 收到刷新事件后，重新请求列表.
	public void onEventMainThread(ComplainListRefreshBean event) {
		if (event != null) {
			mLGListView.requestFristPage();
		}
	}

	@Override
	public void onDestroy() {
		ManagedEventBus.getInstance().unregister(this);
		super.onDestroy();

	}

	public OnLGListViewListener mOnLGListViewListener = new OnLGListViewListener() {
		@Override
		public void onRequest(final int pageIndex, int pageSize, final boolean isLoadMore) {
			// Only the page index is forwarded; pageSize and isLoadMore are not used by the
			// request.
			requestGetComplainList(pageIndex);
		}

		@Override
		public void onDataEmptyCallback(boolean isLoadMore) {
			// An empty first page replaces the content with an error view; an empty load-more
			// shows nothing.
			if (!isLoadMore) {
				showError("没有数据");
			}
		}
	};

	/**
	 * 
	 * 请求投诉的接口列表数据
	 * 
	 */
	private void requestGetComplainList(final int pageIndex) {
		// The page index is sent as a string, for example page 2 becomes "2".
		EWayCommonHttpApi.requestGetComplainList(getActivity(), ewaytoken, longid, "" + pageIndex, iscomplain, complainid, new OnCommonCallBack<MyComplainListBean>() {
			@Override
			public void onSuccess(int statusCode, String msg, MyComplainListBean myComplainListBean) {
				// Every callback checks that the fragment is still attached and its activity is
				// not finishing before touching views.
				if (isAdded() && !getActivity().isFinishing()) {
					if (myComplainListBean.isOptag()) {
						if (myComplainListBean.getOpjson() != null) {
							showContent();
							mLGListView.refreshListDatas(myComplainListBean.getOpjson(), mMyComplainListFragmentAdapter);
							// Takes the list's accumulated data so that click positions index the
							// same rows the adapter shows.
							myComplainBeanList = mLGListView.getData();
						} else {
							setErrorToast(msg, pageIndex);
						}
					} else {
						setErrorToast(msg, pageIndex);
					}
				}
			}

			@Override
			public void onFail(int statusCode, String msg) {
				if (isAdded() && !getActivity().isFinishing()) {
					setErrorToast(msg, pageIndex);
				}
			}

			@Override
			public void onFinsh() {
				if (isAdded() && !getActivity().isFinishing()) {
					mLGListView.stopRefresh();
					mLGListView.stopLoadMore();
				}
			}
		});
	}

	private void setErrorToast(String msg, int pageIndex) {
		// A failure on page 1 shows the error view. A failure on a later page, for example page 3,
		// keeps the loaded rows and only shows a toast.
		if (pageIndex == 1) {
			showError(msg);
		} else {
			showToast(msg);
		}
	}

	/**
	 * 
	 * list点击事件
	 * 
	 */
	public OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Bundle mbundle = new Bundle();
			// The index is position minus one, so row position 1 reads element 0 of
			// myComplainBeanList.
			mbundle.putString("complainid", myComplainBeanList.get(position - 1).getComplainid());
			CommonFragmentActivity.startCommonActivity(getActivity(), MyComplainDetailFragment.class, true, mbundle);
		}
	};

	@Override
	public String getHeaderTitle() {
		return "我的投诉";
	}

}
