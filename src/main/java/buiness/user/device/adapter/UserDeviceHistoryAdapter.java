/*
 * Fills install and repair history rows from the base adapter's data list, reading each entry as a
 * UserDeviceHistoryBean and showing its time, job code and a slash-joined summary line.
 */
package buiness.user.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import buiness.user.device.model.UserDeviceHistoryBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 安装维修档案
 */
public class UserDeviceHistoryAdapter extends EWayBaseAdapter {

	private Context mContext;

	private LayoutInflater mLayoutInflater;

	private DisplayImageOptions mDisplayImageOptions;

	public UserDeviceHistoryAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null data list yields zero rows instead of an error.
		return getDatas() == null ? 0 : getDatas().size();
	}

	@Override
	public Object getItem(int position) {
		// Items are cast to UserDeviceHistoryBean in getView, so the data list must hold only that
		// type.
		return getDatas().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.eway_adapter_user_historydevice, null);
			mViewHolder = new ViewHolder();
			mViewHolder.tvOrderNum = (TextView) convertView.findViewById(R.id.tvOrderNum);
			mViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			mViewHolder.tvLine2 = (TextView) convertView.findViewById(R.id.tvLine2);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.tvTime.setText(((UserDeviceHistoryBean) getItem(position)).getDotime());
		mViewHolder.tvOrderNum.setText(((UserDeviceHistoryBean) getItem(position)).getJobcode());
		// Joins four fields in a fixed order, e.g. "leak/pipe/install/paid"; a null field appears
		// as the text "null" through string concatenation.
		mViewHolder.tvLine2.setText(((UserDeviceHistoryBean) getItem(position)).getTroubledesc() + "/"
				+ ((UserDeviceHistoryBean) getItem(position)).getTroubletypename() + "/"
				+ ((UserDeviceHistoryBean) getItem(position)).getDotype()+ "/"
				+ ((UserDeviceHistoryBean) getItem(position)).getRepairtype());
		return convertView;
	}

	static class ViewHolder {
		public TextView tvOrderNum,tvLine2,tvTime;
	}

}
