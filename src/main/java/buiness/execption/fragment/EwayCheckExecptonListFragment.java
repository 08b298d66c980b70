/*
 * Shows a paged list of exception records for the recordflag argument and reloads it from the
 * first page whenever a filter changes. Filter state lives in fields (company ids, risk level,
 * date range), which event-bus handlers update before calling requestFristPage. The list's
 * onRequest callback stores the page index and fetches that page with the current filters. Each
 * successful page fetch is followed by a count request with the same filters, and its result goes
 * to the adapter. Errors and an empty first page show text in the progress layout, whose error
 * button retries.
 */
package buiness.execption.fragment;

import android.view.View;

import buiness.execption.adapter.EwayCheckExecptionAdapter;
import buiness.execption.bean.EwayRereshExecptionEvent;
import buiness.execption.bean.EwayRereshTypeEvent;
import buiness.execption.bean.ExeceptionCountBean;
import buiness.execption.bean.ExecptionItemBean;
import buiness.execption.bean.ImsExFilterBean;
import buiness.readdata.bean.InstrumentChosedCompanyEvent;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.ProgressLayout;
import com.ec.asynchttp.widget.listview.LGListView;
import com.ec.util.AllLibCacheUtil;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

public class EwayCheckExecptonListFragment extends EWayBaseFragment {

    private LGListView lgListView;
    private ProgressLayout mProgressLayout;
    /**
     * Page index last requested by the list; both the page request and the count request send it.
     */
    private int pagenum = 0;
    private EwayCheckExecptionAdapter mEwayCheckExecptionAdapter;
    private String ewayToken;
    private String loginid;
    /**
     * Filters sent with every request, where an empty string means no value was chosen. risklevel
     * holds a code, not the 0 to 2 level used in events.
     */
    private String recordflag = "";
    private String companyids = "";  //公司ID
    private String risklevel = "";//报警类别
    private String begindate = "";
    private String enddate = "";
    /**
     * Company id from the local cache, sent in addition to the companyids filter.
     */
    private String companyid = "";

    @Override
    protected int getContainerView() {
        return R.layout.eway_check_execption_list_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        // Runs first because it creates the adapter that is set on the list below.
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
     * Maps the filter's riskLevel to the code sent to the server. "-1" clears it, and "0", "1" and
     * "2" give 2902, 2903 and 2904; for example "1" becomes "2903". Any other value keeps the
     * previous code. Start and end times are replaced every time, and the list reloads from the
     * first page.
     */
    public void onEventMainThread(ImsExFilterBean event) {
        if (event != null) {
            if ("-1".equals(event.getJsonbean().getString("riskLevel"))) {
                risklevel = "";
            } else if ("0".equals(event.getJsonbean().getString("riskLevel"))) {
                risklevel = "2902";
            } else if ("1".equals(event.getJsonbean().getString("riskLevel"))) {
                risklevel = "2903";
            } else if ("2".equals(event.getJsonbean().getString("riskLevel"))) {
                risklevel = "2904";
            }
            begindate = event.getJsonbean().getString("startTime");
            enddate = event.getJsonbean().getString("endTime");
            mProgressLayout.showProgress();
            lgListView.requestFristPage();
        }
    }

    /**
     * Handles only events whose type is "EwayCheckExecptonListFragment". The chosen ids are joined
     * with commas, so {"a","b","c"} gives "a,b,c". A null or empty array changes nothing and does
     * not reload.
     */
    public void onEventMainThread(InstrumentChosedCompanyEvent event) {
        if (event != null) {
            if (event.getType().equals("EwayCheckExecptonListFragment")){
                if (null != event.getStr() && event.getStr().length > 0) {
                    companyids = "";
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < event.getStr().length; i++) {
                        if (i == (event.getStr().length - 1)) {
                            sb.append(event.getStr()[i]);
                        } else {
                            sb.append(event.getStr()[i] + ",");
                        }
                    }
                    companyids = sb.toString();
                    mProgressLayout.showProgress();
                    lgListView.requestFristPage();
                }
            }
        }
    }

    /**
     * Reloads without switching the layout to its progress view.
     */
    public void onEventMainThread(EwayRereshExecptionEvent event) {
        if (event != null) {
            lgListView.requestFristPage();
        }
    }

    /**
     * Applies only to the list whose recordflag matches the event's. The flag is turned into text
     * and mapped like the filter: 0, 1 and 2 give 2902, 2903 and 2904. Other values keep the
     * current code but still reload. Dates and company ids stay as they are.
     */
    public void onEventMainThread(EwayRereshTypeEvent event) {
        if (event != null) {
            String tempFlag = event.getFlag() + "";
            String temprecordflag = event.getRecordflag();
            if (recordflag.equals(temprecordflag)) {
                if ("0".equals(tempFlag)) {
                    risklevel = "2902";
                } else if ("1".equals(tempFlag)) {
                    risklevel = "2903";
                } else if ("2".equals(tempFlag)) {
                    risklevel = "2904";
                }
                mProgressLayout.showProgress();
                lgListView.requestFristPage();
            }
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
            // Saving the index before the fetch is what makes requestGetData and the count request
            // ask for this page.
            pagenum = pageIndex;
            requestGetData();
        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            // Only an empty first page shows the no-data text; an empty load-more leaves the rows
            // already shown.
            if (!isLoadMore) {
                mProgressLayout.showErrorText("没有数据");
            }
        }
    };
    private void initData() {
        // recordflag defaults to an empty string when the argument is missing, and the adapter
        // gets the same value.
        recordflag = getArguments().getString("recordflag", "");
        mEwayCheckExecptionAdapter = new EwayCheckExecptionAdapter(getActivity(), recordflag);
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        companyid = AllLibCacheUtil.getLocCompanyidInfo(getActivity());
    }

    private void requestGetData() {
        EWayCommonHttpApi.requestGetExecptionList(getActivity(), ewayToken, loginid, pagenum +
                "", recordflag, companyids, risklevel,begindate,enddate,companyid,new OnCommonCallBack<ExecptionItemBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, ExecptionItemBean execptionItemBean) {
                // When optag is false the layout shows the server message as an error.
                if (execptionItemBean != null && execptionItemBean.isOptag() == true) {
                    mProgressLayout.showContent();
                    lgListView.refreshListDatas(execptionItemBean.getOpjson(), mEwayCheckExecptionAdapter);
                    // The count is fetched only after a good page, with the same filters and page
                    // index.
                    requestGetCountData();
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
     * Results with optag false, or a failed call, are dropped, so the adapter keeps whatever count
     * it had.
     */
    private void requestGetCountData() {
        EWayCommonHttpApi.requestGetExecptionListReport(getActivity(), ewayToken, loginid,
                pagenum + "", recordflag, companyids, risklevel,begindate,enddate,companyid, new OnCommonCallBack<ExeceptionCountBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, ExeceptionCountBean execeptionCountBean) {
                        if (execeptionCountBean != null && execeptionCountBean.isOptag() == true) {
                            mEwayCheckExecptionAdapter.setmExeceptionCountBean(execeptionCountBean);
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


    /**
     * The error button shows the progress view and reloads the first page with the current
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
