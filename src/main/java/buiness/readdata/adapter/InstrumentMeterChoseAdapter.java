/*
 * Backs a list view of text rows, each with a checkbox icon, and lets the user pick at most one
 * row at a time. getView inflates or reuses a row, fills its text, attaches a click handler and
 * draws the icon from the shared selection list. A click edits that list and calls
 * notifyDataSetChanged so every visible row redraws its icon. Callers read the pick through
 * getmChosedPosition.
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
 * 功    能 : 进入下一页面状态值适配器 <br/>
 */
public class InstrumentMeterChoseAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference and must be non-null, since getCount reads its size.
     */
    private List<String> mlist;
    private Context context;
    /**
     * Selected positions as decimal strings, for example "3"; getmChosedPosition hands out this
     * same list, not a copy.
     */
    private List<String> mChosedPosition = new ArrayList<>();

    public List<String> getmChosedPosition() {
        return mChosedPosition;
    }

    //缓存类
    static class ViewHolder {
        public RelativeLayout reLayout; //增加选择区域
        public TextView tvDate; //日期内容
        public ImageView ivChose;//是否选中
    }

    public InstrumentMeterChoseAdapter(Context context, List<String> list) {
        this.mlist = list;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_instrument_set_chosedate, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            mViewHolder.ivChose = (ImageView) convertView.findViewById(R.id.ivChose);
            mViewHolder.reLayout = (RelativeLayout) convertView.findViewById(R.id.reLayout);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        //设置值
        mViewHolder.tvDate.setText(mlist.get(position));

        //点击事件
        mViewHolder.reLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row empties the list, and tapping any other row clears it
                // first. So from ["2"], a tap on row 2 gives [] and a tap on row 5 gives ["5"].
                if (mChosedPosition.contains(position + "")) {
                    mChosedPosition.remove(position + "");
                } else {
                    mChosedPosition.clear();
                    mChosedPosition.add(position + "");
                }
                notifyDataSetChanged();
            }
        });

        // The icon is set on every call, because a recycled row may still show the previous
        // position's state.
        if (mChosedPosition.contains(position + "")) {
            mViewHolder.ivChose.setImageResource(R.drawable.eway_checkbox_pressed);
        } else {
            mViewHolder.ivChose.setImageResource(R.drawable.eway_checkbox_normal);
        }
        return convertView;
    }

}
