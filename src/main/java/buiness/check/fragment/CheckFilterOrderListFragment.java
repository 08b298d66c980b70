/*
 * Shows a paged list of check orders narrowed by the criteria saved in the "CheckOrderFilter"
 * preferences, plus an optional search keyword. On each page request, the list widget's listener
 * reads those criteria and passes them to requestCheckOrderList, which calls CheckHttpApi. On
 * success, the rows go to the list, and the ids of orders whose recordflag is 2007 or 2009 are
 * saved to preferences. Failures on page 1 show the error view, while later pages show a toast.
 * The fragment registers on the event bus in initViews and unregisters in onDestroy, so
 * OnEventCheckRefresh events reload the first page while it is alive.
 */
package buiness.check.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import buiness.check.adapter.CheckOrderAdapter;
import buiness.check.model.bean.CheckOrderBean;
import buiness.check.model.bean.CheckOrderListBean;
import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.check.net.CheckHttpApi;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.listview.LGListView;
import com.ec.asynchttp.widget.listview.LGListView.OnLGListViewListener;
import com.calrelio.R;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CheckFilterOrderListFragment extends EWayProgressFragment
        implements OnClickListener

{

    /**
     * Replaced with whatever mLGListView.getData() returns after each successful load, so it
     * matches the widget's data rather than only the last page received.
     */
    public List<CheckOrderBean> mCheckOrderList = new ArrayList<CheckOrderBean>();

    /**
     * 点检清单adapter
     */
    public CheckOrderAdapter mCheckOrderAdapter;
    /**
     * 点检清单listview
     */
    public LGListView mLGListView;

    private ImageView mImgSerch;

    private EditText mEtSearch;

    /**
     * 保存状态为2007或2009的点检单id
     */
    private SharedPreferences mCheckOrderListData;
    /**
     * 筛选类别
     */
    private SharedPreferences chekcOrderFilter;
    /**
     * 客户数据
     */
    private SharedPreferences customerinfo;
    /**
     * Opened only so that every entry can be cleared in initViews.
     */
    private SharedPreferences companyid;
    /**
     * 搜索关键字
     */

    private String searchname = "";

    @Override
    protected int getContainerView()
    {
        return R.layout.eway_fragment_checkorderlist;
    }

    @Override
    protected void initViews(View view)
    {

        super.initViews(view);
        view.findViewById(R.id.llheader).setVisibility(View.VISIBLE);
        mCheckOrderListData = getApplicationContext()
                .getSharedPreferences("mCheckOrderListData", Context.MODE_PRIVATE);

        chekcOrderFilter = getApplicationContext()
                .getSharedPreferences("CheckOrderFilter", Context.MODE_PRIVATE);
        customerinfo = getApplicationContext()
                .getSharedPreferences("customerinfo", Context.MODE_PRIVATE);
        companyid = getApplicationContext()
                .getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
        // Wipes all stored entries in "ewaycompanyid" each time the views are built, before the
        // first request is issued below.
        companyid.edit().clear().commit();

        if (mCheckOrderAdapter == null)              {
        }
        //传入搜索关键字时清空筛选条件
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("search")))
        {

            // A non-empty "search" argument clears the saved filter first, so every later
            // getString in onRequest falls back to "" and the request is narrowed by the keyword
            // alone.
            chekcOrderFilter.edit().clear().commit();
            searchname = getArguments().getString("search");
        }

        mImgSerch = (ImageView) view.findViewById(R.id.ivSerch);
        mEtSearch = (EditText) view.findViewById(R.id.etSearch);

        mImgSerch.setOnClickListener(this);

        mLGListView = (LGListView) view.findViewById(R.id.lgListView);
        mLGListView.setPullLoadEnable(true);
        mLGListView.setPullRefreshEnable(true);
        // The listener must be set before requestFristPage below, since onRequest is where the
        // HTTP call is made.
        mLGListView.setXListViewListener(mOnLGListViewListener);
        mLGListView.setOnItemClickListener(null);
        mLGListView.requestFristPage();

        // Makes the error view's button show progress and reload page 1.
        setRefresh();

        // Needed for onEventMainThread to receive events; onDestroy undoes it.
        ManagedEventBus.getInstance().register(this);
        view.findViewById(R.id.llsearch).setVisibility(View.GONE);
    }

    @Override
    public String getHeaderTitle()
    {
        return "筛选结果";
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    /**
     * LGListView的刷新监听
     */
    public OnLGListViewListener mOnLGListViewListener = new OnLGListViewListener()
    {

        @Override
        public void onRequest(int pageIndex, int pageSize, boolean isLoadMore)
        {
            // The preference keys feed differently named parameters: CheckType becomes
            // faulttypeid, CheckState becomes recordflag and CheckMajor becomes typeid. They are
            // read on every request, so a changed filter applies to the next page or refresh.
            String faulttypeid = chekcOrderFilter.getString("CheckType", "");
            String recordflag = chekcOrderFilter.getString("CheckState", "");
            String typeid = chekcOrderFilter.getString("CheckMajor", "");
            String begindate = chekcOrderFilter.getString("begindate", "");
            String enddate = chekcOrderFilter.getString("enddate", "");
            requestCheckOrderList(pageIndex, searchname, typeid, faulttypeid, recordflag, begindate, enddate);

        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore)
        {
            // Only an empty first page replaces the content with the error view; an empty
            // load-more leaves the loaded rows visible.
            if (!isLoadMore)
                showError("没有数据");
        }
    };

    /**
     * 请求全部点检清单
     *
     * @param pagenum
     * @param searchname
     * @param typeid
     * @param faulttypeid
     * @param recordflag
     * @param begindate
     * @param enddate
     */
    private void requestCheckOrderList(final int pagenum, String searchname, String typeid, String faulttypeid,
                                       String recordflag, String begindate, String enddate)
    {
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        // The fixed "0" and "" arguments are positional and sit between searchname and typeid, and
        // between recordflag and begindate, so changing the parameter order would send values to
        // the wrong fields.
        CheckHttpApi.requestCheckOrderList(getActivity(), ewayToken, loginid, pagenum,
                searchname, "0", typeid, faulttypeid, recordflag, "", begindate,
                enddate, new OnCommonCallBack<CheckOrderListBean>()
                {

                    @Override
                    public void onSuccess(int statusCode, String msg, CheckOrderListBean t)
                    {

                        // The response arrives asynchronously, so the fragment may already be
                        // detached or its activity finishing; UI work is skipped in that case.
                        if (isAdded() && !getActivity().isFinishing())
                        {

                            // A false optag or a null opjson both count as errors and route the
                            // server msg through setErrorToast, using the same page rule as
                            // network failures.
                            if (t.isOptag())
                            {

                                if (t.getOpjson() != null)
                                {
                                    showContent();
                                    mLGListView.refreshListDatas(t.getOpjson(), mCheckOrderAdapter);

                                    mCheckOrderList = mLGListView.getData();
                                    // Starts from "0" and appends "-id" for each matching order.
                                    // For example, ids 5 (2007), 6 (2001) and 7 (2009) give
                                    // "0-5-7", and no match leaves just "0".
                                    String mcheckorderdata = "0";
                                    for (int i = 0; i < mCheckOrderList.size(); i++)
                                    {
                                        if (mCheckOrderList.get(i).getRecordflag() == 2007
                                                || (mCheckOrderList.get(i).getRecordflag() == 2009))
                                            mcheckorderdata +=
                                                    "-" + mCheckOrderList.get(i).getCheckid();
                                    }
                                    // Overwrites the previous value on every successful page, with
                                    // commit writing synchronously.
                                    mCheckOrderListData.edit().putString("mCheckOrderListData",
                                            mcheckorderdata).commit();

                                }
                                else
                                {

                                    setErrorToast(msg, pagenum);
                                }
                            }
                            else
                            {

                                setErrorToast(msg, pagenum);
                            }
                        }
                    }

                    @Override
                    public void onFinsh()
                    {

                        if (isAdded() && !getActivity().isFinishing())
                        {
                            // Runs after both success and failure paths, so both pull indicators
                            // stop whichever way the request ended.
                            mLGListView.stopRefresh();
                            mLGListView.stopLoadMore();
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg)
                    {
                        if (isAdded() && !getActivity().isFinishing())
                        {
                            setErrorToast(msg, pagenum);
                        }
                    }

                });

    }

    /**
     * 错误跳转:错误提示或者toast提示
     *
     * @param msg
     * @param pageIndex
     */
    private void setErrorToast(String msg, int pageIndex)
    {
        // On page 1 there is nothing worth keeping, so the error view replaces the content. On
        // later pages, the already loaded rows stay and only a toast appears.
        if (pageIndex == 1)
        {
            showError(msg);
        }
        else
        {
            showToast(msg);
        }
    }

    private void setRefresh()
    {
        setErrorButtonClick(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                showProgress();
                mLGListView.requestFristPage();
            }
        });
    }

    /**
     * Any non-null event reloads from page 1, keeping the current keyword and filter; the event's
     * contents are not read.
     */
    public void onEventMainThread(OnEventCheckRefresh event)
    {
        if (event != null)
        {
            mLGListView.requestFristPage();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ManagedEventBus.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivSerch:
                // The trimmed text replaces the keyword, but unlike the "search" argument path,
                // the saved filter is kept, so both apply to the reload.
                searchname = mEtSearch.getText().toString().trim();

                mLGListView.requestFristPage();
                break;
        }
    }
}
