/*
 * Non-cancelable dialog with a hint text, two clickable action labels, an optional edit field and
 * an optional remaining-character counter. Callers build it, show it, then use the setters to fill
 * texts and attach listeners to the left and right labels. The view fields are looked up in
 * onCreate, and a text watcher installed there keeps the edit field at 128 characters or fewer
 * while updating the counter.
 */
package com.netease.nim.uikit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class HintDialog extends Dialog {
    /**
     * Only the three-argument constructor sets this; when true, onCreate makes the hint label and
     * the remaining-character counter visible.
     */
    private boolean ishow = false;
    private TextView tvHintNum;
    private TextView tvTextHint;
    public TextView mTvDialogHint;
    public TextView mTvDialogLeft;
    public TextView mTvDialogRight;
    public EditText mEtDialogEdit;
    public Context mContext;

    public HintDialog(Context context) {
        super(context);
        mContext = context;
        // Every constructor turns off cancelling, so the back key and touches outside do not
        // dismiss the dialog.
        setCancelable(false);
    }

    public HintDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        setCancelable(false);
    }


    public HintDialog(Context context, int theme,boolean isshow) {
        super(context, theme);
        mContext = context;
        ishow = isshow;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields stay null until this runs, so setters such as setEdit or setLeftText
        // must be called only after the dialog has been created or shown.
        setContentView(R.layout.eway_widget_hintdialog_uikit);
        mTvDialogHint = (TextView) findViewById(R.id.tvDialogHint);
        mTvDialogLeft = (TextView) findViewById(R.id.tvDialogLeft);
        mTvDialogRight = (TextView) findViewById(R.id.tvDialogRight);
        mEtDialogEdit = (EditText) findViewById(R.id.etDialogEdit);
        tvTextHint = (TextView) findViewById(R.id.tvTextHint);
        tvHintNum = (TextView) findViewById(R.id.tvHintNum);
        if (ishow){
            tvTextHint.setVisibility(View.VISIBLE);
            tvHintNum.setVisibility(View.VISIBLE);
        }
       

        mEtDialogEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            // Maximum allowed length of the edit text; the counter shows num minus the current
            // length.
            private int num = 128;
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            public void afterTextChanged(Editable s) {
                // With 5 characters typed the counter reads 123; it is updated even while the
                // counter view is hidden.
                int number = num - s.length();
                tvHintNum.setText("" + number);
                selectionStart = mEtDialogEdit.getSelectionStart();
                Log.e("tests", "selectionStart：" + selectionStart);
                selectionEnd = mEtDialogEdit.getSelectionEnd();
                Log.e("tests", "selectionEnd：" + selectionEnd);
                // When the text exceeds 128 characters, the character before the cursor and any
                // selected range are deleted and the text is written back; e.g. typing the 129th
                // character at the end deletes the range 128 to 129.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // setText runs this watcher again, which recomputes the counter from the
                    // shortened text.
                    mEtDialogEdit.setText(s);
                    mEtDialogEdit.setSelection(tempSelection);
                }
            }
        });
    }

    public void setEdit() {
        mEtDialogEdit.setVisibility(View.VISIBLE);
    }

    public void setEditContent(String name) {
        mEtDialogEdit.setText(name);
        // Moves the cursor after the inserted text; a null name fails at length().
        mEtDialogEdit.setSelection(name.length());
    }

    public String getEdit() {
        return mEtDialogEdit.getText().toString();
    }

    public void clearEdit() {
        mEtDialogEdit.setText("");
    }

    public void setEditHint(String string) {
        mEtDialogEdit.setHint(string);
    }

    public void setDialogHint(String string) {
        // Makes the hint view visible as well as setting its text.
        mTvDialogHint.setVisibility(View.VISIBLE);
        mTvDialogHint.setText(string);
    }

    public void setHintStyle(){
        mTvDialogHint.setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setLeftOnClickListener(View.OnClickListener l) {
        mTvDialogLeft.setOnClickListener(l);
    }

    public void setLeftText(String s) {
        mTvDialogLeft.setText(s);
    }

    public void setRightOnClickListener(View.OnClickListener l) {
        mTvDialogRight.setOnClickListener(l);
    }

    public void setRightText(String s) {
        mTvDialogRight.setText(s);
    }

    public TextView getmTvDialogLeft() {
        return mTvDialogLeft;
    }
}
