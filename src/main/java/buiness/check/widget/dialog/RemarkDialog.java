/*
 * Shows a dialog with a remark box, two caller-wired text buttons and a result row. Tapping the
 * result row opens a dropdown of four fixed status labels, and picking one copies it into the
 * result text. Views are looked up in onCreate, which Dialog runs on the first show, so the
 * getters, setters and listener hooks must be called after show or they hit null fields. The right
 * button is hidden when a stored preference flag equals 2010.
 */
package buiness.check.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.system.widget.spiner.AbstractSpinerAdapter;
import buiness.system.widget.spiner.SpinerPopWindow;

import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

public class RemarkDialog extends Dialog implements AbstractSpinerAdapter.IOnItemSelectListener {
	public TextView mTvDialogLeft;
	public TextView mTvDialogRight;
	public TextView mTvResult;
	public EditText mEtRemark;
	public RelativeLayout mRlResult;
	public Context mContext;
	private int mFlag;
	private SpinerPopWindow mSpinerPopWindow;
	private List<String> mList = null;

	public RemarkDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public RemarkDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eway_widget_remarkdialog);

		mTvDialogLeft = (TextView) findViewById(R.id.tvDialogLeft);
		mTvDialogRight = (TextView) findViewById(R.id.tvDialogRight);
		mTvResult = (TextView) findViewById(R.id.tvResult);
		mEtRemark = (EditText) findViewById(R.id.etRemark);
		mRlResult = (RelativeLayout) findViewById(R.id.rlResult);
		// Reads from the app-wide preferences file; a missing key yields 0, which keeps the right
		// button visible.
		mFlag = mContext.getApplicationContext().getSharedPreferences("mCheckFlag", Context.MODE_PRIVATE).getInt("mFlag", 0);
		if (mFlag != 0 && mFlag == 2010) {
			mTvDialogRight.setVisibility(View.GONE);
		}
		// The list is kept as a field because onItemClick maps the popup's position back to a
		// label through it, so its order must match what the popup shows.
		mList=new ArrayList<String>();
		mList.add("需调整");
		mList.add("未检查");
		mList.add("需更换");
		mList.add("已处理");
		mSpinerPopWindow = new SpinerPopWindow(mContext);
		mSpinerPopWindow.refreshData(mList, 0);
		mSpinerPopWindow.setItemListener(this);
		mRlResult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showSpinWindow();

			}
		});
	
	}

	public String getEditTextContent() {
		return mEtRemark.getText().toString();
	}
	public String getTextContent() {
		return mTvResult.getText().toString();
	}

	public void setEditTextContent(String str) {
		mEtRemark.setText(str);
	}
	public void setTextContent(String str) {
		mTvResult.setText(str);
	}



	public void setLeftOnClickListener(
			android.view.View.OnClickListener onClickListener) {
		mTvDialogLeft.setOnClickListener(onClickListener);
	}

	public void setLeftText(String text) {
		mTvDialogLeft.setText(text);
	}

	public void setRightOnClickListener(
			android.view.View.OnClickListener onClickListener) {
		mTvDialogRight.setOnClickListener(onClickListener);
	}

	public void setRightText(String text) {
		mTvDialogRight.setText(text);
	}
	   private void showSpinWindow(){
	    	// Width is read on click, after layout, so the popup takes the result row's current
	    	// width before being anchored beneath it.
	    	mSpinerPopWindow.setWidth(mRlResult.getWidth());
	    	mSpinerPopWindow.showAsDropDown(mRlResult);
	    }
	@Override
	public void onItemClick(int pos) {
		// Positions outside the list, such as a negative one, are ignored and leave the current
		// result text untouched.
		if (pos >= 0 && pos < mList.size()) {
			String value = mList.get(pos);
			mTvResult.setText(value);
		}
	}

}
