package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase NIM SDK (not served, see LocalIM): the result of a call to the local IM,
 * which is known when the call returns, so it is handed to the callback as soon as one is set.
 */
public class LocalFuture<T> implements InvocationFuture<T> {
    private final T result;
    private final int code;

    private LocalFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> LocalFuture<T> success(T result) {
        return new LocalFuture<>(result, 200);
    }

    public static <T> LocalFuture<T> failed(int code) {
        return new LocalFuture<>(null, code);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
