/*
 * Renders a ranked list of companies for the meter-reading statistics, one row per RowsBean
 * showing its rank, company name, address and total value. Rows are filled straight from the list
 * passed to the constructor, in that list's order, with no sorting here.
 */
package buiness.readdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import buiness.readdata.bean.InstrumentOrderData;

import com.calrelio.R;

import java.util.List;

public class InstrumentCountOrderAdapter extends BaseAdapter
{
    private Context context;
    private List<InstrumentOrderData.OpjsonBean.RowsBean> mList;
    private LayoutInflater layoutInflater;

    public InstrumentCountOrderAdapter(Context context, List<InstrumentOrderData.OpjsonBean.RowsBean> rows)
    {
        this.mList = rows;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return this.mList.size();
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
        ViewHolder mViewHolder;
        if (convertView == null)
        {
            // Fresh views are inflated and their TextViews cached in a ViewHolder tag; recycled
            // views reuse that holder, and every field below is overwritten on each bind.
            convertView = layoutInflater.inflate(R.layout.eway_instrument_countorder, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tvOrder = (TextView) convertView.findViewById(R.id.tvOrder);
            mViewHolder.tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
            mViewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            mViewHolder.tvTotalNum = (TextView) convertView.findViewById(R.id.tvTotalNum);

            convertView.setTag(mViewHolder);
        }
        else
        {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        // The rank is the 1-based position, so position 0 shows "1"; it only reflects the order of
        // the list the caller supplied.
        mViewHolder.tvOrder.setText(""+(position+1));
        mViewHolder.tvCompanyName.setText(mList.get(position).getCompanyName());
        mViewHolder.tvAddress.setText(mList.get(position).getAddress());
        // Concatenating with an empty string turns the value into text whatever its type, so
        // setText receives a CharSequence.
        mViewHolder.tvTotalNum.setText(""+mList.get(position).getValue());

        return convertView;
    }

    static class ViewHolder
    {
        public TextView tvOrder;
        public TextView tvCompanyName;
        public TextView tvAddress;
        public TextView tvTotalNum;
    }
}
