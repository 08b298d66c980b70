/*
 * Edits device details for a list of check records in an expandable list. Each record is a group
 * whose single child is a form with device name, model and code. Each keystroke writes into the
 * record and saves the whole list as JSON in shared preferences under "tempRecord", so unsaved
 * input survives. A QR button per group opens a scanner whose result returns to the hosting
 * activity. The remove button on headers after the first deletes that record, saves and redraws.
 * Group and child views are inflated fresh on each call, not recycled.
 */
package buiness.check.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.check.model.bean.CheckRecordBean;
import buiness.repair.activity.SweepActivity;

import com.ec.asynchttp.json.JsonUtils;
import com.calrelio.R;

import core.manager.UserManager;

import java.util.List;

public class CheckExceptionExpandableListAdapter extends
		BaseExpandableListAdapter {
	
	private Context context;
	private List<CheckRecordBean> mList;
	private LayoutInflater mLayoutInflater;
	private SharedPreferences taskTypeRecordsp;
	
	public  CheckExceptionExpandableListAdapter(Context context,List<CheckRecordBean> list){
		this.context=context;
		this.mList=list;
		mLayoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The preferences file is opened through the application context, so the saved records do
		// not depend on the hosting activity.
		taskTypeRecordsp=context.getApplicationContext().getSharedPreferences("EwayTaskTypeCheckrecordListData",
				Context.MODE_PRIVATE);
	}
	
	public List<CheckRecordBean> getmList() {
		return mList;
	}

	public void setmList(List<CheckRecordBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();

	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		View view = null;
		
		// The view is built fresh each time and convertView is ignored, so listeners never pile up
		// on a reused view.
		view = mLayoutInflater.inflate(R.layout.eway_check_addexception_child, null);
		EditText etDeviceName=(EditText) view.findViewById(R.id.etDeviceName);
		EditText etDeviceModel=(EditText) view.findViewById(R.id.etDeviceModel);
		EditText etDeviceNum=(EditText) view.findViewById(R.id.etDeviceNum);
		ImageView imgQrcode=(ImageView) view.findViewById(R.id.imgQrcode);
		// The fields are filled before the text watchers are attached, so filling them does not
		// trigger a save.
		etDeviceName.setText(mList.get(groupPosition).getDevicename());
		etDeviceModel.setText(mList.get(groupPosition).getDevicemodel());
		etDeviceNum.setText(mList.get(groupPosition).getDevicecode());
		imgQrcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(context, SweepActivity.class);
				// The scanner gets an order key built from the record's check id and group
				// position, the code 1202, and the group index as a tag. The result comes back to
				// the hosting activity with request code 1151, which needs an Activity context.
				intent.putExtra("orderKey", mList.get(groupPosition).getCheckid()+groupPosition);
				intent.putExtra("qrcode", 1202);
				intent.putExtra("qrcodeTag", groupPosition);
				((Activity) context).startActivityForResult(intent, 1151);
			}
		});
		etDeviceName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				mList.get(groupPosition).setDevicename(s.toString());
				// commit writes synchronously on every keystroke, and the list is serialized in
				// full each time.
				taskTypeRecordsp.edit().putString("tempRecord", JsonUtils.shareJsonUtils().parseObj2Json(mList)).commit();
			}
		});
		etDeviceModel.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				mList.get(groupPosition).setDevicemodel(s.toString());
				taskTypeRecordsp.edit().putString("tempRecord", JsonUtils.shareJsonUtils().parseObj2Json(mList)).commit();
			}
		});
		etDeviceNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				mList.get(groupPosition).setDevicecode(s.toString());
				taskTypeRecordsp.edit().putString("tempRecord", JsonUtils.shareJsonUtils().parseObj2Json(mList)).commit();
			}
		});
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
			// Every record group has exactly one child, the device form.
			return mList.size() == 0 ? 0 : 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		
		// An empty list still reports one group, so a header is shown. getChildrenCount then gives
		// it no child, and no record is indexed.
		return mList.size() == 0 ? 1 : mList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		
		View view = null;
		view = mLayoutInflater.inflate(R.layout.eway_check_addexception_grouptitle, null);
		TextView tvTitle=(TextView) view.findViewById(R.id.tvTitle);
		ImageView imgOpen=(ImageView) view.findViewById(R.id.imgOpen);
		ImageView imgRemove=(ImageView) view.findViewById(R.id.imgRemove);
		// Group 0 is titled 添加异常 and never gets a remove listener. Later groups append their
		// index: for example, group 2 reads 添加异常2.
		if(groupPosition == 0){
			tvTitle.setText("添加异常");
		}else{
			tvTitle.setText("添加异常"+groupPosition);
			// only user type 1401 may remove added entries
			if (UserManager.getInstance().getUserInfo().getUsertype() == 1401){
				imgRemove.setVisibility(View.VISIBLE);
			}
			imgRemove.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Removing shifts later records down by one, so after the redraw the titles
					// renumber. The trimmed list is saved before the redraw.
					mList.remove(groupPosition);
					taskTypeRecordsp.edit().putString("tempRecord", JsonUtils.shareJsonUtils().parseObj2Json(mList)).commit();
					setmList(mList);
					
				}
			});
		}
		
		
		if (isExpanded){
			
			imgOpen.setBackgroundResource(R.drawable.eway_list_open);
			
		}else{
			
			imgOpen.setBackgroundResource(R.drawable.eway_list_take);
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		
		// No stable ids are claimed, since removal changes which record sits at each position.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
	
		
		// Children are selectable, so the device form row can take touches and focus.
		return true;
	}

	
}
