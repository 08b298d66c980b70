/*
 * Blocking HTTP download helpers that stream a URL into a file and return it, or null on any
 * failure. Every public overload funnels into download, which creates the folder, checks the
 * status, updates an optional ProgressDialog in KB and deletes partial files. The Handler
 * overloads then turn the result into a message through send. The Service binds to nothing; the
 * work happens in static methods on whatever thread calls them.
 */
package common.util;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载。各 downLoad 方法都是同步的（在调用线程里下载），由调用方放到子线程；
 * 文件默认存到 SD 卡 ewaycloud 目录，ProgressDialog 不为空时按 KB 显示进度。
 * 带 Handler 的重载把结果发给升级流程：下载补丁成功发 DOWNLOAD_PATCH_SUCCESS，
 * 下载完整安装包成功发 DOWNLOAD_SUCCESS（obj 为文件），失败发 DOWNLOAD_ERROR。
 */
public class DownLoadService extends Service {

	/** 与 AboutActivity / EMainActivity 的 Handler 消息码一致 */
	private static final int DOWNLOAD_SUCCESS = 12;
	/**
	 * Sent when the file is null or empty, and carries no obj.
	 */
	private static final int DOWNLOAD_ERROR = 13;
	private static final int DOWNLOAD_PATCH_SUCCESS = 14;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The default target is the ewaycloud folder at the root of external storage.
	 */
	private static File defaultDir() {
		return new File(Environment.getExternalStorageDirectory(), "ewaycloud");
	}

	/**
	 * 下载到 dir/fileName，返回文件；出错返回 null（已写的残留文件删掉）
	 */
	private static File download(String path, ProgressDialog pd, File dir, String fileName) {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		File file = new File(dir, fileName);
		try {
			if (!dir.exists()) {
				// The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream
				// below fails and the catch returns null.
				dir.mkdirs();
			}
			conn = (HttpURLConnection) new URL(path).openConnection();
			// Only the connect timeout is set; reads keep the connection's default.
			conn.setConnectTimeout(12000);
			// A non-200 status returns before any output stream is opened, so an existing file
			// with that name is left as it was.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			if (pd != null) {
				// Progress is counted in KB: a 5,242,880-byte body gives a max of 5120. An unknown
				// length of -1 divides to 0 by truncation, and the clamp keeps any other negative
				// value at 0.
				pd.setMax(Math.max(conn.getContentLength() / 1024, 0));
			}
			is = conn.getInputStream();
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[8 * 1024];
			int len;
			long total = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				if (pd != null) {
					pd.setProgress((int) (total / 1024));
				}
			}
			fos.flush();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			// The partly written file is removed, so callers never find a truncated file under the
			// final name.
			file.delete();
			return null;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Disconnecting in finally means it also runs on the early non-200 return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 下载到 SD 卡 ewaycloud/fileName，返回文件，失败返回 null
	 */
	public static File downLoad(String path, ProgressDialog pd, String fileName) {
		return download(path, pd, defaultDir(), fileName);
	}

	/**
	 * 下载升级补丁到 ewaycloud/fileName，结果发给 handler（成功 DOWNLOAD_PATCH_SUCCESS）
	 */
	public static File downLoad(String path, ProgressDialog pd, String fileName, Handler handler) {
		File file = download(path, pd, defaultDir(), fileName);
		// A patch download reports the patch success code, while the full-package overload reports
		// DOWNLOAD_SUCCESS; receivers tell them apart by what.
		send(handler, file, DOWNLOAD_PATCH_SUCCESS);
		return file;
	}

	/**
	 * 下载完整安装包到 dir（为 null 时为 ewaycloud）下的 fileName，结果发给 handler
	 * （成功 DOWNLOAD_SUCCESS，obj 为文件）
	 */
	public static File downLoad(String path, ProgressDialog pd, String fileName, Handler handler, File dir) {
		File file = download(path, pd, dir == null ? defaultDir() : dir, fileName);
		send(handler, file, DOWNLOAD_SUCCESS);
		return file;
	}

	/**
	 * 不显示进度，下载到 ewaycloud/fileName
	 */
	public static File downLoad(String path, String fileName) {
		return download(path, null, defaultDir(), fileName);
	}

	private static void send(Handler handler, File file, int successWhat) {
		if (handler == null) {
			return;
		}
		Message msg = Message.obtain();
		// A zero-length file counts as failure even when download returned a File.
		if (file != null && file.length() > 0) {
			msg.what = successWhat;
			msg.obj = file;
		} else {
			msg.what = DOWNLOAD_ERROR;
		}
		handler.sendMessage(msg);
	}
}
