/*
 * Shared registry of open activities. Callers add an activity when it opens and remove it when it
 * is destroyed. finishAllActivity finishes every activity still listed and then empties the list,
 * and finishActivity does the same for one activity.
 */
package com.ec.asynchttp.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 记录打开的 Activity，用于退出登录等场合一次关闭全部界面。
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized AppManager getAppManager() {
        if (instance == null)
            instance = new AppManager();
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移除已销毁的 Activity（不再 finish）
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭并移除指定的 Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed first, so the activity leaves the list even if it is already finishing.
            activityStack.remove(activity);
            if (!activity.isFinishing())
                activity.finish();
        }
    }

    /**
     * 关闭所有记录的 Activity
     */
    public void finishAllActivity() {
        // finish() only schedules destruction and does not change the list, so the loop is not
        // disturbed. The list is cleared afterward.
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
        activityStack.clear();
    }
}
