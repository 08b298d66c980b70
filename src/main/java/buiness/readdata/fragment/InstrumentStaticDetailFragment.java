/*
 * Shows meter statistics for either one month or one year, chosen by the "type" argument ("0"
 * monthly, "1" yearly): a top panel of average, per-area and total values checked against a
 * target, charts drawn by local HTML pages in WebViews, and a ranked list by total or by unit
 * area. initViews reads the arguments, sets the date range for the current period, prepares only
 * the WebViews that mode uses, and then calls requestGetData, which fetches the top panel and the
 * selected ranking. The period arrows, meter-type dialog, ranking tabs, sort toggle and
 * company-selection event each change shared state (beginDate/endDate, mChosedMeter, companyIds,
 * orderType, mWhichorder) and then refetch, so every request reads whatever that state holds at
 * call time. Chart data is handed to JavaScript bridge objects and the page is told to redraw 800
 * ms after a response arrives, so initWebView must have created those bridges before any request
 * is sent.
 */
package buiness.readdata.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.flow.view.ListViewForScrollView;
import buiness.readdata.adapter.InstrumentCountOrderAdapter;
import buiness.readdata.adapter.InstrumentMeterChoseAdapter;
import buiness.readdata.bean.AndroidJavaScriptBranch;
import buiness.readdata.bean.AndroidJavaScriptMonthTotal;
import buiness.readdata.bean.InstrumentChosedCompanyEvent;
import buiness.readdata.bean.InstrumentMeterDataPointBean;
import buiness.readdata.bean.InstrumentMeterType;
import buiness.readdata.bean.InstrumentOrderData;
import buiness.readdata.bean.InstrumentOrderUpData;
import buiness.readdata.bean.InstrumentStaticMonthData;
import buiness.readdata.bean.InstrumentStaticUpdata;
import buiness.readdata.bean.InstrumentStaticYearData;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.TimeUtil;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <pre>
 *     desc   : 仪表统计  详情fragment
 * </pre>
 *
 */
public class InstrumentStaticDetailFragment extends EWayBaseFragment implements View.OnClickListener {


    private TextView tvDayAvgValue; //日均量/月分户平均量
    private TextView tvDayAvgUnit; //日均量单位/月分户平均量单位
    private TextView tvAreaValue; //单位面积能耗
    private TextView tvAreaUnit; //单位面积能耗单位
    private TextView tvMaker; //指标
    private TextView tvCheckState; //超标/达标
    private TextView tvNumOrderTotal; //数量排名
    private TextView tvRate; //面积排名
    private TextView tvTotalNum; //总量
    private TextView tvTotalNumUnit;
    private LinearLayout llType; //仪表类型
    private LinearLayout llObject; //仪表对象
    private ListViewForScrollView lvlist;
    private RelativeLayout releft;
    private RelativeLayout reright;
    private View viewlineTotalCount;
    private View viewlineSquare;
    private TextView tvTotalCount;
    private TextView tvSquare;
    private TextView leftinfo;
    private TextView tvMeterType; //仪表类型
    private TextView tvStaticTargetNum; //仪表对象数量
    private TextView tvChageOrder; //排序图标
    private WebView webViewBranch; //月分支统计
    private WebView webViewBranch2; //年分支统计
    private View viewmonthTotal1;
    private View viewmonthTotal2;
    private TextView tvwebViewMonthTotal; //饼图/柱形图标识
    private WebView webViewMonthTotal; //月统计数量
    private LinearLayout llmore;
    /**
     * Set only from the "type" argument; every branch compares it with "0" (monthly) or "1"
     * (yearly), and the same value is passed on to the company chooser and compared with incoming
     * selection events.
     */
    private String type;  //0按月统计  1按年统计

    /**
     * Bridge objects registered under the name "JAVADATA"; initWebView creates only the ones for
     * the current mode: mAndroidJavaScriptBranch when monthly, the other two when yearly. The
     * response callbacks write the chart JSON into them.
     */
    private AndroidJavaScriptBranch mAndroidJavaScriptBranch;
    private AndroidJavaScriptBranch mAndroidJavaScriptBranch2;
    private AndroidJavaScriptMonthTotal mAndroidJavaScriptMonthTotal;
    /**
     * Wraps mOrderRowData; both ranking callbacks clear and refill that same list in place, so the
     * adapter keeps its reference and only needs notifyDataSetChanged.
     */
    private InstrumentCountOrderAdapter mInstrumentCountOrderAdapter;

    //公用参数
    private String ewayToken;
    private String loginid;
    /**
     * Holds the value (not the display name) of the chosen meter type, taken from mMeterTypeList
     * in showHintDialog; stays empty until the user confirms a choice.
     */
    private String mChosedMeter = "";  //选中的仪表类型，默认为空
    /**
     * beginDate and endDate are always rewritten together whenever the period changes, and every
     * request method copies both into its request body at call time.
     */
    private String  beginDate  = "";  //起始统计时间段
    private String  endDate  = "";  //结束统计时间段

    /**
     * Starts with the single entry mBasecompanyid added in initViews; a selection event replaces
     * the whole list. All four request methods send this list.
     */
    private List<String> companyIds = new ArrayList<>();  //查询仪表对象ids
    /**
     * One body is shared by the monthly and yearly top-panel requests; the two ranking bodies are
     * kept apart so "more" can pass the one used last for the current tab.
     */
    private InstrumentStaticUpdata mUpdata;
    private InstrumentOrderUpData mOrderTotalUpdata;
    private InstrumentOrderUpData mOrderAreaUpdata;
    private String  orderType = "DESC" ; //排序方向 DESC降序 ASC升序
    /**
     * Chooses which ranking requestGetData and the sort toggle fetch, and is passed to the "more"
     * screen; only "0" and "1" are ever assigned.
     */
    private String  mWhichorder = "0" ; //排序的类型 0为总量 1为单位面积

    /**
     * Backing list of the ranking adapter; only the ranking callbacks modify it.
     */
    private List<InstrumentOrderData.OpjsonBean.RowsBean> mOrderRowData = new ArrayList<>();

    /**
     * numMonth and numYear are offsets from the current period: 0 is the current month/year and
     * each left arrow subtracts one. The right arrow refuses to go past 0, so they are never
     * positive. Example: two left clicks give -2, one right click then gives -1.
     */
    private int numMonth = 0;  //默认统计当前月
    private int numYear = 0;  //默认统计当前年

    /**
     * Meter types parsed from the "data" argument JSON; its names and values feed the type dialog,
     * and an empty list makes the type row show a toast instead.
     */
    private List<InstrumentMeterType.OpjsonBean> mMeterTypeList = new ArrayList<>();
    public InstrumentStaticDetailFragment() {
    }


    @Override
    protected int getContainerView() {
        return R.layout.instrument_static_detail_fragment;
    }

    @Override
    protected void initViews(View view) {
        // Request bodies are created before any request so the request methods can fill them
        // without null checks.
        mUpdata = new InstrumentStaticUpdata();
        mOrderTotalUpdata = new InstrumentOrderUpData();
        mOrderAreaUpdata = new InstrumentOrderUpData();
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        tvDayAvgValue = (TextView) view.findViewById(R.id.tvDayAvgValue);
        tvDayAvgUnit = (TextView) view.findViewById(R.id.tvDayAvgUnit);
        tvAreaValue = (TextView) view.findViewById(R.id.tvAreaValue);
        tvAreaUnit = (TextView) view.findViewById(R.id.tvAreaUnit);
        tvMaker = (TextView) view.findViewById(R.id.tvMaker);
        tvCheckState = (TextView) view.findViewById(R.id.tvCheckState);
        tvNumOrderTotal = (TextView) view.findViewById(R.id.tvNumOrderTotal);
        tvRate = (TextView) view.findViewById(R.id.tvRate);
        tvTotalNum = (TextView) view.findViewById(R.id.tvTotalNum);
        tvTotalNumUnit = (TextView) view.findViewById(R.id.tvTotalNumUnit);

        llType = (LinearLayout) view.findViewById(R.id.llType);
        llObject = (LinearLayout) view.findViewById(R.id.llObject);
        lvlist = (ListViewForScrollView) view.findViewById(R.id.lvlist);
        releft = (RelativeLayout) view.findViewById(R.id.releft);
        reright = (RelativeLayout) view.findViewById(R.id.reright);
        viewlineTotalCount = view.findViewById(R.id.viewlineTotalCount);
        viewlineSquare = view.findViewById(R.id.viewlineSquare);
        viewmonthTotal1 = view.findViewById(R.id.viewmonthTotal1);
        viewmonthTotal2 = view.findViewById(R.id.viewmonthTotal2);
        tvTotalCount = (TextView) view.findViewById(R.id.tvTotalCount);
        tvSquare = (TextView) view.findViewById(R.id.tvSquare);

        leftinfo = (TextView) view.findViewById(R.id.leftinfo);
        tvMeterType = (TextView) view.findViewById(R.id.tvMeterType);
        tvStaticTargetNum = (TextView) view.findViewById(R.id.tvStaticTargetNum);

        tvChageOrder = (TextView) view.findViewById(R.id.tvChageOrder);
        tvwebViewMonthTotal = (TextView) view.findViewById(R.id.tvwebViewMonthTotal);
        webViewBranch = (WebView) view.findViewById(R.id.webViewBranch);
        webViewBranch2 = (WebView) view.findViewById(R.id.webViewBranch2);
        webViewMonthTotal = (WebView) view.findViewById(R.id.webViewMonthTotal);
        llmore = (LinearLayout) view.findViewById(R.id.llmore);
        // Listeners, date range, charts and the first load are all set up only when arguments
        // exist; without them the views stay inert.
        if (getArguments() != null) {
            String meterjsons = getArguments().getString("data");
            mMeterTypeList.addAll(JSON.parseArray(meterjsons,InstrumentMeterType.OpjsonBean.class));
            type = getArguments().getString("type");
            tvTotalCount.setOnClickListener(this);
            tvSquare.setOnClickListener(this);
            tvChageOrder.setOnClickListener(this);
            releft.setOnClickListener(this);
            reright.setOnClickListener(this);
            llmore.setOnClickListener(this);
            llType.setOnClickListener(this);
            llObject.setOnClickListener(this);
            // Monthly mode hides every year-only chart and its separators, leaving only
            // webViewBranch; yearly mode hides webViewBranch instead.
            if ("0".equals(type)){  //按月统计
                viewmonthTotal1.setVisibility(View.GONE);
                viewmonthTotal2.setVisibility(View.GONE);
                tvwebViewMonthTotal.setVisibility(View.GONE);
                webViewBranch2.setVisibility(View.GONE);
                webViewMonthTotal.setVisibility(View.GONE);
                leftinfo.setText(TimeUtil.getMonthNum(numMonth));
            } else if ("1".equals(type)){  //按年统计
                webViewBranch.setVisibility(View.GONE);
                leftinfo.setText(TimeUtil.getYearNum(numYear) + "年");
            }
            if ("0".equals(type)){  //按月统计
                // getMonthNumV2 is called with the month offset and 0 for the begin date, 1 for
                // the end date; the times widen the range to whole days.
                beginDate = TimeUtil.getMonthNumV2(0,0) + " 00:00:00";
                endDate = TimeUtil.getMonthNumV2(0,1) + " 23:59:59";
            } else if ("1".equals(type)){  //按年统计
                // The yearly range runs from the first day of the year to the last second of its
                // last day.
                beginDate = TimeUtil.getYearNum(numYear) + "-01-01 00:00:00";
                endDate = TimeUtil.getYearNum(numYear) + "-12-31 23:59:59";
            }

            // The default query covers only the base company until the user picks companies.
            companyIds.add(mBasecompanyid);
            mInstrumentCountOrderAdapter = new InstrumentCountOrderAdapter(getActivity(),mOrderRowData);
            lvlist.setAdapter(mInstrumentCountOrderAdapter);
            // initWebView must run before requestGetData, because the delayed chart updates in the
            // response callbacks use the bridge objects it creates.
            initWebView();  //加载图表数据
            requestGetData();  //获取顶部面板数据
        }
        // Registered regardless of arguments, so selection events can arrive; onDestroy
        // unregisters it.
        ManagedEventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops selection events from reaching a fragment whose views are
        // being torn down.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * The top panel follows the type (anything other than "0" is treated as yearly). The lower
     * list reloads the ranking selected by mWhichorder. The loading indicator shown
     * by callers is dismissed only in the ranking callbacks, which this method always triggers.
     */
    public void requestGetData(){
        if ("0".equals(type)){  //按月统计
            requestGetMonthData();
        } else {  //按年统计
            requestGetYearData();
        }

        // Only the ranking matching mWhichorder is fetched: "1" loads unit-area ranking, any other
        // value loads total ranking.
        if ("1".equals(mWhichorder)){
            requetGetAreaListOrder();  //获取下半部分数据
        } else {
            requetGetTotalNumOrder();  //获取下半部分数据
        }
    }

    /**
     * 按月统计顶部统计数据
     */
    public void requestGetMonthData(){
        // The shared body is refilled on every call, so it always carries the current meter type,
        // period and company list.
        mUpdata.setMeterType(mChosedMeter);
        mUpdata.setBeginDate(beginDate);
        mUpdata.setEndDate(endDate);
        mUpdata.setCompanyId(companyIds);
        // Retrofit runs the call in the background and delivers the callbacks on the main thread,
        // which lets them update views directly.
        Call<InstrumentStaticMonthData> call = ReadDataNetService.getRequestGetMonthDataAPI().getData(ewayToken,loginid,mBasecompanyid,mBaseversionname,mUpdata);
        call.enqueue(new Callback<InstrumentStaticMonthData>() {
            @Override
            public void onResponse(Call<InstrumentStaticMonthData> call, Response<InstrumentStaticMonthData> response) {
                //请求成功
                final InstrumentStaticMonthData tempbean = response.body();
                // A null body (for example a non-2xx response) leaves the panel unchanged with no
                // message.
                if (tempbean != null){
                    if (tempbean.isOptag()){
                        InstrumentStaticMonthData.OpjsonBean.ComprehensiveBean temppr = tempbean.getOpjson().getComprehensive();
                        if (temppr != null){
                            tvDayAvgValue.setText(temppr.getAvgValue());
                            tvDayAvgUnit.setText(temppr.getUnit());
                            tvAreaValue.setText(temppr.getAreaEnergy());
                            tvAreaUnit.setText(temppr.getUnit() + "/㎡");
                            // Target and total arrive as strings and are parsed to decide the
                            // status. Example: target "100", total "120.5" gives "超标" in orange; a
                            // total equal to the target counts as "达标" in green. The total is
                            // shown through Double's string form, so "100" displays as "100.0".
                            Double target = Double.parseDouble(temppr.getTarget());
                            Double total = Double.parseDouble(temppr.getTotalValue());
                            tvTotalNumUnit.setText(temppr.getUnit());
                            tvMaker.setText("指标：" + target);
                            tvTotalNum.setText(""+total);
                            if (total > target){
                                tvCheckState.setText("超标");
                                tvCheckState.setTextColor(Color.parseColor("#FF6600"));
                            } else {
                                tvCheckState.setText("达标");
                                tvCheckState.setTextColor(Color.parseColor("#00CC00"));
                            }
                            tvNumOrderTotal.setText(temppr.getValueRanking());
                            tvRate.setText(temppr.getAreaRanking());
                        } else {
                            showToast("数据出错");
                        }
                        //获取分支统计数据 生成数据
                        List<InstrumentStaticMonthData.OpjsonBean.BranchBean> branch = tempbean.getOpjson().getBranch();
                        if (branch != null && branch.size() > 0){
                            final Map<String, InstrumentMeterDataPointBean> maplast = new HashMap<>();
                            for (int i = 0;i < branch.size();i++){
                                InstrumentMeterDataPointBean temp = new InstrumentMeterDataPointBean();
                                temp.setDataname(branch.get(i).getName());
                                if (!TextUtils.isEmpty(branch.get(i).getActualValue())){
                                    temp.setActual(Double.parseDouble(branch.get(i).getActualValue()));
                                }else{
                                    temp.setActual(0.0);
                                }
                                if (!TextUtils.isEmpty(branch.get(i).getPlannedValue())){
                                    temp.setTarget(Double.parseDouble(branch.get(i).getPlannedValue()));
                                }else{
                                    temp.setTarget(0.0);
                                }
                                maplast.put("" + (i + 1),temp);
                            }
                            //加载js数据，0.8S延时
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    mAndroidJavaScriptBranch.setData(JSON.toJSONString(maplast));
                                    webViewBranch.loadUrl("javascript:allJsonData()");
                                }
                            }, 800);
                        }else{
                            //加载js数据，0.8S延时
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    // Storing an empty string replaces any earlier data held by
                                    // the bridge before the page is told to redraw.
                                    mAndroidJavaScriptBranch.setData("");   //设置js数据
                                    webViewBranch.loadUrl("javascript:allJsonData()");   //通知新数据生成图表
                                }
                            }, 800);
                        }
                    }else {
                        // When optag is false, the server's message is shown and neither the panel
                        // nor the chart is touched.
                        showToast(tempbean.getOpmsg());
                    }
                }
            }
            @Override
            public void onFailure(Call<InstrumentStaticMonthData> call, Throwable t) {
                //请求失败
                showToast("请检查网络");
            }
        });
    }

    /**
     * 按年统计顶部统计数据
     */
    public void requestGetYearData(){
        // Same shared body and fields as the monthly request; only the endpoint and response type
        // differ.
        mUpdata.setMeterType(mChosedMeter);
        mUpdata.setBeginDate(beginDate);
        mUpdata.setEndDate(endDate);
        mUpdata.setCompanyId(companyIds);
        Call<InstrumentStaticYearData> call = ReadDataNetService.getRequestGetYearDataAPI().getData(ewayToken,loginid,mBasecompanyid,mBaseversionname,mUpdata);
        call.enqueue(new Callback<InstrumentStaticYearData>() {
            @Override
            public void onResponse(Call<InstrumentStaticYearData> call, Response<InstrumentStaticYearData> response) {
                //请求成功
                final InstrumentStaticYearData tempbean = response.body();
                // Mirrors the monthly panel logic: a null body does nothing, and the target/total
                // comparison picks the status text and colour.
                if (tempbean != null){
                    if (tempbean.isOptag()){
                        InstrumentStaticYearData.OpjsonBean.ComprehensiveBean temppr = tempbean.getOpjson().getComprehensive();
                        if (temppr != null){
                            tvDayAvgValue.setText(temppr.getAvgValue());
                            tvDayAvgUnit.setText(temppr.getUnit());
                            tvAreaValue.setText(temppr.getAreaEnergy());
                            tvAreaUnit.setText(temppr.getUnit() + "/㎡");
                            Double target = Double.parseDouble(temppr.getTarget());
                            Double total = Double.parseDouble(temppr.getTotalValue());
                            tvTotalNumUnit.setText(temppr.getUnit());
                            tvMaker.setText("指标：" + target);
                            tvTotalNum.setText(""+total);
                            if (total > target){
                                tvCheckState.setText("超标");
                                tvCheckState.setTextColor(Color.parseColor("#FF6600"));
                            } else {
                                tvCheckState.setText("达标");
                                tvCheckState.setTextColor(Color.parseColor("#00CC00"));
                            }
                            tvNumOrderTotal.setText(temppr.getValueRanking());
                            tvRate.setText(temppr.getAreaRanking());
                        } else  {
                            showToast("数据出错");
                        }
                        //加载js数据，0.8S延时
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                //设置饼图js数据
                                mAndroidJavaScriptBranch2.setData(JSON.toJSONString(tempbean.getOpjson().getBranch()));   //设置js数据
                                webViewBranch2.loadUrl("javascript:loadData()");   //通知新数据生成图表
                            }
                        }, 800);
                        //加载js数据，0.8S延时
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                //设置柱形图js数据
                                mAndroidJavaScriptMonthTotal.setData(JSON.toJSONString(tempbean.getOpjson().getMeterValue()));   //设置js数据
                                webViewMonthTotal.loadUrl("javascript:loadData()");   //通知新数据生成图表
                            }
                        }, 800);
                    }else {
                        showToast(tempbean.getOpmsg());
                    }
                }
            }
            @Override
            public void onFailure(Call<InstrumentStaticYearData> call, Throwable t) {
                //请求失败
                showToast("请检查网络");
            }
        });
    }

    //初始化WebView
    public void initWebView(){
        // Only the WebViews visible in the current mode are configured and loaded; the hidden ones
        // are left untouched.
        if ("0".equals(type)){  //按月统计

            //加载月分支统计柱状图
            webViewBranch.getSettings().setAllowFileAccess(true);
            webViewBranch.getSettings().setDefaultTextEncodingName("utf-8");
            webViewBranch.getSettings().setSupportZoom(true);//设置支持缩放
            webViewBranch.getSettings().setBuiltInZoomControls(false);//不使用内置缩放控件
            webViewBranch.clearCache(false);
            webViewBranch.getSettings().setJavaScriptEnabled(true);//设置支持javascript脚本
            webViewBranch.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
            webViewBranch.setVerticalScrollBarEnabled(false);//垂直不显示滚动条

            // The bridge is registered before loadUrl because an injected object becomes visible
            // to JavaScript only on the next page load.
            mAndroidJavaScriptBranch = new AndroidJavaScriptBranch();
            webViewBranch.addJavascriptInterface(mAndroidJavaScriptBranch,"JAVADATA");
            webViewBranch.loadUrl("file:///android_asset/1.html");

            // Any navigation is loaded into the same WebView instead of being handed to another
            // app.
            webViewBranch.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Only a main-frame failure swaps in the local error page; failures of
                    // sub-resources are ignored.
                    if (request.isForMainFrame()) {
                        view.loadUrl("file:///android_asset/ewayerror.html");
                    }
                }
            });
            // onJsAlert just defers to the default behaviour.
            webViewBranch.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });
        } else if ("1".equals(type)){  //按年统计

            //加载柱形总量统计图
            webViewMonthTotal.getSettings().setAllowFileAccess(true);
            webViewMonthTotal.getSettings().setDefaultTextEncodingName("utf-8");
            webViewMonthTotal.getSettings().setSupportZoom(true);//设置支持缩放
            // Unlike the monthly branch chart, both yearly charts enable the built-in zoom
            // controls.
            webViewMonthTotal.getSettings().setBuiltInZoomControls(true);//使用内置缩放控件
            webViewMonthTotal.clearCache(false);
            webViewMonthTotal.getSettings().setJavaScriptEnabled(true);//设置支持javascript脚本
            webViewMonthTotal.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
            webViewMonthTotal.setVerticalScrollBarEnabled(false);//垂直不显示滚动条

            mAndroidJavaScriptMonthTotal = new AndroidJavaScriptMonthTotal();
            webViewMonthTotal.addJavascriptInterface(mAndroidJavaScriptMonthTotal,"JAVADATA");
            webViewMonthTotal.loadUrl("file:///android_asset/eway_instrument_count_bar.html");

            webViewMonthTotal.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (request.isForMainFrame()) {
                        view.loadUrl("file:///android_asset/ewayerror.html");
                    }
                }
            });
            webViewMonthTotal.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });

            //加载全年分支统计饼图
            webViewBranch2.getSettings().setAllowFileAccess(true);
            webViewBranch2.getSettings().setDefaultTextEncodingName("utf-8");
            webViewBranch2.getSettings().setSupportZoom(true);//设置支持缩放
            webViewBranch2.getSettings().setBuiltInZoomControls(true);//使用内置缩放控件
            webViewBranch2.clearCache(false);
            webViewBranch2.getSettings().setJavaScriptEnabled(true);//设置支持javascript脚本
            webViewBranch2.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
            webViewBranch2.setVerticalScrollBarEnabled(false);//垂直不显示滚动条

            // A separate bridge instance from the monthly one, but registered under the same
            // "JAVADATA" name in its own WebView.
            mAndroidJavaScriptBranch2 = new AndroidJavaScriptBranch();
            webViewBranch2.addJavascriptInterface(mAndroidJavaScriptBranch2,"JAVADATA");
            webViewBranch2.loadUrl("file:///android_asset/eway_instrument_count_pie.html");
            webViewBranch2.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (request.isForMainFrame()) {
                        view.loadUrl("file:///android_asset/ewayerror.html");
                    }
                }
            });
            webViewBranch2.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llType:  //仪表类型选择
                // The dialog is only built when meter types were supplied; otherwise the user is
                // told to re-enter the meter module.
                if (mMeterTypeList != null && mMeterTypeList.size() > 0){
                    showHintDialog();
                } else {
                    showToast("无仪表数据，请重新进入仪表模块");
                }
                break;
            // Going back has no lower limit: the offset is decremented, the label and range are
            // recomputed for the new period, and both the panel and the ranking are refetched.
            case R.id.releft:  //向左 时间向前
                if ("0".equals(type)){ //按月统计
                    numMonth--;
                    leftinfo.setText(TimeUtil.getMonthNum(numMonth));
                    beginDate = TimeUtil.getMonthNumV2(numMonth,0) + " 00:00:00";
                    endDate = TimeUtil.getMonthNumV2(numMonth,1) + " 23:59:59";
                } else if ("1".equals(type)){ //按年统计
                    numYear--;
                    leftinfo.setText(TimeUtil.getYearNum(numYear) + "年");
                    beginDate = TimeUtil.getYearNum(numYear) + "-01-01 00:00:00";
                    endDate = TimeUtil.getYearNum(numYear) + "-12-31 23:59:59";
                }
                requestGetData();  //重新获取数据
                showLoading();
                break;
            case R.id.reright:  //向右 时间向后
                if ("0".equals(type)){ //按月统计
                    // Stops at offset 0 so the current period is the newest reachable; returning
                    // here also skips showLoading. Example: numMonth -1 becomes 0, the current
                    // month, and a further click only shows "无数据".
                    if (numMonth >= 0){
                        showToast("无数据");
                        return;
                    }
                    numMonth++;
                    leftinfo.setText(TimeUtil.getMonthNum(numMonth));
                    beginDate = TimeUtil.getMonthNumV2(numMonth,0) + " 00:00:00";
                    endDate = TimeUtil.getMonthNumV2(numMonth,1) + " 23:59:59";
                    requestGetData();  //重新获取数据
                } else if ("1".equals(type)){ //按年统计
                    if (numYear >= 0){
                        showToast("无数据");
                        return;
                    }
                    numYear++;
                    leftinfo.setText(TimeUtil.getYearNum(numYear) + "年");
                    beginDate = TimeUtil.getYearNum(numYear) + "-01-01 00:00:00";
                    endDate = TimeUtil.getYearNum(numYear) + "-12-31 23:59:59";
                    requestGetData();  //重新获取数据
                }
                showLoading();
                break;
            case R.id.llmore: //更多
                // The chosen ranking type and the body last sent for it are passed to the "more"
                // screen, so it can query with the same company list, period, meter type and sort
                // direction.
                Bundle orderBundle = new Bundle();
                orderBundle.putString("mWhichorder",mWhichorder);
                if("0".equals(mWhichorder)){
                    orderBundle.putString("data",JSON.toJSONString(mOrderTotalUpdata)); //排序参数
                } else if ("1".equals(mWhichorder)){
                    orderBundle.putString("data",JSON.toJSONString(mOrderAreaUpdata)); //排序参数
                }
                CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentMoreOrderFragment.class,true,orderBundle);
                break;
            case R.id.llObject: //仪表对象
                // The chooser gets this fragment's type; its result returns through
                // onEventMainThread, which matches on that type.
                Bundle objectBundle = new Bundle();
                objectBundle.putString("type",type);
                CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentChoseCompanyFragment.class,true,objectBundle);
                break;
            case R.id.tvChageOrder: //排序图标
                showLoading();
                // Flips the sort direction and refetches only the current ranking; the top panel
                // is not reloaded.
                if ("DESC".equals(orderType)){
                    orderType = "ASC";
                } else if ("ASC".equals(orderType)){
                    orderType = "DESC";
                }
                if("0".equals(mWhichorder)){  //总量排序
                    requetGetTotalNumOrder();
                } else if ("1".equals(mWhichorder)){  //单位面积排序
                    requetGetAreaListOrder();
                }
                break;
            case R.id.tvTotalCount:  //总量
                showLoading();
                // The underline marks the active tab; mWhichorder is updated before the request so
                // later toggles and "more" use the same ranking.
                viewlineTotalCount.setVisibility(View.VISIBLE);
                viewlineSquare.setVisibility(View.INVISIBLE);
                mWhichorder = "0";
                //获取总量排序数据
                requetGetTotalNumOrder();
                break;
            case R.id.tvSquare:  //面积
                showLoading();
                viewlineTotalCount.setVisibility(View.INVISIBLE);
                viewlineSquare.setVisibility(View.VISIBLE);
                mWhichorder = "1";
                //获取单位面积排序数据
                requetGetAreaListOrder();
                break;
        }
    }
    /**
     * 对象选择确定(更新统计数据)
     */
    public void onEventMainThread(InstrumentChosedCompanyEvent event) {
        // Events with no ids, or whose type differs from this fragment's type, are ignored, so a
        // monthly screen and a yearly screen do not react to each other's choice.
        if (event != null && event.getStr() != null && event.getStr().length > 0 && type.equals(event.getType())){
            // The selection replaces the previous list, including the default base company, and
            // its size is shown as the object count.
            companyIds.clear();
            for (int i = 0;i < event.getStr().length;i++){
                companyIds.add(event.getStr()[i]);
            }
            tvStaticTargetNum.setText("" + companyIds.size());
            showLoading();
            requestGetData();
        }
    }
    /**
     * Builds a list dialog of meter type names; confirming with exactly one selection sets
     * mChosedMeter to the matching value and reloads all data.
     */
    void showHintDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.chaobiaoriqi_dialog);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.instruement_set_chosedate);
        ListView listView = (ListView) dialog.findViewById(R.id.listview);
        TextView tittle = (TextView) dialog.findViewById(R.id.tittle);
        tittle.setText("请选择仪表类型");
        Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
        //弹出提示框
        final List<String> mmlistName = new ArrayList<>();
        for (int i = 0; i < mMeterTypeList.size(); i++) {
            mmlistName.add(mMeterTypeList.get(i).getName());
        }
        final List<String> mmlistValue = new ArrayList<>();
        for (int i = 0; i < mMeterTypeList.size(); i++) {
            mmlistValue.add(mMeterTypeList.get(i).getValue());
        }
        final InstrumentMeterChoseAdapter tempadapter = new InstrumentMeterChoseAdapter(getActivity(),mmlistName);
        listView.setAdapter(tempadapter);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter reports selections as position strings; none or more than one leaves
                // the current type unchanged and just closes the dialog.
                if (tempadapter.getmChosedPosition() != null && tempadapter.getmChosedPosition().size() == 1){
                    String positionstr = tempadapter.getmChosedPosition().get(0);
                    int position = Integer.parseInt(positionstr);
                    //设置当前仪表查询类型
                    mChosedMeter = mmlistValue.get(position);
                    tvMeterType.setText(mmlistName.get(position));
                    showLoading();
                    requestGetData();
                }
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog takes 80% of the screen width and 50% of its height, using the sizes stored
        // on EMainActivity.
        layoutParams.width = (int) (EMainActivity.screen_w * 0.8);
        layoutParams.height = (int) (EMainActivity.screen_h * 0.5);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }
    //获取总量排序数据
    public void requetGetTotalNumOrder(){
        // The body is filled from shared state on every call, so it carries the current sort
        // direction, period, meter type and companies.
        mOrderTotalUpdata.setCompanyId(companyIds);
        mOrderTotalUpdata.setBeginDate(beginDate);
        mOrderTotalUpdata.setEndDate(endDate);
        mOrderTotalUpdata.setMeterType(mChosedMeter);
        mOrderTotalUpdata.setOrders(orderType);
        Call<InstrumentOrderData> call = ReadDataNetService.getRequestGetTotalOrderAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname,0,mOrderTotalUpdata);
        call.enqueue(new Callback<InstrumentOrderData>() {
            @Override
            public void onResponse(Call<InstrumentOrderData> call, Response<InstrumentOrderData> response) {
                // stopLoading runs first in both callbacks, so the indicator ends whether or not
                // the response holds usable data.
                stopLoading();
                //请求成功
                if (response != null && response.body() != null){
                    InstrumentOrderData tempdata = response.body();
                    if (tempdata.isOptag()){
                        // Clearing and refilling the adapter's own list keeps its reference valid;
                        // when optag is false the previous rows stay on screen.
                        mOrderRowData.clear();
                        mOrderRowData.addAll(tempdata.getOpjson().getRows());
                        mInstrumentCountOrderAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailure(Call<InstrumentOrderData> call, Throwable t) {
                //请求失败
                stopLoading();
            }
        });
    }
    //获取单位面积排序数据
    public void requetGetAreaListOrder(){
        // Identical to the total ranking except for the endpoint and its own body, which is kept
        // separate for the "more" screen.
        mOrderAreaUpdata.setCompanyId(companyIds);
        mOrderAreaUpdata.setBeginDate(beginDate);
        mOrderAreaUpdata.setEndDate(endDate);
        mOrderAreaUpdata.setMeterType(mChosedMeter);
        mOrderAreaUpdata.setOrders(orderType);
        Call<InstrumentOrderData> call = ReadDataNetService.getRequestGetAreaOrderAPI().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname,0,mOrderAreaUpdata);
        call.enqueue(new Callback<InstrumentOrderData>() {
            @Override
            public void onResponse(Call<InstrumentOrderData> call, Response<InstrumentOrderData> response) {
                // As in the total ranking, the indicator is stopped before the body is checked,
                // and rows are replaced only when optag is true.
                stopLoading();
                //请求成功
                if (response != null && response.body() != null){
                    InstrumentOrderData tempdata = response.body();
                    if (tempdata.isOptag()){
                        mOrderRowData.clear();
                        mOrderRowData.addAll(tempdata.getOpjson().getRows());
                        mInstrumentCountOrderAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailure(Call<InstrumentOrderData> call, Throwable t) {
                //请求失败
                stopLoading();
            }
        });
    }
}
