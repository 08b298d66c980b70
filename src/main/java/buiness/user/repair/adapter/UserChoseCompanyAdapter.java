/*
 * List adapter for a company chooser dialog: each row shows a company name and a checkbox image. A
 * click toggles that row's position in mChosedPosition and posts an OnEventClass on
 * ManagedEventBus with the company's area, company, employee, setting and overdue fields. Bus
 * listeners receive every click, whether it selects or deselects the row, and several rows may be
 * chosen at once since nothing clears the list.
 */
package buiness.user.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.repair.model.callback.OnEventClass;
import buiness.sliding.model.EwayCompanyBean;
import buiness.system.setting.KeyConstants;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

public class UserChoseCompanyAdapter extends BaseAdapter{
	
	private LayoutInflater mLayoutInflater;
	private Context context;
	/**
	 * Chosen rows as position strings such as "0", held only inside this adapter.
	 */
	private List<String> mChosedPosition = new ArrayList<>();

	List<EwayCompanyBean> mList;

	public UserChoseCompanyAdapter(Context context,List<EwayCompanyBean> mlist2) {
		this.context = context;
		this.mList = mlist2;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList==null?0:mList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.eway_user_chosecompanydialog_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
			mViewHolder.ivChose = (ImageView) convertView.findViewById(R.id.ivChose);
			mViewHolder.reLayout = (RelativeLayout) convertView.findViewById(R.id.reLayout);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.tvCompanyName.setText(mList.get(position).getCompanyname());
		// The click listener is set on each bind so it uses the row's current position after
		// recycling.
		mViewHolder.reLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mChosedPosition.contains("" + position)) {
					mChosedPosition.remove("" + position);
				} else {
					mChosedPosition.add("" + position);
				}

				//发送事件
				OnEventClass onEventClass = new OnEventClass(mList.get(position).getAreaid(),
						mList.get(position).getAreaname(),mList.get(position).getCompanyid(),
						mList.get(position).getCompanyname(),mList.get(position).getEmployeeid(),
						mList.get(position).getEmployeename(),
						KeyConstants.TAG_CLASSIFY_COMPANY,mList.get(position).getIssetting(),
						mList.get(position).getOverdueflag());
				ManagedEventBus.getInstance().post(onEventClass);
			}
		});
		// The checkbox image follows mChosedPosition as it stands when the row is bound.
		if (mChosedPosition.contains("" + position)) {
			mViewHolder.ivChose.setImageResource(R.drawable.eway_checkbox_pressed);
		} else {
			mViewHolder.ivChose.setImageResource(R.drawable.eway_checkbox_normal);
		}
		return convertView;
	}
	
	static class ViewHolder{
		public TextView tvCompanyName;
		public ImageView ivChose;
		public RelativeLayout reLayout;
	}

}
