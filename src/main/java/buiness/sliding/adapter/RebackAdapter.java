/*
 * Shows feedback types as rows with a title. Tapping a row opens QuickRebackFragment inside
 * CommonFragmentActivity, passing the type id, the type name and a fixed source marker. The whole
 * list is swapped by update, which then redraws.
 */
package buiness.sliding.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.sliding.fragment.QuickRebackFragment;
import buiness.sliding.model.RebackBean;
import buiness.system.activity.CommonFragmentActivity;

import com.calrelio.R;

import java.util.List;

public class RebackAdapter extends BaseAdapter {
	private List<RebackBean> RebackListBean;
	private LayoutInflater inflater;
	private Context context;

	public RebackAdapter(Context context, List<RebackBean> RebackListBean) {
		this.context = context;
		this.RebackListBean = RebackListBean;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void update(List<RebackBean> RebackListBean) {
		this.RebackListBean = RebackListBean;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null. Both the constructor and update store the caller's reference
		// as is.
		return RebackListBean.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, and getItemId returns 0. getView reads the list by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertview == null) {
			mViewHolder = new ViewHolder();
			convertview = inflater.inflate(
					R.layout.eway_adapter_item_knowledge_explain, null);
			mViewHolder.tvTitle = (TextView) convertview
					.findViewById(R.id.tvTitle);
			mViewHolder.reLayout = (RelativeLayout) convertview
					.findViewById(R.id.reLayout);
			convertview.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertview.getTag();
		}

		mViewHolder.tvTitle.setText(RebackListBean.get(position).getTypename());

		// The listener is rebuilt on every bind so that it captures the current position. It sits
		// on reLayout rather than on the whole row.
		mViewHolder.reLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle mBundle = new Bundle();
				mBundle.putString("typeid", RebackListBean.get(position).getTypeid());
				// The marker under "flag" is the same fixed string for every row. Only typeid and
				// typename change from row to row.
				mBundle.putString("flag", "ComeFromRebackAdapter");
				mBundle.putString("typename", RebackListBean.get(position).getTypename());
				// The cast needs the constructor's context to be an Activity. Any other Context
				// throws ClassCastException when a row is tapped.
				CommonFragmentActivity.startCommonActivity((Activity) context, QuickRebackFragment.class, true, mBundle);
			}
		});

		return convertview;
	}

	static class ViewHolder {
		TextView tvTitle;
		RelativeLayout reLayout;
	}

}
