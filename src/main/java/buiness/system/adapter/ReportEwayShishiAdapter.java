/*
 * Lists report titles from the caller's string list, one padded 16sp TextView per row. Each row
 * has its own click listener instead of the list's item click. It posts a ViewClicKEvent carrying
 * the row position on ManagedEventBus, and a subscriber maps that position back to its own data.
 */
package buiness.system.adapter;

import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ec.asynchttp.event.ManagedEventBus;

import java.util.List;

/**
 * 实施报告列表：每行一个报告标题，点击后发出 ViewClicKEvent(行号)，由 ReportEwayShishiFragment 下载并打开
 */
public class ReportEwayShishiAdapter extends BaseAdapter {

	private FragmentActivity mContext;
	private List<String> mTittles;

	public ReportEwayShishiAdapter(FragmentActivity context, List<String> tittles) {
		this.mContext = context;
		this.mTittles = tittles;
	}

	@Override
	public int getCount() {
		// A null title list counts as zero rows.
		return mTittles == null ? 0 : mTittles.size();
	}

	@Override
	public Object getItem(int position) {
		return mTittles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView tvTitle = (TextView) convertView;
		if (tvTitle == null) {
			int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			tvTitle = new TextView(mContext);
			tvTitle.setPadding(pad, pad, pad, pad);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		tvTitle.setText(mTittles.get(position));
		// A new listener is set on every bind, replacing the one from the view's previous row, so
		// a recycled view reports the position it now shows.
		tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ManagedEventBus.getInstance().post(new ViewClicKEvent(position));
			}
		});
		return tvTitle;
	}

	/**
	 * 点中的报告在列表中的位置
	 */
	public static class ViewClicKEvent {
		public int position;

		public ViewClicKEvent(int position) {
			this.position = position;
		}
	}
}
