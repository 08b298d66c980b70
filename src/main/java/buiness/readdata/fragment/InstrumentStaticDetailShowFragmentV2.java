/*
 * Shows a one-year detail page for one meter type: it turns the fragment arguments into a request
 * covering the first to the last day of a calendar year, fetches the year's statistics with
 * Retrofit, plots three series on a line chart and fills a per-month list. requestGetData runs
 * once during setup and again each time the user switches between quantity and price mode. Its
 * success callback stores the response in tempbean, then calls changeLineDownView, showData and
 * switchDataAndMoney in that order. The four float fields are shared summary state, written either
 * from the response or from a month-click event, and changeLineDownToShaw renders them.
 */
package buiness.readdata.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.flow.view.ListViewForScrollView;
import buiness.readdata.adapter.InstrumentAnaDetailAdapter;
import buiness.readdata.bean.InstrumentTotalCountUpBeanV2;
import buiness.readdata.bean.InstrumentYearDetailBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.readdata.view.MyMarkerViewLine;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import core.manager.UserManager;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Detail screen that also handles its two mode-toggle rows and listens for month-selection events
 * from the list.
 */
public class InstrumentStaticDetailShowFragmentV2 extends EWayBaseFragment implements View.OnClickListener {

    private TextView tvContentName;
    private LineChart linechart;
    private TextView tvValue1;
    private TextView tvValue2;
    private TextView tvValue3;
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvName3;
    private TextView tvIcon;
    private TextView tvType;
    private TextView tvTypeUnit;
    private TextView tvMoney;
    private TextView tvMoneyUnit;

    /**
     * Request parameters read from the arguments in initViews and sent unchanged on every request
     * except isCalculatePrice, which onClick changes.
     */
    private String meterType;
    private String beginDate;
    private String endDate;
    /**
     * Four-digit year taken after beginDate is widened, used only to build the page title.
     */
    private String mYear;
    private String unit2;
    private String objType;
    private String isCalculatePrice;
    /**
     * Object ids decoded from the JSON array string passed in the "objs" argument.
     */
    private List<String> objs;
    private Typeface iconfont_meter_count;
    private ListViewForScrollView mLvlist;
    private LinearLayout llTypeZonglinag;
    private LinearLayout llTypeMoney;
    private InstrumentAnaDetailAdapter mAdapter;
    /**
     * Same list instance handed to the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<InstrumentYearDetailBean.OpjsonBean> mList = new ArrayList<>();

    private String ewayToken;
    private String loginid;
    /**
     * Month label such as "3月", set only when pageType is "0"; it is matched against each response
     * month string to pick the summary month and the highlighted list row.
     */
    private String mPageMonth;
    /**
     * Last response whose optag was set and whose opjson was present; the month-click handler
     * reads it, so it must be filled before that event arrives.
     */
    private InstrumentYearDetailBean tempbean;
    /**
     * "0" selects the single-month summary in changeLineDownView; any other value sums the whole
     * year.
     */
    private String pageType;

    /**
     * Summary values for the same period last year, the previous period, the forecast and the
     * actual, either copied from one month or summed over the year.
     */
    private float yoyActualValue;
    private float momActualValue;
    private float currentExpectValue;
    private float currentActualValue;


    /**
     * Rounds to two decimals by formatting with the "#0.00" pattern and parsing the text back, so
     * 2.0 / 3 becomes "0.67" and then 0.67.
     */
    public static Double getOneBitTwoRound(Double d) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return Double.parseDouble(df.format(d));
    }

    @Override
    protected int getContainerView() {
        return R.layout.instrument_static_detail_toshow_fragment_v2;
    }


    @Override
    public String getHeaderTitle() {
        return "详情页";
    }

    /**
     * All setup, including the first request, happens only when arguments exist; the event-bus
     * registration at the end runs either way.
     */
    @Override
    protected void initViews(View paramView) {
        if (getArguments() != null) {
            iconfont_meter_count = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont_meter_count.ttf");
            pageType = getArguments().getString("pageType");
            meterType = getArguments().getString("meterType");
            beginDate = getArguments().getString("beginDate");
            // On a month page the month comes from the original beginDate before it is widened: a
            // month part of 03 gives Calendar.MONTH 2, plus one, so the label is "3月". A parse
            // failure is swallowed and leaves mPageMonth null.
            if ("0".equals(pageType)) {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                try {
                    Date date = df.parse(beginDate);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int month = cal.get(Calendar.MONTH);
                    month = month+1;
                    mPageMonth = month+"月";
                }catch (Exception e){}
            }
            // Keeps only the first four characters (the year) of each date and appends fixed month
            // and day, so the request always covers the whole year; each date argument needs at
            // least four characters.
            beginDate = beginDate.substring(0, 4);
            beginDate +="-"+"01"+"-"+"01";
            endDate = getArguments().getString("endDate");
            endDate = endDate.substring(0, 4);
            endDate +="-"+"12"+"-"+"31";
            mYear = beginDate.substring(0, 4);
            unit2 = getArguments().getString("unit2");
            objType = getArguments().getString("objType");
            objs = JSON.parseArray(getArguments().getString("objs"), String.class);
            // Starts in quantity mode; onClick sets "1" for price mode.
            isCalculatePrice = "0";

            // The adapter gets the month label so it can mark that row; on a year page the label
            // is null.
            mAdapter = new InstrumentAnaDetailAdapter(getActivity(), mList, mPageMonth);
            ewayToken = UserManager.getInstance().getUserToken();
            loginid = UserManager.getInstance().getUserInfo().getLoginid();
            tvContentName = (TextView) paramView.findViewById(R.id.tvContentName);
            linechart = (LineChart) paramView.findViewById(R.id.linechart);
            mLvlist = (ListViewForScrollView) paramView.findViewById(R.id.mLvlist);
            tvValue1 = (TextView) paramView.findViewById(R.id.tvValue1);
            tvValue2 = (TextView) paramView.findViewById(R.id.tvValue2);
            tvValue3 = (TextView) paramView.findViewById(R.id.tvValue3);
            tvName1 = (TextView) paramView.findViewById(R.id.tvName1);
            tvName2 = (TextView) paramView.findViewById(R.id.tvName2);
            tvName3 = (TextView) paramView.findViewById(R.id.tvName3);
            tvIcon = (TextView) paramView.findViewById(R.id.tvIcon);
            tvType = (TextView) paramView.findViewById(R.id.tvType);
            tvTypeUnit = (TextView) paramView.findViewById(R.id.tvTypeUnit);
            tvMoney = (TextView) paramView.findViewById(R.id.tvMoney);
            tvMoneyUnit = (TextView) paramView.findViewById(R.id.tvMoneyUnit);
            llTypeZonglinag = (LinearLayout) paramView.findViewById(R.id.llTypeZonglinag);
            llTypeMoney = (LinearLayout) paramView.findViewById(R.id.llTypeMoney);
            // The money unit label is fixed, while the quantity unit label is set later from unit2
            // in changeLineDownToShaw.
            tvMoneyUnit.setText("（万元）");

            llTypeZonglinag.setOnClickListener(this);
            llTypeMoney.setOnClickListener(this);
            mLvlist.setAdapter(mAdapter);
            tvIcon.setTypeface(iconfont_meter_count);
            // The chart is configured once before the first request, so showData only has to
            // supply data, formatters and the selection listener.
            initLineChart();
            requestGetData();
        }

        // Registered outside the argument check so that the unconditional unregister in onDestroy
        // always has a matching registration.
        ManagedEventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Each toggle sets the mode, starts a new request and recolours the two rows, orange for the
     * active one and grey for the other. The request is asynchronous, so the colours change before
     * the new data arrives.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTypeZonglinag:
                isCalculatePrice = "0";
                requestGetData();
                tvType.setTextColor(Color.parseColor("#FF6600"));
                tvTypeUnit.setTextColor(Color.parseColor("#FF6600"));
                tvMoney.setTextColor(Color.parseColor("#BFBFBF"));
                tvMoneyUnit.setTextColor(Color.parseColor("#BFBFBF"));
                break;
            case R.id.llTypeMoney:
                isCalculatePrice = "1";
                requestGetData();
                tvType.setTextColor(Color.parseColor("#BFBFBF"));
                tvTypeUnit.setTextColor(Color.parseColor("#BFBFBF"));
                tvMoney.setTextColor(Color.parseColor("#FF6600"));
                tvMoneyUnit.setTextColor(Color.parseColor("#FF6600"));
                break;
            default:
                break;
        }
    }

    /**
     * One-time chart styling: only the left Y axis is shown and it starts at zero, grid lines and
     * legend are off, and X granularity 1 keeps one label per month index.
     */
    private void initLineChart() {
        linechart.setNoDataText("没有数据");
        linechart.setBackgroundColor(Color.WHITE);
        linechart.setDrawGridBackground(false);
        linechart.setDoubleTapToZoomEnabled(false);// 禁止双击缩放
        linechart.setDragEnabled(true);// 设置拖动
        linechart.setScaleEnabled(true);
        linechart.setScaleXEnabled(true);// 设置x轴缩放
        linechart.setScaleYEnabled(true);// 设置y轴缩放
        linechart.setScaleEnabled(true);
        //  设置是否显示边界
        linechart.setDrawBorders(false);
        Description description = new Description();
        description.setEnabled(false);
        linechart.setDescription(description);

        //  设置动画
        linechart.animateY(1000, Easing.EasingOption.Linear);
        // Both animations run for 1000 ms with linear easing.
        linechart.animateX(1000, Easing.EasingOption.Linear);
        /**
         * X轴设置显示位置在底部
         */
        XAxis xAxis = linechart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        YAxis leftAxis = linechart.getAxisLeft();
        YAxis rightAxis = linechart.getAxisRight();
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawAxisLine(false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setEnabled(true);
        rightAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawGridLines(false);
        Legend legend = linechart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setTextSize(11f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setEnabled(false);
        legend.setDrawInside(false);
    }

    /**
     * The three entry lists are expected to use the same x indexes as xValues; each series gets
     * its own colour and no point circles.
     */
    public void showData(final List<String> xValues, List<Entry> valsComp1, List<Entry> valsComp2, List<Entry> valsComp3) {
        LineDataSet setComp1 = new LineDataSet(valsComp1, "同期实缴");
        setComp1.setAxisDependency(YAxis.AxisDependency.LEFT);
        setComp1.setColor(Color.parseColor("#4A7EBB"));
        setComp1.setDrawCircles(false);

        LineDataSet setComp2 = new LineDataSet(valsComp2, "预提");
        setComp2.setAxisDependency(YAxis.AxisDependency.LEFT);
        setComp2.setColor(Color.parseColor("#FF0000"));
        setComp2.setDrawCircles(false);

        LineDataSet setComp3 = new LineDataSet(valsComp3, "实缴");
        setComp3.setAxisDependency(YAxis.AxisDependency.LEFT);
        setComp3.setColor(Color.parseColor("#00CC00"));
        setComp3.setDrawCircles(false);

        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps a float x position to a month label by truncating it: with 12 labels, 11.0
                // gives xValues.get(11), while 12.0 or a negative value gives an empty label.
                if (value < 0 || (int) value >= xValues.size()) {
                    return "";
                }
                return xValues.get((int) value);
            }
        };
        // The axis maximum is the label count, one step past the last index, which leaves room
        // after the final point.
        linechart.getXAxis().setAxisMaximum(xValues.size());
        linechart.getXAxis().setValueFormatter(formatter);
        final DecimalFormat df = new DecimalFormat("##0.00");
        // Left-axis values always show two decimals, for example 5 as "5.00".
        linechart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "" + df.format(value);
            }
        });
        linechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // A new marker is created and attached on every selection, then filled with the
                // selected entry.
                IMarker marker = new MyMarkerViewLine(getActivity(), R.layout.custom_marker_view_energy_show);
                linechart.setMarker(marker);
                marker.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(setComp1);
        dataSets.add(setComp2);
        dataSets.add(setComp3);
        LineData data = new LineData(dataSets);
        data.setDrawValues(false);
        // Setting new data replaces all series from any earlier response; invalidate redraws the
        // chart with them.
        linechart.setData(data);
        linechart.setScaleXEnabled(true);
        linechart.invalidate();
    }

    /**
     * Builds the request from the current field values, including the current mode, and shows a
     * loading state that both callbacks stop.
     */
    public void requestGetData() {
        showLoading();
        InstrumentTotalCountUpBeanV2 mUpBean = new InstrumentTotalCountUpBeanV2();
        mUpBean.setMeterType(meterType);
        mUpBean.setBeginDate(beginDate);
        mUpBean.setEndDate(endDate);
        mUpBean.setObjs(objs);
        mUpBean.setObjType(objType);
        mUpBean.setIsCalculatePrice(isCalculatePrice);
        // The divisor is always sent as null.
        mUpBean.setDivisor(null);
        Call<InstrumentYearDetailBean> call = ReadDataNetService.getRequestEnergyMeterStatisticsYearV2API().getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, mUpBean);
        call.enqueue(new retrofit2.Callback<InstrumentYearDetailBean>() {

            @Override
            public void onFailure(Call<InstrumentYearDetailBean> call, Throwable t) {
                stopLoading();
                showToast("请检查网络");
            }

            @Override
            public void onResponse(Call<InstrumentYearDetailBean> call, Response<InstrumentYearDetailBean> response) {
                stopLoading();
                InstrumentYearDetailBean body = response.body();
                // A null body only stops the loading state and changes nothing else.
                if (body != null) {
                    // A success flag with no opjson shows a toast and returns early, so the chart,
                    // list and tempbean keep their previous contents.
                    if (body.isOptag() && body.getOpjson() == null) {
                        showToast("没有数据，请稍后重试");
                        return;
                    }
                    // tempbean must be assigned before changeLineDownView, because that method
                    // reads the field, not a parameter.
                    tempbean = body;
                    if (tempbean.isOptag()) {
                        LogCatUtil.ewayLog(tempbean.getOpjson().toString());
                        changeLineDownView();
                        List<String> xvaluestemp = new ArrayList<>();
                        // X labels are the month strings in response order; their index is the x
                        // value used for the entries below.
                        for (int i = 0; i < tempbean.getOpjson().size(); i++) {
                            InstrumentYearDetailBean.OpjsonBean temp = tempbean.getOpjson().get(i);
                            xvaluestemp.add(temp.getMonth());
                        }
                        List<Entry> val1 = new ArrayList<Entry>();
                        List<Entry> val2 = new ArrayList<Entry>();
                        List<Entry> val3 = new ArrayList<Entry>();
                        // Only data items with feeType "ZONG" are plotted. A month with no such
                        // item leaves a gap at its index, and a month with several adds several
                        // points at the same x.
                        for (int i = 0; i < tempbean.getOpjson().size(); i++) {
                            InstrumentYearDetailBean.OpjsonBean temp = tempbean.getOpjson().get(i);
                            for (int j = 0; j < temp.getData().size(); j++) {
                                if ("ZONG".equals(temp.getData().get(j).getFeeType())) {
                                    Entry c1e1 = new Entry(i, temp.getData().get(j).getYoyActualValue());
                                    val1.add(c1e1);
                                    Entry c1e2 = new Entry(i, temp.getData().get(j).getCurrentExpectValue());
                                    val2.add(c1e2);
                                    Entry c1e3 = new Entry(i, temp.getData().get(j).getCurrentActualValue());
                                    val3.add(c1e3);
                                }
                            }
                        }
                        showData(xvaluestemp, val1, val2, val3);
                        switchDataAndMoney(tempbean);
                    } else {
                        showToast(tempbean.getOpmsg());
                    }
                }
            }
        });
    }

    /**
     * Refills the adapter list with the response months. The list holds the same objects as the
     * response, so setting the show flag on the month equal to mPageMonth is visible to the
     * adapter; a year page flags nothing.
     */
    public void switchDataAndMoney(InstrumentYearDetailBean tempbean) {
        mList.clear();
        mList.addAll(tempbean.getOpjson());
        if (!TextUtils.isEmpty(mPageMonth)) {
            for (int i = 0; i < tempbean.getOpjson().size(); i++) {
                if (tempbean.getOpjson().get(i).getMonth().equals(mPageMonth)) {
                    tempbean.getOpjson().get(i).setShow(true);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On a month page, copies the "ZONG" values of the month matching mPageMonth; if none matches,
     * the fields keep their earlier values. Otherwise the fields are reset and summed: two months
     * with actual values 100 and 50 give currentActualValue 150.
     */
    public void changeLineDownView() {
        List<InstrumentYearDetailBean.OpjsonBean> opjson = tempbean.getOpjson();
        if ("0".equals(pageType)) {
            //计算月的数据显示
            for (int i = 0; i < opjson.size(); i++) {
                InstrumentYearDetailBean.OpjsonBean tempopjsonbean = opjson.get(i);
                if (mPageMonth.equals(tempopjsonbean.getMonth())) {
                    List<InstrumentYearDetailBean.OpjsonBean.DataBean> tempDataList = tempopjsonbean.getData();
                    for (int j = 0; j < tempDataList.size(); j++) {
                        if ("ZONG".equals(tempDataList.get(j).getFeeType())) {
                            yoyActualValue = tempDataList.get(j).getYoyActualValue();
                            momActualValue = tempDataList.get(j).getMomActualValue();
                            currentExpectValue = tempDataList.get(j).getCurrentExpectValue();
                            currentActualValue = tempDataList.get(j).getCurrentActualValue();
                        }
                    }
                }
            }//for
        } else {
            //计算当年的数据
            yoyActualValue = 0f;
            momActualValue = 0f;
            currentExpectValue = 0f;
            currentActualValue = 0f;
            for (int i = 0; i < opjson.size(); i++) {
                InstrumentYearDetailBean.OpjsonBean tempopjsonbean = opjson.get(i);
                List<InstrumentYearDetailBean.OpjsonBean.DataBean> tempDataList = tempopjsonbean.getData();
                for (int j = 0; j < tempDataList.size(); j++) {
                    if ("ZONG".equals(tempDataList.get(j).getFeeType())) {
                        yoyActualValue += tempDataList.get(j).getYoyActualValue();
                        momActualValue += tempDataList.get(j).getMomActualValue();
                        currentExpectValue += tempDataList.get(j).getCurrentExpectValue();
                        currentActualValue += tempDataList.get(j).getCurrentActualValue();
                    }
                }
            }
        }
        changeLineDownToShaw();
    }


    /**
     * Same lookup as the month branch of changeLineDownView, but for the month carried by a click
     * event. It reuses tempbean and does not send a new request.
     */
    public void changeLineDownViewForChoseMonth(String tempMonth) {
        List<InstrumentYearDetailBean.OpjsonBean> opjson = tempbean.getOpjson();
        //计算月的数据显示
        for (int i = 0; i < opjson.size(); i++) {
            InstrumentYearDetailBean.OpjsonBean tempopjsonbean = opjson.get(i);
            if (tempMonth.equals(tempopjsonbean.getMonth())) {
                List<InstrumentYearDetailBean.OpjsonBean.DataBean> tempDataList = tempopjsonbean.getData();
                for (int j = 0; j < tempDataList.size(); j++) {
                    if ("ZONG".equals(tempDataList.get(j).getFeeType())) {
                        yoyActualValue = tempDataList.get(j).getYoyActualValue();
                        momActualValue = tempDataList.get(j).getMomActualValue();
                        currentExpectValue = tempDataList.get(j).getCurrentExpectValue();
                        currentActualValue = tempDataList.get(j).getCurrentActualValue();
                    }
                }
            }
        }//for
        changeLineDownToShaw();
    }


    /**
     * Derives the change against the same period and both percentages from the four shared fields,
     * then sets values, colours, arrows, labels and title.
     */
    public void changeLineDownToShaw() {
        double yoyChange = 0.00d;
        double yoyPercent = 0.00d;
        double momPercent = 0.00d;
        yoyChange = currentActualValue - yoyActualValue;
        yoyChange = getOneBitTwoRound(yoyChange);

        // A zero base leaves the percent at 0, shown as "--". For current 120, same period 100 and
        // previous 150: yoyChange = 20, yoyPercent = 20.0 and momPercent = -20.0.
        if (yoyActualValue != 0.00d) {
            yoyPercent = yoyChange / yoyActualValue * 100;
            yoyPercent = getOneBitTwoRound(yoyPercent);
        }
        if (momActualValue != 0.00d) {
            momPercent = (currentActualValue - momActualValue) / momActualValue * 100.0;
            momPercent = getOneBitTwoRound(momPercent);
        }
        // Absolute values are displayed, so the sign appears only through the colour and arrow
        // chosen below.
        tvValue1.setText("" + Math.abs(yoyChange));
        // A percent of exactly zero shows "--" whether the base was zero or the change was zero.
        if (yoyPercent != 0.00d) {
            tvValue2.setText(Math.abs(yoyPercent) + "%");
        } else {
            tvValue2.setText("--");
        }
        if (momPercent != 0.00d) {
            tvValue3.setText(Math.abs(momPercent) + "%");
        } else {
            tvValue3.setText("--");
        }
        // Each figure follows the same rule: positive is red with an up arrow, negative is green
        // with a down arrow, and zero is dark grey with the plain arrow.
        if (yoyChange > 0) {
            tvValue1.setTextColor(Color.parseColor("#FF0000"));
            tvValue1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_upred_icon, 0);
        } else if (yoyChange < 0) {
            tvValue1.setTextColor(Color.parseColor("#00CC00"));
            tvValue1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_downgreen_icon, 0);
        } else {
            tvValue1.setTextColor(Color.parseColor("#333333"));
            tvValue1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_up_white, 0);
        }
        if (yoyPercent > 0) {
            tvValue2.setTextColor(Color.parseColor("#FF0000"));
            tvValue2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_upred_icon, 0);
        } else if (yoyPercent < 0) {
            tvValue2.setTextColor(Color.parseColor("#00CC00"));
            tvValue2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_downgreen_icon, 0);
        } else {
            tvValue2.setTextColor(Color.parseColor("#333333"));
            tvValue2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_up_white, 0);
        }
        if (momPercent > 0) {
            tvValue3.setTextColor(Color.parseColor("#FF0000"));
            tvValue3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_upred_icon, 0);
        } else if (momPercent < 0) {
            tvValue3.setTextColor(Color.parseColor("#00CC00"));
            tvValue3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_downgreen_icon, 0);
        } else {
            tvValue3.setTextColor(Color.parseColor("#333333"));
            tvValue3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_up_white, 0);
        }
        String tempTittle = "";
        // Sets the title, labels, icon glyph and unit for the five known meter types; any other
        // type leaves the title empty and the labels unchanged.
        switch (meterType) {
            case "ELECTRIC":
                tempTittle = mYear + "年用电统计";
                tvName1.setText("同比额度（" + unit2 + "）");
                tvName2.setText("用电量同比");
                tvName3.setText("用电量环比");
                tvIcon.setText(R.string.iconsDian);
                tvType.setText("用电量");
                tvTypeUnit.setText("（" + unit2 + "）");
                break;
            case "WATER":
                tempTittle = mYear + "年用水统计";
                tvName1.setText("同比额度（" + unit2 + "）");
                tvName2.setText("用水量同比");
                tvName3.setText("用水量环比");
                tvIcon.setText(R.string.iconsShui);
                tvType.setText("用水量");
                tvTypeUnit.setText("（" + unit2 + "）");
                break;
            case "GAS":
                tempTittle = mYear + "年用气统计";
                tvName1.setText("同比额度（" + unit2 + "）");
                tvName2.setText("用气量同比");
                tvName3.setText("用气量环比");
                tvIcon.setText(R.string.iconsQi);
                tvType.setText("用气量");
                tvTypeUnit.setText("（" + unit2 + "）");
                break;
            case "HOT":
                tempTittle = mYear + "年用暖（冷）统计";
                tvName1.setText("同比额度（" + unit2 + "）");
                tvName2.setText("用暖（冷）量同比");
                tvName3.setText("用暖（冷）量环比");
                tvIcon.setText(R.string.iconsRe);
                tvType.setText("用暖（冷）量");
                tvTypeUnit.setText("（" + unit2 + "）");
                break;
            case "OIL":
                tempTittle = mYear + "年用油统计";
                tvName1.setText("同比额度（" + unit2 + "）");
                tvName2.setText("用油量同比");
                tvName3.setText("用油量环比");
                tvIcon.setText(R.string.iconsYou);
                tvType.setText("用油量");
                tvTypeUnit.setText("（" + unit2 + "）");
                break;
        }
        // In price mode the three name labels are overwritten after the meter-type switch, so this
        // block must stay after it.
        if ("1".equals(isCalculatePrice)) {
            tvName1.setText("同比额度（万元）");
            tvName2.setText("金额同比");
            tvName3.setText("金额环比");
        }
        tvContentName.setText(tempTittle);
    }

    /**
     * Receives month clicks posted through ManagedEventBus while this fragment is registered and
     * recomputes only the summary row for that month.
     */
    public void onEventMainThread(clickMonthEvent event) {
        if (event != null) {
            changeLineDownViewForChoseMonth(event.getChoseMonth());
        }
    }

    // 选中月份的事件
    public static class clickMonthEvent {
        private String choseMonth;

        public clickMonthEvent(String choseMonth) {
            this.choseMonth = choseMonth;
        }

        public String getChoseMonth() {
            return choseMonth;
        }

        public void setChoseMonth(String choseMonth) {
            this.choseMonth = choseMonth;
        }
    }
}
