/*
 * Backs a contact list of departments and people and decides what a tap on each row does. A
 * department row gets a bundled icon, and a person row gets a file-server avatar and a manager
 * suffix. A tap on a department opens the next level with the same comfrom and isDefaultLevel, so
 * the mode carries down the tree. A tap on a person either opens that person's details or posts a
 * selection event, depending on comfrom.
 */
package buiness.contact.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.contact.bean.DeptCommListBean;
import buiness.contact.fragment.ContactNextFragment;
import buiness.contact.fragment.ContactPeppleInfoFragment;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.model.callback.OnEventAddPeporCopyBean;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import core.manager.UserManager;

import java.util.List;

public class ContactGroupAndPepAdapter extends BaseAdapter {
	private List<DeptCommListBean.OpjsonBean> mList;
	private LayoutInflater mLayoutInflater;
	private DisplayImageOptions mDisplayImageOptions;
	private FragmentActivity mContext;
	/**
	 * comfrom selects the tap mode: -1, the default, opens details; 0, 1 and 2 post a selection
	 * event; any other value makes person taps do nothing.
	 */
	private int comfrom = -1;
	private int isDefaultLevel = -1;

	public ContactGroupAndPepAdapter(FragmentActivity context,
			List<DeptCommListBean.OpjsonBean> list, int comfrom, int isDefaultLevel) {
		mContext = context;
		mList = list;
		mLayoutInflater = LayoutInflater.from(context);
		this.comfrom = comfrom;
		this.isDefaultLevel = isDefaultLevel;

		// 设置图片
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.eway_useravatar_maillist_82)
				.showImageForEmptyUri(R.drawable.eway_useravatar_maillist_82)
				.showImageOnFail(R.drawable.eway_useravatar_maillist_82)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean; callers needing the contact must index the
		// list themselves.
		return position;
	}

	static class ViewHolder {
		TextView tvName;
		ImageView ivPic;
		ImageView icon_dept;
		LinearLayout llcontent;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.eway_contact_groupandpep_item, null);
			viewHodler = new ViewHolder();
			viewHodler.tvName = (TextView) convertView.findViewById(R.id.name);
			viewHodler.ivPic = (ImageView) convertView
					.findViewById(R.id.icon_iv);
			viewHodler.icon_dept = (ImageView) convertView
					.findViewById(R.id.icon_dept);

			viewHodler.llcontent = (LinearLayout) convertView
					.findViewById(R.id.llcontent);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) convertView.getTag();
		}

		// Final so the listeners built below can capture it; each bind replaces the row's
		// listener, so a recycled row never keeps an earlier row's target.
		final DeptCommListBean.OpjsonBean tempbean = mList.get(position);
		if ("1".equals(tempbean.getDeptFlag())) {
			viewHodler.tvName.setText(tempbean.getName());
			viewHodler.ivPic.setVisibility(View.GONE);
			viewHodler.icon_dept.setVisibility(View.VISIBLE);
			String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_contact_group_dept.png");
			ImageLoader.getInstance().displayImage(imageUrl,
					viewHodler.icon_dept);
		} else if ("0".equals(tempbean.getDeptFlag())) {
			viewHodler.ivPic.setVisibility(View.VISIBLE);
			viewHodler.icon_dept.setVisibility(View.GONE);
			//主管
			if("1".equals(tempbean.getManageFlag())){
				viewHodler.tvName.setText(tempbean.getName()+"(主管)");
			}else{
				viewHodler.tvName.setText(tempbean.getName());
			}
			ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()
							+ tempbean.getPicUrl(), viewHodler.ivPic,
					mDisplayImageOptions);
		}

		// Any flag other than "1" is treated as a person for taps, even a row whose flag was not
		// "0" and was left undrawn.
		if ("1".equals(tempbean.getDeptFlag())) {// "1":部门 其他:人员
			viewHodler.llcontent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The next screen receives the department id and name plus both mode values,
					// so a chain of department taps keeps the same comfrom.
					bundle.putString("deptid", tempbean.getId());
					bundle.putString("deptname", tempbean.getName());
					bundle.putInt("comfrom", comfrom);
					bundle.putInt("isDefaultLevel", isDefaultLevel);
					CommonFragmentActivity.startCommonActivity(mContext,
							ContactNextFragment.class, true, bundle);
				}
			});
		} else {
			viewHodler.llcontent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Details mode passes only the contact id.
					if (-1 == comfrom) {// 查看联系人详情
						Bundle bundle = new Bundle();
						bundle.putString("id", tempbean.getId());
						CommonFragmentActivity.startCommonActivity(mContext,
								ContactPeppleInfoFragment.class, true, bundle);
					} else if (0 == comfrom) {
						// The event carries comfrom alongside the id, name and raw picture path so
						// subscribers can tell the modes apart; branches 0, 1 and 2 build the same
						// event.
						OnEventAddPeporCopyBean tempb = new OnEventAddPeporCopyBean(
								comfrom, tempbean.getId(),
								tempbean.getName(), tempbean.getPicUrl());
						ManagedEventBus.getInstance().post(tempb);
					} else if (1 == comfrom) {
						OnEventAddPeporCopyBean tempb = new OnEventAddPeporCopyBean(
								comfrom, tempbean.getId(),
								tempbean.getName(), tempbean.getPicUrl());
						ManagedEventBus.getInstance().post(tempb);
					}else if (2 == comfrom) {
						OnEventAddPeporCopyBean tempb = new OnEventAddPeporCopyBean(
								comfrom, tempbean.getId(),
								tempbean.getName(), tempbean.getPicUrl());
						ManagedEventBus.getInstance().post(tempb);
					}

				}
			});

			
		}

		return convertView;
	}

}
