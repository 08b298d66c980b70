/*
 * Adapts a list of BoxOpjsonBean device records to job-list rows. getView reuses row views through
 * ViewHodler and builds the title and detail text from the record. It shows a finished or
 * unfinished icon by comparing localccnt with ccnt, and loads the device picture from the user's
 * file server. Tapping a row packs the record id and task data into a bundle and opens
 * BoxCheckProjectListActivity, which recounts localccnt for that record and stores it.
 */
package buiness.check.boxcheck.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.check.boxcheck.activity.BoxCheckProjectListActivity;
import buiness.check.boxcheck.bean.BoxOpjsonBean;

import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import common.util.AllCommonSpUtil;

import core.manager.UserManager;

import java.util.List;

public class BoxCheckJobListFragmentAdapter extends BaseAdapter {
	private List<BoxOpjsonBean> mList;
	private Context context;
	private LayoutInflater mLayoutInflater;
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * Job flag copied into each row's bundle; a click can change it to 2010, and the new value
	 * stays for later clicks.
	 */
	private int mFlag;
	private String checkid;
	private String tasktype;

	public BoxCheckJobListFragmentAdapter(Context context,int mFlag,String tasktype,String checkid,List<BoxOpjsonBean> list){
		this.tasktype = tasktype;
		this.context = context;
		this.mList = list;
		mLayoutInflater = LayoutInflater.from(context);
		this.mFlag = mFlag;
		this.checkid = checkid;
		mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.eway_accessories_img)
				.showImageForEmptyUri(R.drawable.eway_accessories_img).showImageOnFail(R.drawable.eway_accessories_img)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}
	@Override
	public int getCount() {
		return null == mList ? 0 : mList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		if(null == convertView){
			convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_checkjob, null);
			viewHodler = new ViewHodler();
			viewHodler.mTvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			viewHodler.mTvDetail = (TextView) convertView.findViewById(R.id.tvDetail);
			viewHodler.mTvPlan = (TextView) convertView.findViewById(R.id.tvPlan);
			viewHodler.mImgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
			viewHodler.mStatemImgPhoto = (ImageView) convertView.findViewById(R.id.imgStatePhoto);
			viewHodler.viewTakePos = convertView.findViewById(R.id.viewTakePos);
			viewHodler.recontentall = (RelativeLayout) convertView.findViewById(R.id.recontentall);

			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		final BoxOpjsonBean tempbean = mList.get(position);

		String devicemodelText = "";
		// Each optional part is appended with a "/" only when it is non-empty and not the literal
		// text "null". For example, name "Pump", model "X1", producecode "null" and idencode "7"
		// give "Pump/X1/7".
		if(!TextUtils.isEmpty(tempbean.devicemodel) && !"null".equals(tempbean.devicemodel)){
			devicemodelText = "/" + tempbean.devicemodel;
		}
		String producecodeText = "";
		if(!TextUtils.isEmpty(tempbean.producecode) && !"null".equals(tempbean.producecode)){
			producecodeText = "/" + tempbean.producecode;
		}
		String idencodeText = "";
		if(!TextUtils.isEmpty(tempbean.idencode)&& !"null".equals(tempbean.idencode)){
			idencodeText = "/" + tempbean.idencode;
		}

		viewHodler.mTvTitle.setText(tempbean.devicename + devicemodelText + producecodeText + idencodeText);
		viewHodler.mTvDetail.setVisibility(View.VISIBLE);
		// Later checks override the title: a public device shows only its name, and task type "2"
		// shows the device type name. Both cases hide the detail line.
		if(tempbean.devicename.contains("公共")){
			viewHodler.mTvTitle.setText(tempbean.devicename);
			viewHodler.mTvDetail.setVisibility(View.INVISIBLE);
		}
		if(tasktype != null&&tasktype.equals("2")){
			viewHodler.mTvTitle.setText(tempbean.devicetypename);
			viewHodler.mTvDetail.setVisibility(View.INVISIBLE);
		}

		String devicelabelText = "";
		if(!TextUtils.isEmpty(tempbean.devicelabel)&&!"null".equals(tempbean.devicelabel)){
			devicelabelText = "/"+tempbean.devicelabel;
		}
		viewHodler.mTvDetail.setText(tempbean.devicecode + devicelabelText);

		//已完成数等于总数时显示已完成图标
		int localccnt = tempbean.localccnt;
		int ccnt = tempbean.ccnt;

		// Equal counts mean done, so a record with 0 of 0 also shows the finished icon. The text
		// beside it reads, for example, "3/5".
		if(localccnt == ccnt){
			viewHodler.mStatemImgPhoto.setImageDrawable(context.getResources().getDrawable(R.drawable.eway_yiwancheng));
		} else {
			viewHodler.mStatemImgPhoto.setImageDrawable(context.getResources().getDrawable(R.drawable.eway_weiwancheng));
		}
		viewHodler.mTvPlan.setText(localccnt+"/"+ccnt);
		// The image URL is the user's file server prefix joined directly to pictureurl.
		ImageLoader.getInstance().displayImage(
				UserManager.getInstance().getUserInfo().getFileserver()
						+ tempbean.pictureurl, viewHodler.mImgPhoto,
				mDisplayImageOptions);
		// The listener is attached again on every call, so a recycled row opens the record it now
		// shows.
		viewHodler.recontentall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("jobid", checkid);
				bundle.putInt("jobFlag", mFlag);//检验进画面传递的数据
				bundle.putString("deviceid", tempbean.deviceid);
				bundle.putString("ewaytasktype", tasktype);
				// The opened activity loads the record from ObjectBox by this id.
				bundle.putLong("OpjsonBeanId", tempbean.id);
				if(tempbean.devicename.contains("公共")){
					// Only public devices get devicenamecommon, which hides the device detail
					// button in the opened activity.
					bundle.putString("devicenamecommon", tempbean.devicename);
				}
				// jobFlag above already holds the old value. The switch to 2010 affects the click
				// info saved below and every later click from this adapter.
				if(mFlag == 2009 && UserManager.getInstance().getUserInfo().getUsertype() == 1402){
					mFlag = 2010;
				}
				AllCommonSpUtil.savaJobListClickInfo(context,"mDeviceTypeidFlag","mFlag",tempbean.devicetypeid,mFlag);
				Intent intent = new Intent(context,BoxCheckProjectListActivity.class);
				intent.putExtra("mBundle", bundle);
				intent.putExtra("isSwipeBack", true);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHodler {
		public TextView mTvTitle;
		public TextView mTvDetail;
		public TextView mTvPlan;
		public ImageView mImgPhoto, mStatemImgPhoto;
		public View viewTakePos;
		public RelativeLayout recontentall;
	}
}
