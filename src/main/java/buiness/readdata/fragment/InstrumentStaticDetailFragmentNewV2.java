/*
 * Shows energy statistics per meter type for one period, a month when type is "0" and a year when
 * it is "1". The user can page back through earlier periods, filter by meter type, switch between
 * unit and region grouping, and pick target companies or regions. Every filter change ends in
 * requestGetData, which sends the shared request bean mUpBean with the current meterTypeCode, date
 * range, companyIds and objType. handleResponeData then rebuilds mDataList for the list adapter.
 * Loading waits until the page is both created and visible, using hasCreated, hasLoaded and
 * needInit, and choices made in popups arrive as event-bus events filtered by page type, so a
 * month page and a year page can exist side by side.
 */
package buiness.readdata.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.flow.view.ListViewForScrollView;
import buiness.readdata.adapter.InstrumentCountMainListAdapterV2;
import buiness.readdata.adapter.InstrumentMeterChoseNewAdapter;
import buiness.readdata.bean.CompanyNodeTreeBean;
import buiness.readdata.bean.InstrumentChosedCompanyOrRegionEvent;
import buiness.readdata.bean.InstrumentCountChosedEvent;
import buiness.readdata.bean.InstrumentItemSwitchEvent;
import buiness.readdata.bean.InstrumentMeterTypeV2;
import buiness.readdata.bean.InstrumentTotalCountInfoAllBeanV2;
import buiness.readdata.bean.InstrumentTotalCountInfoBeanV2;
import buiness.readdata.bean.InstrumentTotalCountMainBeanV2;
import buiness.readdata.bean.InstrumentTotalCountUpBeanV2;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.example.zhouwei.library.CustomPopWindow;

import common.util.TimeUtil;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the two period arrows and the three filter rows, and onClick
 * dispatches on the view id.
 */
public class InstrumentStaticDetailFragmentNewV2 extends EWayBaseFragment implements View.OnClickListener {

    /**
     * Company tree from RequestGetCompanyTree. It stays null until a successful reply arrives, and
     * the target-range row will not open the picker while it is null. It is replaced each time
     * objType changes and the tree is requested again.
     */
    private CompanyNodeTreeBean mCompanyNodeTreeBean;

    @Override
    protected int getContainerView() {
        return R.layout.instrument_static_detail_fragment_new;
    }


    private LayoutInflater inflater;
    /**
     * Any value other than "0" is sent down the year path in requestGetData.
     */
    private String type;//月0，年1
    private String ewayToken;//用于请求的令牌
    private String loginid;
    /**
     * Empty until initViews fills them from type, then moved by the arrow buttons. The " 00:00:00"
     * and " 23:59:59" suffixes make the range cover whole days at both ends.
     */
    private String beginDate = "";
    private String endDate = "";
    private LinearLayout llUnitName, llType, llObject, llTargeRange;
    private TextView tvCompanyName;
    /**
     * Selected company or region ids, sent as objs. Cleared at start and whenever objType
     * switches, so ids chosen under one grouping are not sent with the other.
     */
    private List<String> companyIds = new ArrayList<>();
    private ListViewForScrollView lvlist;
    private RelativeLayout releft;
    private TextView leftinfo;
    private RelativeLayout reright;
    /**
     * handleResponeData only fills the list for ELECTRIC, WATER, GAS, OIL, HOT or ALL. Both the
     * radio group and the type popup write this field, and the most recent change wins.
     */
    private String meterTypeCode = "ELECTRIC";
    /**
     * Sent as isCalculatePrice and copied onto each list entry; replaced by
     * InstrumentItemSwitchEvent.
     */
    private String mIsCalculatePrice = "0";//默认为不计算金额
    private String objType = "0";//0为单位1区域
    /**
     * Offsets from the current period: 0 is the current month or year and -1 the one before. Only
     * the left arrow lowers them, and the right arrow will not raise them past 0.
     */
    private int numMonth = 0;
    private int numYear = 0;
    /**
     * First group of meter types from the "data" argument. Feeds getUnit and the entries of the
     * type popup.
     */
    private List<InstrumentMeterTypeV2.OpjsonEntity> mMeterTypeList = new ArrayList<>();
    private InstrumentMeterTypeV2 mInstrumentMeterTypeV2;
    private InstrumentTotalCountUpBeanV2 mUpBean = new InstrumentTotalCountUpBeanV2();
    /**
     * Parallel lists: the name at index i labels the value at index i. InstrumentCountChosedEvent
     * resolves a chosen position through both lists.
     */
    private List<String> mTypelistName = new ArrayList<>();
    private List<String> mTypelistValue = new ArrayList<>();
    private List<String> mRegionlistName = new ArrayList<>();
    private List<String> mRegionlistValue = new ArrayList<>();
    /**
     * Rows shown by mDataListAdpter. The adapter holds this same list, so it is changed in place
     * and followed by notifyDataSetChanged.
     */
    private List<InstrumentTotalCountInfoAllBeanV2> mDataList = new ArrayList<>();
    private InstrumentCountMainListAdapterV2 mDataListAdpter;
    private InstrumentMeterChoseNewAdapter mTypeAdapter;
    private InstrumentMeterChoseNewAdapter mRegionAdapter;
    private Dialog mTypedialog;
    private Dialog mRegiondialog;

    private TextView tvMeterType, tvObject, tvTargetRange;
    private RadioGroup myTittleGroup;

    /**
     * Lazy-load flags. hasCreated is set once views and the adapter exist, and hasLoaded once any
     * request has started. needInit is set when the page became visible before it was created.
     */
    private boolean hasCreated = false;
    private boolean hasLoaded = false;
    private boolean needInit = false;

    @Override
    protected void initViews(View rootView) {
        myTittleGroup = (RadioGroup) rootView.findViewById(R.id.myTittleGroup);

        // Token and login id are read once here and reused by every request this fragment sends.
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        llUnitName = (LinearLayout) rootView.findViewById(R.id.llUnitName);
        tvCompanyName = (TextView) rootView.findViewById(R.id.tvCompanyName);
        llType = (LinearLayout) rootView.findViewById(R.id.llType);
        llObject = (LinearLayout) rootView.findViewById(R.id.llObject);
        llTargeRange = (LinearLayout) rootView.findViewById(R.id.llTargeRange);
        lvlist = (ListViewForScrollView) rootView.findViewById(R.id.lvlist);
        releft = (RelativeLayout) rootView.findViewById(R.id.releft);
        reright = (RelativeLayout) rootView.findViewById(R.id.reright);
        leftinfo = (TextView) rootView.findViewById(R.id.leftinfo);

        tvMeterType = (TextView) rootView.findViewById(R.id.tvMeterType);
        tvObject = (TextView) rootView.findViewById(R.id.tvObject);
        tvTargetRange = (TextView) rootView.findViewById(R.id.tvTargetRange);

        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        companyIds.clear();
        // All setup below depends on arguments. Without them no listeners, adapter or loading are
        // set up, and hasCreated stays false.
        if (getArguments() != null) {
            String meterjsons = getArguments().getString("data");
            mInstrumentMeterTypeV2 = com.alibaba.fastjson.JSON.parseObject(meterjsons, InstrumentMeterTypeV2.class);
            // Only the first group of the parsed meter types is kept.
            mMeterTypeList.addAll(mInstrumentMeterTypeV2.getOpjson().get(0));
            type = getArguments().getString("type");

            releft.setOnClickListener(this);
            reright.setOnClickListener(this);
            llType.setOnClickListener(this);
            llObject.setOnClickListener(this);
            llTargeRange.setOnClickListener(this);

            // The period label and date range both start at offset 0, the current period.
            if ("0".equals(type)) {
                leftinfo.setText(TimeUtil.getMonthNum(numMonth));
            } else if ("1".equals(type)) {
                leftinfo.setText(TimeUtil.getYearNum(numYear) + "年");
            }
            if ("0".equals(type)) {
                beginDate = TimeUtil.getMonthNumV2(0, 0) + " 00:00:00";
                endDate = TimeUtil.getMonthNumV2(0, 1) + " 23:59:59";
            } else if ("1".equals(type)) {
                // A year range runs from January 1 to December 31 of the year TimeUtil.getYearNum
                // returns for numYear.
                beginDate = TimeUtil.getYearNum(numYear) + "-01-01 00:00:00";
                endDate = TimeUtil.getYearNum(numYear) + "-12-31 23:59:59";
            }
            // The adapter gets the same mDataList instance, so changes made in place show up after
            // notifyDataSetChanged.
            mDataListAdpter = new InstrumentCountMainListAdapterV2(getActivity(), mDataList, type);
            lvlist.setAdapter(mDataListAdpter);

            //查询并设置树
            RequestGetCompanyTree();

            Log.e("mytest", "onCreateView---type" + type + "---needInit--" + needInit + "--hasCreated---" + hasCreated + "--hasLoaded--" + hasLoaded);
            // If setUserVisibleHint ran before the views existed, it left needInit set. The
            // deferred first load runs here, and the flag is cleared so it runs only once.
            if (needInit) {
                requestGetData();
                needInit = false;
            }
            hasCreated = true;


            // Each radio button sets its meter code and reloads at once.
            myTittleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.radio1:
                            meterTypeCode = "ELECTRIC";
                            requestGetData();
                            break;
                        case R.id.radio2:
                            meterTypeCode = "WATER";
                            requestGetData();
                            break;
                        case R.id.radio3:
                            meterTypeCode = "GAS";
                            requestGetData();
                            break;
                        case R.id.radio4:
                            meterTypeCode = "OIL";
                            requestGetData();
                            break;
                        case R.id.radio5:
                            meterTypeCode = "HOT";
                            requestGetData();
                            break;

                        default:
                            break;
                    }
                }
            });

        }

        // Pairs with unregister in onDestroy; the onEventMainThread methods only receive events
        // between the two calls.
        ManagedEventBus.getInstance().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("mytest", "setUserVisibleHint--isVisibleToUser--" + isVisibleToUser + "-type" + type + "---needInit--" + needInit + "--hasCreated---" + hasCreated + "--hasLoaded--" + hasLoaded);
        // Loads only the first time the page becomes visible, because requestGetData sets
        // hasLoaded. If initViews has not run yet, the load is deferred through needInit.
        if (isVisibleToUser && hasLoaded == false) {
            if (hasCreated) {
                //开始加载数据了
                requestGetData();
            } else {
                needInit = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the spinner and sets hasLoaded before sending, so a visibility callback that arrives
     * during the request does not start another load. type "0" goes to the month query and
     * anything else to the year query.
     */
    public void requestGetData() {

        showLoading();
        hasLoaded = true;
        if ("0".equals(type)) {
            requestGetMonthData();
        } else {
            requestGetYearData();
        }
    }


    /**
     * 按月查询数据
     */
    public void requestGetMonthData() {
        // Sets every field of the shared mUpBean before sending. The same object is reused by all
        // requests and still holds the values from the previous one.
        mUpBean.setMeterType(meterTypeCode);
        mUpBean.setBeginDate(beginDate);
        mUpBean.setEndDate(endDate);
        mUpBean.setObjs(companyIds);
        mUpBean.setObjType(objType);
        // The divisor is always "1" here.
        mUpBean.setDivisor("1");
        mUpBean.setIsCalculatePrice(mIsCalculatePrice);

        Call<InstrumentTotalCountMainBeanV2> call = ReadDataNetService.getRequestQueryMeterCountDataAPIV2()
                .getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, mUpBean);

        call.enqueue(new Callback<InstrumentTotalCountMainBeanV2>() {
            @Override
            public void onResponse(Call<InstrumentTotalCountMainBeanV2> call, Response<InstrumentTotalCountMainBeanV2> response) {

                // stopLoading comes first in each branch, so the spinner clears on every outcome.
                // When Retrofit yields a null body, as it does for a non-success HTTP reply,
                // nothing else happens.
                stopLoading();
                InstrumentTotalCountMainBeanV2 tempbean = response.body();
                if (tempbean != null) {
                    if (tempbean.isOptag()) {
                        LogCatUtil.ewayLog(String.valueOf(tempbean.getOpjson()));
                        JSONObject objectJson = tempbean.getOpjson();
                        // A null or empty opjson gives a toast instead of a parse.
                        if (objectJson == null || TextUtils.isEmpty(objectJson.toString())) {
                            showToast("没有数据，请稍后重试");
                        } else {
                            handleResponeData(objectJson);
                        }
                    } else {
                        // optag false shows the server's own message.
                        showToast(tempbean.getOpmsg());
                    }

                }
            }

            @Override
            public void onFailure(Call<InstrumentTotalCountMainBeanV2> call, Throwable t) {

                stopLoading();
                showToast("请检查网络");
            }
        });

    }

    /**
     * 按年查询数据
     */
    public void requestGetYearData() {

        // Same request body and endpoint as the month query; only the date range, already derived
        // from type, differs.
        mUpBean.setMeterType(meterTypeCode);
        mUpBean.setBeginDate(beginDate);
        mUpBean.setEndDate(endDate);
        mUpBean.setObjs(companyIds);
        mUpBean.setObjType(objType);
        mUpBean.setIsCalculatePrice(mIsCalculatePrice);
        mUpBean.setDivisor("1");


        Call<InstrumentTotalCountMainBeanV2> call = ReadDataNetService.getRequestQueryMeterCountDataAPIV2()
                .getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, mUpBean);

        call.enqueue(new Callback<InstrumentTotalCountMainBeanV2>() {
            @Override
            public void onResponse(Call<InstrumentTotalCountMainBeanV2> call, Response<InstrumentTotalCountMainBeanV2> response) {

                stopLoading();
                InstrumentTotalCountMainBeanV2 tempbean = response.body();
                if (tempbean != null) {
                    if (tempbean.isOptag()) {
                        LogCatUtil.ewayLog(String.valueOf(tempbean.getOpjson()));
                        JSONObject objectJson = tempbean.getOpjson();
                        if (objectJson == null || TextUtils.isEmpty(objectJson.toString())) {
                            showToast("没有数据，请稍后重试");
                        } else {
                            //创建数据源
                            handleResponeData(objectJson);
                        }
                    } else {
                        showToast(tempbean.getOpmsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<InstrumentTotalCountMainBeanV2> call, Throwable t) {

                stopLoading();
                showToast("请检查网络");
            }
        });

    }


    /**
     * 查询计量 是否计算金额
     */
    void RequestGetMoneyData(final String isCalculatePrice, final String tempType) {
        // Calls a separate statistics endpoint and uses the given meter type and price flag
        // instead of meterTypeCode and mIsCalculatePrice. It overwrites those fields on the shared
        // mUpBean, and the reply only replaces detail rows, through handleSwitchData.
        showLoading();
        mUpBean.setMeterType(tempType);
        mUpBean.setBeginDate(beginDate);
        mUpBean.setEndDate(endDate);
        mUpBean.setObjs(companyIds);
        mUpBean.setObjType(objType);
        mUpBean.setIsCalculatePrice(isCalculatePrice);
        mUpBean.setDivisor("1");

        Call<InstrumentTotalCountMainBeanV2> call = ReadDataNetService.getRequestEnergyMeterStatisticsV2API()
                .getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, mUpBean);

        call.enqueue(new Callback<InstrumentTotalCountMainBeanV2>() {
            @Override
            public void onResponse(Call<InstrumentTotalCountMainBeanV2> call, Response<InstrumentTotalCountMainBeanV2> response) {
                stopLoading();
                InstrumentTotalCountMainBeanV2 tempbean = response.body();
                if (tempbean != null) {
                    if (tempbean.isOptag()) {
                        LogCatUtil.ewayLog(String.valueOf(tempbean.getOpjson()));
                        JSONObject objectJson = tempbean.getOpjson();
                        if (objectJson == null || TextUtils.isEmpty(objectJson.toString())) {
                            showToast("没有数据，请稍后重试");
                        } else {
                            handleSwitchData(objectJson, tempType);

                        }
                    } else {
                        showToast(tempbean.getOpmsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<InstrumentTotalCountMainBeanV2> call, Throwable t) {

                stopLoading();
                showToast("请检查网络");
            }
        });
    }

    /**
     * 查询并设置树
     */
    void RequestGetCompanyTree() {

        // Sends objType, so the tree matches the current grouping; it is sent again whenever
        // objType changes.
        Call<CompanyNodeTreeBean> call = ReadDataNetService.getRequestGetCompanyNodeTreeAPI()
                .getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, objType);
        call.enqueue(new Callback<CompanyNodeTreeBean>() {
            @Override
            public void onResponse(Call<CompanyNodeTreeBean> call, Response<CompanyNodeTreeBean> response) {
                // With no body the stored tree is left unchanged, and failure is silent too. After
                // a failed first request the tree stays null.
                if (response == null || response.body() == null) {
                    return;
                }
                mCompanyNodeTreeBean = response.body();

                if (mCompanyNodeTreeBean.isOptag()) {
                    // Shows the tree total in the target range until a selection event replaces it
                    // with the count of chosen ids.
                    tvTargetRange.setText(mCompanyNodeTreeBean.getOpjson().getTotal());
                }
            }

            @Override
            public void onFailure(Call<CompanyNodeTreeBean> call, Throwable t) {
            }
        });

    }


    /**
     * unitType 为 0 取 unit，为 1 取 unit2
     */
    public String getUnit(String energyType, int unitType) {
        // Scans every meter type, and an entry matches when energyType ends with its id. A later
        // match overrides an earlier one. If nothing matches, or unitType is neither 0 nor 1, the
        // result is "". Example: getUnit("WATER", 1) with an entry whose id is "WATER" returns
        // that entry's unit2.
        String tempUnit = "";
        for (int i = 0; i < mMeterTypeList.size(); i++) {
            String tempId = mMeterTypeList.get(i).getId();
            if (energyType.endsWith(tempId)) {
                if (unitType == 0) {
                    tempUnit = mMeterTypeList.get(i).getUnit();
                } else if (1 == unitType) {
                    tempUnit = mMeterTypeList.get(i).getUnit2();
                }
            }
        }
        return tempUnit;
    }

    //处理切换计量方式
    public void handleSwitchData(JSONObject objectJson, String tempType) {
        // Parses the array stored under the key named by tempType. Any other tempType leaves temp
        // empty, and since list entries only carry the five known codes, nothing changes beyond
        // the refresh.
        List<InstrumentTotalCountInfoBeanV2.DetailBean> temp = new ArrayList<>();
        switch (tempType) {
            case "ELECTRIC":
                String ELECTRIC = objectJson.getString("ELECTRIC");
                temp.addAll(com.alibaba.fastjson.JSON.parseArray(ELECTRIC, InstrumentTotalCountInfoBeanV2.DetailBean.class));
                break;
            case "WATER":
                String WATER = objectJson.getString("WATER");
                temp.addAll(com.alibaba.fastjson.JSON.parseArray(WATER, InstrumentTotalCountInfoBeanV2.DetailBean.class));
                break;
            case "GAS":
                String GAS = objectJson.getString("GAS");
                temp.addAll(com.alibaba.fastjson.JSON.parseArray(GAS, InstrumentTotalCountInfoBeanV2.DetailBean.class));
                break;
            case "OIL":
                String OIL = objectJson.getString("OIL");
                temp.addAll(com.alibaba.fastjson.JSON.parseArray(OIL, InstrumentTotalCountInfoBeanV2.DetailBean.class));
                break;
            case "HOT":
                String HOT = objectJson.getString("HOT");
                temp.addAll(com.alibaba.fastjson.JSON.parseArray(HOT, InstrumentTotalCountInfoBeanV2.DetailBean.class));
                break;
            default:
                break;
        }

        // Replaces the detail lists of existing entries in place instead of rebuilding them. The
        // rest of each entry (units, price flag, totals) stays as set by the last full load.
        for (int i = 0; i < mDataList.size(); i++) {
            InstrumentTotalCountInfoAllBeanV2 tempInstrumentTotalCountInfoAllBeanV2 = mDataList.get(i);
            if (tempType.equals(tempInstrumentTotalCountInfoAllBeanV2.getmMeterType())) {
                List<InstrumentTotalCountInfoBeanV2.DetailBean> tempdetailList = tempInstrumentTotalCountInfoAllBeanV2.getmItemInfobean().getDetail();
                tempdetailList.clear();
                tempdetailList.addAll(temp);
            }
        }

        mDataListAdpter.notifyDataSetChanged();
    }

    public void handleResponeData(JSONObject objectJson) {

        // Five holders are made on each call, but only those for the current meterTypeCode are
        // filled and added.
        InstrumentTotalCountInfoAllBeanV2 tempELECTRIC = new InstrumentTotalCountInfoAllBeanV2();
        InstrumentTotalCountInfoAllBeanV2 tempWATER = new InstrumentTotalCountInfoAllBeanV2();
        InstrumentTotalCountInfoAllBeanV2 tempGAS = new InstrumentTotalCountInfoAllBeanV2();
        InstrumentTotalCountInfoAllBeanV2 tempHOT = new InstrumentTotalCountInfoAllBeanV2();
        InstrumentTotalCountInfoAllBeanV2 tempOIL = new InstrumentTotalCountInfoAllBeanV2();
        // A single code clears the list and adds one entry. Example: with meterTypeCode "GAS" the
        // list holds one entry with the GAS data and GAS units.
        switch (meterTypeCode) {
            case "ELECTRIC":
                mDataList.clear();
                String ELECTRIC = objectJson.getString("ELECTRIC");
                tempELECTRIC.setmItemInfobean(com.alibaba.fastjson.JSON.parseObject(ELECTRIC, InstrumentTotalCountInfoBeanV2.class));
                tempELECTRIC.setmMeterType("ELECTRIC");
                tempELECTRIC.setIsCalculatePrice(mIsCalculatePrice);
                tempELECTRIC.setmMeterTypeUnit(getUnit("ELECTRIC", 0));
                tempELECTRIC.setmMeterTypeUnit2(getUnit("ELECTRIC", 1));
                mDataList.add(tempELECTRIC);
                break;
            case "WATER":
                mDataList.clear();
                String WATER = objectJson.getString("WATER");
                tempWATER.setmItemInfobean(com.alibaba.fastjson.JSON.parseObject(WATER, InstrumentTotalCountInfoBeanV2.class));
                tempWATER.setmMeterType("WATER");
                tempWATER.setIsCalculatePrice(mIsCalculatePrice);
                tempWATER.setmMeterTypeUnit(getUnit("WATER", 0));
                tempWATER.setmMeterTypeUnit2(getUnit("WATER", 1));
                mDataList.add(tempWATER);
                break;
            case "GAS":
                mDataList.clear();
                String GAS = objectJson.getString("GAS");
                tempGAS.setmItemInfobean(com.alibaba.fastjson.JSON.parseObject(GAS, InstrumentTotalCountInfoBeanV2.class));
                tempGAS.setmMeterType("GAS");
                tempGAS.setIsCalculatePrice(mIsCalculatePrice);
                tempGAS.setmMeterTypeUnit(getUnit("GAS", 0));
                tempGAS.setmMeterTypeUnit2(getUnit("GAS", 1));
                mDataList.add(tempGAS);
                break;
            case "OIL":
                mDataList.clear();
                String OIL = objectJson.getString("OIL");
                tempOIL.setmItemInfobean(com.alibaba.fastjson.JSON.parseObject(OIL, InstrumentTotalCountInfoBeanV2.class));
                tempOIL.setmMeterType("OIL");
                tempOIL.setIsCalculatePrice(mIsCalculatePrice);
                tempOIL.setmMeterTypeUnit(getUnit("OIL", 0));
                tempOIL.setmMeterTypeUnit2(getUnit("OIL", 1));
                mDataList.add(tempOIL);
                break;
            case "HOT":
                mDataList.clear();
                String HOT = objectJson.getString("HOT");
                tempHOT.setmItemInfobean(com.alibaba.fastjson.JSON.parseObject(HOT, InstrumentTotalCountInfoBeanV2.class));
                tempHOT.setmMeterType("HOT");
                tempHOT.setIsCalculatePrice(mIsCalculatePrice);
                tempHOT.setmMeterTypeUnit(getUnit("HOT", 0));
                tempHOT.setmMeterTypeUnit2(getUnit("HOT", 1));
                mDataList.add(tempHOT);
                break;
            // "ALL" adds five entries in a fixed order (ELECTRIC, WATER, GAS, OIL, HOT), each
            // parsed from its own key.
            case "ALL":
                mDataList.clear();

                String ELECTRICall = objectJson.getString("ELECTRIC");
                tempELECTRIC.setmItemInfobean(com.alibaba.fastjson.JSON.parseObject(ELECTRICall, InstrumentTotalCountInfoBeanV2.class));
                tempELECTRIC.setmMeterType("ELECTRIC");
                tempELECTRIC.setIsCalculatePrice(mIsCalculatePrice);
                tempELECTRIC.setmMeterTypeUnit(getUnit("ELECTRIC", 0));
                tempELECTRIC.setmMeterTypeUnit2(getUnit("ELECTRIC", 1));
                mDataList.add(tempELECTRIC);

                String WATERall = objectJson.getString("WATER");
                tempWATER.setmItemInfobean(com.alibaba.fastjson.JSON.parseObject(WATERall, InstrumentTotalCountInfoBeanV2.class));
                tempWATER.setmMeterType("WATER");
                tempWATER.setIsCalculatePrice(mIsCalculatePrice);
                tempWATER.setmMeterTypeUnit(getUnit("WATER", 0));
                tempWATER.setmMeterTypeUnit2(getUnit("WATER", 1));
                mDataList.add(tempWATER);
                String GASall = objectJson.getString("GAS");
                tempGAS.setmItemInfobean(com.alibaba.fastjson.JSON.parseObject(GASall, InstrumentTotalCountInfoBeanV2.class));
                tempGAS.setmMeterType("GAS");
                tempGAS.setIsCalculatePrice(mIsCalculatePrice);
                tempGAS.setmMeterTypeUnit(getUnit("GAS", 0));
                tempGAS.setmMeterTypeUnit2(getUnit("GAS", 1));
                mDataList.add(tempGAS);
                String OILall = objectJson.getString("OIL");
                tempOIL.setmItemInfobean(com.alibaba.fastjson.JSON.parseObject(OILall, InstrumentTotalCountInfoBeanV2.class));
                tempOIL.setmMeterType("OIL");
                tempOIL.setIsCalculatePrice(mIsCalculatePrice);
                tempOIL.setmMeterTypeUnit(getUnit("OIL", 0));
                tempOIL.setmMeterTypeUnit2(getUnit("OIL", 1));
                mDataList.add(tempOIL);
                String HOTall = objectJson.getString("HOT");
                tempHOT.setmItemInfobean(com.alibaba.fastjson.JSON.parseObject(HOTall, InstrumentTotalCountInfoBeanV2.class));
                tempHOT.setmMeterType("HOT");
                tempHOT.setIsCalculatePrice(mIsCalculatePrice);
                tempHOT.setmMeterTypeUnit(getUnit("HOT", 0));
                tempHOT.setmMeterTypeUnit2(getUnit("HOT", 1));
                mDataList.add(tempHOT);
                break;
            // Any other code leaves mDataList as it was, though the adapter still receives the new
            // dates below.
            default:
                break;
        }

        // The adapter gets the same range, grouping and ids that were sent with the query.
        if (mDataListAdpter != null) {
            mDataListAdpter.setBeginDate(beginDate);
            mDataListAdpter.setEndDate(endDate);
            mDataListAdpter.setObjType(objType);
            mDataListAdpter.setObjs(companyIds);
            mDataListAdpter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llType:
                showCustomPopwindowType();
                break;
            // Moves one period back with no lower limit. Example: numMonth 0 becomes -1, then the
            // label and range move to the previous month and data reloads.
            case R.id.releft:
                //请求上一期数据
                if ("0".equals(type)) {
                    numMonth--;
                    leftinfo.setText(TimeUtil.getMonthNum(numMonth));
                    beginDate = TimeUtil.getMonthNumV2(numMonth, 0) + " 00:00:00";
                    endDate = TimeUtil.getMonthNumV2(numMonth, 1) + " 23:59:59";
                } else if ("1".equals(type)) {
                    numYear--;
                    leftinfo.setText(TimeUtil.getYearNum(numYear) + "年");
                    beginDate = TimeUtil.getYearNum(numYear) + "-01-01 00:00:00";
                    endDate = TimeUtil.getYearNum(numYear) + "-12-31 23:59:59";
                }
                requestGetData();
                break;
            case R.id.reright:
                //请求下一期数据
                if ("0".equals(type)) {
                    // Moves forward only while the offset is negative. Example: -1 becomes 0 and
                    // reloads; pressing again only shows a toast and sends no request.
                    if (numMonth < 0) {
                        numMonth++;
                        leftinfo.setText(TimeUtil.getMonthNum(numMonth));
                        beginDate = TimeUtil.getMonthNumV2(numMonth, 0) + " 00:00:00";
                        endDate = TimeUtil.getMonthNumV2(numMonth, 1) + " 23:59:59";
                        requestGetData();
                    } else {
                        showToast("无数据");
                    }
                } else if ("1".equals(type)) {
                    if (numYear < 0) {
                        ++numYear;
                        leftinfo.setText(TimeUtil.getYearNum(numYear) + "年");
                        beginDate = TimeUtil.getYearNum(numYear) + "-01-01 00:00:00";
                        endDate = TimeUtil.getYearNum(numYear) + "-12-31 23:59:59";
                        requestGetData();
                    } else {
                        showToast("无数据");
                    }
                }
                break;
            case R.id.llObject:
                showCustomPopwindowRegion();
                break;
            case R.id.llTargeRange:

                // The picker needs the tree, so it will not open before RequestGetCompanyTree has
                // succeeded.
                if (mCompanyNodeTreeBean == null) {
                    showToast("无数据，请稍后重新打开本界面重试");
                    return;
                }
                Bundle bundle = new Bundle();
                // The tree goes as a JSON string, together with the current grouping and page
                // type.
                bundle.putString("mInstrumentCountCompanyNodeTreeBean", com.alibaba.fastjson.JSON.toJSONString(mCompanyNodeTreeBean));
                bundle.putString("objType", objType);
                bundle.putString("pageType", type);
                CommonFragmentActivity.startCommonActivity(getActivity(), ChoseCompanyTreeFragment.class, false, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Only acts for this page's type. It stores the price flag and reloads the full data.
     */
    public void onEventMainThread(InstrumentItemSwitchEvent event) {
        if (event != null && type.equals(event.getPageType())) {
            mIsCalculatePrice = event.getIsCalculatePrice();
            requestGetData();
        }

    }

    /**
     * Flag 0 comes from the type popup and any other flag from the region popup. The position is
     * the first chosen entry, as a string, indexed into the lists that handleListView built when
     * that popup was last opened.
     */
    public void onEventMainThread(InstrumentCountChosedEvent event) {
        if (event != null && type.equals(event.getType())) {
            if (event.getFlag() == 0) {
                String positionstr = mTypeAdapter.getmChosedPosition().get(0);
                int position = Integer.parseInt(positionstr);
                // Index 0 maps to "ALL", so choosing the first entry loads all five meter types.
                meterTypeCode = mTypelistValue.get(position);
                tvMeterType.setText(mTypelistName.get(position));
                requestGetData();
            } else {
                String positionstr = mRegionAdapter.getmChosedPosition().get(0);
                int position = Integer.parseInt(positionstr);
                // objType becomes "0" for unit or "1" for region, and the label depends on whether
                // the chosen name contains "单位". Ids chosen under the old grouping are cleared,
                // then data and tree are both requested again.
                objType = mRegionlistValue.get(position);
                if (mRegionlistName.get(position).contains("单位")) {
                    tvObject.setText("单位");
                } else {
                    tvObject.setText("区域");
                }
                companyIds.clear();
                requestGetData();
                RequestGetCompanyTree();
            }
            // Closes the popup that matches the event's flag.
            hideHintDialog(event.getFlag());
        }
    }

    /**
     * 选择单位或区域事件
     */
    public void onEventMainThread(InstrumentChosedCompanyOrRegionEvent event) {
        // Ignores empty selections and events for the other page type.
        if (event != null && event.getChosedids() != null && event.getChosedids().size() > 0 && type.equals(event.getPageType())) {

            companyIds.clear();
            companyIds.addAll(event.getChosedids());
            // Duplicates are removed before counting. Example: ids [a, b, a] show 2.
            removeDuplicate(companyIds);
            tvTargetRange.setText(companyIds.size() + "");
            requestGetData();
            if ("0".equals(event.getObjType())) {
                // The unit name row uses the event's raw list size, not the deduplicated count. It
                // is shown only for unit grouping with exactly one id.
                if (1 == event.getChosedids().size()) {
                    llUnitName.setVisibility(View.VISIBLE);
                    tvCompanyName.setText(event.getmCompanyName());
                } else {
                    llUnitName.setVisibility(View.GONE);
                }
            } else {
                llUnitName.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Removes duplicates in place, keeping each first occurrence and the original order. Scanning
     * j downward keeps the lower indexes valid after a removal. Example: [a, b, a, c, b] loses
     * index 2 when i = 0 and the last b when i = 1, leaving [a, b, c].
     */
    public List removeDuplicate(List list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * Most recently shown type popup, kept so hideHintDialog can close it after a choice.
     */
    CustomPopWindow mListPopWindowType = null;

    /**
     * 筛选 类型
     */
    public void showCustomPopwindowType() {
        // 加载布局
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.instruement_set_chose_meters, null);
        // Lists and adapter are rebuilt each time the popup opens, so they follow the current
        // mMeterTypeList.
        handleListView(contentView, 0);
        // A full-width drop-down under llType, with the background dimmed to 0.7.
        mListPopWindowType = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) //控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(llType, 0, 0);
    }

    /**
     * Most recently shown region popup, closed by hideHintDialog for flag 1.
     */
    CustomPopWindow mListPopWindowRegion = null;

    /**
     * 筛选 区域
     */
    public void showCustomPopwindowRegion() {
        // 加载布局
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.instruement_set_chose_meters, null);
        handleListView(contentView, 1);
        mListPopWindowRegion = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(llObject, 0, 0);

    }

    /**
     * Flag 0 builds the type list and any other value the region list. Each call makes a new
     * adapter, which replaces the one the selection event reads from.
     */
    public void handleListView(View contentView, int Flag) {
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        if (Flag == 0) {
            mTypelistName.clear();
            mTypelistValue.clear();
            // "全部" at name index 0 pairs with "ALL" at value index 0. The remaining entries follow
            // mMeterTypeList order in both loops, which keeps the indexes aligned.
            mTypelistName.add("全部");
            String tempName;
            for (int i = 0; i < mMeterTypeList.size(); i++) {
                tempName = mMeterTypeList.get(i).getName();
                // A meter type named "热" gets a different display label, but its value is still
                // its id.
                if ("热".endsWith(tempName)) {
                    mTypelistName.add("暖（冷）");
                } else {
                    mTypelistName.add(mMeterTypeList.get(i).getName());
                }

            }
            mTypelistValue.add("ALL");
            for (int i = 0; i < mMeterTypeList.size(); i++) {
                mTypelistValue.add(mMeterTypeList.get(i).getId());
            }
            mTypeAdapter = new InstrumentMeterChoseNewAdapter(getActivity(), mTypelistName, 0, type);
            listView.setAdapter(mTypeAdapter);
        } else {
            mRegionlistName.clear();
            mRegionlistValue.clear();
            // Two fixed options whose values "0" and "1" are the objType codes for unit and
            // region.
            mRegionlistName.add("单位统计");
            mRegionlistName.add("区域统计");
            mRegionlistValue.add("0");
            mRegionlistValue.add("1");
            mRegionAdapter = new InstrumentMeterChoseNewAdapter(getActivity(), mRegionlistName, 1, type);
            listView.setAdapter(mRegionAdapter);
        }
    }

    /**
     * Flag 0 closes the type popup and flag 1 the region popup; any other flag does nothing.
     */
    void hideHintDialog(int flag) {

        if (flag == 0) {
            if (mListPopWindowType != null) {
                mListPopWindowType.onDismiss();
            }
        } else if (flag == 1) {
            if (mListPopWindowRegion != null) {
                mListPopWindowRegion.onDismiss();
            }
        }
    }
}
