/*
 * Renders one checked position of a part as a titled grid, handing the position's project list to
 * DeviceCheckHisPositionsAdapter and showing it in an ECGridview. DeviceCheckHisPartsView creates
 * one of these per position and stacks them in its positions container.
 */
package buiness.user.device.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.check.widget.ECGridview;
import buiness.user.device.adapter.DeviceCheckHisPositionsAdapter;
import buiness.user.device.model.UserDeviceCheckHisListBean;

import com.calrelio.R;

import java.util.List;

public class DeviceCheckHisPositionsView extends LinearLayout {


    public DeviceCheckHisPositionsView(Activity context, UserDeviceCheckHisListBean.OpjsonBean.PartsBean.PositionBean positionbean) {
        super(context);
        this.initView(context, positionbean);
    }


    public void initView(final Activity context, UserDeviceCheckHisListBean.OpjsonBean.PartsBean.PositionBean positionbean) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.eway_widget_checkdeatil, null);
        final TextView mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        ECGridview mGridView = (ECGridview) view.findViewById(R.id.GridView);
        // The title shows the position name and the ccnt value in the form "name(ccnt/ccnt)", e.g.
        // a ccnt of 4 gives "name(4/4)".
        mTvTitle.setText(positionbean.getCheckpositionname() + "(" + positionbean.getCcnt() + "/" + positionbean.getCcnt() + ")");

        List<UserDeviceCheckHisListBean.OpjsonBean.PartsBean.PositionBean.ProjectBean> mlist = positionbean.getProject();

        DeviceCheckHisPositionsAdapter mAdapter = new DeviceCheckHisPositionsAdapter(context, mlist);
        mGridView.setAdapter(mAdapter);
        // The inflated layout is wrapped in this LinearLayout at full width and height rather than
        // being the view itself.
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


    }

}
