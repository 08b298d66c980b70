/*
 * Base for dialog fragments that show a progress-style drawable and a message and run a load
 * callback. Subclasses read the protected fields while building their view and call load() when
 * loading should start.
 */
package com.ec.fragment;

import android.app.DialogFragment;

/**
 * 加载/刷新类对话框的基类：保存图标、提示文字和加载监听。
 */
public class ECDialogFragment extends DialogFragment {

    /**
     * 对话框要执行加载时回调
     */
    public interface AbDialogOnLoadListener {
        void onLoad();
    }

    /**
     * Drawable resource id; 0 leaves the subclass's default image.
     */
    protected int mIndeterminateDrawable;
    protected String mMessage;
    protected AbDialogOnLoadListener mAbDialogOnLoadListener;

    public void setIndeterminateDrawable(int indeterminateDrawable) {
        mIndeterminateDrawable = indeterminateDrawable;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setAbDialogOnLoadListener(AbDialogOnLoadListener abDialogOnLoadListener) {
        mAbDialogOnLoadListener = abDialogOnLoadListener;
    }

    /**
     * 有监听时执行一次加载
     */
    protected void load() {
        if (mAbDialogOnLoadListener != null)
            mAbDialogOnLoadListener.onLoad();
    }
}
