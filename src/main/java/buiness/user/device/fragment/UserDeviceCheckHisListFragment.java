/*
 * Lists the maintenance projects recorded for one device between a begin and end date, all taken
 * from the fragment arguments together with the device id. initViews sets up the adapter and a
 * ProgressLayout, turns off pull-to-refresh and load-more, and requests page 1, which reaches
 * getData through the listener. Results go to the adapter via refreshListDatas, while errors and
 * empty results appear as text in the progress layout, whose retry button requests page 1 again.
 */
package buiness.user.device.fragment;

import android.view.View;

import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.adapter.UserDeviceCheckHisListAdapter;
import buiness.user.device.model.UserDeviceCheckHisListBean;

import com.ec.asynchttp.widget.ProgressLayout;
import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

/**
 * 功能:保养项目
 */
public class UserDeviceCheckHisListFragment extends EWayBaseFragment {
    private LGListView lgListView;
    private UserDeviceCheckHisListAdapter mAdapter;
    private ProgressLayout mProgressLayout;
    private String ewaytoken, loginid;
    private String mBeginTime;
    private String mEndTime;
    private String mDeviceId;

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_device_check_his_list;
    }

    @Override
    protected void initViews(View paramView) {
        // Nothing is set up without arguments, including the retry button.
        if (getArguments() != null) {
            mBeginTime = getArguments().getString("begindate");
            mEndTime = getArguments().getString("enddate");
            mDeviceId = getArguments().getString("deviceid");
            ewaytoken = UserManager.getInstance().getUserToken();
            loginid = UserManager.getInstance().getUserInfo().getLoginid();
            mAdapter = new UserDeviceCheckHisListAdapter(getActivity(),mDeviceId);
            mProgressLayout = (ProgressLayout) paramView.findViewById(R.id.progressLayout);
            lgListView = (LGListView) paramView.findViewById(R.id.lgListView);
            // With both pull gestures disabled, the only loads are the first page and retries from
            // the error view.
            lgListView.setPullLoadEnable(false);
            lgListView.setPullRefreshEnable(false);
            lgListView.setXListViewListener(mOnLGListViewListener);
            lgListView.setOnItemClickListener(null);
            // The adapter is attached before the first request so refreshListDatas has it to fill.
            lgListView.setAdapter(mAdapter);
            lgListView.requestFristPage();
            setRefresh();
        }
    }

    private void setRefresh() {
        mProgressLayout.setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgressLayout.showProgress();
                lgListView.requestFristPage();
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        return "保养项目";
    }

    private LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
        @Override
        public void onRequest(final int pageIndex, int pageSize, boolean isLoadMore) {
            getData(pageIndex);
        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            // An empty first page shows "没有数据"; an empty load-more leaves the rows as they are.
            if (!isLoadMore) {
                mProgressLayout.showErrorText("没有数据");
            }
        }
    };

    private void getData(int pageindex) {
        // The page sent is fixed at "1" whatever pageindex is, so every call asks for the same
        // first page.
        EWayCommonHttpApi.requestDeviceHistoryList(getActivity(), ewaytoken, loginid, mDeviceId,
                mBeginTime, mEndTime, "1", new OnCommonCallBack<UserDeviceCheckHisListBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, UserDeviceCheckHisListBean userDeviceCheckHisListBean) {
                        // A null body or optag false shows the error text in the progress layout.
                        if (userDeviceCheckHisListBean != null && userDeviceCheckHisListBean.isOptag()) {
                            mProgressLayout.showContent();
                            // The flag is set only when the list holds exactly one item whose
                            // record flag is "2010"; with two or more items none is flagged.
                            if (userDeviceCheckHisListBean.getOpjson().size() == 1 && "2010".equals(userDeviceCheckHisListBean.getOpjson().get(0).getRecordflag())) {
                                //根据recordflag判定2010的是异常项目的新增按钮
                                userDeviceCheckHisListBean.getOpjson().get(0).setmFlag(true);
                            }
                            lgListView.refreshListDatas(userDeviceCheckHisListBean.getOpjson(), mAdapter);
                        } else {
                            mProgressLayout.showErrorText(msg);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        // A failure shows the message twice, as a toast and as the progress
                        // layout's error text.
                        showToast(msg);
                        mProgressLayout.showErrorText(msg);
                    }

                    @Override
                    public void onFinsh() {

                    }
                });
    }
}
