/*
 * Shows the current user's maintenance orders as a paged list that can be searched, filtered and
 * reloaded. Each load first runs requestTotalNum, which works out the date range from the filter
 * preferences (or from today or this month), fetches the status counts and stores them, and only
 * then calls requestCheckOrderListV2 for the page rows. The search box, the toolbar button, the
 * error-page retry, pull-to-refresh, load-more and the event-bus handlers all start loads through
 * that same chain, and they share the filter fields and the "check list filter" preferences.
 * Clicking a row fetches its flow status first, then opens a detail or work-flow screen chosen by
 * the order's recordflag.
 */
package buiness.user.check.fragment;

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

import buiness.check.boxcheck.activity.BoxCheckJobMainActivity;
import buiness.check.fragment.CheckDetailFragment;
import buiness.check.fragment.CheckFilterFragment;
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
import buiness.user.check.adapter.UserCheckOrderAdapter;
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
 * 我的保养单列表
 */

public class UserCheckOrderListFragment extends EWayProgressFragment implements View.OnClickListener {
    /**
     * Preferences file "ewaycompanyid": emptied each time initViews runs, then handed to the
     * adapter.
     */
    private SharedPreferences companyid;
    private TextView tvToolBarRight;
    private TextView tvToolBarTitle;
    /**
     * Replaced by the list view's data after each successful page load, so positions carried by
     * click events index the rows as displayed.
     */
    public List<CheckOrderBean> mCheckOrderList = new ArrayList<CheckOrderBean>();
    public UserCheckOrderAdapter mCheckOrderAdapter;
    /**
     * Search text sent with both the count and list requests: URL-encoded when set by
     * requestFilterResult, and set to empty when the search box is cleared.
     */
    private String searchname = "";
    /**
     * Filter ids taken from CheckFilterEvent. The three are reset to empty together by the
     * clear-filter button and EmptyOrderFilterEvent.
     */
    private String faulttypeid = "";
    private String typeid = "";
    private String mCompanyids = "";
    /**
     * Worked out in requestTotalNum and read again by requestCheckOrderListV2, so the list request
     * relies on the count request having run first in the same chain.
     */
    String beginDate;
    String endDate;
    public LGListView mLGListView;
    private EditText mEtSearch;
    private ImageView mImgSerch;
    /**
     * True only when the arguments carry a non-empty "WorkMainTips" string.
     */
    private boolean isComeFromMainTips = false;
    /**
     * "1" selects today. In initViews any other value seeds month filters, but requestTotalNum
     * fills default dates only for "1" or "2".
     */
    private String comFromMainTipsTodayOrMonth = "";
    /**
     * The token and the login id below are read near the end of initViews, before its first
     * requestTotalNum, and every request in this class passes them.
     */
    String ewayToken;
    String loginid;


    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_checkorderlist;
    }

    @Override
    protected void initViews(View containerView) {
        super.initViews(containerView);
        // Resets the filter preferences and then seeds "time", "moudle" and "first": today gives
        // day/1/-1, another main-tips value gives month/1/-2, and a normal entry gives month/1/0.
        // Only "moudle" is read back in this class, by the list request.
        AllCommonSpUtil.clearCheckListFilterInfo(getActivity());
        isComeFromMainTips = (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("WorkMainTips")));
        if (isComeFromMainTips) {
            comFromMainTipsTodayOrMonth = getArguments().getString("comFromMainTipsTodayOrMonth");
            if ("1".equals(comFromMainTipsTodayOrMonth)) {//来源于今日
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "day");
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "-1");
            } else {
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "month");
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "-2");
            }
        } else {
            AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "month");
            AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
            AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "0");
        }
        // commit() writes the cleared company-id preferences at once, before the adapter is built
        // with them.
        companyid = getApplicationContext().getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
        companyid.edit().clear().commit();
        // Keeps an existing adapter if initViews runs again, so rows held by the list view stay
        // tied to the same adapter.
        if (mCheckOrderAdapter == null) {
            mCheckOrderAdapter = new UserCheckOrderAdapter(getActivity(), companyid);
        }
        tvToolBarTitle = (TextView) containerView.findViewById(com.ec.R.id.tvToolBarTitle);
        mImgSerch = (ImageView) containerView.findViewById(R.id.ivSerch);
        mEtSearch = (EditText) containerView.findViewById(R.id.etSearch);
        mEtSearch.setHint("请输入单号|下级单位");
        mImgSerch.setOnClickListener(this);
        // The list view calls mOnLGListViewListener for both pull-to-refresh and load-more; both
        // paths end in requestTotalNum with the page index.
        mLGListView = (LGListView) containerView.findViewById(R.id.lgListView);// 工单列表
        mLGListView.setPullLoadEnable(true);
        mLGListView.setPullRefreshEnable(true);
        mLGListView.setXListViewListener(mOnLGListViewListener);
        // Must be wired before any request, because a failed first page shows the error page whose
        // retry button this sets up.
        setRefresh();
        // Balanced by the unregister in onDestroy. The onEventMainThread methods below receive
        // events only while the fragment is registered.
        ManagedEventBus.getInstance().register(this);

        // Pressing the keyboard's search action runs the same search as the search icon. Returning
        // false leaves the editor's default handling in place.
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
                // Typing text does not search on its own. Only when the box becomes empty (after
                // trimming) is the unsearched list reloaded at once.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    searchname = s.toString().trim();
                    // Standard reload sequence used throughout: restart the loading animation,
                    // re-enable both pulls, reset paging to page 1 with 10 rows, clear the shown
                    // rows so stale ones vanish before the reply, then start the count-and-list
                    // chain.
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
        });

        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        requestTotalNum(1);
    }


    @Override
    public void initHeader(View container) {
        // The right toolbar text also holds state: onClick reads it back to decide whether to open
        // the filter screen or clear the filter.
        super.initHeader(container);
        tvToolBarRight = (TextView) container.findViewById(com.ec.R.id.tvToolBarRight);
        tvToolBarRight.setText("筛选");
        tvToolBarRight.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ec.R.id.tvToolBarRight:
                // "筛选" and "重新筛选" open the filter screen, "清除筛选" resets filters and reloads, and
                // any other text does nothing.
                if (!("筛选".equals(tvToolBarRight.getText()) || "重新筛选".equals(tvToolBarRight.getText()))) {
                    if ("清除筛选".equals(tvToolBarRight.getText())) {
                        tvToolBarTitle.setText("保养单");
                        tvToolBarRight.setText("筛选");
                        // Reseeds the filter preferences exactly as initViews does for the same
                        // entry source, then clears the filter ids, so the reload matches a fresh
                        // open.
                        AllCommonSpUtil.clearCheckListFilterInfo(getActivity());
                        if (isComeFromMainTips) {
                            comFromMainTipsTodayOrMonth = getArguments().getString("comFromMainTipsTodayOrMonth");
                            if ("1".equals(comFromMainTipsTodayOrMonth)) {//来源于今日
                                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "day");
                                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
                                AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "-1");
                            } else {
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
                        mCompanyids = "";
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
                } else {
                    // The chosen filters come back through CheckFilterEvent on the event bus, not
                    // as a result of this call.
                    CommonFragmentActivity.startCommonActivity(getActivity(), CheckFilterFragment.class, true, null);
                }
                break;
            case R.id.ivSerch:
                requestFilterResult();
                break;
            default:
                break;
        }
    }

    @Override
    public String getHeaderTitle() {
        return "保养单";
    }


    /**
     * URLEncoder turns spaces into '+', so "A 1" is sent as "A+1". If encoding throws, searchname
     * keeps its previous value and the reload still runs.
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
     * The position must index mCheckOrderList, which holds the list view's current data.
     */
    public void onEventMainThread(OnEventClickContent event) {
        if (event != null) {
            requestGetFlowsInfoData(event.getPosition());
        }
    }

    /**
     * Reloads from page 1 and keeps the current search text and filter ids.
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
     * Stores the chosen ids and retitles the toolbar. The date range is not in the event:
     * requestTotalNum reads it from the filter preferences.
     */
    public void onEventMainThread(CheckFilterEvent event) {
        if (event != null) {
            tvToolBarTitle.setText("筛选结果");
            tvToolBarRight.setText("重新筛选");
            faulttypeid = event.getFaulttypeid();
            typeid = event.getTypeid();
            mCompanyids = event.getCompanyids();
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
     * Same reset as the "清除筛选" branch of onClick, started from the event bus instead of the
     * toolbar button.
     */
    public void onEventMainThread(EmptyOrderFilterEvent event) {
        if (event != null) {
            tvToolBarTitle.setText("保养单");
            tvToolBarRight.setText("筛选");
            AllCommonSpUtil.clearCheckListFilterInfo(getActivity());
            if (isComeFromMainTips) {
                comFromMainTipsTodayOrMonth = getArguments().getString("comFromMainTipsTodayOrMonth");
                if ("1".equals(comFromMainTipsTodayOrMonth)) {//来源于今日
                    AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "time", "day");
                    AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "moudle", "1");
                    AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "first", "-1");
                } else {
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
            mCompanyids = "";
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


    /***********
     * 请求 获取保养单状态并且设置对应的数据
     *************/
    public void requestGetFlowsInfoData(final int position) {
        // The position must index mCheckOrderList as it is currently displayed. That list is
        // replaced by the list view's data on every load, so the order is taken when the request
        // is sent, and a reload before the answer does not change which order opens.
        final CheckOrderBean checkOrderBeanDetail = mCheckOrderList.get(position);
        // Asks the server for the current flow status of this order's check id, with type "check",
        // before any screen is opened.
        CheckHttpApi.requestGetCheckFlowStatus(getActivity(), ewayToken, loginid, checkOrderBeanDetail.getCheckid(), "check", new OnCommonCallBack<CheckFlowDetailsInfoBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, CheckFlowDetailsInfoBean checkFlowDetailsInfoBean) {
                // Does nothing unless the fragment is still attached, the activity is alive, a
                // bean came back and its optag is true. No message is shown in those cases.
                if (isAdded() && !getActivity().isFinishing() && checkFlowDetailsInfoBean != null && checkFlowDetailsInfoBean.isOptag()) {
                    // Copies the flow flags onto the order bean, because the bean itself is put
                    // into the bundle. The same four flags are also saved as strings, after the
                    // previous order's flow preferences are cleared.
                    checkOrderBeanDetail.setDoFlow(checkFlowDetailsInfoBean.getOpjson().isDoFlow());
                    checkOrderBeanDetail.setIsChecking(checkFlowDetailsInfoBean.getOpjson().getIsChecking());
                    checkOrderBeanDetail.setUserDefined(checkFlowDetailsInfoBean.getOpjson().isUserDefined());
                    checkOrderBeanDetail.setIsedit(checkFlowDetailsInfoBean.getOpjson().getIsedit());

                    AllCommonSpUtil.clearJobFloewProcessInfo(getActivity());
                    AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "doFlow", "" + checkFlowDetailsInfoBean.getOpjson().isDoFlow());
                    AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isChecking", "" + checkFlowDetailsInfoBean.getOpjson().getIsChecking());
                    AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isUserDefined", "" + checkFlowDetailsInfoBean.getOpjson().isUserDefined());
                    AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isedit", "" + checkFlowDetailsInfoBean.getOpjson().getIsedit());

                    // Flags 2003, 2005, 2006 and 2007 open CheckDetailFragment with the bean.
                    // Flags 2008, 2009 and 2010 open BoxCheckJobMainActivity. Any other flag opens
                    // nothing.
                    int recordflag = checkOrderBeanDetail.getRecordflag();
                    Bundle bundle = new Bundle();
                    if ((recordflag == 2003) || (recordflag == 2005) || (recordflag == 2006) || (recordflag == 2007)) {  //进入详情
                        bundle.putSerializable("orderDetail", checkOrderBeanDetail);
                        CommonFragmentActivity.startCommonActivity(getActivity(), CheckDetailFragment.class, true, bundle);
                    } else if ((recordflag == 2008) || (recordflag == 2009) || (recordflag == 2010)) {// 进入工作流程
                        bundle.putString("jobid", checkOrderBeanDetail.getCheckid());
                        bundle.putString("checkno", checkOrderBeanDetail.getCheckno());
                        bundle.putInt("jobFlag", recordflag); // 保养单状态
                        bundle.putString("ewaytasktype", checkOrderBeanDetail.getTasktype());
                        bundle.putString("confirmtype", checkOrderBeanDetail.getConfirmtype());
                        //用户类型
                        if (UserManager.getInstance().getUserInfo().getUsertype() == 1401) {
                            bundle.putString("touserId", checkOrderBeanDetail.getEmployeeid());
                        } else {
                            bundle.putString("touserId", checkOrderBeanDetail.getGetman());
                        }
                        bundle.putSerializable("orderDetail", checkOrderBeanDetail);
                        bundle.putString("touserId", checkOrderBeanDetail.getGroupid());//记录保养组的id

                        Intent mIntent = new Intent(getActivity(), BoxCheckJobMainActivity.class);
                        mIntent.putExtras(bundle);
                        mIntent.putExtra("isSwipeBack", true); // 设置为 true 以支持滑动返回操作
                        getActivity().startActivity(mIntent);
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // Shown without the isAdded check the other callbacks use.
                showToast("请求失败，请稍后重试");
            }

            @Override
            public void onFinsh() {

            }
        });
    }


    //总统计数量
    public void requestTotalNum(final int pageIndex) {
        // A stored "timerange" holds both ends joined by '=': "start=finish" gives beginDate
        // "start" and endDate "finish". Without it, separate "beginDate" and "endDate" preferences
        // are used.
        String strTemptime = AllCommonSpUtil.getCheckListFilterInfo(getActivity(), "timerange");
        if (!TextUtils.isEmpty(strTemptime)) {//时间范围
            String[] times = strTemptime.split("=");
            beginDate = times[0];
            endDate = times[1];
        } else {//时间段
            beginDate = AllCommonSpUtil.getCheckListFilterInfo(getActivity(), "beginDate");
            endDate = AllCommonSpUtil.getCheckListFilterInfo(getActivity(), "endDate");
        }
        // Defaults apply only when both ends are empty. If one end is set, both are sent as they
        // are. A main-tips value other than "1" or "2" leaves both empty.
        if (TextUtils.isEmpty(beginDate) && TextUtils.isEmpty(endDate)) {
            if (isComeFromMainTips) {
                if ("1".equals(comFromMainTipsTodayOrMonth)) {
                    //今天
                    beginDate = TimeUtil.getDayNumV2(0) + " " + "00:00:00";
                    // A day string from TimeUtil gets 00:00:00 and 23:59:59 appended, so the whole
                    // day is included.
                    endDate = TimeUtil.getDayNumV2(0) + " " + "23:59:59";
                } else if ("2".equals(comFromMainTipsTodayOrMonth)) {
                    //本月
                    beginDate = TimeUtil.getMonthNumV2(0, 0) + " " + "00:00:00";
                    endDate = TimeUtil.getMonthNumV2(0, 1) + " " + "23:59:59";
                }
            } else {//本月
                beginDate = TimeUtil.getMonthNumV2(0, 0) + " " + "00:00:00";
                endDate = TimeUtil.getMonthNumV2(0, 1) + " " + "23:59:59";
            }
        }

        // Runs before every page, load-more included, so the counts are refreshed and saved each
        // time before the rows are fetched.
        RepairHttpApi.requestChekcCountNum(getActivity(), ewayToken, loginid, searchname, beginDate, endDate, faulttypeid, typeid, mCompanyids, new OnCommonCallBack<EwayCountCheckBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, EwayCountCheckBean mEwayCountRepariBean) {
                // The reply can arrive after the fragment is detached, and getActivity() would
                // then be unusable.
                if (!isAdded() || getActivity().isFinishing()) {
                    return;
                }
                if (mEwayCountRepariBean.isOptag()) {
                    // Only the first count entry is used. If there is none, the list is not
                    // requested and a toast reports bad data.
                    if (mEwayCountRepariBean.getOpjson().size() > 0) {
                        EwayCheckRepari mEwayCountRepari = mEwayCountRepariBean.getOpjson().get(0);
                        // The counts go into the same filter preferences as the filter settings,
                        // under the keys allcount, dbycount, byzcount, ybycount, cancel and
                        // dqrcount.
                        AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "allcount", mEwayCountRepari.getAllcount());
                        AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "dbycount", mEwayCountRepari.getDbycount());// 待保援数量
                        AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "byzcount", mEwayCountRepari.getByzcount());// 保援中数量
                        AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "ybycount", mEwayCountRepari.getYbycount());// 已保援数量
                        AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "cancel", mEwayCountRepari.getCancel());// 取消
                        AllCommonSpUtil.saveCheckListFilterInfo(getActivity(), "dqrcount", mEwayCountRepari.getDqrcount());// 待确认
                        LogCatUtil.ewayLog(mEwayCountRepari.toString() + "--------");
                        // Passes the same page index on, so the list request fetches the page the
                        // list view asked for.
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
                    showError(msg);
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // Every failure shows a toast, and a failed first page also replaces the list with
                // the error page.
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

    /*************** 保养单列表的请求方法  start **********************/
    private void requestCheckOrderListV2(final int pagenum) {
        // Seeded as "1" by initViews and the filter resets.
        String moudle = AllCommonSpUtil.getCheckListFilterInfo(getActivity(), "moudle");
        CheckHttpApi.requestCheckOrderListV2(getActivity(), ewayToken, loginid, pagenum, searchname, "0", beginDate, endDate, moudle, faulttypeid, typeid, mCompanyids, new OnCommonCallBack<CheckOrderListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, CheckOrderListBean checkOrderListBean) {
                if (isAdded() && !getActivity().isFinishing()) {
                    /*****
                     * 停止旋转动画
                     *********/
                    stopLoading();
                    if (checkOrderListBean.isOptag()) {
                        if (checkOrderListBean.getOpjson() != null) {
                            showContent();
                            // An empty page gets one placeholder order marked with check number
                            // "takeposition", so refreshListDatas receives one row instead of
                            // none.
                            if (checkOrderListBean.getOpjson().size() == 0) {
                                CheckOrderBean temb = new CheckOrderBean();
                                temb.setCheckno("takeposition");
                                checkOrderListBean.getOpjson().add(temb);
                            }
                            mLGListView.refreshListDatas(checkOrderListBean.getOpjson(), mCheckOrderAdapter);
                            // Taken from the list view after the refresh, so click positions match
                            // its accumulated rows rather than only this reply's page.
                            mCheckOrderList = mLGListView.getData();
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
                // Stops both pull indicators whatever the outcome, as long as the fragment is
                // still attached.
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
    /*************** 保养单列表的请求方法  end **********************/

    /**
     * 设置错误提示显示
     *
     * @param msg
     * @param pageIndex
     */
    private void setErrorToast(String msg, int pageIndex) {
        // A failed first page has no rows worth keeping, so it gets the full error page. Later
        // pages only toast, so the rows already loaded stay visible.
        if (pageIndex == 1) {
            showError(msg);
        } else {
            showToast(msg);
        }
    }

    /***
     * 设置错误页的重试按钮，刷新第一页
     *********/
    private void setRefresh() {
        // 刷新
        setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from page 1 with the current filters. Unlike the other reloads, it does
                // not clear rows or reset paging.
                showProgress();
                requestTotalNum(1);
            }
        });
    }


    public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
        @Override
        public void onRequest(int index, int pageIndex, boolean isLoadMore) {
            // The index from the list view is used as the page number, and both refresh and
            // load-more go through the count request. The other two arguments are not used.
            requestTotalNum(index);
        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            // Only a refresh with no data replaces the list with the "没有数据" error page. An empty
            // load-more leaves the rows already shown.
            if (!isLoadMore) {
                showError("没有数据");
            }
        }

    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so no bus events reach the fragment after it
        // is destroyed.
        ManagedEventBus.getInstance().unregister(this);
    }
}
