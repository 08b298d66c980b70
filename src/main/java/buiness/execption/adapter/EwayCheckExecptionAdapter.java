/*
 * Binds exception-check records from the base adapter's data list into list rows, and shows the
 * low, medium and high risk totals from a separately set count bean in a header on the first row
 * only. Each row gets a colored circle and labels chosen by the item's risk-level code, a content
 * line chosen by the item's type, device/position text and company name. Tapping a row serializes
 * the item to JSON and opens EwayExceptionDetailFragment through CommonFragmentActivity. Setting
 * the count bean calls notifyDataSetChanged, so row 0 rebinds with the new totals whether the bean
 * arrives before or after the row data.
 */
package buiness.execption.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.execption.bean.ExeceptionCountBean;
import buiness.execption.bean.ExecptionItemBean;
import buiness.execption.fragment.EwayExceptionDetailFragment;
import buiness.execption.view.CircleImageView;
import buiness.system.activity.CommonFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

import common.util.SupportMultipleScreensUtil;

public class EwayCheckExecptionAdapter extends EWayBaseAdapter {
	private Activity context;
	private LayoutInflater mLayoutInflater;
	/**
	 * Totals for the header on row 0; while null the header stays hidden on every row.
	 */
	private ExeceptionCountBean mExeceptionCountBean;
	private String mRecordflag;

	public EwayCheckExecptionAdapter(Activity context, String flag) {
		this.context = context;
		mLayoutInflater = LayoutInflater.from(context);
		mRecordflag = flag;
	}

	public ExeceptionCountBean getmExeceptionCountBean() {
		return mExeceptionCountBean;
	}

	public void setmExeceptionCountBean(ExeceptionCountBean mExeceptionCountBean) {
		this.mExeceptionCountBean = mExeceptionCountBean;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return getDatas().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// A null data list gives zero rows, so getView and getItem are not reached before data is
		// set.
		return null == getDatas() ? 0 : getDatas().size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			// Inflating with a null parent ignores the layout root's own layout params; scale then
			// resizes the inflated views for the current screen.
			convertView = mLayoutInflater.inflate(R.layout.eway_check_execption_list_item, null);
			SupportMultipleScreensUtil.scale(convertView);
			mViewHolder = new ViewHolder();
			mViewHolder.tvHintRisk1 = (TextView) convertView.findViewById(R.id.tvHintRisk1);
			mViewHolder.tvHintRisk2 = (TextView) convertView.findViewById(R.id.tvHintRisk2);
			mViewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			mViewHolder.tvResult = (TextView) convertView.findViewById(R.id.tvResult);
			mViewHolder.tvInfo = (TextView) convertView.findViewById(R.id.tvInfo);
			mViewHolder.tvCompany = (TextView) convertView.findViewById(R.id.tvCompany);
			mViewHolder.iconCircleIv = (CircleImageView) convertView.findViewById(R.id.iconCircleIv);
			mViewHolder.llCount = (LinearLayout) convertView.findViewById(R.id.llCount);
			mViewHolder.tvLowNum = (TextView) convertView.findViewById(R.id.tvLowNum);
			mViewHolder.tvMidNum = (TextView) convertView.findViewById(R.id.tvMidNum);
			mViewHolder.tvHightNum = (TextView) convertView.findViewById(R.id.tvHightNum);
			mViewHolder.allView = convertView.findViewById(R.id.allView);
			// The holder is kept as the view's tag so recycled rows skip the findViewById lookups.
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// The cast requires the data list to hold OpjsonBean items; final lets the click listener
		// below capture this row's item.
		final ExecptionItemBean.OpjsonBean tempbean = (ExecptionItemBean.OpjsonBean) getItem(position);
		// 头部显示总的风险数目
		if (0 == position && null != mExeceptionCountBean) {
			mViewHolder.llCount.setVisibility(View.VISIBLE);
			mViewHolder.tvLowNum.setText("低风险  " + mExeceptionCountBean.getOpjson().get低风险());
			mViewHolder.tvMidNum.setText("中风险  " + mExeceptionCountBean.getOpjson().get中风险());
			mViewHolder.tvHightNum.setText("高风险  " + mExeceptionCountBean.getOpjson().get高风险());
		} else {
			mViewHolder.llCount.setVisibility(View.GONE);
		}
		// 在三个低、中、高风险数量的链接
		mViewHolder.tvLowNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		mViewHolder.tvMidNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		mViewHolder.tvHightNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// Codes "2901" to "2904" map to the normal, low, medium and high colors and labels; any
		// other code sets nothing, so the icon and labels stay as the recycled view last had them.
		if ("2901".equals(tempbean.getRisklevel())) {// 正常
			mViewHolder.iconCircleIv.setImageResource(R.color.ims_check_execption_normal);
			mViewHolder.tvHintRisk1.setText("正常");
			mViewHolder.tvHintRisk2.setText("正常");
		} else if ("2902".equals(tempbean.getRisklevel())) {// 低
			mViewHolder.iconCircleIv.setImageResource(R.color.ims_check_execption_low);
			mViewHolder.tvHintRisk1.setText("低");
			mViewHolder.tvHintRisk2.setText("低风险");
		} else if ("2903".equals(tempbean.getRisklevel())) {// 中
			mViewHolder.iconCircleIv.setImageResource(R.color.ims_check_execption_middle);
			mViewHolder.tvHintRisk1.setText("中");
			mViewHolder.tvHintRisk2.setText("中风险");
		} else if ("2904".equals(tempbean.getRisklevel())) {// 高风险
			mViewHolder.iconCircleIv.setImageResource(R.color.ims_check_execption_high);
			mViewHolder.tvHintRisk1.setText("高");
			mViewHolder.tvHintRisk2.setText("高风险");
		}
		String typeTemp = tempbean.getType();
		// equals is called on the type, so the type must be non-null; a type other than "1" or "2"
		// leaves tvContent unchanged.
		if (typeTemp.equals("1")) {// 项目中显示检查项目名称
			mViewHolder.tvContent.setText(tempbean.getCheckcontent());
		} else if (typeTemp.equals("2")) {// 巡检中显示巡检项目名称
			mViewHolder.tvContent.setText(tempbean.getProjectname());
		}
		mViewHolder.tvResult.setText(tempbean.getCheckresult());
		String devicenameTemp = tempbean.getDevicename();
		String devicetypename = tempbean.getDevicetypename();
		String showTemp;
		// Device name wins over device type name; for example an empty name, type "Pump" and
		// position "Room1" show "Pump/Room1".
		if (!TextUtils.isEmpty(devicenameTemp)) {
			showTemp = devicenameTemp;
		} else {
			showTemp = devicetypename;
		}
		mViewHolder.tvInfo.setText(showTemp + "/" + tempbean.getPositionname());
		mViewHolder.tvCompany.setText(tempbean.getCompanyname());
		mViewHolder.allView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The whole item travels as one JSON string under the "data" key rather than as
				// separate extras.
				bundle.putString("data", JSON.toJSONString(tempbean));
				CommonFragmentActivity.startCommonActivity(context, EwayExceptionDetailFragment.class, true, bundle);
			}
		});
		return convertView;
	}

	/**
	 * Caches the views of one row between binds.
	 */
	static class ViewHolder {
		TextView tvHintRisk1;
		TextView tvHintRisk2;
		TextView tvContent;
		TextView tvResult;
		TextView tvInfo;
		TextView tvCompany;
		CircleImageView iconCircleIv;
		LinearLayout llCount;
		TextView tvLowNum;
		TextView tvMidNum;
		TextView tvHightNum;
		View allView;
	}
}
