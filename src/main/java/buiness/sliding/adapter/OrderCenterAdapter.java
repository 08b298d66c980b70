/*
 * Lists order statistics in one of two modes, chosen by the constructor. Yearly mode shows one
 * JobOrderCenterInfo row per month, and tapping a row opens OrderCenterActivityMonth for that
 * month and year. Daily mode shows one JobOrderCenterInfoMonth row per day. The flag field decides
 * which list getCount and getView read. Each constructor sets only the list that matches its mode,
 * and update or update2 replace that list and redraw.
 */
package buiness.sliding.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import buiness.sliding.activity.OrderCenterActivityMonth;
import buiness.sliding.model.JobOrderCenterInfo;
import buiness.sliding.model.JobOrderCenterInfoMonth;

import com.calrelio.R;

import java.util.List;

public class OrderCenterAdapter extends BaseAdapter{
	private List<JobOrderCenterInfo>list;
	private List<JobOrderCenterInfoMonth>listdetail;
	private Context context;
	/**
	 * When false, the adapter is in yearly mode and reads list. When true, it is in daily mode and
	 * reads listdetail. Only the three-argument constructor sets it.
	 */
	private boolean flag = false;
	LayoutInflater inflater;
	public OrderCenterAdapter(Context context,List<JobOrderCenterInfo>list){
		this.list = list;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Pass true for flag. With false, getCount and getView read list, which this constructor
	 * leaves unset.
	 */
	public OrderCenterAdapter(Context context,List<JobOrderCenterInfoMonth>list,boolean flag){
		this.listdetail = list;
		this.context = context;
		this.flag = flag;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Only has an effect in yearly mode; update2 is the daily-mode counterpart.
	 */
	public void update(List<JobOrderCenterInfo>list){
		this.list = list;
		notifyDataSetChanged();
	}
	public void update2(List<JobOrderCenterInfoMonth>list){
		this.listdetail = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Returns the size of whichever list matches the mode, so an empty list shows no rows.
		return !flag ? list.size():listdetail.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0. Rows are bound by reading the lists
		// directly by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		if(!flag){
			ViewHolder mViewHolder;
			if (convertview == null) {
				mViewHolder = new ViewHolder();
				convertview = inflater.inflate(R.layout.eway_data_center_year, null);
				mViewHolder.tvMonth = (TextView) convertview.findViewById(R.id.tvMonth);
				mViewHolder.tvOrder = (TextView) convertview.findViewById(R.id.tvOrder);
				mViewHolder.tvRepairTime = (TextView) convertview.findViewById(R.id.tvRepairTime);
				convertview.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertview.getTag();
			}

			// Appends the month suffix 月, so a month of 3 shows as "3月".
			mViewHolder.tvMonth.setText(list.get(position).getMonths()+"月");
			mViewHolder.tvOrder.setText(list.get(position)
					.getJobcount());
			mViewHolder.tvRepairTime.setText(list.get(position)
					.getWorkhours());
			
			// A new listener is set on every bind so that it captures the current position. A
			// recycled row therefore opens the month it now shows, passing month, year and
			// isSwipeBack as extras.
			convertview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.putExtra("month", list.get(position).getMonths());
					intent.putExtra("year", list.get(position).getYears());
					intent.putExtra("isSwipeBack", true);
					intent.setClass(context, OrderCenterActivityMonth.class);
					OrderCenterAdapter.this.context.startActivity(intent);
				}
			});
		}else{
			ViewHolder mViewHolder;
			if (convertview == null) {
				mViewHolder = new ViewHolder();
				// The daily layout reuses the yearly holder's view ids. Because one adapter never
				// switches mode, a recycled row always comes from the same layout.
				convertview = inflater.inflate(R.layout.eway_data_center_month, null);
				mViewHolder.tvMonth = (TextView) convertview.findViewById(R.id.tvMonth);
				mViewHolder.tvOrder = (TextView) convertview.findViewById(R.id.tvOrder);
				mViewHolder.tvRepairTime = (TextView) convertview.findViewById(R.id.tvRepairTime);
				convertview.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertview.getTag();
			}

			// Appends the day suffix 日. In this mode tvOrder shows the netpoint value, and no
			// click listener is attached.
			mViewHolder.tvMonth.setText(listdetail.get(position).getDays()+"日");
			mViewHolder.tvOrder.setText(listdetail.get(position).getNetpoint());
			mViewHolder.tvRepairTime.setText(listdetail.get(position).getWorkhours());
			
		}
		
	return convertview;
	}
    static class ViewHolder {
    	TextView tvMonth;
    	TextView tvOrder;
    	TextView tvRepairTime;
	    }

}
