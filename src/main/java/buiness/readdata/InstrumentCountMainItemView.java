/*
 * Builds one statistics row that shows a fee category label with its expected and actual value and
 * cost, all read from the bean passed to the constructor. The constructor stores the bean before
 * calling initView, because initView reads it straight away to fill the inflated row; a null bean
 * fails at the first getFeeType call.
 */
package buiness.readdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.readdata.bean.InstrumentTotalCountInfoBean;

import com.calrelio.R;

public class InstrumentCountMainItemView extends LinearLayout {

    private InstrumentTotalCountInfoBean infoBean;

    public InstrumentCountMainItemView(Context context, InstrumentTotalCountInfoBean infoBean) {
        super(context);
        this.infoBean = infoBean;

        initView(context);
    }

    public void initView(Context context) {
        // The layout is inflated without a parent, so the root's XML layout params are ignored;
        // the params passed to addView make the row fill the width and wrap its height.
        View mView = LayoutInflater.from(context).inflate(R.layout.instrument_count_main_item_view, null);
        this.addView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvTypeFee = (TextView) mView.findViewById(R.id.tvTypeFee);
        TextView expectValue = (TextView) mView.findViewById(R.id.expectValue);
        TextView expectCost = (TextView) mView.findViewById(R.id.expectCost);
        TextView actualValue = (TextView) mView.findViewById(R.id.actualValue);
        TextView actualCost = (TextView) mView.findViewById(R.id.actualCost);

        // Only the four codes ZONG, ZI, ZU and DAI get a label; any other fee type, including
        // null, leaves the label text as defined in the layout.
        if ("ZONG".equals(infoBean.getFeeType())) {
            tvTypeFee.setText("总量");
        } else if ("ZI".equals(infoBean.getFeeType())) {
            tvTypeFee.setText("自营");
        } else if ("ZU".equals(infoBean.getFeeType())) {
            tvTypeFee.setText("租户");
        } else if ("DAI".equals(infoBean.getFeeType())) {
            tvTypeFee.setText("代缴");
        }

        expectValue.setText(infoBean.getExpectValue());
        expectCost.setText(infoBean.getExpectCost());

        actualValue.setText(infoBean.getActualValue());
        actualCost.setText(infoBean.getActualCost());
    }
}
