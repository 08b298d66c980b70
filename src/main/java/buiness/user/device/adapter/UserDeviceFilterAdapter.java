/*
 * Shows filter choices as rows with a checkbox and lets at most one row be checked at a time.
 * Tapping a row toggles it, redraws the list and commits the row's string, or an empty string, to
 * the "UserDeviceFilter" preferences under a key chosen by flag. Checked state lives only in
 * isCheckMap, keyed by position, which getView reads to set each checkbox and which callers can
 * read or swap through its accessors.
 */
package buiness.user.device.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelio.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备筛选列表
 */
public class UserDeviceFilterAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<String> mlist;
	private Context mContext;
	private SharedPreferences mUserDeviceFilter;

	// 用于存放选择状态的map
	Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

	/**
	 * Returns the live map rather than a copy, so a caller that edits it changes which rows are
	 * drawn as checked on the next redraw.
	 */
	public Map<Integer, Boolean> getIsCheckMap() {
		return isCheckMap;
	}

	/**
	 * Listeners already attached read this field when clicked, so a swapped-in map governs both
	 * clicks and the next redraw.
	 */
	public void setIsCheckMap(Map<Integer, Boolean> isCheckMap) {
		this.isCheckMap = isCheckMap;
	}

	private String flag;// 1大类 2小类 3品牌 4标签 5地址

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public List<String> getMlist() {
		return mlist;
	}

	public void setMlist(List<String> mlist) {
		this.mlist = mlist;
	}

	/**
	 * The list is kept as given and is not copied; getCount has no null check, so it must not be
	 * null.
	 */
	public UserDeviceFilterAdapter(Context context, String flag, List<String> list) {
		this.flag = flag;
		this.mlist = list;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
			// The application context keeps this long-lived preference
			// handle from holding the activity.
			mUserDeviceFilter = mContext.getApplicationContext().getSharedPreferences("UserDeviceFilter", Context.MODE_PRIVATE);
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
			convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_filter_list, null);
			mViewHolder = new ViewHolder();
			mViewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.cb);
			mViewHolder.tvPartTypeOrBrand = (TextView) convertView.findViewById(R.id.tvPartTypeOrBrand);
			mViewHolder.relativelayout = (RelativeLayout) convertView.findViewById(R.id.reLayout);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// For flags 1 and 2 every row after the first holds a string like "Pump=7"; only "Pump" is
		// shown, while clicks still store the whole string. A string without "=" is shown whole,
		// since split then returns one element.
		if ("1".equals(flag) || "2".equals(flag)) {
			if (position == 0) {
				mViewHolder.tvPartTypeOrBrand.setText(mlist.get(position));
			} else {
				String[] str = mlist.get(position).split("=");
				mViewHolder.tvPartTypeOrBrand.setText(str[0]);
			}
		} else {
			mViewHolder.tvPartTypeOrBrand.setText(mlist.get(position));
		}

		mViewHolder.checkbox.setTag(position);
		// 整行点击切换选中状态
		mViewHolder.relativelayout.setOnClickListener(new View.OnClickListener() {

			// A fresh listener is attached on every bind so a recycled row acts on its current
			// position, not the one it was first built for.
			@Override
			public void onClick(View v) {
				// 已选中 再次点击取消选中并清空筛选条件
				if (isCheckMap.containsKey(position)) {
					// Clearing the whole map leaves no row checked, and the key for this flag is
					// emptied; flags other than 1 to 5 change nothing in the preferences.
					isCheckMap.remove(position);
					isCheckMap.clear();
					notifyDataSetChanged();
					if ("1".equals(flag)) {
						mUserDeviceFilter.edit().putString("BigTypeFilter","").commit();
					}
					if ("2".equals(flag)) {
						mUserDeviceFilter.edit().putString("SmallTypeFilter","").commit();
					}
					if ("3".equals(flag)) {
						mUserDeviceFilter.edit().putString("BrandFilter","").commit();
					}
					if ("4".equals(flag)) {
						mUserDeviceFilter.edit().putString("LabelFilter","").commit();
					}
					if ("5".equals(flag)) {
						mUserDeviceFilter.edit().putString("AddrFilter","").commit();
					}
				} else {// 未选中 点击后存入
					// Clearing before putting keeps the selection single: with row 2 checked,
					// tapping row 4 leaves {4=true} and row 2 redraws unchecked.
					isCheckMap.clear();
					isCheckMap.put(position, true);
					notifyDataSetChanged();

					// Row 0 stores an empty string, the same as deselecting, while other rows
					// store their full list string.
					if ("1".equals(flag)) {
						if (position == 0) {
							mUserDeviceFilter.edit().putString("BigTypeFilter","").commit();
						} else {
							mUserDeviceFilter.edit().putString("BigTypeFilter",mlist.get(position)).commit();
						}
					}
					if ("2".equals(flag)) {
						if (position == 0) {
							mUserDeviceFilter.edit().putString("SmallTypeFilter","").commit();
						} else {
							mUserDeviceFilter.edit().putString("SmallTypeFilter",mlist.get(position)).commit();
						}
					}
					if ("3".equals(flag)) {
						if (position == 0) {
							mUserDeviceFilter.edit().putString("BrandFilter","").commit();
						} else {
							mUserDeviceFilter.edit().putString("BrandFilter",mlist.get(position)).commit();
						}
					}
					if ("4".equals(flag)) {
						if (position == 0) {
							mUserDeviceFilter.edit().putString("LabelFilter","").commit();
						} else {
							mUserDeviceFilter.edit().putString("LabelFilter",mlist.get(position)).commit();
						}
					}
					if ("5".equals(flag)) {
						if (position == 0) {
							mUserDeviceFilter.edit().putString("AddrFilter","").commit();
						} else {
							mUserDeviceFilter.edit().putString("AddrFilter",mlist.get(position)).commit();
						}
					}
				}
			}
		});

		// Each bind sets the checkbox from the map, so a reused row never keeps the check of the
		// row it showed before.
		if (isCheckMap != null && isCheckMap.containsKey(position)) {
			mViewHolder.checkbox.setChecked(isCheckMap.get(position));
		} else {
			mViewHolder.checkbox.setChecked(false);
		}

		return convertView;
	}

	static class ViewHolder {
		public CheckBox checkbox;
		public TextView tvPartTypeOrBrand;
		public RelativeLayout relativelayout;
	}
}
