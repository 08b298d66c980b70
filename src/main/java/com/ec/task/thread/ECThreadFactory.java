/*
 * Lazily creates one shared cached thread pool. The synchronized getter makes concurrent first
 * calls receive the same instance.
 */
package com.ec.task.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共用的后台线程池。
 */
public class ECThreadFactory {

    private static ExecutorService mExecutorService;

    public static synchronized ExecutorService getExecutorService() {
        if (mExecutorService == null)
            mExecutorService = Executors.newCachedThreadPool();
        return mExecutorService;
    }
}
