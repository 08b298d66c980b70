package com.netease.nim.uikit.session.actions;

import android.app.Activity;

/**
 * Stand-in for the NetEase IM UIKit (not served; it sits on the NIM SDK, which here is the local
 * in-memory IM of com.netease.nimlib.sdk.LocalIM): an action of a session's input panel (icon, title, click), with its screen
 * and session account.
 */
public abstract class BaseAction {
    private final int iconResId;
    private final int titleId;
    private Activity activity;
    private String account;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAccount() {
        return account;
    }

    public abstract void onClick();
}
