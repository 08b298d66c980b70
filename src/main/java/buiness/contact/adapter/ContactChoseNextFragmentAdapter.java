/*
 * Renders a contact list in which each row is either a department or a person, with no click
 * handling of its own. getView recycles row views through a holder, then fills them according to
 * the row's department flag. A department gets its name and a bundled group icon, and a person
 * gets an avatar fetched from the user's file server plus a manager suffix.
 */
package buiness.contact.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.contact.bean.DeptCommListBean;

import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import core.manager.UserManager;

import java.util.List;

public class ContactChoseNextFragmentAdapter extends BaseAdapter {
	private FragmentActivity context;
	private LayoutInflater mLayoutInflater;
	private List<DeptCommListBean.OpjsonBean> mList;
	private FragmentActivity mContext;
	private DisplayImageOptions mDisplayImageOptions;


	public ContactChoseNextFragmentAdapter(FragmentActivity context,
			List<DeptCommListBean.OpjsonBean> mList) {
		// The list is held by reference, so changes the caller makes to it appear after
		// notifyDataSetChanged.
		mLayoutInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mList = mList;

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
		// The list must not be null; its size is the row count.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler;
		// Only a fresh inflate does the view lookups; recycled rows reuse the holder stored in the
		// tag.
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

		final DeptCommListBean.OpjsonBean tempbean = mList.get(position);
		// Rows whose flag is neither "1" nor "0" change nothing, so a recycled view keeps what it
		// showed before.
		if ("1".equals(tempbean.getDeptFlag())) {
			viewHodler.tvName.setText(tempbean.getName());
			viewHodler.ivPic.setVisibility(View.GONE);
			viewHodler.icon_dept.setVisibility(View.VISIBLE);
			// The department icon comes from the app's assets through the image loader's asset
			// scheme, with default options rather than the avatar placeholders.
			String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_contact_group_dept.png");
			ImageLoader.getInstance().displayImage(imageUrl,
					viewHodler.icon_dept);
		} else if ("0".equals(tempbean.getDeptFlag())) {
			viewHodler.ivPic.setVisibility(View.VISIBLE);
			viewHodler.icon_dept.setVisibility(View.GONE);
			//主管
			if("1".equals(tempbean.getManageFlag())){
				// A manage flag of "1" adds the 主管 suffix, so a name X is shown as X(主管).
				viewHodler.tvName.setText(tempbean.getName()+"(主管)");
			}else{
				viewHodler.tvName.setText(tempbean.getName());
			}
			
			// The avatar URL is the file server prefix and the bean's picture path joined with no
			// separator; an empty or failed load falls back to the placeholder set in the
			// constructor.
			ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()
							+ tempbean.getPicUrl(), viewHodler.ivPic,
					mDisplayImageOptions);
		}
		

		return convertView;
	}

	static class ViewHolder {
		TextView tvName;
		ImageView ivPic;
		ImageView icon_dept;
		LinearLayout llcontent;
	}
	
	
	
}
