/*
 * Binds a list of confirm-type options to rows that show each option's name. A tap on a row posts
 * an OnEventChosedConfirmType event on the ManagedEventBus, carrying that option's value. Whoever
 * listens on the bus decides what the choice means, and the adapter keeps no selection state of
 * its own.
 */
package buiness.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.repair.model.callback.OnEventChosedConfirmType;
import buiness.user.device.model.UserCousomConfirmTypeBean;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.util.List;

/**
 * 选择 确认结果 Adapter
 */
public class ConfirmTypeChoseAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Kept as the same list object the caller passed in, so a caller that changes it must notify
     * the adapter itself; it must not be null, since getCount reads its size directly.
     */
    private List<UserCousomConfirmTypeBean.OpjsonBean> mlist;

    public ConfirmTypeChoseAdapter(Context context, List<UserCousomConfirmTypeBean.OpjsonBean> mList) {
        this.mlist = mList;
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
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
        // Row views are recycled: a holder is created and tagged once per inflated view, and later
        // binds read it back from the tag instead of repeating findViewById.
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_confirmtype_chose_type, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            mViewHolder.ivChose = (ImageView) convertView.findViewById(R.id.ivChose);
            mViewHolder.reLayout = (RelativeLayout) convertView.findViewById(R.id.reLayout);
            mViewHolder.viewDevide = convertView.findViewById(R.id.viewDevide);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.tvDate.setText(mlist.get(position).getName());

        // A new listener replaces the old one on every bind, so a recycled row always posts the
        // value of the position it currently shows, not the one it was inflated for.
        mViewHolder.reLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagedEventBus.getInstance().post(new OnEventChosedConfirmType(mlist.get(position).getValue()));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView tvDate;
        public ImageView ivChose;
        public RelativeLayout reLayout;
        public View viewDevide;
    }


}
