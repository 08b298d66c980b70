/*
 * Builds a device filter screen in which five rows (major type, sub-type, brand, device label,
 * placement address) each load their options into one shared list shown by a single adapter. Major
 * and sub-type options come from requestDeviceType, and the other three from
 * requestDeviceBrandAnds. flag tells the adapter which row is active, and type2 tells the server
 * and the parser which field to collect. The chosen conditions are kept in the "UserDeviceFilter"
 * preferences, which the toolbar action and onDestroy wipe. Confirming posts a refresh event and,
 * when any condition is stored, opens UserFilterDeviceFragment before this screen closes.
 */
package buiness.user.device.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.adapter.UserDeviceFilterAdapter;
import buiness.user.device.event.OnEventUserDeviceRefresh;
import buiness.user.device.model.DeviceBrandAndsListBean;
import buiness.user.device.model.UserDeviceTypeListBean;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.util.ResUtils;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

public class UserDeviceFilterFragment extends EWayBaseFragment implements View.OnClickListener{


    private ListView listview;
    private TextView tvToolBarRight;

    private RelativeLayout relative1,relative2,relative3,relative4,relative5;
    private SharedPreferences mUserDeviceMajorFilter, companyid;  //设备大类/公司ID
    /**
     * Holds the selected filter conditions. It is read by the sub-type row and the OK button, and
     * cleared by the toolbar reset and by onDestroy.
     */
    private SharedPreferences mUserDeviceFilter;
    private UserDeviceFilterAdapter mUserDeviceFilterAdapter;  //筛选框条目适配器
    private ImageView ivRight1,ivRight2,ivRight3,ivRight4,ivRight5;//返回时我要看到那个块就显示箭头
    private Button btOK;
    private String ewayToken;
    private String loginid;
    private String typecode="";//设备大类
    /**
     * Values "1" to "5" match relative1 to relative5 and are handed to the adapter through setFlag
     * whenever a row is tapped.
     */
    private String flag = "1"; //筛选框条目适配器标识
    /**
     * This same list object is given to the adapter and passed again to setMlist, so every
     * response clears and refills it in place rather than replacing it.
     */
    private List<String> mList= new ArrayList<>();//筛选框条目列表
    /**
     * "1", "2" or "3" selects brand, device label or placement address when requestDeviceBrandAnds
     * parses its response; the value is also sent with that request.
     */
    private String type2 = "1";//选择按品牌

    /**
     * Stays empty unless the user type is 1401 or 1402 and a stored or passed value exists; it is
     * sent with both requests.
     */
    private String ewaycompanyid="";//当前公司ID

    /**
     * Forwarded to UserFilterDeviceFragment together with mPositionTag only when non-empty;
     * otherwise the result screen gets an empty bundle.
     */
    private String choseDeviceStr=null;//传入的设备选中号

    private int mPositionTag=-1;//传入的型号标记

    @Override
    protected int getContainerView() {
        return R.layout.eway_userdevice_filter;
    }

    @Override
    public void initHeader(View container) {
        final TextView mTvTitle = (TextView) container.findViewById(ResUtils.getIdResIDByName(getApplicationContext(),"tvToolBarTitle"));
        final TextView mTvBlack = (TextView) container.findViewById(ResUtils.getIdResIDByName(getApplicationContext(),"tvToolBarLeft"));
        if (mTvTitle != null) {
            mTvTitle.setText(getHeaderTitle());
        }
        if (mTvBlack != null) {
            mTvBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pops this fragment if it sits on a back stack, otherwise closes the hosting
                    // activity; the OK button finishes the same way.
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
    public void onDestroy() {
        // commit writes synchronously, so the stored conditions are already gone when the fragment
        // finishes being destroyed; the major-type preferences are left as they are.
        SharedPreferences mUserDeviceFilterSP = getApplicationContext().getSharedPreferences("UserDeviceFilter", Context.MODE_PRIVATE);
        mUserDeviceFilterSP.edit().clear().commit();//一退出清空筛选条件
        super.onDestroy();
    }

    @Override
    protected void initViews(View container) {
        mUserDeviceMajorFilter = getApplicationContext().getSharedPreferences("UserDeviceMajorFilter", Context.MODE_PRIVATE);
        companyid=getApplicationContext().getSharedPreferences("ewaycompanyid",Context.MODE_PRIVATE);
        // User type 1401 takes the company id from the "ewaycompanyid" preferences, and 1402 takes
        // it from the "companyid" argument; any other type keeps the empty default.
        if(UserManager.getInstance().getUserInfo().getUsertype()== 1401){
            ewaycompanyid=companyid.getString("ewaycompanyid", "");
        }else if(UserManager.getInstance().getUserInfo().getUsertype()== 1402){
            if(getArguments()!=null){
                ewaycompanyid=getArguments().getString("companyid","");
            }
        }
        // getInt returns 0 when "mPositionTag" is absent, so the -1 default only survives when
        // there are no arguments at all.
        if(getArguments()!=null){
            choseDeviceStr=getArguments().getString("choseDeviceStr");
            mPositionTag=getArguments().getInt("mPositionTag");
        }
        tvToolBarRight = (TextView)container.findViewById(com.ec.R.id.tvToolBarRight);
        tvToolBarRight.setTextColor(getResources().getColor(R.color.eway_filter_default));
        tvToolBarRight.setText("恢复默认");
        relative1 = (RelativeLayout)container.findViewById(R.id.relative1);
        relative2 = (RelativeLayout)container.findViewById(R.id.relative2);
        relative3 = (RelativeLayout)container.findViewById(R.id.relative3);
        relative4 = (RelativeLayout)container.findViewById(R.id.relative4);
        relative5 = (RelativeLayout)container.findViewById(R.id.relative5);
        ivRight1 = (ImageView)container.findViewById(R.id.ivRight1);
        ivRight2 = (ImageView)container.findViewById(R.id.ivRight2);
        ivRight3 = (ImageView)container.findViewById(R.id.ivRight3);
        ivRight4 = (ImageView)container.findViewById(R.id.ivRight4);
        ivRight5 = (ImageView)container.findViewById(R.id.ivRight5);
        btOK = (Button)container.findViewById(R.id.btOK);
        listview = (ListView)container.findViewById(R.id.listview);

        // Created with flag "1" and the still-empty mList; the initial requestDeviceType call at
        // the end of initViews fills it.
        if (mUserDeviceFilterAdapter == null) {
            mUserDeviceFilterAdapter = new UserDeviceFilterAdapter(getActivity(), flag, mList);
            listview.setAdapter(mUserDeviceFilterAdapter);
        }
        relative1.setOnClickListener(this);
        relative2.setOnClickListener(this);
        relative3.setOnClickListener(this);
        relative4.setOnClickListener(this);
        relative5.setOnClickListener(this);
        tvToolBarRight.setOnClickListener(this);
        btOK.setOnClickListener(this);

        // Must come after the adapter is set, because the request callbacks write to
        // mUserDeviceFilterAdapter, and after the click listeners, because initData also assigns
        // mUserDeviceFilter, which onClick uses.
        initData();
    }

    public void initData() {
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        mUserDeviceFilter = getApplicationContext().getSharedPreferences("UserDeviceFilter", Context.MODE_PRIVATE);

        //查询大类
        typecode = mUserDeviceMajorFilter.getString("devicetypdecode","");
        requestDeviceType();
    }

    public void requestDeviceType() {//请求设备大类
        showLoading();
        EWayCommonHttpApi.requestUserDeviceType(getActivity(), ewayToken, loginid, typecode, ewaycompanyid, new OnCommonCallBack<UserDeviceTypeListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, UserDeviceTypeListBean t) {
                // Skips all UI work when the response arrives after the fragment was detached or
                // its activity is finishing; isAdded is checked first, so getActivity is not
                // called on a detached fragment.
                if (UserDeviceFilterFragment.this.isAdded() && !UserDeviceFilterFragment.this.getActivity().isFinishing()) {
                    if (t.isOptag()) {
                        mList.clear();
                        if (t.getOpjson() != null) {
                            // "全部" is always the first option, and each entry is
                            // "typename=typecode"; for example, typename "Pump" with typecode
                            // "P01" gives "Pump=P01", the same name=code shape the sub-type row
                            // splits from BigTypeFilter.
                            mList.add("全部");
                            for(int i=0;i<t.getOpjson().size();i++){
                                mList.add(t.getOpjson().get(i).getTypename()+"="+t.getOpjson().get(i).getTypecode());
                            }
                            mUserDeviceFilterAdapter.setMlist(mList);
                            mUserDeviceFilterAdapter.notifyDataSetChanged();
                        } else {
                            showToast(t.getOpmsg());
                        }
                    } else {
                        showToast(t.getOpmsg());
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                if (UserDeviceFilterFragment.this.isAdded() && !UserDeviceFilterFragment.this.getActivity().isFinishing()) {
                    mList.clear();
                    mUserDeviceFilterAdapter.setMlist(mList);
                    mUserDeviceFilterAdapter.notifyDataSetChanged();
                    showToast(msg);
                }
            }

            @Override
            public void onFinsh() {
                // Ends the loading indicator shown at the start of requestDeviceType, without the
                // isAdded guard used by the other callbacks.
                stopLoading();
            }
        });
    }

    public void requestDeviceBrandAnds() {//请求设备品牌/标签名/地址列表
        showLoading();
        // Re-reads the major type code, replacing any sub-type code that the sub-type row put into
        // typecode, so brand, label and address lists are scoped by the major type only.
        typecode = mUserDeviceMajorFilter.getString("devicetypdecode","");
        EWayCommonHttpApi.requestUserDeviceBrandAnds(getActivity(), ewayToken, loginid, type2,typecode, ewaycompanyid, new OnCommonCallBack<DeviceBrandAndsListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, DeviceBrandAndsListBean t) {
                if (UserDeviceFilterFragment.this.isAdded() && !UserDeviceFilterFragment.this.getActivity().isFinishing()) {
                    if (t.isOptag()){
                        mList.clear();
                        if (t.getOpjson() != null){
                            mList.add("全部");
                            // The three type2 checks are mutually exclusive. Null or empty values
                            // are skipped and duplicates are kept; for example, brands "A", "" and
                            // "A" give "全部", "A", "A".
                            if("1".equals(type2)){
                                for(int i=0;i< t.getOpjson().size();i++){
                                    if(t.getOpjson().get(i).getBrand()!=null&&!"".equals(t.getOpjson().get(i).getBrand())){
                                        mList.add(t.getOpjson().get(i).getBrand());
                                    }
                                }
                                mUserDeviceFilterAdapter.setMlist(mList);
                                mUserDeviceFilterAdapter.notifyDataSetChanged();
                            }

                            if("2".equals(type2)){
                                for(int i=0;i< t.getOpjson().size();i++){
                                    if(t.getOpjson().get(i).getDevicelabel()!=null&&!"".equals(t.getOpjson().get(i).getDevicelabel())){
                                        mList.add(t.getOpjson().get(i).getDevicelabel());
                                    }
                                }
                                mUserDeviceFilterAdapter.setMlist(mList);
                                mUserDeviceFilterAdapter.notifyDataSetChanged();
                            }

                            if("3".equals(type2)){
                                for(int i=0;i< t.getOpjson().size();i++){
                                    if(t.getOpjson().get(i).getPlaceaddr()!=null&&!"".equals(t.getOpjson().get(i).getPlaceaddr())){
                                        mList.add(t.getOpjson().get(i).getPlaceaddr());
                                    }
                                }
                                mUserDeviceFilterAdapter.setMlist(mList);
                                mUserDeviceFilterAdapter.notifyDataSetChanged();
                            }

                        } else {
                            showToast(t.getOpmsg());
                        }
                    } else {
                    showToast(t.getOpmsg());
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                if (UserDeviceFilterFragment.this.isAdded() && !UserDeviceFilterFragment.this.getActivity().isFinishing()) {
                    mList.clear();
                    mUserDeviceFilterAdapter.setMlist(mList);
                    mUserDeviceFilterAdapter.notifyDataSetChanged();
                    showToast(msg);
                }
            }

            @Override
            public void onFinsh() {
                stopLoading();
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        return "筛选";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative1://设备大类按钮
                ivRight1.setVisibility(View.VISIBLE);
                ivRight2.setVisibility(View.GONE);
                ivRight3.setVisibility(View.GONE);
                ivRight4.setVisibility(View.GONE);
                ivRight5.setVisibility(View.GONE);
                // Restores typecode from the major-type preferences, since the sub-type row may
                // have overwritten it with a chosen major type's code.
                typecode = mUserDeviceMajorFilter.getString("devicetypdecode","");
                flag = "1";
                // The adapter's check map is emptied before the flag changes, so check marks from
                // the list previously shown do not carry over to the new one.
                mUserDeviceFilterAdapter.getIsCheckMap().clear();
                mUserDeviceFilterAdapter.setFlag(flag);

                requestDeviceType();
                break;
            case R.id.relative2://设备大类下的细分按钮
                ivRight1.setVisibility(View.GONE);
                ivRight2.setVisibility(View.VISIBLE);
                ivRight3.setVisibility(View.GONE);
                ivRight4.setVisibility(View.GONE);
                ivRight5.setVisibility(View.GONE);
                // A stored value such as "Pump=P01" splits into "Pump" and "P01", and "P01"
                // becomes the typecode whose sub-types are requested. "Pump" or "Pump=" yields one
                // element, because split drops trailing empty strings, so the toast is shown
                // instead.
                String bigTypeStr = mUserDeviceFilter.getString("BigTypeFilter",null);
                if(bigTypeStr!=null&&!"".equals(bigTypeStr)){
                    String[] str=bigTypeStr.split("=");
                    if(str.length>1){
                        flag = "2";
                        typecode = str[1];
                        mUserDeviceFilterAdapter.getIsCheckMap().clear();
                        mUserDeviceFilterAdapter.setFlag(flag);

                        requestDeviceType();
                    }else {
                        Toast.makeText(getActivity(),"设备大类无编号！",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // With no major type chosen, the list is blanked so that no stale options stay
                    // selectable under the sub-type row.
                    mList.clear();
                    mUserDeviceFilterAdapter.setMlist(mList);
                    mUserDeviceFilterAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(),"请先选择设备大类！",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relative3://品牌按钮
                ivRight1.setVisibility(View.GONE);
                ivRight2.setVisibility(View.GONE);
                ivRight3.setVisibility(View.VISIBLE);
                ivRight4.setVisibility(View.GONE);
                ivRight5.setVisibility(View.GONE);
                // Each of the three remaining rows pairs its flag with a type2: row 3 is flag "3"
                // and type2 "1" (brand), row 4 is "4" and "2" (label), and row 5 is "5" and "3"
                // (address).
                flag = "3";
                type2 = "1";
                mUserDeviceFilterAdapter.getIsCheckMap().clear();
                mUserDeviceFilterAdapter.setFlag(flag);

                requestDeviceBrandAnds();
                break;
            case R.id.relative4://设备标签名按钮
                ivRight1.setVisibility(View.GONE);
                ivRight2.setVisibility(View.GONE);
                ivRight3.setVisibility(View.GONE);
                ivRight4.setVisibility(View.VISIBLE);
                ivRight5.setVisibility(View.GONE);
                flag = "4";
                type2 = "2";
                mUserDeviceFilterAdapter.getIsCheckMap().clear();
                mUserDeviceFilterAdapter.setFlag(flag);

                requestDeviceBrandAnds();
                break;
            case R.id.relative5://地址按钮
                ivRight1.setVisibility(View.GONE);
                ivRight2.setVisibility(View.GONE);
                ivRight3.setVisibility(View.GONE);
                ivRight4.setVisibility(View.GONE);
                ivRight5.setVisibility(View.VISIBLE);
                flag = "5";
                type2 = "3";
                mUserDeviceFilterAdapter.getIsCheckMap().clear();
                mUserDeviceFilterAdapter.setFlag(flag);

                requestDeviceBrandAnds();
                break;
            case R.id.btOK:
                // With no stored condition, only a refresh event carrying false is posted.
                // Otherwise the event carries true and the result screen is opened.
                if (mUserDeviceFilter.getAll()==null||mUserDeviceFilter.getAll().size()<=0){
                    ManagedEventBus.getInstance().post(new OnEventUserDeviceRefresh(false));
                }else {
                    ManagedEventBus.getInstance().post(new OnEventUserDeviceRefresh(true));
                    Bundle bundle=new Bundle();
                    // The incoming device selection and its position tag pass through unchanged,
                    // so the result screen receives what this screen was given.
                    if(choseDeviceStr!=null&&!TextUtils.isEmpty(choseDeviceStr)){
                        bundle.putString("choseDeviceStr",choseDeviceStr);
                        bundle.putInt("mPositionTag",mPositionTag);
                    }
                    CommonFragmentActivity.startCommonActivity(getActivity(), UserFilterDeviceFragment.class, true,bundle);
                }
                // Runs on both branches, so this screen always closes after OK, whether or not a
                // result screen was started.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                }

                break;
            case com.ec.R.id.tvToolBarRight://清空筛选条件
                // Only the stored conditions are cleared. The visible list, the check marks, the
                // arrows and the major-type preferences keep their current state.
                mUserDeviceFilter.edit().clear().commit();
                Toast.makeText(getActivity(),"已清空筛选条件！",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
