/*
 * Shows the paged repair history of one device passed in the arguments as "mUserDeviceBean".
 * initViews takes the bean and configures the LGListView, and initData gathers the token, login
 * id, company id, device code and device id that onRequest sends with each page. Each successful
 * page goes to the list, whose data is copied into mUserDeviceHistoryListBean; the item click
 * handler reads that list to open RepairFaultFillFragment for the chosen job. The error view's
 * button reloads from page 1.
 */
package buiness.user.device.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import buiness.repair.frament.RepairFaultFillFragment;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.adapter.UserDeviceHistoryAdapter;
import buiness.user.device.model.UserDeviceBean;
import buiness.user.device.model.UserDeviceHistoryBean;
import buiness.user.device.model.UserDeviceHistoryListBean;
import buiness.user.repair.model.bean.ReportOrderDetailBean;

import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.List;

/**
 * 设备报修记录
 */
public class UserDetailHistoryFragment extends EWayProgressFragment implements View.OnClickListener {
    private String ewayToken;
    private String loginid;
    /**设备信息**/
    private UserDeviceBean mUserDeviceBean;
    /**维修列表**/
    private List<UserDeviceHistoryBean> mUserDeviceHistoryListBean;
    private UserDeviceHistoryAdapter mUserDeviceHistoryAdapter;
    private String companyid = "";
    private String devicecode;
    private String deviceid;
    public LGListView mLGListView;//xListview刷新的对象
    private SharedPreferences spcompanyid;


    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_user_device_repairhistory;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void initViews(View paramView) {
        if(getArguments()!=null){
            // The bean must be present, because initData reads its device code and id right after.
            mUserDeviceBean= (UserDeviceBean) getArguments().getSerializable("mUserDeviceBean");
        }
        mLGListView=(LGListView)paramView.findViewById(R.id.lgListView);
        mLGListView.setPullLoadEnable(true);
        mLGListView.setPullRefreshEnable(true);
        mLGListView.setXListViewListener(mOnLGListViewListener);
        mLGListView.setOnItemClickListener(mOnItemClickListener);
        // Runs before requestFristPage so that every field onRequest passes is already set.
        initData();
        mLGListView.requestFristPage();
        setRefresh();
    }

    private void initData(){
        spcompanyid = this.getApplicationContext().getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
        // The company id source depends on the user type: 1401 reads the "ewaycompanyid"
        // preference, 1402 uses the id from AllCommonSpUtil and falls back to empty, and any other
        // type keeps "".
        if (1401 == UserManager.getInstance().getUserInfo().getUsertype()) {
            companyid = spcompanyid.getString("ewaycompanyid", "");
        } else if (1402 == UserManager.getInstance().getUserInfo().getUsertype()) {
            companyid = "";
            String tempcompanyid = AllCommonSpUtil.getFileDocSetCompanyid(getActivity());
            if (!TextUtils.isEmpty(tempcompanyid)) {
                companyid = tempcompanyid;
            }
        }
        ewayToken = UserManager.getInstance().getUserToken();
        loginid= UserManager.getInstance().getUserInfo().getLoginid();
        devicecode = mUserDeviceBean.getDevicecode();
        deviceid = mUserDeviceBean.getDeviceid();
        // The adapter is built once and reused on later calls.
        if(mUserDeviceHistoryAdapter==null){
            mUserDeviceHistoryAdapter=new UserDeviceHistoryAdapter(getActivity());
        }
    }

    /**刷新数据*/
    public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
        @Override
        public void onRequest(final int pageIndex, int pageSize, boolean isLoadMore) {
            EWayCommonHttpApi.requestDeviceRepairHistory(getActivity(),ewayToken,loginid,pageIndex+"",devicecode,deviceid,companyid,new OnCommonCallBack<UserDeviceHistoryListBean>() {
                @Override
                public void onSuccess(int statusCode, String msg, UserDeviceHistoryListBean userDeviceHistoryListBean) {
                    if (!isAdded() || getActivity().isFinishing()) {
                        return;
                    }
                    // optag false and an empty opjson are handled alike: setErrorToast shows the
                    // server msg as the error view on page 1 or as a toast on later pages.
                    if (userDeviceHistoryListBean.isOptag()) {
                        if (userDeviceHistoryListBean.getOpjson() == null || userDeviceHistoryListBean.getOpjson().size() == 0) {
                            setErrorToast(msg,pageIndex);
                        }else{
                            showContent();
                            mLGListView.refreshListDatas(userDeviceHistoryListBean.getOpjson(), mUserDeviceHistoryAdapter);
                            // Reassigned after the list takes the page, so click positions index
                            // the rows on screen.
                            mUserDeviceHistoryListBean = mLGListView.getData();
                        }
                    }else{
                        setErrorToast(msg,pageIndex);
                    }
                }

                @Override
                public void onFinsh() {
                    // Only onFinsh ends the loading state here; onFail leaves that to it.
                    if (!isAdded() || getActivity().isFinishing()) {
                        return;
                    }
                    stopLoading();
                }

                @Override
                public void onFail(int statusCode, String msg) {
                    if (!isAdded() || getActivity().isFinishing()) {
                        return;
                    }
                    // A failed request follows the same page rule as an empty result.
                    setErrorToast(msg,pageIndex);
                }
            });
        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            stopLoading();
            if (!isLoadMore) {
                showError("没有数据");
            }
        }
    };

    /**跳转*/
    public AdapterView.OnItemClickListener mOnItemClickListener =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // The position is lowered by one before indexing, so position 1 reads element 0.
            UserDeviceHistoryBean mUserDeviceHistoryBean=mUserDeviceHistoryListBean.get(position-1);
            ReportOrderDetailBean mReportOrderDetailBean = new ReportOrderDetailBean();
            // The job code is stored in the bean's device code field; the job id travels
            // separately under "jobid".
            mReportOrderDetailBean.setDevicecode(mUserDeviceHistoryBean.getJobcode());
            bundle.putSerializable("userDetail", mReportOrderDetailBean);
            bundle.putString("canoperOrder","");
            bundle.putString("jobid",mUserDeviceHistoryBean.getJobid());
            bundle.putString("jobCode","");
            bundle.putString("touserId","");
            // jobFlag 2010 and "coverrightcorner" set to "cover" are fixed values, while the other
            // string extras are left empty.
            bundle.putInt("jobFlag",2010);
            bundle.putString("coverrightcorner","cover");
            CommonFragmentActivity.startCommonActivity(getActivity(), RepairFaultFillFragment.class,true,bundle);
        }
    };

    private void setErrorToast(String msg, int pageIndex){
        // Page 1 failures fill the screen with the error view; later pages keep their rows and
        // show the message as a toast.
        if (pageIndex == 1) {
            showError(msg);
        } else {
            showToast(msg);
        }
    }
    private void setRefresh() {
        setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress();
                mLGListView.requestFristPage();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

}
