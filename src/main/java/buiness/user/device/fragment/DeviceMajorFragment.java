/*
 * Shows the logged-in user's device types in a grid and stores the one the user taps as a filter.
 * A tap saves the type code and name to the "UserDeviceMajorFilter" preferences, posts an
 * OnEventUserDeviceRefresh with setTrue(false), and closes the activity.
 */
package buiness.user.device.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.DeviceTypeBean;
import buiness.user.device.adapter.UserDeviceMajorAdapter;
import buiness.user.device.event.OnEventUserDeviceRefresh;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import core.manager.UserManager;

import java.util.List;

public class DeviceMajorFragment extends EWayBaseFragment {

    private GridView gridview;
    /**
     * Read when the fragment is constructed, so the user info must already be loaded. The adapter
     * and the click handler share this list, so grid positions index it directly.
     */
    private List<DeviceTypeBean> mList= UserManager.getInstance().getUserInfo().getDevicetypelist();
    private SharedPreferences mUserDeviceFilter;

    @Override
    protected int getContainerView() {
        return R.layout.eway_device_major_layout;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mUserDeviceFilter = getActivity().getSharedPreferences("UserDeviceMajorFilter", Context.MODE_PRIVATE);
        gridview=(GridView)rootView.findViewById(R.id.GridView);
        UserDeviceMajorAdapter mUserDeviceMajorAdapter=new UserDeviceMajorAdapter(getActivity(),mList);
        gridview.setAdapter(mUserDeviceMajorAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Two separate synchronous commits, one for the code and one for the name. Both
                // finish before the event is posted, so subscribers reading the preferences see
                // the new values.
                mUserDeviceFilter.edit().putString("devicetypdecode",mList.get(position).getTypecode()).commit();
                mUserDeviceFilter.edit().putString("devicetypdename",mList.get(position).getTypename()).commit();
                OnEventUserDeviceRefresh mOnEventUserDeviceRefresh=new OnEventUserDeviceRefresh();
                mOnEventUserDeviceRefresh.setTrue(false);
                ManagedEventBus.getInstance().post(mOnEventUserDeviceRefresh);
                getActivity().finish();
            }
        });

    }

    @Override
    public String getHeaderTitle() {
        return "专业选择";
    }
}
