/*
 * Fills rows of a monthly per-meter statistics list from items supplied by getDatas. Each getView
 * reuses or inflates a row and casts the item at that position to
 * InstrummentMonthCountDeatilBean.OpjsonBean. It then writes the meter name, a joined info line,
 * the price and the expected and actual values. Last, it sets the first unit label from the
 * isCalculatePrice string held by the adapter.
 */
package buiness.readdata.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import buiness.readdata.bean.InstrummentMonthCountDeatilBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

/**
 * 抄表数据 - 表具月度统计页面adapter
 *
 */
public class InstrumentMonthMeterDetailAdapter extends EWayBaseAdapter {
    public Activity context;
    /**
     * Only "0" selects the KWH label; any other value, null included, selects 元. A change through
     * the setter shows only in rows drawn afterwards.
     */
    private String isCalculatePrice;
    private LayoutInflater mLayoutInflater;

    //缓存类
    public class ViewHolder {
        TextView tvMeterName;//表名称
        TextView tvMeterInfo;//表信息
        TextView tvMeterSinglePrice;//表套单价
        TextView tvValue1;//第一个值
        TextView tvValue2;//第二个值
        TextView tvUnit1;//第一个单位
        TextView tvUnit2;//第二个单位
    }


    public InstrumentMonthMeterDetailAdapter(Activity context, String isCalculatePrice) {
        this.context = context;
        this.isCalculatePrice = isCalculatePrice;
        mLayoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // Returns 0 when no data has been set, so the list view requests no rows.
        return getDatas() == null ? 0 : getDatas().size();
    }

    @Override
    public Object getItem(int position) {
        return getDatas().get(position);
    }

    public String getIsCalculatePrice() {
        return isCalculatePrice;
    }

    public void setIsCalculatePrice(String isCalculatePrice) {
        this.isCalculatePrice = isCalculatePrice;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.instrument_count_month_detail_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tvMeterName = (TextView) convertView.findViewById(R.id.tvMeterName);
            mViewHolder.tvMeterInfo = (TextView) convertView.findViewById(R.id.tvMeterInfo);
            mViewHolder.tvMeterSinglePrice = (TextView) convertView.findViewById(R.id.tvMeterSinglePrice);
            mViewHolder.tvValue1 = (TextView) convertView.findViewById(R.id.tvValue1);
            mViewHolder.tvValue2 = (TextView) convertView.findViewById(R.id.tvValue2);
            mViewHolder.tvUnit1 = (TextView) convertView.findViewById(R.id.tvUnit1);
            mViewHolder.tvUnit2 = (TextView) convertView.findViewById(R.id.tvUnit2);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        //设置listview内容
        InstrummentMonthCountDeatilBean.OpjsonBean tempbean = (InstrummentMonthCountDeatilBean.OpjsonBean) getItem(position);
        if (tempbean != null) {
            mViewHolder.tvMeterName.setText(tempbean.getMeterName());
            // Joined with "|", so code M01, model X2 and number 5 show as M01|X2|5; a null part
            // appears as the text null.
            mViewHolder.tvMeterInfo.setText(tempbean.getMeterCode() + "|" + tempbean.getMeterModel() + "|" + tempbean.getMeterNumber());
            mViewHolder.tvMeterSinglePrice.setText(tempbean.getMeterPrice());
            mViewHolder.tvValue1.setText(tempbean.getExpectValue());
            mViewHolder.tvValue2.setText(tempbean.getActualValue());
        } else {
            mViewHolder.tvMeterName.setText("");
            mViewHolder.tvMeterInfo.setText("");
            mViewHolder.tvMeterSinglePrice.setText("");
            mViewHolder.tvValue1.setText("");
            mViewHolder.tvValue2.setText("");
        }

        //设置单位
        if ("0".equals(isCalculatePrice)) {
            mViewHolder.tvUnit1.setText("KWH");
        } else {
            mViewHolder.tvUnit1.setText("元");
        }

        return convertView;
    }
}
