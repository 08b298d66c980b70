// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves and which renders with a native
// library. Describes a marker: its point and image.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Override
    Overlay getOverlay() {
        return new Marker(position, icon);
    }
}
