package com.netease.nim.demo.session.activity;

import android.content.Context;

import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Stand-in for the NetEase IM demo module (not served, and the project holds only some of its files;
 * it sits on the NIM SDK, which here is the local in-memory IM of com.netease.nimlib.sdk.LocalIM): the messages of a session, read only (no input box). The app opens it for sessions of
 * notices; its last argument is a non-empty marker the screen does not read.
 */
public class MessageHistoryActivity extends MessageActivity {
    public static void start(Context context, String account, SessionTypeEnum sessionType, String marker) {
        context.startActivity(intentOf(context, MessageHistoryActivity.class, account, sessionType));
    }

    @Override
    protected boolean showInput() {
        return false;
    }
}
