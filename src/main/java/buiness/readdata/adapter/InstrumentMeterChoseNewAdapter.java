/*
 * Backs a list view of text rows where tapping a row selects it and announces the choice on
 * ManagedEventBus instead of redrawing. getView inflates or reuses a row, fills its text, hides
 * the checkbox icon, shows a divider under every row but the last and installs a click handler.
 * The handler replaces the selection with the tapped position and then posts an
 * InstrumentCountChosedEvent carrying the constructor's flag and type. A subscriber can use these
 * to tell which list fired and read the position through getmChosedPosition.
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

import buiness.readdata.bean.InstrumentCountChosedEvent;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能 : 进入下一页面状态值适配器 <br/>
 */
public class InstrumentMeterChoseNewAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<String> mlist;
    private Context context;
    /**
     * Starts empty and holds at most one position string after any click, since each click clears
     * it before adding.
     */
    private List<String> mChosedPosition = new ArrayList<>();
    private int mFlag;
    private String type;

    public List<String> getmChosedPosition() {
        return mChosedPosition;
    }

    //缓存类
    static class ViewHolder {
        public RelativeLayout reLayout; //增加选择区域
        public TextView tvDate; //日期内容
        public ImageView ivChose;//是否选中
        public View viewDevide;//分割线
    }

    public InstrumentMeterChoseNewAdapter(Context context, List<String> list, int flag, String type) {
        this.mlist = list;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mFlag = flag;
        this.type = type;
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
            mViewHolder.viewDevide = convertView.findViewById(R.id.viewDevide);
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
                // The list is updated before the post, so it already holds the new position when
                // the event goes out; tapping the same row twice posts twice.
                mChosedPosition.clear();
                mChosedPosition.add(position + "");
                ManagedEventBus.getInstance().post(new InstrumentCountChosedEvent(mFlag, type));
            }
        });

        // Only the final row loses its divider: with four items, position 3 hides it and 0 to 2
        // show it. Reused views need the explicit VISIBLE branch.
        if (position == (mlist.size() - 1)) {
            mViewHolder.viewDevide.setVisibility(View.GONE);
        } else {
            mViewHolder.viewDevide.setVisibility(View.VISIBLE);
        }
        mViewHolder.ivChose.setVisibility(View.GONE);
        return convertView;
    }

}
