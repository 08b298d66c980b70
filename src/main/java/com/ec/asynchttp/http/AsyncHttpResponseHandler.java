package com.ec.asynchttp.http;

/**
 * 本包的回调基类，交给 android-async-http 1.4.8 的 AsyncHttpResponseHandler 处理：
 * 回调在创建它的线程的 Looper 上执行，字符集默认 UTF-8。
 * 子类实现 onSuccess(int, Header[], byte[]) 与 onFailure(int, Header[], byte[], Throwable)。
 */
public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    public AsyncHttpResponseHandler() {
        super();
    }
}
