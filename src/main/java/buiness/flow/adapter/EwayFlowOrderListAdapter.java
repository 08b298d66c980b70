/*
 * Lists flow work orders, one row per bean. Each row shows the title, order number, submitter,
 * time, applying unit and status, plus a colored badge and label for the job type and a marker for
 * unread orders. Rows reuse their views through a ViewHolder kept in the view's tag. Tapping a row
 * opens the flow detail fragment in the common fragment activity, with the title, flow id and read
 * state in a bundle.
 */
package buiness.flow.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.flow.bean.FlowItemBean;
import buiness.flow.fragment.FlowItemDetailFragment;
import buiness.system.activity.CommonFragmentActivity;

import com.calrelio.R;

import java.util.List;

public class EwayFlowOrderListAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<FlowItemBean.OpjsonBean> mList;
	private FragmentActivity context;

	public EwayFlowOrderListAdapter(FragmentActivity context,
			List<FlowItemBean.OpjsonBean> list) {
		this.context = context;
		this.mList = list;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem gives null for every position, so getView reads each bean from the list by
		// position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler = null;
		// Inflation and the findViewById lookups run only for a new row; a reused row takes its
		// holder from the tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.eway_flow_order_item, null);
			viewHodler = new ViewHolder();
			viewHodler.tittle = (TextView) convertView
					.findViewById(R.id.tittle);
			viewHodler.icon_ivbg = (ImageView) convertView
					.findViewById(R.id.icon_ivbg);
			viewHodler.icon_ivhint = (ImageView) convertView
					.findViewById(R.id.icon_ivhint);
			viewHodler.tvJobcode = (TextView) convertView
					.findViewById(R.id.tvJobcode);
			viewHodler.tvSubmitOrder = (TextView) convertView
					.findViewById(R.id.tvSubmitOrder);
			viewHodler.tvTime = (TextView) convertView
					.findViewById(R.id.tvTime);
			viewHodler.tvOrderType = (TextView) convertView
					.findViewById(R.id.tvOrderType);
			viewHodler.llcontent = (RelativeLayout) convertView
					.findViewById(R.id.llcontent);// item布局
			viewHodler.tvStatusDesc = (TextView) convertView.findViewById(R.id.tvStatusDesc);
			viewHodler.tvNetPoint = (TextView) convertView.findViewById(R.id.tvNetPoint);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture this row's bean.
		final FlowItemBean.OpjsonBean opjson = mList.get(position);
		viewHodler.tittle.setText(opjson.getTitle());
		viewHodler.tvJobcode.setText("工单编号：" + opjson.getName());
		viewHodler.tvSubmitOrder.setText("提交人：" + opjson.getSubmitterName());
		viewHodler.tvTime.setText("提交时间：" + opjson.getSubmitDate());
		viewHodler.tvNetPoint.setText("申请单位：" + opjson.getNetPoint());
		viewHodler.tvStatusDesc.setText(opjson.getStatusDesc());
		// Job type codes "0" to "4" map to repair, maintenance, quote, acceptance and settlement,
		// each with a background color; "0" and "4" both use blue. A code outside these five sets
		// neither the badge nor the label.
		if ("0".equals(opjson.getJobType())){//维修
			viewHodler.icon_ivbg.setImageResource(R.color.blue);
			viewHodler.tvOrderType.setText("维修");
		}else if ("1".equals(opjson.getJobType())){//保养
			viewHodler.icon_ivbg.setImageResource(R.color.eway_flow_checkbg);
			viewHodler.tvOrderType.setText("保养");
		}else if ("2".equals(opjson.getJobType())){//报价
			viewHodler.icon_ivbg.setImageResource(R.color.ims_check_execption_high);
			viewHodler.tvOrderType.setText("报价");
		}else if ("3".equals(opjson.getJobType())){//验收
			viewHodler.icon_ivbg.setImageResource(R.color.ims_check_execption_middle);
			viewHodler.tvOrderType.setText("验收");
		}else if ("4".equals(opjson.getJobType())){//结算
			viewHodler.icon_ivbg.setImageResource(R.color.blue);
			viewHodler.tvOrderType.setText("结算");
		}
		
		// Both branches set the visibility because rows are reused. isread 0 shows the marker, and
		// any other value hides it.
		if (opjson.getIsread() == 0) {
			viewHodler.icon_ivhint.setVisibility(View.VISIBLE);
		} else {
			viewHodler.icon_ivhint.setVisibility(View.GONE);
		}
		// Each bind sets a new listener that replaces the old one, so a reused row opens the bean
		// it shows now.
		viewHodler.llcontent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("tittle", opjson.getTitle());//标题
				bundle.putString("flowId", opjson.getFlowId());//流程id
				bundle.putInt("isread", opjson.getIsread() );
				CommonFragmentActivity.startCommonActivity(context,
						FlowItemDetailFragment.class, true, bundle);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views, so each lookup runs once per inflated row rather than on every
	 * bind.
	 */
	static class ViewHolder {
		RelativeLayout llcontent;
		TextView tittle;
		TextView tvJobcode;
		TextView tvSubmitOrder;
		TextView tvTime;
		TextView tvOrderType;
		TextView tvStatusDesc; // 流程状态
		TextView tvNetPoint;// 申请单位
		ImageView icon_ivhint;			   //显示阅读状态
		ImageView icon_ivbg;			   //显示流程类型
	}
}
