/*
 * Shows the people who can be picked as the next approver for a job and sends the picked person
 * back to the opener through the shared event bus. initViews reads the "type", "jobId" and "data"
 * arguments, builds the list and calls requestData once. Pull-to-refresh and load-more are
 * switched off, so the list is loaded only that one time. A tap posts an event that depends on the
 * type, then closes the hosting activity.
 */
package buiness.contact.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import buiness.contact.adapter.ContactChoseNextFragmentAdapter;
import buiness.contact.bean.DeptCommListBean;
import buiness.flow.bean.FlowApproresultCallBack;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.model.callback.OnEventAddPeporCopyBean;
import buiness.system.ui.MyFooter;
import buiness.system.ui.MyHeader;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.AllLibCacheUtil;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

public class ContactChoseNextFragment extends EWayBaseFragment {

	private ListView listView;
	private LinearLayout tvNewFriend;
	private List<DeptCommListBean.OpjsonBean> mList = new ArrayList<>();
	private ContactChoseNextFragmentAdapter adapter;

	private String ewaytoken;
	private String loginid;
	/**
	 * Empty defaults stay for any argument the chosen type does not read: "data" is read only for
	 * "flowdetail", and "jobId" is read for both known types.
	 */
	private String jobId = "";
	private String data = "";
	private String type = "";
	/**
	 * Replaced in initViews by the object parsed from the "data" argument. On a "flowdetail" tap
	 * its id is set to the picked person's id and the whole object is posted.
	 */
	private FlowApproresultCallBack mFlowApproresultCallBack = new FlowApproresultCallBack();

	@Override
	protected void initViews(View paramView) {
		tvNewFriend = (LinearLayout) paramView.findViewById(R.id.tvNewFriend);
		tvNewFriend.setVisibility(View.GONE);

		type = getArguments().getString("type", "");
		if ("defaultflow".equals(type)) {
			jobId = getArguments().getString("jobId", "");
		} else if ("flowdetail".equals(type)) {
			data = getArguments().getString("data", "");
			jobId = getArguments().getString("jobId", "");
		}

		TextView tvToolBarLeft = (TextView) paramView.findViewById(com.ec.R.id.tvToolBarLeft);
		tvToolBarLeft.setVisibility(View.VISIBLE);

		// Runs for every type, so for "defaultflow" it parses the still-empty data string; the
		// result is used only on the "flowdetail" tap path.
		mFlowApproresultCallBack = JSON.parseObject(data, FlowApproresultCallBack.class);
		ewaytoken = UserManager.getInstance().getUserInfo().getEwaytoken();
		loginid = UserManager.getInstance().getUserInfo().getLoginid();

		XRefreshView refreshView = (XRefreshView) paramView.findViewById(R.id.custom_view);
		refreshView.setVisibility(View.VISIBLE);
		refreshView.setCustomHeaderView(new MyHeader(getActivity()));
		refreshView.setCustomFooterView(new MyFooter(getActivity()));
		refreshView.setPullRefreshEnable(false);
		refreshView.setPullLoadEnable(false);
		refreshView.setMoveHeadWhenDisablePullRefresh(false);
		refreshView.setAutoRefresh(false);

		listView = (ListView) paramView.findViewById(R.id.listView);
		adapter = new ContactChoseNextFragmentAdapter(getActivity(), mList);
		listView.setOnItemClickListener(mclick);
		listView.setAdapter(adapter);

		requestData();
	}

	@Override
	protected int getContainerView() {
		return R.layout.eway_contact_group_pepple;
	}

	@Override
	public String getHeaderTitle() {
		return "选择下一审核人";
	}

	public void requestData() {
		showLoading();
		String companyidtemp = AllLibCacheUtil.getLocCompanyidInfo(getActivity());
		EWayCommonHttpApi.requestGetNextPepList(getActivity(), ewaytoken, loginid, companyidtemp, jobId,
				new OnCommonCallBack<DeptCommListBean>() {
					@Override
					public void onSuccess(int statusCode, String msg, DeptCommListBean deptCommListBean) {
						stopLoading();
						// Only a reply flagged as success that carries a list replaces the rows. A
						// failed flag shows the server message. A success with no list, or a null
						// reply, leaves the old rows and shows nothing.
						if (deptCommListBean != null && deptCommListBean.isOptag() && deptCommListBean.getOpjson() != null) {
							mList.clear();
							mList.addAll(deptCommListBean.getOpjson());
							adapter.notifyDataSetChanged();
						} else if (deptCommListBean != null && !deptCommListBean.isOptag()) {
							showToast(deptCommListBean.getOpmsg());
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

	/**
	 * A tap when the type is neither of the two known values does nothing and leaves the screen
	 * open.
	 */
	private AdapterView.OnItemClickListener mclick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mList.size() > 0) {
				DeptCommListBean.OpjsonBean temp = mList.get(position);
				if ("flowdetail".equals(type)) {

					String needid = temp.getId();
					mFlowApproresultCallBack.setId(needid);
					ManagedEventBus.getInstance().post(mFlowApproresultCallBack);
					getActivity().finish();
				} else if ("defaultflow".equals(type)) {

					// The leading 2 is the event type. ContactNextFragment finishes its activity
					// on types 0, 1 and 2 while it is registered, so posting this also closes such
					// screens.
					OnEventAddPeporCopyBean onEventAddPeporCopyBean = new OnEventAddPeporCopyBean(2, temp.getId(),
							temp.getName(), temp.getPicUrl());
					ManagedEventBus.getInstance().post(onEventAddPeporCopyBean);
					getActivity().finish();
				}
			}
		}
	};
}
