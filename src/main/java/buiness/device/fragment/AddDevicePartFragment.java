/*
 * Builds a new spare part from a form and adds it to the cart list for one order, which is kept as
 * JSON in the "ShoppingCart" preferences under the order key, then opens the cart screen with the
 * same arguments. The unit and part type are chosen on two other screens and come back as
 * ManagedEventBus events, which fill unitstr and tvTypemoduleID; confirm refuses to save until
 * both are set. A photo comes from the gallery or the camera, is recompressed into a fixed file on
 * external storage and passed to requestUpPhoto. The opjson that requestUpPhoto returns on success
 * becomes mPhotoUri, which is saved as the part's picture URL. Bus registration in initViews is
 * paired with unregistering in onDestroy.
 */
package buiness.device.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.device.activity.RecycleCartInsureActivity;
import buiness.device.event.AddPartUnitEvent;
import buiness.device.model.DevicePartBean;
import buiness.device.model.PartTypeSmallBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.dialog.PickDialog;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * @描述  添加新的配件给电器使用 添加到购物车
 */

public class AddDevicePartFragment extends EWayBaseFragment implements
		View.OnClickListener {
	private ImageView imgPhoto;
	private EditText etPartName;
	private EditText etPartModel;
	private EditText etPartNum;
	private TextView etPartUnit;
	private EditText etDescstr;
	private Button btnCancel;
	private Button btnConfirm;
	private LinearLayout llUnit;
	private TextView tvTypemodule;
	private DisplayImageOptions mDisplayImageOptions;
	private SharedPreferences msp;
	/**
	 * Cart list for this order, loaded once in initViews; each confirm appends one part and writes
	 * the whole list back.
	 */
	private List<DevicePartBean> mDevicePartBeanList;
	/**
	 * Request codes that let onActivityResult tell a gallery result from a camera result.
	 */
	private final int PHOTO_CODE = 115;
	/**
	 * Folder under external storage and file name for the camera shot; onActivityResult and the
	 * no-argument saveImageToGallery build the same path by hand, so a change here must be made
	 * there too.
	 */
	private final String PHOTO_PATH = "ewaycloud";
	private final String PHOTO_NAME = "ewaypartsphoto.jpg";
	private final int CAMERA_CODE = 114;
	private boolean mIsCheck;
	/**
	 * Set only by an AddPartUnitEvent; while it is empty, confirm shows a toast instead of saving.
	 */
	private String unitstr;
	/**
	 * mFlag and mTag are only passed on to the cart activity as jobFlag and partsTag.
	 */
	private int mFlag;
	private int mTag;
	/**
	 * Stays empty until an upload succeeds, so a part confirmed before then is saved with an empty
	 * picture URL.
	 */
	private String mPhotoUri = "";
	/**
	 * Part type id from the type screen; it is the value that is checked and saved, while the
	 * TextView only shows the name.
	 */
	private String tvTypemoduleID;
	private String devicetypecode;
	private String orderkey;

	@Override
	protected int getContainerView() {
		return R.layout.eway_add_parts_fragment;
	}

	@Override
	protected void initViews(View paramView) {
		orderkey = getArguments().getString("orderKey");
		mIsCheck=getArguments().getBoolean("ischeck",false);
		mFlag = getArguments().getInt("jobFlag");
		mTag = getArguments().getInt("partsTag");
		devicetypecode = getArguments().getString("devicetypecode");
		LogCatUtil.ewayLog("拿到的devicetypecode:"+devicetypecode);
		// The order key names this order's entry in the preferences; a missing entry starts an
		// empty list, so confirm can always append.
		msp = getApplicationContext().getSharedPreferences("ShoppingCart", Context.MODE_PRIVATE);
		String json=msp.getString(orderkey, null);
		if (json!=null) {
			mDevicePartBeanList = JSON.parseArray(json,
					DevicePartBean.class);
		}else{
			mDevicePartBeanList = new ArrayList<DevicePartBean>();
		}
		imgPhoto = (ImageView) paramView.findViewById(R.id.imgPhoto);
		imgPhoto.setOnClickListener(this);
		// Shows the add-photo icon for an empty URI, caches on disk and decodes as RGB_565, which
		// uses 2 bytes per pixel instead of 4.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.eway_icon_addphoto)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		etPartName = (EditText) paramView.findViewById(R.id.etPartName);
		etPartModel = (EditText) paramView.findViewById(R.id.etPartModel);
		etPartNum = (EditText) paramView.findViewById(R.id.etPartNum);
		etPartUnit = (TextView) paramView.findViewById(R.id.etPartUnit);
		etDescstr = (EditText) paramView.findViewById(R.id.etDescstr);
		btnCancel = (Button) paramView.findViewById(R.id.btnCancel);
		btnConfirm = (Button) paramView.findViewById(R.id.btnConfirm);
		tvTypemodule = (TextView) paramView.findViewById(R.id.tvTypemodule);
		llUnit = (LinearLayout) paramView.findViewById(R.id.llUnit);
		llUnit.setOnClickListener(this);
		
		tvTypemodule.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		
		// Needed so the two onEventMainThread handlers below receive the unit and part type picked
		// on the other screens.
		ManagedEventBus.getInstance().register(this);
	}
	
	//事件驱动
	public void onEventMainThread(AddPartUnitEvent event) {
			// Fills the unit chosen on the unit screen that llUnit opens.
			if (event!=null) {
				unitstr=event.getUnit();
				etPartUnit.setText(unitstr);
			}
	}
	public void onEventMainThread(PartTypeSmallBean.PartTypeSmall event) {
		// Receives the type picked in ChosePartTypeFragment; the name is only shown, and the id is
		// what confirm stores.
		if (event!=null) {
			tvTypemodule.setText(event.getPartName());
			tvTypemoduleID=event.getPartId();
		}
	}
	@Override
	public void onDestroy() {
		// Unregistering here stops events from reaching a destroyed fragment and its views.
		ManagedEventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgPhoto:
			showPickDialog();
			break;
		case R.id.tvTypemodule:
			Bundle bBundle=new Bundle();
			// ChosePartTypeFragment sends this code with its server request, so the types it lists
			// depend on the device type.
			bBundle.putString("devicetypecode", devicetypecode);
			CommonFragmentActivity.startCommonActivity(getActivity(),
					ChosePartTypeFragment.class, true,bBundle);
			break;
		case R.id.llUnit:
			CommonFragmentActivity.startCommonActivity(getActivity(),
					AddUnitPartRecyFragment.class, true, null);
			break;
			 
		case R.id.btnCancel:
			// Pops this fragment if it was pushed onto the back stack; otherwise it closes the
			// hosting activity.
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else {
				getActivity().finish();
			}
			break;

		case R.id.btnConfirm:
			String partName=etPartName.getText().toString().trim();
			String partModel=etPartModel.getText().toString().trim();
			// The etPartNum field is read and saved as the brand.
			String partBrand=etPartNum.getText().toString().trim();
			String description=etDescstr.getText().toString().trim();
			
			// Checks run in order and only the first missing field is reported; the description
			// and photo are optional.
			if (TextUtils.isEmpty(partName)) {
				showToast("请输入配件名称");
			}else if (TextUtils.isEmpty(partModel)) {
				showToast("请输入配件型号规格");
			}else if (TextUtils.isEmpty(partBrand)) {
				showToast("请输入配件品牌");
			}else if (TextUtils.isEmpty(unitstr)) {
				showToast("请输入配件单位");
			}else if (TextUtils.isEmpty(tvTypemoduleID)) {
				showToast("请选择配件类型");
			}else{
				// Each new part starts with an empty typeid and a count of "1", and unitstr fills
				// both the unit type and its name.
				DevicePartBean mDevicePartBean=new DevicePartBean();
				mDevicePartBean.setTypeid("");
				mDevicePartBean.setNeedcount("1");
				mDevicePartBean.setPartsname(partName);
				mDevicePartBean.setModel(partModel);
				mDevicePartBean.setBrand(partBrand);
				mDevicePartBean.setUnittype(unitstr);
				mDevicePartBean.setParttypeid(tvTypemoduleID);
				mDevicePartBean.setUnittypename(unitstr);
				mDevicePartBean.setUsefor(description);
				mDevicePartBean.setPictureurl(mPhotoUri);
				
				mDevicePartBeanList.add(mDevicePartBean);
				// Replaces the stored JSON for this order with the full list, and commit writes it
				// synchronously before the cart screen opens.
				msp.edit().putString(orderkey, JSON.toJSONString(mDevicePartBeanList)).commit();

				// Forwards the same keys this fragment received, so the cart screen works on the
				// same order.
				Bundle mBundle = new Bundle();
				mBundle.putString("orderKey",orderkey);
				mBundle.putString("devicetypecode", devicetypecode);
				mBundle.putInt("jobFlag", mFlag);
				mBundle.putInt("partsTag", mTag);
				Intent intenttemp = new Intent(getActivity(),RecycleCartInsureActivity.class);
				intenttemp.putExtras(mBundle);
				getActivity().startActivity(intenttemp);

				// After the cart opens, this form is closed just as Cancel would close it.
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();
				} else {
					getActivity().finish();
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The chosen image returns through onActivityResult under PHOTO_CODE.
	 */
	public void pickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		startActivityForResult(intent, PHOTO_CODE);
	}

	/**
	 * EXTRA_OUTPUT makes the camera app write the full-size shot to the fixed file, so the result
	 * handler reads that file rather than the returned intent; the catch covers the case where no
	 * app can handle the capture intent.
	 */
	private void pickCameraImage() {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(),PHOTO_PATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			final File f = new File(dir, PHOTO_NAME);
			final Uri uri = Uri.fromFile(f);
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, CAMERA_CODE);
		} catch (ActivityNotFoundException e) {
			showToast("Could not find the sd card");
		}
	}

	@Override
	public String getHeaderTitle() {
		return "新建配件";
	}

	private void showPickDialog() {
		String[] list = { "本地相册", "拍照" };
		final PickDialog pickDialog = new PickDialog(getActivity(),
				R.style.HintDialog, R.style.HintDialog, list);
		pickDialog.show();
		pickDialog.setDialogTitle("选择图片");
		pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 and position 1 match the two entries of the list above.
				if (position == 0) {
					pickImage();
				} else if (position == 1) {
					pickCameraImage();
				}
				pickDialog.dismiss();
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera branch: the shot is taken from the fixed file, shrunk, saved as a small copy,
		// then uploaded.
		if (requestCode == CAMERA_CODE) {
			if (resultCode == getActivity().RESULT_OK) {
				// 拍照获取到的文件
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/ewaycloud/ewaypartsphoto.jpg");
				if (f.getAbsolutePath() == null
						|| "".equals(f.getAbsolutePath())) {
					return;
				}

				// Null when external storage is not mounted, the photo cannot be decoded or the
				// write fails; nothing is uploaded then.
				String uri = saveImageToGallery();
				if (uri == null) {
					showToast("照片保存失败，请重拍");
					return;
				}
				requestUp(uri);
			}
		}else if (requestCode == PHOTO_CODE) {
			if (resultCode == getActivity().RESULT_OK) {
				// Gallery branch: the content URI is given to setImage, which decodes it, saves it
				// and uploads it.
				if (data != null) {
					Uri uri = data.getData();
					setImage(uri.toString());
				} else {
					showToast("取消");
				}
			}
		}
	}

	/**
	 * Load failures and cancellations do nothing, so the photo stays unchanged and nothing is
	 * uploaded.
	 */
	private void setImage(final String uri) {
		ImageLoader.getInstance().displayImage(uri, imgPhoto,
				mDisplayImageOptions, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, final View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
												  final Bitmap bitmap) {

						imgPhoto.setImageBitmap(bitmap);
						// The decoded bitmap is recompressed into the same thumbnail file that
						// camera shots use before it is uploaded.
						String uri = saveImageToGallery(bitmap);
						
						requestUp(uri);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

	}
	/**
	 * Writes the bitmap as a JPEG at quality 40 to one fixed thumbnail file, overwriting any
	 * earlier one, and returns its absolute path; it returns null when storage is not mounted or
	 * the write throws.
	 */
	public String saveImageToGallery(Bitmap bmp) {
		String uri = null;
		// 首先保存图片
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File appDir = new File(
					Environment.getExternalStorageDirectory(), PHOTO_PATH);
			if (!appDir.exists()) {
				appDir.mkdir();
			}
			String fileName = "ewaypartsphotoBreviary.jpg";
			File file = new File(appDir, fileName);
			try {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					// The finally block closes the stream even when compress or flush throws.
					bmp.compress(Bitmap.CompressFormat.JPEG, 40, fos);
					fos.flush();
				} finally {
					fos.close();
				}
				uri = file.getAbsolutePath();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return uri;
	}
	/**
	 * Decodes the camera file at reduced size and then writes it like the bitmap overload does; a
	 * missing or unreadable file leaves bmp null, so it returns null.
	 */
	public String saveImageToGallery() {
		String path = Environment.getExternalStorageDirectory()
				+ "/ewaycloud/ewaypartsphoto.jpg";
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A bounds-only decode reads the width and height without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		int minSide = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		int sample = 1;
		// The sample size doubles while halving again would still cover the screen on both sides.
		// Example: a 4000x3000 photo on a 1920x1080 screen gives 2000≥1920 and 1500≥1080, so
		// sample is 2; the next check gives 1000<1920, so the loop stops and the photo decodes at
		// 2000x1500.
		while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxSide
				&& Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= minSide) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		String uri = null;
		// 首先保存图片
		if (bmp != null && Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File appDir = new File(
					Environment.getExternalStorageDirectory(), PHOTO_PATH);
			if (!appDir.exists()) {
				appDir.mkdir();
			}
			String fileName = "ewaypartsphotoBreviary.jpg";
			File file = new File(appDir, fileName);
			try {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					bmp.compress(Bitmap.CompressFormat.JPEG, 40, fos);
					fos.flush();
				} finally {
					fos.close();
				}
				uri = file.getAbsolutePath();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return uri;
	}
	
	/**
	 * Sends the local path with the user's token and login id to requestUpPhoto.
	 */
	private void requestUp(String path) {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		EWayCommonHttpApi.requestUpPhoto(getActivity(), ewayToken, loginid, path, "0",new OnCommonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, String msg, BaseBeans t) {
						// On success, opjson is taken as the server-side path; it is kept for
						// saving and shown by prefixing the user's file server. A failure leaves
						// mPhotoUri as it was.
						if (t.isOptag() && t.getOpjson() != null) {
							
							mPhotoUri = (String) t.getOpjson();
							ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()+mPhotoUri, imgPhoto, mDisplayImageOptions);
						}
					}



					@Override
					public void onFail(int statusCode, String msg) {
					}

			@Override
			public void onFinsh() {

			}
		});
	}
	
	
}
