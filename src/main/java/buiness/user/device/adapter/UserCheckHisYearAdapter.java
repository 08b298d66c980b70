/*
 * Shows one cell per planned month of a device's check history with finished/total counts,
 * coloured by progress. Tapping a cell turns its plandate month into the first and last dates of
 * that month through TimeUtil and opens UserDeviceCheckHisListFragment for that range and device
 * id. The list and device id are fixed at construction.
 */
package buiness.user.device.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.system.activity.CommonFragmentActivity;
import buiness.user.device.fragment.UserDeviceCheckHisListFragment;
import buiness.user.device.model.UserDeviceCheckHisCountBean;

import com.calrelio.R;

import common.util.TimeUtil;

import java.util.List;

public class UserCheckHisYearAdapter extends BaseAdapter {

    private FragmentActivity context;
    private List<UserDeviceCheckHisCountBean.CountBean> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Passed unchanged to every list screen opened from a cell.
     */
    private String deviceId;

    public UserCheckHisYearAdapter(FragmentActivity context, List<UserDeviceCheckHisCountBean.CountBean> mList, String deviceId) {
        this.context = context;
        this.mList = mList;
        this.deviceId = deviceId;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_adapter_his_checkyear_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.llcontent = (LinearLayout) convertView.findViewById(R.id.llcontent);
            mViewHolder.tvMonth = (TextView) convertView.findViewById(R.id.tvMonth);
            mViewHolder.tvState = (TextView) convertView.findViewById(R.id.tvState);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        int tempfinish = mList.get(position).getFinishcount();
        int tempTotal = mList.get(position).getTotalcount();

        // plandate is expected as year and month joined by "-": the month number comes from the
        // second part, and "-01" is appended to form a date.
        final String tempMonth = mList.get(position).getPlandate();

        String[] tempMonthstr = tempMonth.split("-");
        // Integer.parseInt drops a leading zero, e.g. a second part of "03" shows as "3月".
        mViewHolder.tvMonth.setText(Integer.parseInt(tempMonthstr[1]) + "月");
        mViewHolder.tvState.setText(tempfinish + "/" + tempTotal);
        // Three states: a total of 0 gets the grey page_1 style, finished equal to total gets the
        // green page_2 style, and anything else, e.g. 2/5, gets the orange page_3 style.
        if (tempTotal != 0) {
            if (tempfinish == tempTotal) {
                mViewHolder.llcontent.setBackgroundResource(R.drawable.eway_his_year_new_page_2);
                mViewHolder.tvState.setTextColor(Color.parseColor("#009900"));
            } else {
                mViewHolder.llcontent.setBackgroundResource(R.drawable.eway_his_year_new_page_3);
                mViewHolder.tvState.setTextColor(Color.parseColor("#FF9900"));
            }

        } else {
            mViewHolder.llcontent.setBackgroundResource(R.drawable.eway_his_year_new_page_1);
            mViewHolder.tvState.setTextColor(Color.parseColor("#CCCCCC"));
        }
        // A new listener is set on each bind and captures this row's tempMonth, so recycled cells
        // open their own month.
        mViewHolder.llcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                try {
                    // The bundle is filled and the screen opened only if both TimeUtil calls
                    // return without an exception; otherwise the tap does nothing.
                    String begin = TimeUtil.getMinMonthDate(tempMonth+"-01");
                    String end = TimeUtil.getMaxMonthDate(tempMonth+"-01");
                    bundle.putString("begindate", begin);
                    bundle.putString("enddate", end);
                    bundle.putString("deviceid", deviceId);

                    CommonFragmentActivity.startCommonActivity(context, UserDeviceCheckHisListFragment.class, true, bundle);
                }catch (Exception e){
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        LinearLayout llcontent;
        TextView tvMonth;
        TextView tvState;
    }
}
