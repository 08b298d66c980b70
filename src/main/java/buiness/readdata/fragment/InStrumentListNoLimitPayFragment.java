/*
 * Shows the meters whose submit flag passes a check on the server rows for the chosen units, lets
 * the user narrow them locally, and uploads the bill records cached on the device. initViews wires
 * the views, asks for a settlement month and starts requestGetListData. That request stores the
 * server rows as JSON in shared preferences under a key built from status, base URL, login id,
 * base company and the unit list. getLocalDataFiter rebuilds mList from that same key, applies the
 * search text, the chosen types and the range, and updates the three tab badges. Bus events
 * trigger refetches or refilters, and uploads send photos first, then records, then post a refresh
 * event this fragment handles itself.
 */
package buiness.readdata.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import buiness.readdata.MeterCacheSpPayUtil;
import buiness.readdata.adapter.InstrumentListAdapter;
import buiness.readdata.bean.AnSuccessOfMeterChangeBean;
import buiness.readdata.bean.InstrmentListUpDataBean;
import buiness.readdata.bean.InstrmentRefreshListEvent;
import buiness.readdata.bean.InstrumentChosedClassDataEvent;
import buiness.readdata.bean.InstrumentChosedCompanyEvent;
import buiness.readdata.bean.InstrumentListDataBean;
import buiness.readdata.bean.InstrumentResetFilterDataEvent;
import buiness.readdata.bean.InstrumentUpdataItemPayBean;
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

import java.text.SimpleDateFormat;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 抄表列表
 */
public class InStrumentListNoLimitPayFragment extends EWayBaseFragment implements View.OnClickListener {
    /**
     * Right-side sliding panel built in initMenu; the llcount click opens it and a type-selection
     * event toggles it.
     */
    private SlidingMenu mMenu;
    private InstrumentListAdapter mInstrumentListAdapter;
    private XRefreshView refreshView;
    /**
     * Page index sent with the list request; requestGetListData resets it to -1 before each call
     * and nothing else changes it.
     */
    private int mPageIndex = -1;
    /**
     * Rows currently shown; it is passed to the adapter in initViews and is only cleared and
     * refilled in place, never reassigned.
     */
    List<InstrumentListDataBean.OpjsonBean.RowsBean> mList = new ArrayList<>();
    private ListView lv;
    private String ewayToken;
    private String loginid;
    private LinearLayout llContent;
    private LinearLayout llNoData;
    private TextView tvToolBarRight;
    private ImageView mIvSerch;
    private ImageView ivSerchCode;
    /**
     * Type codes chosen in the filter panel; joined with commas they form the condition string
     * that getLocalDataFiter splits by token length.
     */
    private List<String> mConditions = new ArrayList<>();
    /**
     * Units whose meters are fetched; its toString() is part of the cache key, so every cache read
     * and write must see the same contents. Example: ids "a" and "b" put "[a, b]" into the key.
     */
    private List<String> mCompanyIds = new ArrayList<>();
    private ImageView ivUpload;
    private LinearLayout llbootom;
    private LinearLayout llsearchEdit;
    /**
     * Free-text search box; its trimmed text is matched against each row's name, number, branch
     * name and last date joined together.
     */
    private EditText edSearchBox;

    //搜索框清空时重新显示全部数据
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box re-filters with an empty condition string rather than mConditions,
            // so only the range filter stays in effect until the next search.
            if ("".equals(s.toString())) {
                String conditionkey = "";
                getLocalDataFiter("", conditionkey, range);
            }
        }
    };

    @Override
    protected int getContainerView() {
        return R.layout.instrument_list_readdata_fragment;
    }

    /**
     * Passed unchanged to InstrumentListAdapter; requestGetListData has an int parameter of the
     * same name that hides this field inside it.
     */
    private String flag = "2";
    /**
     * Current tab: "0" all, "1" had, "2" not had; changeButtonBg highlights the matching tab and
     * getLocalDataFiter keeps the matching rows.
     */
    private String range = "0";
    /**
     * Leading part of the cache key; the list request itself sends the literal "1" instead of this
     * field.
     */
    private String status = "1";
    private LinearLayout llchoseunit;
    private LinearLayout llcount;
    private ImageView ivScanAndRead;
    private FrameLayout frameHaved;
    private FrameLayout frameNotHaved;
    private FrameLayout frameAll;
    private TextView btAll;
    private TextView btHaved;
    private TextView btNotHaved;
    /**
     * Month picker; kept in a field so its cancel listener can dismiss it, and replaced each time
     * showMuizuPicTimeDialog runs.
     */
    DatePickDialog dialog;

    @Override
    protected void initViews(View paramView) {
        // Token and login id are read first because every request and the cache key use them.
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        findViewById(paramView);
        // Seeds mCompanyIds with the base company before the first request and the first cache key
        // are built.
        initUpRequestData();
        // Badges must exist before any filter runs, since getLocalDataFiter writes their counts.
        initBadgeView();
        changeButtonBg();
        refreshView.setCustomHeaderView(new MyHeader(getActivity()));
        refreshView.setCustomFooterView(new MyFooter(getActivity()));
        // The adapter is created before the bus registration and the first request, whose
        // callbacks notify it; it also receives the ids from getCachedId, which getLocalDataFiter
        // reads back for the had/not-had split.
        mInstrumentListAdapter = new InstrumentListAdapter(getActivity(), mList, flag);
        mInstrumentListAdapter.setIdsarray(getCachedId());
        lv.setAdapter(mInstrumentListAdapter);
        edSearchBox.addTextChangedListener(mTextWatcher);
        // Only the send action or an Enter key event runs the filter; returning false leaves the
        // event unconsumed.
        edSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“发送”键或回车键
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Uses the chosen types, the trimmed search text and the current tab, the same
                    // inputs as the search icon.
                    String conditionkey = TextUtils.join(",", mConditions);
                    String searchValue = edSearchBox.getText().toString().trim();
                    //执行搜索
                    getLocalDataFiter(searchValue, conditionkey, range);
                }
                return false;
            }
        });


        // Pull to refresh and load-more are both off and no listener is set, so reloading happens
        // only through bus events, the no-data view and direct refetch calls.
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
        initMenu();
        // Registration is balanced by the unregister call in onDestroy.
        ManagedEventBus.getInstance().register(this);
        // Flag 0 shows every fetched row on range "0" once the response arrives.
        requestGetListData(0);
        // The month picker opens over the list while the fetch runs; its 退出 button finishes the
        // activity.
        showMonthChoseDialog();
        ivSerchCode.setVisibility(View.GONE);
        ivScanAndRead.setVisibility(View.GONE);
    }

    /**
     * Binds every view used later and sets the two range tab labels; it must run before anything
     * else in initViews touches a view.
     */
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

        // The tab labels are set in code, replacing whatever text the layout gives them.
        btHaved.setText("已上缴");
        btNotHaved.setText("未上缴");
    }

    private BadgeView btAllbv;
    private BadgeView btHavedbv;
    private BadgeView btNotHavedbv;

    /**
     * Attaches a zero badge to the top-right of each tab text; getLocalDataFiter later writes the
     * counts.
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

    /**
     * Reopens the month picker; the confirm dialog's cancel button calls it to let the user choose
     * again.
     */
    void showMonthChoseDialog() {
        showMuizuPicTimeDialog();

    }

    /**
     * Builds and shows a year-month picker; its cancel button, labelled 退出, dismisses it and
     * finishes the host activity, while a chosen month goes to the confirm dialog.
     */
    public void showMuizuPicTimeDialog() {
        dialog = new DatePickDialog(getActivity(), true, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
                // Formatting with "yyyy-MM" and splitting on "-" yields a four-digit year and a
                // two-digit, zero-padded month, which the confirm dialog shows.
                String dataStr = new SimpleDateFormat("yyyy-MM").format(date);
                String[] strs = dataStr.split("-");
                String year2 = strs[0];
                String month2 = strs[1];
                showHintMonthDialog(year2, month2);

            }
        });
        dialog.show();
    }


    /**
     * Asks the user to confirm the month; cancel reopens the picker, confirm stores "year-month"
     * under the "shangjiao" key through AllCommonSpUtil.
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
                // A new picker is built, replacing the dialog field, before this hint closes.
                showMonthChoseDialog();
                hintDialog.dismiss();
            }
        });
        hintDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String monthchosed = year + "-" + month;
                // Stored in the same yyyy-MM form the picker produced.
                AllCommonSpUtil.saveMeterChosedMonth(getActivity(), "shangjiao", monthchosed);
                hintDialog.dismiss();
            }
        });
    }


    /**
     * Depth-first search of a view tree for the first DatePicker: children are checked in order
     * and each nested group is searched fully before the next child; a null group or no match
     * gives null.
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


    /**
     * Runs once from initViews; afterwards mCompanyIds is replaced only by a unit-selection event.
     */
    void initUpRequestData() {
        //全公司
        mCompanyIds.add(mBasecompanyid);

    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus so events stop reaching this fragment once it is destroyed.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * A changed meter triggers a refetch that keeps the search text and tab, but only when online;
     * offline the list is left as is.
     */
    public void onEventMainThread(AnSuccessOfMeterChangeBean event) {
        if (event != null) {
            if (HttpNetUtils.isNetworkConnected(getActivity())) {
                requestGetListData(1);
            }
        }
    }

    public void onEventMainThread(InstrumentChosedClassDataEvent event) {
        if (event != null) {
            // Toggles the panel the selection came from, then replaces the conditions and
            // re-filters with the search text and tab.
            mMenu.toggle();
            mConditions.clear();
            mConditions.addAll(event.getSet());
            getLocalDataFiter(edSearchBox.getText().toString().trim(), TextUtils.join(",", mConditions), range);
        }
    }

    public void onEventMainThread(InstrumentChosedCompanyEvent event) {
        // A null or empty id array is ignored, so mCompanyIds never becomes empty through this
        // event.
        if (event != null && event.getStr() != null && event.getStr().length > 0) {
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
     * RequestUpData posts this after a successful upload; the cached ids are reloaded into the
     * adapter first so the had/not-had split sees the cleared cache.
     */
    public void onEventMainThread(InstrmentRefreshListEvent event) {
        if (event != null) {
            //已保存----判断id是否存在在本地，已保存----》改状态
            mInstrumentListAdapter.setIdsarray(getCachedId());
            if (HttpNetUtils.isNetworkConnected(getActivity())) {
                requestGetListData(1);
            } else {
                // Offline, the cached list is re-filtered with the search text and tab but without
                // the chosen types.
                String conditionkey = "";
                String searchValue = edSearchBox.getText().toString().trim();
                getLocalDataFiter(searchValue, conditionkey, range);
            }
        }

    }


    /**
     * Returns the cached meter ids split on commas, or null when nothing is cached; useLoop treats
     * null as no match.
     */
    public String[] getCachedId() {
        String ids = MeterCacheSpPayUtil.getCachedMeterIdsInfo(getActivity());
        String[] idsarray = null;
        if (!TextUtils.isEmpty(ids)) {
            idsarray = ids.split(",");
        }
        return idsarray;
    }


    /**
     * 本地保存数据的抄表过滤
     *
     * @param searchValue  "" 搜索关键字
     * @param conditionstr "" 全部
     * @param range        0全部，1已抄表 2未抄表
     */
    public void getLocalDataFiter(String searchValue, String conditionstr, String range) {
        // Works on mList in place: the cached JSON for the current key replaces it when present,
        // otherwise the rows already in mList are filtered again. Search, type and range filters
        // then run in that order, each rebuilding mList from a temporary list. When mList is empty
        // before filtering, nothing is updated, not even the badges.
        LogCatUtil.ewayLogger("搜索条件--searchValue--" + searchValue + "--conditionstr--" + conditionstr + "---ragne--" + range);
        //请求本地数据
        String key = status + EWayCommonHttpSetting.NEW_BASEURL_URL + loginid + mBasecompanyid + mCompanyIds.toString();
        // Must use the same key layout as the save in requestGetListData, otherwise the filter
        // runs on whatever rows mList already holds.
        String value = AllCommonSpUtil.getMeterListDataPay(getActivity(), key);
        if (!TextUtils.isEmpty(value)) {
            mList.clear();
            mList.addAll(JSON.parseArray(value, InstrumentListDataBean.OpjsonBean.RowsBean.class));
        }

        if (mList.size() > 0) {
            //相关条件过滤
            if (!TextUtils.isEmpty(searchValue)) {
                List<InstrumentListDataBean.OpjsonBean.RowsBean> mListTempFilter = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    InstrumentListDataBean.OpjsonBean.RowsBean tempbean = mList.get(i);
                    // Fields are joined with no separator and matched case-sensitively, so a term
                    // can span two fields: name "AB" plus number "12" matches "B1". A null field
                    // becomes the text "null".
                    String searchStr = tempbean.getName() + tempbean.getNumber() + tempbean.getBranchName() + tempbean.getLastDoDate();
                    if (searchStr.contains(searchValue)) {
                        mListTempFilter.add(tempbean);
                    }
                }
                mList.clear();
                mList.addAll(mListTempFilter);
            }

            //条件过滤
            if (!TextUtils.isEmpty(conditionstr)) {
                // Tokens longer than one character are type codes, single characters are fee
                // types, and empty tokens are dropped. Example: "AB,,2" gives types ["AB"] and fee
                // types ["2"].
                String[] filter = conditionstr.split(",");
                List<String> filterClasslist = new ArrayList<>();
                List<String> filterFeeClasslist = new ArrayList<>();
                for (int i = 0; i < filter.length; i++) {
                    if (filter[i].length() > 1) {
                        filterClasslist.add(filter[i]);
                    } else if (filter[i].length() == 1) {
                        filterFeeClasslist.add(filter[i]);
                    }
                }
                List<InstrumentListDataBean.OpjsonBean.RowsBean> mListTempFilter = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    InstrumentListDataBean.OpjsonBean.RowsBean tempbean = mList.get(i);
                    // A row passes when it matches any chosen type and any chosen fee type; a
                    // group with nothing chosen accepts every row.
                    boolean isClassHave = false;
                    boolean isFeeHave = false;

                    //类别为空，直接通过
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
                        {
                            if (tempbean.getFeeType().equals(filterFeeClasslist.get(j))) {
                                isFeeHave = true;
                            }
                        }
                    }
                    if (isClassHave && isFeeHave) {
                        mListTempFilter.add(tempbean);
                    }
                }
                mList.clear();
                mList.addAll(mListTempFilter);
            }


            //抄表状态过滤
            List<InstrumentListDataBean.OpjsonBean.RowsBean> mListTempRangeHad = new ArrayList<>();
            List<InstrumentListDataBean.OpjsonBean.RowsBean> mListTempRangeNotHad = new ArrayList<>();
            // A row counts as had when its last date is today by isToaday, or when its id is in
            // the adapter's cached-id array; every other row is not had.
            for (InstrumentListDataBean.OpjsonBean.RowsBean bean : mList) {
                String tempLastTime = bean.getLastDoDate();
                //情况1  lastdatetime是当前日期，已抄
                //情况2  该id出现在本地缓存，已抄
                if (!TextUtils.isEmpty(tempLastTime) && isToaday(tempLastTime)) {
                    mListTempRangeHad.add(bean);
                } else if (useLoop(mInstrumentListAdapter.getIdsarray(), bean.getId())) {
                    mListTempRangeHad.add(bean);
                } else {
                    mListTempRangeNotHad.add(bean);
                }
            }
            // Counts are taken before the range filter, so the badges reflect search and type only
            // and stay the same when just the tab changes. Example: 10 rows with 3 had, tab "2"
            // shows 7 rows while the badges read 10, 3 and 7.
            int allNum = mList.size();
            int allHavedNum = mListTempRangeHad.size();
            int allNotHavedNum = mListTempRangeNotHad.size();

            // Range "0" or any other value keeps every row.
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
     * True when TimeUtil.convetTimesss(time) equals TimeUtil.getSSNowDayTime() as strings, so both
     * must produce the same text form for a match.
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
     * Linear search with equals; a null array or no match gives false.
     */
    public static boolean useLoop(String[] arr, String targetValue) {
        if (arr != null) {
            for (String s : arr) {
                if (s.equals(targetValue))
                    return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSerchCode:
                // Request code 1255 is sent, but onActivityResult picks its case by result code,
                // so that path runs when the scanner returns 1255 as its result code.
                Intent intent = new Intent(getActivity(), SweepActivity.class);
                intent.putExtra("qrcode", 1255);
                startActivityForResult(intent, 1255);
                break;
            case R.id.ivSerchEdit:
                //本地筛选
                String conditionkeys = TextUtils.join(",", mConditions);
                // The search icon applies the same filter as the keyboard send action.
                String searchValues = edSearchBox.getText().toString().trim();
                //执行搜索
                getLocalDataFiter(searchValues, conditionkeys, range);
                break;

            case R.id.llcount:
                mMenu.showMenu();
                break;

            //选择公司
            case R.id.llchoseunit:
                // Opens InstrumentChoseCompanyFragment in a common host activity with an empty
                // bundle.
                Bundle bundle0 = new Bundle();
                CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentChoseCompanyFragment.class, true, bundle0);
                break;
            // The toolbar button and the upload icon share this path.
            case com.ec.R.id.tvToolBarRight:
            case R.id.ivUpload:
                List<String> mPhotoList = new ArrayList<>();
                // This local list hides the field mList for the rest of the switch block, which is
                // why the no-data case writes this.mList.
                List<InstrumentUpdataItemPayBean> mList = new ArrayList<>();
                String ids = MeterCacheSpPayUtil.getCachedMeterIdsInfo(getActivity());
                if (!TextUtils.isEmpty(ids)) {
                    String[] idsarray = ids.split(",");
                    if (idsarray != null) {
                        for (int i = 0; i < idsarray.length; i++) {
                            // Each cached id maps to one string holding one or more JSON records
                            // separated by "##ims##"; empty pieces are skipped, so
                            // "{..}##ims##{..}" gives two records.
                            String cachedAll = MeterCacheSpPayUtil.getCachedMeterChaobiaoInfo(getActivity(), idsarray[i]);
                            if (!TextUtils.isEmpty(cachedAll)) {
                                String[] cached = cachedAll.split("##ims##");
                                for (int j = 0; j < cached.length; j++) {
                                    if (!TextUtils.isEmpty(cached[j])) {
                                        InstrumentUpdataItemPayBean bean = JSON.parseObject(cached[j], InstrumentUpdataItemPayBean.class);
                                        mList.add(bean);
                                        // One photo path is added per record, even when it is
                                        // empty or null, so the photo list is never empty when
                                        // records exist.
                                        mPhotoList.add(bean.getPhotoLocal());
                                    }
                                }
                            }
                        }
                    }
                    //请求一次图片上传, then the bills once their photos are up
                    // If ids are cached but no records are found, nothing is sent and no message
                    // is shown.
                    if (mList.size() > 0) {
                        RequestUpLoadPhoto(mPhotoList, mList);
                    }
                } else {
                    showToast("所有抄表已提交，没有缓存数据");
                }
                break;
            case R.id.llNoData:
                // Tapping the empty view clears the list and refetches with flag 0, showing all
                // rows on range "0".
                this.mList.clear();
                mInstrumentListAdapter.notifyDataSetChanged();
                requestGetListData(0);
                break;

            //全部
            case R.id.frameAll:
                // Each tab case sets range first, because changeButtonBg and every later filter
                // read the field, then repaints the tabs and re-filters with the current types and
                // search text.
                String conditionkey = TextUtils.join(",", mConditions);
                range = "0";
                changeButtonBg();
                String searchValue = edSearchBox.getText().toString().trim();
                //执行搜索
                getLocalDataFiter(searchValue, conditionkey, range);
                break;

            //已上缴
            case R.id.frameHaved:
                String conditionkey1 = TextUtils.join(",", mConditions);
                range = "1";
                changeButtonBg();
                String searchValue1 = edSearchBox.getText().toString().trim();
                //执行搜索
                getLocalDataFiter(searchValue1, conditionkey1, range);
                break;

            //未上缴
            case R.id.frameNotHaved:
                String conditionkey2 = TextUtils.join(",", mConditions);
                range = "2";
                changeButtonBg();
                String searchValue2 = edSearchBox.getText().toString().trim();
                //执行搜索
                getLocalDataFiter(searchValue2, conditionkey2, range);
                break;

            case R.id.ivScanAndRead:
                Intent intentcode = new Intent(getActivity(), SweepActivity.class);
                intentcode.putExtra("qrcode", 1256);
                startActivityForResult(intentcode, 1256);
                break;
            default:
                break;
        }
    }

    /**
     * Gives the tab matching range the blue shape and white text and the other two the white shape
     * and black text; any other range value leaves the tabs unchanged.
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

    /**
     * Time in milliseconds of the last detail-screen launch from a scan; 0 until the first one.
     */
    private long jumpTime = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving less than two whole seconds after that launch are dropped; integer
        // division means 1999 ms gives 1 and is dropped, while 2000 ms gives 2 and is processed.
        if (jumpTime != 0) {
            long nowtTime = System.currentTimeMillis();
            long disTime = (nowtTime - jumpTime) / 1000;
            if (disTime < 2) {
                return;
            }
        }
        switch (resultCode) {
            case 1255:
                LogCatUtil.ewayLog("扫描返回----------" + data);
                if (data != null) {
                    String qrCodeResult = data.getStringExtra("qrcodeData");
                    // The id is the text before the first "_", so "123_x" gives "123" and text
                    // with no "_" is used whole; text made only of underscores splits to an empty
                    // array and reaches the error toast.
                    String[] strs = qrCodeResult.split("_");
                    Bundle bundle = new Bundle();
                    if (strs != null && strs.length != 0) {
                        bundle.putString("id", strs[0]);
                        String tempDatastr = "";
                        //需要判断id是否存在在当前列表中
                        boolean isHave = checkScanId(strs[0]);
                        if (isHave) {
                            tempDatastr = JSON.toJSONString(tempScanbean);
                        }
                        bundle.putString("data", tempDatastr);
                        // Stamped just before the launch so a result delivered right after it is
                        // ignored by the check above.
                        jumpTime = System.currentTimeMillis();
                        CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentDetailFragment.class, true, bundle);
                    } else {
                        showToast("扫描数据出错");
                    }
                } else {
                    showToast("取消扫描");
                }
                break;
            case 1256:
                LogCatUtil.ewayLog("扫描返回----------" + data);
                if (data != null) {
                    String qrCodeResult = data.getStringExtra("qrcodeData");
                    // The 1256 path looks the id up the same way and warns when it is not in the
                    // cached list.
                    String[] strs = qrCodeResult.split("_");
                    Bundle bundle0 = new Bundle();
                    if (strs != null && strs.length != 0) {
                        jumpTime = System.currentTimeMillis();
                        bundle0.putString("id", strs[0]);
                        //需要判断id是否存在在当前列表中
                        boolean isHave = checkScanId(strs[0]);
                        if (isHave) {
                            String tempDatastr = JSON.toJSONString(tempScanbean);
                            bundle0.putString("data", tempDatastr);
                            bundle0.putString("type", "shangjiao");
                        } else {
                            showToast("没有找到此表,请检查二维码是否正确");
                        }
                    } else {
                        showToast("扫描数据出错");
                    }
                } else {
                    showToast("取消扫描");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Reads the cached rows for the current key and scans all of them, so tempScanbean ends as the
     * last row with a matching id. It is not reset on a miss, so callers read it only when this
     * returns true.
     */
    public boolean checkScanId(String id) {
        List<InstrumentListDataBean.OpjsonBean.RowsBean> mTempList = new ArrayList<>();
        //请求本地数据
        String key = status + EWayCommonHttpSetting.NEW_BASEURL_URL + loginid + mBasecompanyid + mCompanyIds.toString();
        String value = AllCommonSpUtil.getMeterListDataPay(getActivity(), key);
        if (!TextUtils.isEmpty(value)) {
            mTempList.addAll(JSON.parseArray(value, InstrumentListDataBean.OpjsonBean.RowsBean.class));
        }
        boolean haveid = false;
        for (int i = 0; i < mTempList.size(); i++) {
            if (id != null && id.equals(mTempList.get(i).getId())) {
                tempScanbean = mTempList.get(i);
                haveid = true;
            }
        }
        return haveid;
    }

    /**
     * Row found by the most recent successful checkScanId.
     */
    InstrumentListDataBean.OpjsonBean.RowsBean tempScanbean = null;

    //上传数据
    void RequestUpData(final List<InstrumentUpdataItemPayBean> mList) {
        // Sends the records with token, login id, base company and version. On success each sent
        // meter's id and record leave the cache and a refresh event is posted, which this fragment
        // handles by refetching or re-filtering. A null body only stops the loader.
        showLoading();
        Call<BaseBeans> call = ReadDataNetService.getRequstUpChaoBiaoPayDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, mList);
        call.enqueue(new Callback<BaseBeans>() {
            @Override
            public void onResponse(Call<BaseBeans> call, Response<BaseBeans> response) {
                stopLoading();
                BaseBeans bean = response.body();
                if (bean != null) {
                    //请求成功
                    if (bean.isOptag()) {
                        //清空已提交表具的本地缓存
                        for (InstrumentUpdataItemPayBean sent : mList) {
                            MeterCacheSpPayUtil.clearSingleCachedMeterId(getActivity(), sent.getMeterId());
                            MeterCacheSpPayUtil.clearSingleMeterChaobiaoInfo(getActivity(), sent.getMeterId());
                        }
                        //刷新列表
                        ManagedEventBus.getInstance().post(new InstrmentRefreshListEvent());
                    } else {
                        //上传失败
                        showToast(bean.getOpmsg());
                    }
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
     * Records are sent only after a photo upload whose response has optag true. An empty path list
     * does nothing, though onClick always passes one path per record.
     */
    void RequestUpLoadPhoto(List<String> mPhotoList, final List<InstrumentUpdataItemPayBean> mList) {
        // Empty paths and missing files are dropped before upload. A cached record may have no
        // local photo; with none left the bills go out at once.
        if (mPhotoList.size() != 0) {
            List<String> mPhotoListTemp = new ArrayList<>();
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (!TextUtils.isEmpty(mPhotoList.get(i)) && new File(mPhotoList.get(i)).exists()) {
                    mPhotoListTemp.add(mPhotoList.get(i));
                }
            }
            if (mPhotoListTemp.size() == 0) {
                RequestUpData(mList);
                return;
            }
            EWayCommonHttpApi.requestUpPhotosss(getApplicationContext(), ewayToken, loginid, mPhotoListTemp, "1", new OnCommonCallBack<BaseBeans>() {
                @Override
                public void onSuccess(int statusCode, String msg, BaseBeans t) {
                    if (t != null && t.isOptag()) {
                        RequestUpData(mList);
                    } else {
                        // A false optag or a null body gets the same network toast as a failure,
                        // and msg is not shown.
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
    }

    /**
     * Builds a right-side sliding menu over the activity content with fades and a shadow, opened
     * by touches at the margin, and puts InstrumentFilterFragment into its menu_frame.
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
        mMenu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);//把滑动菜单添加进所有的Activity中，可选值SLIDING_CONTENT ， SLIDING_WINDOW
        mMenu.setMenu(R.layout.sliding_menu_menu);
        // The filter fragment goes into the menu layout set just above, so setMenu must come
        // first.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, temp).commit();
    }

    @Override
    public String getHeaderTitle() {
        return "仪表明细";
    }

    /**
     * The request ignores the current filters: it always sends the unit list, no conditions, an
     * empty search, status "1" and range "0", and all filtering happens locally afterwards. The
     * int flag, which hides the String field of that name, picks the view after success: 0 shows
     * all rows on range "0", 1 keeps the search text and tab but not the chosen types.
     */
    void requestGetListData(final int flag) {
        //请求表入参
        InstrmentListUpDataBean mtempuprequest = new InstrmentListUpDataBean();
        mtempuprequest.setCompanyId(mCompanyIds);
        //条件搜索
        mtempuprequest.setCondition(new ArrayList<String>());
        mtempuprequest.setSearchValue("");
        mtempuprequest.setStatus("1");
        mtempuprequest.setRange("0");
        showLoading();
        mPageIndex = -1;
        Call<InstrumentListDataBean> call = ReadDataNetService.getRequestGetInstrumentDetailListAPI().getData(ewayToken, loginid, mPageIndex, mtempuprequest, mBasecompanyid, mBaseversionname);
        call.enqueue(new Callback<InstrumentListDataBean>() {
            @Override
            public void onResponse(Call<InstrumentListDataBean> call, Response<InstrumentListDataBean> response) {
                stopLoading();
                InstrumentListDataBean bean = response.body();
                if (bean != null && bean.getOpjson() != null && bean.isOptag()) {
                    LogCatUtil.ewayLog(bean.toString());
                    List<InstrumentListDataBean.OpjsonBean.RowsBean> templistte = new ArrayList<>();
                    for (int i = 0; i < bean.getOpjson().getRows().size(); i++) {
                        // Keeps a row when "1".endsWith(its submit flag) is true, which holds for
                        // "1" and for the empty string.
                        if ("1".endsWith(bean.getOpjson().getRows().get(i).getSubmitFlag())) {
                            templistte.add(bean.getOpjson().getRows().get(i));
                        }
                    }

                    // With no kept rows only the no-data view shows; mList and the cache keep
                    // their previous contents.
                    if (templistte.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);
                        mList.clear();
                        mList.addAll(templistte);
                        mInstrumentListAdapter.notifyDataSetChanged();
                        //build json string
                        String key = status + EWayCommonHttpSetting.NEW_BASEURL_URL + loginid + mBasecompanyid + mCompanyIds.toString();
                        String value = JSON.toJSONString(mList);
                        AllCommonSpUtil.saveMeterListDataPay(getActivity(), key, value);
                        //flag=0 显示全部数据
                        if (flag == 0) {
                            String conditionkey1 = "";
                            String searchValue1 = "";
                            // Range "0" is passed directly; the range field and the tab highlight
                            // are left as they are.
                            getLocalDataFiter(searchValue1, conditionkey1, "0");
                        }
                        //flag=1 按当前搜索关键字和过滤状态显示
                        if (1 == flag) {
                            String conditionkey1 = "";
                            String searchValue1 = edSearchBox.getText().toString().trim();
                            getLocalDataFiter(searchValue1, conditionkey1, range);
                        }
                    }
                } else if (bean != null) {
                    showToast(bean.getOpmsg());
                    // Only this exact message, compared ignoring case, also posts the stopToLogin
                    // event on the bus.
                    if ("账号异常，请重新登录".equalsIgnoreCase(bean.getOpmsg())) {
                        ManagedEventBus.getInstance().post(new SearchStrEvent("stopToLogin"));
                    }
                }

            }

            @Override
            public void onFailure(Call<InstrumentListDataBean> call, Throwable t) {
                stopLoading();
                // On a network failure the last cached rows for the key are shown on range "0";
                // with no cache only a toast appears and the list is unchanged.
                if (t != null) {
                    LogCatUtil.ewayLogger(t.toString());

                    //读取本地缓存数据
                    String key = status + EWayCommonHttpSetting.NEW_BASEURL_URL + loginid + mBasecompanyid + mCompanyIds.toString();
                    String value = AllCommonSpUtil.getMeterListDataPay(getActivity(), key);
                    if (!TextUtils.isEmpty(value)) {
                        mList.clear();
                        mList.addAll(JSON.parseArray(value, InstrumentListDataBean.OpjsonBean.RowsBean.class));
                        mInstrumentListAdapter.notifyDataSetChanged();
                        String conditionkey1 = "";
                        String searchValue1 = "";
                        getLocalDataFiter(searchValue1, conditionkey1, "0");
                    } else {
                        showToast("连接失败，请检查网络后重试！");
                    }
                }
            }
        });
    }

}
