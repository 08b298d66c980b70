/*
 * Lists unit choices for a new part, with group titles and units in one flat list of strings.
 * getItemViewType marks a row as a title (type 0) when its text is one of GROUPS, and as a unit
 * (type 1) otherwise. onCreateViewHolder styles a TextView according to that type.
 * onBindViewHolder posts an AddPartUnitEvent only for unit rows.
 */
package buiness.device.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import buiness.device.event.AddPartUnitEvent;

import com.ec.asynchttp.event.ManagedEventBus;

import java.util.Arrays;
import java.util.List;

/**
 *
 * @描述 新增配件 单位选择：分组标题（数量、重量、长度、体积、面积）占一整行（类型0），
 *      其后的单位各占一格（类型1）；点击单位发出AddPartUnitEvent
 */
public class AddUnitPartRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/** 分组标题，其余条目都是单位 */
	private static final List<String> GROUPS = Arrays.asList("数量", "重量", "长度", "体积", "面积");

	private FragmentActivity mContext;
	private List<String> mDatas;

	public AddUnitPartRecyAdapter(FragmentActivity context, List<String> datas) {
		this.mContext = context;
		this.mDatas = datas;
	}

	@Override
	public int getItemViewType(int position) {
		// For the data "数量", "个", "台" the types are 0, 1, 1. A unit spelled the same as a group
		// name would be treated as a title.
		return GROUPS.contains(mDatas.get(position)) ? 0 : 1;
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Sizes are given in dp and multiplied by density, so at density 2.0 the 6dp margin
		// becomes 12 pixels.
		float density = mContext.getResources().getDisplayMetrics().density;
		TextView textView = new TextView(mContext);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = (int) (6 * density);
		if (viewType == 0) {
			textView.setTextColor(Color.parseColor("#999999"));
			textView.setPadding((int) (12 * density), (int) (10 * density), 0, (int) (4 * density));
		} else {
			params.setMargins(margin, margin, margin, margin);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.parseColor("#333333"));
			textView.setBackgroundColor(Color.parseColor("#EEEEEE"));
			textView.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
		}
		textView.setLayoutParams(params);
		// The anonymous subclass is empty because RecyclerView.ViewHolder is abstract and needs
		// nothing more here.
		return new RecyclerView.ViewHolder(textView) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final String text = mDatas.get(position);
		((TextView) holder.itemView).setText(text);
		// The listener captures the final text, so each click posts the unit that was bound to
		// that row.
		if (getItemViewType(position) == 1) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ManagedEventBus.getInstance().post(new AddPartUnitEvent(text));
				}
			});
		} else {
			holder.itemView.setOnClickListener(null);
		}
	}
}
