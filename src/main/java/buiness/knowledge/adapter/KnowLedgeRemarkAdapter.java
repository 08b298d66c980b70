/*
 * Feeds an ExpandableListView in which each group row is one KnowledgeRemarkBean (writer, text and
 * an optional picture) and its child rows are that bean's getReplyjson() replies. Rows are
 * recycled through view-holder tags, and every text click goes through MyOnClickListener. Clicking
 * the remark text or a reply opens a small popup offering reply or copy, while the tenth child row
 * becomes a link that starts CommonFragmentActivity with KnowLedgeReplyListFragment. Choosing
 * reply does nothing here itself; it posts a REMARKREPLY message to the handler passed in, so that
 * handler's owner must handle it. Tapping a remark's picture opens it full screen.
 */
package buiness.knowledge.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import buiness.knowledge.frament.KnowLedgeReplyListFragment;
import buiness.knowledge.model.bean.KnowledgeRemarkBean;
import buiness.system.activity.CommonFragmentActivity;

import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

import java.util.List;

/**
 * 知识与问答详情适配器
 */
public class KnowLedgeRemarkAdapter extends BaseExpandableListAdapter{
	/**
	 * Backing data shared by every getter, view builder and click callback; it may be null, which
	 * the count methods treat as empty. It is replaced only through setmKnowledgeRemarkBeanList.
	 */
	private List<KnowledgeRemarkBean> mKnowledgeRemarkBeanList;
    /**
     * Used for inflating, system services and dialogs; the "view all replies" click casts it to
     * Activity, so it must be an Activity for that path to work.
     */
    private Context context;
    private LayoutInflater mLayoutInflater;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Receives REMARKREPLY messages whose Bundle carries commentid, firstwriter and writer.
     */
    private Handler handler;

    public KnowLedgeRemarkAdapter(Context context,List<KnowledgeRemarkBean> list, Handler handler) {
        this.context = context;
        this.mKnowledgeRemarkBeanList = list;
        this.handler =handler;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One shared option set for remark pictures: the add-photo drawable is shown while
        // loading, for an empty URI and on failure; bitmaps are cached in memory and on disk, and
        // RGB_565 uses two bytes per pixel instead of four.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.eway_icon_addphoto)
        .showImageOnLoading(R.drawable.eway_icon_addphoto)
        .showImageOnFail(R.drawable.eway_icon_addphoto).cacheInMemory(true)
        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    }

    /**
     * Swaps in the whole list and calls notifyDataSetChanged, so the list view asks again for
     * counts and rebuilds its visible rows; the list reference is held as given.
     */
    public void setmKnowledgeRemarkBeanList(List<KnowledgeRemarkBean> mKnowledgeRemarkBeanList) {
		this.mKnowledgeRemarkBeanList = mKnowledgeRemarkBeanList;
		this.notifyDataSetChanged();
	}

	/**
	 * Child data is read straight from the list in getChildView, so this lookup returns null.
	 */
	@Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * The child id is the child's position within its group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Returns the group's reply count, or 0 when the list is null or empty or the bean at that
        // position is null. The count is not capped: a remark with 12 replies gets 12 child rows,
        // and getChildView turns only index 9 into the link row.
        return mKnowledgeRemarkBeanList!=null&&mKnowledgeRemarkBeanList.size()>0&&mKnowledgeRemarkBeanList.get(groupPosition)!=null&&mKnowledgeRemarkBeanList.get(groupPosition).getReplyjson().size()>0?mKnowledgeRemarkBeanList.get(groupPosition).getReplyjson().size():0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // Number of remarks; a null or empty list gives 0 groups.
        return mKnowledgeRemarkBeanList!=null&&mKnowledgeRemarkBeanList.size()>0?mKnowledgeRemarkBeanList.size():0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        GroupViewHolder mGroupViewHolder;
        // Inflates the row and caches its four views in a holder only for a new row; a recycled
        // row reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_knowledge_remark_parent, null);
            TextView tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            TextView tvRemarkName = (TextView) convertView.findViewById(R.id.display_name_tv);
            ImageView imghead = (ImageView) convertView.findViewById(com.ec.R.id.imghead);
            ImageView imgPic =(ImageView) convertView.findViewById(R.id.imgPic);
            mGroupViewHolder = new GroupViewHolder();
            mGroupViewHolder.tvContent=tvContent;
            mGroupViewHolder.tvRemarkName=tvRemarkName;
            mGroupViewHolder.imghead=imghead;
            mGroupViewHolder.imgPic=imgPic;
            convertView.setTag(mGroupViewHolder);
        } else {
            mGroupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Pictures are optional. A non-null, non-empty fileurl is appended to the current user's
        // file server base and loaded, and tapping it calls openPhoto. Otherwise the view is set
        // to GONE, so a recycled row keeps neither the previous remark's picture nor its space.
        final String fileurl =  mKnowledgeRemarkBeanList.get(groupPosition).getFileurl();
        if(fileurl!=null&&!"".equals(fileurl)){
        	mGroupViewHolder.imgPic.setVisibility(View.VISIBLE);
        	ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()+fileurl, mGroupViewHolder.imgPic, mDisplayImageOptions);
        	mGroupViewHolder.imgPic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openPhoto(fileurl);
				}
			});
        }else{
        	
        	mGroupViewHolder.imgPic.setVisibility(View.GONE);
        }
        mGroupViewHolder.tvRemarkName.setText(mKnowledgeRemarkBeanList.get(groupPosition).getWriter());
        mGroupViewHolder.tvContent.setText(mKnowledgeRemarkBeanList.get(groupPosition).getDescstr());
        // A new listener is created on each bind to carry this row's group position; with the
        // one-argument constructor, the click lands in the tvContent case and opens the remark
        // popup.
        mGroupViewHolder.tvContent.setOnClickListener(new MyOnClickListener(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ChildViewHolder mChildViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_knowledge_remark_child, null);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            mChildViewHolder = new ChildViewHolder();
            mChildViewHolder.tvTitle=tvTitle;
            mChildViewHolder.tvName=tvName;
            convertView.setTag(mChildViewHolder);
        } else {
            mChildViewHolder = (ChildViewHolder) convertView.getTag();
        }
        
        // Index 9, the tenth reply row, is replaced by a "view all replies" link whose listeners
        // on both text views use Flag 1. tvName is cleared so a recycled row shows no stale name.
        // For example, a remark with 12 replies shows replies 0–8, then the link, then replies
        // 10–11.
        if(childPosition==9){
            mChildViewHolder.tvName.setText("");
        	mChildViewHolder.tvTitle.setText("点击查看全部回复>");
        	mChildViewHolder.tvTitle.setOnClickListener(new MyOnClickListener(groupPosition, childPosition,1));
        	mChildViewHolder.tvName.setOnClickListener(new MyOnClickListener(groupPosition, childPosition,1));
        	
        }else{
            // Other rows show the reply text under a "writer回复firstwriter：" label, and their
            // listeners use Flag 0, so a click opens the reply/copy popup for that reply.
            mChildViewHolder.tvTitle.setText(mKnowledgeRemarkBeanList.get(groupPosition).getReplyjson().get(childPosition).getDescstr());
            mChildViewHolder.tvName.setText(mKnowledgeRemarkBeanList.get(groupPosition).getReplyjson().get(childPosition).getWriter()+"回复"+mKnowledgeRemarkBeanList.get(groupPosition).getReplyjson().get(childPosition).getFirstwriter()+"：");
            mChildViewHolder.tvTitle.setOnClickListener(new MyOnClickListener(groupPosition, childPosition));
            mChildViewHolder.tvName.setOnClickListener(new MyOnClickListener(groupPosition, childPosition));
        }
        
            
        return convertView;
    }

    /**
     * Holds the row's positions so that one click class serves group text, reply rows and the link
     * row; on tvTitle or tvName, Flag chooses the action and defaults to 0.
     */
    class MyOnClickListener implements View.OnClickListener {
        private int groupPosition;
        private int childPosition;
        private int  Flag=0;
        public MyOnClickListener(int groupPosition) {
            this.groupPosition = groupPosition;
        }
        
        public MyOnClickListener(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }
        public MyOnClickListener(int groupPosition, int childPosition,int Flag) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.Flag=Flag;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id, so this listener acts only on tvTitle, tvName
            // or tvContent; any other id does nothing.
            switch (v.getId()) {
                case R.id.tvTitle:
                case R.id.tvName:
                	
                	if(Flag==0){
                		showPopupWindow(v,groupPosition,childPosition);
                	}else if(Flag==1){
                        // Passes the remark's id, writer, picture path and text to the full reply
                        // list screen, which is launched through the Activity cast of context.
                        Bundle bundle = new Bundle();
                        bundle.putString("commentid", mKnowledgeRemarkBeanList.get(groupPosition).getCommentid());
                        bundle.putString("writer", mKnowledgeRemarkBeanList.get(groupPosition).getWriter());
                        bundle.putString("fileurl", mKnowledgeRemarkBeanList.get(groupPosition).getFileurl());
                        bundle.putString("content", mKnowledgeRemarkBeanList.get(groupPosition).getDescstr());
                		CommonFragmentActivity.startCommonActivity((Activity)context, KnowLedgeReplyListFragment.class, true,bundle);
                	}
                    break;
                case R.id.tvContent:
                	showPopupWindow(v,groupPosition);
                    break;

            }    
        }
        
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Views found once at inflation and reused for each later bind of the row.
     */
    static class GroupViewHolder {
    	TextView tvContent;
    	TextView tvRemarkName;
    	ImageView imghead;
    	ImageView imgPic;
    }
    static class ChildViewHolder {
        TextView tvName;
        TextView tvTitle;
    }
    
    /**
     * Popup for a remark. Reply posts REMARKREPLY with the remark's comment id, the remark's
     * writer as firstwriter and the current user's nickname as writer, then closes the popup. Copy
     * puts the remark text on the clipboard and closes the popup.
     */
    public void showPopupWindow(View view,final int groupPosition) {

        View viewPopWindow = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.eway_remark_replay, null);
        TextView tvReply= (TextView) viewPopWindow.findViewById(R.id.tvReply);
        TextView tvSelect= (TextView) viewPopWindow.findViewById(R.id.tvSelect);
        // A focusable popup sized to its content. Outside-touch dismissal is enabled, and the
        // empty BitmapDrawable background is what lets PopupWindow detect those touches on older
        // Android versions.
        final PopupWindow popupWindow = new PopupWindow(viewPopWindow, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below the clicked view and shifted 80 px right and 130 px up.
        popupWindow.showAsDropDown(view,80,-130);
        tvReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	            Message msgr = Message.obtain();
	            Bundle bundle = new Bundle();
	            bundle.putString("commentid", mKnowledgeRemarkBeanList.get(groupPosition).getCommentid());
	            bundle.putString("firstwriter", mKnowledgeRemarkBeanList.get(groupPosition).getWriter());
	            bundle.putString("writer", UserManager.getInstance().getUserInfo().getNickname());
	            msgr.setData(bundle);
	            msgr.what=REMARKREPLY;
				// A zero delay queues the message, so the handler's thread processes it after this
				// click returns.
				handler.sendMessageDelayed(msgr, 0);
                popupWindow.dismiss();
			}
		});
        tvSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	            cm.setText(mKnowledgeRemarkBeanList.get(groupPosition).getDescstr());
                popupWindow.dismiss();
			}
		});

    }
    /**
     * Same popup for one reply. The comment id still comes from the parent remark, but firstwriter
     * is the reply's writer and copy takes the reply's text, so answering a reply addresses its
     * author within the same thread.
     */
    public void showPopupWindow(View view,final int groupPosition,final int childPostion) {
        View viewPopWindow = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.eway_remark_replay, null);
        TextView tvReply= (TextView) viewPopWindow.findViewById(R.id.tvReply);
        TextView tvSelect= (TextView) viewPopWindow.findViewById(R.id.tvSelect);
        final PopupWindow popupWindow = new PopupWindow(viewPopWindow, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view,80,-130);
        tvReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	            Message msgr = Message.obtain();
	            Bundle bundle = new Bundle();
	            bundle.putString("commentid", mKnowledgeRemarkBeanList.get(groupPosition).getCommentid());
	            bundle.putString("firstwriter", mKnowledgeRemarkBeanList.get(groupPosition).getReplyjson().get(childPostion).getWriter());
	            bundle.putString("writer", UserManager.getInstance().getUserInfo().getNickname());
	            msgr.setData(bundle);
	            msgr.what=REMARKREPLY;
				handler.sendMessageDelayed(msgr, 0);
                popupWindow.dismiss();
			}
		});
        tvSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	            cm.setText(mKnowledgeRemarkBeanList.get(groupPosition).getReplyjson().get(childPostion).getDescstr());
                popupWindow.dismiss();
			}
		});

    }
    /**
     * The Message.what value that the handler's owner must match to react to a reply request.
     */
    protected static final int REMARKREPLY = 2;
	/**
	 * Shows the picture full screen in a black, title-less dialog with a new ImageView filling it.
	 * The URL is built the same way as in getGroupView, and tapping the image closes the dialog.
	 */
	private void openPhoto(String fileurl) {

		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
		ImageView  imgView = new ImageView(context);
		imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.eway_icon_addphoto)
		.showImageOnLoading(R.drawable.eway_icon_addphoto)
		.showImageOnFail(R.drawable.eway_icon_addphoto).cacheInMemory(true)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()+fileurl, imgView, displayImageOptions);
		dialog.setContentView(imgView);
		dialog.show();
		imgView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
	}
    
}
