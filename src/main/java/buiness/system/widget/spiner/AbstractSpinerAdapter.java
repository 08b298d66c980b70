/*
 * Shows a list of any element type as one-line TextViews, with each element's text taken from
 * String.valueOf and the selected position marked by a grey background. refreshData swaps both the
 * list and the selected position, then redraws.
 */
package buiness.system.widget.spiner;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框的适配器：每项显示一个TextView（代码构建），选中项高亮
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/**
	 * 选中某一项的回调
	 */
	public static interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	private Context mContext;
	private List<T> mObjects = new ArrayList<T>();
	private int mSelectItem = 0;

	public AbstractSpinerAdapter(Context context) {
		mContext = context;
	}

	/**
	 * 更新数据和选中项
	 */
	public void refreshData(List<T> objects, int selIndex) {
		// The caller's list is kept as given, not copied, and must not be null because getCount
		// reads its size.
		mObjects = objects;
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		// Padding and text size are set only on new views, because a recycled view already has
		// them.
		if (textView == null) {
			textView = new TextView(mContext);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}
		textView.setText(String.valueOf(mObjects.get(pos)));
		// Text, selected state and background are reset on every call, because a recycled view may
		// come from another position.
		textView.setSelected(pos == mSelectItem);
		textView.setBackgroundColor(pos == mSelectItem ? 0xFFE0E0E0 : 0xFFFFFFFF);
		return textView;
	}
}
