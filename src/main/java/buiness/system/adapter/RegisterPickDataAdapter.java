/*
 * Shows the base adapter's string data in one of two modes chosen by the constructor tag. In tag
 * 1, single choice, each entry is a three-part string split on "="; a click either reports the
 * position through ManagedEventBus or opens another RegisterPickDataFragment one level down. In
 * tag 2, multi-choice, a click toggles the position in isCheckMap and posts the map with the
 * position. Both modes share one row layout and the ViewHodler holder.
 */
package buiness.system.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.RegisterPickDataFragment;
import buiness.system.model.callback.OnEventRegistSelectCallback;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.util.HashMap;
import java.util.Map;

public class RegisterPickDataAdapter extends EWayBaseAdapter {

	private Context mContext;

	private LayoutInflater mLayoutInflater;
	private int mTag;
	/**
	 * When non-empty, tag 1 clicks skip the flag check and report the position at once.
	 */
	private String supercompanyid;
	//map存储的集合<positon,状态> 
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

	public RegisterPickDataAdapter(Context mContext, int tag,
			String supercompanyid) {
		super();
		this.mContext = mContext;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.mTag = tag;
		this.supercompanyid = supercompanyid;
	}

	
	@Override
	public int getCount() {
		return getDatas() == null ? 0 : getDatas().size();
	}

	@Override
	public Object getItem(int position) {
		return getDatas().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//选择设备
		if (mTag == 1) {
			ViewHodler viewHodler = null;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.eway_adapter_item_majors_list, null);
				viewHodler = new ViewHodler();
				viewHodler.mTvTitle = (TextView) convertView
						.findViewById(R.id.mTvTitle);
				viewHodler.reLayout = (RelativeLayout) convertView
						.findViewById(R.id.reLayout);
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (ViewHodler) convertView.getTag();
			}
			// Entries look like title=id=flag, so "A=17=1" gives title "A", id "17" and flag "1".
			// Any other part count blanks the row and removes its click listener, because a
			// recycled view may still carry an older one.
			final String strarray[]=((String)getItem(position)).split("=");
			if(strarray.length!=3){
				Toast.makeText(mContext, "设备数据错误",Toast.LENGTH_SHORT).show();
				viewHodler.mTvTitle.setText("");
				viewHodler.reLayout.setOnClickListener(null);
				return convertView;
			}
			viewHodler.mTvTitle.setText(strarray[0]);
			viewHodler.reLayout.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if (supercompanyid != null && !"".equals(supercompanyid)) {
						ManagedEventBus.getInstance().post(
								new OnEventRegistSelectCallback(position, null));
						return;
					}
					String tag=strarray[2];
					boolean isleaf;
					// Flag "0" ends the choice here and "1" opens a further level; any other flag
					// only shows a toast.
					if ("0".equals(tag)) {
						isleaf=false;
					} else if ("1".equals(tag)) {
						isleaf=true;
					} else {
						Toast.makeText(mContext, "有无子设备数据错误",Toast.LENGTH_SHORT).show();
						return;
					}
					
					if (isleaf) {// 有子
						
						// The next screen opens in the same tag 1 mode with this entry's id as its
						// supercompanyid, so clicks there report positions directly.
						Bundle bundle = new Bundle();
						bundle.putInt("mTag", 1);
						bundle.putString("supercompanyid", strarray[1]);
						ManagedEventBus.getInstance().post(
								new OnEventRegistSelectCallback("NO"));
						CommonFragmentActivity.startCommonActivity(
								(Activity) mContext, RegisterPickDataFragment.class,
								true, bundle);
					} else {// 无子
						// The "YES" event is posted before the position event, so listeners
						// receive them in that order.
						ManagedEventBus.getInstance().post(
								new OnEventRegistSelectCallback("YES"));
						ManagedEventBus.getInstance().post(
								new OnEventRegistSelectCallback(position, null));
					}
				}
			});
		} else if (mTag == 2) {
			ViewHodler viewHodler = null;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.eway_adapter_item_majors_list, null);
				viewHodler = new ViewHodler();
				viewHodler.mTvTitle = (TextView) convertView
						.findViewById(R.id.mTvTitle);
				viewHodler.reLayout = (RelativeLayout) convertView
						.findViewById(R.id.reLayout);
				viewHodler.mCb = (CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (ViewHodler) convertView.getTag();
			}
			viewHodler.mTvTitle.setText((String)getItem(position));
			viewHodler.mCb.setTag(position);
			
			viewHodler.reLayout.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					 // A second click removes the key rather than storing false, so the map holds
					 // only checked positions. The adapter's own map instance is posted, so
					 // receivers see its later changes.
					 if(isCheckMap.containsKey(position)){    
						 isCheckMap.remove(position);
							notifyDataSetChanged();
							ManagedEventBus.getInstance().post(
									new OnEventRegistSelectCallback(position, isCheckMap));
		                }else{    
		                    isCheckMap.put(position, true);
							notifyDataSetChanged();
							ManagedEventBus.getInstance().post(
									new OnEventRegistSelectCallback(position, isCheckMap));
		                }  
				}
			});
			
			// The state is reset from the map on every bind; otherwise a recycled row would keep
			// the checkbox state of the row it last showed.
			if (isCheckMap != null && isCheckMap.containsKey(position)) {    
				viewHodler.mCb.setChecked(isCheckMap.get(position));
            }else{    
				viewHodler.mCb.setChecked(false);
            }  
		}
		return convertView;
	}

	/**
	 * Holds the views of one row; mCb is only looked up in tag 2 mode.
	 */
	static class ViewHodler {
		private TextView mTvTitle;
		private CheckBox mCb;
		private RelativeLayout reLayout;
	}

}
