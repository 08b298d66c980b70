/*
 * Builds a read-only block for one device part of a check-history record: a title line plus one
 * nested DeviceCheckHisPositionsView per position of the part, stacked in the positions container.
 * The whole view tree is built once in the constructor from the bean's values at that moment.
 */
package buiness.user.device.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.user.device.model.UserDeviceCheckHisListBean;

import com.calrelio.R;

public class DeviceCheckHisPartsView extends LinearLayout {


    public DeviceCheckHisPartsView(Activity context, UserDeviceCheckHisListBean.OpjsonBean.PartsBean partsBean) {
        super(context);
        this.initView(context, partsBean);
    }


    public void initView(final Activity context, UserDeviceCheckHisListBean.OpjsonBean.PartsBean partsBean) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.eway_widget_device_check_hispart, null);
        TextView mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        // The title reads as the part name followed by its model in parentheses, e.g. "Pump(X2)".
        mTvTitle.setText(partsBean.getDevicepartsname() + "(" + partsBean.getDevicepartsmodel() + ")");
        LinearLayout llContentPositions = (LinearLayout) view.findViewById(R.id.llContentPositions);
        // getPosition() must not be null; an empty list leaves the positions container empty.
        for (int i = 0; i < partsBean.getPosition().size(); i++) {
            DeviceCheckHisPositionsView     positionview = new DeviceCheckHisPositionsView(context, partsBean.getPosition().get(i));
            llContentPositions.addView(positionview);
        }

        // The inflated layout is added as the only child of this LinearLayout, at full width and
        // height.
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


    }

}
