// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves and whose push service is a cloud.
// A local push service: setAlias keeps the alias and answers its callback with success (code 0) on the main
// thread; the registration id comes from the system property "jpush.registration.id" (default below); the
// local notifications the app adds are kept in a list and, at their broadcast time, delivered to the app's
// receiver as ACTION_NOTIFICATION_RECEIVED with the alert, title and extras; clearing removes them. A push from
// the cloud comes in through pushNotification (shown and broadcast the same way), and a tap on a shown one
// through openNotification (ACTION_NOTIFICATION_OPENED).
// The action names are the ones the manifest's receiver listens to.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    public static final String REGISTRATION_ID_PROPERTY = "jpush.registration.id";
    public static final String DEFAULT_REGISTRATION_ID = "local-registration-id";

    private static final List<JPushLocalNotification> notifications = new ArrayList<>();
    private static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<>();
    private static String alias;
    private static boolean pushStopped;
    /** ids of the notifications pushed from the cloud (local ones carry the app's own) */
    private static long nextPushId = 1;

    public static String getRegistrationID(Context context) {
        return System.getProperty(REGISTRATION_ID_PROPERTY, DEFAULT_REGISTRATION_ID);
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, newAlias, null);
                }
            }
        });
    }

    public static String getAlias() {
        return alias;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static void setPushNotificationBuilder(int builderId, CustomPushNotificationBuilder builder) {
        builders.put(builderId, builder);
    }

    public static void addLocalNotification(Context context, final JPushLocalNotification notification) {
        final Context appContext = context.getApplicationContext();
        synchronized (notifications) {
            notifications.add(notification);
        }
        long delay = Math.max(0, notification.getBroadcastTime() - System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (notifications) {
                    if (!notifications.contains(notification)) {
                        return;
                    }
                }
                Intent intent = new Intent(ACTION_NOTIFICATION_RECEIVED);
                intent.addCategory(appContext.getPackageName());
                intent.setPackage(appContext.getPackageName());
                intent.putExtra(EXTRA_TITLE, notification.getTitle());
                intent.putExtra(EXTRA_ALERT, notification.getContent());
                intent.putExtra(EXTRA_EXTRA, notification.getExtras());
                intent.putExtra(EXTRA_MSG_ID, String.valueOf(notification.getNotificationId()));
                intent.putExtra(EXTRA_NOTIFICATION_ID, (int) notification.getNotificationId());
                appContext.sendBroadcast(intent);
            }
        }, delay);
    }

    /**
     * A notification from the push cloud reaches this device: it is shown (kept with the others) and, like a
     * local one, broadcast to the app's receiver as ACTION_NOTIFICATION_RECEIVED. Returns its id.
     */
    public static long pushNotification(Context context, String title, String alert, String extras) {
        JPushLocalNotification notification = new JPushLocalNotification();
        notification.setNotificationId(nextPushId++);
        notification.setTitle(title);
        notification.setContent(alert);
        notification.setExtras(extras);
        notification.setBroadcastTime(System.currentTimeMillis());
        addLocalNotification(context, notification);
        return notification.getNotificationId();
    }

    /**
     * The user taps a shown notification: it leaves the list and the app's receiver gets
     * ACTION_NOTIFICATION_OPENED with its alert, title and extras. False when no such notification is shown.
     */
    public static boolean openNotification(Context context, long notificationId) {
        JPushLocalNotification opened = null;
        synchronized (notifications) {
            for (JPushLocalNotification n : notifications) {
                if (n.getNotificationId() == notificationId) {
                    opened = n;
                }
            }
            notifications.remove(opened);
        }
        if (opened == null) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
        intent.addCategory(appContext.getPackageName());
        intent.setPackage(appContext.getPackageName());
        intent.putExtra(EXTRA_TITLE, opened.getTitle());
        intent.putExtra(EXTRA_ALERT, opened.getContent());
        intent.putExtra(EXTRA_EXTRA, opened.getExtras());
        intent.putExtra(EXTRA_MSG_ID, String.valueOf(opened.getNotificationId()));
        intent.putExtra(EXTRA_NOTIFICATION_ID, (int) opened.getNotificationId());
        appContext.sendBroadcast(intent);
        return true;
    }

    public static void clearLocalNotifications(Context context) {
        synchronized (notifications) {
            notifications.clear();
        }
    }

    public static void clearAllNotifications(Context context) {
        synchronized (notifications) {
            notifications.clear();
        }
    }

    public static void reportNotificationOpened(Context context, String msgId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
