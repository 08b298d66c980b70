/*
 * Binds the before (type 0) or after (type 1) photo list to an AdapterView, where each row shows
 * either a placeholder or the image fetched from the user's file server, depending on whether the
 * slot's URL names a .png or .jpg. Tapping an empty slot opens a pick dialog that starts a gallery
 * or camera activity on the host FragmentActivity with request code type*10+position. Tapping a
 * filled slot opens NewAssementFragmentTakePhoto with that slot's data. Deleting a slot removes it
 * from the caller's list, then appends one blank slot when every remaining slot holds a picture
 * and fewer than three remain.
 */
package buiness.system.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.NewAssementFragmentTakePhoto;
import buiness.system.model.bean.NewAssessmentFragmentPhotoBean;
import buiness.system.widget.dialog.PickDialog;

import com.alibaba.fastjson.JSON;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import core.manager.UserManager;

import java.io.File;
import java.util.List;

/*****
 * 新的评价单上传图片适配器
 * 类描述：对应的界面主要是新的评价单上传图片界面
 * 
 */

public class NewAssessmentFragmentPhotoAdapterNew extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private FragmentActivity context;
	private List<NewAssessmentFragmentPhotoBean.BeforeBean> before;
	private List<NewAssessmentFragmentPhotoBean.AfterBean> after;
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * 0 selects before and 1 selects after. Any other value leaves the adapter with zero rows.
	 */
	private int type = -1;
	/**
	 * When true, filled slots hide the delete badge. The flag is also passed on to the detail
	 * screen.
	 */
	private boolean isjustCheck = false;

	public NewAssessmentFragmentPhotoAdapterNew(FragmentActivity context,List<NewAssessmentFragmentPhotoBean.BeforeBean> before,List<NewAssessmentFragmentPhotoBean.AfterBean> after,int type,boolean isjustCheck) {
		this.type=type;
		this.context = context;
		this.before=before;
		this.after=after;
		mLayoutInflater = LayoutInflater.from(context);
		// These options apply only to server images: one drawable stands in while loading, for an
		// empty URI and on failure, and loads are cached in memory and on disk.
		mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.eway_plus_pic_complain) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.eway_plus_pic_complain)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.eway_plus_pic_complain) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build();
		this.isjustCheck = isjustCheck;
	}
	
	@Override
	public int getCount() {
		// A null list, or a type other than 0 or 1, gives a count of 0.
		int i=0;
		if(type==0){
			if(before!=null){
				i=before.size();
			}
		}else if(type==1){
			if(after!=null){
				i=after.size();
			}
		}
		return i;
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
		ViewHolder mViewHolder;
		// The holder is stored in the row's tag, so a recycled row skips the view lookups.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.eway_order_photo_item, null);
			mViewHolder = new ViewHolder();

			mViewHolder.reLative = (RelativeLayout) convertView.findViewById(R.id.reLative);
			mViewHolder.llframe = (FrameLayout) convertView.findViewById(R.id.llframe);
			mViewHolder.delete_image_view = (ImageView) convertView.findViewById(R.id.delete_image_view);
			mViewHolder.imgDisplay = (ImageView) convertView.findViewById(R.id.imgDisplay);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Filled means the URL is non-empty and contains .png or .jpg anywhere. For example
		// "/x/2.png" is filled, while null or "/x/2.gif" is empty and shows the placeholder.
		boolean ishaspictemp=false;
		String url = null;
		if(type==0){
			NewAssessmentFragmentPhotoBean.BeforeBean temp=before.get(position);
			url=temp.getUrl();
			if(TextUtils.isEmpty(url)||(!url.contains(".png")&&!url.contains(".jpg"))){
				ishaspictemp=false;
			}else{
				ishaspictemp=true;
			}
		}else if(type==1){
			NewAssessmentFragmentPhotoBean.AfterBean temp=after.get(position);
			url=temp.getUrl();
			if(TextUtils.isEmpty(url)||(!url.contains(".png")&&!url.contains(".jpg"))){
				ishaspictemp=false;
			}else{
				ishaspictemp=true;
			}
		}
		
		// Both branches set the badge visibility, since a recycled row may still show the badge
		// from an earlier slot.
		if(!ishaspictemp){
			String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_plus_pic_complain.png");
			ImageLoader.getInstance().displayImage(imageUrl, mViewHolder.imgDisplay);
			mViewHolder.delete_image_view.setVisibility(View.INVISIBLE);
		}else{
    		if(isjustCheck){
    			mViewHolder.delete_image_view.setVisibility(View.INVISIBLE); //不可删除
    		}else{
    			mViewHolder.delete_image_view.setVisibility(View.VISIBLE); //可删除
    		}
			
			// The relative url is joined to the getFileserver() value from the current user's
			// info.
			ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() +url,mViewHolder.imgDisplay, mDisplayImageOptions);
		}
		// A final copy lets the click listener use the value computed for this bind.
		final boolean ishaspic=ishaspictemp;
		mViewHolder.imgDisplay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!ishaspic){
					// The code packs list and slot together; for example type 0, position 1 gives
					// 1, and type 1, position 1 gives 11.
					showPickDialog(type*10+position);
				}else{
					if(type==0){
						// The detail screen gets the slot's time, description, the packed code,
						// the whole list as a fastjson string and the full image URL.
						Bundle bundle=new Bundle();
						bundle.putString("doTime", before.get(position).getTime());
						bundle.putString("desc", before.get(position).getDescstr());
						bundle.putInt("code", type*10+position);
						bundle.putString("list", JSON.toJSONString(before));
						bundle.putBoolean("isjustCheck", isjustCheck);
						bundle.putString("url", UserManager.getInstance().getUserInfo().getFileserver()+before.get(position).getUrl());
						CommonFragmentActivity.startCommonActivity(context, NewAssementFragmentTakePhoto.class, true, bundle);
					}else if(type==1){
						Bundle bundle=new Bundle();
						bundle.putString("doTime", after.get(position).getTime());
						bundle.putString("desc", after.get(position).getDescstr());
						bundle.putInt("code", type*10+position);
						bundle.putString("list", JSON.toJSONString(after));
						bundle.putBoolean("isjustCheck", isjustCheck);
						bundle.putString("url", UserManager.getInstance().getUserInfo().getFileserver()+after.get(position).getUrl());
						CommonFragmentActivity.startCommonActivity(context, NewAssementFragmentTakePhoto.class, true, bundle);
					}
				}
			}
		});
		
		mViewHolder.delete_image_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(type==0){
					// The remaining list is then scanned, and a blank bean is added only if no
					// slot is empty and the size is under three. For example, deleting C from [A,
					// B, C] leaves [A, B], both filled, so a blank third slot appears. Deleting A
					// from [B, empty] adds nothing, because an empty slot already exists.
					before.remove(position); //删除一项之后，如果小于3项，就多添加一项
					boolean isNeedTake=true;
					// An empty list leaves isNeedTake true, so deleting the only slot adds one
					// blank slot back.
					for(int i=0;i<before.size();i++){
						boolean temp=false;
						if(TextUtils.isEmpty(before.get(i).getUrl())||(!before.get(i).getUrl().contains(".png")&&!before.get(i).getUrl().contains(".jpg"))){
							temp=false;
						}else{
							temp=true;
						}
						
						if(!temp){//只有所有都有图片才添加新的数据，否则不添加
							isNeedTake=false;
						}
					}
					
					if(isNeedTake){//所有都有东西
						// A blank is added only when the size is below three, so this path never
						// grows the list past three.
						if(before.size()<3){
							NewAssessmentFragmentPhotoBean.BeforeBean tempbean=new NewAssessmentFragmentPhotoBean.BeforeBean();
							before.add(tempbean);
						}
					}
				}else if(type==1){
					// The after list follows exactly the same remove-then-refill rule as the
					// before branch.
					after.remove(position);
					boolean isNeedTake=true;
					for(int i=0;i<after.size();i++){
						boolean temp=false;
						if(TextUtils.isEmpty(after.get(i).getUrl())||(!after.get(i).getUrl().contains(".png")&&!after.get(i).getUrl().contains(".jpg"))){
							temp=false;
						}else{
							temp=true;
						}
						
						if(!temp){//只有所有都有图片才添加新的数据，否则不添加
							isNeedTake=false;
						}
					}
					
					if(isNeedTake){//所有都有东西
						if(after.size()<3){
							NewAssessmentFragmentPhotoBean.AfterBean tempbean=new NewAssessmentFragmentPhotoBean.AfterBean();
							after.add(tempbean);
						}
					}
				}
				// Redraws after both the removal and any added blank, so the row count reflects
				// the final list.
				notifyDataSetChanged();
			}
		});
		
		return  convertView;
	}
	
	/**
	 * Index 0 is the local album and index 1 is the camera. flag is forwarded as the request code,
	 * and the dialog closes after either choice.
	 */
	private void showPickDialog(final int flag) {
		String[] list = { "本地相册", "拍照" };
		final PickDialog pickDialog = new PickDialog(context, R.style.HintDialog, R.style.HintDialog, list);
		pickDialog.show();
		pickDialog.setDialogTitle("选择图片");
		pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (position == 0) {
					pickLocalImage(flag);
				} else if (position == 1) {
					pickImage(flag);
				}
				pickDialog.dismiss();
			}
		});
	}

	/**
	 * Lets the user pick any image. The host activity receives the result with teflag as its
	 * request code.
	 */
	public void pickLocalImage(final int teflag) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		context.startActivityForResult(intent, teflag);
	}

	/**
	 * The camera writes to a fixed file in an external-storage subdirectory, named from the
	 * request code, so repeated shots for one slot overwrite the same file.
	 */
	private void pickImage(final int teflag) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "ewaycloud/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			File f = new File(dir, "ewaycloudassement" + teflag + ".png");
			Uri uri = Uri.fromFile(f);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			context.startActivityForResult(intent, teflag);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Could not find the sd card", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Keeps a row's child views so recycled rows reuse them without further lookups.
	 */
	static class ViewHolder {
		RelativeLayout reLative;
		FrameLayout llframe;
		ImageView imgDisplay;
		ImageView delete_image_view;
	}
}
