// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves and which renders with a native
// library. Converts a point given in the common (GCJ-02) coordinates to the map's BD-09 coordinates with the
// published offset formula.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        COMMON
    }

    private LatLng coord;
    private CoordType from = CoordType.COMMON;

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        double x = coord.longitude;
        double y = coord.latitude;
        double piX = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * piX);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * piX);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
