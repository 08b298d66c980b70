/*
 * Shows one month's orders for a user as read-only rows. Each row shows the day with the 日 suffix,
 * the device name, the repair name and the caller's name. update swaps the whole list and redraws,
 * and rows have no click handling.
 */
package buiness.sliding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import buiness.sliding.model.JobOrderCenterInfoMonth;

import com.calrelio.R;

import java.util.List;

public class UserOrderCenterAdapter extends BaseAdapter{
	private List<JobOrderCenterInfoMonth>listdetail;
	private Context context;
	private LayoutInflater inflater;
	public UserOrderCenterAdapter(Context context,List<JobOrderCenterInfoMonth> listdetail){
		this.context = context;
		this.listdetail = listdetail;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void update(List<JobOrderCenterInfoMonth>listdetail){
		this.listdetail = listdetail;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The list must be non-null. Both the constructor and update store the caller's reference
		// directly.
		return  listdetail.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, and getItemId returns 0. Rows are bound by reading listdetail by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertview == null) {
				mViewHolder = new ViewHolder();
				// Inflated without a parent. The holder is kept in the tag so that recycled rows
				// skip the four findViewById lookups.
				convertview = inflater.inflate(R.layout.eway_data_center_user_month, null);
				mViewHolder.tvDays = (TextView) convertview.findViewById(R.id.tvDays);
				mViewHolder.tvDevice = (TextView) convertview.findViewById(R.id.tvDevice);
				mViewHolder.tvContent = (TextView) convertview.findViewById(R.id.tvContent);
				mViewHolder.tvMan = (TextView) convertview.findViewById(R.id.tvMan);
				convertview.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertview.getTag();
			}

			// A day of 15 shows as "15日". All four fields are set on every bind, so no text is
			// left over from a recycled row.
			mViewHolder.tvDays.setText(listdetail.get(position).getDays()+"日");
			mViewHolder.tvDevice.setText(listdetail.get(position).getDevicename());
			mViewHolder.tvContent.setText(listdetail.get(position).getRepairname());
			mViewHolder.tvMan.setText(listdetail.get(position).getCallmanname());
	return convertview;
	}
    /**
     * Holds the four text views of one row between recycles.
     */
    static class ViewHolder {
    	TextView tvDays;
    	TextView tvContent;
    	TextView tvDevice;
    	TextView tvMan;
	    }

}
