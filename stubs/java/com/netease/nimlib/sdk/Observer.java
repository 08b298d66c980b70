package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Stand-in for the NetEase NIM SDK (not served, see NIMClient): an observer the local IM calls with
 * each event.
 */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
