/*
 * Lists device type names from DeviceTypeBean entries, reusing a check-detail row layout with its
 * extra section hidden.
 */
package buiness.user.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.system.model.DeviceTypeBean;

import com.calrelio.R;

import java.util.List;

/**
 * 设备类别
 */
public class UserDeviceMajorAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private List<DeviceTypeBean> mList;

	/**
	 * The list is held as passed, not copied, so later changes to it show once the adapter is told
	 * its data changed.
	 */
	public UserDeviceMajorAdapter(Context context, List<DeviceTypeBean> mList) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_checkdetail, null);
			viewHodler = new ViewHodler();
			viewHodler.mTvContentName = (TextView) convertView.findViewById(R.id.tvContentName);
			viewHodler.llayout = (LinearLayout) convertView.findViewById(R.id.llayout);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		// Hidden on every bind, including recycled rows, since only the type name is filled in.
		viewHodler.llayout.setVisibility(View.GONE);

		viewHodler.mTvContentName.setText(mList.get(position).getTypename());
		return convertView;
	}

	static class ViewHodler {
		public TextView mTvContentName;
		public LinearLayout llayout;
	}
}
