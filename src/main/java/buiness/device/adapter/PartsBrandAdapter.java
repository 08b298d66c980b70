/*
 * Shows part brands as rows with a name and a checkbox, and lets at most one brand be checked at a
 * time. The checked row is kept in isCheckMap, keyed by position. Each checkbox listener writes
 * that map and every bind reads it back, so the box state survives row recycling. Each change
 * calls notifyDataSetChanged() so the other rows redraw unchecked.
 */
package buiness.device.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import buiness.device.model.PartBrandBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

import java.util.HashMap;
import java.util.Map;

public class PartsBrandAdapter extends EWayBaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds at most one entry, position to true, for the checked row; an empty map means nothing
     * is checked.
     */
    Map<Integer, Boolean> isCheckMap = new HashMap<>();

    public PartsBrandAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Zero rows until a list is set.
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

            mViewHolder.partName = (TextView) convertView.findViewById(R.id.tvPartName);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.partName.setText(((PartBrandBean) getItem(position)).getBrand());
        // The position goes into the box's tag before the listener and setChecked run. A listener
        // fired by setChecked on a recycled box then reads the row now bound, not the one the view
        // showed before.
        mViewHolder.checkbox.setTag(position);

        mViewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = Integer.parseInt(buttonView.getTag().toString());
                if (isChecked) {
                    // Clearing first keeps the choice single: with row 2 checked, checking row 5
                    // leaves {5=true}, and the redraw unchecks row 2.
                    isCheckMap.clear();
                    isCheckMap.put(position, isChecked);
                    notifyDataSetChanged();
                    Log.e("tag", "ischeckmap值" + isCheckMap.toString() + "=====chose====" + position);
                } else {
                    // Unchecking drops only this row's entry, which leaves the map empty.
                    isCheckMap.remove(position);
                    notifyDataSetChanged();
                    Log.e("tag", "ischeckmap值" + isCheckMap.toString() + "=====remove====" + position);
                }
            }

        });

        // Rows absent from the map are set unchecked explicitly, because a recycled box may still
        // hold an old checked state.
        if (isCheckMap != null && isCheckMap.containsKey(position)) {
            mViewHolder.checkbox.setChecked(isCheckMap.get(position));
        } else {
            mViewHolder.checkbox.setChecked(false);
        }

        return convertView;
    }

    class ViewHolder {
        public TextView partName;
        public CheckBox checkbox;
    }

}
