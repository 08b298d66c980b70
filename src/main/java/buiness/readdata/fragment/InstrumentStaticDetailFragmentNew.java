/*
 * Shows meter-reading count statistics for one month or one year, chosen by the "type" argument,
 * and lets the user step between periods and filter by meter type, by object kind (unit or region)
 * and by target companies. initViews reads the arguments, sets the first date range, attaches the
 * list adapter and fetches the company tree. Data is loaded lazily: setUserVisibleHint and
 * initViews share the hasCreated/hasLoaded/needInit flags so that the first query runs once, after
 * the views exist and the page is visible. Every query copies the current filters into mUpBean.
 * handleResponeData then turns the reply into one group per meter type for the list. Choices made
 * in the popups and in the company picker come back as event-bus events, which are filtered by
 * page type and trigger a reload.
 */
package buiness.readdata.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.flow.view.ListViewForScrollView;
import buiness.readdata.adapter.InstrumentCountMainListAdapter;
import buiness.readdata.adapter.InstrumentMeterChoseNewAdapter;
import buiness.readdata.bean.CompanyNodeTreeBean;
import buiness.readdata.bean.InstrumentChosedCompanyOrRegionEvent;
import buiness.readdata.bean.InstrumentCountChosedEvent;
import buiness.readdata.bean.InstrumentMeterType;
import buiness.readdata.bean.InstrumentTotalCountInfoAllBean;
import buiness.readdata.bean.InstrumentTotalCountInfoBean;
import buiness.readdata.bean.InstrumentTotalCountMainBean;
import buiness.readdata.bean.InstrumentTotalCountUpBean;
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

//    false hasCreated=false hasLoaded=false
//    true  hasCreated=true  hasLoaded=false
//    手动调用init true hasCreated=true hasLoaded=false
//    done true hasCreated=true hasLoaded=true
public class InstrumentStaticDetailFragmentNew extends EWayBaseFragment implements View.OnClickListener {
    /**
     * Read from UserManager in initViews and sent with every request, together with mBasecompanyid
     * and mBaseversionname.
     */
    private String ewayToken;
    private String loginid;
    private LinearLayout llType;
    private LinearLayout llObject;
    private LinearLayout llTargeRange;
    private ListViewForScrollView lvlist;
    private RelativeLayout releft;
    private RelativeLayout reright;
    private TextView leftinfo;
    private TextView tvMeterType;
    private TextView tvObject;
    private TextView tvTargetRange;

    private LayoutInflater inflater;
    /**
     * Compared only with "0" and "1". requestGetData treats every value other than "0" as the year
     * path, but the labels and dates are set only for the two known values.
     */
    private String type;// 0月度 1年度
    /**
     * 时间
     */
    private String beginDate = "";
    /**
     * Filled in by initViews and by the arrow clicks. Month ranges append " 00:00:00" and "
     * 23:59:59" to TimeUtil dates; year ranges span January 1 to December 31 of the year TimeUtil
     * returns. Both stay empty if the fragment has no arguments.
     */
    private String endDate = "";
    /**
     * 目标区域
     */
    private List<String> companyIds = new ArrayList<>();
    /**
     * 表记类型
     */
    private String meterTypeCode = "ALL";
    /**
     * 对象统计
     */
    private String objType = "0";//0 单位 1区域
    /**
     * 计算多少月前
     */
    private int numMonth = 0;
    /**
     * 计算多少年前
     */
    private int numYear = 0;
    /**
     * 表记类型list
     */
    private List<InstrumentMeterType.OpjsonBean> mMeterTypeList = new ArrayList<>();
    /**
     * Set only by a successful RequestGetCompanyTree reply. While it is null, tapping the
     * target-range row shows a toast instead of opening the picker.
     */
    private CompanyNodeTreeBean mCompanyNodeTreeBean;
    /**
     * Reused for every query. Each request overwrites all five filter fields before enqueueing, so
     * no value from an earlier query carries over.
     */
    private InstrumentTotalCountUpBean mUpBean = new InstrumentTotalCountUpBean();
    //弹框
    private Dialog mTypedialog;
    private Dialog mRegiondialog;
    /**
     * Parallel lists: a name and its value share an index. The type lists start with "全部"/"ALL"
     * and then list the server meter types. The region lists hold the two object kinds with values
     * "0" and "1", matching objType.
     */
    private List<String> mTypelistName = new ArrayList<>();
    private List<String> mTypelistValue = new ArrayList<>();
    private List<String> mRegionlistName = new ArrayList<>();
    private List<String> mRegionlistValue = new ArrayList<>();
    /**
     * Recreated each time a popup opens. The event handler reads the chosen position from them, so
     * a selection event assumes its popup has been opened at least once.
     */
    private InstrumentMeterChoseNewAdapter mTypeAdapter;
    private InstrumentMeterChoseNewAdapter mRegionAdapter;

    /**
     * Shared by reference with mDataListAdpter. handleResponeData refills this list in place and
     * then notifies the adapter, so it must not be replaced by a new list.
     */
    private List<InstrumentTotalCountInfoAllBean> mDataList = new ArrayList<>();
    private InstrumentCountMainListAdapter mDataListAdpter;

    /**
     * Lazy-load state traced in the header table: hasCreated turns true when initViews finishes
     * with arguments, hasLoaded when any query starts, and needInit records that the page became
     * visible before the views existed.
     */
    private boolean hasCreated = false;
    private boolean hasLoaded = false;
    private boolean needInit = false;

    /**
     * Kept so that hideHintDialog can dismiss the matching popup after a selection event.
     */
    CustomPopWindow mListPopWindowType = null;
    CustomPopWindow mListPopWindowRegion = null;

    @Override
    protected int getContainerView() {
        return R.layout.instrument_static_detail_fragment_new;
    }

    /**
     * Sets up the views and the filters, then triggers the first loads. If there are no arguments,
     * only the views and the event-bus registration happen: no click listeners, no adapter, and
     * hasCreated stays false.
     */
    @Override
    protected void initViews(View paramView) {
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();

        llType = (LinearLayout) paramView.findViewById(R.id.llType);
        llObject = (LinearLayout) paramView.findViewById(R.id.llObject);
        llTargeRange = (LinearLayout) paramView.findViewById(R.id.llTargeRange);
        lvlist = (ListViewForScrollView) paramView.findViewById(R.id.lvlist);

        releft = (RelativeLayout) paramView.findViewById(R.id.releft);
        reright = (RelativeLayout) paramView.findViewById(R.id.reright);
        leftinfo = (TextView) paramView.findViewById(R.id.leftinfo);

        tvMeterType = (TextView) paramView.findViewById(R.id.tvMeterType);

        tvObject = (TextView) paramView.findViewById(R.id.tvObject);
        tvTargetRange = (TextView) paramView.findViewById(R.id.tvTargetRange);

        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Starts with the user's own company as the only target, so the first query has a
        // non-empty object list.
        companyIds.clear();
        companyIds.add(mBasecompanyid);
        if (getArguments() != null) {
            String meterjsons = getArguments().getString("data");
            mMeterTypeList.clear();
            // The "data" argument is a JSON array of meter types; it feeds the type popup built in
            // handleListView.
            mMeterTypeList.addAll(JSON.parseArray(meterjsons, InstrumentMeterType.OpjsonBean.class));
            type = getArguments().getString("type");

            releft.setOnClickListener(this);
            reright.setOnClickListener(this);
            llType.setOnClickListener(this);
            llObject.setOnClickListener(this);
            llTargeRange.setOnClickListener(this);

            // With both offsets at 0, the label shows the current month or year as computed by
            // TimeUtil.
            if ("0".equals(type)) {
                leftinfo.setText(TimeUtil.getMonthNum(numMonth));
            } else if ("1".equals(type)) {
                leftinfo.setText(TimeUtil.getYearNum(numYear) + "年");
            }

            // getMonthNumV2 takes the month offset first; its second argument is 0 for the date
            // used as the start and 1 for the date used as the end of the range.
            if ("0".equals(type)) {
                beginDate = TimeUtil.getMonthNumV2(0, 0) + " 00:00:00";
                endDate = TimeUtil.getMonthNumV2(0, 1) + " 23:59:59";
            } else if ("1".equals(type)) {
                beginDate = TimeUtil.getYearNum(numYear) + "-01-01 00:00:00";
                endDate = TimeUtil.getYearNum(numYear) + "-12-31 23:59:59";
            }

            // The adapter receives type so its rows can tell month pages from year pages.
            mDataListAdpter = new InstrumentCountMainListAdapter(getActivity(), mDataList, type);
            lvlist.setAdapter(mDataListAdpter);


            // The company tree is fetched on every view creation, whether or not the page is
            // visible, so the target-range row can show a total early.
            RequestGetCompanyTree();
            Log.e("mytest", "onCreateView---type" + type + "---needInit--" + needInit + "--hasCreated---" + hasCreated + "--hasLoaded--" + hasLoaded);
            // needInit is set by setUserVisibleHint when the page became visible before this
            // point. The deferred query runs here and the flag is consumed so it runs only once.
            if (needInit) {
                requestGetData();
                needInit = false;
            }

            hasCreated = true;
        }
        // Registers the onEventMainThread handlers for the popup and picker events; onDestroy
        // unregisters them.
        ManagedEventBus.getInstance().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("mytest", "setUserVisibleHint--isVisibleToUser--" + isVisibleToUser + "-type" + type + "---needInit--" + needInit + "--hasCreated---" + hasCreated + "--hasLoaded--" + hasLoaded);
        if (isVisibleToUser && !hasLoaded) {
            if (hasCreated) {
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
     * hasLoaded is set before the reply arrives, so a failed request is not retried when the page
     * becomes visible again; the arrows or filters reload it instead.
     */
    public void requestGetData() {
        showLoading();
        hasLoaded = true;
        if ("0".equals(type)) {
            //月数据
            requestGetMonthData();
        } else {
            requestGetYearData();
        }
    }

    /**
     * Copies the current filters into mUpBean and enqueues the count query. A reply with a null
     * body only hides the loading indicator and shows no message; a failed optag shows the
     * server's opmsg.
     */
    public void requestGetMonthData() {
        mUpBean.setMeterTypeCode(meterTypeCode);
        mUpBean.setBeginDate(beginDate);
        mUpBean.setEndDate(endDate);
        mUpBean.setObjs(companyIds);
        mUpBean.setObjType(objType);
        Call<InstrumentTotalCountMainBean> call = ReadDataNetService.getRequestQueryMeterCountDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, mUpBean);
        call.enqueue(new Callback<InstrumentTotalCountMainBean>() {
            @Override
            public void onResponse(Call<InstrumentTotalCountMainBean> call, Response<InstrumentTotalCountMainBean> response) {
                stopLoading();
                InstrumentTotalCountMainBean tempbean = response.body();
                if (tempbean != null) {
                    if (tempbean.isOptag()) {
                        LogCatUtil.ewayLog(String.valueOf(tempbean.getOpjson()));
                        JSONObject objectJson = tempbean.getOpjson();
                        // An empty JSON object still passes this check and reaches
                        // handleResponeData.
                        if (objectJson != null && !TextUtils.isEmpty(objectJson.toString())) {
                            handleResponeData(objectJson);
                        } else {
                            showToast("没有数据，请稍后重试");
                        }

                    } else {
                        showToast(tempbean.getOpmsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<InstrumentTotalCountMainBean> call, Throwable t) {
                stopLoading();
                showToast("请检查网络");
            }
        });


    }

    /**
     * Same request and handling as the month query. The two periods differ only in beginDate and
     * endDate, which are already set before this is called.
     */
    public void requestGetYearData() {
        mUpBean.setMeterTypeCode(meterTypeCode);
        mUpBean.setBeginDate(beginDate);
        mUpBean.setEndDate(endDate);
        mUpBean.setObjs(companyIds);
        mUpBean.setObjType(objType);
        Call<InstrumentTotalCountMainBean> call = ReadDataNetService.getRequestQueryMeterCountDataAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, mUpBean);
        call.enqueue(new Callback<InstrumentTotalCountMainBean>() {
            @Override
            public void onResponse(Call<InstrumentTotalCountMainBean> call, Response<InstrumentTotalCountMainBean> response) {
                stopLoading();
                InstrumentTotalCountMainBean tempbean = response.body();
                if (tempbean != null) {
                    if (tempbean.isOptag()) {
                        LogCatUtil.ewayLog(String.valueOf(tempbean.getOpjson()));
                        JSONObject objectJson = tempbean.getOpjson();
                        if (objectJson != null && !TextUtils.isEmpty(objectJson.toString())) {
                            handleResponeData(objectJson);
                        } else {
                            showToast("没有数据，请稍后重试");
                        }
                    } else {
                        showToast(tempbean.getOpmsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<InstrumentTotalCountMainBean> call, Throwable t) {
                stopLoading();
                showToast("请检查网络");

            }
        });

    }

    /**
     * 目标区域包括那些单位
     */
    void RequestGetCompanyTree() {
        // The tree depends on objType, so this is called again whenever the object kind changes.
        // On success, the tree's total is shown in the target-range row. Failures are ignored,
        // which leaves the previous tree, or null on the first call.
        Call<CompanyNodeTreeBean> call = ReadDataNetService.getRequestGetCompanyNodeTreeAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, objType);
        call.enqueue(new Callback<CompanyNodeTreeBean>() {

            @Override
            public void onResponse(Call<CompanyNodeTreeBean> call, Response<CompanyNodeTreeBean> response) {
                if (response != null && response.body() != null) {
                    mCompanyNodeTreeBean = response.body();
                    if (mCompanyNodeTreeBean.isOptag()) {
                        tvTargetRange.setText(mCompanyNodeTreeBean.getOpjson().getTotal());
                    }

                }
            }

            @Override
            public void onFailure(Call<CompanyNodeTreeBean> call, Throwable t) {
            }
        });

    }

    /**
     * Builds one group per meter type from the reply, keyed by meterTypeCode. A single type gives
     * one group under that key. "ALL" gives five groups in the fixed order ELECTRIC, WATER, GAS,
     * OIL, HOT. A code outside these six cases leaves mDataList unchanged, but the adapter is
     * still notified.
     */
    public void handleResponeData(JSONObject objectJson) {
        InstrumentTotalCountInfoAllBean tempELECTRIC = new InstrumentTotalCountInfoAllBean();
        InstrumentTotalCountInfoAllBean tempWATER = new InstrumentTotalCountInfoAllBean();
        InstrumentTotalCountInfoAllBean tempGAS = new InstrumentTotalCountInfoAllBean();
        InstrumentTotalCountInfoAllBean tempHOT = new InstrumentTotalCountInfoAllBean();
        InstrumentTotalCountInfoAllBean tempOIL = new InstrumentTotalCountInfoAllBean();

        switch (meterTypeCode) {
            case "ELECTRIC":
                mDataList.clear();
                //电
                String ELECTRIC = objectJson.getString("ELECTRIC");
                List<InstrumentTotalCountInfoBean> listinfoELECTRIC = JSON.parseArray(ELECTRIC, InstrumentTotalCountInfoBean.class);
                tempELECTRIC.setmListinfobean(listinfoELECTRIC);
                tempELECTRIC.setmMeterType("ELECTRIC");
                mDataList.add(tempELECTRIC);
                break;
            case "WATER":
                mDataList.clear();
                //水
                String WATER = objectJson.getString("WATER");
                List<InstrumentTotalCountInfoBean> listinfoWATER = JSON.parseArray(WATER, InstrumentTotalCountInfoBean.class);
                tempWATER.setmListinfobean(listinfoWATER);
                tempWATER.setmMeterType("WATER");
                mDataList.add(tempWATER);
                break;
            case "GAS":
                mDataList.clear();
                //气
                String GAS = objectJson.getString("GAS");
                List<InstrumentTotalCountInfoBean> listinfoGAS = JSON.parseArray(GAS, InstrumentTotalCountInfoBean.class);
                tempGAS.setmListinfobean(listinfoGAS);
                tempGAS.setmMeterType("GAS");
                mDataList.add(tempGAS);
                break;
            case "OIL":
                mDataList.clear();
                //油
                String OIL = objectJson.getString("OIL");
                List<InstrumentTotalCountInfoBean> listinfoOIL = JSON.parseArray(OIL, InstrumentTotalCountInfoBean.class);
                tempOIL.setmListinfobean(listinfoOIL);
                tempOIL.setmMeterType("OIL");
                mDataList.add(tempOIL);
                break;
            case "HOT":
                mDataList.clear();
                //热
                String HOT = objectJson.getString("HOT");
                List<InstrumentTotalCountInfoBean> listinfoHOT = JSON.parseArray(HOT, InstrumentTotalCountInfoBean.class);
                tempHOT.setmListinfobean(listinfoHOT);
                tempHOT.setmMeterType("HOT");
                mDataList.add(tempHOT);
                break;
            case "ALL":
                mDataList.clear();
                //电
                String ELECTRIC1 = objectJson.getString("ELECTRIC");
                List<InstrumentTotalCountInfoBean> listinfoELECTRIC1 = JSON.parseArray(ELECTRIC1, InstrumentTotalCountInfoBean.class);
                tempELECTRIC.setmListinfobean(listinfoELECTRIC1);
                tempELECTRIC.setmMeterType("ELECTRIC");
                mDataList.add(tempELECTRIC);
                //水
                String WATER1 = objectJson.getString("WATER");
                List<InstrumentTotalCountInfoBean> listinfoWATER1 = JSON.parseArray(WATER1, InstrumentTotalCountInfoBean.class);
                tempWATER.setmListinfobean(listinfoWATER1);
                tempWATER.setmMeterType("WATER");
                mDataList.add(tempWATER);
                //气
                String GAS1 = objectJson.getString("GAS");
                List<InstrumentTotalCountInfoBean> listinfoGAS1 = JSON.parseArray(GAS1, InstrumentTotalCountInfoBean.class);
                tempGAS.setmListinfobean(listinfoGAS1);
                tempGAS.setmMeterType("GAS");
                mDataList.add(tempGAS);
                //油
                String OIL1 = objectJson.getString("OIL");
                List<InstrumentTotalCountInfoBean> listinfoOIL1 = JSON.parseArray(OIL1, InstrumentTotalCountInfoBean.class);
                tempOIL.setmListinfobean(listinfoOIL1);
                tempOIL.setmMeterType("OIL");
                mDataList.add(tempOIL);
                //热
                String HOT1 = objectJson.getString("HOT");
                List<InstrumentTotalCountInfoBean> listinfoHOT1 = JSON.parseArray(HOT1, InstrumentTotalCountInfoBean.class);
                tempHOT.setmListinfobean(listinfoHOT1);
                tempHOT.setmMeterType("HOT");
                mDataList.add(tempHOT);
                break;
        }
        // The adapter is given the same dates, objType and company ids (as a JSON array string)
        // that produced this data, so it holds the filters of the shown query.
        if (mDataListAdpter != null) {
            mDataListAdpter.setBeginDate(beginDate);
            mDataListAdpter.setEndDate(endDate);
            mDataListAdpter.setObjType(objType);
            mDataListAdpter.setObjs(JSON.toJSONString(companyIds));
            mDataListAdpter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llType:
                //选择测表类型
                showCustomPopwindowType();
                break;
            // Steps back one period with no lower bound. For example, numMonth 0 becomes -1, and
            // both the label and the range move to the month TimeUtil gives for offset -1.
            case R.id.releft:
                if ("0".equals(type)) {
                    numMonth = numMonth - 1;
                    leftinfo.setText(TimeUtil.getMonthNum(numMonth));
                    beginDate = TimeUtil.getMonthNumV2(numMonth, 0) + " 00:00:00";
                    endDate = TimeUtil.getMonthNumV2(numMonth, 1) + " 23:59:59";
                } else if ("1".equals(type)) {
                    numYear = numYear - 1;
                    leftinfo.setText(TimeUtil.getYearNum(numYear) + "年");
                    beginDate = TimeUtil.getYearNum(numYear) + "-01-01 00:00:00";
                    endDate = TimeUtil.getYearNum(numYear) + "-12-31 23:59:59";
                }
                requestGetData();
                break;
            // Steps forward only while the offset is negative, so the view never moves past the
            // current period. At offset 0 it shows a toast and does not query.
            case R.id.reright:
                if ("0".equals(type)) {
                    if (numMonth < 0) {
                        numMonth = numMonth + 1;
                        leftinfo.setText(TimeUtil.getMonthNum(numMonth));
                        beginDate = TimeUtil.getMonthNumV2(numMonth, 0) + " 00:00:00";
                        endDate = TimeUtil.getMonthNumV2(numMonth, 1) + " 23:59:59";
                        requestGetData();
                    } else {
                        showToast("无数据");
                    }

                } else if ("1".equals(type)) {
                    if (numYear < 0) {
                        numYear = numYear + 1;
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
                //选择统计对象
                showCustomPopwindowRegion();

                break;
            // The picker receives the tree, objType and the page type. The page type comes back in
            // its event, so only the fragment for the matching period applies the selection.
            case R.id.llTargeRange:
                //目标区域
                if (mCompanyNodeTreeBean == null) {
                    showToast("无数据，请稍后重新打开本界面重试");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("mInstrumentCountCompanyNodeTreeBean", JSON.toJSONString(mCompanyNodeTreeBean));
                bundle.putString("objType", objType);
                bundle.putString("pageType", type);
                CommonFragmentActivity.startCommonActivity(getActivity(), ChoseCompanyTreeFragment.class, false, bundle);
                break;

        }
    }

    /**
     * Ignores events that are null, empty or for the other page type. Otherwise it replaces the
     * target ids, removes duplicates and shows their count, which replaces the tree total shown
     * earlier, then reloads.
     */
    public void onEventMainThread(InstrumentChosedCompanyOrRegionEvent event) {
        if (event == null) return;
        if (event.getChosedids() == null) return;
        if (event.getChosedids().size() <= 0) return;
        if (!type.equals(event.getPageType())) return;
        companyIds.clear();
        companyIds.addAll(event.getChosedids());
        removeDuplicate(companyIds);
        tvTargetRange.setText("" + companyIds.size());
        requestGetData();
    }

    /**
     * Removes duplicates in place and keeps each first occurrence. The inner loop walks down from
     * the end, so removals do not shift indexes that are still to be checked. The elements after
     * index i must be non-null. Example: [a,b,a,c,b]: i=0 removes index 2, giving [a,b,c,b]; i=1
     * removes index 3, giving [a,b,c].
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
     * Flag 0 means the meter-type popup and any other flag means the object-kind popup. The first
     * chosen position is parsed as an int and used as an index into the matching name/value lists.
     * A type change keeps the target ids. A kind change clears them, reloads, and refetches the
     * tree for the new objType. The popup is dismissed afterwards.
     */
    public void onEventMainThread(InstrumentCountChosedEvent event) {
        if (event == null) return;
        if (!type.equals(event.getType())) return;//只接收本界面的事件
        if (event.getFlag() == 0) {
            //测表类型
            String positionstr = mTypeAdapter.getmChosedPosition().get(0);
            int position = Integer.parseInt(positionstr);
            meterTypeCode = mTypelistValue.get(position);
            tvMeterType.setText(mTypelistName.get(position));
            requestGetData();
        } else {
            String positionstr = mRegionAdapter.getmChosedPosition().get(0);
            int position = Integer.parseInt(positionstr);
            objType = mRegionlistValue.get(position);
            // The region names are "单位统计" and "区域统计", so the label is chosen by whether the name
            // contains "单位".
            if (mRegionlistName.get(position).contains("单位")) {
                tvObject.setText("单位");
            } else {
                tvObject.setText("区域");
            }
            companyIds.clear();
            requestGetData();
            RequestGetCompanyTree();
        }
        hideHintDialog(event.getFlag());
    }

    /**
     * Inflates the shared chooser layout, fills it as the type list and shows it full width below
     * llType over a background dimmed to 0.7.
     */
    public void showCustomPopwindowType() {
        // 利用layoutInflater获得View
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.instruement_set_chose_meters, null);
        handleListView(contentView, 0);
        // 创建PopupWindow对象
        mListPopWindowType = new CustomPopWindow.PopupWindowBuilder(getActivity()).setView(contentView).enableBackgroundDark(true).setBgDarkAlpha(0.7f).size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT).create().showAsDropDown(llType, 0, 0);
    }

    /**
     * Same as the type popup, but filled as the object-kind list and anchored below llObject.
     */
    public void showCustomPopwindowRegion() {
        // 利用layoutInflater获得View
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.instruement_set_chose_meters, null);
        handleListView(contentView, 1);
        // 创建PopupWindow对象
        mListPopWindowRegion = new CustomPopWindow.PopupWindowBuilder(getActivity()).setView(contentView).enableBackgroundDark(true).setBgDarkAlpha(0.7f).size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT).create().showAsDropDown(llObject, 0, 0);
    }

    /**
     * Rebuilds the lists on every open. For flag 0, "全部"/"ALL" comes first, so server type i lands
     * at index i+1. For example, two server types give three entries, with index 0 meaning ALL.
     * Any non-zero flag builds the two fixed object kinds.
     */
    public void handleListView(View contentView, int Flag) {
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        if (Flag == 0) {
            mTypelistName.clear();
            mTypelistValue.clear();
            mTypelistName.add("全部");
            for (int i = 0; i < mMeterTypeList.size(); i++) {
                mTypelistName.add(mMeterTypeList.get(i).getName());
            }
            mTypelistValue.add("ALL");
            for (int i = 0; i < mMeterTypeList.size(); i++) {
                mTypelistValue.add(mMeterTypeList.get(i).getValue());
            }
            mTypeAdapter = new InstrumentMeterChoseNewAdapter(getActivity(), mTypelistName, 0, type);
            listView.setAdapter(mTypeAdapter);
        } else {
            mRegionlistName.clear();
            mRegionlistValue.clear();
            mRegionlistName.add("单位统计");
            mRegionlistName.add("区域统计");

            mRegionlistValue.add("0");
            mRegionlistValue.add("1");

            mRegionAdapter = new InstrumentMeterChoseNewAdapter(getActivity(), mRegionlistName, 1, type);
            listView.setAdapter(mRegionAdapter);
        }
    }

    /**
     * Dismisses the popup that matches the event flag. A flag other than 0 or 1, or a popup that
     * was never created, is a no-op.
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
