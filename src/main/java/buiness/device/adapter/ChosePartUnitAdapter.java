/*
 * Shows one type name per row, building plain TextViews in code instead of inflating a layout.
 * getCount treats a null list as empty. getView reuses convertView when one is given and only
 * resets the text on it.
 */
package buiness.device.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * @描述 选择配件类型：每行显示一个配件类型名称
 */
public class ChosePartUnitAdapter extends BaseAdapter {
	private FragmentActivity mContext;
	private List<String> mList;

	public ChosePartUnitAdapter(FragmentActivity context, List<String> list) {
		this.mContext = context;
		this.mList = list;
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
		// The row id is the position, so ids shift whenever the list is reordered or changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		// Padding and color are set only on a new view, because a recycled view already carries
		// them. At density 3.0 the 14dp padding is 42 pixels.
		if (textView == null) {
			int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
			textView = new TextView(mContext);
			textView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextColor(Color.parseColor("#333333"));
		}
		textView.setText(mList.get(position));
		return textView;
	}
}
