/*
 * Lists one device's check-history records, each an OpjsonBean from the base data list, showing
 * the check number, planned date and done date. A record whose recordflag equals "2010" also shows
 * its exception, normal and total counts. Tapping the counts area opens
 * UserCheckDeviceHisRiskDetailFragment with this adapter's device id and the record's check id.
 * Tapping the row flips the bean's mFlag and re-binds through notifyDataSetChanged, which expands
 * or collapses a list of DeviceCheckHisPartsView built from the record's parts. The expanded state
 * lives in the beans rather than the views, so it survives row recycling; records with any other
 * flag hide the counts and details.
 */
package buiness.user.device.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.system.activity.CommonFragmentActivity;
import buiness.user.device.fragment.UserCheckDeviceHisRiskDetailFragment;
import buiness.user.device.model.UserDeviceCheckHisListBean;
import buiness.user.device.view.DeviceCheckHisPartsView;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

public class UserDeviceCheckHisListAdapter extends EWayBaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Kept as a FragmentActivity because startCommonActivity receives it and each parts view is
     * built with it.
     */
    private FragmentActivity mContext;
    /**
     * The same device id goes into every detail screen opened from this adapter; only the check id
     * differs per row.
     */
    private String mDeviceId;

    public UserDeviceCheckHisListAdapter(FragmentActivity mContext, String mDeviceId) {
        super();
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mDeviceId = mDeviceId;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_adapter_device_check_list_item, null);
            viewHodler = new ViewHolder();
            viewHodler.tvOrderNum = (TextView) convertView.findViewById(R.id.tvOrderNum);
            viewHodler.tvPlanTime = (TextView) convertView.findViewById(R.id.tvPlanTime);
            viewHodler.tvCheckTime = (TextView) convertView.findViewById(R.id.tvCheckTime);
            viewHodler.tvProject1 = (TextView) convertView.findViewById(R.id.tvProject1);
            viewHodler.tvProject2 = (TextView) convertView.findViewById(R.id.tvProject2);
            viewHodler.tvProject3 = (TextView) convertView.findViewById(R.id.tvProject3);
            viewHodler.rlProjectNum = (RelativeLayout) convertView.findViewById(R.id.rlProjectNum);
            viewHodler.llNumShow = (LinearLayout) convertView.findViewById(R.id.llNumShow);
            viewHodler.llDetail = (LinearLayout) convertView.findViewById(R.id.llDetail);
            viewHodler.imgFlag = (ImageView) convertView.findViewById(R.id.imgFlag);
            viewHodler.ivHintArrow = (ImageView) convertView.findViewById(R.id.ivHintArrow);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        // The bean is final so the listeners created below capture this row's record. Because the
        // listeners are replaced on each bind, a recycled row never acts on the record it showed
        // before.
        final UserDeviceCheckHisListBean.OpjsonBean tempbean = (UserDeviceCheckHisListBean.OpjsonBean) getDatas().get(position);
        viewHodler.tvOrderNum.setText(tempbean.getCheckno());
        viewHodler.tvPlanTime.setText(tempbean.getPlandate());
        viewHodler.tvCheckTime.setText(tempbean.getDodate());
        String flag = tempbean.getRecordflag();

        if ("2010".equals(flag)) {
            viewHodler.imgFlag.setBackgroundResource(R.drawable.eway_state_icon_11);
            viewHodler.llNumShow.setVisibility(View.VISIBLE);

            // Appending "" turns each count into a String before it reaches setText, whatever
            // numeric type the getters return.
            viewHodler.tvProject1.setText(tempbean.getExceptioncount() + "");
            viewHodler.tvProject2.setText(tempbean.getNormalcount() + "");
            viewHodler.tvProject3.setText(tempbean.getTotalcount() + "");

            viewHodler.rlProjectNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The detail fragment receives its arguments under the keys "deviceid" and
                    // "checkid" in this Bundle.
                    bundle.putString("deviceid", mDeviceId);
                    bundle.putString("checkid", tempbean.getCheckid());
                    CommonFragmentActivity.startCommonActivity(mContext, UserCheckDeviceHisRiskDetailFragment.class, true, bundle);
                }
            });

            // A collapsed record hides the detail area and shows the right-pointing arrow.
            if (!tempbean.ismFlag()) {
                viewHodler.llDetail.setVisibility(View.GONE);
                viewHodler.ivHintArrow.setImageResource(R.drawable.eway_icon_right_arrow_checkhis);
            } else {
                viewHodler.llDetail.setVisibility(View.VISIBLE);
                viewHodler.ivHintArrow.setImageResource(R.drawable.eway_icon_right_arrow_checkhis_down);
                // The parts views are rebuilt from the bean on every bind. Clearing them first
                // stops a recycled or re-bound row from stacking duplicate parts.
                viewHodler.llDetail.removeAllViews();
                // A null or empty parts list leaves the expanded area visible but empty.
                if (tempbean.getParts() != null && tempbean.getParts().size() > 0) {
                    for (int i = 0; i < tempbean.getParts().size(); i++) {
                        DeviceCheckHisPartsView tempview = new DeviceCheckHisPartsView(mContext,
                                tempbean.getParts().get(i));
                        viewHodler.llDetail.addView(tempview);
                    }
                }

            }

            // Tapping the item toggles the expanded parts list
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener only flips the flag. The notifyDataSetChanged call then runs
                    // getView again, which reads mFlag and redraws the arrow and detail area.
                    if (tempbean.ismFlag()) {
                        tempbean.setmFlag(false);
                    } else {
                        tempbean.setmFlag(true);
                    }
                    notifyDataSetChanged();
                }
            });

        } else {
            // Rows without the "2010" flag show no counts or details and use the other state icon.
            viewHodler.llNumShow.setVisibility(View.GONE);
            viewHodler.llDetail.setVisibility(View.GONE);
            viewHodler.imgFlag.setBackgroundResource(R.drawable.eway_state_icon_12);
            // Clearing the row listener stops a view recycled from a "2010" row from toggling a
            // record that is no longer shown.
            convertView.setOnClickListener(null);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvOrderNum;
        TextView tvPlanTime;
        TextView tvCheckTime;
        TextView tvProject1;
        TextView tvProject2;
        TextView tvProject3;
        LinearLayout llNumShow;
        RelativeLayout rlProjectNum;
        ImageView imgFlag;
        LinearLayout llDetail;
        ImageView ivHintArrow;
    }
}
