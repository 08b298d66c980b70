/*
 * Shows check-result details as an expandable list: each group is one device record, and its
 * children are that record's check-content entries. Views read mList by position directly, because
 * getGroup and getChild expose no objects. Group rows show an open or closed arrow and a device
 * title. Child rows show the content name, check result, a risk label and, when photos are
 * required, a link. The link opens a photo-detail screen with the entry's photos. The context must
 * be an Activity for that link to work, and the list must be set before any view is drawn.
 */
package buiness.check.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.fragment.CheckRiskDetialPhotoFragment;
import buiness.check.model.bean.CheckResultDetailBean;
import buiness.check.model.bean.CheckResultDetailContentBean;
import buiness.check.model.bean.CheckResultDetailPhotoBean;
import buiness.system.activity.CommonFragmentActivity;

import com.calrelio.R;

import java.io.Serializable;
import java.util.List;

public class CheckDetailExamineAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<CheckResultDetailBean> mList;
	private LayoutInflater mLayoutInflater;

	public CheckDetailExamineAdapter() {

	}

	public CheckDetailExamineAdapter(Context context,
			List<CheckResultDetailBean> list) {
		this.context = context;
		this.mList = list;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {

		// A null list yields no groups, so the adapter can be created before data arrives.
		return mList != null ? mList.size() : 0;
	}

	public List<CheckResultDetailBean> getmList() {
		return mList;
	}

	public void setmList(List<CheckResultDetailBean> mList) {
		this.mList = mList;
		// Replacing the list redraws it right away. The new list object is kept as given.
		this.notifyDataSetChanged();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// The nested conditions give 0 when the group list or a group's content is null or empty,
		// and otherwise the content size. For example, a group with 4 content entries has 4
		// children.
		return mList != null && mList.size() > 0
				? mList.get(groupPosition).getContent() != null
						&& mList.get(groupPosition).getContent().size() > 0
								? mList.get(groupPosition).getContent().size() : 0
				: 0;
	}

	@Override
	public Object getGroup(int groupPosition) {

		// No model objects are returned. The group and child views index mList themselves.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		// Stable ids are declared while ids are just positions, so ids follow positions whenever
		// the list is replaced.
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.eway_adapter_checkexaminegroup, null);
			holder = new GroupViewHolder();
			holder.tvTittle = (TextView) convertView.findViewById(R.id.tvTittle);
			holder.imgOpen = (ImageView) convertView.findViewById(R.id.imgOpen);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// The arrow image follows the expanded state on each bind, so recycled headers never keep
		// a stale arrow.
		if (isExpanded) {
			holder.imgOpen.setBackgroundResource(R.drawable.eway_list_open);

		} else {
			holder.imgOpen.setBackgroundResource(R.drawable.eway_list_take);

		}
		// A non-empty device type name is used as the title. Otherwise the title joins name, model
		// and code with slashes, for example "Pump/X1/007".
		if(mList.get(groupPosition).getDevicetypename()!=null&&!"".equals(mList.get(groupPosition).getDevicetypename())){
			holder.tvTittle.setText(mList.get(groupPosition).getDevicetypename());
		}else{
			holder.tvTittle.setText(mList.get(groupPosition).getDevicename() + "/"
					+ mList.get(groupPosition).getDevicemodel() + "/"
					+ mList.get(groupPosition).getDevicecode());
			// A device name containing 公共 replaces the slash-joined title with the bare name. Here
			// the device name must not be null.
			if(mList.get(groupPosition).getDevicename().contains("公共")){
				holder.tvTittle.setText(mList.get(groupPosition).getDevicename());
			}
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.eway_check_detail_examine, null);
			holder = new ChildViewHolder();
			holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			holder.tvLocal = (TextView) convertView.findViewById(R.id.tvLocal);
			holder.tvPhoto = (TextView) convertView.findViewById(R.id.tvPhoto);
			holder.tvRisk = (TextView) convertView.findViewById(R.id.tvRisk);
			// The label's colours are captured once at inflation, before any risk colour is
			// applied, so the reset below can restore them on recycled rows.
			holder.defaultRiskColors = holder.tvRisk.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();

		}
		holder.tvContent.setText(mList.get(groupPosition).getContent()
				.get(childPosition).getCheckcontentname());
		holder.tvLocal.setText(mList.get(groupPosition).getContent()
				.get(childPosition).getCheckresult());
		// Risk codes 2901 to 2904 map to labels. Only 2902 to 2904 set a risk color. Any other
		// code shows no label in the layout's default color.
		holder.tvRisk.setText("");
		holder.tvRisk.setTextColor(holder.defaultRiskColors);
		if ("2901"
				.equals(mList.get(groupPosition).getContent().get(childPosition)
						.getRiskresult())) {//正常
			holder.tvRisk.setText("正常");
		} else if ("2902"
				.equals(mList.get(groupPosition).getContent().get(childPosition)
						.getRiskresult())) {//低风险
			holder.tvRisk.setText("低风险");
			int color = context.getResources().getColor(R.color.eway_low_risk);
			holder.tvRisk.setTextColor(color);
		} else if ("2903"
				.equals(mList.get(groupPosition).getContent().get(childPosition)
						.getRiskresult())) {//中风险
			holder.tvRisk.setText("中风险");
			int color = context.getResources().getColor(R.color.eway_middle_risk);
			holder.tvRisk.setTextColor(color);
		} else if ("2904"
				.equals(mList.get(groupPosition).getContent().get(childPosition)
						.getRiskresult())) {//高风险
			holder.tvRisk.setText("高风险");
			int color = context.getResources().getColor(R.color.eway_high_risk);
			holder.tvRisk.setTextColor(color);
		}

		// Only a take-photo flag of "1" shows the photo link. INVISIBLE still keeps its layout
		// space, so the row columns stay aligned.
		String istake = mList.get(groupPosition).getContent().get(childPosition)
				.getTakephoto();
		if ("1".equals(istake)) {
			holder.tvPhoto.setVisibility(View.VISIBLE);
		} else {
			holder.tvPhoto.setVisibility(View.INVISIBLE);
		}
		// A new listener replaces any earlier one on a recycled view. It reads the entry again at
		// click time using the captured positions.
		holder.tvPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<CheckResultDetailPhotoBean> mlist=mList.get(groupPosition).getContent().get(childPosition).getPhoto();
				if(mlist!=null&&mlist.size()>0){
					Bundle bundle=new Bundle();
					// The photo list is passed under "checkriskdetailphoto" and cast to
					// Serializable, so the list object must be serializable or the cast fails.
					bundle.putSerializable("checkriskdetailphoto", (Serializable)mList.get(groupPosition).getContent().get(childPosition).getPhoto());
					// This cast needs the adapter to be built with an Activity context.
					CommonFragmentActivity.startCommonActivity((Activity) context,
							CheckRiskDetialPhotoFragment.class, true,bundle);
					
				}else{
					// A null or empty photo list shows a toast instead of opening the screen.
					Toast.makeText(context, "无拍照数据返回！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Child rows are not selectable, so only the photo link inside each row reacts to touch.
		return false;
	}

	static class GroupViewHolder {
		TextView tvTittle;
		ImageView imgOpen;// 开关
	}

	static class ChildViewHolder {
		TextView tvContent;
		TextView tvLocal;
		TextView tvPhoto;
		TextView tvRisk;
		ColorStateList defaultRiskColors;
	}
}
