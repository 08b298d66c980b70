/*
 * Background task that turns an icon URL into a Bitmap, caching the raw bytes in the app cache
 * directory under the URL's last path segment. The callback's beforeImageLoad runs before the
 * work, and onImageLoaded receives the bitmap or null afterwards. A file already in the cache is
 * decoded without network access. Otherwise the file is fetched by GET, written to the cache and
 * then decoded.
 */
package common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IconImageAsyncTask extends AsyncTask<String, Integer, Bitmap> {

	private LoadIconImageAsynTaskCallBack callback;

	private Context context;

	
	public IconImageAsyncTask(LoadIconImageAsynTaskCallBack callback, Context context) {
		super();
		this.callback = callback;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		callback.beforeImageLoad();
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Bitmap data) {
		callback.onImageLoaded(data);
		super.onPostExecute(data);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		if (params[0] == null) {
			Logger.i("", "下载头像路径iconpath：" + (params[0] == null));
		} else {
			Logger.i("", "下载头像路径iconpath：" + params[0]);
		}
		// Takes the text after the last slash, e.g. "a/b/icon.png" gives "icon.png"; different
		// URLs ending in the same name share one cache file.
		String fileName = params[0].substring(params[0].lastIndexOf("/") + 1,
				params[0].length());
		File file = new File(context.getCacheDir(), fileName);

		// Any existing file is reused as-is, so a changed remote icon with the same name is not
		// fetched again until the cache file is removed.
		if (!file.exists() && !file.isDirectory()) {
			HttpURLConnection conn = null;
			InputStream mStream = null;
			FileOutputStream out = null;
			try {
				URL url = new URL(params[0]);

				conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5000);
				mStream = conn.getInputStream();
				out = new FileOutputStream(file);
				// Copies the response to the cache file in 128-byte chunks until read returns -1.
				byte[] buf = new byte[128];
				int read;
				while ((read = (mStream.read(buf))) != -1) {
					out.write(buf, 0, read);
				}
				if (mStream != null) {
					mStream.close();
				}
				if (out != null) {
					out.flush();
					out.close();
				}
				return BitmapFactory.decodeFile(file.getPath());
			} catch (Exception e) {
				e.printStackTrace();
				closeQuietly(out);
				file.delete();
			} finally {
				closeQuietly(mStream);
				closeQuietly(out);
				if (conn != null) {
					conn.disconnect();
				}
			}
		} else {
			return BitmapFactory.decodeFile(file.getPath());
		}
		return null;
	}

	/**
	 * Swallows close errors, so cleanup in the catch and finally blocks cannot throw over the
	 * original result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}

	public interface LoadIconImageAsynTaskCallBack {
		void beforeImageLoad();

		void onImageLoaded(Bitmap data);
	}

}
