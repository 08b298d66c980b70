/*
 * A list adapter over two alternative lists of recommended events, with the int flag fixed at
 * construction choosing which list supplies the count, items and text: 1 uses the
 * UndoassessmentBean list, any other value the UndoresultBean list. Tapping a row wraps that row's
 * bean in an EwayChosedEvent together with the flag and posts it on ManagedEventBus, so a
 * subscriber elsewhere receives the choice. Both lists are held by reference, not copied.
 */
package buiness.execption.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.execption.bean.EWayNoHandleItemBean;
import buiness.execption.bean.EwayChosedEvent;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.util.List;

public class EwayExecptionChoseEventAdapter extends BaseAdapter {
	private Context context;
	private List<EWayNoHandleItemBean.UndoassessmentBean> mChoseEventlist;
	private List<EWayNoHandleItemBean.UndoresultBean> mChoseEventlist2;
	private LayoutInflater mLayoutInflater;
	/**
	 * 1 selects mChoseEventlist, any other value mChoseEventlist2; only the list the flag selects
	 * is read, so only that one must be non-null.
	 */
	private int mFlag;

	public EwayExecptionChoseEventAdapter(Context context,
			List<EWayNoHandleItemBean.UndoassessmentBean> mChoseEventlist,
			List<EWayNoHandleItemBean.UndoresultBean> mChoseEventlist2, int flag) {
		super();
		this.mChoseEventlist = mChoseEventlist;
		this.mChoseEventlist2 = mChoseEventlist2;
		this.context = context;
		mFlag = flag;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (1 == mFlag) {
			count = mChoseEventlist.size();
		} else {
			count = mChoseEventlist2.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Uses the same flag rule as getCount, so position indexes the same list the count came
		// from.
		return 1 == mFlag ? mChoseEventlist.get(position) : mChoseEventlist2.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.eway_execption_choseevent_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			mViewHolder.reLayout = (RelativeLayout) convertView.findViewById(R.id.reLayout);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// The listener is replaced on every bind, so a recycled row posts the item at its current
		// position, which is captured as final.
		if (1 == mFlag) {// 推荐风险事件
			mViewHolder.tvContent.setText(mChoseEventlist.get(position).getDescstr());
			mViewHolder.reLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EwayChosedEvent temp = new EwayChosedEvent();
					// Flag 1 fills setmData and other flags fill setmData1; the flag is sent too
					// so a subscriber can tell which field carries the bean.
					temp.setmData(mChoseEventlist.get(position));
					temp.setmFlag(mFlag);
					ManagedEventBus.getInstance().post(temp);
				}
			});

		} else {// 推荐处置事件
			mViewHolder.tvContent.setText(mChoseEventlist2.get(position).getDescstr());
			mViewHolder.reLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EwayChosedEvent temp = new EwayChosedEvent();
					temp.setmData1(mChoseEventlist2.get(position));
					temp.setmFlag(mFlag);
					ManagedEventBus.getInstance().post(temp);
				}
			});
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView tvContent;
		public RelativeLayout reLayout;

	}
}
