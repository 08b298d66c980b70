/*
 * Fragment that supplies the device-list layout as its content view and sets up nothing further in
 * initViews.
 */
package buiness.user.device.fragment;

import android.view.View;

import buiness.system.fragment.EWayBaseFragment;

import com.calrelio.R;

public class UserDeviceTechDocFragment extends EWayBaseFragment {

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_user_devicelist;
    }

    @Override
    protected void initViews(View view) {
    }


}
