/*
 * Feeds a ViewPager with three fixed images loaded from the app's assets folder. Each page is
 * inflated on demand, its image is loaded asynchronously with a placeholder, and the page view
 * itself serves as the key object the pager uses to track it.
 */
package buiness.work.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class ImageVPAdapter extends PagerAdapter {

	private Context context;
	private List<String> imgsList;
	private DisplayImageOptions mDisplayImageOptions;

	public ImageVPAdapter(Context context) {
		this.context = context;
		imgsList = new ArrayList<String>();
		// Asset names are wrapped into the loader's assets scheme so ImageLoader reads them from
		// the APK rather than over the network.
		imgsList.add(ImageDownloader.Scheme.ASSETS.wrap("eway_statics_one.png"));
		imgsList.add(ImageDownloader.Scheme.ASSETS.wrap("eway_statics_two.png"));
		imgsList.add(ImageDownloader.Scheme.ASSETS.wrap("eway_statics_three.png"));
		mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.eway_icon_photo_1)
				.showImageForEmptyUri(R.drawable.eway_icon_photo_1).showImageOnFail(R.drawable.eway_icon_photo_1)
				.cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		// Fixed to match the three URIs added in the constructor; instantiateItem indexes imgsList
		// by position, so the two must stay in step.
		return 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the inflated page view as its key object.
		return view == object;
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.eway_statics_main_imageview, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_item);
		ImageLoader.getInstance().displayImage(imgsList.get(position), iv, mDisplayImageOptions);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
