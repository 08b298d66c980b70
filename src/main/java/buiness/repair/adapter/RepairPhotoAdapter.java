/*
 * Binds a list of PhotoDetailBean entries to photo tiles. A tile with a real picture opens an
 * editor when tapped, and an empty tile starts picking a photo. A tile counts as a picture only
 * when its photourl is non-empty and contains ".png" or ".jpg". Tapping an empty tile opens a
 * two-option dialog that launches the gallery or the camera, using request code mTag * 10 +
 * position, so the hosting Activity receives the result. Tapping a picture starts
 * RepairAddPhotoActivity with request code 117. Deleting a tile changes the list passed in, may
 * append an empty placeholder, saves the list as JSON in SharedPreferences under mJobid + mTag and
 * then calls loadPhotoData on the RepairFaultFillView.
 */
package buiness.repair.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import buiness.repair.activity.RepairAddPhotoActivity;
import buiness.repair.model.bean.PhotoDetailBean;
import buiness.repair.widger.RepairFaultFillView;
import buiness.system.widget.dialog.PickDialog;

import com.ec.asynchttp.json.JsonUtils;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import core.manager.UserManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The list is held by reference, so deletions made here change the caller's list. The Activity
 * type is needed because every launch goes through its startActivityForResult.
 */
public class RepairPhotoAdapter extends BaseAdapter {

    private Activity context;
    private LayoutInflater mLayoutInflater;
    /**
     * Entries whose photourl is empty or has no ".png" or ".jpg" act as add-photo placeholders,
     * not pictures.
     */
    private List<PhotoDetailBean> mList;
    /**
     * Compared with 2010 to decide whether picking and deleting are allowed, and forwarded
     * unchanged to the editor.
     */
    private int mFlag;
    private String mJobid = "";
    private RepairFaultFillView view;
    private String netpoint;
    private String customername;
    /**
     * Multiplied by 10 and added to the row position to form each tile's request code, e.g. mTag 2
     * and position 1 give 21. It is also appended to mJobid to form the SharedPreferences key.
     */
    private int mTag;
    private DisplayImageOptions mDisplayImageOptions;

    public RepairPhotoAdapter(final Activity context, RepairFaultFillView view, List<PhotoDetailBean> mList, String mJobid,
                              int mTag, int mFlag, String customername, String netpoint) {
        this.customername = customername;
        this.netpoint = netpoint;
        this.mList = mList;
        this.view = view;
        this.mFlag = mFlag;
        this.context = context;
        this.mJobid = mJobid;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mTag = mTag;

        // These options apply only to images loaded from the file server; the placeholder branch
        // in getView loads a bundled asset without them.
        mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.eway_plus_pic_complain)// 设置下载的图片已经显示在ImageView的默认图片
                .showImageForEmptyUri(R.drawable.eway_plus_pic_complain)// 设置null的显示图片
                .showImageOnFail(R.drawable.eway_plus_pic_complain)// 设置加载失败的显示图片
                .cacheInMemory(true)// 是否将图片缓存到内存中
                .cacheOnDisk(true) // 是否在SD卡中缓存
                .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();// 创建配置过的对象

    }

    @Override
    public int getCount() {
        // A null list yields zero tiles rather than failing.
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

    /**
     * Reuses convertView through the ViewHolder tag, but rebinds both click listeners on every
     * call so they capture this call's position and URL.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_order_photo_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.reLative = (RelativeLayout) convertView.findViewById(R.id.reLative);
            mViewHolder.llframe = (FrameLayout) convertView.findViewById(R.id.llframe);
            mViewHolder.delete_image_view = (ImageView) convertView.findViewById(R.id.delete_image_view);
            mViewHolder.imgDisplay = (ImageView) convertView.findViewById(R.id.imgDisplay);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final PhotoDetailBean tempPhoto = mList.get(position);
        final String tempdownurl = tempPhoto.getPhotourl();
        LogCatUtil.ewayLog("repair图片地址------1------" + tempdownurl);
        // For example, "x/a.jpg" counts as a picture, while "" or "x/a.gif" does not and is
        // treated as an add-photo slot.
        final boolean hasPic = !TextUtils.isEmpty(tempdownurl) && (tempdownurl.contains(".png")
                || tempdownurl.contains(".jpg"));
        mViewHolder.imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null URL makes the tile do nothing when tapped, but an empty string still
                // reaches the picker branch.
                if (tempdownurl != null) {
                    if (!hasPic) {
                        // Picking is blocked when mFlag is 2010 or the logged-in user's type is
                        // 1402. The delete button uses the same test further down.
                        if (mFlag != 2010 && 1402 != UserManager.getInstance().getUserInfo().getUsertype()) {
                            //去拍照
                            showPickDialog(mTag * 10 + position);
                        }
                    } else {
                        //去编辑
                        Intent intent = new Intent(context, RepairAddPhotoActivity.class);
                        intent.putExtra("netpoint", netpoint);
                        intent.putExtra("customername", customername);
                        intent.putExtra("isSwipeBack", true);
                        intent.putExtra("photoTag", mTag * 10 + position);
                        // Joins the job id and the request code as text, e.g. job id "abc" with
                        // mTag 2 at position 1 gives "abc21".
                        intent.putExtra("photoDetail", mJobid + (mTag * 10 + position));
                        intent.putExtra("mJobid", mJobid);
                        // photourl is stored as a relative path; the file-server base from the
                        // user info is prepended, as in the image load below.
                        intent.putExtra("addphoto", UserManager.getInstance().getUserInfo().getFileserver() +
                                mList.get(position).getPhotourl());
                        intent.putExtra("doTime", mList.get(position).getPhotodate());
                        intent.putExtra("desc", mList.get(position).getDescstr());
                        intent.putExtra("photoflag", mList.get(position).getPhotoflag());
                        intent.putExtra("mFlag", mFlag);
                        // The editor's result returns to the host Activity's onActivityResult with
                        // request code 117.
                        context.startActivityForResult(intent, 117);
                    }
                }
            }
        });

        mViewHolder.delete_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry first, so the scan below only sees the remaining entries.
                mList.remove(position);
                boolean isNeedTake = true;
                // isNeedTake stays true only when every remaining entry is a real picture, that
                // is, when no placeholder is left.
                for (int i = 0; i < mList.size(); i++) {
                    if (((TextUtils.isEmpty(mList.get(i).getPhotourl())) || !(mList.get(i).getPhotourl()
                            .contains(".png") ||
                            mList.get(i).getPhotourl().contains(".jpg")))) {
                        isNeedTake = false;
                    }
                }
                // One empty placeholder is appended only when none is left and fewer than three
                // entries remain. For example, deleting one of three pictures leaves two, plus a
                // new placeholder.
                if (isNeedTake && mList.size() < 3) {
                    PhotoDetailBean tempbean = new PhotoDetailBean("", "", "", "");
                    mList.add(tempbean);
                }
                SharedPreferences sp = context.getApplicationContext().getSharedPreferences
                        ("photoDetailBean", Context.MODE_PRIVATE);
                String data = JsonUtils.shareJsonUtils().parseObj2Json(mList);
                // Saves the whole list, including any new placeholder, under mJobid + mTag. commit
                // writes synchronously, so the data is stored before loadPhotoData runs.
                sp.edit().putString(mJobid + mTag, data).commit();
                view.loadPhotoData();
            }
        });

        // Placeholder tiles show the bundled asset and make the delete button INVISIBLE, which
        // keeps its layout space.
        if (!hasPic) {
            String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_plus_pic_complain.png");
            ImageLoader.getInstance().displayImage(imageUrl, mViewHolder.imgDisplay);
            mViewHolder.delete_image_view.setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() +
                    tempdownurl, mViewHolder.imgDisplay, mDisplayImageOptions);
            // A real picture shows the delete button only under the same test that allows picking;
            // otherwise the button is GONE.
            if (mFlag != 2010 && 1402 != UserManager.getInstance().getUserInfo().getUsertype()) {
                mViewHolder.delete_image_view.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.delete_image_view.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Formats a date as yyyy-MM-dd HH:mm:ss, creating a new formatter on each call and using the
     * default locale and time zone.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    /**
     * Holds a row's child views so findViewById runs only when the row is first inflated.
     */
    static class ViewHolder {
        RelativeLayout reLative;
        FrameLayout llframe;
        ImageView delete_image_view;
        ImageView imgDisplay;
    }

    /**
     * 选择图片方式弹框
     *
     * @param flag 0 代表图片0
     */
    private void showPickDialog(final int flag) {
        // The order of items matters: index 0 opens the gallery and index 1 the camera, matching
        // the branches in the listener.
        String[] list = {"本地相册", "拍照"};
        final PickDialog pickDialog = new PickDialog(context, R.style.HintDialog, R.style.HintDialog, list);
        pickDialog.show();
        pickDialog.setDialogTitle("选择图片");
        pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    pickLocalImage(flag);
                } else if (position == 1) {
                    pickImage(flag);
                }
                // The dialog closes on any item tap, whichever branch ran.
                pickDialog.dismiss();
            }
        });
    }

    /**
     * 前往本地相册
     */
    public void pickLocalImage(int teflag) {
        // The chosen image comes back to the Activity under the same request code the tile was
        // given.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); // 相册
        context.startActivityForResult(intent, teflag);
    }

    /**
     * 前往拍照
     */
    @SuppressLint("NewApi")
    private void pickImage(int teflag) {

        // 指定调用相机拍照后照片的储存路径
        try {
            // The folder on external storage is created the first time it is missing.
            File dir = new File(Environment.getExternalStorageDirectory(), "ewaycloud/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The file name depends only on the request code, e.g. ewaycloud21.png for mTag 2 at
            // position 1. Taking another photo for the same tile therefore overwrites the earlier
            // file.
            File f = new File(dir, "ewaycloud" + teflag + ".png");
            Uri uri = Uri.fromFile(f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            context.startActivityForResult(intent, teflag);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Could not find the sd card",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
