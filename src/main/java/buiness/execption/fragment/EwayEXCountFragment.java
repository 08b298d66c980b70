/*
 * Builds an exception statistics screen for a chosen period (day, week, month or year) and a
 * chosen set of companies. initDataAndView reads the user identity and the period type from the
 * arguments and fills the date labels. It then computes beginDate and endDate, creates two chart
 * WebViews and starts four requests: distribution, handling status, region ranking and company
 * ranking. The arrow buttons shift a per-type offset, the company picker returns ids through the
 * event bus, and the sort toggles flip "asc"/"desc". Each of these recomputes the shared date
 * range or filter and re-runs the requests whose results refill the text views, charts and lists.
 */
package buiness.execption.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.execption.adapter.ImsExecptionCompanyRankListRecyAdapter;
import buiness.execption.bean.AndroidEXJavaScript;
import buiness.execption.bean.EwayDoStatusBean;
import buiness.execption.bean.EwayEXCompnayRankBean;
import buiness.execption.bean.EwayEXDistributBean;
import buiness.execption.bean.EwayRegionRankBean;
import buiness.execption.view.ImsAreadRankItemView;
import buiness.readdata.bean.InstrumentChosedCompanyEvent;
import buiness.readdata.fragment.InstrumentChoseCompanyFragment;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.ImsDateTimeUtil;
import common.util.SupportMultipleScreensUtil;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 异常统计Fragment
 *
 */
public class EwayEXCountFragment extends EWayBaseFragment implements View.OnClickListener {

    //选择公司
    private LinearLayout llChoseUnit;
    //公司数量
    private TextView tvUnitNum;

    //日期选择模块
    private TextView leftinfo;
    /**
     * rightinfo and tvdevide are shown only in week mode, where leftinfo and rightinfo hold the
     * two ends of the week; the other modes use leftinfo alone.
     */
    private TextView rightinfo;
    private TextView tvdevide;
    private RelativeLayout left;
    private RelativeLayout right;

    //统计参数
    private String token;
    /**
     * These identity values are read once in initDataAndView and then passed unchanged to every
     * request; a later change in UserManager is not picked up.
     */
    private String loginid;
    private String companyid;

    //初始化视图
    @Override
    protected int getContainerView() {
        return R.layout.eway_execption_count_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        // The inflated view tree is scaled for the screen before any child is looked up or filled.
        SupportMultipleScreensUtil.init(getActivity().getApplication());
        SupportMultipleScreensUtil.scale(paramView);
        initDataAndView(paramView);
        // Registration comes after initDataAndView has already started the requests, and it is
        // undone in onDestroy.
        ManagedEventBus.getInstance().register(this);//注册对象
    }


    //加载   2个webview

    private WebView webView;

    private WebView webView1;

    //1个Recycleview
    private RecyclerView recyclerview;

    //区域排名
    private LinearLayout llAreaRankContent;

    //公司排名
    private RelativeLayout llCompanyRank;

    //公司排名里面的数据
    private List<EwayEXCompnayRankBean.OpjsonBean> mList = new ArrayList<>();
    /**
     * The adapter is built over mList, so the company rank callback refills that same list instead
     * of replacing it.
     */
    private ImsExecptionCompanyRankListRecyAdapter mImsExecptionCompanyRankListRecyAdapter;



    /**
     * Binds the views, fixes the period mode, builds the date range and charts, and starts the
     * first round of requests.
     */
    public void initDataAndView(View view) {

        // The token, login id and company id come from the current user and are reused by all four
        // request methods.
        token = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getLoginid();
        companyid = UserManager.getInstance().getUserInfo().getCompanyid();

        ivIndicator = (ImageView) view.findViewById(R.id.ivIndicator);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        llChoseUnit = (LinearLayout) view.findViewById(R.id.llChoseUnit);
        leftinfo = (TextView) view.findViewById(R.id.leftinfo);
        rightinfo = (TextView) view.findViewById(R.id.rightinfo);
        tvdevide = (TextView) view.findViewById(R.id.tvdevide);
        left = (RelativeLayout) view.findViewById(com.ec.R.id.left);
        right = (RelativeLayout) view.findViewById(com.ec.R.id.right);
        tvUnitNum = (TextView) view.findViewById(R.id.tvUnitNum);
        // The initial company count comes from the "totalNum" argument; onEventMainThread later
        // replaces it with the number of companies picked.
        tvUnitNum.setText(getArguments().getString("totalNum"));
        ivChageAreaRankType = (ImageView) view.findViewById(R.id.ivChageAreaRankType);
        llAreaRankContent = (LinearLayout) view.findViewById(R.id.llAreaRankContent);
        llWebView = (LinearLayout) view.findViewById(R.id.llWebView);
        llWebView1 = (LinearLayout) view.findViewById(R.id.llWebView1);
        llCompanyRank = (RelativeLayout) view.findViewById(R.id.llCompanyRank);

        tvOneNum = (TextView) view.findViewById(R.id.tvOneNum);
        tvTwoNum = (TextView) view.findViewById(R.id.tvTwoNum);
        tvThreeNum = (TextView) view.findViewById(R.id.tvThreeNum);
        tvOneNum1 = (TextView) view.findViewById(R.id.tvOneNum1);
        tvTwoNum1 = (TextView) view.findViewById(R.id.tvTwoNum1);
        tvThreeNum1 = (TextView) view.findViewById(R.id.tvThreeNum1);
        tvFourNum1 = (TextView) view.findViewById(R.id.tvFourNum1);

        //获取数据类型
        if ("日".equals(getArguments().getString("type"))) {
            // Only these four labels select a period mode. For any other value type stays null, no
            // date label is set, createDateTime leaves both dates empty and the arrows change
            // nothing.
            type = "日";
            leftinfo.setText(ImsDateTimeUtil.getDayNum(0));
        } else if ("周".equals(getArguments().getString("type"))) {
            type = "周";
            leftinfo.setText(ImsDateTimeUtil.getWeekNum(0, 2));
            // Week mode is the only mode that shows the divider and a second label: getWeekNum(0,
            // 2) gives the left end and getWeekNum(0, 1) gives the right end.
            tvdevide.setVisibility(View.VISIBLE);
            rightinfo.setVisibility(View.VISIBLE);
            rightinfo.setText(ImsDateTimeUtil.getWeekNum(0, 1));
        } else if ("月".equals(getArguments().getString("type"))) {
            type = "月";
            leftinfo.setText(ImsDateTimeUtil.getMonthNum(0));
        } else if ("年".equals(getArguments().getString("type"))) {
            type = "年";
            leftinfo.setText(ImsDateTimeUtil.getYearNum(0));
        }


        //设置recycleview列表
        mImsExecptionCompanyRankListRecyAdapter = new ImsExecptionCompanyRankListRecyAdapter(getActivity(), mList);
        // Linear layout manager, so the company ranking shows as one vertical list.
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(mImsExecptionCompanyRankListRecyAdapter);
        //初始化日期
        createDateTime();
        //首先加载webview
        initWebView();
        //获取各种数据，更新到界面
        requestDistribute();
        // createDateTime must run before these requests because each reads beginDate and endDate.
        // initWebView must run before them too, because the distribution and status callbacks
        // write into the bridge objects and WebViews it creates.
        requestDoStatus();
        requesetGetAreaRank();
        requestCompanyRank();

        //点击事件
        left.setOnClickListener(this);
        // One listener handles all five views, and onClick tells them apart by view id.
        right.setOnClickListener(this);
        llChoseUnit.setOnClickListener(this);
        ivChageAreaRankType.setOnClickListener(this);
        llCompanyRank.setOnClickListener(this);

    }


    //点击事件
    @Override
    public void onClick(View v) {
        // The arrows shift the period, the unit row opens the company picker, and the two rank
        // controls flip sort order.
        switch (v.getId()) {
            case com.ec.R.id.left:
                if ("日".equals(type)) {
                    // Each period type keeps its own offset counter; for example, two left taps in
                    // day mode give num0 = -2, passed to getDayNumV2 for the range.
                    num0--;
                    rightinfo.setVisibility(View.GONE);
                    tvdevide.setVisibility(View.GONE);
                    leftinfo.setText(ImsDateTimeUtil.getDayNum(num0));
                } else if ("周".equals(type)) {
                    num1--;
                    rightinfo.setVisibility(View.VISIBLE);
                    tvdevide.setVisibility(View.VISIBLE);
                    leftinfo.setText(ImsDateTimeUtil.getWeekNum(num1, 2));
                    rightinfo.setText(ImsDateTimeUtil.getWeekNum(num1, 1));
                } else if ("月".equals(type)) {
                    num2--;
                    rightinfo.setVisibility(View.GONE);
                    tvdevide.setVisibility(View.GONE);
                    leftinfo.setText(ImsDateTimeUtil.getMonthNum(num2));
                } else if ("年".equals(type)) {
                    num3--;
                    rightinfo.setVisibility(View.GONE);
                    tvdevide.setVisibility(View.GONE);
                    leftinfo.setText(ImsDateTimeUtil.getYearNum(num3));
                }
                // After the label moves, the range is recomputed first, then every request is
                // re-sent with the new dates.
                createDateTime();
                postChageData("date");
                break;
            case com.ec.R.id.right:
                if ("日".equals(type)) {
                    // Right tap is the mirror of left tap: it raises the same per-type counter by
                    // one and redraws the same labels.
                    num0++;
                    rightinfo.setVisibility(View.GONE);
                    tvdevide.setVisibility(View.GONE);
                    leftinfo.setText(ImsDateTimeUtil.getDayNum(num0));
                } else if ("周".equals(type)) {
                    num1++;
                    rightinfo.setVisibility(View.VISIBLE);
                    tvdevide.setVisibility(View.VISIBLE);
                    leftinfo.setText(ImsDateTimeUtil.getWeekNum(num1, 2));
                    rightinfo.setText(ImsDateTimeUtil.getWeekNum(num1, 1));
                } else if ("月".equals(type)) {
                    num2++;
                    rightinfo.setVisibility(View.GONE);
                    tvdevide.setVisibility(View.GONE);
                    leftinfo.setText(ImsDateTimeUtil.getMonthNum(num2));
                } else if ("年".equals(type)) {
                    num3++;
                    rightinfo.setVisibility(View.GONE);
                    tvdevide.setVisibility(View.GONE);
                    leftinfo.setText(ImsDateTimeUtil.getYearNum(num3));
                }
                createDateTime();
                postChageData("date");
                break;
            case R.id.llChoseUnit:
                Bundle bundle = new Bundle();
                // The type sent to the picker joins the class name and the period, for example
                // "EwayEXCountFragment周". onEventMainThread accepts only events carrying this same
                // string.
                bundle.putString("type", "EwayEXCountFragment" + type);
                CommonFragmentActivity.startCommonActivity(getActivity(),
                        InstrumentChoseCompanyFragment.class, true, bundle);
                break;
            case R.id.ivChageAreaRankType:
                // Toggles only the region ranking order and re-requests that ranking alone.
                changeAreaRankType();
                break;
            case R.id.llCompanyRank:
                changeComanyRankType();
                break;
            default:
                break;
        }
    }

    /**
     * 重新请求各项数据    有公司和时间段的修改都会运行到这
     */
    public void postChageData(String flag) {
        // Re-sends all four requests with the current beginDate, endDate, companyids and sort
        // orders. Date changes and company changes run the same set.
        requestDistribute();
        requestDoStatus();
        requesetGetAreaRank();
        requestCompanyRank();
    }

    //时间数据
    private String type;
    /**
     * Period offsets, one per type (day, week, month, year), all starting at 0. Switching type
     * does not reset another type's counter.
     */
    private int num0 = 0;
    private int num1 = 0;
    private int num2 = 0;
    private int num3 = 0;

    /**
     * Start and end of the query range as date-time strings. createDateTime rewrites both, and
     * every request reads them.
     */
    private String beginDate = "";
    private String endDate = "";

    //创建时间
    public void createDateTime() {
        // A day covers 00:00:00 to 23:59:59 of the single date for offset num0.
        if ("日".equals(type)) {
            beginDate = ImsDateTimeUtil.getDayNumV2(num0) + " 00:00:00";
            endDate = ImsDateTimeUtil.getDayNumV2(num0) + " 23:59:59";
        } else if ("周".equals(type)) {
            // A week's start comes from getWeekNumV2(num1, 2) and its end from getWeekNumV2(num1,
            // 1), the same selectors the week labels use.
            beginDate = ImsDateTimeUtil.getWeekNumV2(num1, 2) + " 00:00:00";
            endDate = ImsDateTimeUtil.getWeekNumV2(num1, 1) + " 23:59:59";
        } else if ("月".equals(type)) {
            // A month runs from getMonthNumV2(num2, 0) to getMonthNumV2(num2, 1), each with the
            // day's start or end time added.
            beginDate = ImsDateTimeUtil.getMonthNumV2(num2, 0) + " 00:00:00";
            endDate = ImsDateTimeUtil.getMonthNumV2(num2, 1) + " 23:59:59";
        } else if ("年".equals(type)) {
            String yearstr = ImsDateTimeUtil.getYearNumV2(num3);
            // The year string is parsed to an int, so a non-numeric value from getYearNumV2 would
            // throw NumberFormatException here.
            int year = Integer.parseInt(yearstr);
            beginDate = ImsDateTimeUtil.getYearFirst(year).toString() + " 00:00:00";
            endDate = ImsDateTimeUtil.getYearLast(year).toString() + " 23:59:59";
        }
    }

    //几个统计的控件，其中1个是ImageView
    private ImageView ivIndicator;
    private TextView tvOneNum;
    private TextView tvTwoNum;
    private TextView tvThreeNum;
    private TextView tvOneNum1;
    private TextView tvTwoNum1;
    private TextView tvThreeNum1;
    private TextView tvFourNum1;

    //初始化两个webview   然后异步请求数据填充
    //实时分布
    private AndroidEXJavaScript mAndroidJavaScript;
    //处理状况
    private AndroidEXJavaScript mAndroidJavaScript1;
    //实时分布饼图
    void initWebView() {
        // The risk distribution chart WebView uses the application context and fills the llWebView
        // container.
        webView = new WebView(getActivity().getApplicationContext());
        llWebView.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The chart page is a bundled asset, loaded before any data exists; data reaches it later
        // through the JAVADATA bridge.
        webView.loadUrl("file:///android_asset/js/ims_execption_count_webview.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps any navigation inside
                // this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        //借助webview，完成java调js填充数据：传数据给js
        mAndroidJavaScript = new AndroidEXJavaScript();
        // The bridge object stays in this field so requestDistribute can store new JSON on it
        // before asking the page to reload.
        webView.addJavascriptInterface(mAndroidJavaScript, "JAVADATA");


        //处理状况饼图
        webView1 = new WebView(getActivity().getApplicationContext());
        // The handling status chart is set up in the same way as the first chart, with its own
        // asset page and its own bridge object.
        llWebView1.addView(webView1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView1.getSettings().setAllowFileAccess(true);
        webView1.getSettings().setDefaultTextEncodingName("utf-8");
        webView1.getSettings().setSupportZoom(true);
        webView1.getSettings().setBuiltInZoomControls(false);
        webView1.clearCache(true);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.setHorizontalScrollBarEnabled(false);
        webView1.setVerticalScrollBarEnabled(false);
        webView1.loadUrl("file:///android_asset/js/ims_execption_count_webview1.html");
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
        webView1.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        //借助webview，完成java调js填充数据：传数据给js
        mAndroidJavaScript1 = new AndroidEXJavaScript();
        // Both pages see the name "JAVADATA", but each WebView is bound to its own
        // AndroidEXJavaScript, so the two charts' data never mix.
        webView1.addJavascriptInterface(mAndroidJavaScript1, "JAVADATA");

    }

    //webview更新数据
    LinearLayout llWebView;
    LinearLayout llWebView1;

    void reFreshWebViewData() {
        // Runs the page's loadData() function. Callers store fresh JSON with setData just before
        // this, so the page gets the new data.
        webView.loadUrl("javascript:loadData()");

    }

    void reFreshWebView1Data() {
        webView1.loadUrl("javascript:loadData()");

    }


    /**
     * Both rankings start in descending order; the strings are passed straight to the ranking
     * requests.
     */
    private String mCompanyRankType = "desc";
    private String mRreaRankType = "desc";

    //公司排名的升序降序
    public void changeComanyRankType() {
        // Flips between "asc" and "desc", showing the up arrow for ascending and the down arrow
        // for descending, then re-requests only the company ranking.
        if ("asc".equals(mCompanyRankType)) {
            mCompanyRankType = "desc";
            ivIndicator.setImageResource(R.drawable.ims_checkcount_arrow_down);
        } else {
            mCompanyRankType = "asc";
            ivIndicator.setImageResource(R.drawable.ims_checkcount_arrow_up);
        }
        requestCompanyRank();
    }

    //区域排名的升序降序
    private ImageView ivChageAreaRankType;

    public void changeAreaRankType() {
        // Unlike the company toggle, this flips the order without changing any icon.
        if ("asc".equals(mRreaRankType)) {
            mRreaRankType = "desc";
        } else {
            mRreaRankType = "asc";
        }
        requesetGetAreaRank();
    }

    //公司id列表
    private String companyids = "";

    /**
     * Handles the picker's result, which arrives as an array of company ids through the event bus
     * registered in initViews.
     */
    public void onEventMainThread(InstrumentChosedCompanyEvent event) {
        if (event != null && event.getType() != null) {
            // Matching on the period-qualified type ignores events that carry a different type
            // string.
            if (event.getType().equals("EwayEXCountFragment" + type)) {
                String[] liststr = event.getStr();
                if (liststr.length >= 0) {
                    // The unit count becomes the number of ids chosen, so picking none shows "0".
                    tvUnitNum.setText("" + liststr.length);
                    //拼接字符串
                    StringBuilder tempb = new StringBuilder();
                    // The ids are joined with commas and no trailing comma; for example
                    // ["a","b","c"] gives "a,b,c" and an empty array gives "".
                    for (int i = 0; i < liststr.length; i++) {
                        if (i != liststr.length - 1) {
                            tempb = tempb.append(liststr[i] + ",");
                        } else {
                            tempb = tempb.append(liststr[i]);
                        }
                    }
                    companyids = tempb.toString();
                    postChageData("company");
                }
            }
        }
    }

    @Override
    public void onDestroy() {

        // Each WebView is detached from its children and destroyed before the fragment finishes,
        // and the bus listener is removed as well.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        if (webView1 != null) {
            webView1.removeAllViews();
            webView1.destroy();
        }
        // Unregistering pairs with the register call in initViews, so the destroyed fragment is no
        // longer sent picker events.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    //请求各项数据

    //实时分布
    public void requestDistribute() {
        // The loading indicator is hidden by a fixed one-second timer, whether or not the response
        // has arrived.
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopLoading();
            }
        }, 1000);

        // Sends the identity, the selected company ids (empty until the picker returns) and the
        // current range; the three risk levels fill tvOneNum to tvThreeNum.
        EWayCommonHttpApi.requestExceptionDistribute(getActivity(), token, loginid, companyid,
                companyids, beginDate, endDate, new OnCommonCallBack<EwayEXDistributBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, EwayEXDistributBean ewayEXDistributBean) {
                        //数字填充
                        tvOneNum.setText(ewayEXDistributBean.getOpjson().get低风险());

                        tvTwoNum.setText(ewayEXDistributBean.getOpjson().get中风险());

                        tvThreeNum.setText(ewayEXDistributBean.getOpjson().get高风险());

                        //加载饼图
                        //  传数据给js饼图<前面数据都填充完成后，执行这句>
                        String jsondata = JSON.toJSONString(ewayEXDistributBean.getOpjson());
                        // The whole opjson object is serialized as JSON and stored on the first
                        // bridge before the chart page is told to reload.
                        mAndroidJavaScript.setData(jsondata);
                        reFreshWebViewData();
                    }

                    // Failure and finish do nothing, so the previous numbers and chart stay on
                    // screen.
                    @Override
                    public void onFail(int statusCode, String msg) {

                    }

                    @Override
                    public void onFinsh() {

                    }
                });
    }


    //处理状况
    public void requestDoStatus() {
        // Fills the three handling status counts, works out the handled rate and feeds the same
        // data to the second chart.
        EWayCommonHttpApi.requestExecptionDoStatus(getActivity(), token, loginid, companyid,
                companyids, beginDate, endDate, new OnCommonCallBack<EwayDoStatusBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, EwayDoStatusBean ewayDoStatusBean) {
                        //数字填充
                        tvOneNum1.setText(ewayDoStatusBean.getOpjson().get待处理());
                        tvTwoNum1.setText(ewayDoStatusBean.getOpjson().get处理中());
                        tvThreeNum1.setText(ewayDoStatusBean.getOpjson().get已处理());
                        int pendingCount = 0;
                        int inProgressCount = 0;
                        int handledCount = 0;
                        // If any of the three counts is not a number, the catch leaves all three
                        // at zero, because handledCount is assigned last. The total is then 0 and the rate
                        // shows "-".
                        try {
                            pendingCount = Integer.parseInt(ewayDoStatusBean.getOpjson().get待处理());
                            inProgressCount = Integer.parseInt(ewayDoStatusBean.getOpjson().get处理中());
                            handledCount = Integer.parseInt(ewayDoStatusBean.getOpjson().get已处理());
                        } catch (Exception e) {
                            pendingCount = 0;
                            inProgressCount = 0;
                        }
                        // Rate is handled over total; for example 3 pending, 2 in progress and 5
                        // handled give 5 / 10 = 0.5, which prints as "50.00%".
                        int total = pendingCount + inProgressCount + handledCount;
                        if (total != 0) {
                            double rate = (double) handledCount / total;
                            // The pattern "0.00%" multiplies by 100 and keeps two decimals, so 1/3
                            // prints as "33.33%".
                            DecimalFormat df = new DecimalFormat("0.00%");
                            String ratestr = df.format(rate);
                            tvFourNum1.setText(ratestr);
                        } else {
                            tvFourNum1.setText("-");
                        }

                        // The status JSON goes to the second bridge and the second WebView only.
                        String jsondata = JSON.toJSONString(ewayDoStatusBean.getOpjson());
                        mAndroidJavaScript1.setData(jsondata);
                        reFreshWebView1Data();
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {

                    }

                    @Override
                    public void onFinsh() {

                    }
                });
    }

    //区域排名
    public void requesetGetAreaRank() {
        // Requests the region ranking in the order set by mRreaRankType and rebuilds the rank rows
        // from scratch.
        EWayCommonHttpApi.requestExecptionRegionRank(getActivity(), token, loginid, companyid,
                companyids, beginDate, endDate, mRreaRankType, new OnCommonCallBack<EwayRegionRankBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, EwayRegionRankBean ewayRegionRankBean) {
                        //开始填充数据
                        llAreaRankContent.removeAllViews();
                        // The container was emptied just before this loop, so repeated responses
                        // do not stack duplicate rows.
                        for (int i = 0; i < ewayRegionRankBean.getOpjson().size(); i++) {
                            EwayRegionRankBean.OpjsonBean dataBean = new EwayRegionRankBean.OpjsonBean();
                            dataBean.setName(ewayRegionRankBean.getOpjson().get(i).getName());
                            // Each value is copied into a new bean as a string by appending an
                            // empty string.
                            dataBean.setValue(ewayRegionRankBean.getOpjson().get(i).getValue() + "");
                            ImsAreadRankItemView view = new ImsAreadRankItemView(getActivity(), dataBean, "EXECPTION");
                            // Adding at the current child count appends each row, so the server's
                            // order is kept on screen.
                            llAreaRankContent.addView(view, llAreaRankContent.getChildCount());
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                    }

                    @Override
                    public void onFinsh() {
                    }
                });
    }

    //公司排名
    public void requestCompanyRank() {
        // Requests the company ranking in the order set by mCompanyRankType for the current range
        // and companies.
        EWayCommonHttpApi.requestExecptionCompanyRank(getActivity(), token, loginid, companyid,
                companyids, beginDate, endDate, mCompanyRankType, new OnCommonCallBack<EwayEXCompnayRankBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, EwayEXCompnayRankBean ewayEXCompnayRankBean) {
                        //开始填充数据
                        mList.clear();

                        // mList is cleared and refilled in place, so the list instance handed to
                        // the adapter is the one that changes.
                        mList.addAll(ewayEXCompnayRankBean.getOpjson());
                        // The adapter is given the same range used for this request before it is
                        // told the data changed.
                        mImsExecptionCompanyRankListRecyAdapter.setBeginDate(beginDate);
                        mImsExecptionCompanyRankListRecyAdapter.setEndDate(endDate);
                        mImsExecptionCompanyRankListRecyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {

                    }

                    @Override
                    public void onFinsh() {

                    }
                });
    }


}
