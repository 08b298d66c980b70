/*
 * Shows one title line per knowledge entry. getCount treats a null data list as empty, and getView
 * inflates each row once and caches its TextView in a ViewHolder stored as the view's tag.
 * Recycled rows reuse that holder, so only the text is rebound.
 */
package buiness.knowledge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import buiness.knowledge.model.bean.KnowledgeBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

/**
 * 知识库列表适配器：每行显示一条知识的标题。数据由 LGListView.refreshListDatas 通过 setData 放入。
 */
public class KnowLedgeCommonAdapter extends EWayBaseAdapter {
	private LayoutInflater mLayoutInflater;

	public KnowLedgeCommonAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list never asks getItem or getView for a row before
		// data is set.
		return getDatas() == null ? 0 : getDatas().size();
	}

	@Override
	public Object getItem(int position) {
		return getDatas().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not stay tied to an entry when the data
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			// Inflated without a parent, so the layout params on the row's root in the XML are not
			// applied.
			convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_knowledge_explain, null);
			mViewHolder = new ViewHolder();
			mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			convertView.setTag(mViewHolder);
		} else {
			// A recycled row carries the holder set when it was first inflated, so findViewById
			// does not run again.
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Every item must be a KnowledgeBean, or this cast throws ClassCastException.
		KnowledgeBean knowledgeBean = (KnowledgeBean) getItem(position);
		mViewHolder.tvTitle.setText(knowledgeBean.getTopic());
		return convertView;
	}

	static class ViewHolder {
		TextView tvTitle;
	}
}
