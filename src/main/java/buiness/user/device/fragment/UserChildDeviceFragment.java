/*
 * Shows the paged list of child devices that belong to one parent device, whose id arrives in the
 * fragment arguments under "superdeviceid". initViews reads the company id from shared
 * preferences, wires the LGListView to its listener and then asks for page 1, which calls
 * onRequest. The success callback hands each page to the list and copies the list's data into
 * mUserDeviceList, which the item click handler indexes to open the detail screen. An
 * OnEventDeviceListRefresh event or the error view's button restarts loading from page 1, and the
 * fragment is registered with ManagedEventBus in initViews and unregistered in onDestroy.
 */
package buiness.user.device.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.activity.DeviceCommonActivity;
import buiness.user.device.adapter.UserDeviceAdapter;
import buiness.user.device.event.OnEventDeviceListRefresh;
import buiness.user.device.model.UserDeviceBean;
import buiness.user.device.model.UserDeviceListBean;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.util.ResUtils;
import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:子设备列表
 */

public class UserChildDeviceFragment extends EWayProgressFragment {
    private UserDeviceAdapter mUserDeviceAdapter;
    /**设备列表**/
    public List<UserDeviceBean> mUserDeviceList = new ArrayList<UserDeviceBean>();
    private LGListView mLGListView;
    private DisplayImageOptions mDisplayImageOptions;
    private LinearLayout headBar;
    private LinearLayout lllayout;
    private SharedPreferences ewaycompanyid;
    /**
     * Stays empty when the preference has no value, and is sent as is with every request.
     */
    private String companyid = "";
    private String superdeviceid;

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_user_device;
    }
    @Override
    protected void initViews(View paramView) {
        // The company id is read once per view creation, so a later change to the preference takes
        // effect only when the view is built again.
        ewaycompanyid = getApplicationContext().getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
        if (ewaycompanyid != null) {
            companyid = ewaycompanyid.getString("ewaycompanyid", "");
        }
        // The same placeholder drawable is used while loading, for an empty URI and on failure;
        // memory and disk caching are both off.
        mDisplayImageOptions = new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.eway_accessories_img).showImageForEmptyUri(R.drawable.eway_accessories_img)//
                .showImageOnFail(R.drawable.eway_accessories_img) //
                .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true) //
                .build();
        headBar=(LinearLayout) paramView.findViewById(R.id.headBar);
        lllayout=(LinearLayout)paramView.findViewById(R.id.lllayout);
        lllayout.setVisibility(View.GONE);
        headBar.setVisibility(View.VISIBLE);
        mUserDeviceAdapter = new UserDeviceAdapter(getActivity(), mDisplayImageOptions);
        mLGListView = (LGListView) paramView.findViewById(R.id.lgListView);//列表
        mLGListView.setPullLoadEnable(true);
        mLGListView.setPullRefreshEnable(true);
        mLGListView.setXListViewListener(mOnLGListViewListener);
        mLGListView.setOnItemClickListener(mOnItemClickListener);
        // initData must run before requestFristPage, because onRequest reads superdeviceid when
        // the first request is built.
        initData();
        mLGListView.requestFristPage();
        setRefresh();
        //注册EventBus
        ManagedEventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        //销毁EventBus
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        // A missing or empty id only shows a toast; loading still goes ahead with that value.
        superdeviceid = getArguments().getString("superdeviceid");
        if(superdeviceid==null||"".equals(superdeviceid)){
            showToast("子设备id传入错误！");
        }
    }
    //刷新列表------------------------------------------------------------------------------
    public void onEventMainThread(OnEventDeviceListRefresh event) {
        // Only an event whose search string equals "StartRefresh", ignoring case, reloads from
        // page 1; other events are ignored.
        if(event!=null && event.getSearchstr().equalsIgnoreCase("StartRefresh")) {//重新从网络上加载
            mLGListView.requestFristPage();
        }
    }
    private void setRefresh() {
        // Retry from the error view shows the progress state again and reloads page 1.
        setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress();
                mLGListView.requestFristPage();
            }
        });
    }
    //刷新数据------------------------------------------------------------------------------
    private LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
        @Override
        public void onRequest(final int pageIndex, int pageSize, boolean isLoadMore) {
            // Token and login id are read on every request, so each page uses the current user's
            // values.
            String mUserToken = UserManager.getInstance().getUserToken();
            final String mLoginid = UserManager.getInstance().getUserInfo().getLoginid();
            // pageIndex is sent as a string; companyid and superdeviceid narrow the list, and the
            // other filter arguments are left empty.
            EWayCommonHttpApi.requestUserDevice(getActivity(), "", mUserToken, mLoginid, pageIndex+"", "", "", "", "", "", "", companyid, "", superdeviceid, new OnCommonCallBack<UserDeviceListBean>() {
                @Override
                public void onSuccess(int statusCode, String msg, UserDeviceListBean userDeviceListBean) {
                   // Responses that arrive after the fragment has left its activity, or while the
                   // activity is finishing, are dropped so no view is touched.
                   if (!isAdded() || getActivity().isFinishing()) {
                        return;
                    }
                    // A null or empty result shows the error view only on page 1; later pages keep
                    // the rows already loaded.
                    if (userDeviceListBean.getOpjson()==null || userDeviceListBean.getOpjson().size() == 0) {
                        if (pageIndex == 1) {
                            showError("没有数据");
                        }
                    }else{
                        showContent();
                        // The list receives the page first, then mUserDeviceList is reassigned
                        // from getData so click positions match the rows shown.
                        mLGListView.refreshListDatas(userDeviceListBean.getOpjson(), mUserDeviceAdapter);
                        mUserDeviceList = mLGListView.getData();
                    }
                }

                @Override
                public void onFail(int statusCode, String msg) {
                    if (!isAdded() || getActivity().isFinishing()) {
                        return;
                    }
                   // Example: a failure on page 1 replaces the list with the error view carrying
                   // msg, while a failure on page 3 only shows msg as a toast and keeps the loaded
                   // rows.
                   setErrorToast(msg, pageIndex);
                    stopLoading();
                }

                @Override
                public void onFinsh() {
                    // Runs after success or failure, closing the pull-to-refresh and load-more
                    // indicators and ending the loading state.
                    mLGListView.stopRefresh();
                    mLGListView.stopLoadMore();
                    stopLoading();
                }
            });
        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            stopLoading();
            // An empty first load shows the error view; an empty load-more leaves the existing
            // rows in place.
            if (!isLoadMore) {
                showError("没有数据");
            }
        }
    };

    // 点击跳转设备详情------------------------------------------------------------------------------------------------
    public AdapterView.OnItemClickListener mOnItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle mbundle=new Bundle();
            // The clicked position is lowered by one before indexing, so position 1 opens element
            // 0; the bean is passed under the key "UserDeviceBean".
            mbundle.putSerializable("UserDeviceBean",mUserDeviceList.get(position-1));
            DeviceCommonActivity.startCommonActivity(getActivity(), MainUserDetailDeviceFragment.class, true, mbundle);
        }
    } ;



    private void setErrorToast(String msg, int pageIndex){
        // Page 1 has no rows to keep, so its failure takes over the whole view; later pages report
        // through a toast.
        if (pageIndex == 1) {
            showError(msg);
        } else {
          showToast(msg);
        }
    }
//----------------------------------------------------------------------------------------------
@Override
public void initHeader(View container) {
    // Ids are looked up by resource name at run time, so either view may be absent; each is used
    // only when found.
    ImageView mImgaeView = (ImageView) container.findViewById(ResUtils.getIdResIDByName(getApplicationContext(), "return_iv"));
    TextView msg_tv = (TextView) container.findViewById(ResUtils.getIdResIDByName(getApplicationContext(), "msg_tv"));
    if (msg_tv != null) {
        msg_tv.setText(getHeaderTitle());
    }
    if (mImgaeView != null) {
        mImgaeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops the fragment back stack when it has entries, and finishes the activity
                // only when it is empty.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                }
            }
        });
    }
}

    @Override
    public String getHeaderTitle() {
        return "子设备列表";
    }
}
