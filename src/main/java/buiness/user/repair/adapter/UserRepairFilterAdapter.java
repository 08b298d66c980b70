/*
 * Adapter for a filter list whose mode is set by flag: "3" and "4" each keep their own selection
 * map, isCheckMap3 or isCheckMap4. Each item is a string, and only its text before the first '='
 * is displayed. A row click toggles that row in the active map as a single choice, so the map
 * holds at most one entry, then redraws the list, and each row's checkbox is set from the map.
 * Callers can read or replace either map, the flag and the list through the accessors.
 */
package buiness.user.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelio.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRepairFilterAdapter extends BaseAdapter{

	private LayoutInflater mLayoutInflater;
	/**
	 * Keys are row positions; a present key marks the row as chosen, and its Boolean value sets
	 * the checkbox.
	 */
	Map<Integer, Boolean> isCheckMap3 = new HashMap<Integer, Boolean>();
	Map<Integer, Boolean> isCheckMap4 = new HashMap<Integer, Boolean>();
	private String flag;
	private List<String> mlist;

	public Map<Integer, Boolean> getIsCheckMap3() {
		return isCheckMap3;
	}

	public void setIsCheckMap3(Map<Integer, Boolean> isCheckMap3) {
		this.isCheckMap3 = isCheckMap3;
	}

	public Map<Integer, Boolean> getIsCheckMap4() {
		return isCheckMap4;
	}

	public void setIsCheckMap4(Map<Integer, Boolean> isCheckMap4) {
		this.isCheckMap4 = isCheckMap4;
	}

	public UserRepairFilterAdapter(Context context, String flag, List<String> mlist) {
		this.flag=flag;
		this.mlist=mlist;
		mLayoutInflater = LayoutInflater.from(context);
	}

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

	@Override
	public int getCount() {
		// mlist must be non-null, since its size is read without a null check.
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
		ViewHolder mViewHolder = null;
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

		if("3".equals(flag)) {
			// E.g. "Steel=07" shows "Steel"; an item with no '=' is shown whole.
			String[] str = mlist.get(position).split("=");
			mViewHolder.tvPartTypeOrBrand.setText(str[0]);
		}
		if("4".equals(flag)) {
			String[] str = mlist.get(position).split("=");
			mViewHolder.tvPartTypeOrBrand.setText(str[0]);
		}

		mViewHolder.checkbox.setTag(position);
		mViewHolder.relativelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("3".equals(flag)) {
					// Clicking the chosen row empties the map so nothing is chosen, while clicking
					// another row replaces the choice: with row 1 chosen, clicking row 4 leaves
					// only key 4.
					if (isCheckMap3.containsKey(position)) {
						isCheckMap3.remove(position);
						isCheckMap3.clear();
						notifyDataSetChanged();
					} else {
						isCheckMap3.clear();
						isCheckMap3.put(position, true);
						notifyDataSetChanged();
					}
				}

				if ("4".equals(flag)) {
					if (isCheckMap4.containsKey(position)) {
						isCheckMap4.remove(position);
						isCheckMap4.clear();
						notifyDataSetChanged();
					} else {
						isCheckMap4.clear();
						isCheckMap4.put(position, true);
						notifyDataSetChanged();
					}
				}
			}
		});
		if("3".equals(flag)){
			if (isCheckMap3 != null && isCheckMap3.containsKey(position)) {
				mViewHolder.checkbox.setChecked(isCheckMap3.get(position));
			} else {
				mViewHolder.checkbox.setChecked(false);
			}
		}
		if ("4".equals(flag)) {
			if (isCheckMap4 != null && isCheckMap4.containsKey(position)) {
				mViewHolder.checkbox.setChecked(isCheckMap4.get(position));
			} else {
				mViewHolder.checkbox.setChecked(false);
			}
		}
		return convertView;
	}
	
	static class ViewHolder {
		public CheckBox checkbox;
		public TextView tvPartTypeOrBrand;
		public RelativeLayout relativelayout;
	}

	/**得到是一周的第几天
	 */
	private String initTodayDate(){
		Calendar a=Calendar.getInstance();
		int dayWeekFlag=0;
		//一周第一天是否为星期天
		if(a.getFirstDayOfWeek()==Calendar.SUNDAY)
		{
			dayWeekFlag=1;
		}

		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7. When the week starts on Sunday the value
		// is shifted down by one, so Monday gives "1" and Sunday, 0 after the shift, gives "7";
		// when the week starts on another day the raw value is returned, so Monday gives "2" and
		// Sunday "1".
		int dayOfWeek=a.get(Calendar.DAY_OF_WEEK);
		if(dayWeekFlag !=0){
			dayOfWeek=dayOfWeek-1;
		}
		if(dayOfWeek==0)
			dayOfWeek=7;
		return ""+dayOfWeek;
	}
}
