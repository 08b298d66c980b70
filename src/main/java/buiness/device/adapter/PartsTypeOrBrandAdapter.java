/*
 * Shows either part types or brands, chosen by flag, as rows with a checkbox, and turns a tap on a
 * row into a single-choice filter. The selection lives in isCheckMap, keyed by position, and is
 * mirrored into the private "PartFilter" shared preferences under a key picked by the flag, so the
 * chosen value outlives this adapter. Each tap changes the map, saves the preference and calls
 * notifyDataSetChanged(), and the next bind sets every checkbox from the map. getIsCheckMap and
 * setIsCheckMap let callers read or replace the selection.
 */
package buiness.device.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.device.model.PartType0rBrandBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

import java.util.HashMap;
import java.util.Map;

public class PartsTypeOrBrandAdapter extends EWayBaseAdapter {
    private Context mContext;
    private String flag;
    private LayoutInflater mLayoutInflater;
    /**
     * Maps the selected row's position to true and holds at most one entry, since selecting a row
     * clears the map first.
     */
    Map<Integer, Boolean> isCheckMap = new HashMap<>();
    private SharedPreferences partFilter;

    public PartsTypeOrBrandAdapter(Context context, String flag) {
        this.flag = flag;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        // Opened once here and reused on every tap; the keys written are Type, Brand and Major.
        partFilter = mContext.getSharedPreferences("PartFilter", Context.MODE_PRIVATE);
    }

    /**
     * Returns the flag string, not a boolean: "1", "2" and "3" are the values getView acts on.
     */
    public String isFlag() {
        return flag;
    }

    public Map<Integer, Boolean> getIsCheckMap() {
        return isCheckMap;
    }

    /**
     * Replaces the live selection map; the next notifyDataSetChanged() redraws the boxes from it.
     */
    public void setIsCheckMap(Map<Integer, Boolean> isCheckMap) {
        this.isCheckMap = isCheckMap;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return getDatas() == null ? 0 : getDatas().size();
    }

    @Override
    public Object getItem(int position) {
        return getDatas().get(position);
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

        // Flags "1" and "3" label the row with the type name, "2" with the brand; any other flag
        // sets no text.
        if ("1".equals(flag)) {
            mViewHolder.tvPartTypeOrBrand.setText(((PartType0rBrandBean) getItem(position)).getPtypename());
        } else if ("2".equals(flag)) {
            mViewHolder.tvPartTypeOrBrand.setText(((PartType0rBrandBean) getItem(position)).getBrand());
        } else if ("3".equals(flag)) {
            mViewHolder.tvPartTypeOrBrand.setText(((PartType0rBrandBean) getItem(position)).getPtypename());
        }

        mViewHolder.checkbox.setTag(position);

        // A new listener is set on every bind and captures this call's position, so a tap on a
        // recycled row acts on the row it now shows.
        mViewHolder.relativelayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the selected row deselects it: the map ends empty and the flag's key is
                // saved as an empty string.
                if (isCheckMap.containsKey(position)) {
                    isCheckMap.remove(position);
                    isCheckMap.clear();
                    notifyDataSetChanged();
                    if ("1".equals(flag)) {
                        // commit() writes synchronously, so the value is stored before the click
                        // handler returns.
                        partFilter.edit().putString("Type", "").commit();
                    } else if ("2".equals(flag)) {
                        partFilter.edit().putString("Brand", "").commit();
                    } else if ("3".equals(flag)) {
                        partFilter.edit().putString("Major", "").commit();
                    }

                } else {
                    // A tap on any other row makes it the only selection, e.g. with row 1 selected
                    // under flag "2", tapping row 4 leaves {4=true} and saves row 4's brand under
                    // Brand.
                    isCheckMap.clear();
                    isCheckMap.put(position, true);
                    notifyDataSetChanged();
                    if ("1".equals(flag)) {
                        partFilter.edit().putString("Type", ((PartType0rBrandBean) getItem(position)).getPtypename()).commit();
                    } else if ("2".equals(flag)) {
                        partFilter.edit().putString("Brand", ((PartType0rBrandBean) getItem(position)).getBrand()).commit();
                    } else if ("3".equals(flag)) {
                        // Under flag "3", the Major key receives the item's brand value.
                        partFilter.edit().putString("Major", ((PartType0rBrandBean) getItem(position)).getBrand()).commit();
                    }
                }

            }
        });

        // The checkbox only mirrors the map: it is set on every bind and unchecked for rows not in
        // the map, so recycled rows show no stale check.
        if (isCheckMap != null && isCheckMap.containsKey(position)) {
            mViewHolder.checkbox.setChecked(isCheckMap.get(position));
        } else {
            mViewHolder.checkbox.setChecked(false);
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView tvPartTypeOrBrand;
        public CheckBox checkbox;
        public RelativeLayout relativelayout;
    }

}
