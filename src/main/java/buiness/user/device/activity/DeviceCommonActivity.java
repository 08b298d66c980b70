/*
 * startCommonActivity packs the caller's arguments together with the Fragment class name into the
 * launch intent. onActivityResult runs the superclass handling first, ignores any result that is
 * not OK, and turns a gallery URI or the camera's output file into one local path. The path is
 * stored only when it names an existing file.
 */
package buiness.user.device.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import buiness.system.activity.CommonFragmentActivity;
import buiness.user.device.fragment.UserBaseDetailFragment;

import com.ec.util.ECFileUtil;

import java.io.File;

/**
 * 设备档案的Fragment承载Activity：与CommonFragmentActivity相同，显示extra“packageName”指定的Fragment，
 * 其余extra（如设备详情的“UserDeviceBean”、“mChosedCompanyId”）作为该Fragment的arguments。
 * 设备详情（UserBaseDetailFragment）从本Activity打开相册（3021）或相机（3023）更换设备图片，
 * 选中的本地图片路径存入“DevicePicturePath”，UserBaseDetailFragment在onResume里显示、保存时上传。
 */
public class DeviceCommonActivity extends CommonFragmentActivity {

	/** 与UserBaseDetailFragment中的请求码相同 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_WITH_DATA = 3023;

	/**
	 * 打开一个承载fragmentClass的DeviceCommonActivity
	 *
	 * @param context 当前Activity
	 * @param fragmentClass 要显示的Fragment
	 * @param isSwipeBack 是否可以滑动返回
	 * @param bundle 传给Fragment的参数，不需要时传null
	 */
	public static void startCommonActivity(Context context, Class<?> fragmentClass, boolean isSwipeBack, Bundle bundle) {
		Intent intent = new Intent(context, DeviceCommonActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// These two keys are written after putExtras, so they override same-named keys in the
		// bundle.
		intent.putExtra("packageName", fragmentClass.getName());
		intent.putExtra("isSwipeBack", isSwipeBack);
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves the stored path unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == PHOTO_PICKED_WITH_DATA && data != null && data.getData() != null) {
			Uri uri = data.getData();
			// A file URI already holds the path. Other schemes are looked up through
			// getDataColumn.
			path = "file".equals(uri.getScheme()) ? uri.getPath() : UserBaseDetailFragment.getDataColumn(this, uri, null, null);
		} else if (requestCode == CAMERA_WITH_DATA) {
			// 相机把照片写在UserBaseDetailFragment给出的固定文件里
			path = new File(ECFileUtil.getImageDownloadDir(this), "UserBaseDetailFragment.jpg").getAbsolutePath();
		}
		// Only an existing file is stored, so a missing camera file or an unresolved URI changes
		// nothing. commit writes synchronously, so the path is saved before the Fragment's
		// onResume reads it.
		if (path != null && new File(path).isFile()) {
			getSharedPreferences("DevicePicturePath", Context.MODE_PRIVATE).edit().putString("DevicePicturePath", path).commit();
		}
	}
}
