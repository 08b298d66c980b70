/*
 * Runs a sign-in screen where the user checks in to a repair job (signtype 1) or an inspection
 * (signtype 2) at their current map position. When the device is online, initViews reads the
 * target coordinates and order id from the intent. It then fetches the allowed sign-in radius from
 * the server and starts the location client. Each fix updates latitude/longitude and starts a
 * reverse geocode that fills the address and isLocated. A position chosen on PositionSetActivity
 * arrives as OnEventSignPosition and overrides both. Tapping frameLayout compares the distance to
 * the target with mLimitDistance, then signs in, asks first, or refuses; a successful sign-in
 * posts refresh events and closes the screen.
 */
package buiness.system.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.repair.model.callback.OnEventRepairRefresh;
import buiness.repair.net.RepairHttpApi;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.model.callback.OnEventSignPosition;
import buiness.system.widget.dialog.HintDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.util.ResUtils;
import com.ec.model.EwayNimMsgBean;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;

import java.util.List;

/**
 * The location listener, geocoder callback, event handler and click handlers all read and write
 * the fields below on the main thread, so the fields are the only link between the asynchronous
 * location, geocode and limit-range results.
 */
public class EwaySignActivity extends EWayBaseActivity{

    private TextView tvAddr,tvName;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Both coordinates stay 0.0 until a fix or a picked place arrives; the click handler treats
     * 0.0/0.0 as "no position yet".
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private Marker mCurrentMarker;
    private TextView mTvTitle,mTvLeft;
    private RelativeLayout reLayout;
    /**
     * Address sent with the sign-in request; isLocated is set true only when this is non-empty.
     */
    private String mFinaladdr = "";
    private FrameLayout frameLayout;
    private String orderid;
    /**
     * Target coordinates from the intent extras posy (latitude) and posx (longitude); 0.0/0.0
     * means the order has no target location.
     */
    private double oLatitude;
    private double oLongitude;
    private int signtype;
    private String ewayToken,loginid;
    private HintDialog hintDialog;
    /**
     * Metres from the current position to the target, set on each click; -1 when there is no
     * target, and sent to the server truncated to an int.
     */
    private double distance = 0.0;
    /**
     * Any other non-empty value is parsed as a metre limit in the click handler.
     */
    private String mLimitDistance = "-2";//默认是-2，表示尚未获取到数据；-1表示没有设置可以签到的距离
    private boolean isLocated = false;
    /**
     * Created lazily by getAddress, reused for later lookups and destroyed in onDestroy.
     */
    private GeoCoder mGeoCoder;
    @Override
    protected int getContainerView() {
        // The map SDK is initialized before the layout with the MapView is returned, and the event
        // bus registration here is undone in onDestroy.
        SDKInitializer.initialize(getApplicationContext());
        ManagedEventBus.getInstance().register(this);
        return R.layout.eway_signactivity;
    }

    @Override
    protected void initViews() {

        hintDialog = new HintDialog(this,R.style.HintDialog);
        tvName = (TextView)findViewById(R.id.tvName);
        tvAddr = (TextView)findViewById(R.id.tvAddr);
        reLayout = (RelativeLayout)findViewById(R.id.reLayout);
        frameLayout = (FrameLayout)findViewById(R.id.frameLayout);

        mMapView = (MapView)findViewById(R.id.bmapView);
        initHeader();

        // Offline, only the header is wired up: mBaiduMap and mLocationClient stay null, and
        // onDestroy null-checks them.
        if(isNetWorkConn()){//无网络不初始化界面
            // initData must run first because requstGetLiminte sends the token, login id, order id
            // and signtype it sets.
            initData();
            requstGetLiminte();
            initEvent();
            initLocation();
        } else {
            showToast("网络未连接，请连接后重新进入签到");
        }
    }

    /**
     * Asks the server for the allowed sign-in radius for this order; mLimitDistance keeps "-2" if
     * the call fails or opjson is null, which makes a later click show a retry message instead of
     * signing in.
     */
    public void requstGetLiminte(){
        showLoading();
        RepairHttpApi.requestGetLimitRangeData(this, ewayToken, loginid, orderid, signtype + "",
                new OnCommonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                        stopLoading();
                        if((baseBeans != null) && (baseBeans.getOpjson() != null)){
                            mLimitDistance = (String)baseBeans.getOpjson();
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        stopLoading();
                        showToast("请求出错，请进入此页面重试");
                    }

                    @Override
                    public void onFinsh() {

                    }
                });
    }

    /**
     * 检查网络是否可用。
     * 如果不可用，不初始化地图。
     * @return
     */
    private boolean isNetWorkConn(){
        // Reports true only when there is an active network that is connected.
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getLoginid();
        // posx holds the longitude and posy the latitude; a missing or empty extra becomes 0.0,
        // and a non-numeric one makes Double.parseDouble throw NumberFormatException.
        String posx = getIntent().getStringExtra("posx");
        String posy = getIntent().getStringExtra("posy");
        if(posy != null && !"".equals(posy))  {
            oLatitude = Double.parseDouble(posy);
        } else {
            oLatitude = 0.0;
        }
        if(posx != null && !"".equals(posx)) {
            oLongitude = Double.parseDouble(posx);
        } else {
            oLongitude = 0.0;
        }
        // signtype defaults to 0; any value other than 1 or 2 leaves orderid null and only shows a
        // toast.
        signtype = getIntent().getIntExtra("signtype",0);
        if(signtype == 1){
            orderid = getIntent().getStringExtra("jobid");
        } else if(signtype == 2){
            orderid = getIntent().getStringExtra("checkid");
        } else {
            showToast("签到类型返回错误");
        }
    }

    /**
     * 点击事件监听
     */
    private void initEvent() {
        // The picked place comes back through onEventMainThread(OnEventSignPosition), not as an
        // activity result.
        reLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(EwaySignActivity.this,PositionSetActivity.class);
                startActivity(intent);
            }
        });
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: no coordinates, no resolved address, no target, then the
                // server limit.
                if((latitude == 0.0)&&(longitude == 0.0)){
                    showToast("尚未获取定位数据请允许定位权限并重新进入本页面尝试");
                } else if(!isLocated){
                    showToast("未定位到具体地址，请允许定位权限并打开本界面重试");
                } else {
                    LatLng ll = new LatLng(latitude, longitude);
                    // With no target the user is asked to confirm, and a confirmed sign-in reports
                    // a distance of -1.
                    if((oLatitude == 0.0)&&(oLongitude == 0.0)){
                        distance = -1;
                        showDialog("没有目标地理信息，是否继续签到？");
                    } else {
                        LatLng oll = new LatLng(oLatitude, oLongitude);
                        distance = DistanceUtil.getDistance(ll, oll);
                        // With no server limit, 200 m is the cut-off: a distance of 150 signs in
                        // at once, 350 asks for confirmation, and 10^7 m (10,000 km) or more is
                        // refused as a bad fix.
                        if("-1".equals(mLimitDistance)){//如果返回-1，说明没有设置可以签到的距离
                            if(distance >= Math.pow(10,7)){
                                showCanNotSignDialog("定位异常,无法签到！");
                            } else if (distance > 200) {
                                showDialog("当前位置距离目标：" + (int) distance + "米，是否签到？");
                            } else if (distance <= 200) {
                                requestSignin();
                            }
                        } else if("-2".equals(mLimitDistance)){//如果返回-2，说明之前没有获取到数据
                            showToast("拿取数据失败请重新进入本页面尝试");
                        } else if(!TextUtils.isEmpty(mLimitDistance)){
                            // For example, with a limit of "500" a distance of 420 signs in and
                            // 620 is refused; a non-numeric limit throws NumberFormatException
                            // here.
                            double limitDistance = Double.parseDouble(mLimitDistance);
                            if(distance <= limitDistance){
                                requestSignin();
                            } else {
                                showCanNotSignDialog("距离目标" + (int)distance + "米，超出允许范围，请到达实际位置后再签到。");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示确认签到的dialog
     * @param text
     */
    private void showDialog(String text){
        // Both dialog methods share one HintDialog, so a tap while it is showing is ignored;
        // otherwise its text, left button and listeners are all reset for this use.
        if (!hintDialog.isShowing()) {
            hintDialog.show();
            hintDialog.setDialogHint(text);
            hintDialog.getmTvDialogLeft().setVisibility(View.VISIBLE);
            hintDialog.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFinishing()) {
                        hintDialog.dismiss();
                    }
                }
            });
            hintDialog.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFinishing()) {
                        // The sign-in request is started before the dialog is dismissed, and the
                        // Yes button does nothing once the activity is finishing.
                        requestSignin();
                        hintDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 显示无法签到的dialog
     * @param text
     */
    private void showCanNotSignDialog(String text){
        if (!hintDialog.isShowing()) {
            hintDialog.show();
            hintDialog.setDialogHint(text);
            // Only the right button is left visible, and it just closes the dialog, so this dialog
            // can never lead to a sign-in.
            hintDialog.getmTvDialogLeft().setVisibility(View.GONE);
            hintDialog.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFinishing()) {
                        hintDialog.dismiss();
                    }
                }
            });
            hintDialog.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFinishing()) {
                        hintDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 初始进行定位
     */
    private void initLocation(){
        // The map is cleared and zoomed to level 18 before the location client starts.
        mBaiduMap = mMapView.getMap();
        //清除所有图层
        mBaiduMap.clear();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18).build()));
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setNeedDeviceDirect(true);//设置需要设备方向结果
        option.setOpenGps(true);//开启Gps定位
        option.setAddrType("all");//返回的定位结果包含地址信息
        // bd09ll coordinates match the map's own, so fixes can be drawn and passed to DistanceUtil
        // without conversion.
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        // Results arrive asynchronously in MyLocationListener.onReceiveLocation.
        mLocationClient.start();
    }

    /**
     * Each fix overwrites latitude/longitude, starts an address lookup, adds a marker at the fix
     * and centres the map on it; a null location only shows a toast.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if(location != null && mMapView != null){
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // The lookup is asynchronous, so isLocated and mFinaladdr still hold the previous
                // lookup's values until onGetReverseGeoCodeResult runs.
                getAddress(latitude,longitude);
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18).build());
                mBaiduMap.animateMapStatus(u);
                CoordinateConverter converter  = new CoordinateConverter();
                converter.coord(ll);
                converter.from(CoordinateConverter.CoordType.COMMON);
                converter.convert();
                OverlayOptions ooA = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_marka));
                mCurrentMarker = (Marker) (mBaiduMap.addOverlay(ooA));
                MapStatusUpdate uc = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(uc);
                mMapView.showZoomControls(false);
            }else{
                Toast.makeText(EwaySignActivity.this,"定位错误",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reverse-geocodes a point into an address and place name. The result is delivered to
     * mOnGetGeoCoderResultListener, which is attached again after each request is issued.
     */
    public void getAddress(double latitude,double lontitude){
        LatLng mLatLng=new LatLng(latitude, lontitude);

        LogCatUtil.ewayLogger("getAddress拿到地址---" + latitude + "---" + lontitude);

        ReverseGeoCodeOption mReverseGeoCodeOption=new ReverseGeoCodeOption();
        mReverseGeoCodeOption.location(mLatLng);
        if(mGeoCoder == null){
            mGeoCoder=GeoCoder.newInstance();
        }
        mGeoCoder.reverseGeoCode(mReverseGeoCodeOption);
        mGeoCoder.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);
    }

    private OnGetGeoCoderResultListener mOnGetGeoCoderResultListener=new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult arg0) {
        }
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Only the first POI is used: its address becomes mFinaladdr and the label text, and
            // its name fills tvName. A null result, an empty list or an empty address clears
            // isLocated and shows a toast.
            if(result !=null){
                List<PoiInfo> listinfo=result.getPoiList();
                if(listinfo != null && listinfo.size()>0){
                    tvAddr.setText(listinfo.get(0).address);
                    tvName.setText(listinfo.get(0).name);
                    mFinaladdr = listinfo.get(0).address;
                    if(!TextUtils.isEmpty(mFinaladdr)){
                        isLocated = true;
                    } else {
                        isLocated = false;
                        Toast.makeText(EwaySignActivity.this,"未定位到具体地址，请允许定位权限并打开本界面重试",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    isLocated = false;
                    Toast.makeText(EwaySignActivity.this,"未定位到具体地址，请允许定位权限并打开本界面重试",Toast.LENGTH_SHORT).show();
                }
            } else {
                isLocated = false;
                Toast.makeText(EwaySignActivity.this,"未定位到具体地址，请允许定位权限并打开本界面重试",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Looks up the toolbar title and back views by resource name; each is null-checked, so a view
     * that isn't found is simply skipped.
     */
    public void initHeader(){
        mTvTitle = (TextView)findViewById(ResUtils.getIdResIDByName(getApplicationContext(),"tvToolBarTitle"));
        mTvLeft = (TextView)findViewById(ResUtils.getIdResIDByName(getApplicationContext(), "tvToolBarLeft"));
        if (mTvTitle != null){
            mTvTitle.setText("签到");
        }
        if (mTvLeft != null){
            mTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 发起签到
     */
    private void requestSignin() {
        // The first text sent combines the address with the truncated distance, so 199.7 m is
        // reported as 199; the loading indicator is stopped in onFinsh, not in onSuccess.
        showLoading();
        RepairHttpApi.requestSignin(this, ewayToken,loginid,mFinaladdr + "（距离目标：" + (int)distance + "米）",
                mFinaladdr,orderid,signtype,(int)distance + "",new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int code, String msg, BaseBeans t) {
                // On success, the repair or inspection list is refreshed, an EwayNimMsgBean with
                // type "1" or "2" is posted, and the screen closes.
                if(t.isOptag()) {
                    showToast(t.getOpmsg());
                    if(signtype == 1){//维修返回成功发送的消息
                        ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
                        ManagedEventBus.getInstance().post(new EwayNimMsgBean(orderid,"","1","",""));
                    } else if(signtype == 2){//巡检返回成功发送的消息
                        ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
                        ManagedEventBus.getInstance().post(new EwayNimMsgBean(orderid,"","2","",""));
                    }
                    finish();
                } else {
                    showToast(t.getOpmsg());
                    // On a failed inspection sign-in the list is still refreshed and the screen
                    // closes; a failed repair sign-in stays open so the user can retry.
                    if(signtype == 2){
                        ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
                        showToast("请选择其它单进行操作！");
                        finish();
                    }
                }
            }

            @Override
            public void onFinsh() {
                stopLoading();
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // Only the failure message is shown; the loading state is left to onFinsh.
                showToast(msg);
            }
        });
    }
    /** 选择地址 */
    public void onEventMainThread(OnEventSignPosition event){
        if(event != null) {
            if(event.getAd() != null){
                PoiInfo ad = event.getAd();
                mBaiduMap.clear();
                latitude = ad.location.latitude;
                longitude = ad.location.longitude;
                LatLng ll = new LatLng(latitude, longitude);

                CoordinateConverter converter  = new CoordinateConverter();
                converter.coord(ll);
                converter.from(CoordinateConverter.CoordType.COMMON);
                converter.convert();

                OverlayOptions ooA = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_marka));
                mCurrentMarker = (Marker) (mBaiduMap.addOverlay(ooA));
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18).build());
                mBaiduMap.animateMapStatus(u);
                MapStatusUpdate uc = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(uc);
                tvAddr.setText(ad.address);
                tvName.setText(ad.name);
                mFinaladdr = ad.address;
                // As with a geocode result, an empty address blocks sign-in until another position
                // is set.
                if(!TextUtils.isEmpty(mFinaladdr)){
                    isLocated = true;
                } else {
                    Toast.makeText(this,"未定位到具体地址，请允许定位权限并打开本界面重试",Toast.LENGTH_SHORT).show();
                    isLocated = false;
                }
            } else {
                showToast("返回地理位置错误");
            }
        }
    }

    /**
     * 生命周期方法
     */
    @Override
    protected void onDestroy() {
        // Stops location updates and map, geocoder and event-bus use before the base class tears
        // down the activity.
        if (mLocationClient != null){
            mLocationClient.stop();
        }
        if (mBaiduMap != null){
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null){
            mMapView.onDestroy();
        }
        if (mGeoCoder != null){
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must be told about resume and pause so the map rendering follows the activity
        // lifecycle.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

}
