package buiness.sliding.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.sliding.activity.LauncherMainActivity;
import buiness.sliding.model.AppDetailBean;

import java.util.List;

/**
 * 平板应用网格：每格为应用图标和名称
 */
public class AppAdapter extends BaseAdapter {

	private LauncherMainActivity mContext;
	private List<AppDetailBean> mApps;

	public AppAdapter(LauncherMainActivity context, List<AppDetailBean> apps) {
		this.mContext = context;
		this.mApps = apps;
	}

	@Override
	public int getCount() {
		// A null list reports zero cells, so the grid asks for no views.
		return mApps == null ? 0 : mApps.size();
	}

	@Override
	public Object getItem(int position) {
		return mApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Sizes are given in dp and scaled by screen density; at density 2.0 the padding is
			// 16px and the icon is 96x96px.
			float density = mContext.getResources().getDisplayMetrics().density;
			LinearLayout cell = new LinearLayout(mContext);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			int pad = (int) (8 * density);
			cell.setPadding(pad, pad, pad, pad);
			holder = new ViewHolder();
			holder.ivIcon = new ImageView(mContext);
			int size = (int) (48 * density);
			cell.addView(holder.ivIcon, new LinearLayout.LayoutParams(size, size));
			holder.tvLabel = new TextView(mContext);
			holder.tvLabel.setGravity(Gravity.CENTER);
			holder.tvLabel.setSingleLine(true);
			holder.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			cell.addView(holder.tvLabel, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The tag lets the else branch find the icon and label again without searching the
			// view tree.
			cell.setTag(holder);
			convertView = cell;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppDetailBean app = mApps.get(position);
		holder.ivIcon.setImageDrawable(app.icon);
		holder.tvLabel.setText(app.label);
		return convertView;
	}

	static class ViewHolder {
		ImageView ivIcon;
		TextView tvLabel;
	}
}
