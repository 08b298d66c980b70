/*
 * Shows a dialog for changing a check item's standard value. It reuses the remark dialog layout,
 * retitles it, hides the remark box and image, and shows the bean's current value as the old
 * standard. The bean's standard type code decides which input row appears: either a single
 * new-value field or a start and end range pair. Callers read the entry back through
 * getTextContent, or through getStartContent and getEndContent, choosing the pair that matches the
 * visible row. They must do so after show, since views are bound only in onCreate.
 */
package buiness.check.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.check.model.bean.CheckContentBean;
import buiness.system.widget.spiner.AbstractSpinerAdapter;
import buiness.system.widget.spiner.SpinerPopWindow;

import com.calrelio.R;

/**
 * 维修标准弹窗
 **/
public class RepairStandardDialog extends Dialog implements AbstractSpinerAdapter.IOnItemSelectListener {
	public TextView mTvDialogLeft;
	public TextView mTvDialogRight;
	public TextView tvResult;
	public EditText mEtRemark;
	private ImageView imgxy;
	public RelativeLayout mRlResult;
	public Context mContext;
	private int mFlag;
	private SpinerPopWindow mSpinerPopWindow;
	private LinearLayout llNewResult;
	private LinearLayout llNewRangeResult;
	private EditText tvNewRangeResultStart;
	private EditText tvNewRangeResultEnd;
	private EditText tvNewResult;
	private TextView tvNew;
	private TextView tvOld;
	private TextView tvTittle;
	private TextView tvNewUnit;
	private TextView tvRangeUnit;
	private CheckContentBean checkContentBean;

	/**
	 * The bean is required: onCreate reads its unit and type fields without a null check.
	 */
	public RepairStandardDialog(Context context, int theme,CheckContentBean bean) {
		super(context, theme);
		this.mContext = context;
		this.checkContentBean = bean;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eway_widget_remarkdialog);

		mTvDialogLeft = (TextView) findViewById(R.id.tvDialogLeft);
		mTvDialogRight = (TextView) findViewById(R.id.tvDialogRight);
		tvResult = (TextView) findViewById(R.id.tvResult);
		mEtRemark = (EditText) findViewById(R.id.etRemark);
		mRlResult = (RelativeLayout) findViewById(R.id.rlResult);
		llNewResult = (LinearLayout) findViewById(R.id.llNewResult);
		llNewRangeResult = (LinearLayout) findViewById(R.id.llNewRangeResult);
		tvNewRangeResultStart = (EditText) findViewById(R.id.tvNewRangeResultStart);
		tvNewRangeResultEnd = (EditText) findViewById(R.id.tvNewRangeResultEnd);
		tvNewResult = (EditText) findViewById(R.id.tvNewResult);
		tvRangeUnit = (TextView) findViewById(R.id.tvRangeUnit);
		tvNewUnit = (TextView) findViewById(R.id.tvNewUnit);

		// A missing key yields 0, so the right button stays visible unless the stored flag is
		// exactly 2010.
		mFlag = mContext.getApplicationContext().getSharedPreferences("mCheckFlag", Context.MODE_PRIVATE).getInt("mFlag", 0);
		if (mFlag != 0 && mFlag == 2010) {
			mTvDialogRight.setVisibility(View.GONE);
		}
		// Both unit labels get the same unit; a null or empty unit sets both to empty text.
		if (checkContentBean.getUnittype() != null && !"".equals(checkContentBean.getUnittype())) {
			tvRangeUnit.setText(checkContentBean.getUnittype());
			tvNewUnit.setText(checkContentBean.getUnittype());
		} else {
			tvRangeUnit.setText("");
			tvNewUnit.setText("");
		}
		tvOld = (TextView) findViewById(R.id.tvOld);
		tvNew = (TextView) findViewById(R.id.tvNew);
		tvOld.setText("旧标准值：");
		tvNew.setText("新标准值："); 
		tvTittle = (TextView) findViewById(R.id.tvTittle);
		tvTittle.setText("标准值修改");
		mEtRemark.setVisibility(View.GONE);
		imgxy = (ImageView) findViewById(R.id.imgxy);
		imgxy.setVisibility(View.GONE);
		String Standardtype = checkContentBean.getStandardtype();

		// Codes 0501 and 0502 show the stored value alone, without a unit, and the single-value
		// row. A code not listed here shows neither input row and leaves the old-value text as the
		// layout set it.
		if ("0501".equals(Standardtype)){
			tvResult.setText(checkContentBean.getStandardvalue());
			llNewResult.setVisibility(View.VISIBLE);
		} else if ("0502".equals(Standardtype)) {
			tvResult.setText(checkContentBean.getStandardvalue());
			llNewResult.setVisibility(View.VISIBLE);
		} else if ("0503".equals(Standardtype)) {
			// For the range code the old value is built as start, the 至 separator, end, then the
			// unit if present, e.g. start 10, end 20 and unit mm give 10至20mm.
			llNewRangeResult.setVisibility(View.VISIBLE);
			if (checkContentBean.getUnittype() != null && !"".equals(checkContentBean.getUnittype())) {
				tvResult.setText(checkContentBean.getStartingvalue() + "至" + checkContentBean.getEndingvalue()
						+ checkContentBean.getUnittype());
			} else {
				tvResult.setText(checkContentBean.getStartingvalue() + "至" + checkContentBean.getEndingvalue());
			}
		} else if ("0504".equals(Standardtype)) {
			// Here the unit is appended with no space, e.g. value 5 and unit kg give 5kg.
			llNewResult.setVisibility(View.VISIBLE);
			if (checkContentBean.getUnittype() != null && !"".equals(checkContentBean.getUnittype())) {
				tvResult.setText(checkContentBean.getStandardvalue() + checkContentBean.getUnittype());
			} else {
				tvResult.setText(checkContentBean.getStandardvalue());
			}
		}
	}

	public String getEditTextContent() {
		return mEtRemark.getText().toString();
	}

	/**
	 * Returns the single new value; it is meaningful only when the single-value row was shown.
	 */
	public String getTextContent() {
		return tvNewResult.getText().toString();
	}

	/**
	 * Start and end of the new range are read as free text; nothing here checks that they are
	 * numbers or that start is below end.
	 */
	public String getStartContent() {
		return tvNewRangeResultStart.getText().toString();
	}

	public String getEndContent() {
		return tvNewRangeResultEnd.getText().toString();
	}


	public void setLeftOnClickListener(android.view.View.OnClickListener onClickListener) {
		mTvDialogLeft.setOnClickListener(onClickListener);
	}

	public void setLeftText(String text) {
		mTvDialogLeft.setText(text);
	}

	public void setRightOnClickListener(android.view.View.OnClickListener onClickListener) {
		mTvDialogRight.setOnClickListener(onClickListener);
	}

	public void setRightText(String text) {
		mTvDialogRight.setText(text);
	}

	private void showSpinWindow() {
		mSpinerPopWindow.setWidth(mRlResult.getWidth());
		mSpinerPopWindow.showAsDropDown(mRlResult);
	}

	/**
	 * Required by the listener interface; selections are not acted on in this dialog.
	 */
	@Override
	public void onItemClick(int pos) {
	}

}
