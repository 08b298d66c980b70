/*
 * Shows the user's repair orders as a paged pull-to-refresh list, filtered by date range, search
 * text, type, creator and company. Every reload goes through requestTotalNum, which works out the
 * date range from shared preferences and fetches status counts. Only when that succeeds does it
 * call requestOrderList, which fetches the page in PageIndex and appends it to mOrderList. Pull
 * gestures, the search box, the toolbar button and event-bus events reset or advance PageIndex and
 * then start that same chain, and failures step PageIndex back. Other bus events open an order
 * after a workflow-status check, recall an order, or patch locally created orders in the list.
 */
package buiness.user.repair.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.model.bean.CheckFlowDetailsInfoBean;
import buiness.check.model.callback.OnEventClickContent;
import buiness.check.net.CheckHttpApi;
import buiness.repair.frament.RepairFaultFillFragment;
import buiness.repair.model.bean.EwayCountRepari;
import buiness.repair.model.bean.EwayCountRepariBean;
import buiness.repair.net.RepairHttpApi;
import buiness.sliding.model.PersonMessInfoBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.ui.MyFooter;
import buiness.system.ui.MyHeader;
import buiness.user.repair.adapter.UserRepairListMainAdapter;
import buiness.user.repair.model.bean.CreateOrderBean;
import buiness.user.repair.model.bean.RepairFilterEvent;
import buiness.user.repair.model.bean.ReportOrderBean;
import buiness.user.repair.model.bean.ReportOrderDetailBean;
import buiness.user.repair.model.bean.ReportOrderListBean;
import buiness.user.repair.model.callback.OnEventCallReBack;
import buiness.user.repair.model.callback.OnEventCallSelfCreate;
import buiness.user.repair.model.callback.OnEventRefresh;
import buiness.user.repair.net.UserRepairHttpApi;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import common.util.AllCommonSpUtil;
import common.util.TimeUtil;

import core.bean.BaseBeans;
import core.bean.EmptyOrderFilterEvent;
import core.manager.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 报修单列表
 */
public class UserOrderRepairListFragment extends EWayBaseFragment implements View.OnClickListener {
    private ListView lv;
    /**
     * The adapter is built on this same list instance and the field is never reassigned, so every
     * clear or addAll followed by notifyDataSetChanged updates the display.
     */
    private List<ReportOrderDetailBean> mOrderList = new ArrayList<ReportOrderDetailBean>();
    private UserRepairListMainAdapter mAdapter;

    /**
     * Static, so the value outlives one fragment instance: it is restored into the refresh view in
     * initViews and written only after a page-1 load finishes.
     */
    public static long lastRefreshTime;
    /**
     * One-based page number sent with the list request; 1 always comes with a cleared list, and
     * higher values append to what is already shown.
     */
    private int PageIndex = 1;
    /**
     * Read once in initViews and passed, together with loginid, to every request this fragment
     * makes.
     */
    private String ewayToken;
    private String loginid;
    /**
     * 搜一搜
     */
    private ImageView ivSerch;
    private EditText edSearchBox;

    private LinearLayout progressLl;
    private XRefreshView refreshView;
    private TextView tvToolBarTitle;
    /**
     * 筛选
     */
    private TextView tvToolBarRight;

    /**
     * Filter values sent with both the count request and the list request; set from
     * RepairFilterEvent and reset to empty strings when filters are cleared.
     */
    private String typeid = "";
    private String createman = "";
    /**
     * Holds the trimmed, URL-encoded search text, not the raw box contents.
     */
    private String searchValue = "";
    /**
     * True when the arguments carry a non-empty "WorkMainTips"; it selects the day defaults
     * ("first" = "-1") over the month defaults and today's range in requestTotalNum.
     */
    private boolean isComeFromMainTips = false;

    /**
     * Opens UserOrderBaseFragment with no arguments, whereas a row whose number shows failure
     * reopens the same screen with an mcreateOrderID bundle.
     */
    public Button mBtnReport;

    @Override
    protected int getContainerView() {
        return R.layout.user_order_listxrefr_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        // Stored filters are wiped before the defaults are written so that choices left from an
        // earlier visit do not carry over; the same reset appears in onClick and in the
        // EmptyOrderFilterEvent handler.
        AllCommonSpUtil.clearRepairListFilterInfo(getActivity());
        isComeFromMainTips = getArguments() != null && !TextUtils.isEmpty(getArguments().getString("WorkMainTips"));
        if (isComeFromMainTips) {
            AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "time", "day");
            AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "moudle", "1");
            AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "first", "-1");
        } else {
            AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "time", "month");
            AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "moudle", "1");
            AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "first", "0");
        }
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        lv = (ListView) paramView.findViewById(R.id.lv);
        progressLl = (LinearLayout) paramView.findViewById(R.id.progressLl);

        refreshView = (XRefreshView) paramView.findViewById(R.id.custom_view);
        mAdapter = new UserRepairListMainAdapter(getActivity(), mOrderList);
        refreshView.setCustomHeaderView(new MyHeader(getActivity()));
        refreshView.setCustomFooterView(new MyFooter(getActivity()));
        lv.setAdapter(mAdapter);
        // 设置是否可以下拉刷新
        refreshView.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        refreshView.setPullLoadEnable(true);
        // 设置上次刷新的时间
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        // 当disable下拉刷新时是否可以移动headerview
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Auto refresh makes the view start a refresh on its own, which reaches onRefresh below;
        // initViews sends no load request itself.
        refreshView.setAutoRefresh(true);
        refreshView.setMoveForHorizontal(true);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down always restarts from page 1 with an empty list before the
                // count-then-list chain runs.
                PageIndex = 1;
                mOrderList.clear();
                requestTotalNum();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request; if the chain fails,
                // stopPagingAfterFailure or the list onFail steps it back, so the next load-more
                // asks for the same page again.
                PageIndex++;
                requestTotalNum();
            }
        });
        edSearchBox = (EditText) paramView.findViewById(R.id.edSearchBox);
        edSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs on the IME send action or a hardware Enter key; returning false
                // leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    requestFilterResult();
                }
                return false;
            }
        });
        edSearchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box triggers a reload, here without search text; typing
                // non-empty text requests nothing until send, Enter or the search icon.
                if (TextUtils.isEmpty(s.toString())) {
                    searchValue = "";
                    stopLoading();
                    showLoading();
                    mOrderList.clear();
                    PageIndex = 1;
                    requestTotalNum();
                    LogCatUtil.ewayLog("开始刷新数据----------------userRepairListFragment");
                }
            }
        });
        ivSerch = (ImageView) paramView.findViewById(R.id.ivSerch);
        mBtnReport = (Button) paramView.findViewById(R.id.btnReport);
        tvToolBarTitle = (TextView) paramView.findViewById(com.ec.R.id.tvToolBarTitle);
        mBtnReport.setOnClickListener(this);
        ivSerch.setOnClickListener(this);
        // Registered on the bus so that the onEventMainThread methods below receive events;
        // onDestroy unregisters.
        ManagedEventBus.getInstance().register(this);
    }

    @Override
    public void initHeader(View paramView) {
        super.initHeader(paramView);
        tvToolBarRight = (TextView) paramView.findViewById(com.ec.R.id.tvToolBarRight);
        // The text of this button also serves as state: onClick compares it with "筛选", "重新筛选" and
        // "清除筛选" to choose between opening the filter screen and clearing filters.
        tvToolBarRight.setText("筛选");
        tvToolBarRight.setOnClickListener(this);
    }

    /**
     * 请求筛选结果
     */
    private void requestFilterResult() {
        try {
            // If encoding threw, searchValue would keep its previous value and the reload would
            // still run with it.
            searchValue = URLEncoder.encode(edSearchBox.getText().toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Shared reload pattern: restart the loading indicator, empty the list, go back to page 1,
        // then request counts, which in turn requests the list.
        stopLoading();
        showLoading();
        mOrderList.clear();
        PageIndex = 1;
        requestTotalNum();
        LogCatUtil.ewayLog("开始刷新数据----------------userRepairListFragment");
    }

    @Override
    public String getHeaderTitle() {
        return "报修单";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSerch:
                requestFilterResult();
                break;
            case R.id.btnReport:
                CommonFragmentActivity.startCommonActivity(getActivity(), UserOrderBaseFragment.class, true, null);
                break;
            case com.ec.R.id.tvToolBarRight:
                // getText returns a CharSequence, so the comparisons are written constant-first
                // with equals.
                if ("筛选".equals(tvToolBarRight.getText()) || "重新筛选".equals(tvToolBarRight.getText())) {
                    CommonFragmentActivity.startCommonActivity(getActivity(), UserRepairFilterFragment.class, true, null);
                } else if ("清除筛选".equals(tvToolBarRight.getText())) {
                    tvToolBarTitle.setText("报修单");
                    tvToolBarRight.setText("筛选");
                    AllCommonSpUtil.clearRepairListFilterInfo(getActivity());
                    if (isComeFromMainTips) {
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "time", "day");
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "moudle", "1");
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "first", "-1");
                    } else {
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "time", "month");
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "moudle", "1");
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "first", "0");
                    }
                    // Clearing the field filters here matters because requestTotalNum and
                    // requestOrderList read these fields, not the preferences, for type, creator
                    // and company.
                    typeid = "";
                    createman = "";
                    companyids = "";
                    stopLoading();
                    showLoading();
                    mOrderList.clear();
                    PageIndex = 1;
                    requestTotalNum();
                    LogCatUtil.ewayLog("开始刷新数据----------------userRepairListFragment");
                }
                break;
            default:
                break;
        }
    }

    private String beginDate = "";
    private String endDate = "";
    private String companyids = "";

    /**
     * Resolves the date range, requests status counts and, only on success, requests the list
     * page, so the list is never fetched without fresh counts.
     */
    public void requestTotalNum() {
        String strTemptime = AllCommonSpUtil.getRepairListFilterInfo(getActivity(), "timerange");
        // A stored "timerange" has the form "begin=end"; for example "A=B" gives beginDate A and
        // endDate B, and it takes precedence over the separate beginDate and endDate keys.
        if (!TextUtils.isEmpty(strTemptime)) {
            String times[] = strTemptime.split("=");
            beginDate = times[0];
            endDate = times[1];
        } else {
            beginDate = AllCommonSpUtil.getRepairListFilterInfo(getActivity(), "beginDate");
            endDate = AllCommonSpUtil.getRepairListFilterInfo(getActivity(), "endDate");
        }
        // Falls back only when both dates are empty: today from 00:00:00 to 23:59:59 when opened
        // from the main tips, otherwise from the getMonthNumV2(0, 0) date at 00:00:00 to the
        // getMonthNumV2(0, 1) date at 23:59:59.
        if (TextUtils.isEmpty(beginDate) && TextUtils.isEmpty(endDate)) {
            if (isComeFromMainTips) {
                beginDate = TimeUtil.getDayNumV2(0) + " 00:00:00";
                endDate = TimeUtil.getDayNumV2(0) + " 23:59:59";
            } else {
                beginDate = TimeUtil.getMonthNumV2(0, 0) + " 00:00:00";
                endDate = TimeUtil.getMonthNumV2(0, 1) + " 23:59:59";
            }
        }
        RepairHttpApi.requestRepaiCountNum(getActivity(), ewayToken, loginid, searchValue, beginDate, endDate, 1402, typeid, createman, companyids, new OnCommonCallBack<EwayCountRepariBean>() {
            @Override
            public void onSuccess(int statusCode, String msg,
                                  EwayCountRepariBean mEwayCountRepariBean) {
                if (mEwayCountRepariBean != null && mEwayCountRepariBean.isOptag()) {
                    // Only the first element of opjson is used; its six counts are saved to
                    // preferences under fixed keys before the list request starts.
                    if (mEwayCountRepariBean != null && mEwayCountRepariBean.getOpjson().size() > 0) {
                        EwayCountRepari mEwayCountRepari = mEwayCountRepariBean.getOpjson().get(0);
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "allcount", mEwayCountRepari.getAllcount());
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "dwxcount", mEwayCountRepari.getDwxcount());
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "wxzcount", mEwayCountRepari.getWxzcount());
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "ywxcount", mEwayCountRepari.getYwxcount());
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "ycdcount", mEwayCountRepari.getYcdcount());
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "dqrcount", mEwayCountRepari.getDqrcount());
                        requestOrderList();
                    } else {
                        stopLoading();
                        showToast("数据异常！");
                        stopPagingAfterFailure();
                    }
                } else {
                    // A response without optag ends the gesture silently: the progress area is
                    // hidden, the list shown and the page stepped back or the header closed.
                    stopLoading();
                    progressLl.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    stopPagingAfterFailure();
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
                showToast(msg);
                showToast(msg);
                progressLl.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                stopPagingAfterFailure();
            }

            @Override
            public void onFinsh() {

            }
        });
    }

    /**
     * 获取列表数据
     */
    public void requestOrderList() {
        // The module value comes from preferences, where every filter reset stores "1".
        String moudle = AllCommonSpUtil.getRepairListFilterInfo(getActivity(), "moudle");
        // Captured because the PageIndex field can change before onFinsh runs, for example by the
        // decrement in onFail or by a new reload.
        final int requestPage = PageIndex;
        UserRepairHttpApi.requestUserOrderListV2(getActivity(), ewayToken, loginid, PageIndex, searchValue, "0", beginDate, endDate, moudle, typeid, createman, companyids, new OnCommonCallBack<ReportOrderListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, ReportOrderListBean t) {
                stopLoading();
                progressLl.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // Any response reaching here hides the progress area first, so the list becomes
                // visible whether or not data arrived.
                if (t.isOptag()) {
                    if (t.getOpjson() == null) {
                        showToast(t.getOpmsg());
                    } else {
                        if (t.getOpjson().size() == 0 && PageIndex > 1) {
                            showToast("没有数据");
                        }
                        // Ten is taken as the page size: a page of 7 rows disables load-more and
                        // one of 10 enables it, so the user can only pull for more after a full
                        // page.
                        if (t.getOpjson().size() >= 0 && t.getOpjson().size() < 10) {
                            refreshView.setPullLoadEnable(false);
                        } else {
                            refreshView.setPullLoadEnable(true);
                        }
                        // An empty first page gets one placeholder bean with flagname
                        // "takeposition", so the list holds a single row instead of none.
                        if (t.getOpjson().size() == 0 && PageIndex == 1) {
                            ReportOrderDetailBean temb = new ReportOrderDetailBean();
                            temb.setFlagname("takeposition");
                            t.getOpjson().add(temb);
                        }
                        // Appending is correct only because every page-1 request is preceded by
                        // mOrderList.clear().
                        mOrderList.addAll(t.getOpjson());
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(t.getOpmsg());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
                showToast(msg);
                // Undoes the advance made by onLoadMore so the next pull retries the same page;
                // page 1 is never decremented below 1 here.
                if (PageIndex > 1) {
                    PageIndex--;
                }
            }

            @Override
            public void onFinsh() {
                stopLoading();
                progressLl.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // The page this request was made for tells which gesture started it. Page 1 closes the refresh
                // header, and later pages close the load-more footer. Both are closed 100 ms later
                // on the main thread. The shared refresh time is stored only after a full refresh.
                if (requestPage == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.stopRefresh();
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }
                    }, 100);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.stopLoadMore();
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * 获取筛选条件
     *
     * @param event 事件
     */
    public void onEventMainThread(RepairFilterEvent event) {
        // The event carries type, creator and company; the dates still come from preferences in
        // requestTotalNum. The title and button text switch to the filtered state before reloading
        // from page 1.
        if (event != null) {
            tvToolBarTitle.setText("筛选结果");
            tvToolBarRight.setText("重新筛选");

            typeid = event.getTypeid();
            createman = event.getCreateman();
            companyids = event.getCompanyids();
            stopLoading();
            showLoading();
            mOrderList.clear();
            PageIndex = 1;
            requestTotalNum();
            LogCatUtil.ewayLog("开始刷新数据----------------userRepairListFragment");
        }
    }

    public void onEventMainThread(OnEventClickContent event) {
        if (event != null) {
            // The position is an index into mOrderList and must be valid when the event arrives,
            // since requestGetFlowsInfoData reads it directly.
            requestGetFlowsInfoData(event.getPosition());
        }
    }

    public void onEventMainThread(EmptyOrderFilterEvent event) {
        // Performs the same reset as the "清除筛选" button: defaults restored by origin, filter fields
        // emptied, reload from page 1.
        if (event != null) {
            tvToolBarTitle.setText("报修单");
            tvToolBarRight.setText("筛选");
            AllCommonSpUtil.clearRepairListFilterInfo(getActivity());
            if (isComeFromMainTips) {
                AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "time", "day");
                AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "moudle", "1");
                AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "first", "-1");
            } else {
                AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "time", "month");
                AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "moudle", "1");
                AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "first", "0");
            }
            typeid = "";
            createman = "";
            companyids = "";
            stopLoading();
            showLoading();
            mOrderList.clear();
            PageIndex = 1;
            requestTotalNum();
            LogCatUtil.ewayLog("开始刷新数据----------------userRepairListFragment");
        }
    }

    public void onEventMainThread(OnEventRefresh event) {
        // Reloads from page 1 while keeping the current search text and filters.
        if (event != null) {
            stopLoading();
            showLoading();
            mOrderList.clear();
            PageIndex = 1;
            requestTotalNum();
            LogCatUtil.ewayLog("开始刷新数据----------------userRepairListFragment");
        }
    }

    public void onEventMainThread(OnEventCallReBack event) {
        // The recall request is sent first; the flag only changes when the event asks for a
        // refresh, and nothing in this class sets it back to false.
        if (event != null && !TextUtils.isEmpty(event.getRepairid())) {
            requestOrderReback(event.getRepairid());
            if(event.isFresh()) isFresh = event.isFresh();
        }
    }
    /**
     * When true, a successful recall reloads the list from page 1.
     */
    boolean isFresh = false;
    /**
     * Locally created orders are kept in preferences as a JSON array of CreateOrderBean and
     * matched by mcreateOrderID. State "0" drops the entry and reloads, "1" marks it failed in
     * storage and in the visible row, and "2" inserts a temporary row at the top.
     */
    public void onEventMainThread(OnEventCallSelfCreate event) {
        if (event != null) {
            LogCatUtil.ewayLog("OnEventCallSelfCreate-------" + event.toString());
            if ("0".equals(event.getState())) {
                String dataListjson = AllCommonSpUtil.getRepairOrderCreateInfoState(getActivity());
                List<CreateOrderBean> temparry = JSON.parseArray(dataListjson, CreateOrderBean.class);
                for (int i = 0; i < temparry.size(); i++) {
                    if (event.getMcreateOrderID() == temparry.get(i).getDatajson().getMcreateOrderID()) {
                        // Stepping i back after a removal makes the loop check the element that
                        // shifted into slot i; with matches at 2 and 3, both are removed.
                        temparry.remove(i);
                        i--;
                    }
                }
                // The filtered array is written back as JSON so that later events see the same
                // stored list.
                AllCommonSpUtil.savaRepairOrderCreateInfoState(getActivity(), JsonUtils.shareJsonUtils().parseObj2Json(temparry));
                stopLoading();
                showLoading();
                mOrderList.clear();
                PageIndex = 1;
                requestTotalNum();
                LogCatUtil.ewayLog("开始刷新数据----------------userRepairListFragment");
            } else if ("1".equals(event.getState())) {
                String dataListjson = AllCommonSpUtil.getRepairOrderCreateInfoState(getActivity());
                List<CreateOrderBean> temparry = JSON.parseArray(dataListjson, CreateOrderBean.class);
                for (int i = 0; i < temparry.size(); i++) {
                    if (event.getMcreateOrderID() == temparry.get(i).getDatajson().getMcreateOrderID()) {
                        temparry.get(i).getDatajson().setOrderState("1");
                    }
                }
                AllCommonSpUtil.savaRepairOrderCreateInfoState(getActivity(), JsonUtils.shareJsonUtils().parseObj2Json(temparry));
                // The visible row was given this string form of the id as its repairid when it was
                // inserted under state "2", which is how it is found here.
                String tempid = event.getMcreateOrderID() + "";
                for (int i = 0; i < mOrderList.size(); i++) {
                    if (tempid.equals(mOrderList.get(i).getRepairid())) {
                        // The replacement text contains "失败", which requestGetFlowsInfoData checks
                        // to reopen the order in UserOrderBaseFragment for editing.
                        mOrderList.get(i).setRepairno("报修失败,请进入此单重新编辑...");
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else if ("2".equals(event.getState())) {
                CreateOrderBean createOrderBeanTemp = event.getmCreateOrderBean();
                ReportOrderBean reportOrderBean = createOrderBeanTemp.getDatajson();
                ReportOrderDetailBean tempbean = new ReportOrderDetailBean();
                tempbean.setRepairname(reportOrderBean.getFaulttypename());
                tempbean.setCompanyname(UserManager.getInstance().getUserInfo().getAreaname());
                tempbean.setRepaircompanyname(reportOrderBean.getCompanynameTemp());
                tempbean.setFlag(2003);
                tempbean.setFlagname("待接单");
                tempbean.setTradetypename(reportOrderBean.getTradetypename());
                // This text contains "单号", so a tap on the row only shows the "please wait" toast
                // until a reload replaces the row.
                tempbean.setRepairno("单号生成中...");
                tempbean.setRepairid(reportOrderBean.getMcreateOrderID() + "");
                tempbean.setCreatedate(reportOrderBean.getTimetemp());
                // Inserted at index 0 so that the newest local order appears first without a
                // server request.
                mOrderList.add(0, tempbean);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void requestOrderReback(String repairid) {
        // The server message is shown on success; a reload follows only when isFresh was set by an
        // earlier OnEventCallReBack.
        RepairHttpApi.requestRepaiReBack(getActivity(), ewayToken, loginid, repairid, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans mEwayCountRepariBean) {
                stopLoading();
                if (mEwayCountRepariBean != null) {
                    showToast(mEwayCountRepariBean.getOpmsg());
                    if(isFresh){
                        stopLoading();
                        showLoading();
                        mOrderList.clear();
                        PageIndex = 1;
                        requestTotalNum();
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
                showToast(msg);
            }

            @Override
            public void onFinsh() {

            }
        });
    }

    /**
     * The order is taken from mOrderList when the request is sent, so a later change of the list
     * does not alter which order the response opens.
     */
    public void requestGetFlowsInfoData(final int position) {
        // The tapped row's workflow status is fetched first; the four flags it returns are saved
        // to preferences before the next screen is chosen and opened.
        final ReportOrderDetailBean Order = mOrderList.get(position);
        CheckHttpApi.requestGetCheckFlowStatus(getActivity(), ewayToken, loginid, Order.getRepairid(), "repair", new OnCommonCallBack<CheckFlowDetailsInfoBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, CheckFlowDetailsInfoBean checkFlowDetailsInfoBean) {
                // The response arrives asynchronously, so nothing is saved or opened unless the
                // fragment is still attached and its activity is not finishing.
                if (isAdded() && !getActivity().isFinishing() && checkFlowDetailsInfoBean != null && checkFlowDetailsInfoBean.isOptag()) {
                    AllCommonSpUtil.clearJobFloewProcessInfo(getActivity());
                    AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "doFlow", checkFlowDetailsInfoBean.getOpjson().isDoFlow() + "");
                    AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isChecking", checkFlowDetailsInfoBean.getOpjson().getIsChecking() + "");
                    AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isUserDefined", checkFlowDetailsInfoBean.getOpjson().isUserDefined() + "");
                    AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isedit", checkFlowDetailsInfoBean.getOpjson().getIsedit() + "");
                    Bundle bundle = new Bundle();
                    bundle.putString("jobid", Order.getRepairid());
                    bundle.putInt("jobFlag", Order.getFlag());
                    String flagName = Order.getFlagname();
                    // Rows in these three states open RepairFaultFillFragment with extra order
                    // fields; all other rows fall through to the checks on the order number text.
                    if (flagName.equals("待确认") || flagName.equals("已确认") || flagName.equals("挂单中")) {
                        bundle.putString("canoperOrder", Order.getCanoper());
                        bundle.putString("jobCode", Order.getRepairno());
                        bundle.putString("EwayHistoryjobid", Order.getRepairid());
                        bundle.putString("touserId", Order.getGroupid());
                        AllCommonSpUtil.saveSignAddrkWaterInfo(getActivity(), Order.getSignAddr());
                        String json = AllCommonSpUtil.getLoginPersonInfo(getActivity());
                        String supercompany = "";
                        try {
                            PersonMessInfoBean personMessInfotemp = JSON.parseObject(json, PersonMessInfoBean.class);
                            // Any parse failure leaves supercompany empty, so the saved value
                            // becomes "-" followed by the company name.
                            supercompany = personMessInfotemp.getOpjson().getSupcompanyname();
                        } catch (Exception e) {

                        }
                        String strtemp = supercompany + "-" + Order.getCompanyname();
                        AllCommonSpUtil.saveOwershipRepairWaterInfo(getActivity(), strtemp);
                        CommonFragmentActivity.startCommonActivity(getActivity(), RepairFaultFillFragment.class, true, bundle);
                    } else {
                        // The order of the checks matters: "单号" marks a row still waiting for its
                        // number (state "2"), "失败" marks a failed local creation (state "1"), and
                        // anything else opens the detail screen with the bean itself.
                        if (Order.getRepairno().contains("单号")) {
                            Toast.makeText(getActivity(), "单号生成中，请稍后...", Toast.LENGTH_SHORT).show();
                        } else if (Order.getRepairno().contains("失败")) {
                            String tempid = Order.getRepairid();
                            Bundle mbundle = new Bundle();
                            mbundle.putString("mcreateOrderID", tempid);
                            CommonFragmentActivity.startCommonActivity(getActivity(), UserOrderBaseFragment.class, true, mbundle);
                        } else {
                            bundle.putSerializable("userDetail", Order);
                            CommonFragmentActivity.startCommonActivity(getActivity(), UserOrderDetailFragment.class, true, bundle);
                        }
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // A fixed retry message is shown instead of the server message, and nothing is
                // opened.
                showToast("请求失败，请稍后重试");
            }

            @Override
            public void onFinsh() {

            }
        });
    }

    /**
     * Ends the current gesture after a failure: page 1 closes the refresh header, while a later
     * page steps back first, so a failure on page 3 leaves PageIndex at 2 and the next load-more
     * asks for page 3 again.
     */
    private void stopPagingAfterFailure() {
        if (PageIndex == 1) {
            refreshView.stopRefresh();
        } else {
            PageIndex--;
            refreshView.stopLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed fragment and from touching its
        // views.
        ManagedEventBus.getInstance().unregister(this);
    }
}
