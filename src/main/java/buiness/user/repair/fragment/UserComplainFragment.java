/*
 * Runs a complaint form for one order: it prefills the contact name and phone from the logged-in
 * user, loads complaint types from the server, lets the user pick a type from a bottom grid dialog
 * and attach up to three photos, then posts the form. Each photo slot passes its index 0–2 as the
 * request code, so onActivityResult knows which slot a gallery or camera result belongs to. A
 * returned image is shrunk into a new JPEG file and uploaded. On success the server URL goes into
 * pathlist and the local file URI into pathlocallist, both under the same slot key. setPictureView
 * redraws the three slots from the size of pathlocallist, and the delete handlers shift later
 * entries down so the keys stay "0".."n-1". submintData checks the fields, joins the server URLs
 * with commas in key order and sends them with the chosen type code.
 */
package buiness.user.repair.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.dialog.PickDialog;
import buiness.user.repair.model.bean.ComplainDataBean;
import buiness.user.repair.model.bean.ComplainTypeInfoBean;
import buiness.user.repair.net.UserRepairHttpApi;

import com.ec.asynchttp.json.JsonUtils;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import common.util.ImageUtil;
import common.util.RegexUtil;

import core.bean.BaseBeans;
import core.bean.UploadingBean;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 投诉-建议
 */
public class UserComplainFragment extends EWayBaseFragment implements View.OnClickListener {


    /**
     * 取消/提交
     */
    private Button btnCancel, btnSumbit;

    /**
     * 订单Id和单号
     */
    private String orderid = "", ordercode = "", ordertype = "";

    /**
     * 单号
     */
    private TextView tvOrder;
    /**
     * 联系人
     */
    private EditText tvPeple;
    /**
     * 联系电话
     */
    private EditText tvPhoneNumber;
    /**
     * 投诉类型
     */
    private TextView tvType;
    /**
     * 投诉内容
     */
    private EditText edDesc;

    /**
     * One container per photo slot; setPictureView shows the filled slots plus the next empty one
     * and hides the rest.
     */
    private RelativeLayout reLative1, reLative2, reLative3;
    /**
     * 显示图片
     */
    private ImageView imgDisplay1, imgDisplay2, imgDisplay3;
    /**
     * 删除
     */
    private ImageView delete_image_view1, delete_image_view2, delete_image_view3;
    /**
     * Keys are the slot index as a string, values the URL returned by the upload; TreeMap iterates
     * in key order, and with single-digit keys string order equals slot order, so the joined photo
     * list follows the slots.
     */
    private Map<String, String> pathlist = new TreeMap<String, String>();// 网络Url变量索引
    private Map<String, String> pathlocallist = new TreeMap<String, String>();// 本地Url变量索引
    /**
     * Camera captures are written here; compressPic builds its output path from the same
     * external-storage folder, so the directory must exist before either runs.
     */
    private File dir = new File(Environment.getExternalStorageDirectory(), "ewaycloud/");

    /**
     * 投诉类型
     */
    private String[] content = new String[0];
    /**
     * Index of the chosen type in content and typecodelist; -1 means nothing chosen, which blocks
     * submission.
     */
    private int typeposition = -1;
    /**
     * 存放投诉类型名称,存放投诉类型编码
     */
    private List<String> typenamelist = new ArrayList<String>();
    /**
     * Parallel to typenamelist: the same index gives a type's display name and its code sent to
     * the server.
     */
    private List<String> typecodelist = new ArrayList<String>();

    /**
     * Layout inflated by the base fragment, which then hands the root view to initViews.
     */
    @Override
    protected int getContainerView() {
        return R.layout.user_complain_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        // All views must be bound here before any listener or setPictureView touches them.
        btnCancel = (Button) paramView.findViewById(R.id.btnCancel);
        btnSumbit = (Button) paramView.findViewById(R.id.btnSumbit);

        tvOrder = (TextView) paramView.findViewById(R.id.tvOrder);
        tvPeple = (EditText) paramView.findViewById(R.id.tvPeple);
        tvPhoneNumber = (EditText) paramView.findViewById(R.id.tvPhoneNumber);
        tvType = (TextView) paramView.findViewById(R.id.tvType);
        edDesc = (EditText) paramView.findViewById(R.id.edDesc);

        reLative1 = (RelativeLayout) paramView.findViewById(R.id.reLative1);
        delete_image_view1 = (ImageView) paramView.findViewById(R.id.delete_image_view1);
        imgDisplay1 = (ImageView) paramView.findViewById(R.id.imgDisplay1);

        reLative2 = (RelativeLayout) paramView.findViewById(R.id.reLative2);
        delete_image_view2 = (ImageView) paramView.findViewById(R.id.delete_image_view2);
        imgDisplay2 = (ImageView) paramView.findViewById(R.id.imgDisplay2);

        reLative3 = (RelativeLayout) paramView.findViewById(R.id.reLative3);
        delete_image_view3 = (ImageView) paramView.findViewById(R.id.delete_image_view3);
        imgDisplay3 = (ImageView) paramView.findViewById(R.id.imgDisplay3);

        btnCancel.setOnClickListener(this);
        btnSumbit.setOnClickListener(this);
        tvType.setOnClickListener(this);
        imgDisplay1.setOnClickListener(this);
        imgDisplay2.setOnClickListener(this);
        imgDisplay3.setOnClickListener(this);

        delete_image_view3.setOnClickListener(this);
        delete_image_view2.setOnClickListener(this);
        delete_image_view1.setOnClickListener(this);

        // Created up front because the camera app writes straight into this folder through the URI
        // built in pickImage.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Order number, id and type come from the launching arguments; without arguments they stay
        // empty strings and the order label keeps its layout text.
        if (getArguments() != null) {
            ordercode = getArguments().getString("number");
            tvOrder.setText("单号：" + ordercode);
            orderid = getArguments().getString("id");
            ordertype = getArguments().getString("type");
        }
        // Contact fields start with the user's nickname and mobile but remain editable, and
        // submission reads whatever is in them then.
        tvPeple.setText(UserManager.getInstance().getUserInfo().getNickname());
        tvPhoneNumber.setText(UserManager.getInstance().getUserInfo().getMobile());

        // Asynchronous; content stays empty until the request succeeds, which is why the type
        // click checks its length.
        getComplainType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnCancel:
                getActivity().finish();
                break;
            case R.id.btnSumbit:
                submintData();
                break;
            case R.id.tvType:
                // The list is empty if the type request failed, returned nothing or is still
                // running, so the dialog would have no items.
                if (content.length == 0) {
                    showToast("投诉类型为空，请重新进入本页面！");
                    return;
                }
                showTypeDialog();
                break;
            // The slot index doubles as the activity request code, tying the later result back to
            // this slot.
            case R.id.imgDisplay1:
                showPickDialog(0);
                break;
            case R.id.imgDisplay2:
                showPickDialog(1);
                break;
            case R.id.imgDisplay3:
                showPickDialog(2);
                break;
            // Removing slot 1 shifts the later entries down in both maps so keys stay contiguous;
            // for example A,B,C under 0,1,2 becomes B,C under 0,1 and key 2 is dropped. This
            // delete button is only visible when at least one photo exists.
            case R.id.delete_image_view1:
                if (pathlocallist.size() == 1) {
                    pathlist.remove("0");
                    pathlocallist.remove("0");
                    setPictureView();
                } else if (pathlocallist.size() == 2) {
                    String localvalue1 = pathlocallist.get("1");
                    String urlvalue1 = pathlist.get("1");
                    pathlocallist.put("0", localvalue1);
                    pathlist.put("0", urlvalue1);
                    pathlist.remove("1");
                    pathlocallist.remove("1");
                    setPictureView();
                } else if (pathlocallist.size() == 3) {
                    String localvalue1 = pathlocallist.get("1");
                    String urlvalue1 = pathlist.get("1");
                    String localvalue2 = pathlocallist.get("2");
                    String urlvalue2 = pathlist.get("2");
                    pathlocallist.put("0", localvalue1);
                    pathlist.put("0", urlvalue1);
                    pathlocallist.put("1", localvalue2);
                    pathlist.put("1", urlvalue2);
                    pathlist.remove("2");
                    pathlocallist.remove("2");
                    setPictureView();
                }
                break;
            // Visible only with two or more photos; with three, C moves from key 2 to key 1 before
            // key 2 is removed.
            case R.id.delete_image_view2:
                if (pathlocallist.size() == 2) {
                    pathlist.remove("1");
                    pathlocallist.remove("1");
                    setPictureView();
                } else if (pathlocallist.size() == 3) {
                    String localvalue2 = pathlocallist.get("2");
                    String urlvalue2 = pathlist.get("2");
                    pathlocallist.put("1", localvalue2);
                    pathlist.put("1", urlvalue2);
                    pathlist.remove("2");
                    pathlocallist.remove("2");
                    setPictureView();
                }
                break;
            // Visible only when all three slots are filled, so key 2 is always the last entry and
            // nothing needs shifting.
            case R.id.delete_image_view3:
                pathlist.remove("2");
                pathlocallist.remove("2");
                setPictureView();
                break;
            default:
                break;
        }
    }

    /**
     * 提交投诉数据
     */
    private void submintData() {
        // Contact name, then phone, then type are checked in that order; the first failure shows a
        // toast and nothing is sent.
        String namestr = tvPeple.getText().toString().trim();
        String numberstr = tvPhoneNumber.getText().toString().trim();
        String edDescstr = edDesc.getText().toString().trim();
        // The phone must be non-empty and match RegexUtil's phone pattern.
        boolean isPhonenum = RegexUtil.isPhoneNum(numberstr);
        if (TextUtils.isEmpty(namestr)) {
            showToast("请先输入联系人再进行提交！");
        } else if (TextUtils.isEmpty(numberstr) || !isPhonenum) {
            showToast("请先输入正确的联系电话再进行提交！");
        } else if (typeposition == -1) {
            showToast("请先选择投诉类型再进行提交！");
        } else {
            // Joins the server URLs in key order; two photos u1 and u2 give "u1,u2", and with no
            // photos the string stays empty so the trailing-comma trim is skipped.
            String photoupurl = "";
            Collection<String> c = pathlist.values();
            Iterator<String> iter = c.iterator();
            while (iter.hasNext()) {
                photoupurl += (iter.next() + ",");
            }
            if (pathlist.size() > 0) {
                photoupurl = photoupurl.substring(0, photoupurl.length() - 1);
            }

            // typecodelist.get(typeposition) turns the grid choice into the server's type code;
            // the description may be empty since it is not validated.
            ComplainDataBean mComplainDataBean = new ComplainDataBean("", UserManager.getInstance().getUserInfo().getUserid(), numberstr, orderid, ordercode, typecodelist.get(typeposition), edDescstr, photoupurl);
            // The form is wrapped with the user's token and login id before being serialized for
            // the request.
            UploadingBean bean = new UploadingBean(UserManager.getInstance().getUserToken(), UserManager.getInstance().getLoginid(), mComplainDataBean);
            requestSubmitComplain(bean);
        }
    }


    /**
     * 请求投诉数据类型
     */
    private void getComplainType() {
        // showLoading here is matched by stopLoading in onFinsh.
        showLoading();
        UserRepairHttpApi.requestGetComplainType(getActivity(), UserManager.getInstance().getUserToken(), UserManager.getInstance().getLoginid(), new OnCommonCallBack<ComplainTypeInfoBean>() {

            @Override
            public void onSuccess(int statusCode, String msg, ComplainTypeInfoBean complainTypeInfoBean) {
                // Names and codes are appended side by side in server order, so index i in one
                // list matches index i in the other.
                if (complainTypeInfoBean != null && complainTypeInfoBean.getOpjson().size() > 0) {
                    for (int i = 0; i < complainTypeInfoBean.getOpjson().size(); i++) {
                        typenamelist.add(complainTypeInfoBean.getOpjson().get(i).getComplaintypename());
                        typecodelist.add(complainTypeInfoBean.getOpjson().get(i).getComplaintypevalue());
                    }
                    // content is rebuilt only after both lists are filled, so a dialog position
                    // indexes all three consistently.
                    content = typenamelist.toArray(new String[typenamelist.size()]);
                } else {
                    showToast("请求投诉类型为空！");
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinsh() {
                stopLoading();
            }
        });
    }

    /**
     * 请求投诉数据请求
     */
    private void requestSubmitComplain(UploadingBean bean) {
        showLoading();
        // The whole UploadingBean, including token and login id, is sent as one JSON string.
        String datajson = JsonUtils.shareJsonUtils().parseObj2Json(bean);
        UserRepairHttpApi.requestSubmitComplain(getActivity(), datajson, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                // On optag true the server message is shown and the activity closes; otherwise the
                // form stays open with its data so the user can retry.
                if (baseBeans.isOptag()) {
                    showToast(baseBeans.getOpmsg());
                    getActivity().finish();
                } else {
                    showToast(baseBeans.getOpmsg());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinsh() {
                stopLoading();
            }
        });
    }

    /**
     * Title the base fragment shows in its header bar.
     */
    @Override
    public String getHeaderTitle() {
        return "投诉建议";
    }

    /**
     * 显示投诉类型
     */
    private void showTypeDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        // The custom layout is set after show() so it replaces the content the AlertDialog
        // installs when first shown.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Zero decor padding, full width and bottom gravity make the dialog a full-width sheet
        // along the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(R.layout.eway_complain_chosetype);
        window.setGravity(Gravity.BOTTOM);

        ImageView closeDialog = (ImageView) window.findViewById(R.id.closeDialog);
        GridView gridView = (GridView) window.findViewById(R.id.gridView);

        // Each item map uses the key "contentss", which the SimpleAdapter binds to tvContent in
        // the item layout.
        List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < content.length; i++) {
            Map<String, Object> listem = new HashMap<String, Object>();
            listem.put("contentss", content[i]);
            listems.add(listem);
        }
        SimpleAdapter simplead = new SimpleAdapter(getActivity(), listems, R.layout.eway_gridview_complain_item, new String[]{"contentss"}, new int[]{R.id.tvContent});
        gridView.setAdapter(simplead);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes content directly, and the same index is later used on
                // typecodelist.
                tvType.setText(content[position]);
                typeposition = position;
                alertDialog.dismiss();
            }
        });
        closeDialog.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * @param flag int标记 从拍照和相册识别各自的请求码
     *             显示相机相册的对话框
     */
    private void showPickDialog(final int flag) {
        // The array order fixes the click positions: 0 opens the gallery and 1 opens the camera.
        String[] list = new String[]{"本地相册", "拍照"};
        final PickDialog pickDialog = new PickDialog(getActivity(), R.style.HintDialog, R.style.HintDialog, list);
        pickDialog.show();
        pickDialog.setDialogTitle("选择图片");
        pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The slot flag is passed through unchanged so it becomes the request code of
                // whichever activity is started.
                if (position == 0) {
                    pickLocalImage(flag);
                } else if (position == 1) {
                    pickImage(flag);
                }
                pickDialog.dismiss();
            }
        });
    }

    /**
     * 通过读取SDcard选择照片
     *
     * @param flag int标记 从拍照和相册识别各自的请求码
     */
    public void pickLocalImage(int flag) {
        // A gallery result comes back with a content URI in its data, which is how
        // onActivityResult tells it apart from a camera result.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(intent, flag);
    }

    /**
     * 拍照
     *
     * @param flag int标记 从拍照和相册识别各自的请求码
     */
    private void pickImage(int flag) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The file name carries the slot flag, so each slot has its own capture file;
            // onActivityResult rebuilds the same path from the request code.
            File f = new File(dir, "ewaycomplainphoto" + flag + ".png");
            Uri uri = Uri.fromFile(f);
            // With EXTRA_OUTPUT the photo is written to that file, so the camera result usually
            // has no data URI and takes the camera branch.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, flag);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Could not find the sd card", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("onActivityResult", "=|||=" + requestCode);
        // A non-null data URI is treated as a gallery pick; everything else is treated as a
        // possible camera result.
        if (data != null && data.getData() != null) {
            Log.e("onActivityResult", "=相册=" + requestCode);
            // 用户选择了相册的获取方式
            Uri uri = data.getData();
            // If the URI cannot be resolved to a path the File is built from an empty string,
            // compressPic then returns "" and requestUpPhoto reports the failure.
            String currentFilePath = ImageUtil.getImageAbsolutePath(getActivity(), uri);
            File file = new File(currentFilePath == null ? "" : currentFilePath);
            String uppath = compressPic(file);// 压缩图片
            String imageUrl = ImageDownloader.Scheme.FILE.wrap(uppath);
            // The request code picks the target slot; codes other than 0–2 are ignored.
            switch (requestCode) {
                case 0:
                    requestUpPhoto(uppath, imageUrl, imgDisplay1, 0);
                    break;
                case 1:
                    requestUpPhoto(uppath, imageUrl, imgDisplay2, 1);
                    break;
                case 2:
                    requestUpPhoto(uppath, imageUrl, imgDisplay3, 2);
                    break;
                default:
                    break;
            }
        } else {
            // Only RESULT_OK is handled, so a cancelled capture leaves the slots unchanged.
            if (getActivity().RESULT_OK == resultCode) {
                Log.e("onActivityResult", "=拍照=" + requestCode);
                // 拍照方式
                String path = Environment.getExternalStorageDirectory() + "/ewaycloud/ewaycomplainphoto" + requestCode + ".png";
                File file = new File(path);
                String uppath = compressPic(file);// 压缩图片
                String imageUrl = ImageDownloader.Scheme.FILE.wrap(uppath);
                switch (requestCode) {
                    case 0:
                        requestUpPhoto(uppath, imageUrl, imgDisplay1, 0);
                        break;
                    case 1:
                        requestUpPhoto(uppath, imageUrl, imgDisplay2, 1);
                        break;
                    case 2:
                        requestUpPhoto(uppath, imageUrl, imgDisplay3, 2);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * @param filepath void 压缩单张图片
     */
    public String compressPic(File filepath) {
        FileInputStream is = null;
        FileOutputStream fos = null;
        try {
            // A timestamped name gives each compressed copy its own file and leaves the source
            // image untouched.
            String s = Environment.getExternalStorageDirectory()
                    + "/ewaycloud/ewaycomplainphoto" + System.currentTimeMillis() + ".png";
            File file = new File(s);

            is = new FileInputStream(filepath);
            Bitmap bmp;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // A sample size above 1 makes the decoder return a bitmap shrunk on each side (the
            // decoder may round the factor to a power of two), keeping large photos from filling
            // memory.
            options.inSampleSize = 3;// 缩放的比例
            bmp = BitmapFactory.decodeStream(is, null, options);

            fos = new FileOutputStream(file);
            // Re-encoded as JPEG at quality 70 whatever the .png name says.
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.flush();
            fos.close();
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception ignored) {
            }
            try {
                if (fos != null) fos.close();
            } catch (Exception ignored) {
            }
        }
        return "";
    }

    /**
     * @param localPath void 上传照片
     */
    private void requestUpPhoto(final String localPath, final String imgurl, final ImageView img, final int position) {
        // An empty path means compressPic failed, so nothing is uploaded.
        if (TextUtils.isEmpty(localPath)) {
            showToast("图片处理失败，请重试！");
            return;
        }
        showLoading();
        EWayCommonHttpApi.requestUpPhoto(getActivity(), UserManager.getInstance().getUserToken(), UserManager.getInstance().getLoginid(), localPath, "0", new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                if (baseBeans.isOptag()) {
                    // On success the response payload is the server URL of the uploaded file.
                    String fileurl = (String) baseBeans.getOpjson();
                    if (fileurl != null && !fileurl.equals("")) {
                        // The local file URI is displayed rather than the server URL, so no
                        // download is needed for the preview.
                        ImageLoader.getInstance().displayImage(imgurl, img);
                        // Writing under the slot key overwrites an existing photo when a filled
                        // slot is tapped again, otherwise it adds the next slot.
                        pathlist.put(position + "", fileurl);
                        pathlocallist.put(position + "", imgurl);
                        setPictureView();
                    } else {
                        // An empty URL counts as failure: the compressed copy is deleted and the
                        // slots are redrawn from the unchanged maps.
                        showToast("图片地址返回错误！请重试！");
                        File file = new File(localPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        setPictureView();
                    }
                } else {
                    // Server rejection only shows the message; the maps and slot views are left as
                    // they were.
                    showToast(baseBeans.getOpmsg());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // Network failure deletes the compressed copy and redraws the slots from the
                // unchanged maps.
                showToast(msg);
                File file = new File(localPath);
                if (file.exists()) {
                    file.delete();
                }
                setPictureView();
            }

            @Override
            public void onFinsh() {
                // Runs after success or failure, ending the spinner started before the upload.
                stopLoading();
            }
        });
    }

    /**
     * Photo count picks the layout: slots up to the count show photos with delete buttons, the
     * next slot shows the plus placeholder without a delete button, and later slots are hidden.
     * With two photos, slots 1 and 2 show photos and slot 3 shows the plus image.
     */
    public void setPictureView() {
        Log.d("EWayHttp", pathlocallist.toString());
        if (pathlocallist.size() == 0) {
            reLative1.setVisibility(View.VISIBLE);
            delete_image_view1.setVisibility(View.INVISIBLE);
            imgDisplay1.setVisibility(View.VISIBLE);

            reLative2.setVisibility(View.INVISIBLE);
            delete_image_view2.setVisibility(View.INVISIBLE);
            imgDisplay2.setVisibility(View.INVISIBLE);

            reLative3.setVisibility(View.INVISIBLE);
            delete_image_view3.setVisibility(View.INVISIBLE);
            imgDisplay3.setVisibility(View.INVISIBLE);
            /**添加默认按钮*/
            String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_plus_pic_complain.png");
            ImageLoader.getInstance().displayImage(imageUrl, imgDisplay1);
        } else if (pathlocallist.size() == 1) {
            reLative1.setVisibility(View.VISIBLE);
            delete_image_view1.setVisibility(View.VISIBLE);
            imgDisplay1.setVisibility(View.VISIBLE);

            reLative2.setVisibility(View.VISIBLE);
            delete_image_view2.setVisibility(View.INVISIBLE);
            imgDisplay2.setVisibility(View.VISIBLE);
            // Only one entry exists here, so the loop shows that single value in slot 1.
            Collection<String> c = pathlocallist.values();
            Iterator<String> iter = c.iterator();
            while (iter.hasNext()) {
                String s = iter.next();
                ImageLoader.getInstance().displayImage(s, imgDisplay1);
            }

            reLative3.setVisibility(View.INVISIBLE);
            delete_image_view3.setVisibility(View.INVISIBLE);
            imgDisplay3.setVisibility(View.INVISIBLE);

            /**添加默认按钮*/
            String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_plus_pic_complain.png");
            ImageLoader.getInstance().displayImage(imageUrl, imgDisplay2);
        } else if (pathlocallist.size() == 2) {
            reLative1.setVisibility(View.VISIBLE);
            delete_image_view1.setVisibility(View.VISIBLE);
            imgDisplay1.setVisibility(View.VISIBLE);

            reLative2.setVisibility(View.VISIBLE);
            delete_image_view2.setVisibility(View.VISIBLE);
            imgDisplay2.setVisibility(View.VISIBLE);

            reLative3.setVisibility(View.VISIBLE);
            delete_image_view3.setVisibility(View.INVISIBLE);
            imgDisplay3.setVisibility(View.VISIBLE);

            // Values are copied in key order so list index 0 and 1 map onto slots 1 and 2; this
            // relies on the delete handlers keeping keys contiguous.
            List<String> templist = new ArrayList<String>();
            Collection<String> c = pathlocallist.values();
            Iterator<String> iter = c.iterator();
            while (iter.hasNext()) {
                String s = iter.next();
                templist.add(s);
            }
            ImageLoader.getInstance().displayImage(templist.get(0), imgDisplay1);
            ImageLoader.getInstance().displayImage(templist.get(1), imgDisplay2);

            /**添加默认按钮*/
            String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_plus_pic_complain.png");
            ImageLoader.getInstance().displayImage(imageUrl, imgDisplay3);
        } else if (pathlocallist.size() == 3) {
            reLative1.setVisibility(View.VISIBLE);
            delete_image_view1.setVisibility(View.VISIBLE);
            imgDisplay1.setVisibility(View.VISIBLE);

            reLative2.setVisibility(View.VISIBLE);
            delete_image_view2.setVisibility(View.VISIBLE);
            imgDisplay2.setVisibility(View.VISIBLE);

            reLative3.setVisibility(View.VISIBLE);
            delete_image_view3.setVisibility(View.VISIBLE);
            imgDisplay3.setVisibility(View.VISIBLE);

            List<String> templist = new ArrayList<String>();
            Collection<String> c = pathlocallist.values();
            Iterator<String> iter = c.iterator();
            while (iter.hasNext()) {
                String s = iter.next();
                templist.add(s);
            }
            ImageLoader.getInstance().displayImage(templist.get(0), imgDisplay1);
            ImageLoader.getInstance().displayImage(templist.get(1), imgDisplay2);
            ImageLoader.getInstance().displayImage(templist.get(2), imgDisplay3);
        }
    }


}
