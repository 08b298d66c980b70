/*
 * Binds monthly price entries to grid cells, each showing the month and four labelled prices taken
 * from one entry. Whether the divider under a cell shows depends on the cell's position, assuming
 * the grid has three columns, so the last row is drawn without one. Cells are reused through a
 * holder kept in the view's tag.
 */
package buiness.readdata.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import buiness.readdata.bean.MeterPriceMonthBean;

import com.calrelio.R;

import java.util.List;

public class InstrumentBiaoPriceGridAdapter extends BaseAdapter
{

    private LayoutInflater mLayoutInflater;

    private FragmentActivity mContext;

    /**
     * Entries are read by position at bind time; the list must be non-null for getCount.
     */
    List<MeterPriceMonthBean.OpjsonBean.PriceDataBean> mList;

    public InstrumentBiaoPriceGridAdapter(FragmentActivity context,
            List<MeterPriceMonthBean.OpjsonBean.PriceDataBean> list)
    {

        this.mList = list;
        this.mContext = context;
        if (context != null)
        {
            mLayoutInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount()
    {

        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {

        return null;
    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder viewHodler;
        // New cells are inflated and their views cached in the tag; recycled cells reuse the
        // cached holder.
        if (convertView == null)
        {
            convertView = mLayoutInflater.inflate(R.layout.instrument_biao_price_gird_item, null);
            viewHodler = new ViewHolder();
            viewHodler.tvMonth = (TextView) convertView.findViewById(R.id.tvMonth);
            viewHodler.tvZongLiang = (TextView) convertView.findViewById(R.id.tvZongLiang);
            viewHodler.tvZiYing = (TextView) convertView.findViewById(R.id.tvZiYing);
            viewHodler.tvDaijiao = (TextView) convertView.findViewById(R.id.tvDaijiao);
            viewHodler.tvZuHu = (TextView) convertView.findViewById(R.id.tvZuHu);
            viewHodler.viewDevide = convertView.findViewById(R.id.viewDevide);

            convertView.setTag(viewHodler);
        }
        else
        {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        MeterPriceMonthBean.OpjsonBean.PriceDataBean opbean = mList.get(position);
        // Appending an empty string turns the month into text whatever its type.
        viewHodler.tvMonth.setText(opbean.getMonth() + "");

        // Each price is shown after a fixed label and appended as text.
        viewHodler.tvZongLiang.setText("总量：" + opbean.getZongPrice());
        viewHodler.tvZiYing.setText("自营：" + opbean.getZiPrice());
        viewHodler.tvDaijiao.setText("代缴：" + opbean.getDaiPrice());
        viewHodler.tvZuHu.setText("租户：" + opbean.getZuPrice());

        // No divider under the last grid row (three columns)
        if (position >= ((mList.size() - 1) / 3) * 3)
        {
            // Positions in the last row always hide it. With 12 items that is 9, 10 and 11; with
            // three or fewer items every divider is hidden.
            viewHodler.viewDevide.setVisibility(View.GONE);
        }
        else
        {
            // Shown explicitly because a recycled cell may come from the last row with its divider
            // hidden.
            viewHodler.viewDevide.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder
    {

        TextView tvMonth;

        TextView tvZongLiang;

        TextView tvZiYing;

        TextView tvDaijiao;

        TextView tvZuHu;

        View viewDevide;
    }
}
