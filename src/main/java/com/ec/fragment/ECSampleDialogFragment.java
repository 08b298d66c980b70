/*
 * Wraps a caller-supplied view in a dialog fragment with a chosen window gravity and an optional
 * cancel callback. newInstance sets the style, theme and gravity. setContentView and
 * setOnCancelListener need to be called before the view is created, since onCreateView only
 * returns the stored view. The fragment is retained so these fields survive a configuration
 * change, and onStart applies the gravity once the dialog window exists.
 */
package com.ec.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 显示一个自定义 View 的对话框，可指定窗口位置(gravity)和取消监听。
 */
public class ECSampleDialogFragment extends DialogFragment {

    /**
     * Defaults to centre; the two-argument newInstance also passes centre.
     */
    private int mGravity = Gravity.CENTER;
    private View mContentView;
    private DialogInterface.OnCancelListener mOnCancelListener;

    public static ECSampleDialogFragment newInstance(int style, int theme) {
        return newInstance(style, theme, Gravity.CENTER);
    }

    public static ECSampleDialogFragment newInstance(int style, int theme, int gravity) {
        ECSampleDialogFragment f = new ECSampleDialogFragment();
        f.setStyle(style, theme);
        f.mGravity = gravity;
        // kept across a rotation, as the view and listener can't go in a Bundle
        f.setRetainInstance(true);
        return f;
    }

    @Override
    public void onDestroyView() {
        // the old dialog's dismissal must not remove the kept fragment
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After a rotation, a retained view still belongs to the previous dialog; removing it from
        // that parent lets it be returned again. A null view leaves the dialog without content.
        if (mContentView != null && mContentView.getParent() instanceof ViewGroup)
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so the gravity is applied
        // only when a window exists.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null)
            window.setGravity(mGravity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs after the fragment's own cancel handling. Only a cancel, such as back or an outside
        // touch, reaches this callback, not a plain dismiss.
        super.onCancel(dialog);
        if (mOnCancelListener != null)
            mOnCancelListener.onCancel(dialog);
    }
}
