/*
 * Shows a list of strings in a popup and reports which row was tapped. The constructor builds a
 * ListView over an ArrayAdapter that wraps the mData list. changeData refills that same list and
 * notifies the adapter. A row click dismisses the popup and then calls the listener given to
 * setOnPopupWindowClickListener, if one is set.
 */
package buiness.check.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉列表弹窗：在锚点视图下方列出字符串，点击一项后关闭并回调其位置
 */
public class MtitlePopupWindow extends PopupWindow {

	/**
	 * 列表项点击回调
	 */
	public interface OnPopupWindowClickListener {
		void onPopupWindowItemClick(int position);
	}

	/**
	 * The adapter holds this same list, so it must be refilled in place and never replaced by
	 * another list.
	 */
	private List<String> mData = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;
	private OnPopupWindowClickListener mListener;

	public MtitlePopupWindow(Context context) {
		super(context);
		final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		// Layout resource 0 is never inflated, because getView builds each row as a TextView
		// itself.
		mAdapter = new ArrayAdapter<String>(context, 0, mData) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row keeps its padding and 15sp text size, so only the text is set
				// again.
				TextView textView = (TextView) convertView;
				if (textView == null) {
					textView = new TextView(getContext());
					textView.setPadding(padding, padding, padding, padding);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				}
				textView.setText(getItem(position));
				return textView;
			}
		};
		ListView listView = new ListView(context);
		listView.setBackgroundColor(0xFFFFFFFF);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismisses before the callback, so the popup closes even when no listener is set.
				dismiss();
				if (mListener != null) {
					mListener.onPopupWindowItemClick(position);
				}
			}
		});
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A transparent drawable keeps the list's own white background visible and gives the popup
		// the background that outside-touch dismissal relies on.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	/**
	 * 更换列表数据
	 */
	public void changeData(List<String> data) {
		// A null argument throws NullPointerException at addAll, and an empty list leaves the
		// popup with no rows.
		mData.clear();
		mData.addAll(data);
		mAdapter.notifyDataSetChanged();
	}

	public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
		mListener = listener;
	}
}
