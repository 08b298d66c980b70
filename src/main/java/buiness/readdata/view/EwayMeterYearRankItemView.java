/*
 * Builds one row of a yearly meter-reading chart: a month label, an "expected/actual" text and two
 * horizontal bars whose widths the caller supplies. The constructor stores every argument first
 * and then calls initView. initView inflates the row layout, fills it, sizes the bars and adds the
 * layout as this view's child, so the fields must be set before it runs.
 */
package buiness.readdata.view;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.readdata.bean.InstrumentCountYearDetalBean;

import com.ec.util.LogCatUtil;
import com.calrelio.R;

public class EwayMeterYearRankItemView extends RelativeLayout {
	FragmentActivity mContext;
	View mView;
	private float density ;
	InstrumentCountYearDetalBean.OpjsonBean.DetailBean dataBean;
	private RelativeLayout viewActual,viewExecpt;
	private TextView tvMonth,tvHintValue;
	private String mFlag;
	private float widthExecpt,widthActual;
	public EwayMeterYearRankItemView(FragmentActivity context,InstrumentCountYearDetalBean.OpjsonBean.DetailBean dataBean,String month,float density,float widthExecpt
			,float widthActual) {
		super(context);
		mContext = context;
		this.density=density;
		this.dataBean=dataBean;
		this.mFlag=month;
		this.widthExecpt=widthExecpt;
		this.widthActual=widthActual;
		LogCatUtil.ewayLogger("传入的宽高为："+widthExecpt+"--"+widthActual);
		initView();


	}
	public void initView() {
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.eway_meter_yearrank_item, null);
		tvHintValue=(TextView) mView.findViewById(R.id.tvHintValue);
		tvMonth=(TextView) mView.findViewById(R.id.tvMonth);
		viewExecpt=(RelativeLayout) mView.findViewById(R.id.viewExecpt);
		viewActual=(RelativeLayout) mView.findViewById(R.id.viewActual);
		tvHintValue.setText(dataBean.getExpectValue()+"/"+dataBean.getActualValue());
		tvMonth.setText(mFlag);
		//设置预计抄表条的宽高
		LayoutParams paramse = new LayoutParams((int)(density*widthExecpt),(int)(density*10));
		viewExecpt.setLayoutParams(paramse);
		//设置实际抄表条的宽高
		LayoutParams paramsa = new LayoutParams((int)(density*widthActual),(int)(density*10));
		viewActual.setLayoutParams(paramsa);
		// The layout was inflated with no parent, so its size is given here: full width, and the
		// height of its content.
		addView(mView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	
	}

}
