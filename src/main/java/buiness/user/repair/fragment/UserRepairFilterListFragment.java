/*
 * Shows a paged list of the customer's repair reports, filtered by the "RepairOrderFilter"
 * preferences, a search text and the company ids passed in the arguments. initViews reads the
 * arguments, wires the list view to mOnLGListViewListener and requests the first page. Each
 * onRequest reads the filter keys afresh and calls UserRepairHttpApi.requestUserOrderList. A
 * successful reply fills the adapter and mOrderList, which the item click handler indexes to open
 * either the fault-fill screen or the order detail screen. The search icon, an emptied search box,
 * the error button and OnEventRefresh events reload from the first page, and the event bus
 * registration from initViews is undone in onDestroy.
 */
package buiness.user.repair.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import buiness.repair.frament.RepairFaultFillFragment;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.repair.adapter.UserRepairListAdapter;
import buiness.user.repair.model.bean.ReportOrderDetailBean;
import buiness.user.repair.model.bean.ReportOrderListBean;
import buiness.user.repair.model.callback.OnEventRefresh;
import buiness.user.repair.net.UserRepairHttpApi;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.listview.LGListView;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

import core.manager.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户报修列表
 */

public class UserRepairFilterListFragment extends EWayProgressFragment implements View.OnClickListener {

    /**
     * Refreshed from the list view after every successful load; item clicks index into it.
     */
    public List<ReportOrderDetailBean> mOrderList = new ArrayList<>();
    public LGListView mLGListView;
    public UserRepairListAdapter mUserRepairListAdapter;
    public Button mBtnReport;
    private ImageView ivSerch;
    private EditText edSearchBox;
    private SharedPreferences repairOrderFilter;
    /**
     * Search term for requests, where "" means no search.
     */
    private String searchname = "";
    /**
     * Company ids from the arguments, passed unchanged with every list request.
     */
    private String chosedCompanyids = "";

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_repair_userorderlist;
    }

    @Override
    protected void initViews(View paramView) {
        super.initViews(paramView);
        paramView.findViewById(R.id.llheader).setVisibility(View.VISIBLE);
        // getArguments() is dereferenced here, so the fragment must be started with an arguments
        // bundle.
        chosedCompanyids = getArguments().getString("chosedCompanyids");
        repairOrderFilter = getApplicationContext().getSharedPreferences("RepairOrderFilter", Context.MODE_PRIVATE);
        if (mUserRepairListAdapter == null) {
            mUserRepairListAdapter = new UserRepairListAdapter(getActivity(), 2017);
        }
        // A non-empty "search" argument clears every saved filter so only the search term applies;
        // it is used as given, not URL-encoded as on the search icon path.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("search"))) {
            repairOrderFilter.edit().clear().commit();
            searchname = getArguments().getString("search");
        }
        edSearchBox = (EditText) paramView.findViewById(R.id.edSearchBox);
        edSearchBox.addTextChangedListener(mTextWatcher);
        ivSerch = (ImageView) paramView.findViewById(R.id.ivSerch);
        mBtnReport = (Button) paramView.findViewById(R.id.btnReport);
        // The report button is hidden, though its click handler is still attached below.
        mBtnReport.setVisibility(View.GONE);
        mLGListView = (LGListView) paramView.findViewById(R.id.lgListView);
        mLGListView.setPullLoadEnable(true);
        mLGListView.setPullRefreshEnable(true);
        mLGListView.setXListViewListener(mOnLGListViewListener);
        mLGListView.setOnItemClickListener(mOnItemClickListener);
        // Requested before the button and icon listeners are set, using the filters and search
        // argument read above.
        mLGListView.requestFristPage();
        mBtnReport.setOnClickListener(this);
        ivSerch.setOnClickListener(this);

        // Lets onEventMainThread receive events until onDestroy unregisters the fragment.
        ManagedEventBus.getInstance().register(this);
        setRefresh();
        paramView.findViewById(R.id.llsearch).setVisibility(View.GONE);
    }


    @Override
    public String getHeaderTitle() {
        return "筛选结果";
    }


    @Override
    public void onClick(View v) {
        // The search icon trims and UTF-8 URL-encodes the box text, e.g. "a b" becomes "a+b", then
        // reloads from the first page; if encoding throws, the old searchname stays.
        switch (v.getId()) {
            case R.id.ivSerch:
                try {
                    searchname = URLEncoder.encode(edSearchBox.getText().toString().trim(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mLGListView.requestFristPage();
                break;
            case R.id.btnReport:
                // Opens UserOrderBaseFragment with no arguments.
                CommonFragmentActivity.startCommonActivity(getActivity(), UserOrderBaseFragment.class, true, null);
                break;
            default:
                break;
        }
    }


    public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
        @Override
        public void onRequest(final int pageIndex, int pageSize, final boolean isLoadMore) {

            final String ewayToken = UserManager.getInstance().getUserToken();
            final String loginid = UserManager.getInstance().getUserInfo().getLoginid();
            final String mFlag = repairOrderFilter.getString("CodeName", "");
            final String mDate = repairOrderFilter.getString("RepairDate", "");
            final String repairID = repairOrderFilter.getString("RepairName", "");
            final String typeid = repairOrderFilter.getString("RepairMajor", "");
            final String begindate = repairOrderFilter.getString("begindate", "");
            final String enddate = repairOrderFilter.getString("enddate", "");

            // Sends the same filter keys as RepairFilterOrderListFragment but no usertype, adds
            // chosedCompanyids, and passes "0" as a fixed argument.
            UserRepairHttpApi.requestUserOrderList(getActivity(), ewayToken, loginid, typeid, pageIndex, mFlag, mDate, repairID
                    , searchname, "0", chosedCompanyids, begindate, enddate, new OnCommonCallBack<ReportOrderListBean>() {

                        @Override
                        public void onSuccess(int statusCode, String msg, ReportOrderListBean t) {
                            // isAdded() is checked before getActivity(), so a reply arriving after
                            // detach does nothing.
                            if (!isAdded() || getActivity().isFinishing()) {
                                return;
                            }
                            //item为空代表没数据
                            if (t.isOptag()) {
                                // Both error paths show the reply's opmsg, not the msg argument:
                                // on page 1 as the error view, on later pages as a toast so loaded
                                // rows stay.
                                if (t.getOpjson() == null) {
                                    if (pageIndex == 1) {
                                        showError(t.getOpmsg());
                                    } else {
                                        showToast(t.getOpmsg());
                                    }
                                } else {
                                    showContent();
                                    mLGListView.refreshListDatas(t.getOpjson(), mUserRepairListAdapter);
                                    // mOrderList is taken from the list view rather than this
                                    // reply, so its indexes match the rows the list view holds.
                                    mOrderList = mLGListView.getData();
                                }
                            } else {
                                if (pageIndex == 1) {
                                    showError(t.getOpmsg());
                                } else {
                                    showToast(t.getOpmsg());
                                }
                            }
                        }

                        @Override
                        public void onFinsh() {
                            if (!isAdded() || getActivity().isFinishing()) {
                                return;
                            }
                            // Runs after success or failure to end both the refresh and the
                            // load-more indicators.
                            mLGListView.stopRefresh();
                            mLGListView.stopLoadMore();
                        }

                        @Override
                        public void onFail(int statusCode, String msg) {
                            if (!isAdded() || getActivity().isFinishing()) {
                                return;
                            }
                            // Network failures use the callback's msg, shown in the same
                            // page-dependent way.
                            if (pageIndex == 1) {
                                showError(msg);
                            } else {
                                showToast(msg);
                            }
                        }

                    });

        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            // An empty fresh load shows the error view; an empty load-more keeps the current rows.
            if (!isLoadMore) {
                showError("没有数据");
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only clearing the box resets the search and reloads; typed text waits for the search
            // icon.
            if ("".equals(s.toString())) {
                searchname = "";
                mLGListView.requestFristPage();
            }
        }
    };

    /******************
     * 以	下为	Item	的	点击	事件
     ************************/
    public AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
                                long arg3) {
            // Click positions run one ahead of mOrderList indexes, so position 1 opens the first
            // order.
            ReportOrderDetailBean reportOrderDetailBean = mOrderList.get(postion - 1);
            Bundle bundle = new Bundle();
            // The bundle's "jobid" is filled from the report's repairid.
            bundle.putString("jobid", reportOrderDetailBean.getRepairid());
            bundle.putInt("jobFlag", reportOrderDetailBean.getFlag());
            String flagName = reportOrderDetailBean.getFlagname();

            // Earlier job flow values are cleared before this order's four values are saved; the
            // booleans are stored as "true" or "false" text.
            AllCommonSpUtil.clearJobFloewProcessInfo(getActivity());
            AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "doFlow", reportOrderDetailBean.isDoFlow() + "");
            AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isChecking", reportOrderDetailBean.getIsChecking());
            AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isUserDefined", reportOrderDetailBean.isUserDefined() + "");
            AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isedit", reportOrderDetailBean.getIsedit() + "");
            // Orders whose status name is one of these three open the fault fill screen with their
            // ids and canoper value; any other status opens the detail screen with the whole bean.
            if (flagName.equals("待确认") || flagName.equals("已确认") || flagName.equals("挂单中")) {
                bundle.putString("canoperOrder", reportOrderDetailBean.getCanoper());
                bundle.putString("jobCode", reportOrderDetailBean.getRepairno());
                bundle.putString("EwayHistoryjobid", reportOrderDetailBean.getRepairid());
                bundle.putString("touserId", reportOrderDetailBean.getGroupid());
                CommonFragmentActivity.startCommonActivity(getActivity(), RepairFaultFillFragment.class, true, bundle);

            } else {
                bundle.putSerializable("userDetail", reportOrderDetailBean);
                CommonFragmentActivity.startCommonActivity(getActivity(), UserOrderDetailFragment.class, true, bundle);

            }
        }
    };


    /**
     * Any non-null OnEventRefresh reloads from the first page and writes a log line.
     */
    public void onEventMainThread(OnEventRefresh event) {
        if (event != null) {
            mLGListView.requestFristPage();
            LogCatUtil.ewayLog("开始刷新数据----------------userRepairListFragment");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ManagedEventBus.getInstance().unregister(this);
    }


    /**
     * 如果没数据请求第一页后如果报错重新设置刷新
     */
    private void setRefresh() {
        setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showProgress();
                mLGListView.requestFristPage();
            }
        });
    }


}
