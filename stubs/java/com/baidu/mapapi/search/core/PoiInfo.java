// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves and which renders with a native
// library. A point of interest as the reverse geocoder returns it.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
