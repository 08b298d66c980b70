/*
 * Feeds a grid of people in an approval flow in one of three modes set by type. In mode 0 the grid
 * shows the process people in order with arrows between them, in mode 1 the copy recipients can be
 * edited, and in mode 2 they can only be viewed. In mode 0 with isUserDefined "true", and in mode
 * 1, the last entry is drawn as a plus image from the assets. Tapping it opens the person picker,
 * and tapping another entry removes that person and refreshes the grid. The lists are kept by
 * reference, so removals change the caller's own lists. With a fixed flow and selectFlag "1",
 * tapping the first head opens the next-node chooser with the job id.
 */
package buiness.flow.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.contact.bean.DeptCommListBean;
import buiness.contact.fragment.ContactChoseNextFragment;
import buiness.contact.fragment.ContactPersonFragment3;
import buiness.system.activity.CommonFragmentActivity;

import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import core.manager.UserManager;

import java.util.List;

public class NestedGridViewProceAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<DeptCommListBean.OpjsonBean> mProcessList, mProcessListCopy;
	/**
	 * Stays -1 until the constructor sets it. Only 0, 1 and 2 are handled, and any other value
	 * makes getCount return 0.
	 */
	private int type = -1;
	private FragmentActivity context;
	private DisplayImageOptions mDisplayImageOptions;
	private String isUserDefined;
	private String jobId="";
	/**
	 * Read when rows are bound, so a new value shows only after getView runs again. jobId, by
	 * contrast, is read when the head is tapped.
	 */
	private String selectFlag = ""; //是否需要选择 默认流程 等
	
	public NestedGridViewProceAdapter(FragmentActivity context, int type,
			List<DeptCommListBean.OpjsonBean> mProcessList, List<DeptCommListBean.OpjsonBean> mProcessListCopy,
			String isUserDefined) {
		this.type = type;
		this.isUserDefined = isUserDefined;
		this.context = context;
		this.mProcessList = mProcessList;
		this.mProcessListCopy = mProcessListCopy;
		mLayoutInflater = LayoutInflater.from(context);
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.eway_useravatar_maillist_82)
				.showImageForEmptyUri(R.drawable.eway_useravatar_maillist_82)
				.showImageOnFail(R.drawable.eway_useravatar_maillist_82)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}
	
	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getSelectFlag() {
		return selectFlag;
	}

	public void setSelectFlag(String selectFlag) {
		this.selectFlag = selectFlag;
	}
	
	@Override
	public int getCount() {
		// Mode 0 counts the process list and modes 1 and 2 count the copy list; a null list or an
		// unknown type gives 0.
		int i = 0;
		if (type == 0){
			i =  mProcessList != null ? mProcessList.size() : 0;
		}else if (type == 1 || type == 2){
			i =  mProcessListCopy != null ? mProcessListCopy.size() : 0;
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.eway_process_chosepep_item, null);
			viewHodler = new ViewHolder();
			viewHodler.tvName = (TextView) convertView.findViewById(R.id.tvName);//名字
			viewHodler.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);//三角形
			viewHodler.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);//头像
			viewHodler.viewTakePos = convertView.findViewById(R.id.viewTakePos);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) convertView.getTag();
		}
		// Stays null only for an unknown type, and getCount already gives zero rows for that case.
		DeptCommListBean.OpjsonBean tempbean = null;//流程人员信息bean
		if (type ==0 ){
			tempbean = (mProcessList.get(position));//原始流程人员信息bean
		} else if (type == 1 || type == 2){
			tempbean = (mProcessListCopy.get(position));//抄送人员信息bean
		}

		final DeptCommListBean.OpjsonBean finalTempbean1 = tempbean;

		viewHodler.tvName.setText(tempbean.getName());

		if (type == 0){
			viewHodler.viewTakePos.setVisibility(View.VISIBLE);

			// The first person has no arrow before them. INVISIBLE keeps the space, where GONE
			// would remove it, so the heads stay lined up.
			if (position == 0) {
				viewHodler.ivPic.setVisibility(View.INVISIBLE);
			} else {
				viewHodler.ivPic.setVisibility(View.VISIBLE);
			}
			// When the flow is user-defined, the last process entry is the add button. For
			// example, with 4 entries position 3 shows the plus image and positions 0 to 2 show
			// avatars.
			if (position == mProcessList.size()-1 && "true".equals(isUserDefined)){ //最后一个，展示加
				String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_process_addpep_plus.png");
				ImageLoader.getInstance().displayImage(imageUrl, viewHodler.ivHead);

			}else { //显示头像
				ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()+finalTempbean1.getPicUrl(), viewHodler.ivHead,
						mDisplayImageOptions);

			}
			// Only position 0 reacts here. It opens the next-node chooser with type "defaultflow"
			// and the jobId as it is when tapped.
			if ("false".equals(isUserDefined) && "1".equals(selectFlag)){ //过程不可删除
				viewHodler.ivHead.setOnClickListener(new View.OnClickListener() { //跳转选择下一节点
					@Override
					public void onClick(View v) {
						if (position == 0){
							Bundle bundle = new Bundle();
							bundle.putString("jobId", jobId);
							bundle.putString("type", "defaultflow");
							CommonFragmentActivity.startCommonActivity(context, ContactChoseNextFragment.class, true, bundle);
						}
					}
				});

			}else if ("true".equals(isUserDefined)){ //过程可删除
				viewHodler.ivHead.setOnClickListener(new View.OnClickListener() { //添加人员
					@Override
					public void onClick(View v) {
						// The list size is read at tap time, so after a removal the plus is still
						// the last entry. Position 0, the initiator, is never removed.
						if (position == mProcessList.size()-1){//添加人员
							Bundle bundle = new Bundle();
							bundle.putInt("comfrom", 0);
							CommonFragmentActivity.startCommonActivity(context, ContactPersonFragment3.class, true, bundle);
						} else if (position != 0){//删除除发起人和加号的人员
							// Removes by index from the list the caller passed in;
							// notifyDataSetChanged makes getCount and getView read it again.
							mProcessList.remove(position);
							notifyDataSetChanged();
						}
					}
				});
			}
		}else if (type == 1 || type == 2){
			// Copy recipients show no arrow and no spacer.
			viewHodler.viewTakePos.setVisibility(View.GONE);
			viewHodler.ivPic.setVisibility(View.GONE);
			// Only mode 1 treats the last entry as the plus; in mode 2 every entry shows an
			// avatar.
			if ( position == (mProcessListCopy.size()-1) && type == 1){ //展示加
				String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_process_addpep_plus.png");
				ImageLoader.getInstance().displayImage(imageUrl, viewHodler.ivHead);
			}else { //显示头像
				ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()+finalTempbean1.getPicUrl(), viewHodler.ivHead,
						mDisplayImageOptions);
			}

			if (type == 1){ //可修改的抄送人
				viewHodler.ivHead.setOnClickListener(new View.OnClickListener() { //添加人员
					@Override
					public void onClick(View v) {
						// The last entry opens the person picker with comfrom 1, where the process
						// grid uses 0; any other entry is removed from the copy list.
						if ( position == mProcessListCopy.size()-1){
							Bundle bundle = new Bundle();
							bundle.putInt("comfrom", 1);
							CommonFragmentActivity.startCommonActivity(context, ContactPersonFragment3.class, true, bundle);
						}else {
							mProcessListCopy.remove(position);
							notifyDataSetChanged();
						}
					}
				});
			} else { //可查看的抄送人
				// Clears any listener a reused view may still carry from an editable row.
				viewHodler.ivHead.setOnClickListener(null);
			}
		}

		return convertView;
	}

	/**
	 * Holds the name, head and arrow views and the spacer, found once per inflated cell.
	 */
	static class ViewHolder {
		// 名字：总经理室    上箭头：ivPic   +：ivHead
		TextView tvName;
		ImageView ivHead, ivPic;
		View viewTakePos;
	}
}
