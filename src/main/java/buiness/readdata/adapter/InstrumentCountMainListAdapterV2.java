/*
 * Binds each meter-type summary bean to one list row. A row shows labels picked by meter type, a
 * total, yoy and mom percentages with arrows, budget achievement, per-area and per-person figures,
 * a four-by-four table of fee-type values, and a four-bar chart. getView reads the row's bean and
 * its nested count and detail beans, then rebuilds the chart on every bind through initBarChart
 * and showBarChart. The date range, object type and object list are held by setters and read only
 * when the detail link is tapped. The quantity and money toggles post an event; the bean's
 * isCalculatePrice flag decides units and highlight colours.
 */
package buiness.readdata.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.readdata.bean.InstrumentItemSwitchEvent;
import buiness.readdata.bean.InstrumentTotalCountInfoAllBeanV2;
import buiness.readdata.bean.InstrumentTotalCountInfoBeanV2;
import buiness.readdata.fragment.InstrumentStaticDetailShowFragmentV2;
import buiness.readdata.view.MyMarkerViewBar;
import buiness.system.activity.CommonFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
 * 	仪表统计分析
 */
public class InstrumentCountMainListAdapterV2 extends BaseAdapter {

    /**
     * Must be an Activity: it supplies the font assets and the colours, and it is the launch
     * context when the detail screen opens.
     */
    private Activity context;
    /**
     * Backing rows, read by position in getView. getCount calls size() on it, so it must not be
     * null.
     */
    private List<InstrumentTotalCountInfoAllBeanV2> mList;
    private LayoutInflater layoutInflater;
    /**
     * Passed through unchanged into the detail bundle and into every switch event, so both carry
     * the page value this adapter was created with.
     */
    private String pageType;
    /**
     * Icon font loaded once in the constructor. It is applied to each row's tvIcon, whose text is
     * an icon string resource chosen by meter type.
     */
    private Typeface iconfont_meter_count;//图标


    /**
     * The date, object type and object fields are copied into the detail bundle when the link is
     * tapped, not when the row is bound. A setter call made after rows are shown therefore still
     * affects the next tap.
     */
    private String beginDate;
    private String endDate;
    private String objType;
    /**
     * Serialised to a JSON string with fastjson when the detail screen opens.
     */
    private List<String> objs;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public List<String> getObjs() {
        return objs;
    }

    public void setObjs(List<String> objs) {
        this.objs = objs;
    }

    /**
     * Stores the arguments and reads the icon font from the asset path. Typeface.createFromAsset
     * throws if the font file is absent, so that asset must be packaged with the app.
     */
    public InstrumentCountMainListAdapterV2(Activity context, List<InstrumentTotalCountInfoAllBeanV2> mList, String pageType) {
        this.context = context;
        this.mList = mList;
        this.layoutInflater = LayoutInflater.from(context);
        this.pageType = pageType;
        iconfont_meter_count = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont_meter_count.ttf");
    }

    /**
     * Returns null for every position. Code that needs a row's bean must read it from the list
     * given to the constructor.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Uses the position itself as the id, so an id follows the slot rather than the bean when the
     * list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Reuses a recycled row through its ViewHolder tag, then overwrites its texts, colours, click
     * listeners and chart. Anything not reset here keeps the value from the row this view last
     * showed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // A new row inflates the layout with a null parent, looks up each child once and stores
        // the references in the tag. Recycled rows then skip findViewById.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.instrument_count_main_listitem_v2, null);
            mViewHolder.tvTittle = (TextView) convertView.findViewById(R.id.tvTittle);//统计类型
            mViewHolder.tvTypeTongBiValue = (TextView) convertView.findViewById(R.id.tvTypeTongBiValue);//同比
            mViewHolder.tvTypeTongBiName = (TextView) convertView.findViewById(R.id.tvTypeTongBiName);
            mViewHolder.tvTypeHuangBiValue = (TextView) convertView.findViewById(R.id.tvTypeHuangBiValue);//环比
            mViewHolder.tvTypeHuangBiName = (TextView) convertView.findViewById(R.id.tvTypeHuangBiName);
            mViewHolder.tvAllValue = (TextView) convertView.findViewById(R.id.tvAllValue);//总的-value
            mViewHolder.tvAllUnit = (TextView) convertView.findViewById(R.id.tvAllUnit);//总的-单位
            mViewHolder.tvToReachName = (TextView) convertView.findViewById(R.id.tvToReachName);
            mViewHolder.tvToReachValue = (TextView) convertView.findViewById(R.id.tvToReachValue);
            mViewHolder.tvPerAreaName = (TextView) convertView.findViewById(R.id.tvPerAreaName);
            mViewHolder.tvPerAreaValue = (TextView) convertView.findViewById(R.id.tvPerAreaValue);
            mViewHolder.tvAverageValue = (TextView) convertView.findViewById(R.id.tvAverageValue);
            mViewHolder.tvAverageName = (TextView) convertView.findViewById(R.id.tvAverageName);

            mViewHolder.llTypeZonglinag = (LinearLayout) convertView.findViewById(R.id.llTypeZonglinag);
            mViewHolder.llTypeMoney = (LinearLayout) convertView.findViewById(R.id.llTypeMoney);
            mViewHolder.tvIcon = (TextView) convertView.findViewById(R.id.tvIcon);
            mViewHolder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            mViewHolder.tvTypeUnit = (TextView) convertView.findViewById(R.id.tvTypeUnit);
            mViewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
            mViewHolder.tvMoneyUnit = (TextView) convertView.findViewById(R.id.tvMoneyUnit);
            mViewHolder.tvToDetail = (TextView) convertView.findViewById(R.id.tvToDetail);

            mViewHolder.tvBarTittle = (TextView) convertView.findViewById(R.id.tvBarTittle);
            mViewHolder.tvALL1 = (TextView) convertView.findViewById(R.id.tvALL1);
            mViewHolder.tvALL2 = (TextView) convertView.findViewById(R.id.tvALL2);
            mViewHolder.tvALL3 = (TextView) convertView.findViewById(R.id.tvALL3);
            mViewHolder.tvALL4 = (TextView) convertView.findViewById(R.id.tvALL4);
            mViewHolder.tvZI1 = (TextView) convertView.findViewById(R.id.tvZI1);
            mViewHolder.tvZI2 = (TextView) convertView.findViewById(R.id.tvZI2);
            mViewHolder.tvZI3 = (TextView) convertView.findViewById(R.id.tvZI3);
            mViewHolder.tvZI4 = (TextView) convertView.findViewById(R.id.tvZI4);
            mViewHolder.tvZU1 = (TextView) convertView.findViewById(R.id.tvZU1);
            mViewHolder.tvZU2 = (TextView) convertView.findViewById(R.id.tvZU2);
            mViewHolder.tvZU3 = (TextView) convertView.findViewById(R.id.tvZU3);
            mViewHolder.tvZU4 = (TextView) convertView.findViewById(R.id.tvZU4);
            mViewHolder.tvDAI1 = (TextView) convertView.findViewById(R.id.tvDAI1);
            mViewHolder.tvDAI2 = (TextView) convertView.findViewById(R.id.tvDAI2);
            mViewHolder.tvDAI3 = (TextView) convertView.findViewById(R.id.tvDAI3);
            mViewHolder.tvDAI4 = (TextView) convertView.findViewById(R.id.tvDAI4);
            mViewHolder.llChart = (LinearLayout) convertView.findViewById(R.id.llChart);
            mViewHolder.barChart = (BarChart) convertView.findViewById(R.id.barChart);

            convertView.setTag(mViewHolder);
        } else {
            // Recycled row: its holder is the one stored in the tag when the view was first
            // inflated.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean's item info, its count and its detail list are all dereferenced without checks,
        // so each must be non-null.
        final InstrumentTotalCountInfoAllBeanV2 tempbean = mList.get(position);
        String tempMeterType = tempbean.getmMeterType();//仪表类型
        // "0" selects quantity mode with the meter units. Any other value, including null, selects
        // money mode with 元 or 万元.
        final String isCalculatePrice = tempbean.getIsCalculatePrice();//是否计算费用
        // unit1 labels raw values. unit2 labels values divided by 10000, and it also appears in
        // the type header.
        String unit1 = tempbean.getmMeterTypeUnit();//单位
        String unit2 = tempbean.getmMeterTypeUnit2();//单位
        final InstrumentTotalCountInfoBeanV2.CountBean tempCountBean = tempbean.getmItemInfobean().getCount();

        final List<InstrumentTotalCountInfoBeanV2.DetailBean> tempdetail = tempbean.getmItemInfobean().getDetail();

        mViewHolder.tvIcon.setTypeface(iconfont_meter_count);
        // Each recognised type sets the icon and seven labels. An unrecognised type sets none of
        // them, so those views keep the layout text or whatever the recycled view last showed.
        if ("ELECTRIC".equals(tempMeterType)) {//电
            mViewHolder.tvIcon.setText(R.string.iconsDian);
            mViewHolder.tvTittle.setText("用电统计");
            mViewHolder.tvTypeTongBiName.setText("用电量同比");
            mViewHolder.tvTypeHuangBiName.setText("用电量环比");
            mViewHolder.tvToReachName.setText("用电预算达成");
            mViewHolder.tvPerAreaName.setText("单位面积用电");
            mViewHolder.tvType.setText("用电量");
            mViewHolder.tvBarTittle.setText("用电对比");
        } else if ("WATER".equals(tempMeterType)) {//水
            mViewHolder.tvIcon.setText(R.string.iconsShui);
            mViewHolder.tvTittle.setText("用水统计");
            mViewHolder.tvTypeTongBiName.setText("用水量同比");
            mViewHolder.tvTypeHuangBiName.setText("用水量环比");
            mViewHolder.tvToReachName.setText("用水预算达成");
            mViewHolder.tvPerAreaName.setText("单位面积用水");
            mViewHolder.tvType.setText("用水量");
            mViewHolder.tvBarTittle.setText("用水对比");
        } else if ("GAS".equals(tempMeterType)) {//气
            mViewHolder.tvIcon.setText(R.string.iconsQi);
            mViewHolder.tvTittle.setText("用气统计");
            mViewHolder.tvTypeTongBiName.setText("用气量同比");
            mViewHolder.tvTypeHuangBiName.setText("用气量环比");
            mViewHolder.tvToReachName.setText("用气预算达成");
            mViewHolder.tvPerAreaName.setText("单位面积用气");
            mViewHolder.tvType.setText("用气量");
            mViewHolder.tvBarTittle.setText("用气对比");
        } else if ("HOT".equals(tempMeterType)) {//热（冷）
            mViewHolder.tvIcon.setText(R.string.iconsRe);
            mViewHolder.tvTittle.setText("用暖（冷）统计");
            mViewHolder.tvTypeTongBiName.setText("用暖（冷）量同比");
            mViewHolder.tvTypeHuangBiName.setText("用暖（冷）量环比");
            mViewHolder.tvToReachName.setText("用暖（冷）预算达成");
            mViewHolder.tvPerAreaName.setText("单位面积用暖（冷）");
            mViewHolder.tvType.setText("用暖（冷）量");
            mViewHolder.tvBarTittle.setText("用暖（冷）对比");
        } else if ("OIL".equals(tempMeterType)) {//油
            mViewHolder.tvIcon.setText(R.string.iconsYou);
            mViewHolder.tvTittle.setText("用油统计");
            mViewHolder.tvTypeTongBiName.setText("用油量同比");
            mViewHolder.tvTypeHuangBiName.setText("用油量环比");
            mViewHolder.tvToReachName.setText("用油预算达成");
            mViewHolder.tvPerAreaName.setText("单位面积用油");
            mViewHolder.tvType.setText("用油量");
            mViewHolder.tvBarTittle.setText("用油对比");
        }
        // Wrapped in full-width brackets. A null unit2 is printed as the text null by string
        // concatenation.
        mViewHolder.tvTypeUnit.setText("（" + unit2 + "）");


        // Chart values start at zero, and only a ZONG detail entry replaces them. A row without
        // one draws four zero-height bars.
        float tempyoyActualValue = (float) 0.0;
        float tempcurrentActualValue = (float) 0.0;
        float tempcurrentExpectValue = (float) 0.0;
        float tempcurrentRecordValue = (float) 0.0;
        // All sixteen cells are cleared before the loop because the view may be recycled. A fee
        // type missing from the detail list then shows -- instead of a number left over from
        // another row.
        mViewHolder.tvALL1.setText("--");
        mViewHolder.tvALL2.setText("--");
        mViewHolder.tvALL3.setText("--");
        mViewHolder.tvALL4.setText("--");
        mViewHolder.tvZI1.setText("--");
        mViewHolder.tvZI2.setText("--");
        mViewHolder.tvZI3.setText("--");
        mViewHolder.tvZI4.setText("--");
        mViewHolder.tvZU1.setText("--");
        mViewHolder.tvZU2.setText("--");
        mViewHolder.tvZU3.setText("--");
        mViewHolder.tvZU4.setText("--");
        mViewHolder.tvDAI1.setText("--");
        mViewHolder.tvDAI2.setText("--");
        mViewHolder.tvDAI3.setText("--");
        mViewHolder.tvDAI4.setText("--");
        // Entries are handled in list order. A later entry with the same fee type overwrites the
        // earlier one. A null entry or an unrecognised fee type resets all sixteen cells,
        // including cells filled by earlier entries.
        for (int i = 0; i < tempdetail.size(); i++) {
            InstrumentTotalCountInfoBeanV2.DetailBean tempDetailBean = tempdetail.get(i);
            if (tempDetailBean != null) {
                // Columns 1 to 4 show the yoy actual, the mom actual, the current expected value
                // and the current actual value. Each is divided by 10000 and cut to two decimals,
                // e.g. 123456 becomes 12.34.
                if (tempDetailBean.getFeeType().equals("ZONG")) {
                    mViewHolder.tvALL1.setText("" + getOneBitTwoRound2(tempDetailBean.getYoyActualValue() / 10000.0));
                    mViewHolder.tvALL2.setText("" + getOneBitTwoRound2(tempDetailBean.getMomActualValue() / 10000.0));
                    mViewHolder.tvALL3.setText("" + getOneBitTwoRound2(tempDetailBean.getCurrentExpectValue() / 10000.0));
                    mViewHolder.tvALL4.setText("" + getOneBitTwoRound2(tempDetailBean.getCurrentActualValue() / 10000.0));

                    // The chart needs floats, so these values go through the US-locale formatter
                    // without grouping, which always writes a dot decimal that Float.parseFloat
                    // accepts. For example, 1234567 / 10000 = 123.4567 becomes "123.45", which
                    // parses to 123.45f.
                    String temp1 = getOneBitTwoRound2Plain(tempDetailBean.getYoyActualValue() / 10000.0);
                    String temp2 = getOneBitTwoRound2Plain(tempDetailBean.getCurrentActualValue() / 10000.0);
                    String temp3 = getOneBitTwoRound2Plain(tempDetailBean.getCurrentExpectValue() / 10000.0);
                    String temp4 = getOneBitTwoRound2Plain(tempDetailBean.getCurrentRecordValue() / 10000.0);

                    // 去掉千位分隔符再转换为数值
                    temp1 = temp1.replace(",", "");
                    // Removing commas keeps every string in plain numeric form before parsing.
                    temp2 = temp2.replace(",", "");
                    temp3 = temp3.replace(",", "");
                    temp4 = temp4.replace(",", "");

                    tempyoyActualValue = Float.parseFloat(temp1);
                    tempcurrentActualValue = Float.parseFloat(temp2);
                    tempcurrentExpectValue = Float.parseFloat(temp3);
                    tempcurrentRecordValue = Float.parseFloat(temp4);
                } else if (tempDetailBean.getFeeType().equals("ZI")) {
                    mViewHolder.tvZI1.setText("" + getOneBitTwoRound2(tempDetailBean.getYoyActualValue() / 10000.0));
                    mViewHolder.tvZI2.setText("" + getOneBitTwoRound2(tempDetailBean.getMomActualValue() / 10000.0));
                    mViewHolder.tvZI3.setText("" + getOneBitTwoRound2(tempDetailBean.getCurrentExpectValue() / 10000.0));
                    mViewHolder.tvZI4.setText("" + getOneBitTwoRound2(tempDetailBean.getCurrentActualValue() / 10000.0));
                } else if (tempDetailBean.getFeeType().equals("ZU")) {
                    mViewHolder.tvZU1.setText("" + getOneBitTwoRound2(tempDetailBean.getYoyActualValue() / 10000.0));
                    mViewHolder.tvZU2.setText("" + getOneBitTwoRound2(tempDetailBean.getMomActualValue() / 10000.0));
                    mViewHolder.tvZU3.setText("" + getOneBitTwoRound2(tempDetailBean.getCurrentExpectValue() / 10000.0));
                    mViewHolder.tvZU4.setText("" + getOneBitTwoRound2(tempDetailBean.getCurrentActualValue() / 10000.0));
                } else if (tempDetailBean.getFeeType().equals("DAI")) {
                    mViewHolder.tvDAI1.setText("" + getOneBitTwoRound2(tempDetailBean.getYoyActualValue() / 10000.0));
                    mViewHolder.tvDAI2.setText("" + getOneBitTwoRound2(tempDetailBean.getMomActualValue() / 10000.0));
                    mViewHolder.tvDAI3.setText("" + getOneBitTwoRound2(tempDetailBean.getCurrentExpectValue() / 10000.0));
                    mViewHolder.tvDAI4.setText("" + getOneBitTwoRound2(tempDetailBean.getCurrentActualValue() / 10000.0));
                } else {
                    mViewHolder.tvALL1.setText("--");
                    mViewHolder.tvALL2.setText("--");
                    mViewHolder.tvALL3.setText("--");
                    mViewHolder.tvALL4.setText("--");
                    mViewHolder.tvZI1.setText("--");
                    mViewHolder.tvZI2.setText("--");
                    mViewHolder.tvZI3.setText("--");
                    mViewHolder.tvZI4.setText("--");
                    mViewHolder.tvZU1.setText("--");
                    mViewHolder.tvZU2.setText("--");
                    mViewHolder.tvZU3.setText("--");
                    mViewHolder.tvZU4.setText("--");
                    mViewHolder.tvDAI1.setText("--");
                    mViewHolder.tvDAI2.setText("--");
                    mViewHolder.tvDAI3.setText("--");
                    mViewHolder.tvDAI4.setText("--");
                }
            } else {
                mViewHolder.tvALL1.setText("--");
                mViewHolder.tvALL2.setText("--");
                mViewHolder.tvALL3.setText("--");
                mViewHolder.tvALL4.setText("--");
                mViewHolder.tvZI1.setText("--");
                mViewHolder.tvZI2.setText("--");
                mViewHolder.tvZI3.setText("--");
                mViewHolder.tvZI4.setText("--");
                mViewHolder.tvZU1.setText("--");
                mViewHolder.tvZU2.setText("--");
                mViewHolder.tvZU3.setText("--");
                mViewHolder.tvZU4.setText("--");
                mViewHolder.tvDAI1.setText("--");
                mViewHolder.tvDAI2.setText("--");
                mViewHolder.tvDAI3.setText("--");
                mViewHolder.tvDAI4.setText("--");
            }
        }


        // Totals above 100000 are shown in units of ten thousand, e.g. 250000 shows 25 with unit2
        // or 万元. A total of 100000 or less shows the raw double as Java prints it, e.g. 1234.5 or
        // 100000.0, with unit1 or 元.
        if (tempCountBean.getActualTotalValue() > 100000.0) {
            mViewHolder.tvAllValue.setText("" + getOneBitTwoRound2(tempCountBean.getActualTotalValue() / 10000.0));
            if ("0".equals(isCalculatePrice)) {
                mViewHolder.tvAllUnit.setText(unit2);
            } else {
                mViewHolder.tvAllUnit.setText("万元");
            }
        } else {
            mViewHolder.tvAllValue.setText(tempCountBean.getActualTotalValue() + "");
            if ("0".equals(isCalculatePrice)) {
                mViewHolder.tvAllUnit.setText(unit1);
            } else {
                mViewHolder.tvAllUnit.setText("元");
            }
        }

        // Per-area and per-person figures switch to ten-thousands above 9999, a lower threshold
        // than the total uses. They keep up to four decimals cut toward zero: 12345 gives 1.2345,
        // and 9999 shows as 9,999 in a locale that groups with commas.
        double tempAreaUsage = tempCountBean.getAreaUsage();//单位面积
        // ytAvg fills tvAverageValue. tvAverageName is never set here, so its label comes from the
        // layout.
        double tempYtAvg = tempCountBean.getYtAvg();//人均

        if ((tempAreaUsage > 9999)) {
            if ("0".equals(isCalculatePrice)) {
                mViewHolder.tvPerAreaValue.setText(getOneBitTwoRound4(tempAreaUsage / 10000) + unit2);
            } else {
                mViewHolder.tvPerAreaValue.setText(getOneBitTwoRound4(tempAreaUsage / 10000) + "万元");
            }
        } else {
            if ("0".equals(isCalculatePrice)) {
                mViewHolder.tvPerAreaValue.setText(getOneBitTwoRound4(tempAreaUsage) + unit1);
            } else {
                mViewHolder.tvPerAreaValue.setText(getOneBitTwoRound4(tempAreaUsage) + "元");
            }
        }
        if ((tempYtAvg > 9999)) {
            if ("0".equals(isCalculatePrice)) {
                mViewHolder.tvAverageValue.setText(getOneBitTwoRound4(tempYtAvg / 10000) + unit2);
            } else {
                mViewHolder.tvAverageValue.setText(getOneBitTwoRound4(tempYtAvg / 10000) + "万元");
            }
        } else {
            if ("0".equals(isCalculatePrice)) {
                mViewHolder.tvAverageValue.setText(getOneBitTwoRound4(tempYtAvg) + unit1);
            } else {
                mViewHolder.tvAverageValue.setText(getOneBitTwoRound4(tempYtAvg) + "元");
            }
        }

        //同比
        if (tempCountBean.getYoyValue() != 0) {//不为0
            // The percentage is abs((actual − yoy) / yoy) × 100, cut to two decimals. Actual 120
            // against yoy 100 gives 20%, and actual 80 also gives 20%; the arrow set below shows
            // the direction.
            double tempBetween = tempCountBean.getActualTotalValue() - tempCountBean.getYoyValue();
            double temptongbiv = Math.abs((tempBetween / tempCountBean.getYoyValue()));
            String tempToshaw = "" + getOneBitTwoRound2(100 * temptongbiv);
            mViewHolder.tvTypeTongBiValue.setText(tempToshaw + "%");
        } else {
            mViewHolder.tvTypeTongBiValue.setText("--");
        }
        //同比箭头
        if (tempCountBean.getYoyValue() != 0) {//不为0
            if (tempCountBean.getActualTotalValue() - tempCountBean.getYoyValue() > 0) {
                mViewHolder.tvTypeTongBiValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_upred_icon, 0);
                mViewHolder.tvTypeTongBiValue.setTextColor(Color.parseColor("#FF0000"));
            } else if (tempCountBean.getActualTotalValue() - tempCountBean.getYoyValue() < 0) {
                mViewHolder.tvTypeTongBiValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_downgreen_icon, 0);
                mViewHolder.tvTypeTongBiValue.setTextColor(Color.parseColor("#00CC00"));
            } else {
                mViewHolder.tvTypeTongBiValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_downgreen_icon, 0);
                mViewHolder.tvTypeTongBiValue.setTextColor(Color.parseColor("#00CC00"));
            }
        } else {
            mViewHolder.tvTypeTongBiValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_up_white, 0);
            mViewHolder.tvTypeTongBiValue.setTextColor(Color.parseColor("#333333"));
        }

        //环比
        if (tempCountBean.getMomValue() != 0) {//不为0
            // Same formula against the mom value: actual 90 against mom 120 gives abs(−30 / 120) ×
            // 100 = 25%, shown with the green down arrow.
            double tempHungbiBetween = tempCountBean.getActualTotalValue() - tempCountBean.getMomValue();
            double tempHuangbiv = Math.abs((tempHungbiBetween / tempCountBean.getMomValue()));
            String tempToshow = "" + getOneBitTwoRound2(100 * tempHuangbiv);
            mViewHolder.tvTypeHuangBiValue.setText(tempToshow + "%");
        } else {
            mViewHolder.tvTypeHuangBiValue.setText("--");
        }

        //环比的箭头
        if (tempCountBean.getMomValue() != 0) {//不为0
            if (tempCountBean.getActualTotalValue() - tempCountBean.getMomValue() > 0) {
                mViewHolder.tvTypeHuangBiValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_upred_icon, 0);
                mViewHolder.tvTypeHuangBiValue.setTextColor(Color.parseColor("#FF0000"));
            } else if (tempCountBean.getActualTotalValue() - tempCountBean.getMomValue() < 0) {
                mViewHolder.tvTypeHuangBiValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_downgreen_icon, 0);
                mViewHolder.tvTypeHuangBiValue.setTextColor(Color.parseColor("#00CC00"));
            } else {
                mViewHolder.tvTypeHuangBiValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_downgreen_icon, 0);
                mViewHolder.tvTypeHuangBiValue.setTextColor(Color.parseColor("#00CC00"));
            }
        } else {
            mViewHolder.tvTypeHuangBiValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_up_white, 0);
            mViewHolder.tvTypeHuangBiValue.setTextColor(Color.parseColor("#333333"));
        }


        //预算达成
        if (tempCountBean.getExpectTotalValue() != 0) {//不为0
            // The budget result is actual / expected − 1, shown as an absolute percent. 150
            // against 100 gives 50% with the red up arrow, and 75 against 100 gives 25% with the
            // green down arrow.
            double tempToRechaValue = ((tempCountBean.getActualTotalValue() / tempCountBean.getExpectTotalValue()) - 1);
            String tempToRechaValueStr = getOneBitTwoRound2(Math.abs(100 * tempToRechaValue));
            mViewHolder.tvToReachValue.setText(tempToRechaValueStr + "%");
        } else {
            mViewHolder.tvToReachValue.setText("--");
        }

        //预算达成的箭头
        if (tempCountBean.getExpectTotalValue() != 0) {//不为0
            if (tempCountBean.getActualTotalValue() - tempCountBean.getExpectTotalValue() > 0) {
                mViewHolder.tvToReachValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_upred_icon, 0);
                mViewHolder.tvToReachValue.setTextColor(Color.parseColor("#FF0000"));
            } else if (tempCountBean.getActualTotalValue() - tempCountBean.getExpectTotalValue() < 0) {
                mViewHolder.tvToReachValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_downgreen_icon, 0);
                mViewHolder.tvToReachValue.setTextColor(Color.parseColor("#00CC00"));
            } else {
                mViewHolder.tvToReachValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_up_white, 0);
                mViewHolder.tvToReachValue.setTextColor(Color.parseColor("#00CC00"));
            }
        } else {
            mViewHolder.tvToReachValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_up_white, 0);
            mViewHolder.tvToReachValue.setTextColor(Color.parseColor("#333333"));
        }


        // Bar labels; showBarChart pairs each one with the value at the same index below.
        List<String> xvaluestemp = new ArrayList<>();
        xvaluestemp.add("同期（实）");
        xvaluestemp.add("本期（实）");
        xvaluestemp.add("本期（预）");
        xvaluestemp.add("本期抄表");
        List<Float> yvaluestemp = new ArrayList<Float>();
        // The bar order is yoy actual, current actual, current expected, current record, which
        // differs from the table's column order.
        yvaluestemp.add(tempyoyActualValue);
        yvaluestemp.add(tempcurrentActualValue);
        yvaluestemp.add(tempcurrentExpectValue);
        yvaluestemp.add(tempcurrentRecordValue);
        //图表初始化
        initBarChart(mViewHolder.barChart);
        //显示条形图
        showBarChart(mViewHolder.barChart, xvaluestemp, yvaluestemp);

        // The dates, object type and objects are read when the link is tapped, so the latest
        // setter values are sent. isCalculatePrice is always sent as "0", whatever the row's own
        // flag. The detail list and objs are sent as fastjson strings.
        mViewHolder.tvToDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle tempBundle = new Bundle();
                tempBundle.putString("beginDate", beginDate);
                tempBundle.putString("endDate", endDate);
                tempBundle.putString("objType", objType);
                tempBundle.putString("objs", JSON.toJSONString(objs));
                tempBundle.putString("pageType", pageType);

                tempBundle.putString("meterType", tempMeterType);
                tempBundle.putString("isCalculatePrice", "0");
                tempBundle.putString("detail", JSON.toJSONString(tempdetail));
                tempBundle.putString("unit2", unit2);
                // Opens InstrumentStaticDetailShowFragmentV2 through CommonFragmentActivity,
                // handing over the bundle built above.
                CommonFragmentActivity.startCommonActivity(context, InstrumentStaticDetailShowFragmentV2.class, false, tempBundle);
            }
        });
        // The quantity toggle posts an event carrying "0", the row's meter type and pageType.
        // Nothing here changes the adapter's data; the units and colours change only when a later
        // bind sees a different isCalculatePrice in the bean.
        mViewHolder.llTypeZonglinag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstrumentItemSwitchEvent tempevent = new InstrumentItemSwitchEvent();
                tempevent.setIsCalculatePrice("0");
                tempevent.setTempType(tempMeterType);
                tempevent.setPageType(pageType);
                ManagedEventBus.getInstance().post(tempevent);
            }
        });
        // The money toggle posts the same kind of event carrying "1".
        mViewHolder.llTypeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstrumentItemSwitchEvent tempevent = new InstrumentItemSwitchEvent();
                tempevent.setIsCalculatePrice("1");
                tempevent.setTempType(tempMeterType);
                tempevent.setPageType(pageType);
                ManagedEventBus.getInstance().post(tempevent);
            }
        });

        // Orange marks the active mode and light grey the inactive one. Both branches set all four
        // views so a recycled row never keeps the previous row's colours.
        if ("0".equals(isCalculatePrice)) {//总量
            mViewHolder.tvType.setTextColor(Color.parseColor("#FF6600"));
            mViewHolder.tvTypeUnit.setTextColor(Color.parseColor("#FF6600"));
            mViewHolder.tvMoney.setTextColor(Color.parseColor("#BFBFBF"));
            mViewHolder.tvMoneyUnit.setTextColor(Color.parseColor("#BFBFBF"));
        } else {
            mViewHolder.tvType.setTextColor(Color.parseColor("#BFBFBF"));
            mViewHolder.tvTypeUnit.setTextColor(Color.parseColor("#BFBFBF"));
            mViewHolder.tvMoney.setTextColor(Color.parseColor("#FF6600"));
            mViewHolder.tvMoneyUnit.setTextColor(Color.parseColor("#FF6600"));
        }

        return convertView;
    }


    /**
     * Builds one data set with a bar for each y value at x positions 0, 1, 2 and so on. xValues
     * must hold at least as many items as yValue1, or get(i) throws. Each entry's data object is
     * "label_value", e.g. "本期（实）_12.34".
     */
    public void showBarChart(BarChart barChart, final List<String> xValues, List<Float> yValue1) {
        List<IBarDataSet> dataSets = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < yValue1.size(); i++) {
            BarEntry barEntry = new BarEntry(i, yValue1.get(i));
            barEntry.setData(xValues.get(i) + "_" + String.valueOf(yValue1.get(i)));
            entries.add(barEntry);
        }
        // This label never appears because the legend is turned off at the end of this method.
        BarDataSet barDataSet = new BarDataSet(entries, "用例名，不用显示，直接隐藏");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        //设置条形图上的值不显示
        initBarDataSet(barDataSet, context.getResources().getColor(R.color.blue));
        List<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.bar_color_1));
        colors.add(context.getResources().getColor(R.color.bar_color_2));
        colors.add(context.getResources().getColor(R.color.bar_color_3));
        colors.add(context.getResources().getColor(R.color.bar_color_4));
        barDataSet.setColors(colors);
        dataSets.add(barDataSet);
        //设置X轴的值
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < 0)
                    return "";
                if ((int) value >= xValues.size())
                    return "";
                return xValues.get((int) value);
            }
        };
        // Granularity 1 keeps the axis on whole positions, so each bar gets exactly one label.
        barChart.getXAxis().setGranularity(1f);

        barChart.getXAxis().setValueFormatter(formatter);

        // Formats right-axis labels to two decimals, e.g. 12.3 shows as 12.30. initBarChart
        // disables the right axis.
        DecimalFormat df = new DecimalFormat("##0.00");
        barChart.getAxisRight().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "" + df.format(value);
            }
        });
        //设置色块的宽度
        BarData data = new BarData(dataSets);
        // Bar width is (1 − 0.3) / bar count: four bars get 0.175 of an x unit each.
        int barAmount = xValues.size();
        float groupSpace = 0.3f;
        float barWidth = (1f - groupSpace) / barAmount;
        data.setBarWidth(barWidth);
        // A new marker view is built on each selection and attached to the chart before
        // refreshContent, so the marker shows the tapped entry.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                IMarker marker = new MyMarkerViewBar(context, R.layout.custom_marker_view_energy_show);
                barChart.setMarker(marker);
                marker.refreshContent(e, h);// 刷新内容
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // setFitBars pads the x range by half a bar width at each end so the outer bars are not
        // clipped. invalidate then redraws with the new data.
        barChart.setData(data);
        barChart.setFitBars(true);
        barChart.invalidate();// 刷新
        // Hides the legend, so the legend styling set in initBarChart has no visible effect.
        barChart.getLegend().setEnabled(false);
    }

    //	给BarDataSet设置数据信息
    private void initBarDataSet(BarDataSet barDataSet, int color) {
        // Value text above the bars is off. The form line width and form size only affect legend
        // entries, which showBarChart hides.
        barDataSet.setColor(color);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);
        barDataSet.setDrawValues(false);
    }


    //	初始化BarChart，包括在其中填充的一些必要信息
    private void initBarChart(BarChart barChart) {
        // Runs on every bind, so each recycled chart gets the same style again before its new data
        // arrives. The no-data text shows only while the chart has no data.
        barChart.setNoDataText("没有数据");
        barChart.setBackgroundColor(Color.WHITE);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);
        // Double-tap zoom, dragging and separate x and y scaling are all on, so a row's chart can
        // be zoomed and panned in place.
        barChart.setDoubleTapToZoomEnabled(true);

        barChart.setDragEnabled(true);//可以拖动，与setScaleXEnabled共同使用，允许拖动时x和y都可拖动，
        barChart.setScaleXEnabled(true);
        barChart.setScaleYEnabled(true);
        barChart.setScaleEnabled(true);
        barChart.setTouchEnabled(true);//设置是否可以触摸
        barChart.setDrawBorders(false); //是否添加边框


        // A disabled Description removes the default description text from the corner of the
        // chart.
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);


        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Whole-number granularity matches the integer x positions that showBarChart gives the
        // bars.
        xAxis.setGranularity(1f);


        YAxis leftAxis = barChart.getAxisLeft();
        YAxis rightAxis = barChart.getAxisRight();

        // Fixes the left axis at 0, so bars are measured from zero.
        leftAxis.setAxisMinimum(0f);

        xAxis.setDrawAxisLine(true);             //设置x,y坐标轴
        leftAxis.setDrawAxisLine(true);
        rightAxis.setDrawAxisLine(true);

        leftAxis.setEnabled(true);
        // Only the left axis is drawn. The dashed grid and the formatter set on the right axis
        // therefore stay hidden.
        rightAxis.setEnabled(false);

        xAxis.setDrawGridLines(false);          //是否显示坐标内部的网格线
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawGridLines(true);


        // Legend form, size and placement; showBarChart later disables the legend.
        Legend legend = barChart.getLegend();   //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(11f);

        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

    }


    /**
     * Holds a row's child views so a recycled row is rebound without new lookups. The ALL, ZI, ZU
     * and DAI groups are the four table rows, and the numbers 1 to 4 are their columns.
     */
    static class ViewHolder {
        public TextView tvTittle;//分类标题
        public TextView tvTypeTongBiValue;//同比
        public TextView tvTypeTongBiName;//同比名字
        public TextView tvTypeHuangBiValue;//环比
        public TextView tvTypeHuangBiName;//环比名字
        /**
         * Budget achievement percent, with the arrow and colour set in getView.
         */
        public TextView tvToReachValue;
        public TextView tvToReachName;
        /**
         * Per-area value with its unit appended.
         */
        public TextView tvPerAreaValue;
        public TextView tvPerAreaName;
        public TextView tvAverageValue;//人均
        public TextView tvAverageName;//人均
        /**
         * Total value and its unit, chosen by the 100000 threshold and the price flag.
         */
        public TextView tvAllValue;
        public TextView tvAllUnit;
        /**
         * Shows an icon string in the icon font.
         */
        public TextView tvIcon;
        /**
         * tvType and tvTypeUnit mark the quantity side and tvMoney and tvMoneyUnit the money side.
         * getView recolours them to show the active mode.
         */
        public TextView tvType;
        public TextView tvTypeUnit;
        public TextView tvMoney;
        public TextView tvMoneyUnit;
        public TextView tvALL1;
        public TextView tvALL2;
        public TextView tvALL3;
        public TextView tvALL4;
        public TextView tvZI1;
        public TextView tvZI2;
        public TextView tvZI3;
        public TextView tvZI4;
        public TextView tvZU1;
        public TextView tvZU2;
        public TextView tvZU3;
        public TextView tvZU4;
        public TextView tvDAI1;
        public TextView tvDAI2;
        public TextView tvDAI3;
        public TextView tvDAI4;

        /**
         * Chart title, set per meter type.
         */
        public TextView tvBarTittle;
        public TextView tvToDetail;

        /**
         * Quantity and money toggles. Their click listeners post the switch event.
         */
        public LinearLayout llTypeZonglinag;
        public LinearLayout llTypeMoney;
        public BarChart barChart;
        public LinearLayout llChart;
    }


    /**
     * 保留两位小数
     */
    public static Double getOneBitTwoRound(Double d) {
        // Rounds half-even to two decimals through text, e.g. 3.14159 becomes "3.14" and then
        // 3.14. Unlike the other helpers it rounds instead of truncating and returns a number.
        DecimalFormat df = new DecimalFormat("#0.00");
        return Double.parseDouble(df.format(d));
    }

    /**
     * 保留两位小数(向下取整)
     */
    public static String getOneBitTwoRound2(double d) {
        // Uses the default locale with grouping on, at most two decimals, no trailing zeros, cut
        // toward zero. In an English locale 1234.567 gives 1,234.56, 5.0 gives 5 and −1.239 gives
        // −1.23. The output is display text and may contain grouping separators.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.DOWN);//向下取整
        return nf.format(d);
    }

    private static String getOneBitTwoRound2Plain(double d) {
        // Same truncation with US symbols and no grouping, so Float.parseFloat accepts the text:
        // 12345.678 gives 12345.67.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.DOWN);//向下取整
        return nf.format(d);
    }

    /**
     * 保留4位小数(向下取整)
     */
    public static String getOneBitTwoRound4(double d) {
        // Four-decimal version of getOneBitTwoRound2: 1.23456 gives 1.2345 and 0.5 gives 0.5.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(4);
        nf.setRoundingMode(RoundingMode.DOWN);//向下取整
        return nf.format(d);
    }
}
