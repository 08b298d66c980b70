/*
 * Shows the devices of one major type as swipeable tabs, with a leading tab that totals all
 * subtypes. onCreateView inflates the layout through a StyledIndicators-themed inflater. initViews
 * then reads typename, typecode, companyid and choseDeviceStr from the arguments, wires the filter
 * and retry buttons, registers on the event bus and requests the subtype list. requestUserDevice
 * must run before requestUserDeviced, because it opens the "UserDeviceMajorFilter" preferences
 * that the success callback writes to. A scan result returned under request code 1152 is split on
 * "_" to open the matching device screen.
 */
package buiness.user.device.fragmentnew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.repair.model.callback.OnEventClass;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.adapter.TabPageIndicatorAdapter;
import buiness.user.device.fragment.UserDeviceFilterFragment;
import buiness.user.device.fragment.UserFilterDeviceFragment;
import buiness.user.device.model.UserDeviceTypeBean;
import buiness.user.device.model.UserDeviceTypeListBean;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.viewpagerindicator.TabPageIndicator;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户档案类的父布局
 */

public class UserDeviceTypeMainFragmentNew extends EWayProgressFragment{
    private TabPageIndicator indicator;
    private ViewPager pager;
    private TabPageIndicatorAdapter adapter;
    private String typename="",typecode="";
    private TextView tvreFresh,tvToolBarRight;
    private RelativeLayout reRefresh;
    private String ewayToken,loginid;
    /**
     * Tab data: index 0 is a total entry built here, followed by the server's subtypes in their
     * order.
     */
    private List<UserDeviceTypeBean> mList=new ArrayList<>();
    private LinearLayout llHeader;
    private UserInfo tempUserInfo;
    private View paramView;
    private String companyid;
    /**
     * Assigned only in requestUserDevice; the success path of requestUserDeviced writes through
     * it.
     */
    private SharedPreferences mUserDeviceFilter;
    private LinearLayout llContent;
    /**
     * Passed to the tab adapter, and forwarded with scans only when non-empty.
     */
    private String choseDeviceStr=null;
    /**
     * Nothing in this file assigns it, so it stays -1 when passed to the adapter and to scan
     * screens.
     */
    private int mPositionTag = -1;

    @Override
    protected int getContainerView() {
        return R.layout.user_devicetype_main_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        tempUserInfo= UserManager.getInstance().getUserInfo();
        // Theming the inflater applies the StyledIndicators style to the TabPageIndicator in the
        // layout.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        final View containerView = localInflater.inflate(getContainerView(), null);
        // The progress layout is set up before initViews, whose request callbacks call
        // showContent, showError and stopLoading.
        initProgressLayout(containerView);
        initViews(containerView);
        initHeader(containerView);
        return containerView;
    }

    @Override
    protected void initViews(View paramView) {
        super.initViews(paramView);
        this.paramView=paramView;
        // Missing arguments leave typename and typecode as "", and then requestUserDevice refuses
        // to load.
        if (getArguments() != null) {
            typename = getArguments().getString("typename","");
            typecode = getArguments().getString("typecode","");
            companyid= getArguments().getString("companyid","");
            choseDeviceStr = getArguments().getString("choseDeviceStr","");
        }
        reRefresh=(RelativeLayout)paramView.findViewById(R.id.reRefresh);
        tvreFresh=(TextView)paramView.findViewById(R.id.tvreFresh);
        llHeader=(LinearLayout)paramView.findViewById(R.id.llHeader);
        tvToolBarRight=(TextView) paramView.findViewById(com.ec.R.id.tvToolBarRight);
        llContent=(LinearLayout)paramView.findViewById(R.id.llContent);
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();

        llHeader.setVisibility(View.VISIBLE);
        tvToolBarRight.setVisibility(View.VISIBLE);
        tvToolBarRight.setText("筛选");
        // The filter screen is opened with the current companyid only.
        tvToolBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle  = new Bundle();
                bundle.putString("companyid",companyid);
                CommonFragmentActivity.startCommonActivity(getActivity(), UserDeviceFilterFragment.class,true,bundle);
            }
        });
        reRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUserDevice();
            }
        });
        // Registered during view creation and unregistered in onDestroyView, so events are handled
        // only while the view exists.
        ManagedEventBus.getInstance().register(this);
        requestUserDevice();
    }

    @Override
    public void onDestroyView() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public String getHeaderTitle() {
        return "设备明细";
    }

    private void requestUserDevice(){
        // Both the type code and the name are required; otherwise a toast is shown instead of a
        // request. Both are stored in the preferences before the request.
        if(!TextUtils.isEmpty(typecode) && !TextUtils.isEmpty(typename)){
            mUserDeviceFilter=getApplicationContext().getSharedPreferences("UserDeviceMajorFilter", Context.MODE_PRIVATE);
            // Each put uses its own editor and commit, so the two values are separate synchronous
            // writes.
            mUserDeviceFilter.edit().putString("devicetypdecode",typecode).commit();
            mUserDeviceFilter.edit().putString("devicetypdename",typename).commit();
            requestUserDeviced();
        }else{
            showToast("设备档案服务错误，没有专业信息");
        }
    }

    private void requestUserDeviced(){

        // Asks for the subtypes of typecode within companyid. Results arrive through the callback,
        // and onFinsh stops the spinner.
        EWayCommonHttpApi.requestUserDeviceType(getActivity(), ewayToken, loginid,typecode,companyid,
                new OnCommonCallBack<UserDeviceTypeListBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, UserDeviceTypeListBean t) {
                        // A callback can arrive after the fragment is detached or its activity is
                        // finishing; returning here avoids touching views in that state.
                        if(!isAdded() ||getActivity().isFinishing())return;
                        if(t!=null){
                            // Any non-null reply hides the retry panel, even when optag is false.
                            reRefresh.setVisibility(View.GONE);
                        }
                        if (t != null && t.isOptag()) {
                            LogCatUtil.ewayLogger("devicemajor------------"+t.toString());
                            if(t.getOpjson()!=null){
                                mList.clear();
                                UserDeviceTypeBean m=new UserDeviceTypeBean();
                                // Sums every subtype's icount for the leading tab: counts "3" and
                                // "5" give a first tab of "8" and three tabs in all. Each icount
                                // must parse as an int, or parseInt throws.
                                int all=0;
                                for(int i=0;i<t.getOpjson().size();i++){
                                    all=all+Integer.parseInt(t.getOpjson().get(i).getIcount());
                                }
                                m.setIcount(""+all);
                                m.setTypename(typename);
                                // The total tab gets the major type's name and an empty typecode.
                                m.setTypecode("");
                                mList.add(m);
                                mList.addAll(t.getOpjson());
                                // The whole tab list, total entry included, is saved as JSON under
                                // "devicetypdebigbean".
                                mUserDeviceFilter.edit().putString("devicetypdebigbean", JSON.toJSONString(mList)).commit();
                                // The adapter and pager are created on the first success. Later
                                // refreshes swap the list and reattach the adapter so the
                                // indicator rebuilds its tabs.
                                if (adapter == null) {
                                    adapter = new TabPageIndicatorAdapter(getChildFragmentManager(), mList,choseDeviceStr,mPositionTag,companyid);
                                    pager = (ViewPager)paramView.findViewById(R.id.pager);
                                    pager.setAdapter(adapter);
                                    indicator = (TabPageIndicator)paramView.findViewById(R.id.indicator);
                                    indicator.setViewPager(pager);
                                    indicator.setVisibility(View.VISIBLE);


                                }else {
                                    adapter.setMList(mList);
                                    pager.setAdapter(adapter);
                                    indicator.setViewPager(pager);

                                }
                                showContent();
                            }else{
                                LogCatUtil.ewayLog("数据size为空------------"+t.toString());
                                showToast(t.getOpmsg());
                                showError(t.getOpmsg());
                            }
                        } else {
                            // When optag is false, opmsg is only shown as a toast, and the content
                            // view is not shown.
                            if(t!=null){

                                LogCatUtil.ewayLog("devicemajor------------"+t.toString());
                                showToast(t.getOpmsg());
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        // A failure shows the retry panel with the error text; tapping the panel
                        // reruns requestUserDevice.
                        reRefresh.setVisibility(View.VISIBLE);
                        tvreFresh.setText(msg);
                    }

                    @Override
                    public void onFinsh() {
                        stopLoading();
                    }
                });
    }


    /**
     * Any OnEventClass posted on the bus closes the host activity.
     */
    public void onEventMainThread(OnEventClass event) {
        if (event != null) {
            getActivity().finish();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super.onActivityResult is always reached. Request code 1152 carries
        // the scan result.
        //返回扫码结果
        if(requestCode == 1152){
            // A null Intent is treated as a cancelled scan.
            if (data != null) {
                setQrcode(data.getStringExtra("qrcodeData"));
            } else {
                showToast("取消扫描");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    //在本页面调用扫码之后，返回后的处理方法
    private void setQrcode(String data){
        //接收识别的数据，而进行后面的处理
        Log.e("test",String.valueOf(data));
        // Null or empty scan data is ignored without a message.
        if(data !=null && !data.equals("")){
            String[] arr=data.split("_");
            // With five parts, the last part is sent as devicecode. With four parts, the first is
            // sent as deviceid and the last as devicecode, so "a_b_c_d" gives deviceid "a" and
            // devicecode "d". Any other count shows a read-failure toast.
            if(arr.length==5){
                Bundle bundle = new Bundle();
                bundle.putString("devicecode",arr[4]);
                // The selection string and mPositionTag are forwarded only when a selection string
                // is set.
                if(!TextUtils.isEmpty(choseDeviceStr)){
                    bundle.putString("choseDeviceStr",choseDeviceStr);
                    bundle.putInt("mPositionTag",mPositionTag);
                }
                CommonFragmentActivity.startCommonActivity(getActivity(), UserFilterDeviceFragment.class, true, bundle);
            }else if(arr.length==4){
                Bundle bundle = new Bundle();
                bundle.putString("devicecode",arr[3]);
                bundle.putString("deviceid",arr[0]);
                if(!TextUtils.isEmpty(choseDeviceStr)){
                    bundle.putString("choseDeviceStr",choseDeviceStr);
                    bundle.putInt("mPositionTag",mPositionTag);
                }
                CommonFragmentActivity.startCommonActivity(getActivity(), UserFilterDeviceFragment.class, true, bundle);
            }
            else {
                showToast("读取二维码失败");
            }
        }
    }
}
