/*
 * Lists date strings with a checkbox each and lets the user toggle several of them. The selection
 * is kept as row positions written as strings. Each tap adds or removes its position and calls
 * notifyDataSetChanged, which re-runs getView so every checkbox image is redrawn from that list.
 */
package buiness.readdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 抄表管理   选择日期时的适配器
 */

public class InstrumentDateChoseAdapter extends BaseAdapter
{
    /**
     * 记住被选中的条目
     */
    private List<String> mChosedPosition = new ArrayList<>();
    private List<String> mlist;
    private Context context;
    private LayoutInflater mLayoutInflater;

    public InstrumentDateChoseAdapter(Context context, List<String> list)
    {
        this.mlist = list;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list, not a copy, and its entries are positions rather than dates, in tap
     * order: tapping row 2 and then row 0 gives "2" and then "0", and each date is found in mlist
     * at that index.
     */
    public List<String> getmChosedPosition()
    {
        return mChosedPosition;
    }

    /**
     * Replaces the selection; visible rows only change when getView runs again, for example after
     * notifyDataSetChanged.
     */
    public void setmChosedPosition(List<String> mChosedPosition)
    {
        this.mChosedPosition = mChosedPosition;
    }

    @Override
    public int getCount()
    {
        return mlist.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder mViewHolder;
        if (convertView == null)
        {
            convertView = mLayoutInflater.inflate(R.layout.eway_instrument_set_chosedate, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tvDate = (TextView)convertView.findViewById(R.id.tvDate);
            mViewHolder.ivChose = (ImageView)convertView.findViewById(R.id.ivChose);
            mViewHolder.reLayout = (RelativeLayout)convertView.findViewById(R.id.reLayout);
            convertView.setTag(mViewHolder);
        }
        else
        {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        mViewHolder.tvDate.setText(mlist.get(position));

        // The listener is set on every bind, so a recycled row toggles its current position, which
        // is captured through the final parameter.
        mViewHolder.reLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mChosedPosition.contains("" + position))
                {
                    // The argument is a String, so List.remove(Object) runs and removes the
                    // matching entry, not an element at an index.
                    mChosedPosition.remove("" + position);
                }
                else
                {
                    mChosedPosition.add("" + position);
                }
                InstrumentDateChoseAdapter.this.notifyDataSetChanged();
            }
        });

        if (mChosedPosition.contains("" + position))
        {
            mViewHolder.ivChose.setImageResource(R.drawable.eway_checkbox_pressed);
        }
        else
        {
            mViewHolder.ivChose.setImageResource(R.drawable.eway_checkbox_normal);
        }

        return convertView;
    }

    static class ViewHolder
    {
        public TextView tvDate;
        public ImageView ivChose;
        public RelativeLayout reLayout;
    }
}
