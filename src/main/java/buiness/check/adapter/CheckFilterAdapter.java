/*
 * Shows a list of strings as checkable filter rows and keeps at most one row selected per filter
 * mode. Each string is split on "=" and only the text before the first "=" is displayed. The flag
 * field picks which of two position-keyed maps a row click edits and the checkbox reads: "2" uses
 * isCheckMap2 and "3" uses isCheckMap3. A click rebuilds the chosen map and calls
 * notifyDataSetChanged, so getView runs again and redraws every visible checkbox from that map.
 */
package buiness.check.adapter;

import android.content.Context;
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

public class CheckFilterAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<String> mlist;
    /**
     * Selection for flag "2", keyed by adapter position; the click handler keeps it to one entry
     * at most.
     */
    Map<Integer, Boolean> isCheckMap2 = new HashMap<Integer, Boolean>();
    /**
     * Same role as isCheckMap2, used when flag is "3".
     */
    Map<Integer, Boolean> isCheckMap3 = new HashMap<Integer, Boolean>();
    private String flag;
    private Context context;

    public CheckFilterAdapter(Context context, String flag, List<String> mlist) {
        this.flag = flag;
        this.context = context;
        this.mlist = mlist;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mlist != null ? mlist.size() : 0;
    }

    public List<String> getMlist() {
        return mlist;
    }

    public void setMlist(List<String> mlist) {
        // Only swaps the reference, so the ListView redraws only after notifyDataSetChanged.
        // Selections in both maps still point at the old positions.
        this.mlist = mlist;
    }

    public Map<Integer, Boolean> getIsCheckMap2() {
        return isCheckMap2;
    }

    public void setIsCheckMap2(Map<Integer, Boolean> isCheckMap2) {
        this.isCheckMap2 = isCheckMap2;
    }

    public Map<Integer, Boolean> getIsCheckMap3() {
        return isCheckMap3;
    }

    public void setIsCheckMap3(Map<Integer, Boolean> isCheckMap3) {
        this.isCheckMap3 = isCheckMap3;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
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

        // For "Brake=12" element 0 is "Brake"; a string with no "=" is shown whole.
        String typenameOrbrand[] = mlist.get(position).split("=");
        mViewHolder.tvPartTypeOrBrand.setText(typenameOrbrand[0]);

        mViewHolder.relativelayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Single-choice toggle: clicking the selected row empties the map, and clicking
                // any other row replaces the earlier selection with this one.
                if ("2".equals(flag)) {
                    if (isCheckMap2.containsKey(position)) {
                        isCheckMap2.remove(position);
                        isCheckMap2.clear();
                        notifyDataSetChanged();

                    } else {
                        isCheckMap2.clear();
                        isCheckMap2.put(position, true);
                        notifyDataSetChanged();

                    }

                }
                if ("3".equals(flag)) {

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

            }
        });

        // Rows missing from the map get an explicit false, because a recycled convertView can
        // still show the check of the row it held before. With a flag other than "2" or "3"
        // neither branch runs, and the checkbox keeps the state the view already had.
        if ("2".equals(flag)) {
            if (isCheckMap2 != null && isCheckMap2.containsKey(position)) {
                mViewHolder.checkbox.setChecked(isCheckMap2.get(position));
            } else {
                mViewHolder.checkbox.setChecked(false);
            }
        }
        if ("3".equals(flag)) {
            if (isCheckMap3 != null && isCheckMap3.containsKey(position)) {
                mViewHolder.checkbox.setChecked(isCheckMap3.get(position));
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

}
