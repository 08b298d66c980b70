/*
 * Launches the system camera with an output file under ewaycloud on external storage. The photo
 * goes to that file, and the result reaches the activity's onActivityResult with the given
 * requestCode.
 */
package common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * 调相机拍照，照片写到 SD 卡 ewaycloud/fileName；结果回到 activity 的 onActivityResult（requestCode 原样带回）。
 */
public class PhotoUtil {

	private Activity activity;

	public PhotoUtil(Activity activity) {
		this.activity = activity;
	}

	public void takePhoto(String fileName, int requestCode) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "ewaycloud");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, fileName)));
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			// Any failure, such as no activity handling the capture intent, only shows a toast,
			// and no result comes back.
			Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}
}
