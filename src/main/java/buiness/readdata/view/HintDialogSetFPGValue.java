/*
 * Dialog with three price inputs and two text buttons. Callers read the public EditText fields
 * directly and attach their own click handlers to the buttons. Views are bound only in onCreate,
 * which runs when the dialog is first created or shown, so both listener setters must be called
 * after that or they reach null fields.
 */
package buiness.readdata.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrelio.R;

/**
 * 设置数据 封pingGu
 * 
 */
public class HintDialogSetFPGValue extends Dialog{

	public Context mContext;
	private TextView mTvDialogLeft, mTvDialogRight;
	public EditText edFengPrice, edPingPrice, edGuPrice;
	public HintDialogSetFPGValue(Context context, int theme) {
		super(context, theme);
		mContext = context;
		// With cancelable set, the back key closes the dialog without running either button's
		// handler.
		this.setCancelable(true);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eway_widget_hintdialog_setvalue_fpg);
		mTvDialogLeft = (TextView) findViewById(R.id.tvDialogLeft);
		mTvDialogRight = (TextView) findViewById(R.id.tvDialogRight);
		edFengPrice = (EditText) findViewById(R.id.edFengPrice);
		edPingPrice = (EditText) findViewById(R.id.edPingPrice);
		edGuPrice = (EditText) findViewById(R.id.edGuPrice);
	}
	public void setRightOnClickListener(View.OnClickListener onClickListener) {
		mTvDialogRight.setOnClickListener(onClickListener);
	}
	public void setLeftOnClickListener(View.OnClickListener onClickListener) {
		mTvDialogLeft.setOnClickListener(onClickListener);
	}

}
