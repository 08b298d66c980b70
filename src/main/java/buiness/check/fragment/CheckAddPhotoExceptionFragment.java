/*
 * Runs a screen where the user takes, views and confirms one exception photo, with a description
 * and timestamp, for a check record. initViews reads the record from the arguments or the saved
 * state. It then loads any draft saved in SharedPreferences and shows a local file or a server
 * image, or opens the camera straight away. A capture goes from pickImage to the camera, then
 * through onActivityResult to compressPic, which rewrites and watermarks the file and updates
 * localpath and photofile. Confirming posts a one-item list on the event bus, saves it as the
 * draft under the same key, and finishes the activity.
 */
package buiness.check.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.callback.OnEventAddExceptionPhoto;
import buiness.check.model.bean.CheckRecordBean;
import buiness.check.model.bean.CheckResultDetailPhotoBean;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.log.Log;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import common.util.AllCommonSpUtil;
import common.util.ImageUtil;

import core.manager.UserManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment that doubles as its own click listener; the fields localpath, photofile, fileName and
 * mList are shared state written by initViews, compressPic and saveImageToGallery and read when
 * the user confirms.
 */
public class
CheckAddPhotoExceptionFragment extends EWayBaseFragment implements View.OnClickListener {

    private TextView tvPosition;
    private EditText etPhotoDesc;
    private TextView tvPhotoTime;
    private ImageView mImgAddPhoto;
    private Button mBtnComfirm;
    private Button mBtnAnew;
    /**
     * Key under which onSaveInstanceState stores the arguments bundle, so initViews can recover it
     * when getArguments returns null.
     */
    private String contentTag = "CheckAddPhotoExceptionFragment";
    private CheckRecordBean mRecordBean;
    private String photodesc = "";
    private String dodate = "";
    /**
     * Server-relative path of the form "upload/sys/" plus fileName; for display it is appended to
     * the user's file server address.
     */
    private String photofile = "";
    /**
     * Absolute path of the photo on external storage; wherever an image is shown, this wins over
     * photofile when it is non-empty.
     */
    private String localpath = "";
    private DisplayImageOptions mDisplayImageOptions;
    private String fileName;
    /**
     * Read from the "mCheckFlag" preferences; only the value 2010 changes behaviour, hiding both
     * buttons and switching the header title, and any other value behaves like 0.
     */
    private int mFlag;

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_check_addphoto;
    }

    /**
     * Reused on every confirm and cleared first, so it never holds more than one bean when posted
     * and saved.
     */
    List<CheckResultDetailPhotoBean> mList = null;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the whole arguments bundle rather than the edited fields, so a restore starts from
        // the original record and photo list.
        outState.putBundle(contentTag, mBundle);
        super.onSaveInstanceState(outState);
    }

    private Bundle mBundle = null;

    @Override
    protected void initViews(View view) {
        mBundle = getArguments();
        if (mBundle == null) {
            // With neither arguments nor saved state there is no record, so the method only shows
            // a toast and returns without binding any views or listeners.
            if (savedInstanceState == null) {
                Toast.makeText(getActivity(), "数据丢失错误，请联系示例科技", Toast.LENGTH_SHORT).show();
                return;
            } else {
                mBundle = savedInstanceState.getBundle(contentTag);
            }
        }
        if (mBundle.getSerializable("checkrecordbean") != null) {
            mRecordBean = (CheckRecordBean) mBundle.getSerializable("checkrecordbean");
        }

        if (mRecordBean == null) {
            showToast("数据错误");
        } else {
            SharedPreferences share = getActivity().getApplicationContext().getSharedPreferences("mCheckFlag", getActivity().MODE_PRIVATE);
            mFlag = share.getInt("mFlag", 0);
            // One preference file per check id; the draft key inside it joins check id, device id
            // and project id with no separator, e.g. "C1", "D2", "P3" gives "C1D2P3".
            sprecord = getActivity().getApplicationContext().getSharedPreferences(mRecordBean.getCheckid(), getActivity().MODE_PRIVATE);
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.eway_icon_photo_1)//图片uri为空时显示的图片
                    .showImageOnLoading(R.drawable.eway_icon_photo_1)//加载中显示的图片
                    .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                    .build();
            mBtnComfirm = (Button) view.findViewById(R.id.btnComfirm);
            mBtnAnew = (Button) view.findViewById(R.id.btnAnew);
            mImgAddPhoto = (ImageView) view.findViewById(R.id.imgRepairAddPhoto);
            mImgAddPhoto.setOnClickListener(this);
            tvPosition = (TextView) view.findViewById(R.id.tvPosition);
            etPhotoDesc = (EditText) view.findViewById(R.id.etPhotoDesc);
            tvPhotoTime = (TextView) view.findViewById(R.id.tvPhotoTime);
            // Only 2010 makes the screen view-only by hiding confirm and retake; the image can
            // still be tapped to enlarge it.
            if (mFlag != 0) {
                if (mFlag == 2010) {
                    mBtnComfirm.setVisibility(View.GONE);
                    mBtnAnew.setVisibility(View.GONE);
                }
            }
            // The position label is not taken from the record but from a shared preference written
            // elsewhere.
            SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("checkprojectnamep", getActivity().MODE_PRIVATE);
            String checkprojectnameposition = sharedPreferences.getString("checkprojectnameposition", "");
            tvPosition.setText(checkprojectnameposition);
            mBtnComfirm.setOnClickListener(this);
            mBtnAnew.setOnClickListener(this);
            // The draft is stored as a JSON array of photo beans; an empty string means no draft
            // and leaves localList null.
            String myphotodata = sprecord.getString(mRecordBean.getCheckid() + mRecordBean.getDeviceid() + mRecordBean.getProjectid(), "");
            List<CheckResultDetailPhotoBean> localList = null;//巡检表图片
            if (myphotodata == null || "".equals(myphotodata)) {
            } else {
                localList = JSON.parseArray(sprecord.getString(mRecordBean.getCheckid() + mRecordBean.getDeviceid() + mRecordBean.getProjectid(), ""), CheckResultDetailPhotoBean.class);
            }

            if (mBundle.getSerializable("photolist") != null) {
                // Only the first photo of the passed list is used; the rest are ignored.
                List<CheckResultDetailPhotoBean> photoList = (List<CheckResultDetailPhotoBean>) mBundle.getSerializable("photolist");
                photofile = photoList.get(0).getPhotofile();
                localpath = photoList.get(0).getLocalPath();
                photodesc = photoList.get(0).getDescstr();
                dodate = photoList.get(0).getDodate();
            }
            // A locally saved draft overrides the bundle's path, description and date, and restores
            // the photo name, but keeps the bundle's photofile.
            if (localList != null && localList.size() > 0) {
                fileName = localList.get(0).getPhotoname();
                localpath = localList.get(0).getLocalPath();
                photodesc = localList.get(0).getDescstr();
                dodate = localList.get(0).getDodate();
            }
            etPhotoDesc.setText(photodesc);
            tvPhotoTime.setText(dodate);
            // Display order: the local file first, then the server URL built from the file server
            // and photofile, and with neither the camera is opened at once so a new record starts
            // with a capture.
            if (localpath != null && !"".equals(localpath)) {
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(localpath), mImgAddPhoto, mDisplayImageOptions);
                LogCatUtil.ewayLog(ImageDownloader.Scheme.FILE.wrap(localpath));
            } else {
                if (photofile != null && !"".equals(photofile)) {
                    LogCatUtil.ewayLog(UserManager.getInstance().getUserInfo().getFileserver() + photofile);
                    ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + photofile, mImgAddPhoto,
                            mDisplayImageOptions);
                } else {
                    doPickPhotoAction();
                }
            }
        }

    }

    /**
     * Request code that pickImage sends with the camera intent and onActivityResult matches.
     */
    private int CAMERA_CODE = 6666;


    @Override
    public void onClick(View v) {
        Log.d("tests", "" + v.getId());
        // The image enlarges, btnAnew takes a new photo, and btnComfirm saves and leaves.
        switch (v.getId()) {
            case R.id.imgRepairAddPhoto:
                //给他一个大图
                openPhoto();
                break;
            case R.id.btnAnew://重新拍照
                pickImage();

                break;
            case R.id.btnComfirm:
                if (mList == null) {
                    mList = new ArrayList();
                }
                mList.clear();
                CheckResultDetailPhotoBean checkResultDetailPhotoBean = new CheckResultDetailPhotoBean();
                checkResultDetailPhotoBean.setPhotofile(photofile);
                // fileName is set after a capture is compressed in this session or restored from a
                // saved draft; otherwise it is null.
                checkResultDetailPhotoBean.setPhotoname(fileName);
                checkResultDetailPhotoBean.setLocalPath(localpath);
                // Description and time are read from the views at confirm time, so user edits to
                // the description are kept.
                checkResultDetailPhotoBean.setDescstr(etPhotoDesc.getText().toString().trim());
                checkResultDetailPhotoBean.setDodate(tvPhotoTime.getText().toString().trim());
                mList.add(checkResultDetailPhotoBean);
                OnEventAddExceptionPhoto photo = new OnEventAddExceptionPhoto();
                photo.setPhoto(mList);
                // Listeners get the list before it is written to preferences; both use the same
                // one-item list.
                ManagedEventBus.getInstance().post(photo);
                String myphotodata = JSON.toJSONString(mList);
                if (myphotodata != null) {
                    // commit writes synchronously, so the draft is on disk before the activity
                    // finishes.
                    sprecord.edit().putString(mRecordBean.getCheckid() + mRecordBean.getDeviceid() + mRecordBean.getProjectid(), myphotodata).commit();
                }


                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the current photo full screen in a dialog, choosing the source in the same order as
     * initViews; a tap anywhere on the image dismisses it.
     */
    private void openPhoto() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
        ImageView imgView = new ImageView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        imgView.setLayoutParams(layoutParams);
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.eway_icon_addphoto).showImageOnLoading(R.drawable.eway_icon_addphoto)
                .showImageOnFail(R.drawable.eway_icon_addphoto).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();//构建完成
        Log.d("tests", "打开图片" + localpath + "-----" + photofile);
        if (localpath != null && !"".equals(localpath)) {
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(localpath), imgView,
                    displayImageOptions);
        } else {
            if (photofile != null && !"".equals(photofile)) {
                ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + photofile, imgView,
                        displayImageOptions);
            } else {
                // A null URI makes the loader show the add-photo placeholder set by
                // showImageForEmptyUri.
                ImageLoader.getInstance().displayImage(null, imgView,
                        displayImageOptions);
            }
        }
        dialog.setContentView(imgView);
        dialog.show();
        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    SharedPreferences sprecord;

    /**
     * Opens the camera only when external storage is mounted, since the capture is written there.
     */
    private void doPickPhotoAction() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {//判断SD卡是否可用
            pickImage();
        } else {
            showToast("没有可用的存储卡");
        }
    }

    /**
     * The timestamp is set to now and the description cleared before the camera opens, so both
     * change even if the capture is then cancelled.
     */
    private void pickImage() {

        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        tvPhotoTime.setText(getTime(curDate));
        etPhotoDesc.setText("");

        try {
            // All files for a check live under "ewaycloud/<checkid>" on external storage; mkdirs
            // also creates the "ewaycloud" parent if needed.
            File dir = new File(Environment.getExternalStorageDirectory(), "ewaycloud/" + mRecordBean.getCheckid());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The raw capture always goes to "<projectid>.jpg", so each new capture for a project
            // overwrites the last; onActivityResult rebuilds exactly this path.
            File filename = new File(dir, mRecordBean.getProjectid() + ".jpg");
            Uri uri = Uri.fromFile(filename);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Started through the host activity with request code 6666, so the result arrives at
            // the activity first.
            getActivity().startActivityForResult(intent, CAMERA_CODE);
        } catch (ActivityNotFoundException e) {
            // Thrown when no app can handle the image-capture intent.
            Toast.makeText(getActivity(), "Could not find the sd card", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture is ignored, leaving the previous photo fields and preview
        // as they were.
        if (requestCode == CAMERA_CODE) {
            if (resultCode == getActivity().RESULT_OK) {
                File dir = new File(Environment.getExternalStorageDirectory() + "/ewaycloud/" + mRecordBean.getCheckid() + "/" + mRecordBean.getProjectid() + ".jpg");
                String imagePath = dir.getAbsolutePath();
                // Rotation is corrected on the raw file in place before compressPic decodes it.
                ImageUtil.amendRotatePhoto(imagePath);
                File mFilePath = new File(imagePath);
                compressPic(mFilePath);
            }
        }
    }

    /**
     * Writes a bitmap as a JPEG at quality 40 to a new timestamped file and points localpath and
     * photofile at it; the returned localpath keeps its earlier value when storage is unmounted or
     * the write throws.
     */
    public String saveImageToGallery(Bitmap bmp) {
            // 首先保存图片
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File appDir = new File(Environment.getExternalStorageDirectory(), "ewaycloud/" + mRecordBean.getCheckid());
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            // Name is "CheckException", the project id and the current milliseconds, e.g. project
            // "P3" gives "CheckExceptionP3" followed by the millisecond count and ".jpg", so
            // captures never overwrite one another.
            fileName = "CheckException" + mRecordBean.getProjectid() + System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                fos.flush();
                fos.close();
                localpath = file.getAbsolutePath();
                photofile = "upload/sys/" + fileName;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return localpath;
    }

    /**
     * Turns the raw capture into the stored photo in two passes: decode and write at JPEG quality
     * 40 to a new file, delete the raw file, then reopen the new file, draw the watermark and
     * overwrite it at quality 100. It returns the new local path, or "" when storage is unmounted
     * or any step throws.
     */
    public String compressPic(File filepath) {

        // 首先保存图片
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File appDir = new File(Environment.getExternalStorageDirectory(), "ewaycloud/" + mRecordBean.getCheckid());
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            try {
                fileName = "CheckException" + mRecordBean.getProjectid() + System.currentTimeMillis() + ".jpg";
                File file = new File(appDir, fileName);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // A sample size of 1 decodes at full resolution; the size saving comes from
                // RGB_565 and the quality-40 pass.
                options.inSampleSize = 1;
                Bitmap bmp = BitmapFactory.decodeFile(filepath.getAbsolutePath(), options);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                //删除原文件
                if (filepath != null) {
                    // The raw capture is removed only after the compressed copy has been written
                    // and closed.
                    filepath.delete();
                }
                File tempFile = new File(appDir, fileName);
                Bitmap tempbm = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                // The watermark uses the time shown on screen, which pickImage set when the camera
                // was opened, plus two strings read through AllCommonSpUtil.
                tempbm = ImageUtil.addTimeFlag(tempbm, tvPhotoTime.getText().toString(), AllCommonSpUtil.gettSignAddrWaterInfo(getActivity()), AllCommonSpUtil.getChekcWaterInfo(getActivity()));
                FileOutputStream tempFos = new FileOutputStream(tempFile);
                try {
                    tempbm.compress(Bitmap.CompressFormat.JPEG, 100, tempFos);
                    tempFos.flush();
                } finally {
                    tempFos.close();
                }
                // Both paths are updated only after both writes succeed, so confirm sends the
                // watermarked file and its matching server path.
                localpath = file.getAbsolutePath();
                photofile = "upload/sys/" + fileName;
                // Refreshes the preview from the new local file.
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(localpath), mImgAddPhoto, mDisplayImageOptions);
            } catch (Exception e) {
                e.printStackTrace();
                LogCatUtil.ewayLog(e.toString());
                return "";
            }
            return localpath;
        }
        return "";
    }

    /**
     * Formats in 24-hour "yyyy-MM-dd HH:mm:ss" in the default time zone; this is the text shown
     * and later saved as the photo date.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    @Override
    public String getHeaderTitle() {

        // Uses the same 2010 test as initViews, so the title matches whether the buttons are
        // hidden.
        if (mFlag != 0) {
            if (mFlag == 2010) {
                return "查看照片";
            } else {
                return "添加照片";
            }
        } else {
            return "添加照片";
        }
    }
}
