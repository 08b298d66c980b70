/*
 * Shows a paged exception list whose filters are fixed when the fragment is created. Risk level,
 * company ids and date range come from arguments, and recordflag is always empty. Paging works
 * through mOnLGListViewListener, which stores the page index and fetches that page. Unlike the
 * filtered list, there are no filter events and no count request. The list reloads its first page
 * on EwayRereshExecptionEvent or when the error button is pressed.
 */
package buiness.execption.fragment;

import android.view.View;

import buiness.execption.adapter.EwayCheckExecptionAdapter;
import buiness.execption.bean.EwayRereshExecptionEvent;
import buiness.execption.bean.ExecptionItemBean;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.ProgressLayout;
import com.ec.asynchttp.widget.listview.LGListView;
import com.ec.util.AllLibCacheUtil;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

public class EwayCheckExecptonListRankComFragment extends EWayBaseFragment {

    private LGListView lgListView;
    private ProgressLayout mProgressLayout;
    /**
     * Page index from the list's last onRequest, sent with the fetch.
     */
    private int pagenum = 0;
    private EwayCheckExecptionAdapter mEwayCheckExecptionAdapter;
    private String ewayToken;
    private String loginid;
    /**
     * Filters are set once in initData and not changed afterwards.
     */
    private String recordflag = "";
    private String companyids = "";  //公司ID
    private String risklevel = "";//报警类别
    private String begindate = "";
    private String enddate = "";
    private String companyid = "";

    @Override
    protected int getContainerView() {
        return R.layout.eway_check_execption_list_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        // initData runs first because it creates the adapter that is set on the list.
        initData();
        mProgressLayout = (ProgressLayout) paramView.findViewById(R.id.progressLayout);
        lgListView = (LGListView) paramView.findViewById(R.id.lgListView);
        lgListView.setPullLoadEnable(true);
        lgListView.setPullRefreshEnable(true);
        lgListView.setXListViewListener(mOnLGListViewListener);
        lgListView.setOnItemClickListener(null);
        lgListView.setAdapter(mEwayCheckExecptionAdapter);
        lgListView.requestFristPage();
        setRefresh();
        ManagedEventBus.getInstance().register(this);
    }

    /**
     * Reloads without showing the progress view when another screen posts the refresh event.
     */
    public void onEventMainThread(EwayRereshExecptionEvent event) {
        if (event != null) {
            lgListView.requestFristPage();
        }
    }

    @Override
    public void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }


    public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {

        @Override
        public void onRequest(int pageIndex, int pageSize, boolean isLoadMore) {
            pagenum = pageIndex;
            requestGetData();
        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            // Only an empty first page shows the no-data text; an empty load-more keeps the rows
            // already shown.
            if (!isLoadMore) {
                mProgressLayout.showErrorText("没有数据");
            }
        }
    };
    private void initData() {
        recordflag = "";
        // Bundle.getString without a default returns null for a missing key, and such nulls are
        // passed to the request unchanged.
        risklevel = getArguments().getString("risklevel");
        companyids = getArguments().getString("companyids");
        begindate = getArguments().getString("beginDate");
        enddate = getArguments().getString("endDate");
        mEwayCheckExecptionAdapter = new EwayCheckExecptionAdapter(getActivity(), recordflag);
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        // Company id from the local cache, sent alongside the companyids filter.
        companyid = AllLibCacheUtil.getLocCompanyidInfo(getActivity());
    }

    private void requestGetData() {
        EWayCommonHttpApi.requestGetExecptionList(getActivity(), ewayToken, loginid, pagenum +
                "", recordflag, companyids, risklevel,begindate,enddate,companyid,new OnCommonCallBack<ExecptionItemBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, ExecptionItemBean execptionItemBean) {
                // When the call succeeds but optag is false, the server message is shown as an
                // error. A null response shows a fixed text instead.
                if (execptionItemBean != null && execptionItemBean.isOptag() == true) {
                    mProgressLayout.showContent();
                    lgListView.refreshListDatas(execptionItemBean.getOpjson(), mEwayCheckExecptionAdapter);
                } else {
                    mProgressLayout.showErrorText(execptionItemBean != null ? execptionItemBean.getOpmsg() : "数据异常！");
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                showToast(msg);
                mProgressLayout.showErrorText(msg);
            }

            @Override
            public void onFinsh() {
            }
        });

    }

    /**
     * The error button shows the progress view and reloads the first page with the same fixed
     * filters.
     */
    private void setRefresh() {
        mProgressLayout.setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mProgressLayout.showProgress();
                lgListView.requestFristPage();
            }
        });
    }
}
