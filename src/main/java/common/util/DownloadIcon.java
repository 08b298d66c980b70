/*
 * Shows remote icons in ImageViews, keeping decoded bitmaps in a path-keyed map of soft references
 * so repeat requests skip the download while memory allows. On a miss it starts an
 * IconImageAsyncTask with the most recently supplied context. When a non-null bitmap comes back,
 * it caches the bitmap and displays a compressed copy. One shared instance is handed out by
 * getInstace.
 */
package common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class DownloadIcon {
	
	private ImageView image;
	private HashMap<String, SoftReference<Bitmap>> cacheMap=new HashMap<>();
	private static  DownloadIcon mDownloadIcon = null;
	private static String path;
	public static String USER;
	private static Context mcontext;
	private Boolean isDebug = true;
    private static final String TAG = "DownloadIcon";


	/**
	 * Every call replaces the stored context, even on an existing instance, so tasks started
	 * afterwards use the latest context.
	 */
	public static DownloadIcon getInstace(Context context) {
		if(mDownloadIcon == null) {
			mDownloadIcon = new DownloadIcon();
		}
		mcontext = context;
		return mDownloadIcon;
	}
	
	@SuppressLint("NewApi") public void downloadIcon(final String user, final String iconpath,
			final ImageView img_iv) {
		// If the soft reference has been cleared, the method falls through to a fresh download
		// instead of returning.
		if (cacheMap.containsKey(iconpath)) {
			SoftReference<Bitmap> softReference = cacheMap.get(iconpath);
			Bitmap bitmap = softReference.get();
			if (bitmap != null) {
				img_iv.setImageBitmap(ImageUtil.comp(bitmap));
				img_iv.setBackground(null);
				return;
			}
		}
		IconImageAsyncTask task = new IconImageAsyncTask(
				new IconImageAsyncTask.LoadIconImageAsynTaskCallBack() {

					@Override
					public void beforeImageLoad() {
						// USER is overwritten just before each load starts, so it names the user
						// of the most recently started request.
						USER = user;
					}
					@SuppressLint("NewApi")
					@Override
					public void onImageLoaded(Bitmap data) {
						// A null result, from a failed download or decode, leaves the ImageView
						// and the cache unchanged.
						if (data != null) {
							cacheMap.put(iconpath, new SoftReference<Bitmap>(
									data));

							img_iv.setImageBitmap(ImageUtil.comp(data));
							img_iv.setBackground(null);
						}
					}

				}, mcontext);
		task.execute(iconpath);		
	}
	
}
