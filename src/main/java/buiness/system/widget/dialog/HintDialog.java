/*
 * Shows a non-cancelable prompt dialog with a hint, an edit box and two text buttons, choosing one
 * of two layouts by isBoHui. The constructor flags are read only in onCreate, which runs when the
 * dialog is first shown, so isBoHui, ishow and mLimitNum take effect only if passed at
 * construction; the views, and every setter using them, are ready only after show(). When ishow is
 * set, a text watcher shows the remaining character count and trims input that goes over the
 * limit.
 */
package buiness.system.widget.dialog;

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

import com.calrelio.R;

/***
 * 提示对话框
 *
 */
public class HintDialog extends Dialog {

    /**
     * 显示内容
     */
    public TextView mTvDialogHint;

    /**
     * 填写内容
     */
    public EditText mEtDialogEdit;

    /**
     * 左边文字 默认是取消
     */
    public TextView mTvDialogLeft;

    /**
     * 右边文字 默认是修复
     */
    public TextView mTvDialogRight;

    public Context mContext;

    /**
     * Turns on the hint label, the remaining-count label and the length watcher; it is read once
     * in onCreate.
     */
    private boolean ishow = false;
    /**
     * 限制输入最大字数
     */
    private int mLimitNum = 0;
    /**
     * 提示
     */
    private TextView tvTextHint;
    /**
     * 输入字数的剩余数量
     */
    private TextView tvHintNum;

    public HintDialog(Context context) {
        super(context);
		mContext = context;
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
        this.ishow = isshow;
        setCancelable(false);
    }

    /**
     * limitNum matters only with isshow true; 0, or any shorter constructor, leaves the watcher's
     * limit at 128.
     */
    public HintDialog(Context context, int theme, boolean isshow, int limitNum) {
        super(context, theme);
        mContext = context;
        this.ishow = isshow;
        mLimitNum =  limitNum;
        setCancelable(false);
    }


    /**
     * Its false initializer runs inside the chained three-argument constructor, before the body of
     * the constructor below assigns isBohui, so that assignment is kept.
     */
    private boolean isBoHui = false; //判断是否为驳回


    public HintDialog(Context context, int theme,boolean isshow,boolean isBohui) {
        this(context,theme,isshow);
        this.isBoHui = isBohui;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框的内容
        if (isBoHui){
            setContentView(R.layout.eway_widget_hintdialog_bohui);
        }else{
            setContentView(R.layout.eway_widget_hintdialog);
        }
        mTvDialogHint = (TextView) findViewById(R.id.tvDialogHint);//提示
        mTvDialogLeft = (TextView) findViewById(R.id.tvDialogLeft);//左边按钮 取消
        mTvDialogRight = (TextView) findViewById(R.id.tvDialogRight);//右边按钮 修复
        mEtDialogEdit = (EditText) findViewById(R.id.etDialogEdit);//填写内容
        tvTextHint = (TextView) findViewById(R.id.tvTextHint);
        tvHintNum = (TextView) findViewById(R.id.tvHintNum);
        if (ishow) {
            tvTextHint.setVisibility(View.VISIBLE);
            tvHintNum.setVisibility(View.VISIBLE);
            mEtDialogEdit.addTextChangedListener(new TextWatcher() {

                private CharSequence temp;
                // A limit of 0 means unset and falls back to 128; e.g. the two- or three-argument
                // constructors give 128, while limitNum 50 gives 50.
                private int num = mLimitNum == 0 ? 128 : mLimitNum;
                private int selectionStart;
                private int selectionEnd;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Keeps the current text so afterTextChanged can compare its length with the
                    // limit.
                    temp = s;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Computed before any trimming: with limit 5 and text "abcdef" it shows 5 - 6
                    // = -1.
                    int number = num - s.length();
                    tvHintNum.setText("" + number);

                    selectionStart = mEtDialogEdit.getSelectionStart();
                    Log.e("tests", "selectionStart："+selectionStart);
                    selectionEnd = mEtDialogEdit.getSelectionEnd();
                    Log.e("tests", "selectionEnd："+selectionEnd);

                    // With no selection, start equals end, so deleting from start-1 removes the
                    // single character just before the cursor; e.g. limit 5, typing f at the end
                    // of "abcde" deletes range 5–6 and leaves "abcde".
                    if (temp.length() > num) {
                        //超出限制时删除光标前刚输入的字符
                        s.delete(selectionStart-1 , selectionEnd);
                        int tempSelection = selectionEnd;
                        mEtDialogEdit.setText(s);
                        //恢复光标位置
                        mEtDialogEdit.setSelection(tempSelection);
                    }
                }
            });
        }
    }

    /**
     * 显示编辑框
     */
    public void setEdit(){
        mEtDialogEdit.setVisibility(View.VISIBLE);
    }

    /**
     * 设置编辑内容
     * @param content
     */
    public void setEditContent(String content){
        mEtDialogEdit.setText(content);
        // Moves the cursor to the end of the new text; content must not be null, since its length
        // is read.
        mEtDialogEdit.setSelection(content.length());
    }
    /**
     * 获取编辑内容
     */
    public String getEdit(){
        return mEtDialogEdit.getText().toString();
    }
    /**
     * 清空编辑内容
     */
    public void clearEdit(){
        mEtDialogEdit.setText("");
    }
    /**
     * 设置编辑框的提示文字
     * @param text 需要显示的文字
     */
    public void setEditHint(String text){
        mEtDialogEdit.setHint(text);
    }
    /**
     * 设置提示内容
     * @param hint
     */
    public void setDialogHint(String hint) {
        // Makes the hint visible before setting its text, so it shows even if it was hidden.
        mTvDialogHint.setVisibility(View.VISIBLE);
        mTvDialogHint.setText(hint);
    }

    /**
     * 设置提示内容对齐样式
     * @param
     */
    public void setHintStyle() {
        // Replaces the hint's gravity entirely with vertical centring.
        mTvDialogHint.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 设置左边文字点击事件
     * @param onClickListener
     */
    public void setLeftOnClickListener(View.OnClickListener onClickListener) {
        mTvDialogLeft.setOnClickListener(onClickListener);
    }

    /**
     * 设置左边文字
     * @param text 文字
     */
    public void setLeftText(String text) {
        mTvDialogLeft.setText(text);
    }

	/**
	 * 设置左边按钮文字颜色
	 * @param color
     */
	public void setLeftTexcColor(int color){
		mTvDialogLeft.setTextColor(color);
	}
    /**
     * 设置右边文字点击事件
     * @param onClickListener
     */
    public void setRightOnClickListener(View.OnClickListener onClickListener) {
        mTvDialogRight.setOnClickListener(onClickListener);
    }

    /**
     * 设置右边文字
     * @param text 文字
     */
    public void setRightText(String text){
        mTvDialogRight.setText(text);
    }

    /**
     * 获取
     * @return
     */
    public TextView getmTvDialogLeft(){
        return mTvDialogLeft;
    }
}
