/*
 * Shows the risk details of one check as an expandable list with every group opened, and fetches
 * the list again each time a refresh event arrives. initViews clears the "CheckOrderResultFilter"
 * preferences, reads risktype and checkid from the arguments, and takes the token and login id
 * from UserManager. It then binds the adapter and calls requestData. requestData sends the stored
 * "isCheck" filter value to CheckHttpApi as the device type id, and its callback either swaps the
 * adapter's list or shows an error. The toolbar's right button opens
 * CheckResultDetialFilterFragment with the checkid, and the bus registration made in initViews is
 * undone in onDestroy.
 */
package buiness.check.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import buiness.check.adapter.CheckDetailExamineAdapter;
import buiness.check.model.bean.CheckResultDetailBean;
import buiness.check.model.bean.CheckResultDetailListBean;
import buiness.check.model.callback.OnEventCheckResultRefresh;
import buiness.check.net.CheckHttpApi;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CheckRiskDetialFragment extends EWayProgressFragment implements View.OnClickListener{
	private ExpandableListView expandableListView;
	private CheckDetailExamineAdapter mCheckDetailExamineAdapter;
	private List<CheckResultDetailBean> mList = new ArrayList<>();
	private String risktype;
	private String loginid;
	private String ewayToken;
	private TextView tvToolBarRight;
	private SharedPreferences chekcResultFilter;  //检查结果明细筛选条件
	private String checkid;

	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_checkriskdetial;
	}

	@Override
	protected void initViews(View paramView) {
		super.initViews(paramView);
		// Registering here lets the bus reach onEventMainThread; it must stay paired with the
		// unregister call in onDestroy.
		ManagedEventBus.getInstance().register(this);
		chekcResultFilter = getApplicationContext().getSharedPreferences("CheckOrderResultFilter", Context.MODE_PRIVATE);
		// Because the filter is cleared on every view creation, the first request goes out with no
		// device type filter: "isCheck" reads back as "" in requestData.
		chekcResultFilter.edit().clear().commit();  //清空筛选缓存
		expandableListView = (ExpandableListView)paramView.findViewById(R.id.expandableListView);
		// Passing null removes the list's default expand/collapse arrow from the group rows.
		expandableListView.setGroupIndicator(null);
		// Without arguments, risktype and checkid stay null and are passed to the request and the
		// filter screen as null.
		if(getArguments() != null){
			risktype = getArguments().getString("risktype",null);
			checkid = getArguments().getString("checkid",null);
		}
		ewayToken = UserManager.getInstance().getUserToken();
		loginid = UserManager.getInstance().getUserInfo().getLoginid();
		// The adapter starts with the empty list created at construction; later results are handed
		// to it through setmList.
		mCheckDetailExamineAdapter = new CheckDetailExamineAdapter(getActivity(),mList);
		expandableListView.setAdapter(mCheckDetailExamineAdapter);
		tvToolBarRight = (TextView) paramView.findViewById(com.ec.R.id.tvToolBarRight);
		tvToolBarRight.setVisibility(View.VISIBLE);
		tvToolBarRight.setText("筛选");
		tvToolBarRight.setOnClickListener(this);
		requestData();
	}

	@Override
	public String getHeaderTitle() {
		return "风险明细";
	}

	private void requestData(){
		showLoading();
		// The saved filter is reread on each request, so a value stored since the last call takes
		// effect on the next refresh; it is "" when nothing is stored.
		String devicetypeid = chekcResultFilter.getString("isCheck", "");
		CheckHttpApi.requestCheckResultDetail(getActivity(), ewayToken, loginid, checkid, risktype, devicetypeid, new OnCommonCallBack<CheckResultDetailListBean>() {
			
			@Override
			public void onSuccess(int statusCode, String msg, CheckResultDetailListBean t) {
				// The response arrives asynchronously, so UI work is skipped once the fragment is
				// detached or its activity is finishing; isAdded is tested first, so getActivity
				// is not reached while detached.
				if(CheckRiskDetialFragment.this.isAdded()&&!CheckRiskDetialFragment.this.getActivity().isFinishing()){
					// An empty result replaces the list with 没有数据, so rows of an earlier filter
					// do not stay on screen.
					if(null != t&&t.getOpjson().size()>0){
						showContent();
						// mList now refers to the response's own list, and the same reference goes
						// to the adapter.
						mList = t.getOpjson();
						mCheckDetailExamineAdapter.setmList(mList);
						// The bound comes from the adapter after setmList, so each group of the
						// new result is expanded; with 3 groups, indexes 0 to 2 are opened.
						for(int i = 0;i<mCheckDetailExamineAdapter.getGroupCount();i++){
							expandableListView.expandGroup(i);
						}
					}else{
						showError("没有数据");
					}
				}
			}
			
			@Override
			public void onFinsh() {
				stopLoading();
			}
			
			@Override
			public void onFail(int statusCode, String msg) {
				// A failure message is shown twice, as a toast and as the fragment's error
				// content.
				showToast(msg);
				showError(msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.ec.R.id.tvToolBarRight:
			Bundle bundle = new Bundle();
			bundle.putString("checkid",checkid);
			// The filter screen receives only the checkid; risktype is not passed on.
			CommonFragmentActivity.startCommonActivity(getActivity(), CheckResultDetialFilterFragment.class,true,bundle);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reached through the registration in initViews; any non-null refresh event reruns requestData
	 * with whatever filter is stored at that moment.
	 */
	public void onEventMainThread(OnEventCheckResultRefresh event){
		if(event != null){
			requestData();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ManagedEventBus.getInstance().unregister(this);
	}
}
