/*
 * Feeds a list with message rows that show a rounded avatar loaded through the universal image
 * loader, a contact name, the message text and its creation date. Rows come from getDatas() of the
 * base adapter. getView inflates a new row or reuses a recycled one, then the ViewHodler holder
 * binds one MyMsgBean to it. The image options are built once in the constructor and shared by
 * every holder through the outer instance.
 */
package buiness.sliding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.sliding.model.MyMsgBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import core.manager.UserManager;

public class MyMsgAdapter extends EWayBaseAdapter {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private DisplayImageOptions mDisplayImageOptions = null;
	
	public MyMsgAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		// The same avatar drawable is used while loading, for an empty URI and on failure. Images
		// are cached in memory and on disk, and drawn with corners rounded to a radius of 180.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.eway_useravatar_maillist_82)
        .showImageForEmptyUri(R.drawable.eway_useravatar_maillist_82)
        .showImageOnFail(R.drawable.eway_useravatar_maillist_82)
        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(180)).build();
		
	}
	@Override
	public int getCount() {
		// Returns 0 while the base adapter holds no list, so the view shows no rows instead of
		// throwing.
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHodler hodler = null;
		if (convertView == null) {
			// Inflated without a parent. The holder is stored in the tag so that recycled rows
			// skip the findViewById lookups.
			convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_mymsg, null);
			hodler = new ViewHodler(convertView);
			convertView.setTag(hodler);
		}else {
			hodler = (ViewHodler)convertView.getTag();
		}
		hodler.setData((MyMsgBean)getItem(position),position);
		return convertView;
	}

	/**
	 * The class is not static, so setData can read the outer adapter's shared
	 * mDisplayImageOptions.
	 */
	public class ViewHodler {
		private ImageView mImgHead;
		private TextView  mTvName;
		private TextView mTvContent;
		private TextView mTvTime;
		public ViewHodler(View convertView) {
			mImgHead = (ImageView) convertView.findViewById(R.id.imgMsgHead);
			mTvName = (TextView) convertView.findViewById(R.id.tvMsgName);
			mTvContent = (TextView) convertView.findViewById(R.id.tvMsgContent);
			mTvTime = (TextView) convertView.findViewById(R.id.tvMsgTime);
		}
		
		public void setData(final MyMsgBean bean,final int position) {
			// The URL is the logged-in user's file server value joined directly to the bean's
			// picture path, with no separator added.
			ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + bean.getPictureurl(), mImgHead, mDisplayImageOptions);
			// An issend of "1" shows the receiver's nickname and "0" shows the sender's name. Any
			// other value leaves whatever name the recycled row last showed.
			if ("1".equals(bean.getIssend())) {
				mTvName.setText(bean.getGetmannickname());
			}else if ("0".equals(bean.getIssend())) {
				mTvName.setText(bean.getSendmanname());
			}
			mTvContent.setText(bean.getMsg());
			mTvTime.setText(bean.getCreatedate());
		}
	}
}
