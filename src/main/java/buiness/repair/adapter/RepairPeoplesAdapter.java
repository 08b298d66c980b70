/*
 * Binds a list of RepairPeoplesBean entries to rows showing a round avatar, a name and one more
 * text line, reusing row views through a holder kept in the view tag. The data comes from
 * getDatas(). mType, set by setType, decides whether a row shows the phone number or the location
 * plus a busy or idle state.
 */
package buiness.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.repair.model.bean.RepairPeoplesBean;
import buiness.system.setting.KeyConstants;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import core.manager.UserManager;

/**
 * (包名)buiness.repair.adapter
 *         (类名)RepairPeoplesAdapter.java
 */
public class RepairPeoplesAdapter extends EWayBaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	
	private DisplayImageOptions mDisplayImageOptions = null;
	
	public RepairPeoplesAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		// Built once and shared by every row. The same placeholder appears while loading, for an
		// empty URI and on failure. Images are cached in memory and on disk, and corners are
		// rounded with a 180-pixel radius.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.eway_useravatar_maillist_82)
				.showImageForEmptyUri(R.drawable.eway_useravatar_maillist_82)
				.showImageOnFail(R.drawable.eway_useravatar_maillist_82)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(180)).build();
	}

	@Override
	public int getCount() {
		// Returns 0 when no data has been set, so the list shows no rows.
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

	/**
	 * Defaults to 0. Only values equal to TAG_REPAIR_ORDER or TAG_REPAIR_REORDER switch rows to
	 * the location and state display. Rows already drawn keep their text until they are bound
	 * again.
	 */
	int mType = 0;

	public void setType(int Type) {
		mType = Type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		// A row is inflated only when no recycled view is offered; otherwise the holder stored in
		// its tag is reused, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_repairtel, null);
			viewHodler = new ViewHodler(convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		viewHodler.setData((RepairPeoplesBean) getItem(position), position);

		return convertView;
	}

	public class ViewHodler {
		private View mView;
		private ImageView mImgHead;
		private TextView mTvName;
		private TextView mTvPhone;
		private TextView mTvState;

		public ViewHodler(View view) {
			mView = view;
			mImgHead = (ImageView) view.findViewById(R.id.imgHead);
			mTvName = (TextView) view.findViewById(R.id.tvName);
			mTvPhone = (TextView) view.findViewById(R.id.tvPhone);
			mTvState = (TextView) view.findViewById(R.id.tvState);
		}

		public void setData(RepairPeoplesBean repairTelDetail, int position) {
			// The avatar URL is the current user's file server prefix followed by the bean's
			// photofile.
			ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + repairTelDetail.photofile,
					mImgHead, mDisplayImageOptions);
			mTvName.setText(repairTelDetail.getEmployeename());
			if (mType == KeyConstants.TAG_REPAIR_ORDER || mType == KeyConstants.TAG_REPAIR_REORDER) {
				if (repairTelDetail.getBusyflag() != null) {
					mTvState.setVisibility(View.GONE);
					mTvState.setText(repairTelDetail.getBusyflag());
				}
				mTvPhone
						.setText("\u5f53\u524d\u4f4d\u7f6e:" + repairTelDetail.getAddr());
				// A busyflag of "1" shows one fixed label; any other value, null included, shows
				// the other, so the state text is visible in both cases.
				String busyflag = repairTelDetail.getBusyflag();
				if ("1".equals(busyflag)) {//忙碌
					mTvState.setVisibility(View.VISIBLE);
					mTvState.setText("\u5fd9\u788c");
				}else{
					mTvState.setVisibility(View.VISIBLE);
					mTvState.setText("\u5f85\u547d");
				}
			} else {
				// Other types put the phone number in this text view and leave mTvState untouched.
				mTvPhone.setText(repairTelDetail.getTel());
			}

		}
	}

}
