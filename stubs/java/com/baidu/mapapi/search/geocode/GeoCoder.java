// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves and which renders with a native
// library, and whose geocoding is a cloud service. The reverse lookup answers, on the main thread, with one
// point of interest at the point it was given: named and addressed by the location setting of
// com.baidu.location.LocationClient when the point lies within 100 m of it, otherwise by its coordinates.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        if (point == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(lookUp(point));
                }
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult lookUp(LatLng point) {
        BDLocation setting = LocationClient.settingLocation(true);
        PoiInfo poi = new PoiInfo();
        poi.location = point;
        if (DistanceUtil.getDistance(point, new LatLng(setting.getLatitude(), setting.getLongitude())) <= 100) {
            poi.address = setting.getAddrStr();
            poi.name = setting.getAddrStr();
        } else {
            poi.address = String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
            poi.name = poi.address;
        }
        List<PoiInfo> poiList = new ArrayList<>();
        poiList.add(poi);
        return new ReverseGeoCodeResult(poiList);
    }
}
