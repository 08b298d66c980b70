/*
 * Asynchronous file downloader over the shared OkHttpClient from EWayOkHttpUtil. download enqueues
 * the request, the body is streamed to external storage on OkHttp's worker thread, and every
 * listener call is posted through mainHandler to the main thread. Each call ends with one success
 * or one failure callback, which progress values may precede. A failed download deletes the partly
 * written file.
 */
package common.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用 OkHttp 异步下载文件到 SD 卡的 saveDir 目录（文件名默认取 URL 最后一段）。
 * 监听回调都在主线程里执行，调用方可以直接操作界面。
 */
public class OkHttpDownUtil {

	/**
	 * Created lazily by get(), then reused for the rest of the process.
	 */
	private static OkHttpDownUtil downloadUtil;
	private final OkHttpClient okHttpClient;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized OkHttpDownUtil get() {
		if (downloadUtil == null) {
			downloadUtil = new OkHttpDownUtil();
		}
		return downloadUtil;
	}

	private OkHttpDownUtil() {
		okHttpClient = EWayOkHttpUtil.getOkHttpClient(null);
	}

	/**
	 * @param url      下载地址
	 * @param saveDir  SD 卡下的目录名，如 "ewaycloud"
	 * @param listener 下载监听
	 */
	public void download(String url, String saveDir, OnDownloadListener listener) {
		// The default name is the text after the last slash, so a URL ending in /files/app.apk
		// saves as app.apk; a URL with no slash is used whole.
		download(url, saveDir, url.substring(url.lastIndexOf("/") + 1), listener);
	}

	/**
	 * @param url      下载地址
	 * @param saveDir  SD 卡下的目录名，如 "ewaycloud"
	 * @param fileName 保存的文件名
	 * @param listener 下载监听
	 */
	public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
		Request request;
		try {
			request = new Request.Builder().url(url).build();
		} catch (IllegalArgumentException e) {
			// Malformed URLs are reported through the same main-thread failure callback instead of
			// throwing.
			postFailed(listener);
			return;
		}
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				postFailed(listener);
			}

			@Override
			public void onResponse(Call call, Response response) {
				File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
				File file = new File(dir, fileName);
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					if (!response.isSuccessful()) {
						// A non-2xx status is thrown so that it follows the same cleanup path as
						// I/O errors.
						throw new IOException("HTTP " + response.code());
					}
					if (!dir.exists()) {
						dir.mkdirs();
					}
					is = response.body().byteStream();
					// contentLength is -1 when unknown, and then no progress is reported at all.
					long total = response.body().contentLength();
					fos = new FileOutputStream(file);
					byte[] buf = new byte[8 * 1024];
					int len;
					long sum = 0;
					int lastProgress = -1;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						sum += len;
						if (total > 0) {
							// Progress is a whole percent and is posted only when it changes,
							// which caps progress posts at 101. Example: 8 KB of 200 KB gives
							// 8192*100/204800 = 4.
							final int progress = (int) (sum * 100 / total);
							if (progress != lastProgress) {
								lastProgress = progress;
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										listener.onDownloading(progress);
									}
								});
							}
						}
					}
					fos.flush();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onDownloadSuccess();
						}
					});
				} catch (Exception e) {
					// The partial file is deleted before failure is reported.
					file.delete();
					postFailed(listener);
				} finally {
					try {
						if (is != null) {
							is.close();
						}
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The response is closed after the streams, on the error path as well.
					response.close();
				}
			}
		});
	}

	private void postFailed(final OnDownloadListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDownloadFailed();
			}
		});
	}

	public interface OnDownloadListener {
		/** 下载成功 */
		void onDownloadSuccess();

		/** 下载进度 0-100 */
		void onDownloading(int progress);

		/** 下载失败 */
		void onDownloadFailed();
	}
}
