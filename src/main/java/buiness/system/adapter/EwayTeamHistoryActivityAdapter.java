/*
 * Binds a chat history list to rows of an Android ListView, drawing each message on the right when
 * the current user sent it and on the left when someone else did. getView compares each bean's
 * sender with the current user id and its send time with the row above, then passes the bean to
 * the row's ViewHodler. The holder's setData branches on the message type string to fill text,
 * emoji, picture, audio, video, location, file or sticker views. Names and avatar URLs of other
 * senders come from a private SharedPreferences file, which this adapter also writes to when a
 * video or file row is tapped. One MediaPlayer belongs to the adapter and is shared by every row,
 * and the holder calls back into the adapter's timeParse and openPhoto helpers.
 */
package buiness.system.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.repair.model.bean.EwayTeamHistoryBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EwayTeamShowFragment;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.log.Log;
import com.ec.image.ECImageLoader;
import com.calrelio.R;
import com.netease.nim.uikit.NimUIKit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Only getItem reads mList; the adapter never changes the list, so whoever changes it must call
 * notifyDataSetChanged for the rows to follow.
 */
public class EwayTeamHistoryActivityAdapter extends BaseAdapter {
	private Context context;
	private List<EwayTeamHistoryBean> mList;
	private LayoutInflater mLayoutInflater;
	private ECImageLoader mECImageLoader = null;
	/**
	 * Keyed by sender id, each value holds a display name and an avatar URL joined by ==. The key
	 * tempbean holds the JSON of the last video or file message that was tapped.
	 */
	private SharedPreferences mEwayTeamHistorySp;
    /**
     * Maps an emoji message text to a file name under assets. A text with no entry here is shown
     * as plain text.
     */
    private Map<String, String> mEmojiMap;
	/**
	 * Created once with the adapter and shared by all rows. startPlaying starts a clip only while
	 * the player is idle, so at most one clip plays at a time.
	 */
	private MediaPlayer mPlayer = new MediaPlayer();
	
	/**
	 * mlist is a raw List and must hold EwayTeamHistoryBean items, because getView casts each
	 * element it fetches. The context is cast to Activity when a video or file row is tapped, so
	 * it must be an Activity.
	 */
	public EwayTeamHistoryActivityAdapter(Context context, List mlist,
			Map<String, String> mEmojiMap) {
		mList = mlist;
		this.context = context;
		mLayoutInflater = LayoutInflater.from(context);
		mECImageLoader = new ECImageLoader(context);
		mEwayTeamHistorySp = context.getSharedPreferences("mEwayTeamHistorySp",
				Context.MODE_PRIVATE);
		this.mEmojiMap = mEmojiMap;
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHodler viewHodler;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.eway_team_history_adapter, null);
			viewHodler = new ViewHodler(convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		if (mList.size() > 0) {
			EwayTeamHistoryBean tempbean = (EwayTeamHistoryBean) getItem(position);
			// Each sender id is compared with the current user id. When that id is null, neither
			// branch below runs and setData is not called for this row.
			String accid = UserManager.getInstance().getUserInfo().getUserid();
			if (accid != null && accid.equals(tempbean.getSendman())) {
				// The first row has no row above it, so its time always shows.
				if (position == 0) {
					viewHodler.setData((EwayTeamHistoryBean) getItem(position),
							position, true, true);
				} else {
					EwayTeamHistoryBean tempbeanlast = (EwayTeamHistoryBean) getItem(position - 1);
					long tempnowtime = timeParse(tempbean.getSendatetime());
					long templasttime = timeParse(tempbeanlast.getSendatetime());
					// Math.abs makes the check work whichever way the list is ordered. timeParse
					// returns 0 for a time it cannot parse. One unparseable time against a valid
					// one therefore always shows the label, while two unparseable times differ by
					// 0 and hide it.
					if (Math.abs(templasttime - tempnowtime) < 300000) {
						viewHodler.setData(
								(EwayTeamHistoryBean) getItem(position),
								position, true, false);
					} else {
						viewHodler.setData(
								(EwayTeamHistoryBean) getItem(position),
								position, true, true);
					}
				}
			} else if (accid != null && !accid.equals(tempbean.getSendman())) {
				if (position == 0) {
					viewHodler.setData((EwayTeamHistoryBean) getItem(position),
							position, false, true);
				} else {
					EwayTeamHistoryBean tempbeanlast = (EwayTeamHistoryBean) getItem(position - 1);
					long tempnowtime = timeParse(tempbean.getSendatetime());
					long templasttime = timeParse(tempbeanlast.getSendatetime());
					if (Math.abs(templasttime - tempnowtime) < 300000) {
						viewHodler.setData(
								(EwayTeamHistoryBean) getItem(position),
								position, false, false);
					} else {
						viewHodler.setData(
								(EwayTeamHistoryBean) getItem(position),
								position, false, true);
					}
				}
			}
		}

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever items are inserted or reordered.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Caches the views of one row and draws one bean into them. Views whose names end in 2, or
	 * contain Right, belong to the current user's side; the others belong to the left side. Each
	 * handled type calls isShaw before adjusting single views, so visibility left over from a
	 * recycled row is overwritten first.
	 */
	public class ViewHodler {
		private TextView tvContent, tvName, tvName2, tvContent2, tvTime;
		private ImageView ivImage, ivImage2, icon_iv, icon_iv2;
		/**
		 * These two views carry emoji, picture, video, location, file and sticker content. ivImage
		 * and ivImage2 are shown only for audio.
		 */
		private ImageView ivLeft0134611, ivRight0134611;
		private RelativeLayout reLeft, reRight, ivRelayout, ivRelayout2;

		public ViewHodler(View view) {
			ivLeft0134611 = (ImageView) view.findViewById(R.id.ivLeft0134611);
			ivRight0134611 = (ImageView) view
					.findViewById(R.id.ivRight0134611);
			tvContent = (TextView) view.findViewById(R.id.tvContent);
			tvName = (TextView) view.findViewById(R.id.tvName);
			tvName2 = (TextView) view.findViewById(R.id.tvName2);
			tvContent2 = (TextView) view.findViewById(R.id.tvContent2);
			tvTime = (TextView) view.findViewById(R.id.tvTime);
			reLeft = (RelativeLayout) view.findViewById(R.id.reLeft);
			reRight = (RelativeLayout) view.findViewById(R.id.reRight);
			icon_iv = (ImageView) view.findViewById(R.id.icon_iv);
			icon_iv2 = (ImageView) view.findViewById(R.id.icon_iv2);
			ivImage = (ImageView) view.findViewById(R.id.ivImage);
			ivImage2 = (ImageView) view.findViewById(R.id.ivImage2);
			ivRelayout = (RelativeLayout) view.findViewById(R.id.ivRelayout);
			ivRelayout2 = (RelativeLayout) view.findViewById(R.id.ivRelayout2);
			
		}

    /**
     * 开始播放音频
     */
    private void startPlaying(String mFileName, final ImageView imgSpeaker, final AnimationDrawable animationDrawable, final int background) {
        // Plays the clip only when the shared player is idle. A tap while any clip is playing just
        // stops this row's animation and restores its static icon, leaving the playing clip alone.
        // prepare is synchronous, so the file is read on the calling thread before start.
        try {
        	if(mPlayer != null && !mPlayer.isPlaying()){
	            mPlayer.setDataSource(mFileName);
	            mPlayer.prepare();
	            mPlayer.start();
	            // The listener is set after start. On completion it stops the animation, restores
	            // the static icon and resets the player to idle, so the next setDataSource call is
	            // accepted.
	            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						animationDrawable.stop();
						imgSpeaker.setBackgroundResource(background);
						if(mPlayer != null){
							// 重置以便再次播放
							mPlayer.reset();
						}
					}
				});
        	}else{
        		animationDrawable.stop();
        		imgSpeaker.setBackgroundResource(background);
        	}
        } catch (IOException e) {
            // After a failed setDataSource or prepare, the player is reset just as it is after
            // completion, and the row goes back to its static icon.
            Log.e("tests", "prepare() failed");
            animationDrawable.stop();
            imgSpeaker.setBackgroundResource(background);
            mPlayer.reset();
        }
    }

    /**
     * Shows one side of the row and hides the other. left applies to the other-sender views and
     * right to the current-user views. Callers pass View.VISIBLE or View.GONE; the branch for
     * unhandled types passes GONE for both, which hides every content view.
     */
    public void isShaw(int left, int right) {
    	ivLeft0134611.setVisibility(left);
		ivRight0134611.setVisibility(right);
		icon_iv.setVisibility(left);
		icon_iv2.setVisibility(right);
		tvName.setVisibility(left);
		tvName2.setVisibility(right);
		reRight.setVisibility(right);
		reLeft.setVisibility(left);
		tvContent.setVisibility(left);
		tvContent2.setVisibility(right);
		ivRelayout.setVisibility(left);
		ivImage.setVisibility(left);
		ivImage2.setVisibility(right);
		ivRelayout2.setVisibility(right);
	}

    /**
     * 从assets文件夹中获取图片
     */
    public Bitmap getImageFromAssetsFile(Context mContext, String fileName) {
        Bitmap image = null;
        // Returns null when the asset cannot be opened, and also when decodeStream cannot decode
        // it.
        AssetManager am = mContext.getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.0, 60 dp gives
        // 120.5 and becomes 120; at density 1.5 it gives 90.5 and becomes 90.
        return (int) (dpValue * scale + 0.5f);
    }

   public void setWidthandHeight(ImageView imageView, EwayTeamHistoryBean tempbean){
	   String msgtype = tempbean.getMsgtype();
	   // A null or empty msgtype leaves the view's size unchanged. Type 0 reaches this method only
	   // for emoji images and gets a 60 dp square, type 11 stickers get a 120 dp square, and every
	   // other type wraps its content.
	   if(!TextUtils.isEmpty(msgtype)){
		   if("0".equals(msgtype)){
			   ViewGroup.LayoutParams para = imageView.getLayoutParams();
				para.height = dip2px(60);
				para.width = dip2px(60);
				imageView.setLayoutParams(para);
		   }else if("11".equals(msgtype)){
			   ViewGroup.LayoutParams para = imageView.getLayoutParams();
				para.height = dip2px(120);
				para.width = dip2px(120);
				imageView.setLayoutParams(para);
		   }else{
			   ViewGroup.LayoutParams para = imageView.getLayoutParams();
				para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				para.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				imageView.setLayoutParams(para);
		   }
	   }
	   
   }
   
	/**
	 * flag picks the side (true means the current user) and showtime decides the time label;
	 * getView works out both. Each handled msgtype sets the avatar and name, calls isShaw, fills
	 * the content views, and either binds or clears click listeners before deciding the time
	 * label. position is used only in the check after the branches.
	 */
	public void setData(final EwayTeamHistoryBean tempbean, int position,
			final boolean flag, boolean showtime) {
		Log.e("message", tempbean.toString());
		// Text and emoji messages.
		if ("0".equals(tempbean.getMsgtype())) {
			if (flag) { // 自己
				// The current user's avatar URL is the file server prefix followed by the picture
				// path, passed to ECImageLoader with 89 and 89.
				mECImageLoader.display(
						icon_iv2,
						UserManager.getInstance().getUserInfo().getFileserver()
								+ UserManager.getInstance().getUserInfo()
										.getPictureurl(), 89, 89);
				tvName2.setText(UserManager.getInstance().getUserInfo()
						.getNickname());
				// 显示内容
				isShaw(View.GONE, View.VISIBLE);
				//判断是表情还是文字
				if(tempbean.getMsg().startsWith("[")){
	            	// A message starting with [ is looked up as an emoji key. A text such as
	            	// [hello] with no entry in the map falls through to plain text.
	            	String filename = mEmojiMap.get(tempbean.getMsg());
	            	if(filename == null){
	            		tvContent2.setText(tempbean.getMsg());
	            		tvContent2.setVisibility(View.VISIBLE);
	            		ivImage2.setVisibility(View.GONE);
	            		ivRight0134611.setVisibility(View.GONE);
	            		ivRelayout2.setVisibility(View.GONE);
	            	}else{
	            		// The emoji asset becomes the background of the content image view. Its
	            		// click listener is cleared so that a listener left from a recycled
	            		// picture or video row is removed.
	            		tvContent2.setVisibility(View.GONE);
	            		ivRight0134611.setVisibility(View.VISIBLE);
	            		Drawable drawable = new BitmapDrawable(getImageFromAssetsFile(context, filename));
	            		ivRight0134611.setBackground(drawable);
	            		setWidthandHeight(ivRight0134611,tempbean);
	            		ivRight0134611.setOnClickListener(null);
	            		ivImage2.setVisibility(View.GONE);
	            		ivRelayout2.setVisibility(View.GONE);
	            	}
	            }else{
	            	tvContent2.setText(tempbean.getMsg());
            		tvContent2.setVisibility(View.VISIBLE);
            		ivImage2.setVisibility(View.GONE);
            		ivRelayout2.setVisibility(View.GONE);
            		ivRight0134611.setVisibility(View.GONE);
	            }
				
				// The label shows the send time string exactly as stored, not a reformatted one.
				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			} else {// 别人
				//更新头像
				String tempmess = mEwayTeamHistorySp.getString(tempbean.getSendman(), null);
				if(tempmess != null){
					// When split gives more than one part, index 0 is the name and index 1 the
					// avatar URL; any further parts are ignored.
					String []temparr = tempmess.split("==");
					if(temparr.length > 1){
						tvName.setText(temparr[0]);
						mECImageLoader.display(
								icon_iv,
								temparr[1], 89, 89);
					}	
				}
				// 显示内容
				isShaw(View.VISIBLE, View.GONE);
				
				if(tempbean.getMsg().startsWith("[")){
	            	String filename = mEmojiMap.get(tempbean.getMsg());
	            	if(filename == null){
	            		tvContent.setText(tempbean.getMsg());
	            		tvContent.setVisibility(View.VISIBLE);
	            		ivImage.setVisibility(View.GONE);
	            		ivLeft0134611.setVisibility(View.GONE);
	            		ivRelayout.setVisibility(View.GONE);
	            	}else{
	            		tvContent.setVisibility(View.GONE);
	            		ivLeft0134611.setVisibility(View.VISIBLE);
	            		Drawable drawable = new BitmapDrawable(getImageFromAssetsFile(context, filename));
	            		ivLeft0134611.setBackground(drawable);
	            		setWidthandHeight(ivLeft0134611,tempbean );
	            		ivLeft0134611.setOnClickListener(null);
	            		ivImage.setVisibility(View.GONE);
	            		ivRelayout.setVisibility(View.GONE);
	            	}
	            }else{
	            	tvContent.setText(tempbean.getMsg());
            		tvContent.setVisibility(View.VISIBLE);
            		ivImage.setVisibility(View.GONE);
            		ivRelayout.setVisibility(View.GONE);
            		ivLeft0134611.setVisibility(View.GONE);
	            }

				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			}
		} else if ("1".equals(tempbean.getMsgtype())) {// 图片显示加缩略图？
			if (flag) {// 自己
				mECImageLoader.display(
						icon_iv2,
						UserManager.getInstance().getUserInfo().getFileserver()
								+ UserManager.getInstance().getUserInfo()
										.getPictureurl(), 89, 89);
				tvName2.setText(UserManager.getInstance().getUserInfo()
						.getNickname());
				// 显示内容
				isShaw(View.GONE, View.VISIBLE);
				// 显示内容
				tvContent2.setVisibility(View.GONE);
				// The local picture path is the external storage root, a fixed folder, then the
				// attachment's md5 directly followed by its name with no separator. When no such
				// file exists, a placeholder drawable is shown instead.
				String path = Environment.getExternalStorageDirectory().getPath()
						+ "/ewaycloud/" + tempbean.getAttach().getMd5()
						+ tempbean.getAttach().getName();
				File tempfile = new File(path);
				if(tempfile.exists()){
					// decodeFile loads the whole file at full size, with no downsampling.
					Bitmap tempbit = BitmapFactory.decodeFile(path);
					Drawable drawable = new BitmapDrawable(tempbit);
					ivRight0134611.setBackground(drawable);
				}else{
					ivRight0134611
					.setBackgroundResource(R.drawable.eway_icon_addphoto);
				}
				ivImage2.setVisibility(View.GONE);
				ivRelayout2.setVisibility(View.GONE);
				ivRight0134611.setVisibility(View.VISIBLE);
				setWidthandHeight(ivRight0134611,tempbean);
				
				// A tap opens the attachment's remote URL in openPhoto's full-screen viewer, not
				// the local file.
				ivRight0134611.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 启动看大图界面查看
						openPhoto(tempbean.getAttach().getUrl());
						Log.d("EWayHttp", tempbean.getAttach().getUrl() + "."
								+ tempbean.getAttach().getExt());
					}
				});

				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			} else {// 别人

				String tempmess = mEwayTeamHistorySp.getString(tempbean.getSendman(), null);
				if(tempmess!=null){
					String []temparr = tempmess.split("==");
					if(temparr.length > 1){
						mECImageLoader.display(
								icon_iv,
								temparr[1], 89, 89);
						tvName.setText(temparr[0]);
					}
				}
				// 显示内容
				isShaw(View.VISIBLE, View.GONE);
				// 显示内容
				tvContent.setVisibility(View.GONE);
				String path = Environment.getExternalStorageDirectory().getPath()
						+ "/ewaycloud/" + tempbean.getAttach().getMd5()
						+ tempbean.getAttach().getName();
				File tempfile = new File(path);
				if(tempfile.exists()){
					Bitmap tempbit = BitmapFactory.decodeFile(path);
					Drawable drawable = new BitmapDrawable(tempbit);
					ivLeft0134611.setBackground(drawable);
				}else{
					ivLeft0134611
					.setBackgroundResource(R.drawable.eway_icon_addphoto);
				}
				ivImage.setVisibility(View.GONE);
				ivRelayout.setVisibility(View.GONE);
				ivLeft0134611.setVisibility(View.VISIBLE);
				setWidthandHeight(ivLeft0134611,tempbean);
				
				ivLeft0134611.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 启动看大图界面查看
						openPhoto(tempbean.getAttach().getUrl());
						Log.d("EWayHttp", tempbean.getAttach().getUrl() + "."
								+ tempbean.getAttach().getExt());
					}
				});
				
				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			}
		} else if ("2".equals(tempbean.getMsgtype())) {// 声音
			if (flag) {// 自己
				mECImageLoader.display(
						icon_iv2,
						UserManager.getInstance().getUserInfo().getFileserver()
								+ UserManager.getInstance().getUserInfo()
										.getPictureurl(), 89, 89);
				tvName2.setText(UserManager.getInstance().getUserInfo()
						.getNickname());
				// 显示内容
				isShaw(View.GONE, View.VISIBLE);
				// Audio rows show a bubble background and the last frame of the play animation as
				// a static icon. The clickable view here is ivImage2, while ivRight0134611 is
				// hidden.
				ivRelayout2.setBackgroundResource(R.drawable.nim_message_right_blue_bg);
				ivImage2.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3);
				// 显示内容
				tvContent2.setVisibility(View.GONE);
				ivRight0134611.setVisibility(View.GONE);
				ivImage2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The audio path is built when the row is tapped, from md5, duration, a
						// dot and the extension. If that file is missing, the tap does nothing.
						String path = Environment.getExternalStorageDirectory()
								.getPath()
								+ "/ewaycloud/"
								+ tempbean.getAttach().getMd5()
								+ tempbean.getAttach().getDur()
								+ "."
								+ tempbean.getAttach().getExt();
						File file = new File(path);
						if (file.exists()) {
							// The animation list is set as the background first, so getBackground
							// returns it as an AnimationDrawable. The static drawable id goes to
							// startPlaying so it can restore the icon afterwards.
							ivImage2.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
							AnimationDrawable animationDrawable = (AnimationDrawable)ivImage2.getBackground();
							animationDrawable.start();
							startPlaying(path, ivImage2, animationDrawable, R.drawable.nim_audio_animation_list_right_3);
						}
					}
				});

				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			} else {// 别人
				String tempmess = mEwayTeamHistorySp.getString(tempbean.getSendman(), null);
				if(tempmess!=null){
					String []temparr = tempmess.split("==");
					if(temparr.length > 1){
						mECImageLoader.display(icon_iv, temparr[1], 89, 89);
						tvName.setText(temparr[0]);
					}
				}
				// 显示内容
				isShaw(View.VISIBLE, View.GONE);
				ivRelayout.setBackgroundResource(R.drawable.nim_message_left_white_bg);
				ivImage.setBackgroundResource(R.drawable.nim_audio_animation_list_left_3);
				// 显示内容
				tvContent.setVisibility(View.GONE);
				ivLeft0134611.setVisibility(View.GONE);
				ivImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String path = Environment.getExternalStorageDirectory()
								.getPath()
								+ "/ewaycloud/"
								+ tempbean.getAttach().getMd5()
								+ tempbean.getAttach().getDur()
								+ "."
								+ tempbean.getAttach().getExt();
						File file = new File(path);
						if (file.exists()) {
							ivImage.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
							AnimationDrawable animationDrawable = (AnimationDrawable)ivImage.getBackground();
							animationDrawable.start();
							startPlaying(path, ivImage, animationDrawable, R.drawable.nim_audio_animation_list_left_3);
						}
					}
				});

				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			}
		} else if ("3".equals(tempbean.getMsgtype())) {// 微视频
			if (flag) {// 自己
				mECImageLoader.display(
						icon_iv2,
						UserManager.getInstance().getUserInfo().getFileserver()
								+ UserManager.getInstance().getUserInfo()
										.getPictureurl(), 89, 89);
				tvName2.setText(UserManager.getInstance().getUserInfo()
						.getNickname());
				// 显示内容
				isShaw(View.GONE, View.VISIBLE);

				tvContent2.setVisibility(View.GONE);
				ivRelayout2.setVisibility(View.GONE);
				ivImage2.setVisibility(View.GONE);

				ivRight0134611.setVisibility(View.VISIBLE);
				ivRight0134611
						.setBackgroundResource(R.drawable.eway_play_video_img);
				setWidthandHeight(ivRight0134611,tempbean);
				// Video rows show a fixed play picture; a tap hands the whole bean to the show
				// screen rather than playing it in place.
				ivRight0134611.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// commit writes the bean's fastjson string under tempbean synchronously,
						// so it is stored before startCommonActivity runs.
						mEwayTeamHistorySp
								.edit()
								.putString("tempbean",
										JSON.toJSONString(tempbean)).commit();
						CommonFragmentActivity
								.startCommonActivity(
										(Activity) context,
										EwayTeamShowFragment.class, true, null);
					}
				});

				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			} else {// 别人
				
				String tempmess = mEwayTeamHistorySp.getString(tempbean.getSendman(), null);
				if(tempmess!=null){
					String []temparr = tempmess.split("==");
					if(temparr.length > 1){
						mECImageLoader.display(icon_iv, temparr[1], 89, 89);
						tvName.setText(temparr[0]);
					}
				}

				// 显示内容
				isShaw(View.VISIBLE, View.GONE);

				tvContent.setVisibility(View.GONE);
				ivRelayout.setVisibility(View.GONE);
				ivImage.setVisibility(View.GONE);

				ivLeft0134611.setVisibility(View.VISIBLE);
				ivLeft0134611
						.setBackgroundResource(R.drawable.eway_play_video_img);
				setWidthandHeight(ivLeft0134611,tempbean);
				ivLeft0134611.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mEwayTeamHistorySp
								.edit()
								.putString("tempbean",
										JSON.toJSONString(tempbean)).commit();
						CommonFragmentActivity
								.startCommonActivity((Activity) context,
										EwayTeamShowFragment.class, true, null);
					}
				});

				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			}
		} else if ("4".equals(tempbean.getMsgtype())) {// 地理位置
			if (flag) {// 自己
				mECImageLoader.display(
						icon_iv2,
						UserManager.getInstance().getUserInfo().getFileserver()
								+ UserManager.getInstance().getUserInfo()
										.getPictureurl(), 89, 89);
				tvName2.setText(UserManager.getInstance().getUserInfo()
						.getNickname());
				// 显示内容
				isShaw(View.GONE, View.VISIBLE);

				tvContent2.setVisibility(View.GONE);
				ivRelayout2.setVisibility(View.GONE);
				ivImage2.setVisibility(View.GONE);

				// Location rows show a fixed map picture rather than a map snapshot.
				ivRight0134611
						.setBackgroundResource(R.drawable.eway_location_piceg);
				setWidthandHeight(ivRight0134611,tempbean);
				ivRight0134611.setVisibility(View.VISIBLE);
				ivRight0134611.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Concatenating with an empty string turns lng and lat into text whatever
						// their declared type, and parseDouble then reads that text. Text that is
						// not a number throws NumberFormatException inside this click handler.
						String longt=""+tempbean.getAttach().getLng();
						String latt=""+tempbean.getAttach().getLat();
						double longtit=Double.parseDouble(longt);
						double latti=Double.parseDouble(latt);
						// Longitude is passed before latitude, with the attachment title as the
						// label.
						NimUIKit.getLocationProvider().openMap(
								context, longtit,latti,tempbean.getAttach().getTitle());
					}
				});

				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			} else {// 别人
				
				String tempmess = mEwayTeamHistorySp.getString(tempbean.getSendman(), null);
				if(tempmess!=null){
					String []temparr = tempmess.split("==");
					if(temparr.length > 1){
						mECImageLoader.display(icon_iv, temparr[1], 89, 89);
						tvName.setText(temparr[0]);
					}
				}

				// 显示内容
				isShaw(View.VISIBLE, View.GONE);

				tvContent.setVisibility(View.GONE);
				ivRelayout.setVisibility(View.GONE);
				ivImage.setVisibility(View.GONE);

				ivLeft0134611
						.setBackgroundResource(R.drawable.eway_location_piceg);
				ivLeft0134611.setVisibility(View.VISIBLE);
				setWidthandHeight(ivLeft0134611,tempbean);
				ivLeft0134611.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String longt=""+tempbean.getAttach().getLng();
						String latt=""+tempbean.getAttach().getLat();
						double longtit=Double.parseDouble(longt);
						double latti=Double.parseDouble(latt);
						NimUIKit.getLocationProvider().openMap(
								context, longtit,latti,tempbean.getAttach().getTitle());
					}
				});

				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			}
		} else if ("6".equals(tempbean.getMsgtype())) {// 文件
			if (flag) {// 自己
				mECImageLoader.display(
						icon_iv2,
						UserManager.getInstance().getUserInfo().getFileserver()
								+ UserManager.getInstance().getUserInfo()
										.getPictureurl(), 89, 89);
				tvName2.setText(UserManager.getInstance().getUserInfo()
						.getNickname());
				// 显示内容
				isShaw(View.GONE, View.VISIBLE);
				// For files, the right text view shows the attachment name; isShaw has already
				// made it visible. The generic file icon is drawn in ivRight0134611, which isShaw
				// also left visible.
				tvContent2.setText(tempbean.getAttach().getName());
				ivRelayout2.setVisibility(View.GONE);
				ivImage2.setVisibility(View.GONE);

				ivRight0134611
						.setBackgroundResource(R.drawable.file_ic_detail_unknow);
				setWidthandHeight(ivRight0134611,tempbean);
				ivRight0134611.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mEwayTeamHistorySp
								.edit()
								.putString("tempbean",
										JSON.toJSONString(tempbean)).commit();
						CommonFragmentActivity
								.startCommonActivity(
										(Activity) context,
										EwayTeamShowFragment.class, true, null);
					}
				});

				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			} else {// 别人
				
				String tempmess = mEwayTeamHistorySp.getString(tempbean.getSendman(), null);
				if(tempmess != null){
					String []temparr = tempmess.split("==");
					if(temparr.length > 1){
						mECImageLoader.display(icon_iv, temparr[1], 89, 89);
						tvName.setText(temparr[0]);
					}
				}

				// 显示内容
				isShaw(View.VISIBLE, View.GONE);

				tvContent.setText(tempbean.getAttach().getName());
				ivRelayout.setVisibility(View.GONE);
				ivImage.setVisibility(View.GONE);

				ivLeft0134611
						.setBackgroundResource(R.drawable.file_ic_detail_unknow);
				setWidthandHeight(ivLeft0134611,tempbean);
				ivLeft0134611.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mEwayTeamHistorySp
								.edit()
								.putString("tempbean",
										JSON.toJSONString(tempbean)).commit();
						CommonFragmentActivity
								.startCommonActivity(
										(Activity) context,
										EwayTeamShowFragment.class, true, null);
					}
				});

				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			}
		} else if ("11".equals(tempbean.getMsgtype())) {// 贴图显示加缩略图？
			if (flag) {// 自己
				mECImageLoader.display(
						icon_iv2,
						UserManager.getInstance().getUserInfo().getFileserver()
								+ UserManager.getInstance().getUserInfo()
										.getPictureurl(), 89, 89);
				tvName2.setText(UserManager.getInstance().getUserInfo()
						.getNickname());
				// 显示内容
				isShaw(View.GONE, View.VISIBLE);
				// 显示内容
				tvContent2.setVisibility(View.GONE);
				ivRelayout2.setVisibility(View.GONE);
				ivImage2.setVisibility(View.GONE);
				// Sticker pictures come from assets, named by the chartlet value with .png
				// appended. Their click listener is cleared, as for emoji.
				Drawable drawable = new BitmapDrawable(getImageFromAssetsFile(context,tempbean.getAttach().getData().getChartlet()+".png"));
				ivRight0134611.setBackground(drawable);
				ivRight0134611.setVisibility(View.VISIBLE);
				setWidthandHeight(ivRight0134611,tempbean);
				ivRight0134611.setOnClickListener(null);

				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			} else {// 别人

				String tempmess = mEwayTeamHistorySp.getString(tempbean.getSendman(), null);
				if(tempmess != null){
					String []temparr = tempmess.split("==");
					if(temparr.length > 1){
						mECImageLoader.display(
								icon_iv,
								temparr[1], 89, 89);
						tvName.setText(temparr[0]);
					}
				}
				
				// 显示内容
				isShaw(View.VISIBLE, View.GONE);
				// 显示内容
				tvContent.setVisibility(View.GONE);
				ivRelayout.setVisibility(View.GONE);
				ivImage.setVisibility(View.GONE);
				Drawable drawable = new BitmapDrawable(getImageFromAssetsFile(context,tempbean.getAttach().getData().getChartlet()+".png"));
				ivLeft0134611.setBackground(drawable);
				ivLeft0134611.setVisibility(View.VISIBLE);
				setWidthandHeight(ivLeft0134611,tempbean);
				ivLeft0134611.setOnClickListener(null);
				if (showtime) {
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText(tempbean.getSendatetime());
				} else {
					tvTime.setVisibility(View.GONE);
				}
			}
		} else {// 其他不处理并且不显示
			// Types not handled above, including 5, hide every content view and the time label.
			isShaw(View.GONE, View.GONE);
			tvTime.setVisibility(View.GONE);
		}
		// Runs after every branch. When the first list item has msgtype 5, the row at position 1
		// always shows its time, whatever getView decided.
		EwayTeamHistoryBean tem = (EwayTeamHistoryBean) getItem(0);
		if(position == 1 && "5".equals(tem.getMsgtype())){
			tvTime.setVisibility(View.VISIBLE);
			tvTime.setText(tempbean.getSendatetime());
		}
	}
}

	/**
	 * Parses the yyyy-MM-dd HH:mm:ss form in the default time zone and returns epoch milliseconds.
	 * It returns 0 for a null string or one that does not match. A new SimpleDateFormat is made on
	 * each call, since that class must not be shared across threads.
	 */
	private long timeParse(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long l = 0;
		try {
			l = sdf.parse(str).getTime();
		} catch (Exception e) {
		}
		return l;
	}

	/**
	 * Shows the picture at xphotoUri in a full-screen black dialog with no title bar. A tap on the
	 * picture dismisses the dialog.
	 */
	private void openPhoto(String xphotoUri) {

		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Black_NoTitleBar);

		ImageView imgView = new ImageView(context);
		imgView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// The add-photo drawable is shown while loading, for an empty URI and on failure. Results
		// are cached in memory and on disk, and RGB_565 uses two bytes per pixel instead of four.
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.eway_icon_addphoto)
				.showImageOnLoading(R.drawable.eway_icon_addphoto)
				.showImageOnFail(R.drawable.eway_icon_addphoto)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// displayImage loads asynchronously, so the dialog is shown right away and the picture
		// appears once it is ready.
		ImageLoader.getInstance().displayImage(xphotoUri, imgView,
				displayImageOptions);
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
