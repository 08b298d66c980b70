package com.netease.nim.demo.main.reminder;

/**
 * Stand-in for the NetEase IM demo module (not served, and the project holds only some of its files;
 * it sits on the NIM SDK, which here is the local in-memory IM of com.netease.nimlib.sdk.LocalIM): keeps the app-wide count of unread session messages.
 */
public class ReminderManager {
    private static final ReminderManager INSTANCE = new ReminderManager();

    private int sessionUnreadNum;

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        sessionUnreadNum = unreadNum;
    }
}
