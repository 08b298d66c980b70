// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves and whose positioning
// needs a device. The location comes from a setting instead: the system property "baidu.location"
// ("latitude,longitude", bd09ll) with "baidu.location.address", "baidu.location.province" and
// "baidu.location.city", each with the default below. start() and requestLocation() each post one fix to
// the registered listeners on the main thread (no periodic scanning); the address fields are filled only
// when the options ask for the address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String PROPERTY = "baidu.location";
    public static final String DEFAULT_LOCATION = "39.915,116.404";
    public static final String DEFAULT_ADDRESS = "北京市东城区东长安街";
    public static final String DEFAULT_PROVINCE = "北京市";
    public static final String DEFAULT_CITY = "北京市";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        postFix();
    }

    public void requestLocation() {
        if (started) {
            postFix();
        }
    }

    public void stop() {
        started = false;
    }

    private void postFix() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = settingLocation(option.isNeedAddress);
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** The location of the setting; with the address, province and city when withAddress is set. */
    public static BDLocation settingLocation(boolean withAddress) {
        String[] latLng = System.getProperty(PROPERTY, DEFAULT_LOCATION).split(",");
        return new BDLocation(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()),
                withAddress ? System.getProperty(PROPERTY + ".address", DEFAULT_ADDRESS) : null,
                withAddress ? System.getProperty(PROPERTY + ".province", DEFAULT_PROVINCE) : null,
                withAddress ? System.getProperty(PROPERTY + ".city", DEFAULT_CITY) : null);
    }
}
