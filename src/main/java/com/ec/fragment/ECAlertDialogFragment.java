/*
 * Builds an AlertDialog from values that newInstance stores on the fragment: icon, title, message,
 * custom view and a two-button listener. Since these live in fields rather than arguments, the
 * fragment is retained, and onDestroyView detaches the dismiss message when the view is torn down.
 * onCreateDialog skips each part left null or 0 and adds both buttons only when a listener is
 * present.
 */
package com.ec.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * 提示对话框：图标、标题、内容文字或自定义 View；有监听时带"确定"/"取消"按钮。
 * 没有的部分传 null(图标传 0)。
 */
public class ECAlertDialogFragment extends DialogFragment {

    public interface AbDialogOnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * 0 means no icon.
     */
    private int mIcon;
    private String mTitle;
    private String mMessage;
    private View mContentView;
    private AbDialogOnClickListener mOnClickListener;

    public static ECAlertDialogFragment newInstance(int icon, String title, String message, View view,
                                                    AbDialogOnClickListener onClickListener) {
        ECAlertDialogFragment f = new ECAlertDialogFragment();
        f.mIcon = icon;
        f.mTitle = title;
        f.mMessage = message;
        f.mContentView = view;
        f.mOnClickListener = onClickListener;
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

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (mIcon != 0)
            builder.setIcon(mIcon);
        if (mTitle != null)
            builder.setTitle(mTitle);
        if (mMessage != null)
            builder.setMessage(mMessage);
        if (mContentView != null) {
            // After a rotation, a retained view still belongs to the previous dialog's tree.
            // Detaching it first avoids the exception for adding a child that already has a
            // parent.
            if (mContentView.getParent() instanceof ViewGroup)
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            builder.setView(mContentView);
        }
        if (mOnClickListener != null) {
            // The callbacks read mOnClickListener when clicked, and AlertDialog dismisses itself
            // after either button.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mOnClickListener.onPositiveClick();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mOnClickListener.onNegativeClick();
                }
            });
        }
        return builder.create();
    }
}
