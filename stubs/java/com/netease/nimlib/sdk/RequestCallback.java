package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase NIM SDK (not served, see NIMClient): the answer to an asynchronous call.
 */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
