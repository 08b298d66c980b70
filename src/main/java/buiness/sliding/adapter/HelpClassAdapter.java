/*
 * Lists help topics held by the EWayBaseAdapter superclass, which this adapter reads through
 * getDatas. Each topic is drawn as one padded TextView showing the question title.
 */
package buiness.sliding.adapter;

import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import buiness.sliding.model.HelpTopicBean;

import com.ec.asynchttp.base.EWayBaseAdapter;

/**
 * 某一类帮助问题的列表（数据由 LGListView.refreshListDatas 交给它），每行显示问题标题
 */
public class HelpClassAdapter extends EWayBaseAdapter {

	private FragmentActivity mContext;

	public HelpClassAdapter(FragmentActivity context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// When no data has been set yet (null), the list has zero rows.
		return getDatas() == null ? 0 : getDatas().size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvTitle = (TextView) convertView;
		if (tvTitle == null) {
			// Recycled views keep their padding and text size; only the text is set again.
			int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			tvTitle = new TextView(mContext);
			tvTitle.setPadding(pad, pad, pad, pad);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}
		// The item comes through getItem, so every stored item must be a HelpTopicBean or the cast
		// throws ClassCastException.
		tvTitle.setText(((HelpTopicBean) getItem(position)).getQuestiontopic());
		return tvTitle;
	}
}
