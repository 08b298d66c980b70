/*
 * Placeholder device-detail screen with one button that closes the hosting activity; the fragment
 * serves as its own click listener.
 */
package buiness.user.device.fragment;

import android.view.View;
import android.widget.Button;

import buiness.system.fragment.EWayBaseFragment;

import com.calrelio.R;

public class NullDeviceInfoFragment extends EWayBaseFragment implements View.OnClickListener {
    @Override
    protected int getContainerView() {
        return R.layout.eway_nulldeviceinfo_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        Button button = (Button) rootView.findViewById(R.id.btOKFinish);
        button.setOnClickListener(this);
    }

    @Override
    public String getHeaderTitle() {
        return "设备详情";
    }

    @Override
    public void onClick(View v) {
        // Only the btOKFinish button is registered, so any other id does nothing.
        switch (v.getId()) {
            case R.id.btOKFinish:
                getActivity().finish();
                break;
        }
    }
}
