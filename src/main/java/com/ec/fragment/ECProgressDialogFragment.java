/*
 * Wraps a platform ProgressDialog in a retained fragment. newInstance stores the icon and message
 * in fields, and onCreateDialog builds an indeterminate dialog from them. onDestroyView clears the
 * dismiss message so that tearing down the view does not dismiss the kept fragment.
 */
package com.ec.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * 进度对话框：系统 ProgressDialog，带图标和提示文字。
 */
public class ECProgressDialogFragment extends DialogFragment {

    private int mIconResId;
    private String mMessage;

    public static ECProgressDialogFragment newInstance(int iconResId, String message) {
        ECProgressDialogFragment f = new ECProgressDialogFragment();
        f.mIconResId = iconResId;
        f.mMessage = message;
        // kept across a rotation, with its icon and text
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
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // An icon id of 0 skips the icon.
        if (mIconResId != 0)
            dialog.setIcon(mIconResId);
        dialog.setMessage(mMessage);
        // Indeterminate shows a spinner with no progress value, as nothing here updates one.
        dialog.setIndeterminate(true);
        return dialog;
    }
}
