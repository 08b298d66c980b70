/*
 * AsyncHttpClient built on the library's blocking client through the protected constructor,
 * without the per-request HttpContext override that the no-argument constructor adds.
 */
package com.ec.asynchttp.http;

/**
 * 同步请求客户端：交给 android-async-http 1.4.8 的 SyncHttpClient，
 * 请求在调用线程上执行完，回调也在调用线程上直接执行。
 */
public class SyncHttpClient extends AsyncHttpClient {

    public SyncHttpClient() {
        super(new com.loopj.android.http.SyncHttpClient());
    }
}
