package com.netease.nim.uikit.session.actions;

import android.app.Activity;

/**
 * Stand-in for the NetEase IM UIKit (not served; it sits on the NIM SDK, which here is the local
 * in-memory IM of com.netease.nimlib.sdk.LocalIM): an action of a session's input panel (icon, title, click), told its screen and session
 * account by setContainer.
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

    public void setContainer(Activity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAccount() {
        return account;
    }

    public abstract void onClick();
}
