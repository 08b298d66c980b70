package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase NIM SDK (not served, see NIMClient): the result of a call to the local
 * IM. The local IM answers at once, so the callback runs as soon as it is set.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
