/*
 * Offers a single-choice list of feedback operations, where each row shows an operation type and a
 * checkbox. Tapping a row selects it, or clears the selection if that row was already selected.
 * The choice is kept in isCheckMap, keyed by position, and mirrored to the "ReBackBox" preferences
 * under "operid" as the chosen operation id. After each tap, notifyDataSetChanged redraws every
 * checkbox from the map.
 */
package buiness.sliding.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.sliding.model.RebackBean;

import com.calrelio.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RebackDetailAdapter extends BaseAdapter {
	private List<RebackBean> RebackListBean;
	private LayoutInflater inflater;
	private Context context;

	public RebackDetailAdapter(Context context, List<RebackBean> RebackListBean) {
		this.context = context;
		this.RebackListBean = RebackListBean;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Opened once from the application context as a private preferences file that is shared
		// across the app.
		ReBackBox = context.getApplicationContext().getSharedPreferences("ReBackBox", Context.MODE_PRIVATE);
	}

	public void update(List<RebackBean> RebackListBean) {
		this.RebackListBean = RebackListBean;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return RebackListBean.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds at most one entry, because every tap clears the map before adding to it. update leaves
	 * the map untouched, so a selection stays on the same position even when the list changes.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
	private SharedPreferences ReBackBox;
	
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertview == null) {
			mViewHolder = new ViewHolder();
			convertview = inflater.inflate(
					R.layout.eway_adapter_reback_detaillist, null);
			mViewHolder.tvPartTypeOrBrand = (TextView) convertview
					.findViewById(R.id.tvPartTypeOrBrand);
			mViewHolder.reLayout = (RelativeLayout) convertview
					.findViewById(R.id.reLayout);
			
			mViewHolder.cb = (CheckBox) convertview
					.findViewById(R.id.cb);
			
			convertview.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertview.getTag();
		}

		mViewHolder.tvPartTypeOrBrand.setText(RebackListBean.get(position).getOpertype());

		mViewHolder.reLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Example: tapping row 2 gives {2=true} and writes row 2's operid. Tapping row 2
				// again empties the map and writes "" to operid.
				if (isCheckMap.containsKey(position)) {
					isCheckMap.remove(position);
					isCheckMap.clear();
					notifyDataSetChanged();
					// commit writes to storage synchronously before the tap handler returns.
					ReBackBox.edit().putString("operid", "").commit();
				}else {
					// Clearing first keeps the choice single. For example, tapping row 5 while row
					// 2 is selected leaves only {5=true}.
					isCheckMap.clear();
					isCheckMap.put(position, true);
					notifyDataSetChanged();
					ReBackBox.edit().putString("operid", RebackListBean.get(position).getOperid()).commit();
				}
			}
		});
		
		// The checkbox is always set explicitly, because a recycled row may still carry the check
		// state of the item it showed before.
		if (isCheckMap != null && isCheckMap.containsKey(position)) {
			mViewHolder.cb.setChecked(isCheckMap.get(position));
		}else {
			mViewHolder.cb.setChecked(false);
		}

		return convertview;
	}

	static class ViewHolder {
		TextView tvPartTypeOrBrand;
		RelativeLayout reLayout;
		CheckBox cb;
	}

}
