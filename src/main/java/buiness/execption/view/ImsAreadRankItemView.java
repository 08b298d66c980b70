/*
 * Builds one row of a region ranking: it inflates a row layout, shows the name, sets a progress
 * bar from the numeric value and shows that value as text. The flag passed to the constructor
 * decides whether the value gets a percent sign; initView does all the work, and the constructor
 * calls it once.
 */
package buiness.execption.view;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import buiness.execption.bean.EwayRegionRankBean;

import com.calrelio.R;

public class ImsAreadRankItemView extends LinearLayout {
	FragmentActivity mContext;
	EwayRegionRankBean.OpjsonBean dataBean;

	private String mFlag;

	/**
	 * 
	 * @param context
	 * @param dataBean
	 * @param flag
	 *            (REPAIR ,维修率； CHECK,验收率； EXECPTION，异常单；)
	 */
	public ImsAreadRankItemView(FragmentActivity context,
			EwayRegionRankBean.OpjsonBean dataBean, String flag) {
		super(context);
		this.mContext = context;
		this.dataBean = dataBean;
		this.mFlag = flag;
		initView();
	}

	View mView;

	private TextView tvAreadName;
	private TextView tvAreadValue;
	private ProgressBar progesss;

	public void initView() {
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.ims_area_rank_item, null);
		tvAreadName = (TextView) mView.findViewById(R.id.tvAreadName);
		tvAreadValue = (TextView) mView.findViewById(R.id.tvAreadValue);
		progesss = (ProgressBar) mView.findViewById(R.id.progesss);
		tvAreadName.setText(dataBean.getName());
		// Progress stays 0 when the value cannot be parsed as a float, for example null or
		// non-numeric text; a parsed value is cut toward zero, so "87.9" gives 87.
		int progro = 0;
		try {
			float vaule = Float.parseFloat(dataBean.getValue());
			progro = (int) vaule;
		} catch (Exception e) {

		}
		progesss.setProgress(progro);
		// REPAIR and CHECK show the value as a percentage, so "87.9" becomes "87.9%". EXECPTION
		// shows the raw value, and any other flag leaves the value text as the layout set it.
		if ("REPAIR".equals(mFlag) || "CHECK".equals(mFlag)) {
			tvAreadValue.setText(dataBean.getValue() + "%");
		} else if ("EXECPTION".equals(mFlag)) {
			tvAreadValue.setText(dataBean.getValue());
		}

		// The row layout was inflated without a parent, so it is added here as a child that fills
		// the width.
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		this.addView(mView, params);

	}
}
