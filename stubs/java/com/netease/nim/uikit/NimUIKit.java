package com.netease.nim.uikit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the NetEase IM UIKit (not served; it sits on the NIM SDK, which here is the local
 * in-memory IM of com.netease.nimlib.sdk.LocalIM): the UIKit's context, its map provider and the view holders registered for custom
 * attachments.
 */
public class NimUIKit {
    private static Context context;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    /**
     * A place opens in the device's map app through a geo: link.
     */
    private static final LocationProvider locationProvider = new LocationProvider() {
        @Override
        public void openMap(Context context, double longitude, double latitude, String address) {
            Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(address) + ")");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    };

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    /**
     * Messages whose attachment is of this class are shown by this view holder.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<? extends MsgAttachment> attach) {
        return viewHolders.get(attach);
    }
}
