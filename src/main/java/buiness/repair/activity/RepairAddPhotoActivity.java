/*
 * Screen for viewing, retaking and uploading one photo in a repair job's photo set. The caller
 * passes an image path, a time, a description, a photo flag and a photoTag that packs a set number
 * and a grid slot; initViewAndData decodes these and loads the set's cached photo list from
 * SharedPreferences. Every image shown, whether passed in or newly taken with the camera, goes
 * through setImage, which loads it, writes a local PNG (watermarked unless it came from http) and
 * stores that PNG's path in mPhotpUri. Confirm uploads that file, updates the cached list and
 * returns the server URL with result code 117.
 */
package buiness.repair.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import buiness.repair.model.bean.PhotoDetailBean;
import buiness.system.activity.EWayBaseActivity;
import buiness.system.model.callback.OnCommonCallBack;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.asynchttp.log.Log;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import common.util.AllCommonSpUtil;
import common.util.ImageUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 拍照界面
 */
public class RepairAddPhotoActivity extends EWayBaseActivity implements View.OnClickListener {
    public TextView mTvPhotoTime;
    public EditText mEtPhotoDesc;
    public Button mBtnComfirm, mBtnAnew;
    public RadioGroup mRgState;
    public ImageView mImgAddPhoto;
    public TextView mTvToolBarTitle;
    private RadioButton rbNormal, rbNoNormal;
    private final int CAMERA_CODE = 112;
    private final String SUFFIXES = ".png";
    private final String PHOTO_BREVIARY_NAME = "ewayRepairOrder";
    private TextView tvToolBarLeft;
    /**
     * mTag and gridviewposition both come from mrequestCode in initViewAndData: the tens part
     * picks which set's cache is used, and the units digit is the slot inside that list.
     */
    private int mTag = 0;
    private int mrequestCode = -1;
    private int gridviewposition = -1;
    /**
     * Tracks the radio buttons, "1" for rbNormal and "0" for rbNoNormal, and is stored in the
     * PhotoDetailBean when an upload succeeds.
     */
    private String mPhotoflag = "1";
    /**
     * Path of the local PNG written by saveImageToGallery. It stays null until an image has loaded
     * and been saved, and confirm refuses to upload while it is null.
     */
    private String mPhotpUri = null;
    private DisplayImageOptions mDisplayImageOptions;
    private String path = "";
    /**
     * Cached photo list for this job and set, with one entry per grid slot and possibly an empty
     * placeholder at the end.
     */
    private List<PhotoDetailBean> mList = new ArrayList<>();
    private SharedPreferences sp;
    private String mJobid;
    /**
     * True when the shown image came from an http URL. It is false for local or newly captured
     * photos, and that false value makes saveImageToGallery add the watermark.
     */
    private boolean isHadSave = true;
    private int mFlag;
    private String netpoint, customername;
    
    @Override
    protected int getContainerView() {
        return R.layout.eway_activity_addphoto;
    }

    @Override
    protected void initViews() {
        // Built before initViewAndData because setImage, which is called from there, uses these
        // options.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.eway_icon_photo_1)
                .showImageOnLoading(R.drawable.eway_icon_photo_1)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mTvPhotoTime = (TextView) this.findViewById(R.id.tvPhotoTime);
        mEtPhotoDesc = (EditText) this.findViewById(R.id.etPhotoDesc);
        mBtnComfirm = (Button) this.findViewById(R.id.btnComfirm);
        mBtnAnew = (Button) this.findViewById(R.id.btnAnew);
        mRgState = (RadioGroup) findViewById(R.id.rgState);
        rbNormal = (RadioButton) findViewById(R.id.rbNormal);
        rbNoNormal = (RadioButton) findViewById(R.id.rbNoNormal);
        mImgAddPhoto = (ImageView) this.findViewById(R.id.imgRepairAddPhoto);
        tvToolBarLeft = (TextView) this.findViewById(com.ec.R.id.tvToolBarLeft);
        mTvToolBarTitle = (TextView) this.findViewById(com.ec.R.id.tvToolBarTitle);
        // Runs before the radio listener is attached, so its setChecked calls do not fire the
        // listener; that is why mPhotoflag is set directly inside it.
        initViewAndData();
        mBtnAnew.setOnClickListener(this);
        tvToolBarLeft.setOnClickListener(this);
        mBtnComfirm.setOnClickListener(this);
        mImgAddPhoto.setOnClickListener(this);
        //单选按钮监听
        mRgState.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    public void initViewAndData() {
        mTvToolBarTitle.setText("添加照片");
        path = getIntent().getStringExtra("addphoto");
        String dotime = getIntent().getStringExtra("doTime");
        mFlag = getIntent().getIntExtra("mFlag", -1);
        // When mFlag is 2010 or the logged-in user's type is 1402, both retake and confirm are
        // hidden, so the photo can only be viewed and zoomed here.
        if (mFlag == 2010 || 1402 == UserManager.getInstance().getUserInfo().getUsertype()) {
            mBtnComfirm.setVisibility(View.GONE);
            mBtnAnew.setVisibility(View.GONE);
        }
        netpoint = getIntent().getStringExtra("netpoint");
        customername = getIntent().getStringExtra("customername");
        mTvPhotoTime.setText(dotime);//时间
        String desc = getIntent().getStringExtra("desc");
         mEtPhotoDesc.setText(desc);//描述
        String photoflag = getIntent().getStringExtra("photoflag");
        // Any value other than "1" or "0" checks neither button and leaves mPhotoflag at its
        // default of "1".
        if ("1".equals(photoflag)) {
            rbNormal.setChecked(true);
            rbNoNormal.setChecked(false);
        } else if ("0".equals(photoflag)) {
            mPhotoflag = "0";
            rbNoNormal.setChecked(true);
            rbNormal.setChecked(false);
        }
        mrequestCode = this.getIntent().getIntExtra("photoTag", 0);
        // photoTag 23 gives slot 23 % 10 = 3 and set (23 - 3) / 10 = 2. A single digit such as 5
        // gives slot 5 and set 0.
        gridviewposition = mrequestCode % 10;
        String temp = "" + mrequestCode;
        if (temp.length() == 1) {
            mTag = 0;
        } else {
            mTag = (mrequestCode - mrequestCode % 10) / 10;
        }
        mJobid = this.getIntent().getStringExtra("mJobid");
        // A path containing "http" counts as already saved, so re-saving it locally adds no
        // watermark.
        if (path != null) {
            if (path.contains("http")) {
                isHadSave = true;
            } else {
                isHadSave = false;
            }
            setImage(path);
            LogCatUtil.ewayLog("收到的图片地址:" + path);
        } else {
            showToast("获取图片失败,请选择重拍");
        }
        sp = getApplicationContext().getSharedPreferences("photoDetailBean", Context.MODE_PRIVATE);
        // The cache key is the job id followed by the set number; job "J7" with mTag 2 gives
        // "J72". The same key is rewritten after a successful upload.
        String datacache = sp.getString(mJobid + mTag, "");//获取缓存照片信息
        mList.addAll(JSON.parseArray(datacache, PhotoDetailBean.class));//列表
    }

    /**
     * 放大
     */
    private void openPhoto(String xphotoUri) {
        // Shows the saved local file full screen, and a tap on the image closes the dialog.
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Black_NoTitleBar);
        ImageView imgView = new ImageView(this);
        imgView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.eway_icon_addphoto)
                .showImageOnLoading(R.drawable.eway_icon_addphoto) //加载图片时的图片
                .showImageOnFail(R.drawable.eway_icon_addphoto) //加载失败时的图片
                .cacheInMemory(true) //是否緩存都內存中  
                .cacheOnDisk(true) //是否緩存到sd卡上
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The argument is a plain file path, so the file scheme is added for the loader.
        ImageLoader.getInstance().displayImage("file://" + xphotoUri, imgView, displayImageOptions);
        LogCatUtil.ewayLog("xphotoUri:" + xphotoUri);
        dialog.setContentView(imgView);
        dialog.show();
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgRepairAddPhoto:
                openPhoto(mPhotpUri);
                break;
            case R.id.btnAnew:
                pickImage();
                break;
            case R.id.btnComfirm:
                requestUpPhoto();
                break;
            case com.ec.R.id.tvToolBarLeft:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 打开摄像头
     */
    private void pickImage() {
        //添加水印时间
        Date curDate = new Date(System.currentTimeMillis());
        // The shown time is reset to now before the camera opens. It is later read back as the
        // photo date in the upload and drawn into the watermark.
        mTvPhotoTime.setText(getTime(curDate));
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "ewaycloud");
            if (!dir.exists())
                dir.mkdirs();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The file name contains mrequestCode, so each slot has its own capture file, and
            // onActivityResult rebuilds the same path to find it.
            File f = new File(dir, "ewaycloud" + mrequestCode + ".png");
            Uri uri = Uri.fromFile(f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // mrequestCode also serves as the activity request code, which onActivityResult
            // checks.
            startActivityForResult(intent, mrequestCode);
        } catch (ActivityNotFoundException e) {
            showToast("Could not find the sd card");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other request leaves the current image and state unchanged.
        if (requestCode == mrequestCode && resultCode == RESULT_OK) {
            File f = new File(Environment.getExternalStorageDirectory() + "/ewaycloud/" + "ewaycloud" + mrequestCode + ".png");
            // A new capture is always watermarked when it is saved.
            isHadSave = false;
            String path = f.getAbsolutePath();
            ImageUtil.amendRotatePhoto(path);
            setImage("file://" + path);
        }
    }


    /**
     * 显示图片
     */
    private void setImage(String uri) {
        // Decoding targets 300 by 300, so saveImageToGallery gets a bitmap sized for that target
        // rather than necessarily the full camera file.
        ImageSize mImageSize = new ImageSize(300, 300);
        ImageLoader.getInstance().loadImage(uri, mImageSize, mDisplayImageOptions
                , new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        showLoading();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        stopLoading();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Each successful load writes a new file and replaces mPhotpUri. A failed
                        // load keeps the previous value, which may still be null.
                        mPhotpUri = saveImageToGallery(loadedImage);
                        stopLoading();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

    }

    /**
     * 上传照片
     */
    private void requestUpPhoto() {
        // Null here means no image has been saved locally since the screen opened, for example
        // because storage was not mounted or loading failed.
        if (mPhotpUri == null) {
            showToast("保存图片失败,请拍照重试！");
            return;
        }
        showLoading();
        EWayCommonHttpApi.requestUpPhoto(this, UserManager.getInstance().getUserToken(),
                UserManager.getInstance().getUserInfo().getLoginid(), mPhotpUri, "0",
                new OnCommonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, BaseBeans t) {
                        stopLoading();
                        // The result is stored only when the server's optag is true; otherwise the
                        // server message is shown and the screen stays open.
                        if (t.isOptag()) {
                            String descstr = mEtPhotoDesc.getText().toString();
                            String photodate = mTvPhotoTime.getText().toString();
                            // The server's opjson is turned into text and used as the photo URL,
                            // both in the cache and in the result intent.
                            String photourl = "" + t.getOpjson();
                            PhotoDetailBean photoDetail = new PhotoDetailBean(descstr, mPhotoflag, photodate, photourl);
                            // The slot being edited is replaced in place, so the other entries
                            // keep their positions.
                            mList.remove(gridviewposition);//移除占位图片
                            mList.add(gridviewposition, photoDetail);//添加
                            LogCatUtil.ewayLog("添加占位图前的图片==" + JSON.toJSONString(mList));
                            boolean isNeedTake = true;//再拍照
                            //集合中不是空的，并且都含有固定的后缀，则可再拍下一张。
                            for (int i = 0; i < mList.size(); i++) {
                                if (!(!TextUtils.isEmpty(mList.get(i).getPhotourl()) && (mList.get(i).getPhotourl().contains(".png") || mList.get(i).getPhotourl().contains(".jpg")))) {
                                    isNeedTake = false;
                                }
                            }
                            // Worked case: [a.png, placeholder] with slot 1 uploaded as b.png
                            // becomes [a.png, b.png]. Both URLs have an image suffix and the size
                            // is 2, so an empty placeholder is added for a third photo. With three
                            // filled entries nothing is added, which caps the set at three.
                            if (isNeedTake && mList.size() < 3) {//可添加图片
                                PhotoDetailBean tempbean = new PhotoDetailBean("", "", "", "");
                                mList.add(tempbean);
                            }
                            String data = JsonUtils.shareJsonUtils().parseObj2Json(mList);
                            //存储 得到返回的url
                            SharedPreferences sp = getApplicationContext().getSharedPreferences("photoDetailBean", Context.MODE_PRIVATE);
                            // commit writes synchronously, so the list is stored before the result
                            // is set and the activity finishes.
                            sp.edit().putString(mJobid + mTag, data).commit();
                            LogCatUtil.ewayLog("存储图片信息==" + data);
                            showToast("保存成功");
                            Intent intent = new Intent();
                            intent.putExtra("addphoto", photourl);
                            intent.putExtra("photoTag", mTag);
                            // Returns the uploaded URL and the set number (not the full photoTag)
                            // under result code 117.
                            setResult(117, intent);
                            finish();
                        } else {
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        stopLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onFinsh() {

                    }
                });

    }

    /**
     * Writes the bitmap as a PNG, named with the current millisecond time, into the ewaycloud
     * folder and returns its absolute path. It returns null when external storage is not mounted
     * or writing fails. When isHadSave is false, it decodes the file again, draws the shown time,
     * the stored sign-in address and "customername-netpoint" on it, and overwrites the file.
     * Finally it shows the file in the preview image.
     */
    public String saveImageToGallery(Bitmap bmp) {
        LogCatUtil.ewayLog(bmp.getWidth() + "===前(测试png质量压缩无效)===" + bmp.getHeight());
        String uri = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File appDir = new File(Environment.getExternalStorageDirectory(), "ewaycloud");
            if (!appDir.exists()) {
                // mkdir creates only the last folder level, unlike the mkdirs call in pickImage.
                appDir.mkdir();
            }
            String fileName = PHOTO_BREVIARY_NAME + System.currentTimeMillis() + ".png";
            File file = new File(appDir, fileName);
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    LogCatUtil.ewayLog(bmp.getWidth() + "===后(测试png质量压缩无效)===" + bmp.getHeight());
                    fos.flush();
                } finally {
                    fos.close();
                }
                //添加水印
                if (!isHadSave) {
                    File file2 = new File(appDir, fileName);
                    // The watermark is drawn on a bitmap decoded from the file just written, and
                    // the result overwrites that same file.
                    Bitmap tempbm = BitmapFactory.decodeFile(file2.getAbsolutePath());
                    // 绘制的内容: 时间、签到地址、客户名称-网点名称
                    tempbm = ImageUtil.addTimeFlag(tempbm, mTvPhotoTime.getText().toString(), AllCommonSpUtil.gettSignAddrWaterInfo(RepairAddPhotoActivity.this), customername + "-" + netpoint);
                    FileOutputStream fos2 = new FileOutputStream(file2);
                    try {
                        tempbm.compress(Bitmap.CompressFormat.PNG, 100, fos2);
                        fos2.flush();
                    } finally {
                        fos2.close();
                    }
                }
                // Set only after all writes succeed, so an IOException leaves the return value
                // null.
                uri = file.getAbsolutePath();
                String imageUrl = ImageDownloader.Scheme.FILE.wrap(uri);
                ImageLoader.getInstance().displayImage(imageUrl, mImgAddPhoto
                        , mDisplayImageOptions);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return uri;
    }

    public String getTime(Date date) {
        // Uses the device's default locale and time zone with a 24-hour clock. This text is
        // displayed, uploaded as the photo date and drawn into the watermark.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Keeps mPhotoflag in step with the user's taps on the radio buttons. Its value is used only
     * when an upload succeeds.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbNormal:
                    mPhotoflag = "1";
                    Log.e("tests", mPhotoflag);
                    break;
                case R.id.rbNoNormal:
                    mPhotoflag = "0";
                    Log.e("tests", mPhotoflag);
                    break;
            }
        }
    };

}
