/*
 * Runs the last step of registration, where the user attaches up to four photos in slots 0 to 3
 * and then submits everything. Each slot index is also the request code, the file name suffix
 * ewayregister<n>.png and the filetype value of the stored photo record. Tapping a slot's text
 * opens showPickDialog, which starts the gallery or the camera. onActivityResult passes the image
 * to compressPic, which writes the slot file, and then to requestUpPhoto, which uploads it and
 * merges a RegisterPhotoBean into the "picturemsg" JSON list in SharedPreferences. The delete
 * buttons remove a slot's file and its record. The upload button checks that slots 0 and 1 have
 * files, builds a RegistUpBean from the same SharedPreferences and posts it; success clears the
 * stored data and finishes the activity.
 */
package buiness.system.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.system.model.bean.RegistUpBean;
import buiness.system.model.bean.RegisterPhotoBean;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.dialog.PickDialog;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.asynchttp.log.Log;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import common.util.ImageUtil;

import core.bean.BaseBeans;
import core.net.EWayCommonHttpApi;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 注册认证
 */

public class RegiserApproveFragment extends EWayBaseFragment implements View.OnClickListener {

    /**
     * Preview images for slots 0 to 3 in order: imgFront, imgNoFront, imgCertificateOne,
     * imgCertificateTwo. The switch statements throughout the class map each slot index to one of
     * these views.
     */
    private ImageView imgFront;
    private ImageView imgNoFront;
    private ImageView imgCertificateOne;
    private ImageView imgCertificateTwo;
    /**
     * Tap targets for the slots; each one opens the picker dialog for the slot at the same
     * position as the preview above.
     */
    private TextView tvFront;
    private TextView tvNoFront;
    private TextView tvCertificateOne;
    private TextView tvCertificateTwo;
    private Button btnUpload;
    /**
     * The "EwayRegisterInfo" preferences hold the fields entered in earlier registration steps
     * plus the "picturemsg" photo list; a successful submit clears all of them at once.
     */
    private SharedPreferences mEwayRegisterInfo;
    private RelativeLayout reLative1;
    private RelativeLayout reLative2;
    private RelativeLayout reLative3;
    private RelativeLayout reLative4;


    /**
     * Folder under external storage holding every slot file; initViews creates it, and the camera
     * writes its output into it.
     */
    private File dir = new File(Environment
            .getExternalStorageDirectory(), "ewaycloud/");
    /**
     * Delete buttons for slots 0 to 3; they are shown when a slot gets a cached file or a
     * successful upload, and hidden again when the slot is cleared.
     */
    private ImageView deleteImageView1;
    private ImageView deleteImageView2;
    private ImageView deleteImageView3;
    private ImageView deleteImageView4;
    /**
     * The last value read from "picturemsg", a JSON array of RegisterPhotoBean records; each
     * method re-reads it from preferences before using it.
     */
    private String picturecacheinfo;

    /**
     * These registration fields are filled from preferences only when the upload button is
     * pressed, just before the request body is built.
     */
    private String borndate;
    private String sex;
    private String identid;
    private String username;
    private String registtype;
    private String email;
    private String companyname;
    private String companyid;
    private String skilltype;
    private String tel;
    private String verifycode;
    /**
     * Working list for requestUpPhoto: it is replaced by the parsed cache when one exists,
     * otherwise the new record is appended to it before the list is written back.
     */
    private List<RegisterPhotoBean> photobeanlist = new ArrayList<RegisterPhotoBean>();
    private String password;


    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_regiser_approve;
    }

    @Override
    protected void initViews(View rootView) {
        // The folder must exist before the camera is asked to write ewayregister<n>.png into it.
        super.initViews(rootView);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        imgFront = (ImageView) rootView.findViewById(R.id.imgFront);
        imgNoFront = (ImageView) rootView.findViewById(R.id.imgNoFront);
        imgCertificateOne = (ImageView) rootView.findViewById(R.id.imgCertificateOne);
        imgCertificateTwo = (ImageView) rootView.findViewById(R.id.imgCertificateTwo);

        tvFront = (TextView) rootView.findViewById(R.id.tvFront);
        tvNoFront = (TextView) rootView.findViewById(R.id.tvNoFront);
        tvCertificateOne = (TextView) rootView.findViewById(R.id.tvCertificateOne);
        tvCertificateTwo = (TextView) rootView.findViewById(R.id.tvCertificateTwo);

        btnUpload = (Button) rootView.findViewById(R.id.btnUpload);
        reLative1 = (RelativeLayout) rootView.findViewById(R.id.reLative1);
        reLative2 = (RelativeLayout) rootView.findViewById(R.id.reLative2);
        reLative3 = (RelativeLayout) rootView.findViewById(R.id.reLative3);
        reLative4 = (RelativeLayout) rootView.findViewById(R.id.reLative4);
        deleteImageView1 = (ImageView) rootView.findViewById(R.id.delete_image_view1);
        deleteImageView2 = (ImageView) rootView.findViewById(R.id.delete_image_view2);
        deleteImageView3 = (ImageView) rootView.findViewById(R.id.delete_image_view3);
        deleteImageView4 = (ImageView) rootView.findViewById(R.id.delete_image_view4);

        btnUpload.setOnClickListener(this);
        tvFront.setOnClickListener(this);
        tvNoFront.setOnClickListener(this);
        tvCertificateOne.setOnClickListener(this);
        tvCertificateTwo.setOnClickListener(this);
        deleteImageView1.setOnClickListener(this);
        deleteImageView2.setOnClickListener(this);
        deleteImageView3.setOnClickListener(this);
        deleteImageView4.setOnClickListener(this);

        mEwayRegisterInfo = getApplicationContext().getSharedPreferences("EwayRegisterInfo", Context.MODE_PRIVATE);
        // Any stored value, even an empty array, triggers the preview restore below; a null value
        // means no photo record was ever saved.
        picturecacheinfo = mEwayRegisterInfo.getString("picturemsg", null);
        if (picturecacheinfo != null) {
            //显示缓存图片
            for (int i = 0; i < 4; i++) {
                // Restores previews from the local slot files, not from the uploaded URLs, so a
                // slot is shown whenever its file exists, whether or not its record is in the
                // list.
                String path = Environment.getExternalStorageDirectory() + "/ewaycloud/ewayregister" + i + ".png";
                File file = new File(path);
                if (file.exists()) {
                    // ImageLoader loads local images through a file-scheme URI, so the raw path is
                    // wrapped first.
                    String imageUrl = ImageDownloader.Scheme.FILE.wrap(path);
                    if (i == 0) {
                        ImageLoader.getInstance().displayImage(imageUrl, imgFront);
                        deleteImageView1.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        ImageLoader.getInstance().displayImage(imageUrl, imgNoFront);
                        deleteImageView2.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        ImageLoader.getInstance().displayImage(imageUrl, imgCertificateOne);
                        deleteImageView3.setVisibility(View.VISIBLE);
                    } else if (i == 3) {
                        ImageLoader.getInstance().displayImage(imageUrl, imgCertificateTwo);
                        deleteImageView4.setVisibility(View.VISIBLE);
                    }

                }
            }
        }

    }

    @Override

    public String getHeaderTitle() {
        // Header text for this screen, the third of three registration steps.
        return "注册(3/3)";
    }


    /**
     * 删除拍照文件、选取图片及提交注册资料
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        // The four delete cases are identical apart from the slot index 0 to 3 and the view they
        // reset; the tv cases open the picker for their slot.
        switch (view.getId()) {
            case R.id.delete_image_view1:
                // Deleting slot 0 first removes the local file, so the submit check treats this ID
                // card photo as missing again.
                String path = Environment.getExternalStorageDirectory() + "/ewaycloud/ewayregister" + 0 + ".png";
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                picturecacheinfo = mEwayRegisterInfo.getString("picturemsg", null);
                if (picturecacheinfo != null) {
                    // The cached list is parsed again here; if it is stored as an empty array,
                    // nothing is removed or rewritten.
                    List<RegisterPhotoBean> templist = JSON.parseArray(picturecacheinfo, RegisterPhotoBean.class);
                    if (templist.size() > 0) {
                        // posi ends at the last record with filetype "0", so only that one record
                        // is removed. For example, [{filetype "0"}, {filetype "2"}] gives posi 0,
                        // and [{filetype "2"}] is saved back.
                        int posi = -1;
                        for (int i = 0; i < templist.size(); i++) {
                            if ("0".equals(templist.get(i).getFiletype())) {
                                posi = i;
                            }
                        }
                        if (posi >= 0) {
                            templist.remove(posi);
                            //缓存图片信息
                            mEwayRegisterInfo.edit().putString("picturemsg", JSON.toJSONString(templist)).commit();
                        }
                    }
                }

                // The placeholder image comes from the app's assets and replaces the deleted
                // preview in the slot.
                String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_img_reginster_id.png");
                ImageLoader.getInstance().displayImage(imageUrl, imgFront);
                deleteImageView1.setVisibility(View.GONE);
                break;
            case R.id.tvFront:
                // Slot 0 is the first ID card photo; the slot index travels through the dialog as
                // the request code.
                showPickDialog(0);
                break;
            case R.id.delete_image_view2:

                // Same steps as slot 0, applied to slot 1 and its file, record and preview.
                String path2 = Environment.getExternalStorageDirectory() + "/ewaycloud/ewayregister" + 1 + ".png";
                File file2 = new File(path2);
                if (file2.exists()) {
                    file2.delete();
                }
                picturecacheinfo = mEwayRegisterInfo.getString("picturemsg", null);
                if (picturecacheinfo != null) {
                    List<RegisterPhotoBean> templist = JSON.parseArray(picturecacheinfo, RegisterPhotoBean.class);
                    if (templist.size() > 0) {
                        int posi = -1;
                        for (int i = 0; i < templist.size(); i++) {
                            if ("1".equals(templist.get(i).getFiletype())) {
                                posi = i;
                            }
                        }
                        if (posi >= 0) {
                            templist.remove(posi);
                            //缓存图片信息
                            mEwayRegisterInfo.edit().putString("picturemsg", JSON.toJSONString(templist)).commit();
                        }
                    }
                }

                String imageUrl2 = ImageDownloader.Scheme.ASSETS.wrap("eway_img_reginster_id.png");
                ImageLoader.getInstance().displayImage(imageUrl2, imgNoFront);
                deleteImageView2.setVisibility(View.GONE);
                break;
            case R.id.tvNoFront:
                showPickDialog(1);
                break;
            case R.id.delete_image_view3:
                // Same steps as slot 0, applied to slot 2, the first certificate.
                String path3 = Environment.getExternalStorageDirectory() + "/ewaycloud/ewayregister" + 2 + ".png";
                File file3 = new File(path3);
                if (file3.exists()) {
                    file3.delete();
                }
                picturecacheinfo = mEwayRegisterInfo.getString("picturemsg", null);
                if (picturecacheinfo != null) {
                    List<RegisterPhotoBean> templist = JSON.parseArray(picturecacheinfo, RegisterPhotoBean.class);
                    if (templist.size() > 0) {
                        int posi = -1;
                        for (int i = 0; i < templist.size(); i++) {
                            if ("2".equals(templist.get(i).getFiletype())) {
                                posi = i;
                            }
                        }
                        if (posi >= 0) {
                            templist.remove(posi);
                            //缓存图片信息
                            mEwayRegisterInfo.edit().putString("picturemsg", JSON.toJSONString(templist)).commit();
                        }
                    }
                }

                String imageUrl3 = ImageDownloader.Scheme.ASSETS.wrap("eway_img_reginster_id.png");
                ImageLoader.getInstance().displayImage(imageUrl3, imgCertificateOne);
                deleteImageView3.setVisibility(View.GONE);
                break;
            case R.id.tvCertificateOne:
                showPickDialog(2);
                break;
            case R.id.delete_image_view4:
                // Same steps as slot 0, applied to slot 3, the second certificate.
                String path4 = Environment.getExternalStorageDirectory() + "/ewaycloud/ewayregister" + 3 + ".png";
                File file4 = new File(path4);
                if (file4.exists()) {
                    file4.delete();
                }
                picturecacheinfo = mEwayRegisterInfo.getString("picturemsg", null);
                if (picturecacheinfo != null) {
                    List<RegisterPhotoBean> templist = JSON.parseArray(picturecacheinfo, RegisterPhotoBean.class);
                    if (templist.size() > 0) {
                        int posi = -1;
                        for (int i = 0; i < templist.size(); i++) {
                            if ("3".equals(templist.get(i).getFiletype())) {
                                posi = i;
                            }
                        }
                        if (posi >= 0) {
                            templist.remove(posi);
                            //缓存图片信息
                            mEwayRegisterInfo.edit().putString("picturemsg", JSON.toJSONString(templist)).commit();
                        }
                    }
                }

                String imageUrl4 = ImageDownloader.Scheme.ASSETS.wrap("eway_img_reginster_id.png");
                ImageLoader.getInstance().displayImage(imageUrl4, imgCertificateTwo);
                deleteImageView4.setVisibility(View.GONE);
                break;
            case R.id.tvCertificateTwo:
                showPickDialog(3);

                break;
            case R.id.btnUpload:

                // Only slots 0 and 1, the two ID card sides, are required. The check looks at
                // local files rather than at uploaded records, and it returns at the first missing
                // file.
                for (int i = 0; i < 2; i++) {
                    String path1 = Environment.getExternalStorageDirectory() + "/ewaycloud/ewayregister" + i + ".png";
                    File file1 = new File(path1);
                    if (!file1.exists()) {
                        showToast("未完成身份证拍照，请先完成拍照！");
                        return;
                    }
                }
                // Values saved in earlier steps are read back here; any key that is absent becomes
                // an empty string.
                registtype = mEwayRegisterInfo.getString("registtype", "");
                companyid = mEwayRegisterInfo.getString("companyid", "");
                companyname = mEwayRegisterInfo.getString("companyname", "");
                username = mEwayRegisterInfo.getString("username", "");
                identid = mEwayRegisterInfo.getString("identid", "");
                String sex1 = mEwayRegisterInfo.getString("sex", "");

                // The sex code sent to the server is "1702" only when the stored text equals 男;
                // any other value, including an empty one, sends "1701".
                if ("男".equals(sex1)) {
                    sex = "1702";
                } else {
                    sex = "1701";
                }

                borndate = mEwayRegisterInfo.getString("borndate", "");
                skilltype = mEwayRegisterInfo.getString("skilltype", "");
                email = mEwayRegisterInfo.getString("email", "");
                tel = mEwayRegisterInfo.getString("tel", "");
                password = mEwayRegisterInfo.getString("password", "");
                verifycode = mEwayRegisterInfo.getString("verifycode", "");
                // The photo list sent in the request holds the server URLs recorded by
                // requestUpPhoto, not local paths.
                picturecacheinfo = mEwayRegisterInfo.getString("picturemsg", "");
                List<RegisterPhotoBean> tempphotobeanlist = JSON.parseArray(picturecacheinfo, RegisterPhotoBean.class);
                // The first two arguments are the same two literal values that requestUpPhoto
                // passes to its upload call.
                RegistUpBean mupbean = new RegistUpBean("eway_cloud", "eway_cloud", registtype, companyid, companyname, username, identid, sex,
                        borndate, skilltype, email, tel, password, verifycode, tempphotobeanlist);
                // The request body is serialised with JsonUtils, while the photo cache in
                // preferences uses fastjson.
                String dataJson = JsonUtils.shareJsonUtils().parseObj2Json(mupbean);
                //注册资料提交
                requstupRegistJson(dataJson);
                break;
        }
    }


    /**
     * 注册数据上传
     *
     * @param dataJson
     */
    private void requstupRegistJson(String dataJson) {
        // The loading indicator is hidden in onFinsh, which runs after either onSuccess or onFail.
        showLoading();
        EWayCommonHttpApi.requestUpRegistInfo(getActivity(), dataJson, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {

                // The server's message is shown whether or not the operation flag is set.
                showToast(t.getOpmsg());
                // Only a true optag clears all stored registration data, deletes all four slot
                // files and closes the activity. Otherwise everything is kept, so the user can
                // submit again.
                if (t.isOptag()) {
                    mEwayRegisterInfo.edit().clear().commit();
                    for (int i = 0; i < 4; i++) {
                        String path = Environment.getExternalStorageDirectory() + "/ewaycloud/ewayregister" + i + ".png";
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    //----------注册成功--------------------
                    getActivity().finish();
                }
            }

            @Override
            public void onFinsh() {
                stopLoading();
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // Transport failures only show the message; stored data and files stay in place
                // for a retry.
                showToast(msg);
            }
        });

    }


    /**
     * 图片上传
     *
     * @param localPath
     * @param imgurl
     * @param img
     * @param position
     */
    private void requestUpPhoto(final String localPath, final String imgurl, final ImageView img, final int position) {
        // Each slot upload shows its own loading indicator, which is hidden in onFinsh.
        showLoading();
        // Uploads the compressed slot file. On success the response's opjson is cast to a String
        // and treated as the file URL on the server.
        EWayCommonHttpApi.requestUpPhoto(getActivity(), "eway_cloud", "eway_cloud", localPath, "0", new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                if (t.isOptag()) {
                    String fileurl = (String) t.getOpjson();
                    // A non-empty URL counts as success: the local preview is shown and a record
                    // keyed by the slot is built.
                    if (fileurl != null && !fileurl.equals("")) {
                        ImageLoader.getInstance().displayImage(imgurl, img);
                        RegisterPhotoBean temp = new RegisterPhotoBean();
                        // The filetype is the slot index as a string, the key used by the delete
                        // cases and by the merge below.
                        temp.setFiletype("" + position);
                        temp.setPictureurl(fileurl);
                        temp.setRgistid("");
                        if (position == 0) {
                            temp.setPicturename("身份证正面");
                            deleteImageView1.setVisibility(View.VISIBLE);
                        } else if (position == 1) {
                            temp.setPicturename("身份证反面");
                            deleteImageView2.setVisibility(View.VISIBLE);
                        } else if (position == 2) {
                            temp.setPicturename("证书1");
                            deleteImageView3.setVisibility(View.VISIBLE);
                        } else if (position == 3) {
                            temp.setPicturename("证书2");
                            deleteImageView4.setVisibility(View.VISIBLE);
                        }

                        // Merge rule: every cached record with the same filetype is replaced, and
                        // the new record is appended only if none matched. For example, cached
                        // [{filetype "1"}] plus an upload to slot 3 gives two records, while a
                        // repeat upload to slot 1 keeps one.
                        picturecacheinfo = mEwayRegisterInfo.getString("picturemsg", null);
                        if (picturecacheinfo != null) {
                            photobeanlist = JSON.parseArray(picturecacheinfo, RegisterPhotoBean.class);
                            if (photobeanlist.size() > 0) {
                                boolean flag = false;
                                for (int i = 0; i < photobeanlist.size(); i++) {
                                    String tempfiletype = "" + position;
                                    if (tempfiletype.equals(photobeanlist.get(i).getFiletype())) {
                                        photobeanlist.set(i, temp);
                                        flag = true;
                                    }
                                }
                                if (!flag) {
                                    photobeanlist.add(temp);
                                }
                            } else {
                                photobeanlist.add(temp);
                            }

                        } else {
                            photobeanlist.add(temp);
                        }
                        // The whole merged list is written back, so the cache and photobeanlist
                        // match after each successful upload.
                        mEwayRegisterInfo.edit().putString("picturemsg", JSON.toJSONString(photobeanlist)).commit();

                    } else {
                        // An empty or null URL is treated as a failure: the local file is deleted
                        // so the slot counts as empty, and the placeholder is restored.
                        showToast("图片地址返回错误！请重试！");
                        File file = new File(localPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_img_reginster_id.png");
                        ImageLoader.getInstance().displayImage(imageUrl, img);
                    }
                } else {
                    // When optag is false, the local file is deleted, so the submit check treats
                    // this slot as not filled.
                    showToast(t.getOpmsg());
                    File file = new File(localPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // On a transport failure, the file is removed and the preview is reset, just as
                // for an empty URL.
                showToast(msg);

                File file = new File(localPath);
                if (file.exists()) {
                    file.delete();
                }
                String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_img_reginster_id.png");
                ImageLoader.getInstance().displayImage(imageUrl, img);
            }

            @Override
            public void onFinsh() {
                stopLoading();
            }
        });
    }


    /**
     * 点击上传
     */
    private void showPickDialog(final int flag) {

        // The dialog option index chooses the source: 0 opens the gallery and 1 opens the camera.
        final String[] list = {"本地相册", "拍照"};
        final PickDialog pickDialog = new PickDialog(getActivity(), R.style.HintDialog, R.style.HintDialog, list);
        pickDialog.show();
        pickDialog.setDialogTitle("选择图片");

        pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                if (position == 0) {
                    pickLocalImage(flag);
                } else if (position == 1) {
                    pickImage(flag);
                }
                // The dialog is dismissed after either choice, once the intent has been started.
                pickDialog.dismiss();
            }
        });
    }

    /**
     * 本地选取图片
     */
    public void pickLocalImage(int flag) {
        // Any image MIME type is accepted, and the slot index is sent as the request code. The
        // gallery result comes back with a content Uri in its data.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(intent, flag);
    }

    /**
     * 选择图片，拍照
     */
    private void pickImage(int flag) {
        try {
            // With EXTRA_OUTPUT, the camera writes the photo straight to the slot file. A result
            // without a data Uri is then handled by the RESULT_OK branch of onActivityResult,
            // which reads that file.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE,
                    null);
            File f = new File(dir, "ewayregister" + flag + ".png");
            Uri uri = Uri.fromFile(f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, flag);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(),
                    "Could not find the sd card",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 回调函数
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call lets the base fragment see every result first; only request codes 0 to 3
        // go on to an upload.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "=|||=" + requestCode);
        // The data Uri is checked before resultCode, so any result that carries a Uri follows the
        // gallery path.
        if (data != null && data.getData() != null) {
            Log.e("onActivityResult", "=相册=" + requestCode);
            Uri uri = data.getData();
            // The Uri is resolved to a file path. If no path can be found, an empty path is used,
            // compressPic fails on it and returns "", and the failure toast is shown.
            String currentFilePath = ImageUtil.getImageAbsolutePath(getActivity(), uri);
            File file = new File(currentFilePath == null ? "" : currentFilePath);
            // The picked image is compressed into the slot's own file, so the gallery original is
            // never uploaded or changed.
            String uppath = compressPic(file, requestCode);
            // An empty string is the failure signal from compressPic.
            if (uppath.equals("")) {
                showToast("图片处理失败！请重试！");
                return;
            }
            String imageUrl = ImageDownloader.Scheme.FILE.wrap(uppath);
            // The request code selects the preview view and the record position; codes outside 0
            // to 3 do nothing.
            switch (requestCode) {
                case 0:
                    requestUpPhoto(uppath, imageUrl, imgFront, 0);
                    break;
                case 1:
                    requestUpPhoto(uppath, imageUrl, imgNoFront, 1);
                    break;
                case 2:
                    requestUpPhoto(uppath, imageUrl, imgCertificateOne, 2);
                    break;
                case 3:
                    requestUpPhoto(uppath, imageUrl, imgCertificateTwo, 3);
                    break;
                default:
                    break;
            }

        } else if (resultCode == Activity.RESULT_OK) {
            Log.e("onActivityResult", "=拍照=" + requestCode);
            String path = Environment.getExternalStorageDirectory() + "/ewaycloud/ewayregister" + requestCode + ".png";
            File file = new File(path);
            String uppath = compressPic(file, requestCode);
            if (uppath.equals("")) {
                showToast("图片处理失败！请重试！");
                return;
            }
            String imageUrl = ImageDownloader.Scheme.FILE.wrap(uppath);
            switch (requestCode) {
                case 0:
                    requestUpPhoto(uppath, imageUrl, imgFront, 0);
                    break;
                case 1:
                    requestUpPhoto(uppath, imageUrl, imgNoFront, 1);
                    break;
                case 2:
                    requestUpPhoto(uppath, imageUrl, imgCertificateOne, 2);
                    break;
                case 3:
                    requestUpPhoto(uppath, imageUrl, imgCertificateTwo, 3);
                    break;
                default:
                    break;
            }
        }
    }


    //================图片压缩=====================
    public String compressPic(File filepath, int flag) {
        // Decodes the source image at reduced size and writes it to the slot path at JPEG quality
        // 70. It returns that path, or "" if any step throws.
        String resultPath;
        FileInputStream is = null;
        FileOutputStream fos = null;
        try {
            // The output is always the slot path, whatever the source file was.
            resultPath = Environment.getExternalStorageDirectory() + "/ewaycloud/ewayregister" + flag + ".png";
            File file = new File(resultPath);
            is = new FileInputStream(filepath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // Android rounds a sample size that is not a power of two down to the nearest power of
            // two, so 3 acts as 2. For example, a 4000x3000 photo decodes at 2000x1500, a quarter
            // of the pixels.
            options.inSampleSize = 3;
            // decodeStream returns null for data it cannot decode; the following compress call
            // then throws, which the catch below turns into "".
            Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
            // The output stream is opened only after the image has been fully decoded. This
            // ordering matters for the camera path, where input and output are the same file and
            // opening the output truncates it.
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            //刷新
            fos.flush();
            // The finally block closes both streams on every path; closing fos again there has no
            // effect.
            fos.close();
        } catch (Exception e) {
            // Any exception, from a missing file to a failed decode or write, makes the method
            // return "".
            e.printStackTrace();
            resultPath = "";
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
        }
        return resultPath;
    }

    /**
     * Closes a stream that may be null and logs any IOException instead of throwing it, so cleanup
     * in the finally block cannot replace the method's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
