package buiness.readdata.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 手动录入上期读数的对话框。
 * 峰平谷表用三个输入框：ed1 平，ed2 峰，ed3 谷；普通表只用 ed1。
 * 调用方在 show() 之后直接读写 ed1、ed2、ed3。界面在代码中构建。
 */
public class HintDialogSetLastValue extends Dialog {

	public Context mContext;
	private TextView mTvDialogLeft, mTvDialogRight;
	public EditText ed1, ed2, ed3;

	public HintDialogSetLastValue(Context context, int theme) {
		super(context, theme);
		mContext = context;
		this.setCancelable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int pad = dp(16);
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, 0);

		TextView title = new TextView(mContext);
		title.setText("请输入上期读数");
		title.setTextSize(17);
		title.setTextColor(Color.parseColor("#333333"));
		title.setGravity(Gravity.CENTER);
		root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ed1 = newInput("输入上期平读数");
		ed2 = newInput("输入上期峰读数");
		ed3 = newInput("输入上期谷读数");
		root.addView(ed1);
		root.addView(ed2);
		root.addView(ed3);

		LinearLayout buttons = new LinearLayout(mContext);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		mTvDialogLeft = newButton("取消");
		mTvDialogRight = newButton("确定");
		buttons.addView(mTvDialogLeft, new LinearLayout.LayoutParams(0, dp(48), 1));
		buttons.addView(mTvDialogRight, new LinearLayout.LayoutParams(0, dp(48), 1));
		root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(root, new LinearLayout.LayoutParams(dp(300), LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private EditText newInput(String hint) {
		EditText ed = new EditText(mContext);
		ed.setHint(hint);
		ed.setSingleLine(true);
		ed.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		ed.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return ed;
	}

	private TextView newButton(String text) {
		TextView tv = new TextView(mContext);
		tv.setText(text);
		tv.setTextSize(16);
		tv.setTextColor(Color.parseColor("#3A9EFB"));
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	private int dp(int value) {
		return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The buttons are built in onCreate, which runs on the first show(). Set the listeners after
	 * show().
	 */
	public void setRightOnClickListener(View.OnClickListener onClickListener) {
		mTvDialogRight.setOnClickListener(onClickListener);
	}

	public void setLeftOnClickListener(View.OnClickListener onClickListener) {
		mTvDialogLeft.setOnClickListener(onClickListener);
	}

}
