/*
 * Shows a job's activity as two swipeable tabs: a DynamicQueryFragment and a
 * FlowDetailHistoryFragment, each given the same "jobid" and "orderDetail" values read from this
 * fragment's own arguments. initViews looks up the llcontent container and then calls initData.
 * initData reads the arguments and calls setTopTab, which builds both child fragments, creates a
 * DeviceSlidingTabView, adds it to llcontent and styles it. llcontent must be found before
 * setTopTab runs, because the tab view is added into it.
 */
package buiness.repair.frament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import buiness.flow.fragment.FlowDetailHistoryFragment;
import buiness.system.fragment.EWayBaseFragment;
import buiness.user.device.view.DeviceSlidingTabView;

import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicQueryorFlowFragment extends EWayBaseFragment {
	/**
	 * Job id read in initData and passed on to both child tabs.
	 */
	private String jobid = "";
	/**
	 * Value of the "orderDetail" argument, passed unchanged to both tabs under the same key.
	 */
	private int mType = 0;
	private DeviceSlidingTabView mDeviceSlidingTabView;
	private LinearLayout llcontent;

	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_dynamic_flow_fragment;
	}

	@Override
	protected void initViews(View paramView) {
		llcontent = (LinearLayout) paramView.findViewById(R.id.llcontent);
		// Must run after llcontent is assigned, since setTopTab adds the tab view into it.
		initData();
	}
	@Override
	public String getHeaderTitle() {
		return "动态查询";
	}

	public void initData() {
		// The arguments bundle must be set, and it should carry "jobid" and "orderDetail".
		jobid = getArguments().getString("jobid");
		mType = getArguments().getInt("orderDetail");
		setTopTab();
	}
	/**
	 * 工单动态与审批动态两个标签页
	 * */
	private void setTopTab() {
		List<Fragment> mFragments = new ArrayList<Fragment>();
		List<String> tabTexts = new ArrayList<String>();
		// Labels pair with mFragments by index: the first label goes with the dynamic query tab,
		// the second with the flow history tab.
		tabTexts.add("工单动态-0");
		tabTexts.add("审批动态-0");
		DynamicQueryFragment dynamicQueryFragment = new DynamicQueryFragment();
		Bundle abundle = new Bundle();
		abundle.putInt("orderDetail", mType);
		abundle.putString("jobid", jobid);
		// Only the first tab's bundle carries "HideHead"; the flow history bundle leaves it out.
		abundle.putString("HideHead", "YES");
		dynamicQueryFragment.setArguments(abundle);

        FlowDetailHistoryFragment flowDetailHistoryFragment = new FlowDetailHistoryFragment();

		Bundle bbundle = new Bundle();
		bbundle.putInt("orderDetail", mType);
		bbundle.putString("jobid", jobid);

		flowDetailHistoryFragment.setArguments(bbundle);
		mFragments.add(dynamicQueryFragment);
		mFragments.add(flowDetailHistoryFragment);
		mDeviceSlidingTabView = new DeviceSlidingTabView(DynamicQueryorFlowFragment.this);
		llcontent.addView(mDeviceSlidingTabView);
		// An offscreen limit of 1 keeps the other of the two pages alive when the user swipes
		// between them.
		mDeviceSlidingTabView.getViewPager().setOffscreenPageLimit(1);
		mDeviceSlidingTabView.setOnPageChangeListener(null);
		mDeviceSlidingTabView.setTabTextColor(getResources().getColor(R.color.blue));
		mDeviceSlidingTabView.setTabSelectColor(getResources().getColor(R.color.white));
		mDeviceSlidingTabView.setTabSelectBackgroundColor(R.drawable.eway_shape_blue_corner);
		mDeviceSlidingTabView.setTabBackgroundResource(R.color.eway_transparent);
		mDeviceSlidingTabView.setTabLayoutBackgroundResource(R.drawable.eway_shape_white_corner);
		mDeviceSlidingTabView.addItemViews(tabTexts, mFragments);
		mDeviceSlidingTabView.setTabPadding(0, 0, 0, 0);
	}

}
