/*
 * Shows the approval history of one job in a list inside a scroll view. initViews reads the job id
 * from the arguments, binds the step adapter and requests the history; the callback then refills
 * the adapter's backing list.
 */
package buiness.flow.fragment;

import android.view.View;

import buiness.flow.adapter.FlowListStepAdapter;
import buiness.flow.bean.FlowItemDetailBean;
import buiness.flow.bean.FlowhistoryBean;
import buiness.flow.view.ListViewForScrollView;
import buiness.repair.net.RepairHttpApi;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.calrelio.R;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class FlowDetailHistoryFragment extends EWayBaseFragment {
    private ListViewForScrollView lvlist;
    public FlowListStepAdapter mDynamicQueryAdapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place and never reassigned.
     */
    private List<FlowItemDetailBean.OpjsonBean.RecordStepListBean> recordStepList = new ArrayList<>();
    public String jobid;
    public int mType=0;

    @Override
    protected int getContainerView() {
        return R.layout.flow_detailhistory_ragment;
    }


    @Override
    protected void initViews(View paramView) {
        lvlist = (ListViewForScrollView) paramView.findViewById(R.id.lvlist);
        // getArguments is used without a null check, so the fragment must be created with a
        // "jobid" argument.
        jobid = getArguments().getString("jobid");
        mType=getArguments().getInt("orderDetail");
        // The adapter is kept on the fragment and reused if the view is built again.
        if (mDynamicQueryAdapter == null) {
            mDynamicQueryAdapter = new FlowListStepAdapter(getActivity(), recordStepList);
        }
        lvlist.setAdapter(mDynamicQueryAdapter);
        requestFlowQurey();

    }

    private void requestFlowQurey() {
        final String ewayToken = UserManager.getInstance().getUserToken();
        final String loginid = UserManager.getInstance().getLoginid();

        RepairHttpApi.requestGetFlowHistoryInfo(getActivity(), ewayToken, loginid, jobid, new OnCommonCallBack<FlowhistoryBean>() {

            @Override
            public void onSuccess(int statusCode, String msg, FlowhistoryBean flowhistoryBean) {
                // An empty or missing result leaves the current rows as they are; failures show
                // nothing.
                if ((flowhistoryBean.getOpjson() != null) && (flowhistoryBean.getOpjson().size() > 0)) {
                    recordStepList.clear();
                    recordStepList.addAll(flowhistoryBean.getOpjson());
                    mDynamicQueryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
            }

            @Override
            public void onFinsh() {

            }
        });
    }


}
