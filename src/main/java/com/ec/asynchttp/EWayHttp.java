/*
 * Wraps two shared HTTP clients, one asynchronous and one synchronous, behind a lazily created
 * singleton that sends GET and POST requests for Android callers. Each request first passes a
 * connectivity check, which reports a failure straight to the caller's handler. The request is
 * then logged and sent with the caller's handler wrapped in BaseResponse. BaseResponse replaces
 * the body of empty, timed-out, 404 and 500 failures with readable text before passing them on,
 * and clears the async client's headers when a request finishes. POST requests also carry the app
 * version name and a company id read from the local cache.
 */
package com.ec.asynchttp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ec.asynchttp.http.AsyncHttpClient;
import com.ec.asynchttp.http.AsyncHttpResponseHandler;
import com.ec.asynchttp.http.RequestHandle;
import com.ec.asynchttp.http.RequestParams;
import com.ec.asynchttp.http.SyncHttpClient;
import com.ec.asynchttp.log.Log;
import com.ec.asynchttp.util.NetWorkUtils;
import com.ec.util.AllLibCacheUtil;
import com.ec.util.LogCatUtil;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

@SuppressWarnings("deprecation")
public class EWayHttp {
    public static final String TAG = EWayHttp.class.getSimpleName();
    /**
     * The clients are static, so headers and timeouts set on them affect every later request made
     * through any caller.
     */
    private static EWayHttp mInstance = null;
    private static AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
    private static AsyncHttpClient mSyncHttpClient = new SyncHttpClient();
    // 默认超时时间
    public static int DEFAULT_TIME_OUT = 25000;
    /**
     * Status code passed to the handler's onFailure when there is no network; it comes from no
     * server response.
     */
    private static int NOT_NETWORK = 700;

    /**
     * Synchronized so that concurrent first calls create only one instance; the default timeout is
     * applied to the async client only on that first creation.
     */
    public synchronized static EWayHttp getInstance() {
        if (mInstance == null) {
            mInstance = new EWayHttp();
            mAsyncHttpClient.setTimeout(DEFAULT_TIME_OUT);
        }
        return mInstance;
    }

    /**
     * 设置超时时间到AsyncHttpClient mAsyncHttpClient, SyncHttpClient mSyncHttpClient
     *
     * @param value
     *            毫秒
     */
    public void setTimout(int value) {
        // Values are in milliseconds with a 5000 minimum: 4999 throws, while 5000 is applied to
        // both clients.
        if (value < 5000)
            throw new RuntimeException("Time must be greater than 5 seconds.");
        if (mAsyncHttpClient != null)
            mAsyncHttpClient.setTimeout(value);
        if (mSyncHttpClient != null)
            mSyncHttpClient.setTimeout(value);
    }

    public RequestHandle doGet(Context context, String url, RequestParams params, final AsyncHttpResponseHandler responseHandler) {
        return doGet(context, url, params, responseHandler, false);
    }

    /**
     * @param isSycn
     *            是否同步
     */
    public RequestHandle doGet(Context context, String url, RequestParams params, final AsyncHttpResponseHandler responseHandler, boolean isSycn) {
        // Stays null when the network check fails and in synchronous mode, because the sync branch
        // discards its handle; cancelRequest treats null as nothing to cancel.
        RequestHandle requestHandle = null;
        if (!checkHasNetWork(context, responseHandler))
            return requestHandle;
        printLog(url, params);
        if (!isSycn) {
            // The caller's handler is wrapped so that failure bodies are rewritten and headers are
            // cleared before and after the caller sees the result.
            requestHandle = mAsyncHttpClient.get(context.getApplicationContext(), url, params, new BaseResponse(responseHandler));
        } else
            mSyncHttpClient.get(context.getApplicationContext(), url, params, new BaseResponse(responseHandler));

        return requestHandle;
    }

    public RequestHandle doPost(Context context, String url, RequestParams params, final AsyncHttpResponseHandler responseHandler) {
        return doPost(context, url, params, responseHandler, false);
    }

    public RequestHandle doPost(Context context, String url, RequestParams params, final AsyncHttpResponseHandler responseHandler, boolean isSycn) {
        RequestHandle requestHandle = null;
        if (!checkHasNetWork(context, responseHandler))
            return requestHandle;
        // Stays empty if the package lookup fails, so the version parameter is then sent as
        // "android-".
        String versionname = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionname = packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String companyid= AllLibCacheUtil.getLocCompanyidInfo(context);
        // Adds fields to the caller's own RequestParams object; a null params would fail here,
        // unlike in doGet.
        params.add("version", "android-" + versionname);
        params.add("companyid",companyid);

        printLog(url, params);
        if (!isSycn) {
            requestHandle = mAsyncHttpClient.post(context.getApplicationContext(), url, params, new BaseResponse(responseHandler));
        } else
            mSyncHttpClient.post(context.getApplicationContext(), url, params, new BaseResponse(responseHandler));
        return requestHandle;
    }

    /**
     * Applies only to the async client, and BaseResponse.onFinish removes all headers when any
     * request finishes, so a header must be added just before the request that needs it.
     */
    public void addHeader(String header, String headerVale) {
        if (mAsyncHttpClient != null)
            mAsyncHttpClient.addHeader(header, headerVale);
    }

    /**
     * 取消请求
     *
     * @param requestHandler
     */
    public void cancelRequest(RequestHandle requestHandler) {
        if (requestHandler == null)
            return;
        if (!requestHandler.isCancelled() && !requestHandler.isFinished()) {
            requestHandler.cancel(true);// 值为true则意味着如果有线程在执行task,那么他也会给你把它stop掉
        }
    }

    /**
     * 取消所有请求
     */
    public void cancelAllRequest() {
        // Cancels only requests on the async client; synchronous requests are not tracked here.
        if (mAsyncHttpClient != null)
            mAsyncHttpClient.cancelAllRequests(true);
    }

    /**
     * 检查网络
     */
    private boolean checkHasNetWork(Context context, AsyncHttpResponseHandler responseHandler) {
        // Without a usable context this returns false and never calls the handler, so the caller
        // receives no callback at all.
        if (context == null || context.getApplicationContext() == null) {
            return false;
        }
        boolean hasNetWork = true;
        if (!NetWorkUtils.isNetworkAvailable(context.getApplicationContext())) {
            hasNetWork = false;
            // The handler gets onFailure with code 700 and then onFinish on the calling thread
            // before this returns; with a null handler the method just returns false.
            if (responseHandler != null) {
                String failStr = "您的网络不给力,请稍后再试";
                responseHandler.onFailure(NOT_NETWORK, null, new String(failStr).getBytes(), null);
                responseHandler.onFinish();
                return false;
            }
        }
        return hasNetWork;
    }

    /**
     * Logs the URL followed by the parameters when there are any, otherwise only the URL.
     */
    private void printLog(String url, RequestParams params) {
        if (params != null)
            LogCatUtil.ewayLogger(url + "?" + params.toString());
        else
            Log.d(TAG, "doPost:" + url);
    }

    /**
     * 取消该 context 的所有请求
     *
     * @param context
     */
    private void setIsHasCancelRequest(Context context) {
        if (mAsyncHttpClient != null)
            mAsyncHttpClient.cancelRequests(context, true);
    }

    // ----------------------------------------------------------------

    // 重新封一层请求结果,目前先用来对错误码进行处理
    private class BaseResponse extends AsyncHttpResponseHandler {
        /**
         * May be null; every callback checks it, and nothing is forwarded when it is null.
         */
        public AsyncHttpResponseHandler cb;

        public BaseResponse(AsyncHttpResponseHandler cb) {
            this.cb = cb;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Forwards the success and then finishes the wrapped handler directly, so the caller's
            // onFinish runs right after its onSuccess.
            if (cb != null) {
                cb.onSuccess(statusCode, headers, responseBody);
                cb.onFinish();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (cb != null) {
                // Status 0 or an empty body gets a network-error text; for example, if status is 0
                // and the error text contains "timed out", the status becomes 408 and the body a
                // timeout message. The error is dropped in both cases.
                if (statusCode == 0 || responseBody == null || responseBody.length == 0) {
                    String errorStr = "网络异常,请检查网络";
                    if (error.toString().contains("timed out")) {
                        errorStr = "请求超时,请重试.";
                        statusCode = HttpStatus.SC_REQUEST_TIMEOUT;// 408
                    }
                    responseBody = new String(errorStr).getBytes();
                    error = null;
                } else if (statusCode == HttpStatus.SC_NOT_FOUND) {// 404
                    responseBody = new String("404 not found").getBytes();
                    error = null;
                } else if (statusCode == HttpStatus.SC_INTERNAL_SERVER_ERROR) {// 500
                    responseBody = new String("500 sever error").getBytes();
                    error = null;
                }
                cb.onFailure(statusCode, headers, responseBody, error);
                cb.onFinish();
            }
        }

        @Override
        public void onFinish() {
            // Clears every header on the shared async client after each request, including headers
            // added for other requests that are still running.
            super.onFinish();
            if (mAsyncHttpClient != null)
                mAsyncHttpClient.removeAllHeaders();
        }

    }
}
