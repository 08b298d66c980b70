/*
 * Holds the library handle returned by AsyncHttpClient.get or post, and forwards cancel and status
 * queries to it.
 */
package com.ec.asynchttp.http;

/**
 * 一次请求的句柄，包着 android-async-http 的 RequestHandle，用来查询状态或取消请求。
 */
public class RequestHandle {

    private final com.loopj.android.http.RequestHandle handle;

    public RequestHandle(com.loopj.android.http.RequestHandle handle) {
        this.handle = handle;
    }

    /**
     * @param mayInterruptIfRunning 为 true 时正在执行的线程也会被中断
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        return handle.cancel(mayInterruptIfRunning);
    }

    public boolean isFinished() {
        return handle.isFinished();
    }

    public boolean isCancelled() {
        return handle.isCancelled();
    }
}
