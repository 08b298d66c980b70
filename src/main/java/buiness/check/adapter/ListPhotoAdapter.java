/*
 * getView builds each row's views the first time and reuses them through a ViewHolder kept in the
 * row's tag. It then picks an image URI from the bean and passes it to Universal Image Loader with
 * one shared set of display options. The caption joins the bean's description and date. All sizes
 * go through dp(), so padding and image height scale with screen density.
 */
package buiness.check.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.check.model.bean.CheckResultDetailPhotoBean;

import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import core.manager.UserManager;

import java.util.List;

/**
 * 查看照片: one row per photo, the picture (the local file when there is one, else the file server's
 * copy) with its description and time under it. The row is built in code.
 */
public class ListPhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<CheckResultDetailPhotoBean> mList;
    /**
     * Built once in the constructor and shared by every row, so all rows get the same placeholders
     * and caching.
     */
    private DisplayImageOptions mDisplayImageOptions;

    public ListPhotoAdapter(Context context, List<CheckResultDetailPhotoBean> list) {
        this.mContext = context;
        this.mList = list;
        // The same drawable serves for an empty URI, while loading and on failure, so a row
        // without a usable picture still shows the photo icon. Rows are cached in memory and on
        // disk, and RGB_565 uses two bytes per pixel instead of four.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.eway_icon_photo_1)
                .showImageOnLoading(R.drawable.eway_icon_photo_1)
                .showImageOnFail(R.drawable.eway_icon_photo_1)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never asked for a position
        // in that case.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no recycled row to offer, so a new row is built.
        // Otherwise the holder stored in the tag already points at the reused row's image and text
        // views.
        if (convertView == null) {
            // Padding of 10dp on every side; on a screen of density 2.0 this is 20px.
            int pad = dp(10);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            // The row's params are AbsListView params because the row's parent is the list.
            layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.imgPhoto = new ImageView(mContext);
            holder.imgPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The image area is always 300dp high and full width; FIT_CENTER scales the whole
            // picture to fit inside it without cropping.
            layout.addView(holder.imgPhoto, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(300)));
            holder.tvDesc = new TextView(mContext);
            // Half the row padding separates caption and image: 5dp, or 10px at density 2.0.
            holder.tvDesc.setPadding(0, pad / 2, 0, 0);
            layout.addView(holder.tvDesc, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CheckResultDetailPhotoBean photo = mList.get(position);
        String uri;
        if (!TextUtils.isEmpty(photo.getLocalPath())) {
            uri = ImageDownloader.Scheme.FILE.wrap(photo.getLocalPath());
        } else if (!TextUtils.isEmpty(photo.getPhotofile())) {
            // The user's file server string and the photo's path are joined as they are, with
            // nothing inserted between them.
            uri = UserManager.getInstance().getUserInfo().getFileserver() + photo.getPhotofile();
        } else {
            // With neither path set, a null URI makes the loader show the empty-URI placeholder.
            uri = null;
        }
        // The load runs asynchronously. The loader ties each request to its ImageView, so when a
        // row is recycled, the newest position's request is the one that shows.
        ImageLoader.getInstance().displayImage(uri, holder.imgPhoto, mDisplayImageOptions);
        // Null description and date become empty strings so the caption never shows the word
        // "null".
        String desc = photo.getDescstr() == null ? "" : photo.getDescstr();
        String date = photo.getDodate() == null ? "" : photo.getDodate();
        // Description "ok" with date "D" shows "ok  D", joined by two spaces. An empty date shows
        // only "ok".
        holder.tvDesc.setText(TextUtils.isEmpty(date) ? desc : desc + "  " + date);
        return convertView;
    }

    /**
     * Converts dp to pixels for the current screen, and the cast truncates. At density 1.5, dp(10)
     * is 15px; at 1.33 it is 13px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * Created once per row and stored in the row's tag, so scrolling does not create new views.
     */
    static class ViewHolder {
        ImageView imgPhoto;
        TextView tvDesc;
    }
}
