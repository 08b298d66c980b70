/*
 * Thin facade over the library client. Headers, timeout and cancellation go straight through, and
 * get and post wrap the library handle in this package's RequestHandle. The no-argument
 * constructor builds an asynchronous library client that gives each request a fresh HttpContext.
 * SyncHttpClient uses the protected constructor to plug in the blocking library client instead.
 */
package com.ec.asynchttp.http;

import android.content.Context;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 异步请求客户端，把请求交给 android-async-http 1.4.8 的 AsyncHttpClient 执行：
 * 请求在其线程池里跑，结果回到回调创建时所在线程。
 */
public class AsyncHttpClient {

    /**
     * One client serves all calls, so a header added here is sent with every later request until
     * removeAllHeaders is called.
     */
    protected final com.loopj.android.http.AsyncHttpClient client;

    public AsyncHttpClient() {
        this(new com.loopj.android.http.AsyncHttpClient() {
            // 每个请求用自己的 HttpContext（以共享的那个为父级）：httpclient 把请求当前的连接记在 context 里，
            // 共用一个时，请求会读到另一个请求刚释放的连接，报 "Connection has been shut down"
            @Override
            protected com.loopj.android.http.AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, com.loopj.android.http.ResponseHandlerInterface responseHandler, Context context) {
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        });
    }

    protected AsyncHttpClient(com.loopj.android.http.AsyncHttpClient client) {
        this.client = client;
    }

    /**
     * 同时设置连接超时和响应超时(毫秒)
     */
    public void setTimeout(int value) {
        client.setTimeout(value);
    }

    public void addHeader(String header, String value) {
        client.addHeader(header, value);
    }

    public void removeAllHeaders() {
        client.removeAllHeaders();
    }

    /**
     * Cancels only the requests that were started with the same Context.
     */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        client.cancelRequests(context, mayInterruptIfRunning);
    }

    public void cancelAllRequests(boolean mayInterruptIfRunning) {
        client.cancelAllRequests(mayInterruptIfRunning);
    }

    /**
     * The library appends params to the url as a query string.
     */
    public RequestHandle get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        return new RequestHandle(client.get(context, url, params, responseHandler));
    }

    /**
     * The library sends params as the request body.
     */
    public RequestHandle post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        return new RequestHandle(client.post(context, url, params, responseHandler));
    }
}
