/*
 * Shows a paged list of repair orders that can be narrowed by search text, a date range, a type
 * and a creator. Filter settings live in AllCommonSpUtil's repair-list filter store, and the
 * search text, type and creator live in fields. Every load, whether first load, pull, search,
 * filter or bus event, goes through requestTotalNum. That method works out the date range, fetches
 * and saves the status counts, and only then calls requestOrderList for the page. Each reset
 * clears the list and restarts at page 1 with page size 10. A tapped order arrives as an
 * OnEventClickContent position; its flow status is fetched, and its flag picks the detail screen
 * or the fault-fill screen.
 */
package buiness.repair.frament;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.check.model.bean.CheckFlowDetailsInfoBean;
import buiness.check.model.callback.OnEventClickContent;
import buiness.check.net.CheckHttpApi;
import buiness.repair.adapter.RepairOrderAdapter;
import buiness.repair.model.bean.EwayCountRepari;
import buiness.repair.model.bean.EwayCountRepariBean;
import buiness.repair.model.bean.RepairOrderDetailBean;
import buiness.repair.model.bean.RepairOrderListBean;
import buiness.repair.model.callback.OnEventRepairRefresh;
import buiness.repair.net.RepairHttpApi;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.repair.model.bean.RepairFilterEvent;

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

public class RepairOrderListFragment extends EWayProgressFragment implements View.OnClickListener {
    private EditText mEtSearchBox;

    public LGListView mLGListView;
    public RepairOrderAdapter mRepairOrderAdapter;
    private SharedPreferences mRepairOrderListData;
    private ImageView mIvSerch;
    private TextView tvToolBarRight, tvToolBarTitle;
    /**
     * Rows shown by the list; after each successful page it is replaced by the list view's own
     * data, so click positions index the rows on screen.
     */
    public List<RepairOrderDetailBean> mOrderList = new ArrayList<>();
    /**
     * Preferences passed to the adapter; wiped in initViews before the adapter is built, so each
     * visit starts with an empty store.
     */
    private SharedPreferences companyid;
    /**
     * beginDate and endDate are recomputed on every requestTotalNum call; searchname holds
     * URL-encoded text; typeid and createman come from RepairFilterEvent and are cleared when
     * filters are reset.
     */
    private String ewayToken, loginid, beginDate, endDate,
            searchname = "", typeid = "", createman = "";
    /**
     * True when the fragment was opened with a non-empty "WorkMainTips" argument; it picks today
     * rather than this month as the default range.
     */
    private boolean isComeFromMainTips;

    @Override
    protected int getContainerView() {
        return R.layout.eway_frament_repairorder;
    }

    @Override
    public String getHeaderTitle() {
        return "维修单";
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Old filter values are cleared first, so only the defaults below apply when the screen
        // opens.
        AllCommonSpUtil.clearRepairListFilterInfo(getActivity());
        isComeFromMainTips = getArguments() != null &&
                !TextUtils.isEmpty(getArguments()
                        .getString("WorkMainTips"));
        // The entry path sets the defaults: "day" with first "-1" for the tips entry, otherwise
        // "month" with first "0"; moudle is "1" either way.
        if (isComeFromMainTips) {
            AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "time", "day");
            AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "moudle", "1");
            AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "first", "-1");
        } else {
            AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "time", "month");
            AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "moudle", "1");
            AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "first", "0");
        }
        mRepairOrderListData = getApplicationContext().getSharedPreferences("mRepairOrderListData", Context.MODE_PRIVATE);
        companyid = getApplicationContext().getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
        // commit() writes the clear at once, before the adapter below receives this preferences
        // object.
        companyid.edit().clear().commit();

        // Built only when the field is still null, so an existing adapter is kept.
        if (mRepairOrderAdapter == null)
            mRepairOrderAdapter = new RepairOrderAdapter(getActivity(), companyid, this);

        mLGListView = (LGListView) view.findViewById(R.id.lgListView);
        mLGListView.setPullLoadEnable(true);
        mLGListView.setPullRefreshEnable(true);
        mLGListView.setXListViewListener(mOnLGListViewListener);
        // The list view itself handles no item taps; orders open through requestGetFlowsInfoData.
        mLGListView.setOnItemClickListener(null);
        // Gives the error view's button a retry that reloads page 1.
        setRefresh();

        mEtSearchBox = (EditText) view.findViewById(R.id.edSearchBox);
        mEtSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search runs for editor action id 4 or a key event with code 66; returning
                // false leaves the editor's default handling in place.
                if (actionId == 4 || null != event && 66 == event.getKeyCode()) {//4  or  66
                    requestFilterResult();//筛选搜索即时数据
                }
                return false;
            }
        });

        mEtSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only clearing the box reloads, and it resets searchname to "". Typing text does
                // nothing until the editor action or the search icon calls requestFilterResult.
                if (TextUtils.isEmpty(s.toString())) {
                    searchname = "";
                    stopLoading();
                    // stopLoading before showLoading restarts the loading view, even when one is
                    // already showing.
                    showLoading();
                    LogCatUtil.ewayLog("=================开启动画---------------------------");
                    mLGListView.setPullLoadEnable(true);
                    mLGListView.setPullRefreshEnable(true);
                    // Paging goes back to page 1 with size 10. The rows are then cleared and the
                    // adapter told, so stale orders vanish before the new response comes in.
                    mLGListView.initPageInfo(1, 10);
                    mOrderList.clear();
                    mRepairOrderAdapter.notifyDataSetChanged();
                    requestTotalNum(1);
                }
            }
        });

        mIvSerch = (ImageView) view.findViewById(R.id.ivSerch);
        mIvSerch.setOnClickListener(this);

        tvToolBarTitle = (TextView) view.findViewById(com.ec.R.id.tvToolBarTitle);

        // Token and login id are read once here and reused by every request in this fragment.
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();

        // Registered so the onEventMainThread handlers receive filter, refresh and click events;
        // onDestroy unregisters.
        ManagedEventBus.getInstance().register(this);

        requestTotalNum(1);
    }


    /**
     * Every page request, including load-more, goes through requestTotalNum, so the counts are
     * fetched again before each page.
     */
    public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
        @Override
        public void onRequest(int pageIndex, int pageSize, boolean isLoadMore) {
            requestTotalNum(pageIndex);
        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            // An empty load-more result shows nothing; an empty first page shows the error view.
            if (!isLoadMore) {//加载更多数据时为空就不显示
                showError("没有数据");
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSerch:
                requestFilterResult();
                break;
            case com.ec.R.id.tvToolBarRight:
                // The toolbar button's text holds its state: "筛选" or "重新筛选" opens
                // RepairFilterFragment, and "清除筛选" resets the filters in place.
                if ("筛选".equals(tvToolBarRight.getText())
                        || "重新筛选".equals(tvToolBarRight.getText())) {
                    CommonFragmentActivity.startCommonActivity(getActivity(), RepairFilterFragment.class, true, null);
                } else if ("清除筛选".equals(tvToolBarRight.getText())) {
                    tvToolBarTitle.setText("维修单");
                    tvToolBarRight.setText("筛选");
                    // Same reset as initViews: clear the store, then write the day or month
                    // defaults chosen by the entry path.
                    AllCommonSpUtil.clearRepairListFilterInfo(getActivity());
                    isComeFromMainTips = getArguments() != null &&
                            !TextUtils.isEmpty(getArguments()
                                    .getString("WorkMainTips"));
                    if (isComeFromMainTips) {
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "time", "day");
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "moudle", "1");
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "first", "-1");
                    } else {
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "time", "month");
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "moudle", "1");
                        AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "first", "0");
                    }
                    // Type and creator filters are dropped, but searchname is kept, so any search
                    // text still applies to the reload.
                    typeid = "";
                    createman = "";
                    stopLoading();
                    showLoading();
                    LogCatUtil.ewayLog("=================开启动画---------------------------");
                    mLGListView.setPullLoadEnable(true);
                    mLGListView.setPullRefreshEnable(true);
                    mLGListView.initPageInfo(1, 10);
                    mOrderList.clear();
                    mRepairOrderAdapter.notifyDataSetChanged();
                    requestTotalNum(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initHeader(View view) {
        super.initHeader(view);
        // The right toolbar button starts as "筛选"; onClick and the filter events read and change
        // this text.
        tvToolBarRight = (TextView) view.findViewById(com.ec.R.id.tvToolBarRight);
        tvToolBarRight.setText("筛选");
        tvToolBarRight.setOnClickListener(this);
    }

    /**
     * Works out the date range, fetches the status counts, saves them to the filter store, and
     * then loads the page at pageIndex. requestOrderList uses the beginDate and endDate set here,
     * so it must follow this call.
     */
    public void requestTotalNum(final int pageIndex) {
        String strTemptime = AllCommonSpUtil.getRepairListFilterInfo(getActivity(), "timerange");
        // A stored "timerange" wins: "A=B" gives beginDate A and endDate B. Without it, the
        // separate "beginDate" and "endDate" entries are used.
        if (!TextUtils.isEmpty(strTemptime)) {
            String temps[] = strTemptime.split("=");
            beginDate = temps[0];//开始时间
            endDate = temps[1];//结束时间
        } else {
            beginDate = AllCommonSpUtil.getRepairListFilterInfo(getActivity(), "beginDate");
            endDate = AllCommonSpUtil.getRepairListFilterInfo(getActivity(), "endDate");

        }
        // The default applies only when both ends are empty. For the tips entry, a day D gives "D
        // 00:00:00" to "D 23:59:59"; otherwise the month bounds come from getMonthNumV2 with
        // second argument 0 for the start and 1 for the end.
        if (TextUtils.isEmpty(beginDate) && TextUtils.isEmpty(endDate)) {//为空设置
            if (isComeFromMainTips) {
                beginDate = TimeUtil.getDayNumV2(0) + " 00:00:00";
                endDate = TimeUtil.getDayNumV2(0) + " 23:59:59";
            } else {
                beginDate = TimeUtil.getMonthNumV2(0, 0) + " 00:00:00";
                endDate = TimeUtil.getMonthNumV2(0, 1) + " 23:59:59";
            }

        }

        // Sends the search text, the date range, typeid and createman, plus the constant 1401 and
        // an empty last argument.
        RepairHttpApi.requestRepaiCountNum(getActivity(), ewayToken, loginid, searchname,
                beginDate, endDate, 1401, typeid, createman, "", new OnCommonCallBack<EwayCountRepariBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, EwayCountRepariBean mEwayCountRepariBean) {
                        if (mEwayCountRepariBean.isOptag()) {
                            if (mEwayCountRepariBean != null && mEwayCountRepariBean.getOpjson().size() > 0) {
                                EwayCountRepari mEwayCountRepari = mEwayCountRepariBean.getOpjson().get(0);
                                // The six counts from the first opjson entry are saved to the
                                // filter store under fixed keys before the list is requested.
                                AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "allcount", mEwayCountRepari.getAllcount());
                                AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "dwxcount", mEwayCountRepari.getDwxcount());
                                AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "wxzcount", mEwayCountRepari.getWxzcount());
                                AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "ywxcount", mEwayCountRepari.getYwxcount());
                                AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "ycdcount", mEwayCountRepari.getYcdcount());
                                AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "dqrcount", mEwayCountRepari.getDqrcount());
                                LogCatUtil.ewayLog(mEwayCountRepari.toString() + "--------");
                                // The list is requested only after the counts succeed; a count
                                // failure or an empty count result stops here with a toast.
                                requestOrderList(pageIndex);
                            } else {
                                stopLoading();
                                showToast("数据异常！");
                            }
                        } else {
                            stopLoading();
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        stopLoading();
                        showToast(msg);
                        // A failed count on page 1 shows the full error view; later pages only
                        // toast.
                        setErrorToast(msg, pageIndex);
                    }

                    @Override
                    public void onFinsh() {

                    }
                });
    }

    public void requestOrderList(final int pageIndex) {
        // moudle comes from the filter store, seeded with "1" by the reset paths; the "0" argument
        // is fixed.
        String moudle = AllCommonSpUtil.getRepairListFilterInfo(getActivity(), "moudle");
        RepairHttpApi.requestRepairOrderListV2(getActivity(), ewayToken, loginid,
                pageIndex, searchname,
                beginDate, endDate,
                moudle, "0", typeid, createman,
                new OnCommonCallBack<RepairOrderListBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, RepairOrderListBean listBean) {
                        // The loading state ends before the attach check, so it is stopped even
                        // when the result is then thrown away.
                        stopLoading();

                        // Drops the result once the fragment is detached or its activity is
                        // finishing, since the list and views would no longer be valid.
                        if (!isAdded() || getActivity().isFinishing())
                            return;

                        if (listBean.isOptag()) {
                            if (listBean.getOpjson() != null) {
                                LogCatUtil.ewayLog("--------1--");
                                showContent();
                                // An empty page gets one placeholder bean with flagname
                                // "takeposition", so refreshListDatas always gets at least one
                                // item.
                                if (listBean.getOpjson().size() == 0) {
                                    RepairOrderDetailBean tempb = new RepairOrderDetailBean();
                                    tempb.setFlagname("takeposition");
                                    listBean.getOpjson().add(tempb);
                                }
                                mLGListView.refreshListDatas(listBean.getOpjson(), mRepairOrderAdapter);
                                mOrderList = mLGListView.getData();

                                // Builds "0" followed by "-jobid" for each row with flag 2007. For
                                // example, rows with jobids 11 and 42 flagged 2007 give "0-11-42".
                                // The string is stored under "mRepairOrderListData".
                                String orderdata = "0";
                                for (int i = 0; i < mOrderList.size(); i++) {
                                    if (mOrderList.get(i).getFlag() == 2007) {//记录状态为2007的订单编号
                                        orderdata += "-" + mOrderList.get(i).getJobid();
                                    }
                                }
                                mRepairOrderListData.edit().putString("mRepairOrderListData", orderdata).commit();
                            } else {
                                LogCatUtil.ewayLog("--------2--");
                                // optag true with a null opjson is handled as an error, the same
                                // as optag false.
                                setErrorToast(msg, pageIndex);
                            }
                        } else {
                            LogCatUtil.ewayLog("--------3--");
                            setErrorToast(msg, pageIndex);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        stopLoading();

                        if (!isAdded() || getActivity().isFinishing())
                            return;

                        setErrorToast(msg, pageIndex);
                    }

                    @Override
                    public void onFinsh() {
                        if (!isAdded() || getActivity().isFinishing())
                            return;
                    }
                });
    }


    /**
     * 根据关键字和筛选条件获取即时数据
     */
    private void requestFilterResult() {
        try {
            // The trimmed text is URL-encoded as UTF-8 before it goes into searchname; for example
            // "a b" becomes "a+b". If encoding throws, searchname keeps its previous value.
            searchname = URLEncoder.encode(mEtSearchBox.getText().toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        stopLoading();
        showLoading();
        LogCatUtil.ewayLog("=================开启动画---------------------------");
        mLGListView.setPullLoadEnable(true);
        mLGListView.setPullRefreshEnable(true);
        mLGListView.initPageInfo(1, 10);
        mOrderList.clear();
        mRepairOrderAdapter.notifyDataSetChanged();
        // Same page-1 reset as the other reload paths, but typeid, createman and the stored
        // filters are kept.
        requestTotalNum(1);
    }


    public EMainActivity getEMainActivity() {
        // Casts the host activity, so it throws ClassCastException unless the fragment sits in an
        // EMainActivity.
        return (EMainActivity) getActivity();
    }


    /**
     * Page 1 replaces the content with the error view, whose button retries through setRefresh.
     * Later pages only toast, so rows already loaded stay visible.
     */
    private void setErrorToast(String msg, int pageIndex) {
        if (pageIndex == 1) {
            showError(msg);
        } else {
            showToast(msg);
        }
    }


    /**
     * Sent by the filter screen. It sets the title to "筛选结果" and the button to "重新筛选", applies the
     * type and creator, and reloads from page 1.
     */
    public void onEventMainThread(RepairFilterEvent event) {
        if (event != null) {
            tvToolBarTitle.setText("筛选结果");
            tvToolBarRight.setText("重新筛选");
            typeid = event.getTypeid();
            createman = event.getCreateman();
            stopLoading();
            showLoading();
            LogCatUtil.ewayLog("=================开启动画---------------------------");
            mLGListView.setPullLoadEnable(true);
            mLGListView.setPullRefreshEnable(true);
            mLGListView.initPageInfo(1, 10);
            mOrderList.clear();
            mRepairOrderAdapter.notifyDataSetChanged();
            requestTotalNum(1);
        }
    }


    /**
     * The event position indexes mOrderList, the list shown by the adapter.
     */
    public void onEventMainThread(OnEventClickContent event) {
        if (event != null) {
            requestGetFlowsInfoData(event.getPosition());
        }
    }

    /**
     * Resets every filter exactly as the "清除筛选" button does; searchname is left as it is.
     */
    public void onEventMainThread(EmptyOrderFilterEvent event) {
        if (event != null) {
            tvToolBarTitle.setText("维修单");
            tvToolBarRight.setText("筛选");
            AllCommonSpUtil.clearRepairListFilterInfo(getActivity());
            isComeFromMainTips = getArguments() != null &&
                    !TextUtils.isEmpty(getArguments()
                            .getString("WorkMainTips"));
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
            stopLoading();
            showLoading();
            LogCatUtil.ewayLog("=================开启动画---------------------------");
            mLGListView.setPullLoadEnable(true);
            mLGListView.setPullRefreshEnable(true);
            mLGListView.initPageInfo(1, 10);
            mOrderList.clear();
            mRepairOrderAdapter.notifyDataSetChanged();
            requestTotalNum(1);
        }
    }

    /**
     * Reloads page 1 with all current filters and search text unchanged.
     */
    public void onEventMainThread(OnEventRepairRefresh event) {
        if (event != null) {
            stopLoading();
            showLoading();
            LogCatUtil.ewayLog("=================开启动画---------------------------");
            mLGListView.setPullLoadEnable(true);
            mLGListView.setPullRefreshEnable(true);
            mLGListView.initPageInfo(1, 10);
            mOrderList.clear();
            mRepairOrderAdapter.notifyDataSetChanged();
            requestTotalNum(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus so no events reach this fragment after it is destroyed.
        ManagedEventBus.getInstance().unregister(this);
    }


    /**
     * ------------ 根据订单当前状态，获取填写单模块所需要使用的数据信息 -----------
     */
    public void requestGetFlowsInfoData(final int position) {
        final RepairOrderDetailBean Order = mOrderList.get(position);
        CheckHttpApi.requestGetCheckFlowStatus(getActivity(), ewayToken, loginid,
                Order.getJobid(), "repair"
                , new OnCommonCallBack<CheckFlowDetailsInfoBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg
                            , CheckFlowDetailsInfoBean checkFlowDetailsInfoBean) {
                        // Nothing happens when the fragment is detached, the activity is
                        // finishing, the bean is null or optag is false.
                        if (isAdded() && !getActivity().isFinishing() && checkFlowDetailsInfoBean != null && checkFlowDetailsInfoBean.isOptag()) {
                            // The order is taken from mOrderList when the request is sent.
                            Order.setDoFlow(checkFlowDetailsInfoBean.getOpjson().isDoFlow());
                            Order.setIsChecking(checkFlowDetailsInfoBean.getOpjson().getIsChecking());
                            Order.setUserDefined(checkFlowDetailsInfoBean.getOpjson().isUserDefined());
                            Order.setIsedit(checkFlowDetailsInfoBean.getOpjson().getIsedit());
                            // Job-flow info is cleared first, so only the four values from this
                            // response are stored, each as a string such as "true".
                            AllCommonSpUtil.clearJobFloewProcessInfo(getActivity());
                            AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "doFlow", "" + checkFlowDetailsInfoBean.getOpjson().isDoFlow());
                            AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isChecking", "" + checkFlowDetailsInfoBean.getOpjson().getIsChecking());
                            AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isUserDefined", "" + checkFlowDetailsInfoBean.getOpjson().isUserDefined());
                            AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isedit", "" + checkFlowDetailsInfoBean.getOpjson().getIsedit());
                            int flag = Order.getFlag();
                            Bundle bundle = new Bundle();
                            bundle.putInt("jobFlag", Order.getFlag());
                            if (flag == 2003 || flag == 2006 | flag == 2005) {// 跳到维修详情界面
                                bundle.putSerializable("orderdetail", Order);
                                CommonFragmentActivity.startCommonActivity(getActivity(), RepairOrderDetailFragment.class, true, bundle);
                            } else {
                                if (flag == 2007 || flag == 2008 || flag == 2009
                                        || flag == 2010 || flag == 2012) {
                                    //保存打卡点信息
                                    AllCommonSpUtil.saveSignAddrkWaterInfo(getActivity(), Order.getSignAddr());

                                    if ("1".equals(Order.getIsSignConfirm())
                                            || flag == 2008 || flag == 2009
                                            || flag == 2010 || flag == 2012) { //跳转到填写故障单界面
                                        bundle.putString("canoperOrder", Order.getCanoper());
                                        bundle.putString("jobid", Order.getJobid());
                                        bundle.putString("jobCode", Order.getJobcode());
                                        bundle.putString("mBelongcompanyid", Order.getBelongcompanyid());
                                        bundle.putString("customername", Order.getCustomername());
                                        bundle.putString("netpoint", Order.getNetpoint());
                                        bundle.putString("callmanname", Order.getCallmanname());
                                        bundle.putString("signdatetime", Order.getSigndatetime());
                                        bundle.putString("tel", Order.getTel());
                                        bundle.putString("confirmtype", Order.getConfirmtype());
                                        bundle.putString("touserId", Order.getGroupid());
                                        bundle.putSerializable("orderdetail", Order);
                                        Log.e("tests", "bundle:" + bundle.toString() + "===" + Order.toString());
                                        // Slide-to-close is turned off only for flag 2007; flags
                                        // 2008, 2009, 2010 and 2012 keep it.
                                        boolean isslideclose = true;
                                        //状态为2007时不允许侧滑退出
                                        if (flag == 2007) {
                                            isslideclose = false;
                                        }
                                        CommonFragmentActivity.startCommonActivity(getActivity(), RepairFaultFillFragment.class, isslideclose, bundle);
                                    } else { //进入维修单详情
                                        // needShowSignDialog asks the detail screen to open its
                                        // sign-in dialog.
                                        if ("0".equals(Order.getIsSignConfirm())
                                                && flag == 2007) { //进入维修单详情，并且弹出签到信息弹框
                                            bundle.putSerializable("orderdetail", Order);
                                            bundle.putBoolean("needShowSignDialog", true);
                                            CommonFragmentActivity.startCommonActivity(getActivity(), RepairOrderDetailFragment.class, true, bundle);
                                        }
                                    }
                                } else if (flag == 2001 || flag == 2004) { // 跳到维修详情界面
                                    bundle.putSerializable("orderdetail", Order);
                                    CommonFragmentActivity.startCommonActivity(getActivity(), RepairOrderDetailFragment.class, true, bundle);
                                }

                            }
                        }
                    }

                    @Override
                    public void onFinsh() {

                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        // A failed status request only shows a toast; no screen opens and the
                        // order is left unchanged.
                        showToast("请求失败，请稍后重试");
                    }
                });
    }

    /**
     * Retry from the error view shows progress and restarts at page 1 through the count request,
     * keeping the current filters and search.
     */
    private void setRefresh() {
        setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress();
                requestTotalNum(1);
            }
        });
    }
}
