/*
 * Shows one assessment photo, lets the user retake it with the camera, and uploads it so the
 * updated before/after photo lists can be posted on the event bus. The fragment arguments set
 * everything up: the request code is split into a list selector (mTag) and a grid index, the
 * matching list is parsed from JSON, and the given image path is loaded. Each completed load,
 * whether from the network, a file or a fresh capture, is re-saved as a PNG by saveImageToGallery,
 * and that copy's path becomes mPhotpUri. The confirm button acts on mPhotpUri, and isHadSave
 * decides whether that copy gets a watermark and an upload.
 */
package buiness.system.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.system.model.bean.NewAssessmentFragmentPhotoBean;
import buiness.system.model.callback.OnAssementPhotoCallBack;
import buiness.system.model.callback.OnCommonCallBack;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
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
import common.util.TimeUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewAssementFragmentTakePhoto extends EWayBaseFragment
        implements View.OnClickListener {
    /**
     * Last decimal digit of the request code: the index in the before or after list that an
     * uploaded photo replaces or is inserted at.
     */
    private int gridviewposition; // 存在于gridview哪个位置
    private Button mBtnComfirm;
    private Button mBtnAnew;
    /**
     * Selects the list to update: 0 means before, 1 means after, taken from the request code's
     * digits above the last.
     */
    private int mTag;
    /**
     * Used both as the camera request code and inside the capture file name, so each grid slot has
     * its own capture file.
     */
    private int mrequestCode;
    private DisplayImageOptions mDisplayImageOptions;
    private ImageView mImgAddPhoto;
    private EditText etPhotoDesc;
    private TextView tvPhotoTime;
    private LinearLayout llbtn;
    /**
     * When true the confirm and retake button row is hidden and the screen only displays the
     * photo.
     */
    private boolean isjustCheck;
    /**
     * Prefix of the timestamped PNG copies written by saveImageToGallery.
     */
    private final String PHOTO_BREVIARY_NAME = "ewayAssement";
    private String path = "";

    // 判断照片是本地还是从网络加载的标志
    private boolean isHadSave = true;

    // 图片保存的路径
    private String mPhotpUri = null;

    public NewAssementFragmentTakePhoto() {

    }

    private List<NewAssessmentFragmentPhotoBean.BeforeBean> before = new ArrayList<NewAssessmentFragmentPhotoBean.BeforeBean>();

    private List<NewAssessmentFragmentPhotoBean.AfterBean> after = new ArrayList<NewAssessmentFragmentPhotoBean.AfterBean>();

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_check_addphoto;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        view.findViewById(R.id.llposition).setVisibility(View.GONE);
        mBtnComfirm = (Button) view.findViewById(R.id.btnComfirm);
        mBtnAnew = (Button) view.findViewById(R.id.btnAnew);
        llbtn = (LinearLayout) view.findViewById(R.id.llbtn);
        mImgAddPhoto = (ImageView) view.findViewById(R.id.imgRepairAddPhoto);
        etPhotoDesc = (EditText) view.findViewById(R.id.etPhotoDesc);
        tvPhotoTime = (TextView) view.findViewById(R.id.tvPhotoTime);

        mImgAddPhoto.setOnClickListener(this);
        mBtnAnew.setOnClickListener(this);
        mBtnComfirm.setOnClickListener(this);
        // Thumbnail options; RGB_565 halves bitmap memory compared with ARGB_8888.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.eway_icon_photo_1)

                .showImageOnLoading(R.drawable.eway_icon_photo_1)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Without arguments nothing is loaded, so mPhotpUri stays null and confirm only shows the
        // save-failure toast.
        if (getArguments() != null) {
            isjustCheck = getArguments().getBoolean("isjustCheck");
            etPhotoDesc.setText(getArguments().getString("desc"));
            tvPhotoTime.setText(getArguments().getString("doTime"));
            path = getArguments().getString("url");
            mrequestCode = getArguments().getInt("code");
            // Example: code 13 gives grid position 3, its string "13" has length 2, and mTag is
            // (13 - 3) / 10 = 1, the after list; code 7 has length 1, so mTag is 0 at position 7.
            gridviewposition = mrequestCode % 10;
            String temp = mrequestCode + "";

            if (temp.length() == 1) {
                mTag = 0;
            } else {
                mTag = (mrequestCode - mrequestCode % 10) / 10;
            }
            if (0 == mTag) {
                if (getArguments().getString("list") != null) {
                    before = JSON.parseArray(getArguments().getString("list"), NewAssessmentFragmentPhotoBean.BeforeBean.class);
                }
            } else if (1 == mTag) {
                if (getArguments().getString("list") != null) {
                    after = JSON.parseArray(getArguments().getString("list"), NewAssessmentFragmentPhotoBean.AfterBean.class);
                }
            }
            // Any path containing "http" counts as network. The flag must be set before setImage
            // because the save callback reads it to decide on the watermark.
            if (path != null) {
                if (path.contains("http"))// 网络
                {
                    isHadSave = true;
                } else// 本地
                {
                    isHadSave = false;
                }
                setImage(path);
                LogCatUtil.ewayLog("收到的图片地址:" + path);
            } else {
                showToast("获取图片失败,请选择重拍");
            }
        }
        if (isjustCheck) {
            llbtn.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the uri through ImageLoader at a 300x300 target size, showing the loading indicator
     * while it runs. On completion the bitmap is written to disk and displayed by
     * saveImageToGallery; a failure only hides the indicator.
     */
    private void setImage(String uri) {
        ImageSize mImageSize = new ImageSize(300, 300);

        ImageLoader.getInstance().loadImage(uri, mImageSize, mDisplayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The saved copy, not the source uri, becomes mPhotpUri, so confirm uploads the
                // resized and possibly watermarked file.
                mPhotpUri = saveImageToGallery(loadedImage);
                stopLoading();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                stopLoading();
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                showLoading();
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        return "添加照片";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgRepairAddPhoto:
                // Full-screen preview of the saved copy.
                openPhoto(mPhotpUri);
                break;
            case R.id.btnAnew:
                pickImage();
                break;
            case R.id.btnComfirm:
                requestUpPhoto();
                break;
            default:
                break;
        }
    }

    private void pickImage() {
        // The capture time is stamped before the camera opens; this text later becomes the
        // watermark and the uploaded time.
        tvPhotoTime.setText(TimeUtil.getTime());

        try {
            //打开相机
            File dir = new File(Environment.getExternalStorageDirectory(), "ewaycloud"); //检测目录在不在---不在就手动创建
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);

            // The name depends only on the request code, so onActivityResult can rebuild the same
            // path, and a retake overwrites the previous capture.
            File f = new File(dir, "ewaycloud" + "assement" + mrequestCode + ".png");
            //保存拍摄的照片的Uri
            Uri u = Uri.fromFile(f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
            // The result returns to onActivityResult under mrequestCode.
            startActivityForResult(intent, mrequestCode);

        } catch (ActivityNotFoundException e) {
            showToast("Could not find the sd card");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a cancelled capture are ignored, and the previously shown image
        // stays.
        if (requestCode == mrequestCode && resultCode == Activity.RESULT_OK) {

            // Must match the file built in pickImage, since the camera wrote the photo there
            // through EXTRA_OUTPUT.
            File f = new File(Environment.getExternalStorageDirectory() + "/ewaycloud/" + "ewaycloud" + "assement" + mrequestCode + ".png");
            // Marks the image as local so the save step adds the watermark and confirm uploads it.
            isHadSave = false;
            String path = f.getAbsolutePath();
            // Rotation is corrected on the file in place before it is loaded and re-saved.
            ImageUtil.amendRotatePhoto(path);
            setImage("file://" + path);
        }
    }

    /**
     * Three outcomes: no saved copy shows an error; a network image needs no upload and just
     * closes the screen; a local image is uploaded and its returned URL is written into the
     * selected list.
     */
    private void requestUpPhoto() {
        if (mPhotpUri == null) {
            showToast("保存图片失败,请拍照重试！");
        } else if (isHadSave) {
            getActivity().finish();
        } else {
            showLoading();
            EWayCommonHttpApi.requestUpPhoto(getActivity(),
                    UserManager.getInstance().getUserToken(),
                    UserManager.getInstance().getUserInfo().getLoginid(),
                    mPhotpUri, "0", new OnCommonCallBack<BaseBeans>() {

                        @Override
                        public void onSuccess(int statusCode, String msg,
                                              BaseBeans t) {
                            stopLoading();
                            if (t.isOptag()) {
                                String descstr = etPhotoDesc.getText().toString();
                                String photodate = tvPhotoTime.getText().toString();
                                // The server's URL comes back in opjson; concatenating with an
                                // empty string turns a null into the text "null".
                                String photourl = t.getOpjson() + "";
                                if (mTag == 0) //before
                                {
                                    NewAssessmentFragmentPhotoBean.BeforeBean brbean = new NewAssessmentFragmentPhotoBean.BeforeBean();
                                    brbean.setDescstr(descstr);
                                    brbean.setTime(photodate);
                                    brbean.setUrl(photourl);
                                    // Replaces the entry at the grid position if one exists,
                                    // otherwise inserts there. Example: with 2 entries, position 1
                                    // removes index 1 and adds at 1; position 2 appends as the
                                    // third entry.
                                    if (before.size() - 1 >= gridviewposition) {
                                        before.remove(gridviewposition);
                                    }
                                    before.add(gridviewposition, brbean);
                                } else if (1 == mTag) //after
                                {
                                    NewAssessmentFragmentPhotoBean.AfterBean afbean = new NewAssessmentFragmentPhotoBean.AfterBean();
                                    afbean.setDescstr(descstr);
                                    afbean.setTime(photodate);
                                    afbean.setUrl(photourl);
                                    if (after.size() - 1 >= gridviewposition) {
                                        after.remove(gridviewposition);
                                    }
                                    after.add(gridviewposition, afbean);
                                }
                                // Both lists are always sent; type tells listeners which one this
                                // upload changed.
                                OnAssementPhotoCallBack temp = new OnAssementPhotoCallBack();
                                temp.setType(mTag);
                                temp.setBefore(before);
                                temp.setAfter(after);
                                ManagedEventBus.getInstance().post(temp);
                            } else {
                                showToast(msg);
                            }
                        }

                        @Override
                        public void onFail(int statusCode, String msg) {
                            stopLoading();
                            showToast(msg);
                        }

                        // The callback's finish hook closes the host activity, ending this screen.
                        @Override
                        public void onFinsh() {
                            getActivity().finish();
                        }
                    });
        }
    }

    private void openPhoto(String xphotoUri) {
        final Dialog dialog = new Dialog(getActivity(),
                android.R.style.Theme_Black_NoTitleBar);
        ImageView imgView = new ImageView(getActivity());
        imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.eway_icon_addphoto)
                .showImageOnLoading(R.drawable.eway_icon_addphoto)
                .showImageOnFail(R.drawable.eway_icon_addphoto)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage("file://" + xphotoUri,
                imgView, displayImageOptions);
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

    /**
     * Writes the bitmap as a PNG named with the current time into the ewaycloud folder on external
     * storage, so every load produces a new file. It also shows that file in the thumbnail and
     * returns its absolute path. The result is null when storage is not mounted or writing throws.
     */
    public String saveImageToGallery(Bitmap bmp) {
        LogCatUtil.ewayLog(bmp.getWidth() + "===前(测试png质量压缩无效)===" + bmp.getHeight());
        String uri = null;
        // 首先保存图片
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File appDir = new File(Environment.getExternalStorageDirectory(),
                    "ewaycloud");
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            // 文件名为时间
            String fileName = PHOTO_BREVIARY_NAME + System.currentTimeMillis()
                    + ".png";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                // 通过io流的方式来压缩保存图片
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

                LogCatUtil.ewayLog(bmp.getWidth() + "===后(测试png质量压缩无效)===" + bmp.getHeight());

                fos.flush();
                } finally {
                fos.close();
                }

                //是否是拍照(拍照则加时间水印)
                if (!isHadSave) {
                    File f = new File(appDir, fileName);
                    Bitmap tempbm = BitmapFactory.decodeFile(f.getAbsolutePath());
                    tempbm = ImageUtil.addTimeFlag(tempbm, tvPhotoTime.getText().toString(), AllCommonSpUtil.gettSignAddrWaterInfo(getActivity()), AllCommonSpUtil.getOwershipWaterInfo(getActivity()));
                    FileOutputStream fos2 = new FileOutputStream(f);
                    try {
                    tempbm.compress(Bitmap.CompressFormat.PNG, 100, fos2);
                    fos2.flush();
                    } finally {
                    fos2.close();
                    }
                }
                //获取当前文件的路径
                uri = file.getAbsolutePath();
                // wrap prefixes the path with the file scheme so the loader can display the saved
                // copy in the thumbnail.
                String imageUrl = ImageDownloader.Scheme.FILE.wrap(uri);
                ImageLoader.getInstance().displayImage(imageUrl, mImgAddPhoto, mDisplayImageOptions);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns null when storage is unmounted or an I/O exception was caught, which leaves
        // mPhotpUri null and blocks confirm.
        return uri;
    }
}
