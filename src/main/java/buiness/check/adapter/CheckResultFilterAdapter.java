/*
 * Lists device types as single-choice filter rows and saves the chosen type to the
 * "CheckOrderResultFilter" preferences under the key "isCheck". getView shows each bean's
 * devicetypename and attaches a click handler. The handler edits isCheckMap, calls
 * notifyDataSetChanged so every visible checkbox is redrawn from the map, and then commits the new
 * value. Deselecting a row or selecting position 0 stores an empty string, and selecting any other
 * row stores that row's devicetypeid.
 */
package buiness.check.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.check.model.bean.CheckDevicetypeBean;

import com.calrelio.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckResultFilterAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<CheckDevicetypeBean> mList = null;// 设备列表
    private List<String> mlist;
    /**
     * Selection keyed by adapter position; clicks leave at most one entry. After setIsCheckMap
     * replaces it, getView reads the new map.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
    private String flag;
    private Context context;
    private List<String> checkTypeCode;
    /**
     * Obtained once in the constructor from the application context; each click commits to it
     * synchronously.
     */
    private SharedPreferences chekcResultFilter;

    public CheckResultFilterAdapter(Context context, List<CheckDevicetypeBean> mList) {
        this.context = context;
        this.mList = mList;
        mLayoutInflater = LayoutInflater.from(context);
        chekcResultFilter = context.getApplicationContext().getSharedPreferences("CheckOrderResultFilter", Context.MODE_PRIVATE);
    }

    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    public List<CheckDevicetypeBean> getmList() {
        return mList;
    }

    public void setmList(List<CheckDevicetypeBean> mList) {
        // Replaces only the reference; selected positions in isCheckMap are not adjusted to the
        // new list.
        this.mList = mList;
    }

    public List<String> getCheckTypeCode() {
        return checkTypeCode;
    }

    public void setCheckTypeCode(List<String> checkTypeCode) {
        this.checkTypeCode = checkTypeCode;
    }

    public Map<Integer, Boolean> getIsCheckMap() {
        return isCheckMap;
    }

    public void setIsCheckMap(Map<Integer, Boolean> isCheckMap) {
        this.isCheckMap = isCheckMap;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void update(List<String> mlist) {
        this.mlist = mlist;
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

        // getCount returns 0 for a null mList, so this line is reached only with a non-null list.
        mViewHolder.tvPartTypeOrBrand.setText(mList.get(position).getDevicetypename());
        mViewHolder.relativelayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clicking the checked row clears the selection, and clicking another row makes it
                // the only checked one.
                if (isCheckMap.containsKey(position)) {
                    isCheckMap.remove(position);
                    isCheckMap.clear();
                    notifyDataSetChanged();
                    chekcResultFilter.edit().putString("isCheck", "").commit();
                } else {
                    isCheckMap.clear();
                    isCheckMap.put(position, true);
                    notifyDataSetChanged();
                    // Position 0 saves the same empty value as deselection, although its checkbox
                    // still shows as checked.
                    if (position == 0) {
                        chekcResultFilter.edit().putString("isCheck", "").commit();
                    } else {
                        chekcResultFilter.edit().putString("isCheck", mList.get(position).getDevicetypeid()).commit();
                    }

                }

            }
        });

        // An explicit false for rows not in the map clears checks left on recycled views.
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
