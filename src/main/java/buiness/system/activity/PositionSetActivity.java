/*
 * Lets the user pick a nearby place. onCreate builds a back bar, a hint line and a list in code,
 * then starts Baidu location. Each location fix triggers a reverse geocode, whose result replaces
 * mPoiList, updates the hint and refreshes the list. A tap posts OnEventSignPosition with the
 * chosen PoiInfo on ManagedEventBus and finishes. mPoiList is shared by the geocode callback, the
 * adapter and the click handler.
 */
package buiness.system.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import buiness.system.model.callback.OnEventSignPosition;
import buiness.system.swipeback.SwipeBackActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ec.asynchttp.event.ManagedEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点微调：定位当前位置，列出附近的地点，点中一个后发出 OnEventSignPosition 并关闭，
 * 由打开它的签到/接单界面在地图上标出该地点。
 */
public class PositionSetActivity extends SwipeBackActivity {

	private LocationClient mLocationClient;
	private GeoCoder mGeoCoder;
	private TextView mTvHint;
	private List<PoiInfo> mPoiList = new ArrayList<PoiInfo>();
	private PoiAdapter mPoiAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the same "isSwipeBack" extra the other SwipeBackActivity screens read; when it
		// is absent, swipe-back is off.
		setIsSwipeBackEnable(getIntent().getBooleanExtra("isSwipeBack", false));
		int pad = dp(12);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView tvBack = new TextView(this);
		tvBack.setText("返回");
		tvBack.setPadding(pad, pad, pad, pad);
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(tvBack);
		TextView tvTitle = new TextView(this);
		tvTitle.setText("地点微调");
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tvTitle.setPadding(pad, pad, pad, pad);
		bar.addView(tvTitle);
		root.addView(bar);

		mTvHint = new TextView(this);
		mTvHint.setText("正在定位...");
		mTvHint.setPadding(pad, pad, pad, pad);
		root.addView(mTvHint);

		ListView listView = new ListView(this);
		mPoiAdapter = new PoiAdapter();
		listView.setAdapter(mPoiAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mPoiList directly, which matches the rows because the
				// adapter reads the same list.
				ManagedEventBus.getInstance().post(new OnEventSignPosition(mPoiList.get(position)));
				finish();
			}
		});
		// A height of 0 with weight 1 makes the list fill whatever space the bar and hint leave.
		root.addView(listView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			// Only reverse geocoding is requested, so forward results are ignored.
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// The list is cleared first, so an empty or failed result leaves no stale places,
				// and the hint then says nothing was found.
				mPoiList.clear();
				if (result != null && result.getPoiList() != null) {
					mPoiList.addAll(result.getPoiList());
				}
				mTvHint.setText(mPoiList.isEmpty() ? "附近没有找到地点" : "请选择所在地点");
				mPoiAdapter.notifyDataSetChanged();
			}
		});

		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A fix that arrives after finishing is dropped, so no query starts for a closing
				// screen.
				if (location == null || isFinishing()) {
					return;
				}
				// 按定位到的点查附近的地点
				mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
						.location(new LatLng(location.getLatitude(), location.getLongitude())));
			}
		});
		LocationClientOption option = new LocationClientOption();
		// High-accuracy mode with GPS on; setIsNeedAddress asks the SDK to return address
		// information with each fix.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		// 与地图一致的百度坐标
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		// Fixes arrive only after start, and the hint keeps its locating text until the first
		// reverse geocode result.
		mLocationClient.start();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop and the geocoder releases its resources before the base teardown.
		// The null checks cover an onCreate that failed before creating them.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (mGeoCoder != null) {
			mGeoCoder.destroy();
		}
		super.onDestroy();
	}

	private int dp(int value) {
		// The cast truncates, so dp(12) at density 3.0 is 36px.
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	/**
	 * 每行为地点名称和地址
	 */
	private class PoiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPoiList.size();
		}

		@Override
		public Object getItem(int position) {
			return mPoiList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tvPoi = (TextView) convertView;
			if (tvPoi == null) {
				tvPoi = new TextView(PositionSetActivity.this);
				tvPoi.setPadding(dp(12), dp(10), dp(12), dp(10));
			}
			PoiInfo poi = mPoiList.get(position);
			// Name and address share one TextView on two lines; recycled rows only get new text.
			tvPoi.setText(poi.name + "\n" + poi.address);
			return tvPoi;
		}
	}
}
