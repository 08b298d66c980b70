package buiness.repair.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.repair.model.callback.OnEventClass;
import buiness.sliding.model.EwayCompanyBean;
import buiness.system.setting.KeyConstants;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.util.List;

/**
 * 维修单位选择：点击一项即发送该单位（及其片区、维修员）并关闭选择界面
 */
public class RepairPickCompanyAdapter extends BaseAdapter {
	private FragmentActivity mContext;
	private LayoutInflater mLayoutInflater;
	private List<EwayCompanyBean> mList;

	public RepairPickCompanyAdapter(FragmentActivity context, List<EwayCompanyBean> list) {
		this.mContext = context;
		this.mList = list;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_repair_pickdata, null);
			viewHodler = new ViewHodler();
			viewHodler.mTvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			viewHodler.mImgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
			viewHodler.mImgIcon.setVisibility(View.GONE);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		viewHodler.mTvTitle.setText(mList.get(position).getCompanyname());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EwayCompanyBean company = mList.get(position);
				// 与 UserChoseCompanyAdapter 相同：单位、片区、维修员一起以 11410 发出
				ManagedEventBus.getInstance().post(new OnEventClass(company.getAreaid(),
						company.getAreaname(), company.getCompanyid(), company.getCompanyname(),
						company.getEmployeeid(), company.getEmployeename(), KeyConstants.TAG_CLASSIFY_COMPANY,
						company.getIssetting(), company.getOverdueflag()));
				mContext.finish();
			}
		});
		return convertView;
	}

	static class ViewHodler {
		private TextView mTvTitle;
		private ImageView mImgIcon;
	}
}
