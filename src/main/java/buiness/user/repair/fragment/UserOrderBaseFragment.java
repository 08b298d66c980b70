/*
 * Builds and submits a repair report. The user identifies a device by typing its number, scanning
 * a code, picking one from the device list or arriving with one passed in. They then choose a
 * trade type, repair company, area, repairman and fault content, attach up to three photos and an
 * optional voice note, and confirm. Picker screens are started with a classify tag, and
 * onEventMainThread handles events that carry the same tags; changing an upper level (trade type,
 * company, area) clears the levels below it. The trade type id, its two-character code and the
 * fault type id are shared through ACache under fixed keys rather than held in fields, and
 * onDestroy removes them. Start-up runs a fixed chain: restore from arguments or a draft, refresh
 * the companies, then load the permitted device types, and only then resolve any device passed in.
 */
package buiness.user.repair.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.execption.bean.EwayRereshExecptionEvent;
import buiness.repair.activity.SweepActivity;
import buiness.repair.frament.RepairPickCompanyFragment;
import buiness.repair.frament.RepairPickDataFragment;
import buiness.repair.model.callback.OnEventClass;
import buiness.sliding.model.EwayCompanyBean;
import buiness.sliding.model.PersonMessInfoBean;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.setting.KeyConstants;
import buiness.system.widget.dialog.PickDialog;
import buiness.user.device.fragment.NullDeviceInfoFragment;
import buiness.user.device.fragmentnew.UserDeviceMainFragmentNew;
import buiness.user.device.model.UserDeviceBean;
import buiness.user.device.model.UserDeviceListBean;
import buiness.user.repair.adapter.UserChoseCompanyAdapter;
import buiness.user.repair.model.bean.CreateOrderBean;
import buiness.user.repair.model.bean.DeviceSupertypeBean;
import buiness.user.repair.model.bean.DeviceSupertypeListBean;
import buiness.user.repair.model.bean.RepairMessBean;
import buiness.user.repair.model.bean.RepairMessInfoBean;
import buiness.user.repair.model.bean.Repaircompanylist;
import buiness.user.repair.model.bean.ReportOrderBean;
import buiness.user.repair.model.callback.OnEventCallSelfCreate;
import buiness.user.repair.net.UserRepairHttpApi;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.cache.ACache;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import common.util.AllCommonSpUtil;
import common.util.HttpNetUtils;
import common.util.ImageUtil;
import common.util.TimeUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;
import core.record.AudioRecorder;
import core.record.RecordButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>报修的base</p>
 **/
public class UserOrderBaseFragment extends EWayBaseFragment implements View.OnClickListener {

    private EditText mEtDeviceName, mEtDeviceModel, mEtDeviceNum, mEtDescstr;
    private TextView mTvType, mTvContent, tvType1, tvTypeArea, tvTypeRepairman;
    private RelativeLayout mRlType;
    private RelativeLayout mRlContent;
    private RelativeLayout mRlType1, rlTypeArea, rlTypeRepairman;
    private Button mBtnCancel, mBtnConfirm, tvBindRepair;
    private ImageView mImgCode;
    /**
     * deviceid is non-empty only when a server-side device record is bound. The text watcher, the
     * trade-type click in onClick and the trade-type event all test it to decide whether the form
     * is tied to a known device. When checkcompanyid is passed in, requestCompanyMes selects that
     * company directly instead of opening the picker.
     */
    private String deviceid = "", exceptionid = "", checkcompanyname = "", checkcompanyid = "";
    /**
     * Server URLs of uploaded photos in slot order. The list is restored from a draft in initViews
     * and rebuilt from pathlist just before submitting.
     */
    private List<String> mPhotoUri = new ArrayList<>();
    /**
     * Companies from the latest refresh in requestUpdateCompanyInfo. It stays null until a
     * non-empty list arrives, and until then the text watcher cannot auto-select a company.
     */
    private List<EwayCompanyBean> mCompanylist;
    private ImageView imgDisplay1, imgDisplay2, imgDisplay3;
    private ImageView delete_image_view1, delete_image_view2, delete_image_view3;
    /**
     * companyid, areaid and employid hold the chosen company, area and repairman. Each picker in
     * onClick checks that the level above is set before it opens, and submission requires areaid
     * and employid.
     */
    private String devicename, devicemodel, devicecode, faulttypeid, companyid, areaid = "", employid;
    //声音
    private String voicefilepath = null;
    /**
     * Server-side name of the voice attachment, set by requestUpVedio or restored from a draft.
     * The local recording path lives in voicefilepath, and requestReportOrder checks that file to
     * decide whether an upload is needed.
     */
    private String mVoiceFile = "";

    private RecordButton mRecordButton;
    private RelativeLayout reLative1, reLative2, reLative3;

    private Button btDelete, btDeviceDetail,
            btSpeaker;
    private Button bTimeHint, btBoFang;
    private View viewDevide;

    /**
     * Shared between the play click, which starts the speaker animation, and startPlaying's
     * completion listener, which stops it.
     */
    private AnimationDrawable animationDrawable;
    private TextView tvChoseDevice;
    private AlertDialog mChoseCompanyDialog;
    /**
     * The device being reported, built from a scan, the device list or the UserDeviceBean
     * argument. requestCompanyMes copies its name, model and code into the form only when the
     * server returns a device id for it.
     */
    private UserDeviceBean mUserDeviceBean;
    /**
     * The user's permitted device types. Both the text watcher and requestCompanyMes match against
     * this list, and it is null until getdevicesupertype succeeds.
     */
    private DeviceSupertypeListBean mDeviceSupertypeListBean;

    /**
     * temp is a short-lived recorder started in initViews and stopped in
     * requestUpdateCompanyInfo's onFinsh. A failure at either point sets canClickAudio to false.
     */
    private boolean canClickAudio = true;
    private AudioRecorder temp;


    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_repair_userorderbase;
    }

    /**
     * Wires the views, then fills the form from the arguments in a fixed order: first the draft
     * named by mcreateOrderID, then a devicetypeid/devicetypename pair, which overrides the
     * draft's trade type. Last, it starts the company refresh, which leads on to the device type
     * list.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        findViewByidAndRclick(view);

        // Starts a throwaway recorder. If any step throws, temp is dropped and canClickAudio is
        // cleared.
        try {
            temp = new AudioRecorder();
            temp.ready();
            temp.start();
        } catch (Exception e) {
            temp = null;
            canClickAudio = false;
            LogCatUtil.ewayLog("录音出错---" + e.toString());
        }

        // Registration lasts until onDestroy; while registered, events such as picker results are
        // handled in onEventMainThread.
        ManagedEventBus.getInstance().register(this);

        // From here on, every change to the device number re-derives the trade type and company
        // from its first two characters.
        mEtDeviceNum.addTextChangedListener(mTextWatcher);
        // 开始录音
        mRecordButton = (RecordButton) view.findViewById(R.id.mRecordButton);
        // Recording uses mAudioRecorder. recordEnd stores the new file path and swaps the record
        // button for the playback, delete and duration controls.
        mRecordButton.setAudioRecord(mAudioRecorder);
        mRecordButton.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(String filePath) {
                voicefilepath = filePath;
                btDelete.setVisibility(View.VISIBLE);
                btSpeaker.setVisibility(View.VISIBLE);
                viewDevide.setVisibility(View.VISIBLE);
                btBoFang.setVisibility(View.VISIBLE);
                bTimeHint.setVisibility(View.VISIBLE);
                // The "#.00" pattern keeps two decimals and drops a leading zero, so 3.456 becomes
                // "3.46" and 0.5 becomes ".50".
                DecimalFormat df = new DecimalFormat("#.00");
                bTimeHint.setText(df.format(mRecordButton.getRecodeTime()) + "秒");
                mRecordButton.setVisibility(View.GONE);
            }
        });

        mRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps every ancestor from intercepting the gesture, so a press-and-hold stays
                // with the record button. Returning false leaves the button's own touch handling
                // in place.
                mRecordButton.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // When exceptionid is non-empty, it is carried into the order, and a successful submit
        // response then posts an EwayRereshExecptionEvent.
        if (getArguments() != null) {
            exceptionid = getArguments().getString("exceptionid");
            checkcompanyname = getArguments().getString("checkcompanyname");
            checkcompanyid = getArguments().getString("checkcompanyid");
        }

        //从草稿箱带过来的数据
        if (!TextUtils.isEmpty(getArguments().getString("mcreateOrderID"))) {
            // Saved drafts live as one JSON array in preferences, and the entry whose
            // getMcreateOrderID equals the parsed id is restored. A non-numeric id makes parseLong
            // throw.
            String mcreateOrderID = getArguments().getString("mcreateOrderID");
            long tempid = Long.parseLong(mcreateOrderID);
            String dataListjson = AllCommonSpUtil.getRepairOrderCreateInfoState(getActivity());
            List<CreateOrderBean> temparry = JSON.parseArray(dataListjson, CreateOrderBean.class);

            for (int i = 0; i < temparry.size(); i++) {
                if (tempid == temparry.get(i).getDatajson().getMcreateOrderID()) {
                    ReportOrderBean tempcreateBean = temparry.get(i).getDatajson();
                    mEtDeviceName.setText(tempcreateBean.getDevicename());
                    mEtDeviceModel.setText(tempcreateBean.getDevicemodel());
                    mEtDeviceNum.setText(tempcreateBean.getDevicecode());

                    mTvType.setText(tempcreateBean.getTradetypename());
                    // The trade type and fault type ids go back into ACache rather than into
                    // fields, because the pickers and submission read them from there.
                    ACache.get(getActivity()).put("tradetypeid", tempcreateBean.getTradetypeid());
                    tvType1.setText(tempcreateBean.getCompanynameTemp());
                    tvTypeArea.setText(tempcreateBean.getAreanameTemep());
                    areaid = tempcreateBean.getAreaid();
                    tvTypeRepairman.setText(tempcreateBean.getRepairname());
                    employid = tempcreateBean.getRepairerid();
                    ACache.get(getActivity()).put("faulttypeid", tempcreateBean.getFaulttypeid());
                    mTvContent.setText(tempcreateBean.getFaulttypename());

                    // Photo URLs are keyed "0", "1", … in list order, the same contiguous key
                    // scheme that the delete handlers and submission rely on.
                    mPhotoUri = tempcreateBean.getPhotofile();
                    for (int k = 0; k < mPhotoUri.size(); k++) {
                        pathlist.put("" + k, mPhotoUri.get(k));
                    }
                    //同步图片展示问题,将每张图片的路径也都赋值了
                    pathlocallist = tempcreateBean.getPathlocallist();
                    setPictureView();

                    //声音
                    mVoiceFile = tempcreateBean.getFilename();
                    // A stored voice path is shown only if the file still exists on disk.
                    voicefilepath = tempcreateBean.getVoicefilepath();
                    if (voicefilepath != null) {
                        File mVoice = new File(voicefilepath);
                        if (mVoice.exists()) {
                            btDelete.setVisibility(View.VISIBLE);
                            btSpeaker.setVisibility(View.VISIBLE);
                            viewDevide.setVisibility(View.VISIBLE);
                            btBoFang.setVisibility(View.VISIBLE);
                            mRecordButton.setVisibility(View.GONE);
                            try {
                                // A temporary player reads the duration and is released at once.
                                // If prepare throws, the exception is logged and the duration hint
                                // stays hidden.
                                MediaPlayer mediaPlayerTemp = new MediaPlayer();
                                mediaPlayerTemp.setDataSource(voicefilepath);
                                mediaPlayerTemp.prepare();
                                int time = mediaPlayerTemp.getDuration();
                                mediaPlayerTemp.release();
                                DecimalFormat df = new DecimalFormat("#.00");
                                bTimeHint.setVisibility(View.VISIBLE);
                                // time is in milliseconds, so 3500 is shown as "3.50" and 800 is
                                // shown as ".80".
                                // Unlike recordEnd, no "秒" suffix is added here.
                                bTimeHint.setText("" + df.format(time / 1000.0));
                            } catch (IOException e) {
                                LogCatUtil.ewayLog(e.toString());
                            }
                        }
                    }
                }
            }
        }


        //点击视屏退出来的时候,传过来的初始化值
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("devicetypeid")) && !TextUtils.isEmpty(getArguments().getString("devicetypename"))) {
            // Applied only when both the id and the name are non-empty. Because this runs after
            // the draft restore, it replaces any trade type the draft set.
            mTvType.setText(getArguments().getString("devicetypename"));
            ACache.get(getActivity()).put("tradetypeid", getArguments().getString("devicetypeid"));
        }


        // Starts the start-up chain. The company refresh ends in onFinsh, which cleans up the
        // recorder probe and calls getdevicesupertype, and that in turn resolves any
        // UserDeviceBean argument.
        requestUpdateCompanyInfo();
    }

    /**
     * Binds every view and routes every clickable one to this fragment's onClick, which dispatches
     * on the view id.
     */
    private void findViewByidAndRclick(View view) {
        //bar
        tvChoseDevice = (TextView) view.findViewById(R.id.tvChoseDevice);
        tvChoseDevice.setOnClickListener(this);
        //声音
        btDelete = (Button) view.findViewById(R.id.btDelete);
        btDeviceDetail = (Button) view.findViewById(R.id.btDeviceDetail);
        btDelete.setOnClickListener(this);
        btDeviceDetail.setOnClickListener(this);

        btSpeaker = (Button) view.findViewById(R.id.btSpeaker);
        btSpeaker.setOnClickListener(this);
        //信息填充
        mEtDeviceName = (EditText) view.findViewById(R.id.etDeviceName);
        mEtDeviceModel = (EditText) view.findViewById(R.id.etDeviceModel);
        mEtDeviceNum = (EditText) view.findViewById(R.id.etDeviceNum);

        mEtDescstr = (EditText) view.findViewById(R.id.etDescstr);
        mTvType = (TextView) view.findViewById(R.id.tvType);
        mTvContent = (TextView) view.findViewById(R.id.tvContent);
        mRlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
        mRlType = (RelativeLayout) view.findViewById(R.id.rlType);

        mRlType1 = (RelativeLayout) view.findViewById(R.id.rlType1);
        rlTypeRepairman = (RelativeLayout) view.findViewById(R.id.rlTypeRepairman);
        tvTypeRepairman = (TextView) view.findViewById(R.id.tvTypeRepairman);
        rlTypeArea = (RelativeLayout) view.findViewById(R.id.rlTypeArea);
        tvTypeArea = (TextView) view.findViewById(R.id.tvTypeArea);

        tvType1 = (TextView) view.findViewById(R.id.tvType1);
        tvBindRepair = (Button) view.findViewById(R.id.tvBindRepair);

        mBtnCancel = (Button) view.findViewById(R.id.btnCancel);
        mBtnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        //声音
        bTimeHint = (Button) view.findViewById(R.id.bTimeHint);
        btBoFang = (Button) view.findViewById(R.id.btBoFang);
        viewDevide = view.findViewById(R.id.viewDevide);


        mImgCode = (ImageView) view.findViewById(R.id.imgCode);

        reLative1 = (RelativeLayout) view.findViewById(R.id.reLative1);
        delete_image_view1 = (ImageView) view.findViewById(R.id.delete_image_view1);
        imgDisplay1 = (ImageView) view.findViewById(R.id.imgDisplay1);

        reLative2 = (RelativeLayout) view.findViewById(R.id.reLative2);
        delete_image_view2 = (ImageView) view.findViewById(R.id.delete_image_view2);
        imgDisplay2 = (ImageView) view.findViewById(R.id.imgDisplay2);

        reLative3 = (RelativeLayout) view.findViewById(R.id.reLative3);
        delete_image_view3 = (ImageView) view.findViewById(R.id.delete_image_view3);
        imgDisplay3 = (ImageView) view.findViewById(R.id.imgDisplay3);

        imgDisplay1.setOnClickListener(this);
        imgDisplay2.setOnClickListener(this);
        imgDisplay3.setOnClickListener(this);

        delete_image_view3.setOnClickListener(this);
        delete_image_view2.setOnClickListener(this);
        delete_image_view1.setOnClickListener(this);

        mRlContent.setOnClickListener(this);
        mRlType.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        mImgCode.setOnClickListener(this);
        mRlType1.setOnClickListener(this);

        btBoFang.setOnClickListener(this);

        rlTypeArea.setOnClickListener(this);
        rlTypeRepairman.setOnClickListener(this);
        tvBindRepair.setOnClickListener(this);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        // Runs only when the trimmed text has at least two characters, the type list is loaded and
        // non-empty, and no server device is bound. The first two characters are compared
        // case-insensitively with each type's code; typing "ab123" matches a type coded "AB",
        // which becomes the trade type.
        @Override
        public void afterTextChanged(Editable editable) {
            String str = editable.toString().trim();
            if (!TextUtils.isEmpty(str) && str.length() >= 2 && mDeviceSupertypeListBean != null && mDeviceSupertypeListBean.getOpjson().size() > 0 && TextUtils.isEmpty(deviceid)) {
                str = str.substring(0, 2);
                boolean hadCode = false;
                List<EwayCompanyBean> tempcompanybeanlist = new ArrayList<EwayCompanyBean>();
                for (int i = 0; i < mDeviceSupertypeListBean.getOpjson().size(); i++) {
                    if (str.equalsIgnoreCase(mDeviceSupertypeListBean.getOpjson().get(i).getTypecode())) {
                        hadCode = true;
                        mTvType.setText(mDeviceSupertypeListBean.getOpjson().get(i).getTypename());
                        ACache.get(getActivity()).put("tradetypeid", mDeviceSupertypeListBean.getOpjson().get(i).getDevicetypeid());
                        ACache.get(getActivity()).put("typecodemajor", mDeviceSupertypeListBean.getOpjson().get(i).getTypecode());
                        //可以根据这里来判断请求单位的列表进行隐藏和展示
                        if (mCompanylist != null && mCompanylist.size() > 0) {
                            for (int j = 0; j < mCompanylist.size(); j++) {
                                String codes = mCompanylist.get(j).getCodes();
                                // A company qualifies when its comma-separated codes list the
                                // two-character prefix as one entry.
                                if (codes != null && Arrays.asList(codes.split(",")).contains(str)) {
                                    tempcompanybeanlist.add(mCompanylist.get(j));
                                }
                            }
                        }
                    }
                }

                // No type matched, so the trade type and every selection below it are cleared,
                // including the ACache keys.
                if (!hadCode) {
                    deviceid = "";
                    devicecode = "";
                    mTvType.setText("");
                    ACache.get(getActivity()).put("tradetypeid", "");
                    ACache.get(getActivity()).put("typecodemajor", "");
                    areaid = "";
                    tvTypeArea.setText("");
                    issetting = "0";
                    tvType1.setText("");
                    companyid = "";
                    employid = "";
                    tvTypeRepairman.setText("");
                    mTvContent.setText("");
                    ACache.get(getActivity()).put("faulttypeid", "");
                } else {

                    // Exactly one company covers the prefix and its overdueflag is "0". That
                    // company is filled in together with its area and issetting, while the
                    // repairman and fault content are cleared for a fresh choice.
                    if (tempcompanybeanlist.size() == 1 && "0".equals(tempcompanybeanlist.get(0).getOverdueflag())) {
                        deviceid = "";
                        devicecode = "";
                        tvTypeArea.setText(tempcompanybeanlist.get(0).getAreaname());
                        areaid = tempcompanybeanlist.get(0).getAreaid();
                        issetting = tempcompanybeanlist.get(0).getIssetting();
                        tvType1.setText(tempcompanybeanlist.get(0).getCompanyname());
                        companyid = tempcompanybeanlist.get(0).getCompanyid();
                        employid = "";
                        tvTypeRepairman.setText("");
                        mTvContent.setText("");
                        ACache.get(getActivity()).put("faulttypeid", "");

                    } else {
                        // Zero or several matching companies, or a single one with another
                        // overdueflag. All selections are cleared, and the company and area hints
                        // turn red to prompt a manual choice.
                        deviceid = "";
                        devicecode = "";
                        areaid = "";
                        tvTypeArea.setText("");
                        issetting = "0";
                        tvType1.setText("");
                        companyid = "";
                        employid = "";
                        tvTypeRepairman.setText("");
                        mTvContent.setText("");
                        ACache.get(getActivity()).put("faulttypeid", "");
                        tvTypeArea.setHintTextColor(getResources().getColor(R.color.red));
                        tvTypeArea.setText("");
                        tvType1.setHintTextColor(getResources().getColor(R.color.red));
                        tvType1.setText("");
                    }
                }
            }
        }
    };
    /**
     * A value of "1" means the chosen company already has an area configured, so rlTypeArea asks
     * for confirmation before opening the area picker. It is reset to "0" whenever the company is
     * cleared.
     */
    private String issetting = "0";

    /**
     * 选择上传图片方式
     *
     * @param flag
     */
    private void showPickDialog(final int flag) {

        // flag is the photo slot (0 to 2) and becomes the request code, so onActivityResult knows
        // which slot to fill. Position 0 picks from the gallery and position 1 uses the camera.
        String[] list = {"本地相册", "拍照"};

        final PickDialog pickDialog = new PickDialog(getActivity(), R.style.HintDialog, R.style.HintDialog, list);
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
                pickDialog.dismiss();
            }
        });
    }

    /**
     * Parses an underscore-separated device string from a scan or a TAG_CHOSE_DEVICE event. Five
     * parts "p0_p1_p2_p3_p4" give name p2, model p3 and code p4 with no device id, and p0 is sent
     * as the company name. Four parts give device id p0, name p1, model p2 and code p3. Any other
     * count shows a failure toast, and null or empty input does nothing.
     */
    private void setQrcode(String data) {
        if (data != null && !data.equals("")) {
            String[] str = data.split("_");
            if (str.length == 5) {
                // The form is cleared first so that values from an earlier device cannot mix with
                // the new one.
                setDefaultData();
                if (mUserDeviceBean != null) {
                    //扫描的设备名称
                    mUserDeviceBean.setDevicename(str[2]);
                    mUserDeviceBean.setDevicemodel(str[3]);
                    //设置code
                    mUserDeviceBean.setDevicecode(str[4]);
                    // 强制改变
                    mUserDeviceBean.setDeviceid("");
                } else {
                    mUserDeviceBean = new UserDeviceBean();
                    mUserDeviceBean.setDevicename(str[2]);
                    mUserDeviceBean.setDevicemodel(str[3]);
                    mUserDeviceBean.setDevicecode(str[4]);
                    mUserDeviceBean.setDeviceid("");
                }
                // The lookup sends the code, model and p0 with an empty device id.
                requestCompanyMes(str[4], str[3], str[0], "");
            } else if (str.length == 4) {
                setDefaultData();
                if (mUserDeviceBean != null) {
                    //扫描的设备名称
                    mUserDeviceBean.setDevicename(str[1]);
                    mUserDeviceBean.setDevicemodel(str[2]);
                    //设置code
                    mUserDeviceBean.setDevicecode(str[3]);
                    mUserDeviceBean.setDeviceid(str[0]);
                } else {
                    mUserDeviceBean = new UserDeviceBean();
                    mUserDeviceBean.setDevicename(str[1]);
                    mUserDeviceBean.setDevicemodel(str[2]);
                    mUserDeviceBean.setDevicecode(str[3]);
                    mUserDeviceBean.setDeviceid(str[0]);
                }

                // The lookup sends the code and the device id with an empty model and company
                // name.
                requestCompanyMes(str[3], "", "", str[0]);
            } else {
                showToast("读取二维码失败，请检查重试！");
            }
        }
    }

    /**
     * Resets the device fields, the trade type and every cascade level below it, including the
     * three ACache keys. Clearing mEtDeviceNum fires the text watcher, which exits early because
     * the text is empty.
     */
    private void setDefaultData() {
        mTvType.setText("");
        ACache.get(getActivity()).put("tradetypeid", "");
        ACache.get(getActivity()).put("typecodemajor", "");
        mEtDeviceName.setText("");
        mEtDeviceModel.setText("");
        mEtDeviceNum.setText("");
        deviceid = "";
        devicecode = "";
        areaid = "";
        tvTypeArea.setText("");
        issetting = "0";
        tvType1.setText("");
        companyid = "";
        employid = "";
        tvTypeRepairman.setText("");
        mTvContent.setText("");
        ACache.get(getActivity()).put("faulttypeid", "");
    }

    /**
     * Asks the server for the device's repair details, then binds the device, checks its type
     * against the user's permitted types and moves on to choosing a company. Both callers run
     * setDefaultData first, so the form is empty when the response arrives.
     */
    private void requestCompanyMes(final String devicecodeTemp, String devicemodleTemp, final String companyname, String deviceidTemp) {

        showLoading();

        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        UserRepairHttpApi.requestRepairMessDetail(getActivity(), ewayToken, loginid, devicecodeTemp, devicemodleTemp, companyname, deviceidTemp, new OnCommonCallBack<RepairMessInfoBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, RepairMessInfoBean repairMessInfoBean) {
                stopLoading();
                RepairMessBean tempRepairMessBean = null;
                // A response counts only if it carries a non-empty device type code. Otherwise
                // tempRepairMessBean stays null and the server's opmsg is shown at the end.
                if (repairMessInfoBean != null && !TextUtils.isEmpty(repairMessInfoBean.getOpjson().getDevicetypecode())) {
                    tempRepairMessBean = repairMessInfoBean.getOpjson();
                    LogCatUtil.ewayLog("======返回bean=========" + tempRepairMessBean.toString());
                }

                // The device fields are filled from mUserDeviceBean only when the server knows a
                // device id. deviceid is still empty from setDefaultData, so setting the device
                // number can run the text watcher's prefix match before deviceid is assigned
                // below.
                if (tempRepairMessBean != null && !TextUtils.isEmpty(tempRepairMessBean.getDeviceid())) {
                    //显示设备信息
                    mEtDeviceName.setText(mUserDeviceBean.getDevicename());
                    mEtDeviceModel.setText(mUserDeviceBean.getDevicemodel());
                    mEtDeviceNum.setText(mUserDeviceBean.getDevicecode());
                    //填充deviceid
                    deviceid = tempRepairMessBean.getDeviceid();
                    devicecode = mUserDeviceBean.getDevicecode();
                }
                //如果本身扫描的设备类型等于devicetypeid，相吻合，则赋值，选择单位
                if (tempRepairMessBean != null && tempRepairMessBean.getDevicetypeid() != null) {

                    // isSelfMajor becomes true when the returned devicetypeid equals any id in the
                    // user's type list. With no list loaded it stays false, and the device is
                    // rejected.
                    boolean isSelfMajor = false;
                    if (mDeviceSupertypeListBean != null && mDeviceSupertypeListBean.getOpjson().size() > 0) {
                        for (int i = 0; i < mDeviceSupertypeListBean.getOpjson().size(); i++) {
                            String tempid = mDeviceSupertypeListBean.getOpjson().get(i).getDevicetypeid();
                            if (tempid.equals(tempRepairMessBean.getDevicetypeid())) {
                                isSelfMajor = true;
                            }
                        }
                    } else {
                        isSelfMajor = false;
                    }
                    // A device outside the permitted types has its fields cleared, and a dialog
                    // offers to end or restart the report. The method returns before any company
                    // is chosen.
                    if (!isSelfMajor) {
                        mEtDeviceName.setText("");
                        mEtDeviceModel.setText("");
                        mEtDeviceNum.setText("");
                        showDeviceNotEqualSelfMajor();
                        return;
                    } else {
                        ACache.get(getActivity()).put("tradetypeid", tempRepairMessBean.getDevicetypeid());
                        // The first two characters of devicecode are stored as typecodemajor,
                        // which is the same prefix the text watcher matches on. When devicecode is
                        // shorter, the response's type code is stored instead.
                        ACache.get(getActivity()).put("typecodemajor", devicecode != null && devicecode.length() >= 2 ? devicecode.substring(0, 2) : tempRepairMessBean.getDevicetypecode());
                        mTvType.setText(tempRepairMessBean.getTypename());
                    }

                    // A company passed in as checkcompanyid is applied directly through
                    // comparewithlocalCompany. Otherwise the picker lists the companies whose
                    // codes include the typecodemajor just stored.
                    if (!TextUtils.isEmpty(checkcompanyid)) {
                        comparewithlocalCompany(checkcompanyid);
                    } else {
                        showChoseCompanyDialog(null);
                    }
                }

                // Reached when the server answered but gave no usable device type.
                if (tempRepairMessBean == null && repairMessInfoBean != null) {
                    showToast(repairMessInfoBean.getOpmsg());
                }


            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
                showToast("查询失败");
                Log.e("EWayHttp", msg + "错误onFail");
            }

            @Override
            public void onFinsh() {
            }
        });
    }


    /**
     * Loads the permitted device types into mDeviceSupertypeListBean. It runs only after the
     * company refresh finishes, so the device lookup that follows can use both lists.
     */
    private void getdevicesupertype() {
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        EWayCommonHttpApi.getdevicesupertype(getActivity(), ewayToken, loginid, new OnCommonCallBack<DeviceSupertypeListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, DeviceSupertypeListBean t) {
                stopLoading();
                mDeviceSupertypeListBean = t;

                // A device passed as the UserDeviceBean argument is looked up by code and id only
                // once the types are known, because requestCompanyMes checks the device against
                // them.
                if (getArguments().getSerializable("UserDeviceBean") != null) {
                    mUserDeviceBean = (UserDeviceBean) getArguments().getSerializable("UserDeviceBean");
                    if (mUserDeviceBean != null && !"".equals(mUserDeviceBean)) {
                        setDefaultData();
                        requestCompanyMes(mUserDeviceBean.getDevicecode(), "", "", mUserDeviceBean.getDeviceid());
                    }
                }


            }

            @Override
            public void onFinsh() {
                stopLoading();
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
            }
        });

    }


    /**
     * Validates the form in a fixed order (network, area, device name, trade type, fault type,
     * repairman) and stops at the first missing item with a toast. Model and code may be empty.
     * Only after every check passes is the confirmation dialog shown.
     */
    private void requestReportOrder() {
        if (!HttpNetUtils.isNetworkConnected(getActivity())) {
            showToast("网络不给力，请稍后重试！");
            return;
        }

        devicename = mEtDeviceName.getText().toString();
        devicemodel = mEtDeviceModel.getText().toString();
        devicecode = mEtDeviceNum.getText().toString();
        final String tradetypename = mTvType.getText().toString();
        final String companynameTemp = tvType1.getText().toString();
        final String areanameTemep = tvTypeArea.getText().toString();
        final String faulttypename = mTvContent.getText().toString();
        final String descstr = mEtDescstr.getText().toString();
        final String repairname = tvTypeRepairman.getText().toString();
        // The time is captured when confirm is pressed, not when the server accepts the order.
        final String timetemp = TimeUtil.getTimeMinute();

        // Trade and fault type ids come from ACache, where the pickers, the text watcher and
        // requestCompanyMes store them.
        faulttypeid = ACache.get(getActivity()).getAsString("faulttypeid");
        final String tradetypeid = ACache.get(getActivity()).getAsString("tradetypeid");

        if (areaid == null || "".equals(areaid)) {
            showToast("没有配置维修片区，请选择！");
            return;
        }


        if (devicename == null || devicename.equals("")) {
            showToast("请输入设备名称");
            return;
        }
        if (devicemodel == null || devicemodel.equals("")) {
            devicemodel = "";
        }
        if (devicecode == null || devicecode.equals("")) {
            devicecode = "";
        }
        if (tradetypeid == null || tradetypeid.equals("")) {
            showToast("请选择专业类型");
            return;
        }
        if (faulttypeid == null || faulttypeid.equals("")) {
            showToast("请选择报修内容");
            return;
        }
        if (TextUtils.isEmpty(employid)) {
            showToast("请选择维修员");
            return;
        }


        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.eway_dialog_theme_two);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        tv_title.setText("报修确认");
        tv_title.setTextColor(getResources().getColor(R.color.eway_black));
        tv_title.setBackgroundDrawable(null);
        TextView tv_message = (TextView) window.findViewById(R.id.tv_dialog_message);
        TextView tv_message1 = (TextView) window.findViewById(R.id.tv_dialog_message1);
        tv_message.setText("您即将报修" + mTvType.getText().toString() + "-" + devicename + "到：");
        tv_message1.setText(tvType1.getText().toString());
        tv_message.setTextColor(getResources().getColor(R.color.eway_black));
        tv_message1.setTextColor(getResources().getColor(R.color.eway_black));
        tv_message1.setVisibility(View.VISIBLE);
        View vLine = window.findViewById(R.id.vLine);
        View vLine1 = window.findViewById(R.id.vLine1);
        vLine.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.VISIBLE);

        final Button btCancle = (Button) window.findViewById(R.id.btCancle);
        final Button btOK = (Button) window.findViewById(R.id.btOK);
        btCancle.setBackgroundDrawable(null);
        btOK.setBackgroundDrawable(null);
        btOK.setTextColor(getResources().getColor(R.color.eway_blue));
        btOK.setText("确认");
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling OK stops a second tap from sending the order twice while the dialog is
                // still on screen.
                btOK.setClickable(false);

                // Rebuilds the URL list by reading keys "0", "1", "2" in turn up to the map size,
                // which is why the keys must stay contiguous from "0". With only "0" and "2"
                // present, the loop would read "0" and "1" and add null.
                List<String> templist = new ArrayList<String>();
                for (int i = 0; i < pathlist.size(); i++) {
                    templist.add(pathlist.get("" + i));
                }
                mPhotoUri = templist;

                // When a recording exists on disk, the voice upload runs first and submits on
                // success. Otherwise the order goes out with mVoiceFile as it stands, which may be
                // a name restored from a draft or empty.
                if (voicefilepath != null && new File(voicefilepath).exists()) {
                    requestUpVedio(areaid, deviceid, devicename, devicemodel, devicecode, tradetypeid,
                            faulttypeid, faulttypename, descstr, mPhotoUri, companynameTemp, areanameTemep, tradetypename, timetemp, repairname);
                } else {
                    requestOrderFinal(areaid, deviceid, devicename, devicemodel, devicecode, tradetypeid,
                            faulttypeid, faulttypename, descstr, mPhotoUri, mVoiceFile, companynameTemp, areanameTemep, tradetypename, timetemp, repairname);
                }


                alertDialog.dismiss();
            }
        });


    }

    /**
     * Both volume keys adjust the music stream and are reported as handled by returning true; any
     * other key returns false and changes nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            lowerVoice();
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            raiseVoice();
        }
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
    }

    /*** 声音增大 */
    public void raiseVoice() {
        // Adjusts by one step, showing the system volume UI and playing the feedback sound.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
    }

    /*** 声音减少 */
    public void lowerVoice() {
        // Same flags as raiseVoice, one step down.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
    }

    @Override
    public String getHeaderTitle() {
        return "我要报修";
    }

    /**
     * Each call creates a new MediaPlayer. When playback completes, the player releases itself,
     * stops the animation started in onClick and restores the speaker icon. An IOException is only
     * logged.
     */
    private void startPlaying(String mFileName) {
        try {
            MediaPlayer mVedioPlayer = new MediaPlayer();

            mVedioPlayer.setDataSource(mFileName);
            mVedioPlayer.prepare();
            mVedioPlayer.start();
            mVedioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    animationDrawable.stop();
                    btSpeaker.setBackgroundResource(R.drawable.eway_img_speaker);
                }
            });
        } catch (IOException e) {
            Log.e("testr", e.toString() + "------");
        }
    }

    @Override
    public void onClick(View view) {
        // One Bundle is built per click and filled only by the cases that open a picker screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btnCancel:
                getActivity().finish();
                break;
            case R.id.btnConfirm:
                requestReportOrder();
                break;
            case R.id.rlType:

                // A bound device's type fixed the trade type, so instead of the picker an
                // explanation dialog is shown.
                if (!TextUtils.isEmpty(deviceid)) {
                    showChangeMajorDialog();
                    return;
                }

                bundle.putInt("classify", KeyConstants.TAG_CLASSIFY_TRADE);
                CommonFragmentActivity.startCommonActivity(getActivity(), RepairPickDataFragment.class, true, bundle);
                break;
            // Removing slot 0 shifts the later photos down so the keys stay contiguous from "0".
            // With three photos, "1" moves to "0", "2" moves to "1" and "2" is removed. Both maps
            // shift together, so each server URL stays paired with its preview.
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
            // With three photos, "2" moves into "1" before "2" is removed; with two, "1" is simply
            // dropped.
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

            // Slot 2 is the last slot, so nothing needs shifting.
            case R.id.delete_image_view3:
                pathlist.remove("2");
                pathlocallist.remove("2");
                setPictureView();
                break;
            // A device picked elsewhere arrives as a TAG_CHOSE_DEVICE event, which setQrcode
            // parses with the same rules as a scan.
            case R.id.tvChoseDevice:
                bundle.putString("choseDeviceStr", "choseDeviceStr");
                CommonFragmentActivity.startCommonActivity(getActivity(), UserDeviceMainFragmentNew.class, true, bundle);
                break;
            // The scan is started on the host activity with request code 1150, the same value that
            // onActivityResult checks for a scan result.
            case R.id.imgCode:
                Intent intent = new Intent(getActivity(), SweepActivity.class);
                intent.putExtra("orderKey", "orderKey");
                intent.putExtra("qrcode", 1150);
                getActivity().startActivityForResult(intent, 1150);

                break;
            case R.id.btDeviceDetail:
                requestDeviceDetail();
                break;
            // The company picker filters by typecodemajor, so both it and tradetypeid must be set
            // first.
            case R.id.rlType1:
                String typecodemajor = ACache.get(getActivity()).getAsString("typecodemajor");
                String tradetypeid = ACache.get(getActivity()).getAsString("tradetypeid");
                if (TextUtils.isEmpty(tradetypeid) || TextUtils.isEmpty(typecodemajor)) {
                    showToast("请先选择专业！");
                    return;
                }

                bundle.putString("typecodemajor", typecodemajor);
                CommonFragmentActivity.startCommonActivity(getActivity(), RepairPickCompanyFragment.class, true, bundle);
                break;
            // Choosing an area needs a company. If the company already has an area (issetting
            // "1"), showOkDialog asks first and then opens the same picker with the same bundle
            // contents.
            case R.id.rlTypeArea:

                if (TextUtils.isEmpty(companyid)) {
                    showToast("请先选择维修单位！");
                    return;
                }

                if ("1".equals(issetting)) {
                    showOkDialog("已配置过片区，请确认是否继续修改？");
                    return;
                }

                bundle.putInt("classify", KeyConstants.TAG_CLASSIFY_AREAID);
                bundle.putString("companyid", companyid);
                CommonFragmentActivity.startCommonActivity(getActivity(), RepairPickDataFragment.class, true, bundle);
                break;
            // Choosing a repairman needs an area, and the picker receives areaid.
            case R.id.rlTypeRepairman:

                if (TextUtils.isEmpty(areaid)) {
                    showToast("请先选择片区！");
                    return;
                }

                bundle.putInt("classify", KeyConstants.TAG_CLASSIFY_REPAIREDID);
                bundle.putString("areaid", areaid);
                CommonFragmentActivity.startCommonActivity(getActivity(), RepairPickDataFragment.class, true, bundle);

                break;
            case R.id.tvBindRepair:
                showBindDialog();
                break;


            // Fault content depends on the trade type. The check looks at the visible trade type
            // text, and the picker receives tradetypeid from ACache.
            case R.id.rlContent:
                if (mTvType.getText().toString() == null || mTvType.getText().toString().equals("")) {
                    showToast("请先选择专业类型");
                    return;
                }

                String tradetypeid1 = ACache.get(getActivity()).getAsString("tradetypeid");
                bundle.putString("tradeTypeId", tradetypeid1);
                bundle.putInt("classify", KeyConstants.TAG_CLASSIFY_FAULT);
                CommonFragmentActivity.startCommonActivity(getActivity(), RepairPickDataFragment.class, true, bundle);
                break;
            case R.id.imgDisplay1:
                showPickDialog(0);
                break;
            case R.id.imgDisplay2:
                showPickDialog(1);
                break;
            case R.id.imgDisplay3:
                showPickDialog(2);
                break;
            case R.id.btSpeaker:
            case R.id.btBoFang:
                // The speaker and play buttons both start playback. The speaker's background
                // becomes the animation that startPlaying's completion listener stops.
                if (voicefilepath != null) {
                    File mVoice = new File(voicefilepath);
                    if (mVoice.exists()) {
                        btSpeaker.setBackgroundResource(R.drawable.eway_speaker_anim);
                        animationDrawable = (AnimationDrawable) btSpeaker.getBackground();
                        animationDrawable.start();

                        startPlaying(voicefilepath);
                    }
                }
                break;
            // Deletes the recording and brings back the record button. voicefilepath keeps its
            // value, but because the file no longer exists, submission skips the voice upload.
            case R.id.btDelete:
                if (voicefilepath != null) {
                    File mVoice = new File(voicefilepath);
                    if (mVoice.exists()) {
                        mVoice.delete();
                    }
                }
                btDelete.setVisibility(View.GONE);
                btSpeaker.setVisibility(View.GONE);
                viewDevide.setVisibility(View.GONE);
                btBoFang.setVisibility(View.GONE);
                bTimeHint.setVisibility(View.GONE);
                mRecordButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void requestDeviceDetail() {
        // devicecode is refreshed from the field here, so the lookup uses what is typed now.
        // Either it or deviceid must be set.
        devicecode = mEtDeviceNum.getText().toString().trim();
        if (TextUtils.isEmpty(deviceid) && TextUtils.isEmpty(devicecode)) {
            showToast("需先扫一扫或选中一台设备后再进行查看");
            return;
        }
        showLoading();
        String employeeewaytoken = UserManager.getInstance().getUserToken();
        String employeeloginid = UserManager.getInstance().getLoginid();
        // Only the token, login id, device id and device code are passed; every other filter is an
        // empty string.
        EWayCommonHttpApi.requestUserDevice(
                getActivity(),
                "",
                employeeewaytoken,
                employeeloginid,
                "",
                "",
                "",
                "",
                "",
                "",
                deviceid,
                "",
                devicecode,
                "",
                new OnCommonCallBack<UserDeviceListBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, UserDeviceListBean t) {
                        // The first match opens the detail screen, named to CommonFragmentActivity
                        // by class name. No match opens the empty-device screen instead.
                        List<UserDeviceBean> list = null;
                        if (t.getOpjson() != null && t.getOpjson().size() != 0) {
                            list = t.getOpjson();
                            Intent intent = new Intent(getActivity(), CommonFragmentActivity.class);
                            intent.putExtra("packageName", "buiness.user.device.fragment.MainUserDetailDeviceFragment");
                            intent.putExtra("isSwipeBack", true);
                            intent.putExtra("UserDeviceBean", list.get(0));
                            getActivity().startActivity(intent);
                        } else {
                            CommonFragmentActivity.startCommonActivity(getActivity(),
                                    NullDeviceInfoFragment.class, true, null);
                        }

                    }
                    @Override
                    public void onFinsh() {
                        stopLoading();
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        showToast(msg);
                    }
                });
    }

    private void showspeckDialog() {

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.eway_chose_vioce);
        window.setGravity(Gravity.BOTTOM);
        RecordButton camButton = (RecordButton) window.findViewById(R.id.choose_cam);
        Button cancelButton = (Button) window.findViewById(R.id.choose_cancel);
        camButton.setAudioRecord(mAudioRecorder);
        camButton.setRecordListener(new RecordButton.RecordListener() {

            @Override
            public void recordEnd(String filePath) {
                voicefilepath = filePath;
                btDelete.setVisibility(View.VISIBLE);
                btSpeaker.setVisibility(View.VISIBLE);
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
     * 拍照上传
     */
    private void pickImage(int flag) {
        // The camera writes to a fixed file per slot inside dir, for example
        // ewayuprepairmessphoto1.png for slot 1. onActivityResult rebuilds the same path from the
        // request code in the branch taken when the result has no data URI. mkdir creates only the
        // last folder level.
        try {

            if (!dir.exists()) {
                dir.mkdir();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            File f = new File(dir, "ewayuprepairmessphoto" + flag + ".png");
            Uri uri = Uri.fromFile(f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, flag);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Could not find the sd card", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 本地相册上传
     */
    public void pickLocalImage(int flag) {
        // The chosen image comes back as a URI in onActivityResult, under request code flag.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(intent, flag);
    }

    /**
     * Folder on external storage shared by camera output and compressed copies.
     */
    private File dir = new File(Environment.getExternalStorageDirectory(), "ewaycloud/");

    /**
     * Three cases are tested in order: request code 1150 is a scan result, a result with a data
     * URI is a gallery pick, and otherwise a RESULT_OK result is read from the camera's fixed
     * file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //扫码结果
        if (requestCode == 1150) {
            // A scan that returns no data is treated as cancelled.
            if (data != null) {
                setQrcode(data.getStringExtra("qrcodeData"));
            } else {
                showToast("取消扫描");
            }
        } else if (data != null && data.getData() != null) {
            Log.e("onActivityResult", "=相册=" + requestCode);
            Uri uri = data.getData();
            // If the URI cannot be resolved to a path, File("") makes compressPic fail and return
            // an empty path, which leads to the failure toast.
            String currentFilePath = ImageUtil.getImageAbsolutePath(getActivity(), uri);
            File file = new File(currentFilePath == null ? "" : currentFilePath);
            String uppath = compressPic(file);
            String imageUrl = ImageDownloader.Scheme.FILE.wrap(uppath);


            if (TextUtils.isEmpty(uppath)) {
                showToast("图片处理失败，请重试！");
            } else switch (requestCode) {

                // The request code is the slot: 0, 1 and 2 fill the first, second and third image
                // views.
                case 0:
                    requestUpPhoto(uppath, imageUrl, imgDisplay1, 0);
                    break;
                case 1:
                    requestUpPhoto(uppath, imageUrl, imgDisplay2, 1);
                    break;
                case 2:
                    requestUpPhoto(uppath, imageUrl, imgDisplay3, 2);
                    break;
            }

        } else if (resultCode == getActivity().RESULT_OK) {
            Log.e("onActivityResult", "=拍照=" + requestCode);
            // The same path that pickImage handed to the camera for this request code.
            String path = Environment.getExternalStorageDirectory() + "/ewaycloud/ewayuprepairmessphoto" + requestCode + ".png";
            File file = new File(path);
            String uppath = compressPic(file);
            String imageUrl = ImageDownloader.Scheme.FILE.wrap(uppath);

            if (TextUtils.isEmpty(uppath)) {
                showToast("图片处理失败，请重试！");
            } else switch (requestCode) {

                case 0:
                    requestUpPhoto(uppath, imageUrl, imgDisplay1, 0);
                    break;
                case 1:
                    requestUpPhoto(uppath, imageUrl, imgDisplay2, 1);
                    break;
                case 2:
                    requestUpPhoto(uppath, imageUrl, imgDisplay3, 2);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the image into a new file in the ewaycloud folder, stamps it through addFlag and
     * returns the new path. Any exception returns an empty string, which callers treat as failure.
     */
    public String compressPic(File filepath) {
        try {

            String sPhotopath;
            File mPhotofile;
            // A timestamped name gives every compressed copy its own file, so retaking a slot's
            // photo never overwrites an earlier copy.
            sPhotopath = Environment.getExternalStorageDirectory() + "/ewaycloud/ewayuprepairmessphoto" + System.currentTimeMillis() + ".png";
            mPhotofile = new File(sPhotopath);
            FileInputStream is = new FileInputStream(filepath);
            FileOutputStream fos = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            try {
                // 大于1M的图片缩小后压缩
                if (filepath.length() > 1024 * 1024) {
                    // Files over 1 MiB (1,048,576 bytes) are decoded with inSampleSize 5 and
                    // written as JPEG at quality 40. A 2,000,000-byte photo takes this branch,
                    // while a 900,000-byte one is written at quality 100 without scaling.
                    options.inSampleSize = 5;
                    Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
                    fos = new FileOutputStream(mPhotofile);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                    fos.flush();
                } else {
                    options.inSampleSize = 1;
                    Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
                    fos = new FileOutputStream(mPhotofile);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }
            } finally {
                // The nested finally closes the input first and still closes the output if that
                // close throws.
                try {
                    is.close();
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
            Bitmap tempBitmap = null;
            // The file just written is decoded again so that addFlag can draw on it and overwrite
            // it.
            tempBitmap = BitmapFactory.decodeFile(sPhotopath);

            addFlag(tempBitmap, TimeUtil.getSSNowTime(), sPhotopath);

            return sPhotopath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stamps the bitmap with the time and the logged-in person's tenant and company names, then
     * overwrites path as a PNG at quality 100. Missing or unparsable person info leaves both names
     * as empty strings. If stamping or writing throws, the JPEG from compressPic is left in place.
     */
    public void addFlag(Bitmap tempBitmap, String time, String path) {
        String json = AllCommonSpUtil.getLoginPersonInfo(getActivity());
        PersonMessInfoBean personMessInfotemp = null;
        try {
            personMessInfotemp = JSON.parseObject(json, PersonMessInfoBean.class);
        } catch (Exception e) {

        }
        try {
            Bitmap tempbm = null;
            File file2 = new File(path);
            String str1 = "", str2 = "";
            if (personMessInfotemp != null && personMessInfotemp.getOpjson() != null) {
                str1 = personMessInfotemp.getOpjson().getSupcompanyname();
                str2 = personMessInfotemp.getOpjson().getTenantname();
            }
            tempbm = ImageUtil.addTimeFlag(tempBitmap, time, str2, str1);
            FileOutputStream fos2 = new FileOutputStream(file2);
            tempbm.compress(Bitmap.CompressFormat.PNG, 100, fos2);
            fos2.flush();
            fos2.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Uploads the compressed file as type "0", while requestUpVedio uses "1" for voice. On success
     * with a URL, the preview is shown and the slot's entries in pathlist (server URL) and
     * pathlocallist (local file URI) are set together, replacing any earlier photo in that slot.
     */
    private void requestUpPhoto(final String localPath, final String imgurl, final ImageView
            img, final int position) {
        showLoading();
        EWayCommonHttpApi.requestUpPhoto(getActivity(), UserManager.getInstance().getUserToken(), UserManager.getInstance().getLoginid(),
                localPath, "0", new OnCommonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                        if (baseBeans.isOptag()) {
                            String fileurl = (String) baseBeans.getOpjson();
                            if (fileurl != null && !fileurl.equals("")) {
                                ImageLoader.getInstance().displayImage(imgurl, img);

                                pathlist.put("" + position, fileurl);
                                pathlocallist.put("" + position, imgurl);
                                setPictureView();
                            } else {
                                // An empty URL or a failed request deletes the compressed file,
                                // since neither map will point to it.
                                showToast("图片地址返回错误！请重试！");
                                File file = new File(localPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                setPictureView();
                            }
                        } else {
                            // A rejected upload only shows the server message; the maps and the
                            // local file are left as they are.
                            showToast(baseBeans.getOpmsg());
                        }

                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        showToast(msg);
                        File file = new File(localPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        setPictureView();
                    }

                    @Override
                    public void onFinsh() {
                        stopLoading();
                    }
                });
    }

    /**
     * Applies results by tag. The levels cascade trade type, company, area, repairman: a new trade
     * type clears the company, area, repairman and fault content, a new area clears the repairman,
     * and every repairman choice is checked with the server.
     */
    public void onEventMainThread(OnEventClass event) {
        if (event != null) {
            if (event.getTag() == KeyConstants.TAG_CLASSIFY_FAULT) {
                mTvContent.setText(event.getContent());
                String faulttypeid = event.getFaulttypeid();
                ACache.get(getActivity()).put("faulttypeid", faulttypeid);
            } else if (event.getTag() == KeyConstants.TAG_CLASSIFY_TRADE) {
                // A bound device fixed the old trade type, so choosing another one unbinds the
                // device and clears its fields.
                if (!TextUtils.isEmpty(deviceid)) {
                    mEtDeviceName.setText("");
                    mEtDeviceModel.setText("");
                    mEtDeviceNum.setText("");
                    deviceid = "";
                    devicecode = "";
                }
                mTvType.setText(event.getContent());
                String tradetypeid = event.getTradetypeid();
                String typecodemajor = event.getTypecode();
                ACache.get(getActivity()).put("tradetypeid", tradetypeid);
                ACache.get(getActivity()).put("typecodemajor", typecodemajor);
                mTvContent.setText("");
                tvType1.setText("");
                companyid = "";
                tvTypeArea.setText("");
                areaid = "";
                tvTypeRepairman.setText("");
                employid = "";
            } else if (event.getTag() == KeyConstants.TAG_CLASSIFY_COMPANY) {
                LogCatUtil.ewayLog("选择维修单位返回-------" + event.toString());
                // A company choice also brings its default area and repairman, and the company
                // picker dialog is closed here. overdueflag "1" asks whether to go on, "0" goes
                // straight to the repairman check, and any other value does neither.
                tvType1.setText(event.getCompanyname());
                companyid = event.getCompanyid();
                tvTypeArea.setText(event.getAreaidname());
                areaid = event.getAreaid();
                tvTypeRepairman.setText(event.getEmployidname());
                employid = event.getEmployid();
                issetting = event.getIssetting();

                if (mChoseCompanyDialog != null && mChoseCompanyDialog.isShowing()) {
                    mChoseCompanyDialog.dismiss();
                }
                if ("1".equals(event.getOverdueflag())) {
                    showCompanyOverDueDialog();
                } else if ("0".equals(event.getOverdueflag())) {
                    requestGetEmployeeStatus();
                }

            } else if (event.getTag() == KeyConstants.TAG_CLASSIFY_AREAID) {
                LogCatUtil.ewayLog("选择片区返回-------" + event.toString());
                // Only a different area resets the repairman; picking the same area again keeps
                // it.
                if (!areaid.equals(event.getAreaid())) {
                    areaid = event.getAreaid();
                    tvTypeArea.setText(event.getAreaidname());
                    tvTypeRepairman.setText("");
                    employid = "";
                }
            } else if (event.getTag() == KeyConstants.TAG_CLASSIFY_REPAIREDID) {
                tvTypeRepairman.setText(event.getEmployidname());
                employid = event.getEmployid();
                // The newly chosen repairman may be cleared again if the server reports them as
                // unavailable.
                requestGetEmployeeStatus();
            } else if (event.getTag() == KeyConstants.TAG_CHOSE_DEVICE) {
                // The event content uses the same underscore format as a scan.
                setQrcode(event.getContent());
            }
        }

    }


    //录音
    private AudioRecorder mAudioRecorder = new AudioRecorder();
    /**
     * pathlist maps slot keys "0" to "2" to uploaded server URLs, and pathlocallist maps the same
     * keys to local file URIs for previews. TreeMap keeps the string keys sorted, so values()
     * iterate in slot order.
     */
    private Map<String, String> pathlist = new TreeMap<String, String>();
    private Map<String, String> pathlocallist = new TreeMap<String, String>();


    @Override
    public void onDestroy() {
        // Removes the three ACache keys this form uses, so a later report does not inherit them.
        // It then stops the record button's recorder, logging any failure, and unregisters from
        // the event bus.
        ACache.get(getActivity()).remove("faulttypeid");
        ACache.get(getActivity()).remove("tradetypeid");
        ACache.get(getActivity()).remove("typecodemajor");
        mPhotoUri = null;

        try {
            if (mAudioRecorder != null) {
                mAudioRecorder.stop();
            }
        } catch (Exception e) {
            LogCatUtil.ewayLog(e.toString());
        }
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows one image view per stored photo, plus one more view with the add-photo icon from
     * assets until all three slots are full. With two photos, views 1 and 2 show them with delete
     * icons, and view 3 shows the add icon with no delete icon.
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
            String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_icon_addphoto.png");
            ImageLoader.getInstance().displayImage(imageUrl, imgDisplay1);
        } else if (pathlocallist.size() == 1) {
            reLative1.setVisibility(View.VISIBLE);
            delete_image_view1.setVisibility(View.VISIBLE);
            imgDisplay1.setVisibility(View.VISIBLE);
            reLative2.setVisibility(View.VISIBLE);
            delete_image_view2.setVisibility(View.INVISIBLE);
            imgDisplay2.setVisibility(View.VISIBLE);
            reLative3.setVisibility(View.INVISIBLE);
            delete_image_view3.setVisibility(View.INVISIBLE);
            imgDisplay3.setVisibility(View.INVISIBLE);
            // values() yields the single entry whatever its key, so the loop shows it in the first
            // view.
            Collection<String> c = pathlocallist.values();
            Iterator<String> iter = c.iterator();
            while (iter.hasNext()) {
                ImageLoader.getInstance().displayImage(iter.next(), imgDisplay1);
            }
            String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_icon_addphoto.png");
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
            List<String> templist = new ArrayList<String>();
            Collection<String> c = pathlocallist.values();
            Iterator<String> iter = c.iterator();
            while (iter.hasNext()) {
                templist.add(iter.next());
            }
            ImageLoader.getInstance().displayImage(templist.get(0), imgDisplay1);
            ImageLoader.getInstance().displayImage(templist.get(1), imgDisplay2);
            String imageUrl = ImageDownloader.Scheme.ASSETS.wrap("eway_icon_addphoto.png");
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
                templist.add(iter.next());
            }
            ImageLoader.getInstance().displayImage(templist.get(0), imgDisplay1);
            ImageLoader.getInstance().displayImage(templist.get(1), imgDisplay2);
            ImageLoader.getInstance().displayImage(templist.get(2), imgDisplay3);
        }
    }

    private void showBindDialog() {
        // Binding needs the trade type, company, area and repairman, and the first one missing
        // gets a toast. tradetypeid is captured now and passed on when OK is tapped.
        final String tradetypeid = ACache.get(getActivity()).getAsString("tradetypeid");
        if (TextUtils.isEmpty(tradetypeid)) {
            showToast("请先选定专业！");
            return;
        }
        if (TextUtils.isEmpty(companyid)) {
            showToast("请先选定单位！");
            return;
        }
        if (TextUtils.isEmpty(areaid)) {
            showToast("请先选定片区！");
            return;
        }
        if (TextUtils.isEmpty(employid)) {
            showToast("请选择维修员！");
            return;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.eway_dialog_theme_two);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        tv_title.setText("绑定确认");
        tv_title.setTextColor(getResources().getColor(R.color.eway_black));
        tv_title.setBackgroundDrawable(null);
        TextView tv_message = (TextView) window.findViewById(R.id.tv_dialog_message);
        tv_message.setText("绑定确认后，以后维修单均指派给选择的维修员，继续请选择【确认】，否则请取消，仅限本此报修使用。");
        tv_message.setTextColor(getResources().getColor(R.color.eway_black));
        View vLine = window.findViewById(R.id.vLine);
        View vLine1 = window.findViewById(R.id.vLine1);
        vLine.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.VISIBLE);

        final Button btCancle = (Button) window.findViewById(R.id.btCancle);
        final Button btOK = (Button) window.findViewById(R.id.btOK);
        btCancle.setBackgroundDrawable(null);
        btOK.setBackgroundDrawable(null);
        btOK.setTextColor(getResources().getColor(R.color.eway_blue));
        btOK.setText("确认");
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestBindRepair(tradetypeid);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Applies a company by id as if it had been picked. Each cached company whose id the given id
     * ends with becomes a TAG_CLASSIFY_COMPANY event carrying its area, repairman, issetting and
     * overdueflag, and onEventMainThread applies it. With several matches, each event is applied
     * in turn.
     */
    public void comparewithlocalCompany(String tempcompanyId) {
        String tempid = tempcompanyId;

        List<EwayCompanyBean> mCacheCompanyList = UserManager.getInstance().getUserInfo().getRepaircompanylist();

        for (int i1 = 0; i1 < mCacheCompanyList.size(); i1++) {
            if (tempid.endsWith(mCacheCompanyList.get(i1).getCompanyid())) {

                OnEventClass onEventClass = new OnEventClass(mCacheCompanyList.get(i1).getAreaid(), mCacheCompanyList.get(i1).getAreaname(),
                        mCacheCompanyList.get(i1).getCompanyid(), mCacheCompanyList.get(i1).getCompanyname(),
                        mCacheCompanyList.get(i1).getEmployeeid(), mCacheCompanyList.get(i1).getEmployeename(), KeyConstants.TAG_CLASSIFY_COMPANY, mCacheCompanyList.get(i1).getIssetting(), mCacheCompanyList.get(i1).getOverdueflag());
                ManagedEventBus.getInstance().post(onEventClass);
            }
        }
    }

    /**
     * Lists the cached companies whose comma-separated codes include the stored typecodemajor; for
     * example, codes "AB,CD" qualify for "AB". When none qualify, only the "OverDue" caller gets a
     * toast and nothing else is shown. The dialog is kept in mChoseCompanyDialog so the company
     * event handler can close it.
     */
    public void showChoseCompanyDialog(String flag) {

        List<EwayCompanyBean> mTempCompanyList = new ArrayList<EwayCompanyBean>();
        List<EwayCompanyBean> mCacheCompanyList = UserManager.getInstance().getUserInfo().getRepaircompanylist();
        String temptypecodemajor = ACache.get(getActivity()).getAsString("typecodemajor");

        for (int i = 0; i < mCacheCompanyList.size(); i++) {
            if (mCacheCompanyList.get(i) != null) {
                if (mCacheCompanyList.get(i).getCodes() != null && Arrays.asList(mCacheCompanyList.get(i).getCodes().split(",")).contains(temptypecodemajor)) {
                    mTempCompanyList.add(mCacheCompanyList.get(i));
                }
            }
        }

        if (mTempCompanyList.size() == 0) {
            if ("OverDue".equals(flag)) {
                showToast("没有单位可以选择，请维护数据");
            }
        } else {

            mChoseCompanyDialog = new AlertDialog.Builder(getActivity()).create();
            mChoseCompanyDialog.show();
            mChoseCompanyDialog.setCancelable(true);
            mChoseCompanyDialog.getWindow().setContentView(R.layout.user_chosecompany_dialog);
            ListView listView = (ListView) mChoseCompanyDialog.findViewById(R.id.listview);
            UserChoseCompanyAdapter tempadapter = new UserChoseCompanyAdapter(getActivity(), mTempCompanyList);
            listView.setAdapter(tempadapter);
        }
    }

    //请求上传声音
    private void requestUpVedio(final String areaid, final String deviceid, final String devicename, final String devicemodel, final String devicecode, final String tradetypeid, final String faulttypeid, final String faulttypename, final String descstr, final List<String> mPhotoUri, final String companynameTemp, final String areanameTemep, final String tradetypename, final String timetemp, final String repairname) {
        // Uploads the recording at voicefilepath as type "1". The returned value becomes
        // mVoiceFile, and only then is requestOrderFinal called with it. A rejected or failed
        // upload shows a toast and submits nothing.
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        //附件
        EWayCommonHttpApi.requestUpPhoto(getActivity(), ewayToken, loginid, voicefilepath, "1", new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                Log.e("tests", t.toString());
                if (t.isOptag()) {
                    mVoiceFile = t.getOpjson().toString();
                    requestOrderFinal(areaid, deviceid, devicename, devicemodel, devicecode, tradetypeid, faulttypeid,
                            faulttypename, descstr, mPhotoUri, mVoiceFile, companynameTemp, areanameTemep, tradetypename, timetemp, repairname);
                } else {
                    showToast("操作失败！请重试！");
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinsh() {

            }
        });
    }


    //查询维修员状态
    public void requestGetEmployeeStatus() {

        // Needs both an area and a repairman. If the server answers "0" in opjson, the repairman
        // is cleared and a dialog offers to pick another. A request failure also clears the
        // repairman, while any other answer keeps the choice.
        if (TextUtils.isEmpty(areaid)) {
            showToast("请继续选择片区");
            return;
        }

        if (TextUtils.isEmpty(employid)) {
            showToast("请继续选择维修员");
            return;
        }

        showLoading();
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        UserRepairHttpApi.requetGetEmployeeStatus(getActivity(), ewayToken, loginid, employid, areaid, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                stopLoading();
                if (baseBeans != null && baseBeans.isOptag()) {
                    String opjson = (String) baseBeans.getOpjson();
                    if ("0".equals(opjson)) {
                        tvTypeRepairman.setText("");
                        employid = "";
                        showEmployeeInvalidDialog();
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
                tvTypeRepairman.setText("");
                employid = "";
                showToast("维修员检测失败");
            }

            @Override
            public void onFinsh() {
            }
        });


    }


    //更新维修单位列表并保存到用户信息
    public void requestUpdateCompanyInfo() {
        // Refreshes the user's repair companies. A non-empty list is kept in mCompanylist for the
        // text watcher and saved into the stored user info, with the first company's repairman,
        // area and company as the defaults. onFinsh continues the start-up chain.
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        showLoading();
        UserRepairHttpApi.requestUpdateCompany(getActivity(), ewayToken, loginid, new OnCommonCallBack<Repaircompanylist>() {
            @Override
            public void onSuccess(int statusCode, String msg, Repaircompanylist repaircompanylist) {
                if (repaircompanylist.isOptag()) {
                    if (repaircompanylist.getOpjson() != null && repaircompanylist.getOpjson().size() > 0) {
                        mCompanylist = repaircompanylist.getOpjson();

                        UserInfo userInfo = UserManager.getInstance().getUserInfo();
                        UserInfo userInfoResult = userInfo;
                        userInfoResult.setRepaircompanylist(repaircompanylist.getOpjson());

                        // get(0) is reached only after the size check above, so the first company
                        // always exists here.
                        userInfoResult.setEmployeeid(repaircompanylist.getOpjson().get(0).getEmployeeid());
                        userInfoResult.setEmployeename(repaircompanylist.getOpjson().get(0).getEmployeename());

                        userInfoResult.setAreaid(repaircompanylist.getOpjson().get(0).getAreaid());
                        userInfoResult.setAreaname(repaircompanylist.getOpjson().get(0).getAreaname());

                        userInfoResult.setRepaircompanyname(repaircompanylist.getOpjson().get(0).getCompanyname());
                        userInfoResult.setRepaircompanyid(repaircompanylist.getOpjson().get(0).getCompanyid());

                        UserManager.getInstance().saveUserInfo(getActivity(), userInfoResult);
                        LogCatUtil.ewayLog("更新用户信息成功--");
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();

            }

            @Override
            public void onFinsh() {

                try {
                    // The probe recorder from initViews is stopped and its file deleted, and temp
                    // is set to null so this cleanup runs only once.
                    if (temp != null) {
                        temp.stop();
                        temp.deleteOldFile();
                        temp = null;
                    } else {
                        canClickAudio = false;
                    }
                } catch (Exception e) {
                    canClickAudio = false;
                    LogCatUtil.ewayLog("录音出错---" + e.toString());
                }

                // Device types are loaded only after the company refresh has ended.
                getdevicesupertype();

            }
        });
    }

    //绑定维修员
    public void requestBindRepair(String tradetypeid) {
        // Sends the current company, area and repairman with the given trade type, and shows the
        // server message whatever the outcome.
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        showLoading();
        UserRepairHttpApi.requestBindRepair(getActivity(), ewayToken, loginid, companyid, areaid, employid, tradetypeid, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                if (baseBeans != null) {
                    showToast(baseBeans.getOpmsg());
                } else {
                    showToast("操作失败！");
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


    //最终提交生成报修单
    public void requestOrderFinal(String areaid, String deviceid, String devicename, String devicemodel, String devicecode, String tradetypeid, String
            faulttypeid, String faulttypename, String descstr, List<String> mPhotoUri, String mVoiceFile, String
                                          companynameTemp, String areanameTemep, String tradetypename, String timetemp, String repairname) {

        // Saves the order locally, then sends it. The current time in milliseconds becomes
        // mcreateOrderID, which names the draft and is what initViews matches when a draft is
        // reopened.
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();

        String accountTypeTemp = UserManager.getInstance().getUserInfo().getAccounttype();
        String callmanname = "";
        // The caller's nickname is sent only for account type "1"; otherwise callmanname stays
        // empty.
        if ("1".equals(accountTypeTemp)) {
            callmanname = UserManager.getInstance().getUserInfo().getNickname();
        }
        String tel = UserManager.getInstance().getUserInfo().getMobile();

        //--------------------------------生成订单处理结果----------------------------
        final long mcreateOrderID = System.currentTimeMillis();
        // employid, pathlocallist and voicefilepath come from fields rather than parameters, so
        // the saved draft also records the previews and the recording path needed to restore it.
        ReportOrderBean reportOrderBean = new ReportOrderBean(employid, repairname, areaid, deviceid, devicename, devicemodel, devicecode,
                tradetypeid,
                faulttypeid, faulttypename, descstr, mPhotoUri, pathlocallist, mVoiceFile, voicefilepath, companynameTemp, areanameTemep, tradetypename, timetemp, "0", mcreateOrderID, callmanname, tel, exceptionid);

        CreateOrderBean bean = new CreateOrderBean(ewayToken, loginid, reportOrderBean);
        String datajson = JsonUtils.shareJsonUtils().parseObj2Json(bean);
        String dataListjson = AllCommonSpUtil.getRepairOrderCreateInfoState(getActivity());
        List<CreateOrderBean> temparry = JSON.parseArray(dataListjson, CreateOrderBean.class);

        // The new order goes to the front of the saved list; a missing or empty list starts a new
        // one.
        if (temparry == null || temparry.size() == 0) {
            temparry = new ArrayList<CreateOrderBean>();
            temparry.add(bean);
        } else {
            temparry.add(0, bean);
        }
        AllCommonSpUtil.savaRepairOrderCreateInfoState(getActivity(), JsonUtils.shareJsonUtils().parseObj2Json(temparry));
        //----------状态为2为调用本地保存状态----------------------------

        ManagedEventBus.getInstance().post(new OnEventCallSelfCreate("2", mcreateOrderID, bean));

        showLoading();
        // The same JSON that was saved is sent. The outcome is posted as an OnEventCallSelfCreate
        // with status "0" when optag is true, and "1" when it is false or the request fails.
        UserRepairHttpApi.requestReportOrder(getActivity(), datajson, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                if (t.isOptag()) {
                    ManagedEventBus.getInstance().post(new OnEventCallSelfCreate("0", mcreateOrderID));
                } else {
                    ManagedEventBus.getInstance().post(new OnEventCallSelfCreate("1", mcreateOrderID));
                }
                if (!TextUtils.isEmpty(exceptionid)) {
                    ManagedEventBus.getInstance().post(new EwayRereshExecptionEvent());
                }

            }

            @Override
            public void onFail(int statusCode, String msg) {
                ManagedEventBus.getInstance().post(new OnEventCallSelfCreate("1", mcreateOrderID));
            }

            @Override
            public void onFinsh() {

            }
        });

        // The screen closes 300 ms after sending without waiting for the response, so the outcome
        // reaches other screens only through the posted events.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopLoading();
                getActivity().finish();
            }
        }, 300);
    }

    //维修员不存在dialog
    public void showEmployeeInvalidDialog() {

        // Only OK is visible, and it opens the repairman picker for the current areaid.
        final AlertDialog mAlertDiaog = new AlertDialog.Builder(getActivity())
                .create();
        mAlertDiaog.show();
        mAlertDiaog.setCancelable(true);
        mAlertDiaog.getWindow().setContentView(R.layout.eway_dialog_user_report_common);

        TextView tvTittle = (TextView) mAlertDiaog.findViewById(R.id.tvTittle);
        TextView tvContent = (TextView) mAlertDiaog.findViewById(R.id.tvContent);
        Button btCancle = (Button) mAlertDiaog.findViewById(R.id.btCancle);
        Button btOK = (Button) mAlertDiaog.findViewById(R.id.btOK);
        tvTittle.setText("提示");
        tvContent.setText("当前选择维修员状态已变更，无法报修，请重新选择接单人");
        btOK.setText("重新选择");
        btCancle.setVisibility(View.INVISIBLE);

        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //这里传送片区id
                Bundle bundle = new Bundle();
                bundle.putInt("classify", KeyConstants.TAG_CLASSIFY_REPAIREDID);
                bundle.putString("areaid", areaid);
                CommonFragmentActivity.startCommonActivity(getActivity(), RepairPickDataFragment.class, true, bundle);
                mAlertDiaog.dismiss();
            }
        });


    }

    /**
     * Cannot be cancelled. Cancel reopens the company picker flagged "OverDue", so an empty list
     * gets a toast; OK keeps the overdue company and goes on to the repairman check.
     */
    public void showCompanyOverDueDialog() {

        final AlertDialog mAlertDiaog = new AlertDialog.Builder(getActivity())
                .create();
        mAlertDiaog.show();
        mAlertDiaog.setCancelable(false);
        mAlertDiaog.getWindow().setContentView(R.layout.eway_dialog_user_report_common);

        TextView tvTittle = (TextView) mAlertDiaog.findViewById(R.id.tvTittle);
        TextView tvContent = (TextView) mAlertDiaog.findViewById(R.id.tvContent);
        Button btCancle = (Button) mAlertDiaog.findViewById(R.id.btCancle);
        Button btOK = (Button) mAlertDiaog.findViewById(R.id.btOK);
        tvContent.setText("您选择的维修单位合同已到期，是否继续报修。");
        tvTittle.setText("提示");
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChoseCompanyDialog("OverDue");
                mAlertDiaog.dismiss();
            }
        });

        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestGetEmployeeStatus();
                mAlertDiaog.dismiss();
            }
        });


    }

    /**
     * Only informs the user. The cancel button is hidden, and OK just dismisses, leaving the bound
     * device and its trade type unchanged.
     */
    public void showChangeMajorDialog() {

        final AlertDialog mAlertDiaog = new AlertDialog.Builder(getActivity())
                .create();
        mAlertDiaog.show();
        mAlertDiaog.setCancelable(false);
        mAlertDiaog.getWindow().setContentView(R.layout.eway_dialog_user_report_common);

        TextView tvTittle = (TextView) mAlertDiaog.findViewById(R.id.tvTittle);
        TextView tvContent = (TextView) mAlertDiaog.findViewById(R.id.tvContent);
        Button btCancle = (Button) mAlertDiaog.findViewById(R.id.btCancle);
        Button btOK = (Button) mAlertDiaog.findViewById(R.id.btOK);
        btCancle.setText("取消");
        btCancle.setVisibility(View.INVISIBLE);
        btOK.setText("取消");
        tvContent.setText("选定设备时已自动选择专业，不可切换，若需切换请重新报修");
        tvTittle.setText("提示");
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDiaog.dismiss();
            }
        });

        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDiaog.dismiss();
            }
        });


    }

    /**
     * Cancel ends the report by finishing the activity. OK only dismisses the dialog, leaving the
     * cleared device fields ready for another device.
     */
    private void showDeviceNotEqualSelfMajor() {

        final AlertDialog mAlertDiaog = new AlertDialog.Builder(getActivity())
                .create();
        mAlertDiaog.show();
        mAlertDiaog.setCancelable(false);
        mAlertDiaog.getWindow().setContentView(R.layout.eway_dialog_user_report_common);

        TextView tvTittle = (TextView) mAlertDiaog.findViewById(R.id.tvTittle);
        TextView tvContent = (TextView) mAlertDiaog.findViewById(R.id.tvContent);
        Button btCancle = (Button) mAlertDiaog.findViewById(R.id.btCancle);
        Button btOK = (Button) mAlertDiaog.findViewById(R.id.btOK);
        btCancle.setText("结束报修");
        btOK.setText("重新报修");
        tvContent.setText("您无报修该设备类型的权限，您可选择已授权专业重新报修或结束报修。");
        tvTittle.setText("提示");
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().finish();

                mAlertDiaog.dismiss();
            }
        });

        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDiaog.dismiss();
            }
        });


    }

    /**
     * OK opens the area picker for companyid, the same screen rlTypeArea opens when no area is
     * configured; cancel just closes the dialog.
     */
    private void showOkDialog(String text) {
        final AlertDialog mAlertDiaog = new AlertDialog.Builder(getActivity())
                .create();
        mAlertDiaog.show();
        mAlertDiaog.setCancelable(false);
        mAlertDiaog.getWindow().setContentView(R.layout.eway_dialog_user_report_common);
        TextView tvTittle = (TextView) mAlertDiaog.findViewById(R.id.tvTittle);
        TextView tvContent = (TextView) mAlertDiaog.findViewById(R.id.tvContent);
        Button btCancle = (Button) mAlertDiaog.findViewById(R.id.btCancle);
        Button btOK = (Button) mAlertDiaog.findViewById(R.id.btOK);
        btCancle.setText("退出");
        btOK.setText("确定");
        tvContent.setText(text);
        tvTittle.setText("提示");
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDiaog.dismiss();
            }
        });

        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("classify", KeyConstants.TAG_CLASSIFY_AREAID);
                bundle.putString("companyid", companyid);
                CommonFragmentActivity.startCommonActivity(getActivity(), RepairPickDataFragment.class, true, bundle);
                mAlertDiaog.dismiss();
            }
        });
    }
}
