/*
 * Lets the user take, review and save one photo for a single check item, and shows an earlier
 * photo if one exists. initViews reads the arguments, or the bundle saved in onSaveInstanceState.
 * It then restores a photo from SharedPreferences, shows a server photo passed in the arguments,
 * or opens the camera. After the camera returns, compressPic re-encodes the shot, stamps a
 * watermark and fills the shared fields localuri, path and fileName. The confirm button reads
 * those fields, writes a one-element JSON list back under the same preferences key, posts
 * OnEventAddPhoto and closes the activity.
 */
package buiness.check.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.model.bean.CheckResultDetailPhotoBean;
import buiness.check.model.callback.OnEventAddPhoto;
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
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckAddPhotoFragment extends EWayBaseFragment implements View.OnClickListener {


    public Button mBtnComfirm;  //确定
    public Button mBtnAnew;  //重拍
    public ImageView mImgAddPhoto;  //照片
    private TextView tvPosition;  //位置
    private EditText etPhotoDesc;  //描述
    private TextView tvPhotoTime;  //时间
    /**
     * Options for the inline preview. RGB_565 uses 2 bytes per pixel instead of the 4 of
     * ARGB_8888.
     */
    private DisplayImageOptions mDisplayImageOptions;


    /**
     * Read from "photoTag" and sent back unchanged in the OnEventAddPhoto event.
     */
    private int mTag = 0;
    private String mCheckdetailid;  //代表唯一的checkdetailid。
    private String mContentId;
    private String mCheckId;
    /**
     * Server-relative photo path. It comes from the saved bean, from the "addphoto" argument, or
     * is "upload/sys/" plus fileName after compressPic.
     */
    String path;
    List<CheckResultDetailPhotoBean> mList = null;
    private String myphotodata = null;
    String fileName = "";
    /**
     * Absolute path of the local file. When it is non-empty it wins over path in openPhoto.
     */
    String localuri = null;//图片的本地地址
    String ArgumentsPhotoUri = "";//代表有可能传进来的path
    String photoUri = "";//照片地址
    private Bundle mBundle = null;
    private String photoid = null;
    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    private int CAMERA_CODE = 2222;
    private int mFlag;

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_check_addphoto;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the argument bundle so initViews can recover it when getArguments returns null.
        outState.putBundle("CheckAddPhotoFragment", mBundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mBundle = getArguments();
        // With neither arguments nor saved state, only a toast is shown and the views are left
        // unbound.
        if (mBundle == null) {
            if (savedInstanceState == null) {
                Toast.makeText(getActivity(), "数据丢失错误，请重试", Toast.LENGTH_SHORT).show();
                return;
            } else {
                mBundle = savedInstanceState.getBundle("CheckAddPhotoFragment");
            }
        }


        mCheckdetailid = mBundle.getString("getCheckdetailid");
        mContentId = mBundle.getString("orderdetail");
        mCheckId = mBundle.getString("jobid");

        // getInt yields 0 when "photoTag" is absent.
        mTag = mBundle.getInt("photoTag");

        ArgumentsPhotoUri = mBundle.getString("addphoto");
        String netDescstr = mBundle.getString("netDescstr");   //描述
        String netDodate = mBundle.getString("netDodate");    //日期
        photoid = mBundle.getString("photoid", null);
        fileName = mBundle.getString("photoname", "");

        mDisplayImageOptions = new DisplayImageOptions.Builder()
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.eway_icon_photo_1)
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.eway_icon_photo_1).bitmapConfig(Bitmap.Config.RGB_565).build();

        mBtnComfirm = (Button) view.findViewById(R.id.btnComfirm);

        mBtnAnew = (Button) view.findViewById(R.id.btnAnew);

        mImgAddPhoto = (ImageView) view.findViewById(R.id.imgRepairAddPhoto);

        tvPosition = (TextView) view.findViewById(R.id.tvPosition);

        etPhotoDesc = (EditText) view.findViewById(R.id.etPhotoDesc);

        tvPhotoTime = (TextView) view.findViewById(R.id.tvPhotoTime);

        SharedPreferences mSharedPreferences = getActivity().getApplicationContext().getSharedPreferences("mCheckFlag", getActivity().MODE_PRIVATE);
        mFlag = mSharedPreferences.getInt("mFlag", 0);
        // When mFlag equals 2010 both buttons are hidden, so nothing can be saved or retaken. The
        // image stays clickable for the full-screen view.
        if (mFlag != 0 && mFlag == 2010) {
            mBtnAnew.setVisibility(View.GONE);
            mBtnComfirm.setVisibility(View.GONE);
        }


        mImgAddPhoto.setOnClickListener(this);

        SharedPreferences sp_name = getActivity().getApplicationContext().getSharedPreferences("checkprojectnamep", getActivity().MODE_PRIVATE);
        String checkprojectnameposition = sp_name.getString("checkprojectnameposition", "");
        tvPosition.setText(checkprojectnameposition);

        mBtnComfirm.setOnClickListener(this);
        mBtnAnew.setOnClickListener(this);


        // The preferences file is named by mCheckId. The key joins mCheckId and mCheckdetailid:
        // ids "A1" and "7" give key "A17".
        final SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences(mCheckId, Context.MODE_PRIVATE);

        String savedJson = sp.getString(mCheckId + mCheckdetailid, "");

        //按照唯一的checkdetailid来判断照片列表是否为空。
        List<CheckResultDetailPhotoBean> localList = null;
        if (savedJson != null && !"".equals(savedJson)) {
            // Parses the stored value again rather than savedJson; both hold the same string.
            localList = JSON.parseArray(sp.getString(mCheckId + mCheckdetailid, ""), CheckResultDetailPhotoBean.class);

        }
        // Only the first element is used; the confirm branch always stores a list of exactly one
        // bean.
        if (localList != null && localList.size() > 0) {
            photoUri = localList.get(0).getLocalPath();  //本地的地址
        }

        // Priority: a locally saved photo first, then a server photo from the arguments, otherwise
        // the camera.
        if (!TextUtils.isEmpty(photoUri)) {
            ImageLoader.getInstance().displayImage("file://" + photoUri, mImgAddPhoto, mDisplayImageOptions);
            localuri = photoUri;
            path = localList.get(0).getPhotofile(); //网络地址

            etPhotoDesc.setText(localList.get(0).getDescstr()); //描述
            tvPhotoTime.setText(localList.get(0).getDodate()); //日期

        } else if (!TextUtils.isEmpty(ArgumentsPhotoUri)) {  //网上的数据
            showLoading();
            // Full URL is the file server prefix plus the relative path. localuri is cleared so
            // openPhoto also uses the server path.
            ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + ArgumentsPhotoUri, mImgAddPhoto, mDisplayImageOptions);
            Log.e("EWayHttp",  UserManager.getInstance().getUserInfo().getFileserver() + ArgumentsPhotoUri);
            path = ArgumentsPhotoUri;
            localuri = null;
            etPhotoDesc.setText(netDescstr); //描述
            tvPhotoTime.setText(netDodate); //日期
            stopLoading();
        } else {
            // Nothing to show, so the camera opens at once.
            doPickPhotoAction();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 查看照片
            case R.id.imgRepairAddPhoto:
                openPhoto();
                break;

            //重拍
            case R.id.btnAnew:
                // Retake: pickImage also resets the time and clears the description.
                pickImage();
                break;
            case R.id.btnComfirm:
                // mList is reused across clicks and cleared, so it never holds more than the
                // current bean.
                if (mList == null) {
                    mList = new ArrayList<>();

                }
                mList.clear();
                CheckResultDetailPhotoBean mCheckResultPhotoBean = new CheckResultDetailPhotoBean();
                mCheckResultPhotoBean.setPhotoid(photoid);
                mCheckResultPhotoBean.setPhotofile(path);
                mCheckResultPhotoBean.setPhotoname(fileName);
                mCheckResultPhotoBean.setLocalPath(localuri);
                mCheckResultPhotoBean.setDescstr(etPhotoDesc.getText().toString().trim());
                mCheckResultPhotoBean.setDodate(tvPhotoTime.getText().toString().trim());

                mList.add(mCheckResultPhotoBean);
                // Serialised before the emptiness check, but it is stored only after that check
                // passes.
                myphotodata = JSON.toJSONString(mList);

                if (mList != null && mList.get(0) != null) {
                    // Rejects a bean with neither a local file nor a server path, and the activity
                    // stays open.
                    if (TextUtils.isEmpty(mList.get(0).getLocalPath()) && TextUtils.isEmpty(mList.get(0).getPhotofile())) {
                        showToast("照片为空！如不需要拍照请点击返回！");
                        return;
                    }

                    SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences(mCheckId, Context.MODE_PRIVATE);
                    if (myphotodata != null) {

                        // commit writes synchronously, so the data is saved before the event is
                        // posted and the activity finishes.
                        sp.edit().putString(mCheckId + mCheckdetailid, myphotodata).commit();  //拍照成功，存入本地。

                        OnEventAddPhoto checkpn = new OnEventAddPhoto();
                        checkpn.setCheckid(mCheckId);
                        checkpn.setContentid(mContentId);
                        checkpn.setmCheckdetailid(mCheckdetailid);

                        checkpn.setTag(mTag);

                        // Receivers identify the item by check id, content id, mCheckdetailid and
                        // tag.
                        ManagedEventBus.getInstance().post(checkpn);

                    }


                }
                getActivity().finish();

                break;
            default:
                break;
        }

    }


    /**
     * 查看大图
     */
    private void openPhoto() {
        // Black full-screen dialog without a title bar. Tapping the image dismisses it.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
        ImageView imgView = new ImageView(getActivity());
        imgView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.eway_icon_addphoto)
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.eway_icon_addphoto)
                // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.drawable.eway_icon_addphoto).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        /*
        //如果本地地址不为空
         */
        if (localuri != null && !"".equals(localuri)) {
            ImageLoader.getInstance().displayImage("file://" + localuri, imgView, options);
        } else if (!"".equals(path) && path != null) {
            ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + path, imgView, options);
        } else {
            ImageLoader.getInstance().displayImage(null, imgView, options);
        }

        dialog.setContentView(imgView);
        dialog.show();
        // 全屏浏览照片，单击关闭
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 启动相机拍摄
     */
    private void doPickPhotoAction() {
        String state = Environment.getExternalStorageState();
        // The camera is opened only when external storage is mounted.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            pickImage();
        } else {
            showToast("没有可用的存储卡");
        }
    }

    private void pickImage() {
        // The time is set before the camera starts. compressPic later draws this same text as the
        // watermark.
        Date curDate = new Date(System.currentTimeMillis());
        tvPhotoTime.setText(getTime(curDate));
        etPhotoDesc.setText("");
        Intent intent;
        File dir;
        File file;
        Uri uri;

        try {
            // Camera output goes to <external storage>/ewaycloud/<mCheckId>/<mCheckdetailid>.jpg.
            // onActivityResult rebuilds exactly this path.
            dir = new File(Environment.getExternalStorageDirectory(), "ewaycloud/" + mCheckId);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
            file = new File(dir, mCheckdetailid + ".jpg");
            uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            getActivity().startActivityForResult(intent, CAMERA_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Could not find the sd card",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CODE) {
            final Activity activity = getActivity();
            // On cancel, localuri and path keep their old values, but the time and description
            // were already reset by pickImage.
            if (resultCode == activity.RESULT_OK) {
                String path = Environment.getExternalStorageDirectory() + "/ewaycloud/" + mCheckId + "/" + mCheckdetailid + ".jpg";
                // Orientation is corrected in the file before compressPic decodes it.
                ImageUtil.amendRotatePhoto(path);
                compressPic(new File(path));
            }
        }
    }


    @Override
    public String getHeaderTitle() {
        // Title matches the view-only mode that hides the buttons in initViews.
        if (mFlag != 0 && mFlag == 2010) {
            return "查看照片";
        } else {
            return "添加照片";
        }

    }

    /**
     * 压缩图片
     */
    public String compressPic(File filepath) {
        String path;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = null;
            File appDir = new File(Environment.getExternalStorageDirectory(), "ewaycloud/" + mCheckId);
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            try {
                // 压缩大小
                fileName = "CheckContent" + mCheckdetailid + System.currentTimeMillis() + ".jpg";
                file = new File(appDir, fileName);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // No downscaling: size shrinks only through RGB_565 decoding and JPEG quality 40.
                options.inSampleSize = 1;
                Bitmap bmp = BitmapFactory
                        .decodeFile(filepath.getAbsolutePath(), options);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                if (filepath != null) {
                    // The raw camera file is deleted once the compressed copy is written, so the
                    // next shot can reuse its fixed name.
                    filepath.delete();
                }

                /** 加入时间戳附言 */
                File tempFile = new File(appDir, fileName);
                Bitmap tempbm = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                tempbm = ImageUtil.addTimeFlag(tempbm, tvPhotoTime.getText().toString(),
                        AllCommonSpUtil.gettSignAddrWaterInfo(getActivity()),
                        AllCommonSpUtil.getChekcWaterInfo(getActivity()));
                FileOutputStream tempFos = new FileOutputStream(tempFile);
                try {
                    tempbm.compress(Bitmap.CompressFormat.JPEG, 100, tempFos);
                    tempFos.flush();
                } finally {
                    tempFos.close();
                }

                // These field updates are what the confirm branch and openPhoto read.
                localuri = file.getAbsolutePath();    //用来展示的uri
                // Relative path; the file server prefix is added only when it is displayed.
                this.path = "upload/sys/" + fileName;    //需要发送给服务器的数据地址。

                String imageUrl = ImageDownloader.Scheme.FILE.wrap(localuri);
                ImageLoader.getInstance().displayImage(imageUrl, mImgAddPhoto, mDisplayImageOptions);
                // The local variable shadows the field; the method returns the same string it just
                // stored.
                path = this.path;

            } catch (Exception e) {
                e.printStackTrace();
                LogCatUtil.ewayLog(e.toString());
                // On failure it returns "". By then fileName may already hold the new name while
                // localuri and the path field keep their earlier values.
                path = "";
            }

        } else {
            path = "";
        }
        return path;

    }

    /**
     * 格式化时间
     */
    public String getTime(Date date) {
        // A new formatter on each call; output is 19 characters in 24-hour time, and it is also
        // used as watermark text.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

}
