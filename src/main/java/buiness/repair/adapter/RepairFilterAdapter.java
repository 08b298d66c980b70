/*
 * Lists work-order filter options, each string in "label=id" form, with a checkbox per row. flag
 * chooses which of two selection maps the rows read and write: "3" uses isCheckMap3 and "4" uses
 * isCheckMap4. Tapping a row toggles it as a single choice: a checked row becomes unchecked, any
 * other row becomes the only checked one, and the list redraws. Callers read the chosen position
 * through the map getters or preset it through the setters.
 */
package buiness.repair.adapter;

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

/**
 * 工单筛选 适配器
 */
public class RepairFilterAdapter extends BaseAdapter {
    private List<String> mlist;
    private LayoutInflater mLayoutInflater;
    private String flag;
    /**
     * Maps a row position to true when checked; the click logic keeps at most one entry in each
     * map.
     */
    Map<Integer,Boolean> isCheckMap3 = new HashMap<Integer,Boolean>();
    Map<Integer,Boolean> isCheckMap4 = new HashMap<Integer,Boolean>();

    public RepairFilterAdapter(Context context, String flag, List<String> mList) {
        this.flag = flag;
        mlist = mList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public Map<Integer, Boolean> getIsCheckMap3() {
        return isCheckMap3;
    }

    /**
     * The adapter then reads and writes the given map object itself, so the caller sees later taps
     * in it.
     */
    public void setIsCheckMap3(Map<Integer, Boolean> isCheckMap3) {
        this.isCheckMap3 = isCheckMap3;
    }

    public Map<Integer, Boolean> getIsCheckMap4() {
        return isCheckMap4;
    }

    public void setIsCheckMap4(Map<Integer, Boolean> isCheckMap4) {
        this.isCheckMap4 = isCheckMap4;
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
            mViewHolder.relativelayout=(RelativeLayout)convertView.findViewById(R.id.reLayout);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the part before the first "=" is shown. A string with no "=" is shown whole, since
        // split then returns a single element.
        String[] str = mlist.get(position).split("=");
        mViewHolder.tvPartTypeOrBrand.setText(str[0]);//还有种类的ID str[1]没用到，备用

        mViewHolder.checkbox.setTag(position);//显示选中位置

        //整个条目项都可以点击，条目点击监听
        mViewHolder.relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //服务类型
                if ("3".equals(flag)) {
                    // Tapping the checked row empties the map, so nothing stays selected. Tapping
                    // another row clears the map before adding that row, so at most one position
                    // is selected. notifyDataSetChanged re-runs getView so every visible checkbox
                    // follows the map.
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
                //工单状态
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

        // Checked state is set on every bind because a recycled row keeps the checkbox state of
        // the position it last showed. With a flag other than "3" or "4", neither branch runs and
        // that old state remains.
        if ("3".equals(flag)) {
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

    /**
     * @return 返回今天是这一周的第几天；一周从周日开始时，周一为1，周日为7
     */
    private String initTodayDate() {
        boolean isFirstSunday = false;
        Calendar now = Calendar.getInstance();
        //判断周的第一天是否为周日，是则为true
        if (now.getFirstDayOfWeek() == Calendar.SUNDAY) {
            isFirstSunday = true;
        }
        //获取今天是一周中第几天
        int weekDay = now.get(Calendar.DAY_OF_WEEK);
        //若一周第一天为星期天，则-1
        if (isFirstSunday) {
            weekDay = weekDay - 1;
            // The shift turns Sunday into 0, which is mapped to 7.
            if (weekDay == 0) {
                weekDay = 7;
            }
        }
        return weekDay + "";
    }

    static class ViewHolder {
        public CheckBox checkbox;
        public TextView tvPartTypeOrBrand;
        public RelativeLayout relativelayout;
    }
}
