/*
 * Wraps a Baidu LocationClient in a process-wide singleton that requests high-accuracy fixes and
 * writes each fix's address, province, city and coordinates into the ACache store. init must run
 * before startLocation; until then the client is null, so startLocation and stopLocation do
 * nothing. init creates the client and the listener once, then applies the options and registers
 * the listener. The listener stops updates once a fix carries a non-empty address, so a run that
 * starts without an address keeps polling until one arrives.
 */
package core.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ec.asynchttp.cache.ACache;
import com.ec.asynchttp.log.Log;

public class LocationManager {

	public static LocationManager mInstance;
	
	public LocationListener mLocationListener;
	
	public LocationClient mLocationClient;
	
	public Context mContext;
	
	/**
	 * Read only in initLocation, so a new value takes effect on the next init call.
	 */
	public String mCoorType = "bd09ll";// bd09ll  gcj02
	
	/**
	 * 获取单例
	 * @return
	 */
	public synchronized static LocationManager getInstance() {
		if (mInstance == null) {
			mInstance = new LocationManager();
		}
		return mInstance;
	}
	
	/**
	 * Client and listener survive repeated calls, but initLocation runs every time, so the options
	 * are reapplied and the registration call repeated.
	 */
	public void init(Context context) {
		mContext = context;
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(context);
		}
		if (mLocationListener == null)
			mLocationListener = new LocationListener();
		
		initLocation();
	}
	
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度
		option.setCoorType(mCoorType);//设置返回的定位结果坐标系

		// DEFAULT_SCAN_SPAN is declared below, but instance field initializers run during
		// construction, so it already holds 10000 (ms) when init reaches this line.
		option.setScanSpan(DEFAULT_SCAN_SPAN);//设置发起定位请求的间隔
		option.setIsNeedAddress(true);//设置需要地址信息
		option.setOpenGps(true);//设置使用gps
		option.setLocationNotify(true);//设置当gps有效时输出GPS结果
		option.setIgnoreKillProcess(true);//设置在stop的时候不杀死定位进程

		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(mLocationListener);
	}
	
	private int DEFAULT_SCAN_SPAN = 10000;
	
	// 定位成功的回调
	public class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation Location) {
			Log.e("test", "定位成功回调");
			Log.e("test", Location.getLocType()+"");
			
			String address = Location.getAddrStr();
			double Longitude = Location.getLongitude();
			double Latitude = Location.getLatitude();
			
			String city = Location.getCity();
			String province = Location.getProvince();
			
			// 保存到缓存中
			if (address != null && !address.equals(""))
				ACache.get(mContext).put("address", address);
			if (province != null && !"".equals(province))
				ACache.get(mContext).put("province", province);
			if (city != null && !city.equals(""))
				ACache.get(mContext).put("city", city);
			// A fix with either coordinate zero stores both as 0.0, replacing any earlier cached
			// pair; e.g. latitude 0 with longitude 116.4 caches 0.0/0.0.
			if (Longitude != 0 && Latitude != 0) {
				ACache.get(mContext).put("Longitude", Double.valueOf(Longitude));
				ACache.get(mContext).put("Latitude", Double.valueOf(Latitude));
			} else {
				ACache.get(mContext).put("Longitude", Double.valueOf(0.0));
				ACache.get(mContext).put("Latitude", Double.valueOf(0.0));
			}
			
			// 定位成功关闭定位
			if (address != null && !address.equals(""))
				stopLocation();
		
			Log.e("test", "address:" + address + ";\ncity:" + city );
		}

	}
	
	public void stopLocation() {
		if (mLocationClient != null)
			mLocationClient.stop();
	}
	
	/**
	 * requestLocation asks for a fix immediately instead of waiting for the first scan interval.
	 */
	public void startLocation() {
		if (mLocationClient != null) {
			mLocationClient.start();
			mLocationClient.requestLocation();
		}
	}
	
}
