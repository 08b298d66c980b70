/*
 * Binds check-content rows for a list that a base adapter feeds through getDatas(). Each row's
 * view holder is created once per inflated view and reused through the view tag. The only
 * behaviour bound per row is the add-photo button, which starts the system camera. The camera
 * writes a JPEG named after the row position and reports back to the hosting activity under that
 * same position as the request code.
 */
package buiness.check.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.model.bean.CheckContentBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

import java.io.File;
import java.util.List;

public class CheckContentAdapter extends EWayBaseAdapter {
	
	private Activity mContext = null;
	private LayoutInflater mLayoutInflater= null;
	private List<String> mList;
	public CheckContentAdapter(Activity context){
		super();
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		
		// A null data list counts as zero rows, so an adapter with no data set yet shows an empty
		// list instead of failing.
		return (getDatas() == null ? 0 : getDatas().size());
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHodler viewHodler = null;
		
		if(convertView == null){
			
			// The row is inflated without a parent, so the layout's root parameters are not
			// applied from the list. The holder is then stored as the view tag for later reuse.
			convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_checkcontent, null);
			
			viewHodler = new ViewHodler(convertView);
			convertView.setTag(viewHodler);
			
		}else{
			viewHodler = (ViewHodler) convertView.getTag();
		}
		
		// Every item in the base adapter's data must be a CheckContentBean, or this cast fails
		// when the row is drawn.
		viewHodler.setData((CheckContentBean) getItem(position), position);
		
		return convertView;
	}
	
	public class ViewHodler{
		
		private TextView mTvNumber;//验收行号
		private TextView mTvState;//状态
		private TextView mTvStandard;//标准
		private EditText mEtSite;//现场表现
		private ImageView mImgAddPhoto;//拍照上传
		private ImageView mImgEdit;//修改
		
		public ViewHodler(View view){
			
			
			mTvNumber = (TextView) view.findViewById(R.id.tvNumber);
			mTvState = (TextView) view.findViewById(R.id.tvState);
			mTvStandard = (TextView) view.findViewById(R.id.tvStandard);
			mEtSite = (EditText) view.findViewById(R.id.etSite);
			
			mImgAddPhoto = (ImageView) view.findViewById(R.id.imgAddPhoto);
			mImgEdit = (ImageView) view.findViewById(R.id.imgEdit);
			
		}
		
		public void setData(CheckContentBean checkContentBean,final int position){
			
			// The bean is not read here. The row position is captured as final so the click knows
			// which row's photo to take. A recycled view simply gets a new listener.
			mImgAddPhoto.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					pickImage(position);
				}
			});
		}
		/**
		 * 调用系统相机拍照
		 * 
		 */
		private void pickImage(int tag){
		    try
		    {
		    	
		        // Photos go into an "ewaycloud" folder at the external storage root, which is
		        // created on first use.
		        File path = new File(Environment.getExternalStorageDirectory(), "ewaycloud");
		        if(!path.exists()){
		        	path.mkdirs();
		        }
		        Intent pickIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		        // The file name carries the row position: for example, row 3 writes
		        // ewaycloudCheckContent3.jpg, so a retake for the same row overwrites the earlier
		        // file.
		        File f = new File(path, "ewaycloudCheckContent"+tag+".jpg");
		        Uri uri = Uri.fromFile(f);
		        pickIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, 0);
		        pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		        // The result arrives in the hosting activity's onActivityResult with the row
		        // position as the request code. That is how the activity can match the photo to
		        // its row and file.
		        mContext.startActivityForResult(pickIntent, tag);
		    }
		    catch(ActivityNotFoundException e)
		    {
		        // Only the case where no camera activity can handle the intent is caught. The user
		        // then gets a short toast.
		        Toast.makeText(mContext, "Could not find the sd card", Toast.LENGTH_SHORT).show();
		    }
		}
	}
}
