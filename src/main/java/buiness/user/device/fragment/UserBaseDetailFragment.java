/*
 * Shows one device's details from the UserDeviceBean passed in the fragment arguments, lets some
 * users edit and save them, and in a device-choosing mode sends the device back to the caller
 * instead of saving. initViews fills the fields from the bean, then decides which fields can be
 * edited and which listeners are attached, based on the user type and on whether a chosen-device
 * position is stored in shared preferences. onClick dispatches the taps: pickers write into the
 * text views, and the save button either posts a selection event or runs the save path. When a
 * local picture path is stored in the "DevicePicturePath" preferences, saving first uploads that
 * picture and then passes the returned server path to requestUserDeviceBaseInfo; otherwise it
 * passes the bean's current picture url straight in. The preferences object is opened in onResume
 * and is cleared after a successful upload and in onDestroy.
 */
package buiness.user.device.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import buiness.repair.model.callback.OnEventClass;
import buiness.sliding.model.EwayCompanyBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.setting.KeyConstants;
import buiness.system.widget.dialog.HintDialog;
import buiness.system.widget.dialog.PickDialog;
import buiness.user.device.adapter.UserDeviceExtendAdapter;
import buiness.user.device.event.OnEventDeviceListRefresh;
import buiness.user.device.model.DeviceExtendBean;
import buiness.user.device.model.UserDeviceBean;
import buiness.user.repair.fragment.UserOrderBaseFragment;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.ECFileUtil;
import com.ec.util.ECStrUtil;
import com.ec.util.ECToastUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import common.util.AllCommonSpUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 用户修改设备信息
 */
public class UserBaseDetailFragment extends EWayBaseFragment implements View.OnClickListener {

    private TextView edplaceflag;
    private ImageView ivImgae;
    private TextView eddeviceflag;
    private EditText edbrand;
    private TextView ednjdate;

    private TextView ednbdate;

    private TextView edcheckcompanyname;

    private TextView edoutdate;

    private EditText edusedesc;

    /**
     * Device id sent with the update request; copied from the bean in initViews and left null when
     * no bean is given.
     */
    private String deviceid;

    private String devicelabel;

    private String placeaddr;

    private EditText edproducecompany;

    /**
     * Id of the maintenance company sent in the update. It stays empty unless initViews finds the
     * bean's company name in the user's repair company list or the company picker sets it.
     */
    private String checkcompanyid = "";

    private EditText edPlaceAddr;

    private EditText edDeviceLabel;

    /**
     * Preferences file "DevicePicturePath", which holds a local picture path under the same key.
     * It is opened only in onResume, so onClick, showDialog and onDestroy rely on onResume having
     * run first.
     */
    private SharedPreferences sp;

    private Button btOK;

    private Button btQuickReport;

    /**
     * Stays null when no image download directory is available; new File(null, name) then resolves
     * the file name alone, as a relative path.
     */
    private File PHOTO_DIR = null;

    private EditText edDeviceName;

    private EditText edDeviceModel;

    private EditText eddevicecode;

    private EditText eddtypename;

    private EditText edproducecode;

    private UserDeviceBean mUserDeviceBean;

    private SharedPreferences msp;

    private String ewayToken;

    private String loginid;

    /**
     * Extra attribute rows, shared with the extend adapter and sent in full with the update; the
     * handler below can replace the reference.
     */
    private List<DeviceExtendBean> mExtendlist;

    private UserDeviceExtendAdapter mUserDeviceExtendAdapter;

    private ListView extendlist;

    /**
     * A non-empty value switches the screen to device-choosing mode; onClick parses it as an int
     * position for the event it posts.
     */
    private String deviceposiion = "";

    private LinearLayout llChildren;

    /**
     * "1" shows the child device row, "0" hides it, and any other value, null included, leaves the
     * row as laid out and shows a toast.
     */
    private String childernFlag = "";

    private View llChildrenline;

    /**
     * 报修扩展属性
     */
    private TextView tvExtendDesc;

    /**
     * The device's own id, passed to the child list screen as its parent id.
     */
    private String superdeviceid = "";

    /**
     * Set from the logged-in user; only the values 1401 and 1402 change the editing setup in
     * initViews.
     */
    private int userType;

    private EditText eddeviceIdencCode;

    @Override
    protected int getContainerView() {
        return R.layout.eway_userdevice_detail_fragment;
    }

    public UserBaseDetailFragment() {
        super();
    }

    /**
     * Reloads the preview from the stored picture path on every resume, so a path stored while the
     * fragment was paused is shown on return. decodeFile returns null for a missing or unreadable
     * file, and that clears the image.
     */
    @Override
    public void onResume() {
        super.onResume();
        sp = getActivity().getSharedPreferences("DevicePicturePath", Context.MODE_PRIVATE);
        String DevicePicturePath = sp.getString("DevicePicturePath", null);
        if (DevicePicturePath != null) {
            ivImgae.setImageBitmap(BitmapFactory.decodeFile(DevicePicturePath));
        }

    }

    @Override
    protected void initViews(View paramView) {
        // Without arguments the bean stays null; initViews then skips filling the fields and shows
        // the 数据错误 toast at the end.
        if (getArguments() != null) {
            mUserDeviceBean = (UserDeviceBean) getArguments().getSerializable("mUserDeviceBean");
            mExtendlist = mUserDeviceBean.getExtendList();
        }
        // A stored chosen-device position overrides the user-type setup further down (see the
        // block at the mUserDeviceBean check).
        deviceposiion = AllCommonSpUtil.getChoseDeviceInfo(getActivity());
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        // With no download directory, a toast is shown and PHOTO_DIR stays null, but the rest of
        // the setup still runs.
        String photo_dir = ECFileUtil.getImageDownloadDir(getActivity());
        if (ECStrUtil.isEmpty(photo_dir)) {
            ECToastUtil.showToast(getActivity(), "存储卡不存在");
        } else {
            PHOTO_DIR = new File(photo_dir);
        }
        // Memory and disk caching are off, so each displayImage call fetches the picture again. A
        // new picture saved under an existing url is therefore not hidden by a cached copy.
        mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.eway_icon_photo_1)
                .showImageForEmptyUri(R.drawable.eway_icon_photo_1).showImageOnFail(R.drawable.eway_icon_photo_1)
                .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).build();

        extendlist = (ListView) paramView.findViewById(R.id.extendlist);
        // 辅助属性
        mUserDeviceExtendAdapter = new UserDeviceExtendAdapter(getActivity(), mExtendlist, handler);
        extendlist.setAdapter(mUserDeviceExtendAdapter);
        // Gives the list the full height of all its rows, so every extend attribute is laid out at
        // once rather than the list scrolling on its own.
        setListViewHeightBasedOnChildren(extendlist);
        llChildrenline = paramView.findViewById(R.id.llChildrenline);

        llChildrenline.setOnClickListener(this);
        llChildren = (LinearLayout) paramView.findViewById(R.id.llChildren);
        llChildren.setOnClickListener(this);
        edDeviceName = (EditText) paramView.findViewById(R.id.eddevicename);
        edDeviceModel = (EditText) paramView.findViewById(R.id.eddevicemodel);
        eddeviceIdencCode = (EditText) paramView.findViewById(R.id.eddeviceIdencCode);
        eddevicecode = (EditText) paramView.findViewById(R.id.eddevicecode);
        eddtypename = (EditText) paramView.findViewById(R.id.eddtypename);
        edbrand = (EditText) paramView.findViewById(R.id.edbrand);
        edproducecode = (EditText) paramView.findViewById(R.id.edproducecode);
        eddeviceflag = (TextView) paramView.findViewById(R.id.eddeviceflag);
        ednjdate = (TextView) paramView.findViewById(R.id.ednjdate);
        ednbdate = (TextView) paramView.findViewById(R.id.ednbdate);
        edcheckcompanyname = (TextView) paramView.findViewById(R.id.edcheckcompanyname);
        edplaceflag = (TextView) paramView.findViewById(R.id.edplaceflag);
        edoutdate = (TextView) paramView.findViewById(R.id.edoutdate);
        edusedesc = (EditText) paramView.findViewById(R.id.edusedesc);
        edproducecompany = (EditText) paramView.findViewById(R.id.edproducecompany);
        edPlaceAddr = (EditText) paramView.findViewById(R.id.edPlaceAddr);
        edDeviceLabel = (EditText) paramView.findViewById(R.id.edDeviceLabel);
        tvExtendDesc = (TextView) paramView.findViewById(R.id.tvExtendDesc);
        ivImgae = (ImageView) paramView.findViewById(R.id.ivImgaeDevice);
        btQuickReport = (Button) paramView.findViewById(R.id.btQuickReport);
        btOK = (Button) paramView.findViewById(R.id.btOK);
        userType = UserManager.getInstance().getUserInfo().getUsertype();
        // Type 1401 gets a read-only view: both buttons are hidden, every EditText is disabled and
        // its text set to black, and no click listeners are attached, so none of the pickers open.
        if (userType == 1401) {
            btQuickReport.setVisibility(View.GONE);
            btOK.setVisibility(View.GONE);
            setEditTextEditable(edDeviceName, false);
            edDeviceName.setTextColor(Color.parseColor("#000000"));

            setEditTextEditable(edDeviceModel, false);
            edDeviceModel.setTextColor(Color.parseColor("#000000"));

            setEditTextEditable(eddevicecode, false);
            eddevicecode.setTextColor(Color.parseColor("#000000"));

            setEditTextEditable(eddtypename, false);
            eddtypename.setTextColor(Color.parseColor("#000000"));

            setEditTextEditable(edbrand, false);
            edbrand.setTextColor(Color.parseColor("#000000"));

            setEditTextEditable(edproducecode, false);
            edproducecode.setTextColor(Color.parseColor("#000000"));

            setEditTextEditable(edPlaceAddr, false);
            edPlaceAddr.setTextColor(Color.parseColor("#000000"));

            setEditTextEditable(edDeviceLabel, false);
            edDeviceLabel.setTextColor(Color.parseColor("#000000"));

            setEditTextEditable(edusedesc, false);
            edusedesc.setTextColor(Color.parseColor("#000000"));

            setEditTextEditable(edproducecompany, false);
            edproducecompany.setTextColor(Color.parseColor("#000000"));

            setEditTextEditable(eddeviceIdencCode, false);
            eddeviceIdencCode.setTextColor(Color.parseColor("#000000"));
        } else if (userType == 1402) {
            btQuickReport.setVisibility(View.VISIBLE);
            btOK.setVisibility(View.VISIBLE);
            ivImgae.setOnClickListener(this);
            btQuickReport.setOnClickListener(this);
            btOK.setOnClickListener(this);
            edplaceflag.setOnClickListener(this);
            eddeviceflag.setOnClickListener(this);
            ednjdate.setOnClickListener(this);
            ednbdate.setOnClickListener(this);
            edcheckcompanyname.setOnClickListener(this);
            edoutdate.setOnClickListener(this);
            setEditTextEditable(eddtypename, false);
            // 设备编号不允许修改
            setEditTextEditable(eddevicecode, false);
        }

        if (mUserDeviceBean != null) {
            Log.v("EWayHttp", mUserDeviceBean.toString());
            edDeviceName.setText(mUserDeviceBean.getDevicename());
            edDeviceModel.setText(mUserDeviceBean.getDevicemodel());
            eddevicecode.setText(mUserDeviceBean.getDevicecode());
            eddtypename.setText(mUserDeviceBean.getDtypename());
            edbrand.setText(mUserDeviceBean.getBrand());
            edproducecode.setText(mUserDeviceBean.getProducecode());
            eddeviceIdencCode.setText(mUserDeviceBean.getIdencode());
            // Stored codes become labels: "1" becomes 使用中 and "0" becomes 停用, and anything else
            // shows empty. requestUserDeviceBaseInfo maps these labels back to codes when saving.
            String tempdeviceflag = mUserDeviceBean.getDeviceflag();
            if ("1".equals(tempdeviceflag)) {
                tempdeviceflag = "使用中";
            } else if ("0".equals(tempdeviceflag)) {
                tempdeviceflag = "停用";
            } else {
                tempdeviceflag = "";
            }

            eddeviceflag.setText(tempdeviceflag);

            ednjdate.setText(mUserDeviceBean.getNjdate());

            ednbdate.setText(mUserDeviceBean.getNbdate());

            edcheckcompanyname.setText(mUserDeviceBean.getCheckcompanyname());
            // 保修公司取出id
            List<EwayCompanyBean> templist = UserManager.getInstance().getUserInfo().getRepaircompanylist();
            if (templist != null) {
                String tempname = mUserDeviceBean.getCheckcompanyname();
                for (int i = 0; i < templist.size(); i++) {
                    if (tempname != null && !"".equals(tempname)) {
                        if (tempname.equals(templist.get(i).getCompanyname())) {
                            checkcompanyid = templist.get(i).getCompanyid();
                        }
                    } else {
                        checkcompanyid = "";
                    }

                }
            }

            // Place flag codes: "1" becomes 是 and "0" becomes 否, and anything else shows empty;
            // saving reverses this mapping.
            String tempplaceflag = mUserDeviceBean.getPlaceflag();
            if ("1".equals(tempplaceflag)) {
                tempplaceflag = "是";
            } else if ("0".equals(tempplaceflag)) {
                tempplaceflag = "否";
            } else {
                tempplaceflag = "";
            }

            edplaceflag.setText(tempplaceflag);

            edoutdate.setText(mUserDeviceBean.getOutdate());

            edusedesc.setText(mUserDeviceBean.getUsedesc());

            edproducecompany.setText(mUserDeviceBean.getProducecompany());

            edPlaceAddr.setText(mUserDeviceBean.getPlaceaddr());

            edDeviceLabel.setText(mUserDeviceBean.getDevicelabel());
            childernFlag = mUserDeviceBean.getChildrenflag();
            superdeviceid = mUserDeviceBean.getDeviceid();

            String picurl = mUserDeviceBean.getPictureurl();
            deviceid = mUserDeviceBean.getDeviceid();

            // The image url is the user's file server prefix followed by the bean's picture path,
            // joined as plain strings; the display options supply the placeholder for loading, for
            // an empty url and for a failure.
            ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + picurl,
                    ivImgae, mDisplayImageOptions);
            if (childernFlag != null && "0".equals(childernFlag)) {
                llChildrenline.setVisibility(View.GONE);
                llChildren.setVisibility(View.GONE);
            } else if (childernFlag != null && "1".equals(childernFlag)) {
                llChildrenline.setVisibility(View.VISIBLE);
                llChildren.setVisibility(View.VISIBLE);
            } else {
                showToast("子设备标记为空！");
            }
            // Device-choosing mode. Whatever the user type set above, only the OK button is shown
            // and listened to. The EditTexts are disabled, and the picture and picker listeners
            // are removed, so nothing can be edited. The identification code field is disabled
            // here too, which type 1402 leaves editable.
            if (!TextUtils.isEmpty(deviceposiion)) {
                btQuickReport.setVisibility(View.GONE);
                btOK.setVisibility(View.VISIBLE);
                setEditTextEditable(edDeviceName, false);
                edDeviceName.setTextColor(Color.parseColor("#000000"));

                setEditTextEditable(edDeviceModel, false);
                edDeviceModel.setTextColor(Color.parseColor("#000000"));

                setEditTextEditable(eddeviceIdencCode, false);
                eddeviceIdencCode.setTextColor(Color.parseColor("#000000"));

                setEditTextEditable(eddevicecode, false);
                eddevicecode.setTextColor(Color.parseColor("#000000"));

                setEditTextEditable(eddtypename, false);
                eddtypename.setTextColor(Color.parseColor("#000000"));

                setEditTextEditable(edbrand, false);
                edbrand.setTextColor(Color.parseColor("#000000"));

                setEditTextEditable(edproducecode, false);
                edproducecode.setTextColor(Color.parseColor("#000000"));

                setEditTextEditable(edPlaceAddr, false);
                edPlaceAddr.setTextColor(Color.parseColor("#000000"));

                setEditTextEditable(edDeviceLabel, false);
                edDeviceLabel.setTextColor(Color.parseColor("#000000"));

                setEditTextEditable(edusedesc, false);
                edusedesc.setTextColor(Color.parseColor("#000000"));

                setEditTextEditable(edproducecompany, false);
                edproducecompany.setTextColor(Color.parseColor("#000000"));
                ivImgae.setOnClickListener(null);
                btQuickReport.setOnClickListener(null);
                btOK.setOnClickListener(this);
                edplaceflag.setOnClickListener(null);
                eddeviceflag.setOnClickListener(null);
                ednjdate.setOnClickListener(null);
                ednbdate.setOnClickListener(null);
                edcheckcompanyname.setOnClickListener(null);
                edoutdate.setOnClickListener(null);
            }
        } else {
            showToast("数据错误！");
        }

    }

    /**
     * Sums each row's height, measured with unspecified size (measure(0, 0)), then adds one
     * divider between each pair of rows. For example, three rows of 40 px with a 1 px divider give
     * 120 + 2 = 122. An empty adapter gives 0. The adapter must be a UserDeviceExtendAdapter, or
     * the cast fails.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null)
            return;

        UserDeviceExtendAdapter listAdapter = (UserDeviceExtendAdapter) listView.getAdapter();
        if (listAdapter == null)
            return;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btOK:
                // Choosing mode: builds "id_name_model_code" from the bean, not from the fields,
                // and writes "null" for each empty part. For example, id 12, name Pump, an empty
                // model and code P1 give "12_Pump_null_P1". The event carries the parsed position,
                // and the activity then closes.
                if (!TextUtils.isEmpty(deviceposiion)) {
                    String tempname = mUserDeviceBean.getDevicename();
                    String tempmodel = mUserDeviceBean.getDevicemodel();
                    String code = mUserDeviceBean.getDevicecode();
                    String id = mUserDeviceBean.getDeviceid();
                    if (TextUtils.isEmpty(tempname)) {
                        tempname = "null";
                    }
                    if (TextUtils.isEmpty(tempmodel)) {
                        tempmodel = "null";
                    }
                    if (TextUtils.isEmpty(code)) {
                        code = "null";
                    }
                    if (TextUtils.isEmpty(id)) {
                        id = "null";
                    }

                    String content = id + "_" + tempname + "_" + tempmodel + "_" + code;
                    // Integer.parseInt throws NumberFormatException if the stored position is not
                    // a whole number.
                    OnEventClass onEventClass = new OnEventClass(content, KeyConstants.TAG_CHOSE_DEVICE, Integer.parseInt(deviceposiion));
                    ManagedEventBus.getInstance().post(onEventClass);
                    getActivity().finish();

                } else {
                    // The button is disabled so a second tap cannot start a second save. It is
                    // enabled again by the upload failure paths or by the update request's
                    // onFinsh.
                    btOK.setFocusable(false);
                    btOK.setClickable(false);
                    // A stored local path means a new picture was picked: it is uploaded first,
                    // and the returned server path is saved. Without one, the bean's existing
                    // picture url is sent unchanged.
                    String path = sp.getString("DevicePicturePath", null);
                    if (path != null) {
                        upLoadPic(path);
                    } else {
                        requestUserDeviceBaseInfo(mUserDeviceBean.getPictureurl());
                    }
                }
                break;
            case R.id.ivImgaeDevice:
                showPicPickDialog();
                break;
            case R.id.llChildren:
                bundle = new Bundle();
                bundle.putString("superdeviceid", superdeviceid);
                CommonFragmentActivity.startCommonActivity(getActivity(), UserChildDeviceFragment.class, true, bundle);
                break;
            case R.id.eddeviceflag:
                showPickDeciceDialog();
                break;
            case R.id.ednjdate:
                showDatePicDialog(ednjdate);
                break;
            case R.id.ednbdate:
                showDatePicDialog(ednbdate);
                break;
            case R.id.edcheckcompanyname:
                showPickCompanyDialog();
                break;
            case R.id.edplaceflag:
                showPickPlaceDialog();
                break;
            case R.id.edoutdate:
                showDatePicDialog(edoutdate);
                break;
            case R.id.btQuickReport:
                // Reporting is allowed only when the company id stored in preferences equals
                // mBasecompanyid from the base fragment; otherwise a toast is shown and nothing
                // opens.
                String tempcompanyid = AllCommonSpUtil.getFileDocSetCompanyid(getActivity());
                if (!tempcompanyid.equals(mBasecompanyid)) {
                    showToast("仅支持本人当前所在单位的设备报修");
                    return;
                }

                bundle = new Bundle();
                bundle.putSerializable("UserDeviceBean", mUserDeviceBean);
                CommonFragmentActivity.startCommonActivity(getActivity(), UserOrderBaseFragment.class, true, bundle);
                break;
        }
    }

    /**
     * 更换设备图片时选择对话框
     */
    private void showPicPickDialog() {
        // The custom layout is put on the dialog's window after show(), and the dialog is anchored
        // to the bottom of the screen. All three buttons dismiss it after acting.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.chose_head_pic);
        window.setGravity(Gravity.BOTTOM);
        Button albumButton = (Button) window.findViewById(R.id.choose_album);
        Button camButton = (Button) window.findViewById(R.id.choose_cam);
        Button cancelButton = (Button) window.findViewById(R.id.choose_cancel);
        albumButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Launch picker to choose a photo
                    final Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    intent.setType("image/*");
                    // Because this is called on the activity, the picked image is delivered to the
                    // host activity's onActivityResult with request code 3021, not to this
                    // fragment.
                    getActivity().startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "没有找到照片", Toast.LENGTH_SHORT).show();
                }
                alertDialog.dismiss();
            }
        });
        camButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doPickPhotoAction();
                alertDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 选择保修公司
     */
    private void showPickCompanyDialog() {
        // Positions in the picker match indexes in templist because the names are added in list
        // order, so duplicate names still resolve to the right company id.
        final List<EwayCompanyBean> templist = UserManager.getInstance().getUserInfo().getRepaircompanylist();
        List<String> tempstrlist = new ArrayList<String>();
        for (int i = 0; i < templist.size(); i++) {
            String name = templist.get(i).getCompanyname();
            tempstrlist.add(name);
        }

        String[] array = new String[tempstrlist.size()];
        tempstrlist.toArray(array);
        final String[] list = array;
        final PickDialog pickDialog = new PickDialog(getActivity(), R.style.HintDialog, R.style.HintDialog, list);
        pickDialog.show();
        pickDialog.setDialogTitle("选择保养公司");
        pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                checkcompanyid = templist.get(position).getCompanyid();
                edcheckcompanyname.setText(templist.get(position).getCompanyname());
                pickDialog.dismiss();
            }
        });
    }

    /**
     * 显示日期
     *
     * @param mview
     */
    private void showDatePicDialog(final TextView mview) {

        // The picker opens on today's date, and the picked date is written into the given view as
        // yyyy-MM-dd. Both DatePicker and Calendar count months from 0, so monthOfYear + 1 - 1 is
        // passed unchanged: a monthOfYear of 2 is March and is formatted as 03.
        Calendar cd = Calendar.getInstance();
        Date myDate = new Date();
        cd.setTime(myDate);
        final Calendar cdf = cd;
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                cdf.set(Calendar.YEAR, year);
                cdf.set(Calendar.MONTH, monthOfYear + 1 - 1);
                cdf.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mview.setText(sdf.format(cdf.getTime()));
            }
        }, cdf.get(Calendar.YEAR), cdf.get(Calendar.MONTH), cdf.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void showPickPlaceDialog() {
        // The labels 是 and 否 are written into the place field; requestUserDeviceBaseInfo turns
        // them into "1" and "0".
        final String[] list = {"是", "否"};
        final PickDialog pickDialog = new PickDialog(getActivity(), R.style.HintDialog, R.style.HintDialog, list);
        pickDialog.show();
        pickDialog.setDialogTitle("参与保养");
        pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                edplaceflag.setText(list[position]);
                pickDialog.dismiss();
            }
        });

    }

    /**
     * 设备状态
     */
    private void showPickDeciceDialog() {
        // Writes the label 使用中 or 停用 into the status field; saving maps it to "1" or "0".
        final String[] list = {"使用中", "停用"};
        final PickDialog pickDialog = new PickDialog(getActivity(), R.style.HintDialog, R.style.HintDialog, list);
        pickDialog.show();
        pickDialog.setDialogTitle("选择设备状态");
        pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                eddeviceflag.setText(list[position]);
                pickDialog.dismiss();
            }
        });
    }

    /**
     * 拍摄照片
     */
    private void doPickPhotoAction() {
        // The camera is started only when external storage is mounted, because the photo is
        // written to a file there.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            Toast.makeText(getActivity(), "没有可用的存储卡", Toast.LENGTH_SHORT).show();
        }
    }

    protected void doTakePhoto() {
        try {
            // A fixed file name, so each capture replaces the previous one. The camera writes to
            // the file passed as EXTRA_OUTPUT, and its result reaches the host activity with
            // request code 3023. Any exception while starting the camera shows the 未找到系统相机程序
            // toast.
            mFileName = "UserBaseDetailFragment.jpg";
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
            final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            getActivity().startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "未找到系统相机程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queries the content resolver for the "_data" column of the uri and returns the first row's
     * value. It returns null when the query gives no cursor or no rows. The cursor is closed in
     * the finally block, even when reading throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Request codes for startActivityForResult; each is matched against the code in the result it
     * returns.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;

    private static final int CAMERA_CROP_DATA = 3022;

    private static final int CAMERA_WITH_DATA = 3023;

    private File mCurrentPhotoFile;

    private DisplayImageOptions mDisplayImageOptions;

    private String mFileName;

    /**
     * Uploads the local picture. On success, the server path in opjson becomes the saved picture
     * url and is shown in the preview. Clearing the preferences drops the local path, so a later
     * save will not upload the same picture again.
     */
    private void upLoadPic(String path) {
        EWayCommonHttpApi.requestUpPhoto(getActivity(), ewayToken, loginid, path, "0",
                new OnCommonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, BaseBeans t) {
                        t.toString();
                        // An empty or null opjson skips the device update completely, so nothing
                        // is saved; the user is told and the save button is enabled again.
                        if (t.opjson != null && !"".equalsIgnoreCase(t.opjson.toString())) {
                            sp.edit().clear().commit();
                            requestUserDeviceBaseInfo(t.opjson.toString());
                            ImageLoader.getInstance().displayImage(
                                    UserManager.getInstance().getUserInfo().getFileserver() + t.opjson.toString(),
                                    ivImgae, mDisplayImageOptions);
                        } else {
                            showToast("图片上传失败");
                            btOK.setFocusable(true);
                            btOK.setClickable(true);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        showToast(msg);
                        btOK.setFocusable(true);
                        btOK.setClickable(true);
                    }

                    @Override
                    public void onFinsh() {
                    }
                });
    }

    /**
     * Toggles only the enabled state; callers that disable a field set its text colour to black
     * themselves.
     */
    private void setEditTextEditable(EditText editText, boolean value) {
        if (value) {
            editText.setEnabled(true);
        } else {
            editText.setEnabled(false);
        }
    }

    /**
     * Builds the update from the current field text, trimmed. Status and place labels are mapped
     * back to "1"/"0", and any other text, empty included, passes through unchanged. Every text
     * value is then URL-encoded as UTF-8, so "a b" becomes "a+b". The company id, the picture path
     * and the extend list are sent unencoded.
     */
    private void requestUserDeviceBaseInfo(String path) {
        String devicetype = eddtypename.getText().toString().trim();
        String devicemodelTemp = edDeviceModel.getText().toString().trim();
        String brand = edbrand.getText().toString().trim();
        String producecode = edproducecode.getText().toString().trim();
        String deviceflag = eddeviceflag.getText().toString().trim();
        if ("使用中".equals(deviceflag)) {
            deviceflag = "1";
        } else if ("停用".equals(deviceflag)) {
            deviceflag = "0";
        }

        String njdate = ednjdate.getText().toString().trim();
        String nbdate = ednbdate.getText().toString().trim();
        String placeflag = edplaceflag.getText().toString().trim();
        if ("是".equals(placeflag)) {
            placeflag = "1";
        } else if ("否".equals(placeflag)) {
            placeflag = "0";
        }
        String outdate = edoutdate.getText().toString().trim();

        String usedesc = edusedesc.getText().toString().trim();
        String producecompany = edproducecompany.getText().toString().trim();
        String devicename = edDeviceName.getText().toString().trim();
        String placeaddr = edPlaceAddr.getText().toString().trim();
        String devicelabel = edDeviceLabel.getText().toString().trim();
        String idencode = eddeviceIdencCode.getText().toString().trim();
        try {
            devicetype = URLEncoder.encode(devicetype, "UTF-8");
            devicemodelTemp = URLEncoder.encode(devicemodelTemp, "UTF-8");
            brand = URLEncoder.encode(brand, "UTF-8");
            producecode = URLEncoder.encode(producecode, "UTF-8");
            deviceflag = URLEncoder.encode(deviceflag, "UTF-8");
            njdate = URLEncoder.encode(njdate, "UTF-8");
            nbdate = URLEncoder.encode(nbdate, "UTF-8");
            placeflag = URLEncoder.encode(placeflag, "UTF-8");
            outdate = URLEncoder.encode(outdate, "UTF-8");
            usedesc = URLEncoder.encode(usedesc, "UTF-8");
            producecompany = URLEncoder.encode(producecompany, "UTF-8");
            devicename = URLEncoder.encode(devicename, "UTF-8");
            idencode = URLEncoder.encode(idencode, "UTF-8");
            placeaddr = URLEncoder.encode(placeaddr, "UTF-8");
            devicelabel = URLEncoder.encode(devicelabel, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The loading indicator stays up until onFinsh, which also enables the OK button again, on
        // success and on failure alike.
        showLoading();
        EWayCommonHttpApi.requestUpdateUserDevice(getActivity(), ewayToken, loginid, deviceid, devicetype,
                devicemodelTemp, brand, idencode, producecode, deviceflag, njdate, nbdate, checkcompanyid, placeflag,
                outdate, usedesc, producecompany, devicename, placeaddr, devicelabel, path, mExtendlist,
                new OnCommonCallBack<BaseBeans>() {

                    @Override
                    public void onSuccess(int statusCode, String msg, BaseBeans t) {
                        // After a successful save, a refresh event is posted so device lists
                        // reload. The screen then returns by popping the fragment back stack, or
                        // closes the activity when the stack is empty.
                        showToast(msg);
                        // 通知更新设备列表
                        ManagedEventBus.getInstance().post(new OnEventDeviceListRefresh("StartRefresh"));
                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            getFragmentManager().popBackStackImmediate();
                        } else {
                            getActivity().finish();
                        }

                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onFinsh() {
                        stopLoading();
                        btOK.setFocusable(true);
                        btOK.setClickable(true);
                    }
                });
    }

    /**
     * Clears the whole preferences file, not only the key, so a picked but unsaved picture path
     * does not carry over into the next opening of this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sp != null) {
            sp.edit().clear().commit();
        }
    }

    /**
     * A confirm dialog. The left button only dismisses it. The right button runs the same
     * upload-or-update save as the OK button, then disables the place address and label fields.
     * Both buttons act only while the activity is not finishing.
     */
    private void showDialog(String text) {
        final HintDialog hintDialog = new HintDialog(getActivity(), R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint(text);
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!getActivity().isFinishing()) {
                    hintDialog.dismiss();
                }
            }
        });
        hintDialog.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!getActivity().isFinishing()) {
                    btOK.setFocusable(false);
                    btOK.setClickable(false);
                    String path = sp.getString("DevicePicturePath", null);
                    if (path != null) {
                        upLoadPic(path);
                    } else {
                        requestUserDeviceBaseInfo(mUserDeviceBean.getPictureurl());
                    }
                    setEditTextEditable(edPlaceAddr, false);
                    setEditTextEditable(edDeviceLabel, false);

                    hintDialog.dismiss();
                }
            }
        });

    }

    /**
     * Created without a Looper argument, so messages run on the thread that builds the fragment.
     * The extend adapter receives this handler in initViews, and a message with what 1 replaces
     * mExtendlist with the list carried in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mExtendlist = (List<DeviceExtendBean>) msg.obj;
                    break;
                default:
                    break;
            }

        }
    };
}
