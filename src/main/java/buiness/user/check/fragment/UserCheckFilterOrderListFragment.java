/*
 * Shows a paged, pull-to-refresh list of check orders filtered by criteria stored in the
 * "CheckOrderFilter" preferences, plus the search text and company ids passed as fragment
 * arguments. initViews reads the arguments, clears the "ewaycompanyid" preferences, attaches the
 * list listener and requests the first page. Each page request re-reads the filter keys and calls
 * CheckHttpApi, whose callback feeds the results into the LGListView and mCheckOrderList. The
 * event bus registration made in initViews and dropped in onDestroy lets an OnEventCheckRefresh
 * event reload the first page.
 */
package buiness.user.check.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import buiness.check.model.bean.CheckOrderBean;
import buiness.check.model.bean.CheckOrderListBean;
import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.check.net.CheckHttpApi;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.check.adapter.UserCheckOrderAdapter;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class UserCheckFilterOrderListFragment extends EWayProgressFragment implements View.OnClickListener {
    public UserCheckOrderAdapter mCheckOrderAdapter;
    private View mView;
    public LGListView mLGListView;
    public List<CheckOrderBean> mCheckOrderList = new ArrayList<>();
    private ImageView mImgSerch;
    private EditText mEtSearch;
    private SharedPreferences chekcOrderFilter;
    private SharedPreferences companyid;
    private String searchname = "";
    private String chosedCompanyids = "";

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_checkorderlist;
    }

    @Override
    protected void initViews(View paramView) {
        super.initViews(paramView);
        paramView.findViewById(R.id.llheader).setVisibility(View.VISIBLE);
        // chosedCompanyids is read before the null check on getArguments below, so this fragment
        // must be started with arguments; the value is sent unchanged with every page request.
        chosedCompanyids = getArguments().getString("chosedCompanyids");

        chekcOrderFilter = getApplicationContext().getSharedPreferences("CheckOrderFilter",Context.MODE_PRIVATE);
        companyid = getApplicationContext().getSharedPreferences("ewaycompanyid",Context.MODE_PRIVATE);
        // commit() writes synchronously, so the company id preferences are already empty before
        // the first request below runs.
        companyid.edit().clear().commit();

        if (mCheckOrderAdapter == null) {
        }
        // A non-empty "search" argument wipes the stored filter, so that search runs with every
        // filter key defaulting to "" in onRequest.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("search"))) {
            chekcOrderFilter.edit().clear().commit();

            searchname = getArguments().getString("search");
        }

        mImgSerch = (ImageView) paramView.findViewById(R.id.ivSerch);
        mEtSearch = (EditText) paramView.findViewById(R.id.etSearch);

        mImgSerch.setOnClickListener(this);

        mLGListView = (LGListView) paramView.findViewById(R.id.lgListView);
        mLGListView.setPullLoadEnable(true);
        mLGListView.setPullRefreshEnable(true);
        mLGListView.setXListViewListener(mOnLGListViewListener);
        // The first page is requested only after the listener is attached on the line above.
        mLGListView.requestFristPage();

        // Installs the retry handler on the error view.
        setRefresh();
        // Registration here pairs with unregister in onDestroy and routes OnEventCheckRefresh
        // events to onEventMainThread.
        ManagedEventBus.getInstance().register(this);
        paramView.findViewById(R.id.llsearch).setVisibility(View.GONE);
    }

    @Override
    public String getHeaderTitle() {
        return "筛选结果";
    }


    /**
     * Each call re-reads the filter preferences, so values saved between pages apply to the next
     * request; the keys map CheckType to faulttypeid, CheckState to recordflag and CheckMajor to
     * typeid.
     */
    public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
        @Override
        public void onRequest(int pageIndex, int pageSize, boolean isLoadMore) {
            String faulttypeid = chekcOrderFilter.getString("CheckType", "");
            String recordflag = chekcOrderFilter.getString("CheckState", "");
            String typeid = chekcOrderFilter.getString("CheckMajor", "");

            String begindate = chekcOrderFilter.getString("begindate", "");
            String enddate = chekcOrderFilter.getString("enddate", "");

            requestCheckOrderList(pageIndex, searchname, typeid, faulttypeid, recordflag, begindate, enddate);
        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            // Only an empty first load shows the error view; an empty load-more shows nothing.
            if (!isLoadMore)
                showError("没有数据");
        }
    };

    private void requestCheckOrderList(final int pagenum, String searchname, String typeid, String faulttypeid, String recordflag, String begindate, String enddate) {
        // The token and login id are fetched at call time; pagenum is final so the callbacks below
        // can choose between the error view and a toast.
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();

        CheckHttpApi.requestCheckOrderList(getActivity(), ewayToken, loginid,
                pagenum, searchname, "0", typeid, faulttypeid, recordflag, chosedCompanyids, begindate, enddate, new OnCommonCallBack<CheckOrderListBean>() {

                    @Override
                    public void onSuccess(int statusCode, String msg, CheckOrderListBean t) {
                        // Each callback returns early when the fragment is detached or its
                        // activity is finishing, so no view is touched after teardown.
                        if (!isAdded() || getActivity().isFinishing())
                            return;
                        // Content is shown only when optag is true and opjson is non-null; in
                        // every other case the server msg goes to setErrorToast.
                        if (t.isOptag()) {
                            if (t.getOpjson() != null) {
                                showContent();
                                mLGListView.refreshListDatas(t.getOpjson(), mCheckOrderAdapter);
                                // mCheckOrderList takes the list view's data after the refresh
                                // rather than only the page in t.getOpjson().
                                mCheckOrderList = mLGListView.getData();
                            } else {
                                setErrorToast(msg, pagenum);
                            }
                        } else {
                            setErrorToast(msg, pagenum);
                        }
                    }

                    @Override
                    public void onFinsh() {
                        if (!isAdded() || getActivity().isFinishing())
                            return;
                        // Both indicators are stopped regardless of which gesture began the
                        // request or whether it succeeded.
                        mLGListView.stopRefresh();
                        mLGListView.stopLoadMore();
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        if (!isAdded() || getActivity().isFinishing())
                            return;
                        setErrorToast(msg, pagenum);
                    }
                });
    }

    /**
     * A page 1 failure replaces the list with the error view; a later page keeps the list and only
     * toasts, e.g. pageIndex 3 with msg "timeout" shows just a toast.
     */
    private void setErrorToast(String msg, int pageIndex) {
        if (pageIndex == 1) {
            showError(msg);
        } else {
            showToast(msg);
        }
    }


    private void setRefresh() {
        setErrorButtonClick(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The progress view is shown before page one is reloaded, so the error view is
                // replaced while the request runs.
                showProgress();
                mLGListView.requestFristPage();
            }
        });
    }

    /**
     * Delivered through ManagedEventBus after registration in initViews; a null event is ignored.
     */
    public void onEventMainThread(OnEventCheckRefresh event) {
        if (event != null) {
            mLGListView.requestFristPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ManagedEventBus.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
