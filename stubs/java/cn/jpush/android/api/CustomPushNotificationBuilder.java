// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves and whose push service is a cloud.
// The look of a notification: its layout and view ids, and the fields the app sets, kept as given.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
    public final int layoutId;
    public final int iconId;
    public final int titleId;
    public final int textId;
    public int layoutIconDrawable;
    public int notificationDefaults;
    public String developerArg0;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId, int textId) {
        this.layoutId = layoutId;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }
}
