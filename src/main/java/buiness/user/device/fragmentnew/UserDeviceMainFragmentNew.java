/*
 * Shows per-category device counts for the user's companies, under a header giving the number of
 * units and devices. initViews registers for bus events and calls initData. initData builds the
 * list adapter over a shared list and starts two Retrofit requests: one for device-type counts
 * filtered by companyId, and one for the company tree, which fills the unit total and may set a
 * default companyId. A DeviceDocChoseCompanyEvent carrying chosen ids rewrites companyId as a
 * comma-joined list, stores it in shared preferences and reloads the counts. A non-empty
 * choseDeviceStr argument hides the unit header and picker and is handed to the adapter.
 */
package buiness.user.device.fragmentnew;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import buiness.readdata.bean.CompanyNodeTreeBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.repair.model.bean.EwayCompanyBean;
import buiness.repair.model.callback.OnCompanyMessCallBack;
import buiness.repair.model.callback.OnEventClass;
import buiness.repair.net.RepairHttpApi;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.user.device.adapter.UserDeviceMajorTypeAdapter;
import buiness.user.device.fragment.DeviceDocChoseCompanyTreeFragment;
import buiness.user.device.model.CompanyDeviceTypeWithDeviceNumberBean;
import buiness.user.device.model.DeviceDocChoseCompanyEvent;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.AllLibCacheUtil;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户档案
 */

public class UserDeviceMainFragmentNew extends EWayBaseFragment implements View.OnClickListener {

    private ListView mListView;
    private UserDeviceMajorTypeAdapter mAdapter;
    /**
     * The same instance is handed to the adapter in initData. getRequestData clears and refills it
     * in place so that notifyDataSetChanged sees the new rows.
     */
    private List<CompanyDeviceTypeWithDeviceNumberBean.OpjsonBean.DeviceTypeBean> mDeviceTypeList=new ArrayList<>();
    private TextView mTvTotalUnit,mTvTotalDevice;
    private LinearLayout mLlunitChose;
    private String ewayToken,loginid,totalUnitNum;
    /**
     * companyId stays "" until the tree reports a total of "1" or ids are chosen. With several
     * chosen ids it holds them joined by commas, e.g. "a,b".
     */
    private String companyId="",companyName="";
    /**
     * Null until the tree request succeeds; onClick will not open the picker while it is null.
     */
    private CompanyNodeTreeBean mCompanyNodeTreeBean;
    private TextView tvmUnitName;
    private LinearLayout llTotalCount;


    /**
     * When non-empty, the totals header and the unit picker are hidden.
     */
    private String choseDeviceStr="";
    @Override
    protected int getContainerView() {
        return R.layout.eway_new_usermain_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        mTvTotalUnit=(TextView)paramView.findViewById(R.id.mTvTotalUnit);
        mTvTotalDevice=(TextView)paramView.findViewById(R.id.mTvTotalDevice);
        tvmUnitName=(TextView)paramView.findViewById(R.id.tvmUnitName);
        mLlunitChose=(LinearLayout)paramView.findViewById(R.id.mLlunitChose);
        llTotalCount=(LinearLayout)paramView.findViewById(R.id.llTotalCount);
        mListView=(ListView)paramView.findViewById(R.id.mListView);

        // Matched by the unregister in onDestroy; both onEventMainThread handlers depend on this
        // registration.
        ManagedEventBus.getInstance().register(this);
        initData();
    }


    /**
     * Filled by getInitTotal while handling the company-tree response, then shown as the unit
     * total.
     */
    public int initUnitCount=0;
    /**
     * Loads the company tree with "0" as the last parameter. When the tree's total is "1", the
     * unit count is set to 1, the base company id becomes companyId and is saved as the document
     * company. Otherwise units are counted from the tree and an empty company id is saved. A
     * failure is ignored, which leaves mCompanyNodeTreeBean null.
     */
    void RequestGetCompanyTree(){
        Call<CompanyNodeTreeBean> call = ReadDataNetService.getRequestGetCompanyNodeTreeAPI().getData(ewayToken,loginid,mBasecompanyid,mBaseversionname,"0");
        call.enqueue(new Callback<CompanyNodeTreeBean>() {
            @Override
            public void onResponse(Call<CompanyNodeTreeBean> call, Response<CompanyNodeTreeBean> response) {
                if(response!=null && response.body()!=null){
                    mCompanyNodeTreeBean=response.body();
                    if(mCompanyNodeTreeBean!=null && mCompanyNodeTreeBean.isOptag()){
                        if("1".equals(mCompanyNodeTreeBean.getOpjson().getTotal())){
                            mTvTotalUnit.setText("1");
                            companyId=mBasecompanyid;
                            mAdapter.setCompanyId(companyId);
                            tvmUnitName.setText(AllLibCacheUtil.getLocCompanyNameInfo(getActivity()));
                            AllCommonSpUtil.saveFileDocSetCompanyid(getActivity(),mBasecompanyid);
                        }else{
                            getInitTotal(mCompanyNodeTreeBean.getOpjson().getData(),0);
                            mTvTotalUnit.setText(""+initUnitCount);
                            tvmUnitName.setText(AllLibCacheUtil.getLocCompanyNameInfo(getActivity()));
                            AllCommonSpUtil.saveFileDocSetCompanyid(getActivity(),"");
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<CompanyNodeTreeBean> call, Throwable t) {                }
        });
    }



    public void initData(){

        if(getArguments()!=null){
            choseDeviceStr = getArguments().getString("choseDeviceStr", "");
            if (!TextUtils.isEmpty(choseDeviceStr)) {
                llTotalCount.setVisibility(View.GONE);
                mLlunitChose.setVisibility(View.GONE);
            }
        }
        // companyId is reset so the first count request runs without a company filter, before the
        // tree response can set one.
        companyId="";
        mLlunitChose.setOnClickListener(this);
        // The token and login id are read once here and reused by every request in this fragment.
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        mAdapter=new UserDeviceMajorTypeAdapter(getActivity(),mDeviceTypeList,companyId,choseDeviceStr);
        mListView.setAdapter(mAdapter);
        tvmUnitName.setText(AllLibCacheUtil.getLocCompanyNameInfo(getActivity()));
        // Counts are requested before the tree, so this first query is sent with the empty
        // companyId.
        getRequestData();
        RequestGetCompanyTree();

    }


    @Override
    public void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Any OnEventClass posted on the bus closes the host activity.
     */
    public void onEventMainThread(OnEventClass event) {
        if (event != null) {
            getActivity().finish();
        }
    }

    //点击筛选，返回的公司id
    public void onEventMainThread(DeviceDocChoseCompanyEvent event) {
        // Empty or missing selections are ignored, which leaves the current filter and counts
        // unchanged.
        if (event != null && event.getChosedids() != null && event.getChosedids().size() != 0) {

            mTvTotalUnit.setText(""+event.getChosedids().size());
            // The unit-name label shows the number of chosen units rather than a name.
            tvmUnitName.setText(""+event.getChosedids().size());


            // Joins the ids with commas and no trailing comma, so ["a","b","c"] gives "a,b,c". The
            // inner size check repeats the outer one.
            StringBuilder sb = new StringBuilder();
            if (event.getChosedids() != null && event.getChosedids().size() > 0) {
                List<String> dataTemp = event.getChosedids();
                for (int i = 0; i < dataTemp.size(); i++) {
                    if (i == dataTemp.size() - 1) {
                        sb.append(dataTemp.get(i));
                    } else {
                        sb.append(dataTemp.get(i) + ",");
                    }
                }
            }

            companyId = sb.toString();
            mAdapter.setCompanyId(companyId);
            // The selection is stored in the same preference slot that RequestGetCompanyTree
            // writes, then the counts are reloaded with the new filter.
            AllCommonSpUtil.saveFileDocSetCompanyid(getActivity(),companyId);

            getRequestData();

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLlunitChose:
                // The tree is null until RequestGetCompanyTree succeeds, so the picker cannot open
                // before then or after a failed load.
                if(mCompanyNodeTreeBean==null){
                    showToast("无数据，请稍后重新打开本界面重试");
                    return;
                }else {
                    Bundle bundle = new Bundle();
                    // The whole tree is passed as a JSON string in the bundle, with objType "2"
                    // and an empty pageType.
                    bundle.putString("mInstrumentCountCompanyNodeTreeBean", JSON.toJSONString(mCompanyNodeTreeBean));
                    bundle.putString("objType", "2");
                    bundle.putString("pageType", "");
                    CommonFragmentActivity.startCommonActivity(getActivity(), DeviceDocChoseCompanyTreeFragment.class, false, bundle);
                }
                break;
        }
    }

    /**
     * Fetches company info with "1" and writes its sum into the unit total. On failure the server
     * message is shown as a toast.
     */
    public void requestTotalUnit(){
        RepairHttpApi.requestCompanyMess(getActivity(), ewayToken, loginid, "", "1", new OnCompanyMessCallBack() {
            @Override
            public void onSuccess(EwayCompanyBean info) {
                if (info != null) {
                    mTvTotalUnit.setText(info.getOpjson().getSum());
                }
            }
            @Override
            public void onFail(int statusCode, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Counts nodes whose areaFlag is "0" into initUnitCount, recursing into the children of both
     * "0" and "1" nodes. Nodes with any other flag, and their subtrees, are skipped. Example: an
     * area node "1" holding two "0" nodes, one of which has a "0" child, adds 3.
     */
    public void getInitTotal(CompanyNodeTreeBean.OpjsonBean.DataBean dataBean,int isFirst) {
        if (dataBean != null) {
            if ("0".equals(dataBean.getAreaFlag())) {
                initUnitCount++;
                if (dataBean.getNodes() != null && dataBean.getNodes().size() > 0) {
                    for (int i = 0; i < dataBean.getNodes().size(); i++) {
                        getInitTotal(dataBean.getNodes().get(i), 1);
                    }
                }
            } else if ("1".equals(dataBean.getAreaFlag())) {
                if (dataBean.getNodes() != null && dataBean.getNodes().size() > 0) {
                    for (int i = 0; i < dataBean.getNodes().size(); i++) {
                        getInitTotal(dataBean.getNodes().get(i), 1);
                    }
                }
            }
        }

    }

    /**
     * Shows the spinner and queries device types with their counts for companyId. A successful
     * reply replaces the list and the device total. An optag of false shows opmsg. A null body
     * only stops the spinner. A network failure logs the error and shows a toast.
     */
    public void getRequestData(){//查询网络数据
        showLoading();
        Call<CompanyDeviceTypeWithDeviceNumberBean> call = ReadDataNetService.getRequestgetCompanyDeviceTypeWithDeviceNumberAPI().getData(ewayToken,loginid,mBasecompanyid,mBaseversionname,companyId);
        call.enqueue(new Callback<CompanyDeviceTypeWithDeviceNumberBean>() {
            @Override
            public void onResponse(Call<CompanyDeviceTypeWithDeviceNumberBean> call, Response<CompanyDeviceTypeWithDeviceNumberBean> response) {
                stopLoading();
                if(response.body()!=null){
                    CompanyDeviceTypeWithDeviceNumberBean tempbean= response.body();
                    if(tempbean.isOptag()){
                        mTvTotalDevice.setText(""+tempbean.getOpjson().getDeviceCount());
                        // The list is cleared before the refill, so a null deviceType leaves it
                        // empty rather than holding old rows.
                        mDeviceTypeList.clear();
                        if(tempbean.getOpjson().getDeviceType()!=null){
                            mDeviceTypeList.addAll(tempbean.getOpjson().getDeviceType());
                        }
                        mAdapter.notifyDataSetChanged();
                    }else if(!tempbean.isOptag()){
                        showToast(tempbean.getOpmsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyDeviceTypeWithDeviceNumberBean> call, Throwable t) {
                stopLoading();
                LogCatUtil.ewayLogger(t.toString());
                showToast("连接失败，请检查网络！");
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        return "分类统计";
    }
}
