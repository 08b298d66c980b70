// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. One location fix as
// LocationClient reports it.
package com.baidu.location;

public class BDLocation {
    /** Location type of a fix made through the network. */
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String province;
    private final String city;

    BDLocation(double latitude, double longitude, String addrStr, String province, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
