/*
 * Holds the listener for one task; it is null until setListener is called.
 */
package com.ec.task;

/**
 * 一个后台任务：执行时调用它的监听。
 */
public class ECTaskItem {

    private ECTaskListener listener;

    public ECTaskListener getListener() {
        return listener;
    }

    public void setListener(ECTaskListener listener) {
        this.listener = listener;
    }
}
