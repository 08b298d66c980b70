/*
 * Shows the approval steps of a flow record as a list, one row per step. Each row has the
 * approver's avatar, name, date, step description and any opinion. The image loader fetches
 * avatars from the logged-in user's file server address joined to the step's path, and caches them
 * in memory and on disk. Rows reuse a holder kept in the view tag, and tapping the avatar area
 * opens the contact info screen for that approver.
 */
package buiness.flow.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.contact.fragment.ContactPeppleInfoFragment;
import buiness.flow.bean.FlowItemDetailBean;
import buiness.system.activity.CommonFragmentActivity;

import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

import java.util.List;

public class FlowListStepAdapter extends BaseAdapter {
	private FragmentActivity mContext;
	private LayoutInflater mLayoutInflater;
	private List<FlowItemDetailBean.OpjsonBean.RecordStepListBean> recordStepList;
	private DisplayImageOptions mDisplayImageOptions;

	public FlowListStepAdapter(FragmentActivity context,
							   List<FlowItemDetailBean.OpjsonBean.RecordStepListBean> recordStepList) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(context);
		this.recordStepList = recordStepList;
		mLayoutInflater = LayoutInflater.from(context);
		// Built once and shared by every row. The same default avatar is set for the loading,
		// empty-URI and failure cases, so each of those states shows it.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.eway_useravatar_maillist_82)
				.showImageForEmptyUri(R.drawable.eway_useravatar_maillist_82)
				.showImageOnFail(R.drawable.eway_useravatar_maillist_82)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the step bean.
		return position;
	}

	@Override
	public int getCount() {
		// A null step list counts as empty.
		return recordStepList == null ? 0 : recordStepList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		// Only new rows are inflated and get a holder; reused rows take theirs from the tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.eway_flow_adapter_dynamicquery, null);
			viewHodler = new ViewHodler(convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		FlowItemDetailBean.OpjsonBean.RecordStepListBean tempbean = recordStepList.get(position);
		viewHodler.setData(tempbean);
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/*****************************
	 * ViewHodler Holder说明: 动态查询--item
	 * @Constructor：public ViewHodler(View  view)
	 *****************************
	 */
	public class ViewHodler {
		private TextView tvName;// 名字
		private TextView mTvTime;// 时间
		private TextView tvOperate;// 发起流程/项目同步...
		private TextView tvOpinion;// 已批准申请,可以开始执行
		private ImageView imgHead;// 头像
		private ImageView mImgLine;
		private LinearLayout llheadPic;

		/**
		 * Looks up the child views once per inflated row. The holder is an inner class, not a
		 * static one, so setData can use the adapter's context and image options.
		 */
		public ViewHodler(View view) {
			imgHead = (ImageView) view.findViewById(R.id.imgHead);
			mImgLine = (ImageView) view.findViewById(R.id.imgLine);
			tvName = (TextView) view.findViewById(R.id.tvName);
			mTvTime = (TextView) view.findViewById(R.id.tvTime);
			tvOperate = (TextView) view.findViewById(R.id.tvOperate);
			tvOpinion = (TextView) view.findViewById(R.id.tvOpinion);
			llheadPic = (LinearLayout) view.findViewById(R.id.llheadPic);// 点击头像
		}

		public void setData(final FlowItemDetailBean.OpjsonBean.RecordStepListBean dynamicQueryBean) {
			// The connector line image is hidden on every row.
			mImgLine.setVisibility(View.INVISIBLE);
			// The avatar URL is the current user's file server prefix followed by the approver's
			// path.
			ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()+dynamicQueryBean.getApproverUrl(), imgHead, mDisplayImageOptions);
			mTvTime.setText(dynamicQueryBean.getApproverDate());
			tvName.setText(dynamicQueryBean.getApproverName());
			tvOperate.setText(dynamicQueryBean.getDesc());
			// An empty or null opinion clears the text, so a reused row does not keep the previous
			// step's opinion. Any other opinion gets the "审批意见：" label in front.
			if (!TextUtils.isEmpty(dynamicQueryBean.getOpinion())){
				tvOpinion.setText("审批意见：" + dynamicQueryBean.getOpinion());
			}else{
				tvOpinion.setText("");
			}
			// Passes the approver's id and name to the contact info fragment; a new listener
			// replaces the old one on each bind.
			llheadPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putString("id", dynamicQueryBean.getApprover());
					bundle.putString("name", dynamicQueryBean.getApproverName());
					CommonFragmentActivity.startCommonActivity(mContext, ContactPeppleInfoFragment.class, true, bundle);
				}
			});
		}
	}
}
