/*
 * Shows a prompt dialog that the user cannot cancel with the back key or an outside tap, inflating
 * a layout with a hint text and two text buttons. The three views are looked up only in onCreate,
 * which Android runs when the dialog is first shown or created, so every setter here must be
 * called after show(); before that the fields are null. Closing it relies on the click listeners
 * that callers attach to the left and right texts.
 */
package buiness.system.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calrelio.R;

/***
 * 提示对话框
 *
 */
public class HintKnowDialog extends Dialog {

    /**
     * 显示内容
     */
    public TextView mTvDialogHint;

    /**
     * 左边文字 默认是取消
     */
    public TextView mTvDialogLeft;

    /**
     * 右边文字 默认是确定
     */
    public TextView mTvDialogRight;

    public Context mContext;

    /**
     * Both constructors turn cancelling off, so only an explicit dismiss closes the dialog.
     */
    public HintKnowDialog(Context context) {
        super(context);
		mContext = context;
		setCancelable(false);
    }

    public HintKnowDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
		setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框的内容
        setContentView(R.layout.eway_widget_know_hintdialog);

        mTvDialogHint = (TextView) findViewById(R.id.tvDialogHint);//提示
        mTvDialogLeft = (TextView) findViewById(R.id.tvDialogLeft);//左边按钮 取消
        mTvDialogRight = (TextView) findViewById(R.id.tvDialogRight);//右边按钮 确定
    }

    /**
     * 设置提示内容
     * @param hint
     */
    public void setDialogHint(String hint) {
        // Forces the hint visible before setting the text, so it shows even if it was hidden
        // earlier.
        mTvDialogHint.setVisibility(View.VISIBLE);
        mTvDialogHint.setText(hint);
    }

    /**
     * 设置提示内容对齐样式
     * @param
     */
    public void setHintStyle() {
        // setGravity replaces the whole gravity, so this and setHintStyleJustCenter override each
        // other and the last call wins.
        mTvDialogHint.setGravity(Gravity.CENTER_VERTICAL);
    }

	/**
	 * 设置提示居中对齐
	 * @param
	 */
	public void setHintStyleJustCenter() {
		mTvDialogHint.setGravity(Gravity.CENTER);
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
