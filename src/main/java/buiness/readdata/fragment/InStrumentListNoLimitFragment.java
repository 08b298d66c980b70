/*
 * Shows the meters of the chosen units for a reading round, lets the user narrow them offline, and
 * pushes readings cached on the device to the server. Setup asks for the settlement month, fetches
 * the full meter list, stores it as JSON under a key built from status, base URL, login id and
 * company ids, and starts a silent upload of cached readings. Each later search, type/fee filter
 * and uploaded/not-uploaded tab re-reads that cached JSON in getLocalDataFiter and filters it into
 * mList, the list the adapter shows. Events from the unit picker, the filter panel and a
 * successful upload trigger refetches or re-filters. Two scan buttons look the scanned id up in
 * the same cache and open a meter's detail or reading screen.
 */
package buiness.readdata.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import buiness.device.event.SearchStrEvent;
import buiness.readdata.MeterCacheSpUtil;
import buiness.readdata.adapter.InstrumentListAdapter;
import buiness.readdata.bean.AnSuccessOfMeterChangeBean;
import buiness.readdata.bean.InstrmentListUpDataBean;
import buiness.readdata.bean.InstrmentRefreshListEvent;
import buiness.readdata.bean.InstrumentChosedClassDataEvent;
import buiness.readdata.bean.InstrumentChosedCompanyEvent;
import buiness.readdata.bean.InstrumentListDataBean;
import buiness.readdata.bean.InstrumentResetFilterDataEvent;
import buiness.readdata.bean.InstrumentUpdataItemBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.repair.activity.SweepActivity;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.ui.MyFooter;
import buiness.system.ui.MyHeader;
import buiness.system.widget.dialog.HintDialog;
import buiness.system.widget.widget.DatePickDialog;
import buiness.system.widget.widget.OnSureLisener;
import buiness.system.widget.widget.bean.DateType;
import buiness.user.device.view.BadgeView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.ec.view.slidingmenu.SlidingMenu;
import com.calrelio.R;

import common.util.AllCommonSpUtil;
import common.util.HttpNetUtils;
import common.util.TimeUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;
import core.net.EWayCommonHttpSetting;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every button wired in initViews, and receives event-bus events
 * between initViews and onDestroy.
 */
public class InStrumentListNoLimitFragment extends EWayBaseFragment implements  View.OnClickListener {

    private LinearLayout llchoseunit;
    private LinearLayout llcount;
    private ImageView ivUpload;
    private EditText edSearchBox;
    private ListView lv;
    private FrameLayout frameAll;
    private FrameLayout frameHaved;
    private FrameLayout frameNotHaved;

    private XRefreshView refreshView;

    /**
     * Selected tab: "0" all, "1" uploaded, "2" not uploaded. changeButtonBg and the last step of
     * getLocalDataFiter read it, and any other value leaves both the highlight and the list as
     * they are.
     */
    private String range = "0";
    /**
     * Only used as the first part of the cache key; the list request sets its own status "1"
     * literally.
     */
    private String status = "1";


    /**
     * Rows the adapter shows. They are cleared and refilled in place and never reassigned, each
     * time followed by notifyDataSetChanged, so the list given to the adapter in initViews stays
     * the one displayed.
     */
    List<InstrumentListDataBean.OpjsonBean.RowsBean> mList = new ArrayList<>();
    /**
     * Unit ids sent with the list request and, through toString, part of the cache key. Seeded
     * with mBasecompanyid and replaced when units are picked.
     */
    private List<String> mCompanyIds = new ArrayList<>();

    private LinearLayout llNoData;

    private DatePickDialog dialog;


    /**
     * Passed to the adapter constructor. Inside requestGetListData the int parameter of the same
     * name hides it.
     */
    private String flag = "1";
    private ImageView ivScanAndRead;

    @Override
    protected int getContainerView() {
        return R.layout.instrument_list_readdata_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        // Token and login id are read first because the fetch and upload started at the end of
        // this method send them, and the cache key includes the login id.
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        findViewById(paramView);
        // Seeds mCompanyIds before requestGetListData and getLocalDataFiter build the cache key
        // from it.
        initUpRequestData();

        // The badges attach to btAll, btHaved and btNotHaved, so this must come after
        // findViewById.
        initBadgeView();


        changeButtonBg();
        refreshView.setCustomHeaderView(new MyHeader(getActivity()));
        refreshView.setCustomFooterView(new MyFooter(getActivity()));
        mInstrumentListAdapter = new InstrumentListAdapter(getActivity(), mList,flag);

        //设置保存id标志
        mInstrumentListAdapter.setIdsarray(getCachedId());

        lv.setAdapter(mInstrumentListAdapter);
        edSearchBox.addTextChangedListener(mTextWatcher);
        // Both the IME send action and a hardware Enter re-filter the cached list with the current
        // text, conditions and tab. Returning false lets the default editor handling continue.
        edSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String conditionkey = TextUtils.join(",", mConditions);
                    String searchValue = edSearchBox.getText().toString().trim();
                    getLocalDataFiter(searchValue, conditionkey, range);
                }
                return false;
            }
        });

        // Pull refresh and load-more are switched off and no listener is set, so the list changes
        // only through the fetch and local filter code.
        refreshView.setPullRefreshEnable(false);
        refreshView.setPullLoadEnable(false);
        refreshView.restoreLastRefreshTime(0);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        refreshView.setAutoRefresh(false);
        refreshView.setMoveForHorizontal(true);
        refreshView.setXRefreshViewListener(null);

        ivUpload.setOnClickListener(this);
        tvToolBarRight.setOnClickListener(this);
        mIvSerch.setOnClickListener(this);
        ivSerchCode.setOnClickListener(this);
        llNoData.setOnClickListener(this);
        llchoseunit.setOnClickListener(this);
        llcount.setOnClickListener(this);
        ivScanAndRead.setOnClickListener(this);

        frameAll.setOnClickListener(this);
        frameHaved.setOnClickListener(this);
        frameNotHaved.setOnClickListener(this);


        // mMenu must exist before llcount is clicked or a class-filter event arrives, because both
        // use it.
        initMenu();
        // Registered before the initial upload, whose success posts InstrmentRefreshListEvent back
        // to this fragment.
        ManagedEventBus.getInstance().register(this);

        // Flag 0: after a successful fetch the whole list is shown with no search, no conditions
        // and range "0".
        requestGetListData(0);


        showMonthChoseDialog();

        // Flag 0 keeps the startup upload silent, with no spinner and no toasts when offline or
        // when nothing is cached.
        upCacheData(0);


    }

    void findViewById(View paramView) {

        lv = (ListView) paramView.findViewById(R.id.lv);
        tvToolBarRight = (TextView) paramView.findViewById(com.ec.R.id.tvToolBarRight);
        ivUpload = (ImageView) paramView.findViewById(R.id.ivUpload);
        llsearchEdit = (LinearLayout) paramView.findViewById(R.id.llsearchEdit);
        llbootom = (LinearLayout) paramView.findViewById(R.id.llbootom);
        edSearchBox = (EditText) paramView.findViewById(R.id.edSearchBox);
        llNoData = (LinearLayout) paramView.findViewById(R.id.llNoData);
        llContent = (LinearLayout) paramView.findViewById(R.id.llContent);
        llchoseunit = (LinearLayout) paramView.findViewById(R.id.llchoseunit);
        llcount = (LinearLayout) paramView.findViewById(R.id.llcount);
        mIvSerch = (ImageView) paramView.findViewById(R.id.ivSerchEdit);
        ivSerchCode = (ImageView) paramView.findViewById(R.id.ivSerchCode);
        refreshView = (XRefreshView) paramView.findViewById(R.id.custom_view);
        ivScanAndRead = (ImageView) paramView.findViewById(R.id.ivScanAndRead);

        frameAll = (FrameLayout) paramView.findViewById(R.id.frameAll);
        frameHaved = (FrameLayout) paramView.findViewById(R.id.frameHaved);
        frameNotHaved = (FrameLayout) paramView.findViewById(R.id.frameNotHaved);

        btAll = (TextView) paramView.findViewById(R.id.btAll);
        btHaved = (TextView) paramView.findViewById(R.id.btHaved);
        btNotHaved = (TextView) paramView.findViewById(R.id.btNotHaved);

    }

    private TextView btAll, btHaved, btNotHaved;

    private BadgeView btAllbv;
    private BadgeView btHavedbv;
    private BadgeView btNotHavedbv;

    /**
     * Each tab gets a badge at its top right, starting at 0. getLocalDataFiter sets the real
     * counts later.
     */
    void initBadgeView() {

        btAllbv = new BadgeView(getActivity());
        btHavedbv = new BadgeView(getActivity());
        btNotHavedbv = new BadgeView(getActivity());


        btAllbv.setBadgeCount(0);
        btAllbv.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        btAllbv.setTargetView(btAll);

        btHavedbv.setBadgeCount(0);
        btHavedbv.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        btHavedbv.setTargetView(btHaved);

        btNotHavedbv.setBadgeCount(0);
        btNotHavedbv.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        btNotHavedbv.setTargetView(btNotHaved);

    }

    void showMonthChoseDialog() {


        showMuizuPicTimeDialog();


    }


    public void showMuizuPicTimeDialog() {
        // Cancelling the month picker, whose button is relabelled 退出, dismisses it and finishes
        // the host activity.
        dialog = new DatePickDialog(getActivity(), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        dialog.setYearLimt(30);
        dialog.setTitle("选择结算月份");
        dialog.setCacleText("退出");
        dialog.setType(DateType.TYPE_YM);
        dialog.setMessageFormat("yyyy-MM");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {

            @Override
            public void onSure(Date date) {


                // A picked date is formatted to year and two-digit month. For example, month three
                // gives a string ending "-03", and splitting on '-' yields the year and "03".
                String time = new SimpleDateFormat("yyyy-MM").format(date);
                String[] strs = time.split("-");

                showHintMonthDialog(strs[0], strs[1]);

            }
        });
        dialog.show();

    }

    /**
     * Asks the user to confirm the picked month. Cancelling reopens the picker, and confirming
     * stores the month.
     */
    private void showHintMonthDialog(final String year, final String month) {


        final HintDialog hintDialog = new HintDialog(getActivity(), R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint("本次抄表结算月份为" + year + "年" + month + "月，无误请确认选择，否则请取消重新选择");
        hintDialog.setLeftText("取消重选");
        hintDialog.setRightText("确定");
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reopening builds a fresh DatePickDialog into the dialog field, so the dismissed
                // one is replaced, not reused.
                showMonthChoseDialog();
                hintDialog.dismiss();
            }
        });
        hintDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                String monthchosed = year + "-" + month;

                // Saved as year-month, for example a string ending "-03", under the "chaobiao"
                // type.
                AllCommonSpUtil.saveMeterChosedMonth(getActivity(), "chaobiao", monthchosed);

                hintDialog.dismiss();
            }
        });


    }


    /**
     * Depth-first search through nested ViewGroups. It returns the first DatePicker met, or null
     * when the group is null or holds none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }


    void initUpRequestData() {

        // mBasecompanyid comes from the base fragment. The list always starts with the user's own
        // company until units are picked.
        mCompanyIds.add(mBasecompanyid);

    }


    @Override
    public void onDestroy() {
        // Unregistering here stops event callbacks from touching views and getActivity() after the
        // fragment is gone.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }


    /**
     * A meter change elsewhere refetches with flag 1, so the current search text and tab are kept.
     * When offline nothing happens and the shown list stays stale.
     */
    public void onEventMainThread(AnSuccessOfMeterChangeBean event) {
        if (event != null) {
            boolean isNetOk = HttpNetUtils.isNetworkConnected(getActivity());
            if (isNetOk) {
                requestGetListData(1);
            }
        }
    }

    /**
     * Null events and empty id arrays are ignored, so the current units stay when nothing was
     * picked.
     */
    public void onEventMainThread(InstrumentChosedCompanyEvent event) {
        if (event == null) return;
        if (event.getStr() != null && event.getStr().length > 0) {
            // The chosen units replace mCompanyIds before the fetch, since the request and the cache key read them.
            mCompanyIds.clear();
            mCompanyIds.addAll(java.util.Arrays.asList(event.getStr()));
            mList.clear();
            mInstrumentListAdapter.notifyDataSetChanged();
            // The fetch shows the units' meters of every type, so the chosen types and the 筛选 panel's ticks are cleared.
            mConditions.clear();
            ManagedEventBus.getInstance().post(new InstrumentResetFilterDataEvent());
            requestGetListData(1);
        }
    }


    /**
     * Selections from the filter panel toggle the sliding menu. The chosen set then replaces
     * mConditions and the cache is re-filtered with the current search text and tab.
     */
    public void onEventMainThread(InstrumentChosedClassDataEvent event) {
        if (event != null) {
            mMenu.toggle();
            mConditions.clear();
            mConditions.addAll(event.getSet());
            getLocalDataFiter(edSearchBox.getText().toString().trim(), TextUtils.join(",", mConditions), range);
        }
    }

    /**
     * Posted after a successful upload. Online it refetches with flag 1; offline it re-filters the
     * cache with the current text and tab.
     */
    public void onEventMainThread(InstrmentRefreshListEvent event) {


        if (event != null) {

            // Reloaded first so the uploaded/not-uploaded split counts only the ids still cached
            // after an upload cleared some.
            mInstrumentListAdapter.setIdsarray(getCachedId());


            boolean isNetOk = HttpNetUtils.isNetworkConnected(getActivity());

            if (isNetOk) {
                // Flag 1 keeps the search text and tab but applies no conditions. mConditions
                // keeps its entries.
                requestGetListData(1);
            } else {
                String conditionkey = "";
                String searchValue = edSearchBox.getText().toString().trim();
                getLocalDataFiter(searchValue, conditionkey, range);
            }

        }
    }


    /**
     * Returns null when nothing is cached, which useLoop treats as no ids. For example, the stored
     * string "a,b" gives ["a","b"].
     */
    public String[] getCachedId() {
        String ids = MeterCacheSpUtil.getCachedMeterIdsInfo(getActivity());

        String[] idsarray = null;

        if (!TextUtils.isEmpty(ids)) {

            idsarray = ids.split(",");

        }


        return idsarray;
    }

    /**
     * 本地数据搜索筛选
     */
    public void getLocalDataFiter(String searchValue, String conditionstr, String range) {

        LogCatUtil.ewayLogger("搜索条件--searchValue--" + searchValue + "--conditionstr--" + conditionstr + "---ragne--" + range);

//      最根本的数据还是缓存的网络拉取的数据
        String key = status + EWayCommonHttpSetting.NEW_BASEURL_URL + loginid + mBasecompanyid + mCompanyIds.toString();

        // This key expression must match the ones in requestGetListData, its failure path and
        // checkScanId exactly, or it reads a different or empty entry. For example, status "1",
        // login "u", base company "c" and units [c] give "1" + base URL + "uc[c]".
        String value = AllCommonSpUtil.getMeterListData(getActivity(), key);
        // With an empty cache mList keeps whatever it holds, possibly a result already narrowed by
        // an earlier call, and the filters below run on that.
        if (!TextUtils.isEmpty(value)) {
            mList.clear();
            mList.addAll(JSON.parseArray(value, InstrumentListDataBean.OpjsonBean.RowsBean.class));
        }


        // With no rows nothing is filtered, counted or redrawn, so the badges and the adapter keep
        // their previous state.
        if (mList.size() > 0) {


            if (!TextUtils.isEmpty(searchValue)) {
                List<InstrumentListDataBean.OpjsonBean.RowsBean> mListTempFilter = new ArrayList<>();

                for (int i = 0; i < mList.size(); i++) {
                    InstrumentListDataBean.OpjsonBean.RowsBean tempbean = mList.get(i);

                    // Matches a case-sensitive substring anywhere in the name, number, branch name
                    // and last reading date joined end to end.
                    String searchStr = tempbean.getName() + tempbean.getNumber() + tempbean.getBranchName() + tempbean.getLastDoDate();

                    if (searchStr.contains(searchValue)) {
                        mListTempFilter.add(tempbean);
                    }
                }

                mList.clear();
                mList.addAll(mListTempFilter);

            }


            if (!TextUtils.isEmpty(conditionstr)) {

                // Codes are told apart by length: one character is a fee type, longer is a meter
                // type, and empty pieces are dropped. "AB,1,CD" gives types [AB, CD] and fees [1].
                String filter[] = conditionstr.split(",");

                List<String> filterClasslist = new ArrayList<>();

                List<String> filterFeeClasslist = new ArrayList<>();

                for (int i = 0; i < filter.length; i++) {


                    if (filter[i].length() > 1) {
                        filterClasslist.add(filter[i]);
                    } else if (filter[i].length() == 1) {
                        filterFeeClasslist.add(filter[i]);
                    }

                }
                //--------------过滤----------
                List<InstrumentListDataBean.OpjsonBean.RowsBean> mListTempFilter = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {

                    InstrumentListDataBean.OpjsonBean.RowsBean tempbean = mList.get(i);

                    boolean isClassHave = false;
                    boolean isFeeHave = false;

                    // An empty group places no limit. Otherwise a row needs a match in each
                    // non-empty group: any code within a group, and both groups together.
                    if (filterClasslist.size() == 0) {
                        isClassHave = true;
                    }
                    if (filterFeeClasslist.size() == 0) {
                        isFeeHave = true;
                    }

                    for (int j = 0; j < filterClasslist.size(); j++) {

                        if (tempbean.getType().equals(filterClasslist.get(j))) {
                            isClassHave = true;
                        }
                    }

                    for (int j = 0; j < filterFeeClasslist.size(); j++) {

                        if (tempbean.getFeeType().equals(filterFeeClasslist.get(j))) {
                            isFeeHave = true;
                        }
                    }

                    if (isClassHave && isFeeHave) {
                        mListTempFilter.add(tempbean);
                    }

                }

                mList.clear();
                mList.addAll(mListTempFilter);

            }

//---------------------状态过滤-----------
            //        全部 已传
            List<InstrumentListDataBean.OpjsonBean.RowsBean> mListTempRangeHad = new ArrayList<>();
//        全部 未传
            List<InstrumentListDataBean.OpjsonBean.RowsBean> mListTempRangeNotHad = new ArrayList<>();


            // Each remaining row goes into exactly one bucket. It counts as uploaded when its last
            // reading date is today or its id is among the cached ids held by the adapter, and as
            // not uploaded otherwise.
            for (InstrumentListDataBean.OpjsonBean.RowsBean bean : mList) {
                String tempLastTime = bean.getLastDoDate();
                boolean isSaved = false;
                if (!TextUtils.isEmpty(tempLastTime)) {
                    isSaved = isToaday(tempLastTime);
                }


                boolean isHave = useLoop(mInstrumentListAdapter.getIdsarray(), bean.getId());

                if (isSaved || isHave) {
                    mListTempRangeHad.add(bean);
                } else {
                    mListTempRangeNotHad.add(bean);
                }
            }


            // Counts are taken before the tab narrows mList, so all equals uploaded plus not
            // uploaded. For example, 10 rows with 3 read today give badges 10, 3 and 7 on every
            // tab.
            int allNum = mList.size();
            int allHavedNum = mListTempRangeHad.size();
            int allNotHavedNum = mListTempRangeNotHad.size();


            // Range "0" skips both branches and keeps every row that passed the search and
            // conditions.
            if ("1".equals(range)) {
                mList.clear();

                mList.addAll(mListTempRangeHad);

            } else if ("2".equals(range)) {
                mList.clear();

                mList.addAll(mListTempRangeNotHad);
            }


            btAllbv.setBadgeCount(allNum);
            btHavedbv.setBadgeCount(allHavedNum);
            btNotHavedbv.setBadgeCount(allNotHavedNum);

            mInstrumentListAdapter.notifyDataSetChanged();
        }


    }


    /**
     * True only when the two TimeUtil strings are equal, so both conversions must produce the same
     * day format.
     */
    public boolean isToaday(String time) {
        boolean isToay = false;

        String nowTime = TimeUtil.getSSNowDayTime();
        String tempTiem = TimeUtil.convetTimesss(time);
        if (nowTime.equals(tempTiem)) {
            isToay = true;
        }


        return isToay;
    }

    /**
     * 循环遍历
     *
     * @param arr         数组
     * @param targetValue 需要查找的数据
     */
    public static boolean useLoop(String[] arr, String targetValue) {
        boolean found = false;
        if (arr != null) {
            for (String s : arr) {
                if (s.equals(targetValue))
                    return true;
            }
            return found;
        } else {
            return found;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the scanner for a meter lookup. The result is handled in onActivityResult's
            // 1255 case.
            case R.id.ivSerchCode:
                Intent intent = new Intent(getActivity(), SweepActivity.class);
                intent.putExtra("qrcode", 1255);
                startActivityForResult(intent, 1255);
                break;
            case R.id.ivSerchEdit:

                // The search icon runs the same local filter as the keyboard action.
                String conditionkeys = TextUtils.join(",", mConditions);
                String searchValues = edSearchBox.getText().toString().trim();
                getLocalDataFiter(searchValues, conditionkeys, range);


                break;
            case R.id.llcount:


                // Opens the right-hand filter panel built in initMenu.
                mMenu.showMenu();

                break;
            case R.id.llchoseunit:
                Bundle bundle0 = new Bundle();
                CommonFragmentActivity.startCommonActivity(
                        getActivity(), InstrumentChoseCompanyFragment.class, true,
                        bundle0);
                break;
            // The upload icon and the toolbar button both upload with hints, so the user sees the
            // offline and no-cache toasts.
            case R.id.ivUpload:
            case com.ec.R.id.tvToolBarRight:
                upCacheData(1);

                break;
            // Tapping the empty placeholder clears the shown rows and retries the full fetch.
            case R.id.llNoData:
                mList.clear();
                mInstrumentListAdapter.notifyDataSetChanged();

                requestGetListData(0);
                break;
            case R.id.frameAll:
                String conditionkey = TextUtils.join(",", mConditions);
                // The tab value is set before changeButtonBg and the filter, because both read the
                // range field.
                range = "0";
                changeButtonBg();

                String searchValue = edSearchBox.getText().toString().trim();
                getLocalDataFiter(searchValue, conditionkey, range);
                break;
            case R.id.frameHaved:
                String conditionkey1 = TextUtils.join(",", mConditions);
                range = "1";
                changeButtonBg();
                String searchValue1 = edSearchBox.getText().toString().trim();
                getLocalDataFiter(searchValue1, conditionkey1, range);
                break;
            case R.id.frameNotHaved:
                String conditionkey2 = TextUtils.join(",", mConditions);
                range = "2";
                changeButtonBg();
                String searchValue2 = edSearchBox.getText().toString().trim();
                getLocalDataFiter(searchValue2, conditionkey2, range);
                break;
            // Opens the scanner to start a reading. The result is handled in onActivityResult's
            // 1256 case.
            case R.id.ivScanAndRead:
                Intent intentcode = new Intent(getActivity(), SweepActivity.class);
                intentcode.putExtra("qrcode", 1256);
                startActivityForResult(intentcode, 1256);
                break;
        }
    }


    /**
     * Flag 1 shows toasts and the loading spinner. Flag 0, used at startup, stays silent.
     */
    public void upCacheData(int mFlagNeedHint) {

        boolean isNenOk = isNetworkAvailable(getActivity());
        if (!isNenOk) {
            if (1 == mFlagNeedHint) {
                showToast("当前网络不可用，请稍后重试");
            }

            return;
        }

        List<String> mPhotoList = new ArrayList<>();

        // A local list that hides the field mList; it holds the readings to send, not the
        // displayed rows.
        List<InstrumentUpdataItemBean> mList = new ArrayList<>();
        // Cached ids are a comma-separated string. Each id has its own cached readings, joined by
        // "##ims##", and each piece is a JSON InstrumentUpdataItemBean.
        String ids = MeterCacheSpUtil.getCachedMeterIdsInfo(getActivity());
        if (!TextUtils.isEmpty(ids)) {
            String[] idsarray = ids.split(",");
            if (idsarray != null) {
                for (int i = 0; i < idsarray.length; i++) {
                    String cachedAll = MeterCacheSpUtil.getCachedMeterChaobiaoInfo(getActivity(), idsarray[i]);

                    if (!TextUtils.isEmpty(cachedAll)) {
                        String cached[] = cachedAll.split("##ims##");
                        for (int j = 0; j < cached.length; j++) {
                            if (!TextUtils.isEmpty(cached[j])) {
                                InstrumentUpdataItemBean bean = JSON.parseObject(cached[j], InstrumentUpdataItemBean.class);
                                mList.add(bean);

                                // The photo path is added even when it is null or empty.
                                // RequestUpLoadPhoto drops those entries and paths to missing
                                // files.
                                mPhotoList.add(bean.getPhotoLocal());

                            }
                        }

                    }


                }
            }
            // The readings are sent once their photos are up, so a failed photo upload keeps
            // them cached with their photos for the next upload.
            if (mList.size() > 0) {
                RequestUpLoadPhoto(mPhotoList, mList, mFlagNeedHint);

            }


        } else {
            // Only an empty id string gives this toast. Ids whose readings are all empty end
            // silently.
            if (1 == mFlagNeedHint) {
                showToast("所有抄表已提交，没有缓存数据");
            }
        }
    }


    /**
     * Returns false for a null context, no connectivity service or no active network, and
     * otherwise the active network's isAvailable. The event handlers use
     * HttpNetUtils.isNetworkConnected instead.
     */
    public static boolean isNetworkAvailable(Context context) {

        boolean flag = false;
        if (context != null) {
            ConnectivityManager cwjManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE); // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）

            if (cwjManager != null) {
                NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    flag = networkInfo.isAvailable();
                }
            }
        }
        return flag;
    }


    /**
     * The selected tab gets the blue shape with white text, and the other two get white shapes
     * with black text.
     */
    public void changeButtonBg() {
        if ("0".equals(range)) {
            frameAll.setBackgroundResource(R.drawable.eway_shape_blue_corner);
            frameHaved.setBackgroundResource(R.drawable.eway_shape_white_corner);
            frameNotHaved.setBackgroundResource(R.drawable.eway_shape_white_corner);

            btAll.setTextColor(Color.parseColor("#ffffff"));
            btHaved.setTextColor(Color.parseColor("#000000"));
            btNotHaved.setTextColor(Color.parseColor("#000000"));

        } else if ("1".equals(range)) {
            frameHaved.setBackgroundResource(R.drawable.eway_shape_blue_corner);
            frameAll.setBackgroundResource(R.drawable.eway_shape_white_corner);
            frameNotHaved.setBackgroundResource(R.drawable.eway_shape_white_corner);

            btHaved.setTextColor(Color.parseColor("#ffffff"));
            btAll.setTextColor(Color.parseColor("#000000"));
            btNotHaved.setTextColor(Color.parseColor("#000000"));
        } else if ("2".equals(range)) {
            frameNotHaved.setBackgroundResource(R.drawable.eway_shape_blue_corner);
            frameHaved.setBackgroundResource(R.drawable.eway_shape_white_corner);
            frameAll.setBackgroundResource(R.drawable.eway_shape_white_corner);

            btNotHaved.setTextColor(Color.parseColor("#ffffff"));
            btHaved.setTextColor(Color.parseColor("#000000"));
            btAll.setTextColor(Color.parseColor("#000000"));
        }

    }

    private String ewayToken;
    private String loginid;
    /**
     * Reset to -1 before every list request and sent as the page index.
     */
    private int mPageIndex = -1;
    private TextView tvToolBarRight;
    private ImageView mIvSerch;
    private ImageView ivSerchCode;
    private LinearLayout llsearchEdit;
    private LinearLayout llbootom;
    private LinearLayout llContent;
    private InstrumentListAdapter mInstrumentListAdapter;


    /**
     * Clearing the search box restores the list without reloading from the server.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Only a fully empty box triggers this. It passes no conditions, so the type filter is
            // left out of this view while mConditions keeps its entries.
            if ("".equals(s.toString())) {

                String conditionkey = "";

                getLocalDataFiter("", conditionkey, range);
            }

        }
    };

    /**
     * Codes chosen in the filter panel, joined with ',' for getLocalDataFiter. Cleared when the
     * units change.
     */
    private List<String> mConditions = new ArrayList<>();


    /**
     * Flag 0 shows the unfiltered cached list on range "0"; flag 1 re-applies the current search
     * text and tab. Either way the server list is written to the cache first.
     */
    void requestGetListData(final int flag) {


        // The request always asks for every meter of the chosen units. Search, type and tab are
        // applied locally afterwards.
        InstrmentListUpDataBean mtempuprequest = new InstrmentListUpDataBean();

        mtempuprequest.setCompanyId(mCompanyIds);
        mtempuprequest.setCondition(new ArrayList<String>());
        mtempuprequest.setSearchValue("");
        mtempuprequest.setStatus("1");
        mtempuprequest.setRange("0");




        showLoading();
        mPageIndex = -1;

        Call<InstrumentListDataBean> call = ReadDataNetService.getRequestGetInstrumentDetailListAPI().getData(
                ewayToken, loginid, mPageIndex, mtempuprequest, mBasecompanyid, mBaseversionname);


        call.enqueue(new Callback<InstrumentListDataBean>() {
            @Override
            public void onResponse(Call<InstrumentListDataBean> call, Response<InstrumentListDataBean> response) {
                // stopLoading runs before the null check, so a response without a body still hides
                // the spinner; that case changes nothing else.
                stopLoading();
                InstrumentListDataBean bean = response.body();
                if (bean == null) {
                    return;
                }

                if (bean.getOpjson() != null && bean.isOptag()) {

                    LogCatUtil.ewayLog(bean.toString());
                    // Zero rows show the placeholder and leave both mList and the cache untouched.
                    if (bean.getOpjson().getTotalRows() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);

                        mList.clear();
                        mList.addAll(bean.getOpjson().getRows());

                        mInstrumentListAdapter.notifyDataSetChanged();


                        // Caching happens before the filter calls below, because getLocalDataFiter
                        // re-reads this entry instead of using the rows just received.
                        String key = status + EWayCommonHttpSetting.NEW_BASEURL_URL + loginid + mBasecompanyid + mCompanyIds.toString();
                        String value = JSON.toJSONString(mList);
                        AllCommonSpUtil.saveMeterListData(getActivity(), key, value);


                        if (flag == 0) {
                            String conditionkey = "";
                            String searchValue = "";
                            // The list is shown as range "0", but the range field and tab
                            // highlight keep their current value.
                            getLocalDataFiter(searchValue, conditionkey, "0");
                        }
                        if (1 == flag) {
                            String conditionkey1 = "";
                            String searchValue1 = edSearchBox.getText().toString().trim();
                            getLocalDataFiter(searchValue1, conditionkey1, range);
                        }


                    }


                } else {

                    showToast(bean.getOpmsg());

                    // Only this exact server message posts the event that sends the user to log in
                    // again.
                    if ("账号异常，请重新登录".equalsIgnoreCase(bean.getOpmsg())) {
                        //跳转登录
                        ManagedEventBus.getInstance().post(new SearchStrEvent("stopToLogin"));

                    }


                }
            }

            @Override
            public void onFailure(Call<InstrumentListDataBean> call, Throwable t) {

                // On failure the last cached list for the same key is shown unfiltered. The toast
                // appears only when no cache exists.
                stopLoading();
                if (t != null) {
                    LogCatUtil.ewayLogger(t.toString());
                    String key = status + EWayCommonHttpSetting.NEW_BASEURL_URL + loginid + mBasecompanyid + mCompanyIds.toString();

                    String value = AllCommonSpUtil.getMeterListData(getActivity(), key);
                    if (!TextUtils.isEmpty(value)) {
                        mList.clear();
                        mList.addAll(JSON.parseArray(value, InstrumentListDataBean.OpjsonBean.RowsBean.class));
                        mInstrumentListAdapter.notifyDataSetChanged();
                        String conditionkey = "";
                        String searchValue = "";
                        getLocalDataFiter(searchValue, conditionkey, "0");
                    } else {
                        showToast("连接失败，请检查网络后重试！");
                    }

                }
            }
        });

    }

    /**
     * Sends the whole batch in one request. On success the meters' cached readings are dropped.
     */
    void RequestUpData(final List<InstrumentUpdataItemBean> mList, final int mFlagNeedHint) {

        if (1 == mFlagNeedHint) {
            showLoading();
        }


        Call<BaseBeans> call = ReadDataNetService.getRequestUpChaoBiaoDataAPI().getData(
                ewayToken, loginid, mBasecompanyid, mBaseversionname,
                mList);
        call.enqueue(new Callback<BaseBeans>() {
            @Override
            public void onResponse(Call<BaseBeans> call, Response<BaseBeans> response) {
                // Called on every response, since the spinner may or may not have been shown
                // depending on the hint flag.
                stopLoading();
                BaseBeans bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.isOptag()) {


                    // The server accepted the whole batch, so the cached ids and readings of the
                    // meters it held are cleared. Readings of other meters cached since stay. The
                    // refresh event then reaches this fragment and reloads the list.
                    for (InstrumentUpdataItemBean sent : mList) {
                        MeterCacheSpUtil.clearSingleCachedMeterId(getActivity(), sent.getMeterId());
                        MeterCacheSpUtil.clearSingleMeterChaobiaoInfo(getActivity(), sent.getMeterId());
                    }

                    ManagedEventBus.getInstance().post(new InstrmentRefreshListEvent());


                } else {

                    showToast(bean.getOpmsg());

                }
            }


            @Override
            public void onFailure(Call<BaseBeans> call, Throwable t) {
                stopLoading();
                showToast("网络异常");
            }
        });

    }


    /**
     * Photos go first. Readings are sent only after an accepted photo upload, or directly when no
     * usable photo exists.
     */
    void RequestUpLoadPhoto(List<String> mPhotoList, final List<InstrumentUpdataItemBean> mList, final int mFlagNeedHint) {

        if (mPhotoList.size() == 0) {
            RequestUpData(mList, mFlagNeedHint);
            return;

        }

        List<String> mPhotoListTemp = new ArrayList<>();


//      首先判断mPhotoList里面是否全部都是有效的
        for (int i = 0; i < mPhotoList.size(); i++) {


            // Keeps only non-empty paths to files that exist, so readings whose photo was deleted
            // still upload without it.
            if (!TextUtils.isEmpty(mPhotoList.get(i))) {
                File tempfile = new File(mPhotoList.get(i));
                if (tempfile.exists()) {
                    mPhotoListTemp.add(mPhotoList.get(i));
                }
            }


        }

        if (mPhotoListTemp.size() == 0) {
            RequestUpData(mList, mFlagNeedHint);
            return;
        }


        // All valid photos go in one call, which carries the "1" argument as shown.
        EWayCommonHttpApi.requestUpPhotosss(getApplicationContext(), ewayToken, loginid, mPhotoListTemp,
                "1",
                new OnCommonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                        if (baseBeans != null && baseBeans.isOptag()) {
                            RequestUpData(mList, mFlagNeedHint);
                        } else {
                            // A reply without success goes through onFail, so each failure ends in
                            // the same toast and the readings stay cached.
                            onFail(statusCode, msg);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onFinsh() {
                    }
                });

    }

    /**
     * Builds a right-side SlidingMenu over the activity content. Its panel hosts
     * InstrumentFilterFragment, whose selections come back as InstrumentChosedClassDataEvent.
     */
    private void initMenu() {

        InstrumentFilterFragment temp = new InstrumentFilterFragment();

        mMenu = new SlidingMenu(getActivity());

        mMenu.setOffsetFadeDegree(0.3f);

        mMenu.setMode(SlidingMenu.RIGHT);

        mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

        mMenu.setShadowWidthRes(R.dimen.shadow_width);

        mMenu.setShadowDrawable(R.drawable.shadow);

        mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

        mMenu.setFadeEnabled(true);

        mMenu.setFadeDegree(0.35f);

        // Attaching to the activity wraps its content view, so the menu slides over the whole
        // screen and not just this fragment.
        mMenu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);

        mMenu.setMenu(R.layout.sliding_menu_menu);

        // The filter fragment is placed in R.id.menu_frame through the activity's fragment
        // manager.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, temp).commit();
    }

    private SlidingMenu mMenu;

    @Override
    public String getHeaderTitle() {
        return "仪表明细";
    }


    /**
     * Results that arrive within two seconds of the last screen jump are ignored. Each scan case
     * sets jumpTime just before it opens a screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        /**
         *  屏蔽上一次跳转
         */
        if (jumpTime != 0) {
            long nowtTime = System.currentTimeMillis();
            // Integer seconds, truncated. For example, 1999 ms gives 1 and is ignored, while 2000
            // ms gives 2 and is processed.
            int secondsInterval = (int) ((nowtTime - jumpTime) / 1000);

            if (secondsInterval < 2) {
                return;
            }
        }


        // Branches on resultCode. Its cases, 1255 and 1256, are also the request codes and
        // "qrcode" extras the two scan buttons send.
        switch (resultCode) {
            case 1255:
                LogCatUtil.ewayLog("扫描返回----------" + data);

                if (null != data) {


                    // Only the text before the first '_' is used as the meter id. The array is
                    // empty only for text made of separators alone, such as "___".
                    String strs[] = data.getStringExtra("qrcodeData").split("_");

                    Bundle bundle = new Bundle();
                    if (strs == null || strs.length == 0) {


                        showToast("扫描数据出错");

                        return;


                    }

                    bundle.putString("id", strs[0]);

                    String tempDatastr = "";
                    // When the id is not in the cached list, the detail screen still opens with an
                    // empty "data" string.
                    boolean isHaveId = checkScanId(strs[0]);
                    if (isHaveId) {
                        tempDatastr = JSON.toJSONString(tempScanbean);
                    }

                    bundle.putString("data", tempDatastr);


                    jumpTime = System.currentTimeMillis();
                    CommonFragmentActivity.startCommonActivity(getActivity(),
                            InstrumentDetailFragment.class, true, bundle);


                } else {
                    showToast("取消扫描");
                }
                break;
            case 1256:
                LogCatUtil.ewayLog("扫描返回----------" + data);

                if (null != data) {


                    String strs[] = data.getStringExtra("qrcodeData").split("_");

                    Bundle bundle = new Bundle();
                    if (strs == null || strs.length == 0) {


                        showToast("扫描数据出错");

                        return;


                    }


                    jumpTime = System.currentTimeMillis();

                    bundle.putString("id", strs[0]);

                    boolean withdata = checkScanId(strs[0]);




                    // Reading requires the meter in the cached list. Without it only a toast
                    // shows, though jumpTime was already set.
                    if (withdata) {
                        String tempDatastr = JSON.toJSONString(tempScanbean);
                        bundle.putString("data", tempDatastr);
                        bundle.putString("type", "chaobiao");
                        CommonFragmentActivity.startCommonActivity(getActivity(),
                                InstrumentBeginReadFragment.class, true, bundle);
                    } else {
                        showToast("没有找到此表,请检查二维码是否正确");
                    }

                } else {

                    showToast("取消扫描");

                }
                break;


        }
    }


    private long jumpTime = 0;

    InstrumentListDataBean.OpjsonBean.RowsBean tempScanbean = null;

    /**
     * Looks the id up in the cached list under the same key as getLocalDataFiter, so it works
     * offline but only for meters fetched before.
     */
    public boolean checkScanId(String id) {

        boolean haveid = false;


        List<InstrumentListDataBean.OpjsonBean.RowsBean> mTempList = new ArrayList<>();
        String key = status + EWayCommonHttpSetting.NEW_BASEURL_URL + loginid + mBasecompanyid + mCompanyIds.toString();

        String value = AllCommonSpUtil.getMeterListData(getActivity(), key);
        if (!TextUtils.isEmpty(value)) {
            mTempList.addAll(JSON.parseArray(value, InstrumentListDataBean.OpjsonBean.RowsBean.class));
        }

        for (int i = 0; i < mTempList.size(); i++) {

            if (id != null && id.equals(mTempList.get(i).getId())) {

                // The loop does not break, so the last matching row wins. tempScanbean is not
                // reset on a miss, and callers read it only when this returns true.
                tempScanbean = mTempList.get(i);
                haveid = true;
            }

        }

        return haveid;
    }
}
