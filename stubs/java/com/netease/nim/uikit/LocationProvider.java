package com.netease.nim.uikit;

import android.content.Context;

/**
 * Stand-in for the NetEase IM UIKit (not served; it sits on the NIM SDK, which here is the local
 * in-memory IM of com.netease.nimlib.sdk.LocalIM): shows a place on a map.
 */
public interface LocationProvider {
    void openMap(Context context, double longitude, double latitude, String address);
}
