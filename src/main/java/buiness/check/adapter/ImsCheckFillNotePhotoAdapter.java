/*
 * Shows a grid of photo-note entries, each cell displaying a placeholder from assets, a remote
 * image from the user's file server, or a local file. The hosting fragment receives delete taps
 * through refreshGridPhoto, and a PhotoUtil built from its activity starts a capture for a tapped
 * cell. When the flag equals 2010, cells are view-only: tapping opens the remote image full-screen
 * in a dialog and the delete icon stays hidden. Every image is loaded through the shared
 * ImageLoader singleton.
 */
package buiness.check.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import buiness.check.fragment.CheckAddContentNoteFragment;
import buiness.check.model.bean.PhotoNoteBean;

import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import common.util.PhotoUtil;
import common.util.SupportMultipleScreensUtil;

import core.manager.UserManager;

import java.io.File;
import java.util.List;

@SuppressLint("InflateParams")
public class ImsCheckFillNotePhotoAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<PhotoNoteBean> mList;
    /**
     * Delete taps are forwarded here with the row position, so the fragment owns removing the
     * entry.
     */
    private CheckAddContentNoteFragment context;
    private PhotoUtil photoUtil;
    /**
     * Compared against 2010 in getView to choose between view-only cells and editable cells.
     */
    private int mFlag;
    /**
     * Grid thumbnails use the placeholder while loading, for an empty URI and on failure, with
     * memory and disk caching both turned off.
     */
    private DisplayImageOptions mDisplayImageOptions;

    public ImsCheckFillNotePhotoAdapter(CheckAddContentNoteFragment activity, List<PhotoNoteBean> list, int flag) {
        this.mList = list;
        this.context = activity;
        this.mFlag = flag;
        this.mLayoutInflater = LayoutInflater.from(activity.getActivity());
        this.photoUtil = new PhotoUtil(activity.getActivity());
        mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.eway_plus_pic_complain).showImageForEmptyUri(R.drawable.eway_plus_pic_complain).showImageOnFail(R.drawable.eway_plus_pic_complain)
                .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).build();
        // Initialised with the activity here, before getView calls scale on each newly inflated
        // cell.
        SupportMultipleScreensUtil.init(activity.getActivity());
    }

    @Override
    public int getCount() {

        // A null list counts as zero cells instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // Only a new cell is inflated and scaled, so scale runs once per view; a recycled cell
        // gets its holder back from the tag.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.ims_order_photo_item, null);
            SupportMultipleScreensUtil.scale(view);
            mViewHolder = new ViewHolder();
            mViewHolder.reLative = (RelativeLayout) view.findViewById(R.id.reLative);
            mViewHolder.llframe = (FrameLayout) view.findViewById(R.id.llframe);
            mViewHolder.delete_image_view = (ImageView) view.findViewById(R.id.delete_image_view);
            mViewHolder.imgDisplay = (ImageView) view.findViewById(R.id.imgDisplay);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        final PhotoNoteBean tempPhoto = mList.get(position);
        // Listeners are set again on every bind because a recycled cell still holds the listeners
        // and final position of the row it showed before.
        if (2010 == mFlag)
        {
            mViewHolder.imgDisplay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is the file server prefix plus urlpath, with every '#' then turned
                    // into '/', so a path "a#b.png" ends as "a/b.png".
                    String tempdownurl = core.manager.UserManager.getInstance().getUserInfo().getFileserver() + tempPhoto.getUrlpath();
                    tempdownurl = tempdownurl.replace("#", "/");
                    openPhoto(tempdownurl);
                }
            });
        } else {
            mViewHolder.imgDisplay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPickDialog(position);
                }
            });
        }
        mViewHolder.delete_image_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.refreshGridPhoto(position);
            }
        });
        // With neither a local nor a remote path there is nothing to delete, so the asset
        // placeholder is shown and the delete icon hidden.
        if (TextUtils.isEmpty(tempPhoto.getLocalpath()) && TextUtils.isEmpty(tempPhoto.getUrlpath())) {
            mViewHolder.delete_image_view.setVisibility(View.INVISIBLE);
            String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_plus_pic_complain.png");
            ImageLoader.getInstance().displayImage(imageUrl, mViewHolder.imgDisplay);
        } else if ("takepos".equals(tempPhoto.getLocalpath()) || TextUtils.isEmpty(tempPhoto.getLocalpath()) || !new File(tempPhoto.getLocalpath()).exists()) {
            if (!TextUtils.isEmpty(tempPhoto.getUrlpath())) {
                String tempdownurl = UserManager.getInstance().getUserInfo().getFileserver() + tempPhoto.getUrlpath();
                LogCatUtil.ewayLog(tempdownurl);
                tempdownurl = tempdownurl.replace("#", "/");
                ImageLoader.getInstance().displayImage(tempdownurl, mViewHolder.imgDisplay, mDisplayImageOptions);
                // The delete icon is shown only for editable cells.
                if (2010 == mFlag)
                {
                    mViewHolder.delete_image_view.setVisibility(View.INVISIBLE);
                } else {
                    mViewHolder.delete_image_view.setVisibility(View.VISIBLE);
                }
            } else {
                // No usable local file and no remote path: the cell falls back to the same
                // placeholder as the fully empty case.
                mViewHolder.delete_image_view.setVisibility(View.INVISIBLE);
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.ASSETS.wrap("eway_plus_pic_complain.png"), mViewHolder.imgDisplay);
            }
        } else {
            // The local file exists, so it is wrapped as a file URI and takes priority over any
            // remote path.
            String imageUrllocal = ImageDownloader.Scheme.FILE.wrap(tempPhoto.getLocalpath());
            ImageLoader.getInstance().displayImage(imageUrllocal, mViewHolder.imgDisplay, mDisplayImageOptions);
            if (mFlag == 2010)
            {
                mViewHolder.delete_image_view.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.delete_image_view.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @SuppressLint("InflateParams")
    private void openPhoto(String url) {
        // Full-screen black dialog holding a single ImageView; unlike the grid, these options
        // cache in memory and on disk and decode as RGB_565, which uses two bytes per pixel.
        final Dialog dialog = new Dialog(context.getActivity(), android.R.style.Theme_Black_NoTitleBar);
        ImageView imgView = new ImageView(context.getActivity());
        LayoutParams imgparm = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imgView.setLayoutParams(imgparm);
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.eway_plus_pic_complain).showImageOnLoading(R.drawable.eway_plus_pic_complain).showImageOnFail(R.drawable.eway_plus_pic_complain)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, imgView, options);
        dialog.setContentView(imgView);
        dialog.show();
        // Tapping anywhere on the image closes the dialog.
        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showPickDialog(final int position) {
        // The capture is named after the row and also given its index, so row 3 is captured as
        // "3.png".
        photoUtil.takePhoto(position + ".png", position);
    }

    static class ViewHolder {
        RelativeLayout reLative;
        FrameLayout llframe;
        ImageView imgDisplay;
        ImageView delete_image_view;
    }
}
