/*
 * Renders chat messages from a list shared with the caller. Received messages (issend "0") use a
 * left-hand layout and all others a right-hand one. getItemViewType and getViewTypeCount report
 * the same split, so a recycled row always has the matching layout. Each row shows the time, the
 * text and a rounded avatar loaded by URL.
 */
package buiness.system.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import core.manager.UserManager;

import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {
 
	private static final int ITEMCOUNT = 2; //消息类型的数量
 
	// 当前页面上存放的消息记录
	private List<ChatMsgBean> coll;
 
	private LayoutInflater mInflater;
	private DisplayImageOptions mDisplayImageOptions = null;
	
	public ChatMsgViewAdapter(Context context, List<ChatMsgBean> coll) {
		this.coll = coll;
		mInflater = LayoutInflater.from(context);
		// The same placeholder shows while loading, for an empty URL and on failure; images are
		// cached in memory and on disk.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.eway_useravatar_maillist_82)
		.showImageForEmptyUri(R.drawable.eway_useravatar_maillist_82)
		.showImageOnFail(R.drawable.eway_useravatar_maillist_82)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(180)).build();
	}
 
	@Override
	public int getCount() {
		return coll.size();
	}
 
	@Override
	public Object getItem(int position) {
		return coll.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return position;
	}
 
	@Override
	public int getItemViewType(int position) {
		// 一条消息记录
		ChatMsgBean entity = coll.get(position);
 
		// issend must not be null, and this test has to match the layout choice in getView.
		if (entity.getIssend().equals("0")) {
			return IMsgViewType.IMVT_COM_MSG;
		}else{
			return IMsgViewType.IMVT_TO_MSG;
		}
	}
 
	// 消息类型的数量
	@Override
	public int getViewTypeCount() {
		return ITEMCOUNT; 
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 一条消息记录
		ChatMsgBean entity = coll.get(position);
 
		ViewHodler viewHolder;
		// The layout is chosen only when inflating, so reuse depends on the view type handing back
		// a row of the same side.
		if (convertView == null) {
			if (entity.getIssend().equals("0")) {// 收到的消息
				convertView = mInflater.inflate(R.layout.eway_adapter_item_chat_left, null);
			} else { 
				convertView = mInflater.inflate(R.layout.eway_adapter_item_chat_right, null);
			}			
			viewHolder = new ViewHodler(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder =  (ViewHodler)convertView.getTag();
		}
		
		viewHolder.setData(entity, position);
		return convertView;
	}
 
	public class ViewHodler {
		public TextView tvSendTime;
		public TextView tvContent;
		public TextView tvUserName;
		public ImageView mImgHead;
		public ViewHodler(View view) {
			tvContent = (TextView)view.findViewById(R.id.tvContent);
			tvSendTime = (TextView)view.findViewById(R.id.tvChatTime);
			mImgHead = (ImageView)view.findViewById(com.ec.R.id.imghead);
		}

		public void setData(ChatMsgBean entity, int position) {
			tvSendTime.setText(entity.getCreatedate());
			tvContent.setText(entity.getMsg());
			// The avatar URL is the logged-in user's file server address followed by the message's
			// pictureurl.
			ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()+entity.getPictureurl(), mImgHead,
						 mDisplayImageOptions);
		}
	}
 
	/**
	 * These values double as view type ids, so they must stay within 0 to ITEMCOUNT - 1.
	 */
	public interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}
}
