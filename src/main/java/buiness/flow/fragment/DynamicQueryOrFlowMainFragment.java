/*
 * Shows two tabs for one job, a work-order dynamics list and an approval history, under a header
 * with the order number and customer name. initViews binds the header text views, then initData
 * reads jobid and orderDetail from the arguments and builds the tabs. Only after that does
 * requetQuery fetch the header values using the user's token and login id. Both child fragments
 * get the same jobid and type, so the tabs and the header describe the same job. The network
 * callback drops its result once the fragment is detached or the activity is finishing.
 */
package buiness.flow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.repair.frament.DynamicQueryFragment;
import buiness.repair.model.bean.DynamicQueryListBean;
import buiness.repair.net.RepairHttpApi;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.view.DeviceSlidingTabView;

import com.calrelio.R;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class DynamicQueryOrFlowMainFragment extends EWayBaseFragment {
    private DeviceSlidingTabView mDeviceSlidingTabView;
    private LinearLayout llcontent;//Tab 内容
    private String jobid = "";
    private TextView mTvOrderId, mTvUserName;
    /**
     * Holds the orderDetail argument and is 0 when that key is absent, because getInt defaults to
     * 0. The value 1171 makes the header show the check number.
     */
    private int mType=0;
    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_dynamic_or_flow_mainfragment;
    }

    @Override
    protected void initViews(View rootView) {
        llcontent = (LinearLayout) rootView.findViewById(R.id.llcontent);
        mTvOrderId = (TextView) rootView.findViewById(R.id.tvOrderId);
        mTvUserName = (TextView) rootView.findViewById(R.id.tvUserName);
        // Must run after the views are found, because setTopTab adds the tab view into llcontent
        // and would hit a null container if called earlier.
        initData();
        // Runs after initData so jobid and mType are already filled in for the request.
        requetQuery();
    }


    @Override
    public String getHeaderTitle() {
        return "动态查询";
    }

    public void initData() {
        // getArguments must not be null or this throws. A missing jobid key gives null here,
        // replacing the field's empty-string default.
        jobid = getArguments().getString("jobid");
        mType = getArguments().getInt("orderDetail");
        setTopTab();//设置Tab
    }

    private void setTopTab() {
        List<Fragment> mFragments = new ArrayList();
        List<String> tabTexts = new ArrayList();
        // The tab labels are fixed with a -0 suffix, and nothing in this class updates the counts.
        tabTexts.add("工单动态-0");
        tabTexts.add("审批动态-0");
        //第一个Fragment 动态查询
        DynamicQueryFragment dynamicQueryFragment = new DynamicQueryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderDetail", mType);
        bundle.putString("jobid", jobid);
        // Only the first tab gets HideHead set to YES; the second gets just the type and the job
        // id.
        bundle.putString("HideHead", "YES");
        dynamicQueryFragment.setArguments(bundle);

        //第二个Fragment 审批动态
        FlowDetailHistoryFragment flowDetailHistoryFragment = new FlowDetailHistoryFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("orderDetail", mType);
        bundle2.putString("jobid", jobid);
        flowDetailHistoryFragment.setArguments(bundle2);

        // The order of this list matches tabTexts, so index 0 pairs with the work-order label and
        // index 1 with the approval label.
        mFragments.add(dynamicQueryFragment);
        mFragments.add(flowDetailHistoryFragment);

        mDeviceSlidingTabView = new DeviceSlidingTabView(this);
        mDeviceSlidingTabView.setMyTabScrollViewBgColor("#FFFFFF");
        llcontent.addView(mDeviceSlidingTabView);
        // An off-screen limit of 1 keeps the other of the two pages alive, so switching tabs does
        // not rebuild either fragment.
        mDeviceSlidingTabView.getViewPager().setOffscreenPageLimit(1);
        mDeviceSlidingTabView.setOnPageChangeListener(null);
        mDeviceSlidingTabView.setTabTextColor(getResources().getColor(R.color.gray));
        mDeviceSlidingTabView.setTabSelectColor(getResources().getColor(R.color.blue));
        mDeviceSlidingTabView.setTabSelectBackgroundColor(R.drawable.eway_bg_jindu_shenpo_tab);
        mDeviceSlidingTabView.setTabBackgroundResource(R.color.eway_transparent);
        mDeviceSlidingTabView.setTabLayoutBackgroundResource(R.drawable.eway_shape_allwhite);
        mDeviceSlidingTabView.addItemViews(tabTexts, mFragments);
        mDeviceSlidingTabView.setTabPadding(0, 0, 0, 0);
    }
    private void requetQuery(){
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getLoginid();
        RepairHttpApi.requestDynamicQuery(getActivity(), ewayToken, loginid,jobid,mType, new OnCommonCallBack<DynamicQueryListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg,DynamicQueryListBean listBean ) {
                // isAdded is checked first, so getActivity is not null when isFinishing is called.
                // This stops writes to the views after the fragment has been detached.
                if (!isAdded() ||getActivity().isFinishing()) {
                    return;
                }
                String orderid,userName;
                // Example: with mType 1171 the header shows listBean.getCheckno(); any other
                // value, including the default 0, shows getJobcode(). The customer name is read
                // the same way in both branches.
                if (mType==1171){ //该类型取检查单号
                    orderid = listBean.getCheckno();
                    userName =  listBean.getCustomername();
                }else {
                    orderid = listBean.getJobcode();
                    userName =  listBean.getCustomername();
                }
                // Null and empty strings both fall back to the placeholder text, so neither field
                // is left blank.
                if ((orderid==null)||(orderid.equals(""))){
                    mTvOrderId.setText("空");
                }else {
                    mTvOrderId.setText(orderid);
                }
                if ((userName==null)||(userName.equals(""))){
                    mTvUserName.setText("空");
                }else {
                    mTvUserName.setText(userName);
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // Apart from the guard, failures are ignored and the header keeps the text from
                // the layout.
                if (!isAdded()|| getActivity().isFinishing()) {
                    return;
                }

            }

            @Override
            public void onFinsh() {
                if (!isAdded() || getActivity().isFinishing()) {
                    return;
                }
            }
        });
    }
}
