/*
 * Feeds an expandable menu from two parallel lists. Group headers come from a list of names, and
 * each group's children come from the ECMenuItem list at the same index. Headers are gray 13sp
 * TextViews, and items are 16sp TextViews with their icon on the left. Both are built in code and
 * recycled by resetting only their text and icon, with sizes scaled through dp.
 */
package buiness.sliding.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import buiness.system.activity.EMainActivity;

import com.ec.model.ECMenuItem;

import java.util.ArrayList;

/**
 * 侧边菜单：每组一个标题，组内每项为图标和文字。
 * Keeps the caller's lists themselves, so entries added to them later show after notifyDataSetChanged.
 */
public class LeftMenuAdapter extends BaseExpandableListAdapter {

	private EMainActivity mContext;
	private ArrayList<String> mGroupName;
	private ArrayList<ArrayList<ECMenuItem>> mChilds;

	public LeftMenuAdapter(EMainActivity context, ArrayList<String> groupName,
			ArrayList<ArrayList<ECMenuItem>> childs) {
		this.mContext = context;
		this.mGroupName = groupName;
		this.mChilds = childs;
	}

	@Override
	public int getGroupCount() {
		return mGroupName == null ? 0 : mGroupName.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A missing child list, or fewer child lists than groups, shows the group with no children
		// instead of throwing.
		if (mChilds == null || groupPosition >= mChilds.size() || mChilds.get(groupPosition) == null) {
			return 0;
		}
		return mChilds.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupName.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChilds.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, so the first item of every group is 0; hasStableIds
		// reports false accordingly.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tvGroup = (TextView) convertView;
		if (tvGroup == null) {
			int pad = dp(10);
			tvGroup = new TextView(mContext);
			tvGroup.setPadding(dp(16), pad, pad, pad);
			tvGroup.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			tvGroup.setTextColor(Color.GRAY);
		}
		tvGroup.setText(mGroupName.get(groupPosition));
		return tvGroup;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		TextView tvItem = (TextView) convertView;
		if (tvItem == null) {
			int pad = dp(12);
			tvItem = new TextView(mContext);
			tvItem.setPadding(dp(16), pad, pad, pad);
			tvItem.setGravity(Gravity.CENTER_VERTICAL);
			tvItem.setCompoundDrawablePadding(dp(12));
			tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		ECMenuItem item = mChilds.get(groupPosition).get(childPosition);
		tvItem.setText(item.getText());
		// A resource id of 0 leaves that side without a drawable, so only the left icon is set. An
		// item whose icon id is 0 shows its text alone.
		tvItem.setCompoundDrawablesWithIntrinsicBounds(item.getIconId(), 0, 0, 0);
		return tvItem;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private int dp(int value) {
		// The cast truncates toward zero: dp(16) at density 1.5 is 24px, and dp(10) at density
		// 1.33 is 13px.
		return (int) (value * mContext.getResources().getDisplayMetrics().density);
	}
}
