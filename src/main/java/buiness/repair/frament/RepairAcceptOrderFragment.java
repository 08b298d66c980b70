/*
 * Screen for accepting a repair or maintenance work order, where the user enters an arrival time
 * and a location before confirming. If a network is connected, initLocation starts a Baidu
 * LocationClient; each fix goes to MyLocationListener, which marks and centres the map and calls
 * getAddress. The reverse-geocode callback then fills the address text or clears isLocated.
 * Tapping the location icon or the map frame opens PositionSetActivity, and the chosen place comes
 * back as an OnEventSignPosition bus event that re-marks the map and sets isLocated again. Confirm
 * runs requestAcceptOrder, which validates the input, posts the order and, on success, posts
 * refresh events and closes the screen.
 */
package buiness.repair.frament;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.repair.model.callback.OnEventRepairRefresh;
import buiness.repair.net.RepairHttpApi;
import buiness.system.activity.PositionSetActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.model.callback.OnEventSignPosition;
import buiness.system.setting.KeyConstants;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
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
import com.ec.asynchttp.cache.ACache;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.model.EwayNimMsgBean;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.LocationManager;
import core.manager.UserManager;

import java.util.List;

public class RepairAcceptOrderFragment extends EWayBaseFragment implements
		View.OnClickListener {
	/**
	 * Created only when a network is connected during initViews; stopped in onDestroy if it was
	 * created.
	 */
	private LocationClient mLocationClient;
	private BaiduMap mBaiduMap; // 这是BaiduMap里面的一个类，主要使用于地图的一些设置，例如：设置地图状态、设置地图类型、设置是否显示交通图、卫星图等地图的相关设置
	private MapView mMapView = null;// 地图;
	private String mJobid = null;// 订单ID
	/**
	 * Read from the "jobType" argument. KEY_TYPE_REPAIR selects the repair title and request type
	 * 1; any other value is handled as maintenance.
	 */
	private int mType = -1;// 工单类型
	private EditText mEtTime;// 到达时间
	private TextView mTvAddress;// 到达地点
	private Button mBtnCanel, mBtnComfirm;// 取消,确定
	private ImageView mImgLocation;// 定位按钮
	private RelativeLayout reLayout;
	private FrameLayout frameLayout;
	private Marker mCurrentMarker;
	/**
	 * Created on the first getAddress call, reused afterwards, and destroyed in onDestroy.
	 */
	private GeoCoder mGeoCoder;

	/**
	 * Registered with mLocationClient in initLocation before the client is started.
	 */
	public BDLocationListener myListener = new MyLocationListener();

	/**
	 * Gate for confirm: starts true, becomes false when reverse geocoding returns no POI, and
	 * becomes true again when a position arrives from PositionSetActivity.
	 */
	private boolean isLocated = true;
	@Override
	protected int getContainerView() { 
		// The map SDK is initialised here, before the layout id is returned, so it is ready before
		// the layout holding the MapView is inflated. The bus registration made here is undone in
		// onDestroy.
		SDKInitializer.initialize(getApplicationContext());
		ManagedEventBus.getInstance().register(this);
		return R.layout.eway_fragment_repairacceptorder;
	}
	/**
	 * True only when there is an active network and it reports connected; no active network gives
	 * false.
	 */
	private boolean isNetWorkConn(){
		ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo  networkInfo = manager.getActiveNetworkInfo(); 
		if(networkInfo!=null && networkInfo.isConnected()){
			return true; 
		}
		return false;
	}
	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		LocationManager.getInstance().startLocation();
		reLayout = (RelativeLayout) rootView.findViewById(R.id.reLayout);
		frameLayout =  (FrameLayout) rootView.findViewById(R.id.frameLayout);
		mMapView = (MapView) rootView.findViewById(R.id.bmapView);
		
		mJobid = getArguments().getString("jobid");
		mType = getArguments().getInt("jobType");
		mTvAddress = (TextView) rootView.findViewById(R.id.tvAddress);
		mEtTime = (EditText) rootView.findViewById(R.id.etTime);
		mBtnCanel = (Button) rootView.findViewById(R.id.btnCanel);
		mBtnComfirm = (Button) rootView.findViewById(R.id.btnConfirm);
		mImgLocation = (ImageView) rootView.findViewById(R.id.imgLocation);
		// A cached address is shown first, until geocoding or a picked position replaces it; if
		// the key is absent, the layout text stays.
		String address = ACache.get(getActivity()).getAsString("address");
		if(address!=null){
			mTvAddress.setText(address);
		}
		// Offline, no click listeners are attached and location never starts, so the buttons do
		// nothing and mBaiduMap stays unset.
		if(isNetWorkConn()){
			initLocation();
			mImgLocation.setOnClickListener(this);
			mBtnCanel.setOnClickListener(this);
			mBtnComfirm.setOnClickListener(this);
			frameLayout.setOnClickListener(this);
		}else{
			showToast("网络未连接，请连接后重新进入接单");
		}
		
	}

	@Override
	public String getHeaderTitle() {
		// Relies on mType, which is set from the arguments in initViews.
		return mType == KeyConstants.KEY_TYPE_REPAIR ? "维修接单" : "保养接单";
	}
	public void getAddress(double latitude,double lontitude){
		LatLng mLatLng = new LatLng(latitude, lontitude);
		ReverseGeoCodeOption mReverseGeoCodeOption = new ReverseGeoCodeOption();
		mReverseGeoCodeOption.location(mLatLng);
		if(mGeoCoder==null){
			mGeoCoder = GeoCoder.newInstance();
		}
		mGeoCoder.reverseGeoCode(mReverseGeoCodeOption);
		// The result arrives asynchronously through mOnGetGeoCoderResultListener.
		mGeoCoder.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);
	}
	private OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
		
		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// The first POI's address wins. A null or empty POI list clears isLocated and blocks
			// confirm, while a null result only shows a toast and leaves isLocated unchanged.
			if(result!=null){
				List<PoiInfo> listinfo = result.getPoiList();
				if(listinfo!=null&&listinfo.size()>0){
					mTvAddress.setText(listinfo.get(0).address);
				}else{
					isLocated = false;
					// The activity may already be gone when this asynchronous callback fires.
					if(getActivity()!=null){
						Toast.makeText(getActivity(), "反地理编码返回失败，未定位到具体地址,请确定允许定位权限再进入地点微调", Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				showToast("地理位置反编码错误");
			}
		}
		
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
		}
	};
	private void initLocation() {
		// 获得地图的实例
		mBaiduMap = mMapView.getMap();// 初始化地图
		// 清楚所有图层
		mBaiduMap.clear();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().zoom(18).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);

		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
		option.setNeedDeviceDirect(true);
		option.setOpenGps(true);// 设置是否使用gps
		option.setAddrType("all");
		// bd09ll is Baidu's latitude/longitude coordinate system.
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgLocation:
		// Both views fall through to the same case; the place picked in PositionSetActivity
		// returns later through onEventMainThread.
		case R.id.frameLayout:
			//跳转到地点微调界面再次确定地址
			Intent intent = new Intent();
			intent.setClass(getActivity(), PositionSetActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.btnConfirm:
			requestAcceptOrder();
			break;
		case R.id.btnCanel:
			// Cancel closes the hosting activity without sending any request.
			getActivity().finish();// 关闭界面
			break;
		}
	}
	/**
	 * 接收地理位置
	 * @param event
	 */
	public void onEventMainThread(OnEventSignPosition event){
		// A null event is ignored; an event without a POI only shows a toast.
		if(event!=null){
			if(event.getAd()!=null){
				PoiInfo ad = event.getAd();
			 	// Clears the previous marker before placing the new one.
			 	mBaiduMap.clear();
				double latitude = ad.location.latitude; 
				double longitude = ad.location.longitude;
				// 创建经纬度
				LatLng ll = new LatLng(latitude, longitude);
				CoordinateConverter converter  = new CoordinateConverter();
				converter.coord(ll);
				converter.from(CoordinateConverter.CoordType.COMMON);
				converter.convert();

				BitmapDescriptor bdG = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
				OverlayOptions ooA = new MarkerOptions().position(ll).icon(bdG);
				mCurrentMarker = (Marker) (mBaiduMap.addOverlay(ooA));
				MapStatus mMapStatus = new MapStatus.Builder().zoom(18).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				// Sets zoom first, then centres the map on the picked point.
				mBaiduMap.animateMapStatus(mMapStatusUpdate);
				MapStatusUpdate mapStatusUpdateA = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(mapStatusUpdateA);
				mTvAddress.setText(ad.address);
				// A user-picked address counts as located, which re-enables confirm after a failed
				// geocode.
				isLocated = true;
			}else{
				showToast("返回地理位置错误");
			}
		}
	}
	/**
	 * 接单
	 */
	private void requestAcceptOrder() {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getLoginid();
		String operhours = mEtTime.getText().toString();
		String operposition = mTvAddress.getText().toString();
		// getText().toString() returns a string, so in practice the empty check is the one that
		// rejects a blank time.
		if(operhours==null||operhours.equals("")){
			showToast("请输入到达时间");
			return;
		}
		if(!isLocated){
			showToast("未定位到具体信息，请在设置中允许定位权限，并打开应用重试！");
			return;
			
		}
		// For example, KEY_TYPE_REPAIR sends 1, and any other mType sends 0.
		int type = 0;// 单据类型，维修单据为1，其余为0
		if (mType == KeyConstants.KEY_TYPE_REPAIR) {
			type = 1;
		}
		showLoading();
		RepairHttpApi.requestAcceptOrder(getActivity(), ewayToken, loginid, mJobid,operhours, operposition, type, new OnCommonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, String msg,BaseBeans t) {
						// The response can arrive after the fragment is detached or the activity
						// is finishing; in that case the UI is left alone.
						if (!isAdded() || getActivity().isFinishing())
							return;
						if (t.isOptag()) {
							showToast("接单成功");
							// Repair orders post OnEventRepairRefresh and a message bean tagged
							// "1"; other orders post OnEventCheckRefresh and one tagged "2".
							if (mType == KeyConstants.KEY_TYPE_REPAIR) {
								ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
								ManagedEventBus.getInstance().post(new EwayNimMsgBean(mJobid, "", "1","",""));
							} else {
								ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
								ManagedEventBus.getInstance().post(new EwayNimMsgBean(mJobid, "", "2","",""));
							}
							getActivity().finish();
						} else {
							showToast(t.getOpmsg());
							// When the server refuses, non-repair orders refresh the list and
							// close the screen, while repair orders stay open with the server
							// message shown.
							if (mType != KeyConstants.KEY_TYPE_REPAIR) {
								ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
								showToast("请选择其它单进行操作！");
								getActivity().finish();
							}
						}
					}

					@Override
					public void onFinsh() {
						if (!isAdded() || getActivity().isFinishing())
							return;
						// Ends the loading state that showLoading started before the request,
						// unless the fragment is already detached.
						stopLoading();
					}

					@Override
					public void onFail(int statusCode, String msg) {
						if (!isAdded() || getActivity().isFinishing())
							return;
						showToast(msg);
					}

				});
	}

	/**
	 * 定位获取地址
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			
			// Skips fixes that arrive when there is no map view.
			if (location != null && mMapView != null) {
				// 根据经纬度构造一个点
				LatLng ll = new LatLng(location.getLatitude(),location.getLongitude());
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				// Each fix starts a reverse geocode, and the address text updates when it returns.
				getAddress(latitude, longitude);
				/** 设置缩放比例**/
				MapStatus mMapStatus = new MapStatus.Builder().zoom(18).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mMapStatus);
				mBaiduMap.animateMapStatus(mMapStatusUpdate);
				CoordinateConverter converter  = new CoordinateConverter();
				converter.coord(ll);
				converter.from(CoordinateConverter.CoordType.COMMON);
				converter.convert();
				
				BitmapDescriptor bdG = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
				OverlayOptions ooA = new MarkerOptions().position(ll).icon(bdG);
				mCurrentMarker = (Marker) (mBaiduMap.addOverlay(ooA));
				MapStatusUpdate mapStatusUpdateA = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(mapStatusUpdateA);
				// Hides the map's built-in zoom buttons after the first centring.
				mMapView.showZoomControls(false);
			} else {
				// A null location or missing map view only shows a toast.
				Toast.makeText(getActivity(), "定位错误", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	@Override
	public void onDestroy() {
		// Releases the location client, geocoder, location layer, map view and bus registration
		// before the base class tears down.
		if(mLocationClient!=null){
			mLocationClient.stop();
		}
		if(mGeoCoder!=null){
			mGeoCoder.destroy();
			mGeoCoder = null;
		}
		if(mBaiduMap!=null){
			// 关闭定位图层
			mBaiduMap.setMyLocationEnabled(false);
		}
		if(mMapView!=null){
			mMapView.onDestroy();
		}
		ManagedEventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards lifecycle to the MapView, which initViews assigns.
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}
}
