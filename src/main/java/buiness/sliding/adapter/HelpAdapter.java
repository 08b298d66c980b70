/*
 * Shows help topics as a list, one padded 15sp TextView per row with the question title as its
 * text. The list starts empty and setListData swaps it whole. getView either creates a row or
 * reuses a recycled one, and changes only its text.
 */
package buiness.sliding.adapter;

import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import buiness.sliding.model.HelpTopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助说明首页的问题列表（热门问题或搜索结果），每行显示问题标题
 */
public class HelpAdapter extends BaseAdapter {

	private FragmentActivity mContext;
	private List<HelpTopicBean> mList = new ArrayList<HelpTopicBean>();

	public HelpAdapter(FragmentActivity context) {
		this.mContext = context;
	}

	/**
	 * Keeps the caller's list itself; the caller sets the adapter on its list view afterwards.
	 */
	public void setListData(List<HelpTopicBean> list) {
		// The reference is stored as is, so later changes to the caller's list appear on the next
		// notifyDataSetChanged. A null list counts as zero rows.
		this.mList = list;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvTitle = (TextView) convertView;
		if (tvTitle == null) {
			// A 12dp padding becomes 18px at density 1.5.
			int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			tvTitle = new TextView(mContext);
			tvTitle.setPadding(pad, pad, pad, pad);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}
		tvTitle.setText(mList.get(position).getQuestiontopic());
		return tvTitle;
	}
}
