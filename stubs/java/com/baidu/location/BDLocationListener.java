// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves; the device's
// positioning is replaced by a location taken from a setting (see LocationClient).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
