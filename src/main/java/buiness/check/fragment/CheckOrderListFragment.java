/*
 * Shows a paged, searchable and filterable list of check orders, and sends a tapped order to a
 * detail screen or a job activity. Every load goes through requestTotalNum. It settles the date
 * range from the filter preferences, fetches status counts into those preferences, and only then
 * calls requestCheckOrderListV2 for the page, which reuses the dates left in the fields. The
 * search box, toolbar button, retry button, pull gestures and event-bus events all feed into that
 * same path, usually after resetting the list to page 1 with 10 rows. The filter state lives in
 * AllCommonSpUtil preferences, which the fragment rewrites with defaults for its entry mode
 * whenever it starts or filters are cleared.
 */
package buiness.check.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.check.adapter.CheckOrderAdapter;
import buiness.check.boxcheck.activity.BoxCheckJobMainActivity;
import buiness.check.model.bean.CheckFlowDetailsInfoBean;
import buiness.check.model.bean.CheckOrderBean;
import buiness.check.model.bean.CheckOrderListBean;
import buiness.check.model.callback.CheckFilterEvent;
import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.check.model.callback.OnEventClickContent;
import buiness.check.net.CheckHttpApi;
import buiness.repair.net.RepairHttpApi;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.check.bean.EwayCheckRepari;
import buiness.user.check.bean.EwayCountCheckBean;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.listview.LGListView;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import common.util.AllCommonSpUtil;
import common.util.TimeUtil;

import core.bean.EmptyOrderFilterEvent;
import core.manager.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered on ManagedEventBus from initViews until onDestroy, so the onEventMainThread methods
 * below receive refresh, filter, clear-filter and row-click events only in that span.
 */
public class CheckOrderListFragment extends EWayProgressFragment implements View.OnClickListener {
    public LGListView mLGListView;
    private TextView tvToolBarTitle;
    private TextView tvToolBarRight;
    private ImageView mImgSerch;
    private EditText mEtSearch;
    /**
     * Search text as sent to the server: URL-encoded UTF-8 by requestFilterResult and reset to
     * empty when the box is cleared; empty means no keyword.
     */
    private String searchname = "";
    public CheckOrderAdapter mCheckOrderAdapter;
    /**
     * ewayToken and loginid are read from UserManager at the end of initViews and passed on every
     * request, so no load may start before initViews has run.
     */
    String ewayToken;
    String loginid;
    /**
     * Starts as an empty list, but after each successful page it is replaced by whatever
     * mLGListView.getData() returns; the reset paths clear it, and requestGetFlowsInfoData indexes
     * it by clicked position.
     */
    public List<CheckOrderBean> mCheckOrderList = new ArrayList<>();
    /**
     * Date range computed by requestTotalNum on each load and read afterwards by
     * requestCheckOrderListV2, so the list request uses the range the counts were fetched for.
     */
    String beginDate;
    String endDate;
    /**
     * True when the arguments carry a non-empty WorkMainTips string; together with
     * comFromMainTipsTodayOrMonth ("1" or "2") it picks the default filter values and the fallback
     * date range.
     */
    private boolean isComeFromMainTips;
    private String comFromMainTipsTodayOrMonth = "";
    /**
     * mCheckOrderListData receives a dash-joined id string after each page, while customerinfo and
     * companyid are wiped in initViews and handed to the adapter.
     */
    private SharedPreferences mCheckOrderListData;
    private SharedPreferences customerinfo;
    private SharedPreferences companyid;
    /**
     * Filter ids taken from the last CheckFilterEvent; empty strings mean no filter, and both
     * clear-filter paths restore them to empty.
     */
    private String faulttypeid = "";
    private String typeid = "";
    @Override
    protected void initViews(View paramView) {
        super.initViews(paramView);
        // Clears any filter left from an earlier visit, then writes the defaults for this entry
        // mode: day with first -1 for mode 1, month with first -2 for mode 2, and month with first
        // 0 for a normal entry, with moudle 1 each time. A main-tips entry with any other mode
        // gets nothing written after the clear.
        AllCommonSpUtil.clearCheckListFilterInfo(getActivity());
        isComeFromMainTips = getArguments() != null && !TextUtils.isEmpty(getArguments().getString("WorkMainTips"));
        if (isComeFromMainTips) {
            comFromMainTipsTodayOrMonth = getArguments().getString("comFromMainTipsTodayOrMonth");
            if ("1".equals(comFromMainTipsTodayOrMonth)) {
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "day");
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "-1");
            } else if ("2".equals(comFromMainTipsTodayOrMonth)) {
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "month");
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "-2");
            }
        } else {
            AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "month");
            AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
            AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "0");
        }
        // mCheckOrderListData is not cleared here, so its stored string stays until the next
        // successful page overwrites it.
        mCheckOrderListData = getApplicationContext().getSharedPreferences("mCheckOrderListData", Context.MODE_PRIVATE);
        customerinfo = getApplicationContext().getSharedPreferences("customerinfo", Context.MODE_PRIVATE);
        // Both preference files are emptied with commit before the adapter is built on them, so a
        // value from an earlier visit, such as the employee token stored on a row click, does not
        // carry into this list.
        customerinfo.edit().clear().commit();
        companyid = getApplicationContext().getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
        companyid.edit().clear().commit();
        // The adapter is built only once; if initViews runs again, the existing adapter and its
        // preferences are kept.
        if (mCheckOrderAdapter == null) {
            mCheckOrderAdapter = new CheckOrderAdapter(getActivity(), companyid, customerinfo);
        }
        tvToolBarTitle = (TextView) paramView.findViewById(com.ec.R.id.tvToolBarTitle);
        mImgSerch = (ImageView) paramView.findViewById(R.id.ivSerch);
        mEtSearch = (EditText) paramView.findViewById(R.id.etSearch);
        mImgSerch.setOnClickListener(this);
        mLGListView = (LGListView) paramView.findViewById(R.id.lgListView);
        // Pull gestures call mOnLGListViewListener, whose onRequest goes through requestTotalNum
        // like every other load.
        mLGListView.setPullLoadEnable(true);
        mLGListView.setPullRefreshEnable(true);
        mLGListView.setXListViewListener(mOnLGListViewListener);
        setRefresh();
        ManagedEventBus.getInstance().register(this);
        // The search key on the soft keyboard runs the same search as the icon; returning false
        // leaves the default handling of the action in place.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestFilterResult();
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box triggers a reload; typing alone never requests, and a
                // non-empty keyword is sent only through the search key or icon. Clearing resets
                // searchname and reloads page 1 with no keyword.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    searchname = "";
                    stopLoading();
                    showLoading();
                    LogCatUtil.ewayLog("===========================开启动画-------------");
                    mLGListView.setPullLoadEnable(true);
                    mLGListView.setPullRefreshEnable(true);
                    // Reset sequence shared by every reload path: restart the loading view,
                    // re-enable both pull directions, set page 1 with 10 rows, drop the shown
                    // rows, then fetch page 1.
                    mLGListView.initPageInfo(1, 10);
                    mCheckOrderList.clear();
                    mCheckOrderAdapter.notifyDataSetChanged();
                    requestTotalNum(1);
                }
            }
        });
        // Token and login id are read after the listeners are set but before the first load, which
        // needs both.
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        requestTotalNum(1);
    }

    @Override
    public void onClick(View v) {
        // The toolbar right text doubles as state. The filter and re-filter labels open
        // CheckFilterFragment, while the clear-filter label restores the entry-mode defaults
        // exactly as initViews does and reloads page 1.
        switch (v.getId()) {
            case R.id.ivSerch://搜索
                requestFilterResult();
                break;
            case com.ec.R.id.tvToolBarRight:
                if ("筛选".equals(tvToolBarRight.getText()) || "重新筛选".equals(tvToolBarRight.getText())) {
                    CommonFragmentActivity.startCommonActivity(getActivity(), CheckFilterFragment.class, true, null);
                } else if ("清除筛选".equals(tvToolBarRight.getText())) {//清除筛选条件
                    tvToolBarTitle.setText("保养单");
                    tvToolBarRight.setText("筛选");
                    AllCommonSpUtil.clearCheckListFilterInfo(getActivity());
                    if (isComeFromMainTips) {
                        comFromMainTipsTodayOrMonth = getArguments().getString("comFromMainTipsTodayOrMonth");
                        if ("1".equals(comFromMainTipsTodayOrMonth)) {
                            AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "day");
                            AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
                            AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "-1");
                        } else if ("2".equals(comFromMainTipsTodayOrMonth)) {
                            AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "month");
                            AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
                            AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "-2");
                        }
                    } else {
                        AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "month");
                        AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
                        AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "0");
                    }
                    // Filter ids are emptied too, so the reload requests counts and rows with no
                    // filter.
                    faulttypeid = "";
                    typeid = "";
                    stopLoading();
                    showLoading();
                    LogCatUtil.ewayLog("===========================开启动画-------------");
                    mLGListView.setPullLoadEnable(true);
                    mLGListView.setPullRefreshEnable(true);
                    mLGListView.initPageInfo(1, 10);
                    mCheckOrderList.clear();
                    mCheckOrderAdapter.notifyDataSetChanged();
                    requestTotalNum(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initHeader(View paramView) {
        super.initHeader(paramView);
        // tvToolBarRight is bound here in initHeader, not in initViews, and onClick reads its text
        // to choose an action.
        tvToolBarRight = (TextView) paramView.findViewById(com.ec.R.id.tvToolBarRight);
        tvToolBarRight.setText("筛选");
        tvToolBarRight.setOnClickListener(this);
    }


    @Override
    public String getHeaderTitle() {
        return "保养单";
    }

    /**
     * onRequest ignores pageSize and isLoadMore and refetches the counts before every page, so
     * pulling up for more rows reloads the counts as well.
     */
    public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {

        @Override
        public void onRequest(int pageIndex, int pageSize, boolean isLoadMore) {
            requestTotalNum(pageIndex);
        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            // An empty first load shows the error view; an empty load-more leaves the shown rows
            // in place.
            if (!isLoadMore) {
                showError("没有数据");
            }
        }
    };

    public void requestTotalNum(final int pageIndex) {
        // A stored timerange "A=B" gives beginDate A and endDate B; otherwise the separate
        // beginDate and endDate keys are read.
        String strTemptime = AllCommonSpUtil.getCheckListFilterInfo(getActivity(), "timerange");
        if (!TextUtils.isEmpty(strTemptime)) {
            String times[] = strTemptime.split("=");
            beginDate = times[0];
            endDate = times[1];
        } else {
            beginDate = AllCommonSpUtil.getCheckListFilterInfo(getActivity(), "beginDate");
            endDate = AllCommonSpUtil.getCheckListFilterInfo(getActivity(), "endDate");
        }
        // Fallback applies only when both ends are empty. Mode 1 uses today from 00:00:00 to
        // 23:59:59; mode 2 and a normal entry use the dates TimeUtil.getMonthNumV2 gives for (0,0)
        // and (0,1) with the same clock times. A main-tips entry with any other mode keeps both
        // empty.
        if (TextUtils.isEmpty(beginDate) && TextUtils.isEmpty(endDate)) {
            if (isComeFromMainTips) {//从工作首页过来的
                if ("1".equals(comFromMainTipsTodayOrMonth)) {
                    beginDate = TimeUtil.getDayNumV2(0) + " 00:00:00";
                    endDate = TimeUtil.getDayNumV2(0) + " 23:59:59";
                } else if ("2".equals(comFromMainTipsTodayOrMonth)) {
                    beginDate = TimeUtil.getMonthNumV2(0, 0) + " 00:00:00";
                    endDate = TimeUtil.getMonthNumV2(0, 1) + " 23:59:59";
                }
            } else {//其他首页进来的
                beginDate = TimeUtil.getMonthNumV2(0, 0) + " 00:00:00";
                endDate = TimeUtil.getMonthNumV2(0, 1) + " 23:59:59";
            }
        }
        // Counts come first, and the list request is made only from the success branch, after all
        // six counts are saved.
        RepairHttpApi.requestChekcCountNum(getActivity(), ewayToken, loginid, searchname, beginDate, endDate, faulttypeid, typeid, ""
                ,new OnCommonCallBack<EwayCountCheckBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, EwayCountCheckBean mEwayCountRepariBean) {
                        // The callback may arrive after the fragment is detached; it then returns
                        // without touching views.
                        if (!isAdded() || getActivity().isFinishing()) {
                            return;
                        }
                        // A false optag or an empty opjson ends the load with stopped indicators
                        // and a toast, without showing the error view even on page 1.
                        if (mEwayCountRepariBean.isOptag()) {
                            if (mEwayCountRepariBean != null && mEwayCountRepariBean.getOpjson().size() > 0) {
                                EwayCheckRepari mEwayCountRepari = mEwayCountRepariBean.getOpjson().get(0);
                                // Each count is stored as a string under its own key in the filter
                                // preferences, next to the filter values.
                                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "allcount", mEwayCountRepari.getAllcount());
                                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "dbycount", mEwayCountRepari.getDbycount());
                                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "byzcount", mEwayCountRepari.getByzcount());
                                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "ybycount", mEwayCountRepari.getYbycount());
                                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "cancel", mEwayCountRepari.getCancel());
                                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "dqrcount", mEwayCountRepari.getDqrcount());
                                LogCatUtil.ewayLog(mEwayCountRepari.toString() + "--------");
                                requestCheckOrderListV2(pageIndex);
                            } else {
                                stopLoading();
                                mLGListView.stopRefresh();
                                mLGListView.stopLoadMore();
                                showToast("数据异常！");
                            }
                        } else {
                            stopLoading();
                            mLGListView.stopRefresh();
                            mLGListView.stopLoadMore();
                            showToast(msg);
                        }
                    }

                    // A failed counts request shows a toast; only a failed first page also shows the
                    // error view, so rows already loaded stay visible.
                    @Override
                    public void onFail(int statusCode, String msg) {
                        if (!isAdded() || getActivity().isFinishing()) {
                            return;
                        }
                        stopLoading();
                        mLGListView.stopRefresh();
                        mLGListView.stopLoadMore();
                        showToast(msg);
                        if (pageIndex == 1) {
                            showError(msg);
                        }
                    }

                    @Override
                    public void onFinsh() {

                    }
                });
    }

    /**
     * 保养单列表接口
     */
    private void requestCheckOrderListV2(final int pagenum) {
        // moudle comes from the filter preferences, where initViews and the clear paths write 1 as
        // its default.
        String moudle = AllCommonSpUtil.getCheckListFilterInfo(getActivity(), "moudle");

        CheckHttpApi.requestCheckOrderListV2(getActivity(), ewayToken, loginid, pagenum, searchname, "0", beginDate, endDate, moudle,
                faulttypeid, typeid, "",new OnCommonCallBack<CheckOrderListBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, CheckOrderListBean checkOrderListBean) {
                        // Stopping the pull indicators is left to onFinsh; this branch handles
                        // only content and errors.
                        if (isAdded() && !getActivity().isFinishing()) {
                            stopLoading();
                            if (checkOrderListBean.isOptag()) {
                                if (checkOrderListBean.getOpjson() != null) {
                                    showContent();
                                    // An empty page is turned into one placeholder row whose
                                    // checkno is "takeposition" before it is handed to the list
                                    // view.
                                    if (checkOrderListBean.getOpjson().size() == 0) {
                                        CheckOrderBean temb = new CheckOrderBean();
                                        temb.setCheckno("takeposition");
                                        checkOrderListBean.getOpjson().add(temb);
                                    }
                                    mLGListView.refreshListDatas(checkOrderListBean.getOpjson(), mCheckOrderAdapter);
                                    mCheckOrderList = mLGListView.getData();
                                    // Builds "0" plus "-" and checkid for each row with recordflag
                                    // 2007 or 2009, scanning whatever getData returns, not only
                                    // the new page. For example, rows with ids 15 (2007), 22
                                    // (2009) and 30 (2003) give "0-15-22".
                                    String mcheckorderdata = "0";
                                    for (int i = 0; i < mCheckOrderList.size(); i++) {
                                        if (mCheckOrderList.get(i) != null) {
                                            if (mCheckOrderList.get(i).getRecordflag() == 2007 || mCheckOrderList.get(i).getRecordflag() == 2009) {
                                                mcheckorderdata = mcheckorderdata + "-" + mCheckOrderList.get(i).getCheckid();
                                            }
                                        }
                                    }
                                    mCheckOrderListData.edit().putString("mCheckOrderListData", mcheckorderdata).commit();
                                } else {
                                    setErrorToast(msg, pagenum);
                                }
                            } else {
                                setErrorToast(msg, pagenum);
                            }
                        }
                    }

                    @Override
                    public void onFinsh() {
                        if (isAdded() && !getActivity().isFinishing()) {
                            mLGListView.stopRefresh();
                            mLGListView.stopLoadMore();
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        if (isAdded() && !getActivity().isFinishing()) {
                            stopLoading();
                            setErrorToast(msg, pagenum);
                        }
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Encodes the trimmed box text as UTF-8 for the request; if encoding throws, searchname keeps
     * its previous value. The common page-1 reset follows.
     */
    private void requestFilterResult() {
        try {
            searchname = URLEncoder.encode(mEtSearch.getText().toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        stopLoading();
        showLoading();
        LogCatUtil.ewayLog("===========================开启动画-------------");
        mLGListView.setPullLoadEnable(true);
        mLGListView.setPullRefreshEnable(true);
        mLGListView.initPageInfo(1, 10);
        mCheckOrderList.clear();
        mCheckOrderAdapter.notifyDataSetChanged();
        requestTotalNum(1);
    }

    /**
     * 根据pageIndex，判断，是刷新时提示还是加载更多时提示
     */
    private void setErrorToast(String msg, int pageIndex) {
        if (pageIndex == 1) {
            showError(msg);
        } else {
            showToast(msg);
        }
    }

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_checkorderlist;
    }

    private void setRefresh() {
        // Retry on the error view shows progress and reloads page 1 without clearing rows, search
        // text or filters.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                requestTotalNum(1);
            }
        };
        setErrorButtonClick(onClickListener);
    }

    /**
     * Reload request from the event bus: search text and filters are kept, and loading restarts at
     * page 1.
     */
    public void onEventMainThread(OnEventCheckRefresh event) {
        if (event != null) {
            stopLoading();
            showLoading();
            LogCatUtil.ewayLog("===========================开启动画-------------");
            mLGListView.setPullLoadEnable(true);
            mLGListView.setPullRefreshEnable(true);
            mLGListView.initPageInfo(1, 10);
            mCheckOrderList.clear();
            mCheckOrderAdapter.notifyDataSetChanged();
            requestTotalNum(1);
        }
    }

    /**
     * Filter result: the labels switch to results and re-filter, the two ids are taken from the
     * event, and page 1 reloads; dates and moudle are read from preferences by the request
     * methods.
     */
    public void onEventMainThread(CheckFilterEvent event) {
        if (event != null) {
            tvToolBarTitle.setText("筛选结果");
            tvToolBarRight.setText("重新筛选");
            faulttypeid = event.getFaulttypeid();
            typeid = event.getTypeid();
            stopLoading();
            showLoading();
            LogCatUtil.ewayLog("===========================开启动画-------------");
            mLGListView.setPullLoadEnable(true);
            mLGListView.setPullRefreshEnable(true);
            mLGListView.initPageInfo(1, 10);
            mCheckOrderList.clear();
            mCheckOrderAdapter.notifyDataSetChanged();
            requestTotalNum(1);
        }
    }

    /**
     * The event position indexes mCheckOrderList, so it must match the rows the adapter shows.
     */
    public void onEventMainThread(OnEventClickContent event) {
        if (event != null) {
            requestGetFlowsInfoData(event.getPosition());
        }
    }

    /**
     * 清空筛选条件响应事件
     */
    public void onEventMainThread(EmptyOrderFilterEvent event) {
        if (event != null) {
            tvToolBarTitle.setText("保养单");
            tvToolBarRight.setText("筛选");
            AllCommonSpUtil.clearCheckListFilterInfo(getActivity());
            if (isComeFromMainTips) {
                comFromMainTipsTodayOrMonth = getArguments().getString("comFromMainTipsTodayOrMonth");
                if ("1".equals(comFromMainTipsTodayOrMonth)) {
                    AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "day");
                    AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
                    AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "-1");
                } else if ("2".equals(comFromMainTipsTodayOrMonth)) {
                    AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "month");
                    AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
                    AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "-2");
                }
            } else {
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "month");
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "0");
            }
            faulttypeid = "";
            typeid = "";
            stopLoading();
            showLoading();
            LogCatUtil.ewayLog("===========================开启动画-------------");
            mLGListView.setPullLoadEnable(true);
            mLGListView.setPullRefreshEnable(true);
            mLGListView.initPageInfo(1, 10);
            mCheckOrderList.clear();
            mCheckOrderAdapter.notifyDataSetChanged();
            requestTotalNum(1);
        }
    }

    /**
     * 获取保养流程数据
     */
    public void requestGetFlowsInfoData(final int position) {
        // The order object is taken before the request and updated in place with the flow flags,
        // so the bundles built below carry them.
        final CheckOrderBean clickedOrder = mCheckOrderList.get(position);
        showLoading();
        CheckHttpApi.requestGetCheckFlowStatus(getActivity(), ewayToken, loginid,
                clickedOrder.getCheckid(), "check",
                new OnCommonCallBack<CheckFlowDetailsInfoBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, CheckFlowDetailsInfoBean checkFlowDetailsInfoBean) {
                        // Loading stops before the attachment check; if the fragment is gone, the
                        // bean is null or optag is false, nothing else happens.
                        stopLoading();
                        if (isAdded() && !getActivity().isFinishing() && checkFlowDetailsInfoBean != null && checkFlowDetailsInfoBean.isOptag()) {
                            CheckOrderBean upkeepOrder = clickedOrder;
                            upkeepOrder.setDoFlow(checkFlowDetailsInfoBean.getOpjson().isDoFlow());
                            upkeepOrder.setIsChecking(checkFlowDetailsInfoBean.getOpjson().getIsChecking());
                            upkeepOrder.setUserDefined(checkFlowDetailsInfoBean.getOpjson().isUserDefined());
                            upkeepOrder.setIsedit(checkFlowDetailsInfoBean.getOpjson().getIsedit());
                            //存储保养的流程数据
                            AllCommonSpUtil.clearJobFloewProcessInfo(getActivity());
                            AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "doFlow", "" + checkFlowDetailsInfoBean.getOpjson().isDoFlow());
                            AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isChecking", "" + checkFlowDetailsInfoBean.getOpjson().getIsChecking());
                            AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isUserDefined", "" + checkFlowDetailsInfoBean.getOpjson().isUserDefined());
                            AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isedit", "" + checkFlowDetailsInfoBean.getOpjson().getIsedit());

                            // Routing by recordflag. 2003, 2005 and 2006 open CheckDetailFragment.
                            // 2007 to 2010 first store the employee token, login id, sign address
                            // and watermark, then open BoxCheckJobMainActivity for 2008 to 2010 or
                            // for a 2007 order whose isSignConfirm is "1". A 2007 order whose
                            // isSignConfirm is "0" opens CheckDetailFragment with
                            // needShowSignDialog. Any other flag or sign value opens nothing.
                            int flag = upkeepOrder.getRecordflag();
                            if ((flag == 2003) || (flag == 2006) || (flag == 2005)) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("orderDetail", upkeepOrder);
                                bundle.putString("touserId", upkeepOrder.getGroupid());
                                CommonFragmentActivity.startCommonActivity(getActivity(), CheckDetailFragment.class, true, bundle);

                            } else if (flag == 2007 || flag == 2008 || flag == 2009 || flag == 2010) {
                                customerinfo.edit().putString("employeeewaytoken", upkeepOrder.getEmployeeewaytoken()).commit();
                                customerinfo.edit().putString("employeeloginid", upkeepOrder.getEmployeeloginid()).commit();
                                // The watermark joins the customer and company names with a dash;
                                // for example, customer A and company B give "A-B".
                                String waterstr = upkeepOrder.getCustomername() + "-" + upkeepOrder.getCompanyname();
                                AllCommonSpUtil.saveSignAddrkWaterInfo(getActivity(), upkeepOrder.getSignAddr());//签到地址
                                AllCommonSpUtil.saveCheckWaterInfo(getActivity(), waterstr);//水印内容
                                if ("1".equals(upkeepOrder.getIsSignConfirm()) || flag == 2008 || flag == 2009 || flag == 2010) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("checkno", upkeepOrder.getCheckno());
                                    bundle.putString("ewaytasktype", upkeepOrder.getTasktype());
                                    bundle.putString("jobid", upkeepOrder.getCheckid());
                                    bundle.putInt("jobFlag", upkeepOrder.getRecordflag());
                                    bundle.putString("canoperOrder", upkeepOrder.getCanoper());
                                    bundle.putString("netpointid", upkeepOrder.getCompanyid());
                                    bundle.putString("touserId", upkeepOrder.getGroupid());
                                    bundle.putSerializable("orderDetail", upkeepOrder);
                                    bundle.putString("confirmtype", upkeepOrder.getConfirmtype());
                                    Intent intent = new Intent(getActivity(), BoxCheckJobMainActivity.class);
                                    intent.putExtras(bundle);
                                    // isSwipeBack is put on the intent directly, alongside the
                                    // bundle extras.
                                    intent.putExtra("isSwipeBack", true);
                                    getActivity().startActivity(intent);
                                } else if ("0".equals(upkeepOrder.getIsSignConfirm()) && flag == 2007) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("orderDetail", upkeepOrder);
                                    bundle.putBoolean("needShowSignDialog", true);
                                    bundle.putString("checkno", upkeepOrder.getCheckno());
                                    bundle.putString("touserId", upkeepOrder.getGroupid());
                                    CommonFragmentActivity.startCommonActivity(getActivity(), CheckDetailFragment.class, true, bundle);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        stopLoading();
                        showToast("请求失败，请稍后重试");
                    }

                    @Override
                    public void onFinsh() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that events stop reaching a destroyed fragment; this pairs with the
        // register call in initViews.
        ManagedEventBus.getInstance().unregister(this);
    }
}
