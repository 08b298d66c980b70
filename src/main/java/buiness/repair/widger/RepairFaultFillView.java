/*
 * Builds one collapsible repair-item form inside a LinearLayout. The constructor inflates the
 * layout and binds its widgets, then uses the logged-in user type and the job flag to decide
 * between two modes: it either wires click and radio listeners for editing or leaves the fields
 * read-only. Pickers for fault text, repair class, device, QR scan and parts open as other screens
 * keyed by this item's tag, and their results come back through the public setters called from
 * outside. Parts and photos are shared with those screens through the SharedPreferences files
 * "ShoppingCart" and "photoDetailBean", under the key job id concatenated with the tag.
 * getProjectsData validates the form and packs it into a RepairProjectsBean, getTempProjectsData
 * packs it without checks, and setData fills the form back from such a bean and writes its parts
 * and photos to the same preference keys.
 */
package buiness.repair.widger;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.device.activity.RecycleCartInsureActivity;
import buiness.device.adapter.CheckCartAdapter;
import buiness.device.fragment.DevicePartFragment;
import buiness.device.model.DevicePartBean;
import buiness.repair.activity.RepairFaultActivityCash;
import buiness.repair.activity.SweepActivity;
import buiness.repair.adapter.RepairPhotoAdapter;
import buiness.repair.frament.RepairPickDataFragment;
import buiness.repair.model.bean.PhotoDetailBean;
import buiness.repair.model.bean.RepairProjectsBean;
import buiness.repair.model.callback.OnEventRemoveView;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.setting.KeyConstants;
import buiness.system.widget.dialog.HintDialog;
import buiness.user.device.fragment.OldMainUserDeviceFragment;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import common.util.MyTextWatcher;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修事宜界面分项填写
 */
public class RepairFaultFillView extends LinearLayout {

    //记录项目编号
    public int mTag = 0;

    //二维码resultText
    public TextView ivQrcodeText;
    //添加照片textview
    public TextView tvAddPhoto;
    //选择设备textview
    public TextView tvChoseDevice;
    /**
     * Created lazily on the first showDialog call and then reused for the phenomenon, cause and
     * disposal fields. Each time it opens, its buttons are rebound to the TextView that was
     * tapped.
     */
    public HintDialog mEditDialog;//创建一个编辑框
    /**
     * A separate dialog, built with the extra constructor argument 4. It serves only the
     * second-level cause field through showDialog2.
     */
    public HintDialog mEditDialog2;
    /** 维修分类 */
    public RelativeLayout mRlPartClass;
    /**
     * initView overwrites its view id with mTag, so it no longer carries R.id.tvPartClass. Taps on
     * the class row reach the click switch through rlPartClass instead.
     */
    public TextView mTvPartClass;
    /** 零件添加/编辑 */
    public TextView mTvAddParts;
    /** 零件收费提示语 */
    public TextView tvTextPartsNote;
    /**
     * getProjectsData refuses to build a bean for user type 1401 while this is still "-1". setData
     * and the radio listener are the only places that change it.
     */
    private String mRcastFlag = "-1"; //是否收费 0 - 否 (或者不选)  1 - 是 默认值(-1)
    /**
     * Kept in step with mRcastFlag: it is true exactly when the flag is "1".
     */
    private boolean isPeoplesCharge = false;
    /**
     * Prefix of every preference key and orderKey, concatenated with mTag. For example, job "J100"
     * with tag 2 gives "J1002". A null job id concatenates as the text "null".
     */
    private String mJobid = null;
    /**
     * Compared with the first two characters of a scanned device code in setQrcodeResult. It is
     * also forwarded to the scan, device and parts screens.
     */
    private String mDevicetypeid = "";
    private String mDevicetypecode = "";
    private String mDevceTypeName = null;
    /**
     * Job state supplied by the caller. Only values 2007, 2008 and 2009, combined with user type
     * 1401, enable editing. Value 2010 hides the scan, extract and remove controls.
     */
    private int mFlag = 0;
    /**
     * Only forwarded to DevicePartFragment by addParts.
     */
    private String mBelongcompanyid = null;

    /**
     * Set from outside. When it is "1", getProjectsData for user type 1401 requires at least one
     * usable photo before it returns a bean.
     */
    public String repairphotoflag;
    /** 标题 */
    public TextView mTvTitle;
    /** 打开按钮 */
    public ImageView mImgOpen;
    /** 移除 */
    public ImageView mImgRemove;
    /** 详细内容 */
    public LinearLayout mLlDetail;
    /** 根布局  */
    public View mView;
    /** 二维码  */
    public ImageView mImgQrcode;
    /** 设备名 */
    public EditText mEtDeviceName;
    /** 设备型号 */
    public EditText mEtDeviceModel;
    /** 设备编号 */
    public EditText mEtDeviceNum;
    /** 网点 */
    private String netpoint;
    /** 故障现象 */
    public TextView mImgShow;
    /**
     * Holds the fault phenomenon text. Tapping it opens the shared edit dialog, while tapping
     * mImgShow starts the picker screen with request code 1161.
     */
    public TextView mTvShow;
    /** 故障原因 */
    public TextView mImgCause;
    /**
     * Cause text, edited through the shared dialog. Its picker icon uses request code 1162.
     */
    public TextView mTvCause;
    /** 故障 二级故障原因 */
    public TextView mTvCausePart;
    /** 处理措施 */
    public TextView mImgDispose;
    /**
     * Disposal text, edited through the shared dialog. Its picker icon uses request code 1163.
     */
    public TextView mTvDispose;
    /** 拍照功能 */
    private NestedGridView gridView;
    /**
     * Must be an Activity because startActivityForResult is called on it. Results therefore arrive
     * in that activity, not in this view.
     */
    public Activity mContext;
    /**
     * Built in initUI with this view and mPhotosList. loadPhotoData and setData refill that list
     * in place and then notify this adapter.
     */
    private RepairPhotoAdapter mRepairPhotoAdapter;
    /**
     * Every refill clears this list and adds to it rather than replacing it, so the reference
     * handed to the adapters and beans stays the same object.
     */
    List<DevicePartBean> mPartsList = new ArrayList<>();

    /**
     * Hidden by setPartText when the stored cart is empty. Made visible by showParts when parts
     * exist.
     */
    private ListView lvCart;
    /**
     * Shows the same placeholder drawable while loading, for an empty URI and on failure. Caching
     * in memory and on disk is switched off.
     */
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Created on the first showParts call that has parts. Later calls only hand it the list again.
     */
    private CheckCartAdapter checkCartAdapter;//购物车适配器

    private String customername;

    /**
     * Passed to RepairPhotoAdapter at construction. Like the parts list, it is cleared and
     * refilled in place and never reassigned.
     */
    List<PhotoDetailBean> mPhotosList = new ArrayList<>();

    /**
     * Hands all setup to initView. The tag decides the title number, the preference keys and the
     * extras sent to other screens.
     */
    public RepairFaultFillView(Activity context, int tag,String jobid,String devicetypeid,String devicetypecode,int flag,String belongcompanyid,
                                String customername,String netpoint,String devceTypeName) {
        super(context);
        initView(context,tag,jobid,devicetypeid,devicetypecode,flag,belongcompanyid,customername,netpoint,devceTypeName);
    }

    /**
     * Stores the arguments, inflates the item layout and binds the widgets, then picks a mode.
     * Only user type 1401 with flag 2007, 2008 or 2009 gets listeners through repairSetting. Every
     * other case disables the three device fields, lets the four text fields wrap and blanks the
     * parts label.
     */
    public void initView(Activity context,int tag,String jobid,String devicetypeid,String devicetypecode,int flag,String belongcompanyid,String customername,String netpoint,String mDevceTypeName){
        mContext = context;
        this.customername = customername;
        this.netpoint = netpoint;

        // These assignments must come before initUI, because initUI passes mJobid, mTag and mFlag
        // into the photo adapter.
        mTag = tag;//Parts的记录号
        mJobid = jobid;
        mDevicetypeid = devicetypeid;
        mDevicetypecode = devicetypecode;
        this.mDevceTypeName = mDevceTypeName;
        mFlag = flag;
        mBelongcompanyid = belongcompanyid;
        // Inflating with a null parent drops the root's XML layout params. The addView call at the
        // end supplies a match-parent width and a wrap-content height instead.
        mView = LayoutInflater.from(context).inflate(R.layout.eway_widget_repair_faultfillview, null);
        initUI();
        // Uses the item tag as the view id, which lets the class picker result be matched to this
        // item's label.
        mTvPartClass.setId(mTag);
        // Reads the user type from UserManager, which has to hold user info at this point.
        int userType = UserManager.getInstance().getUserInfo().getUsertype();
        if (userType == 1401){//售后
            if (flag == 2009 || flag == 2008 || flag == 2007){
                repairSetting();
            }else {//其他状态只能查看数据
                mEtDeviceName.setEnabled(false);
                mEtDeviceModel.setEnabled(false);
                mEtDeviceNum.setEnabled(false);
                mTvCause.setSingleLine(false);
                mTvCausePart.setSingleLine(false);
                mTvShow.setSingleLine(false);
                mTvDispose.setSingleLine(false);
                // With an empty label, neither "添加" nor "编辑" matches, so addParts would start
                // nothing. setData may later change the label to "编辑", to empty, or to "无".
                mTvAddParts.setText("");
                // In read-only mode the radio group never gets a listener, so mRcastFlag changes
                // only through setData.
                rgState.setOnCheckedChangeListener(null);
                rgState.setOnTouchListener(null);
            }
        }else {//非售后用户只能查看数据
            mEtDeviceName.setEnabled(false);
            mEtDeviceModel.setEnabled(false);
            mEtDeviceNum.setEnabled(false);
            mTvCause.setSingleLine(false);
            mTvCausePart.setSingleLine(false);
            mTvShow.setSingleLine(false);
            mTvDispose.setSingleLine(false);
            mTvAddParts.setText("");
            rgState.setOnCheckedChangeListener(null);
            rgState.setOnTouchListener(null);
        }
        //当不是第一项时才显示移除按钮
        if (tag == 0) {
            mTvTitle.setText("维修项目" + "1");
            mImgRemove.setVisibility(GONE);
        } else {
            mTvTitle.setText("维修项目" + (tag + 1));
            mImgRemove.setVisibility(VISIBLE);
        }
        //未接单或电商用户时，不显示扫码、提取之类的控件
        if (flag == 2010 || userType == 1402) {
            mImgRemove.setVisibility(GONE);//将删除当前项目条目设置隐藏
            tvChoseDevice.setVisibility(GONE);//隐藏选择设备
            ivQrcodeText.setVisibility(GONE);
            mImgQrcode.setVisibility(GONE);
            mImgShow.setVisibility(GONE);//隐藏提取故障现象
            mImgCause.setVisibility(GONE);
            mImgDispose.setVisibility(GONE);
            tvAddPhoto.setText("现场照片");
        }
        this.addView(mView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    /**
     * 初始化UI
     */
    private RadioButton rbNo, rbYes;
    /**
     * Assigned in initUI. Only repairSetting attaches its checked-change listener.
     */
    private RadioGroup rgState;
    /**
     * Finds every widget by id in the inflated layout, builds the part image options and creates
     * the photo adapter. It also passes the limits 32, 32 and 20 to MyTextWatcher for the device
     * name, model and number.
     */
    private void initUI() {
        gridView = (NestedGridView) mView.findViewById(R.id.gridView);
        rbNo = (RadioButton) mView.findViewById(R.id.rbNo);
        rbYes = (RadioButton) mView.findViewById(R.id.rbYes);
        rgState = (RadioGroup) mView.findViewById(R.id.rgState);
        mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
        mImgOpen = (ImageView) mView.findViewById(R.id.imgOpen);
        mImgRemove = (ImageView) mView.findViewById(R.id.imgRemove);
        mLlDetail = (LinearLayout) mView.findViewById(R.id.llDetail);
        mTvAddParts = (TextView) mView.findViewById(R.id.tvAddParts);
        tvTextPartsNote = (TextView) mView.findViewById(R.id.tvTextPartsNote);
        mRlPartClass = (RelativeLayout) mView.findViewById(R.id.rlPartClass);
        mTvShow = (TextView) mView.findViewById(R.id.tvShow);
        mTvCause = (TextView) mView.findViewById(R.id.tvCause);
        mTvCausePart = (TextView) mView.findViewById(R.id.tvCausePart);
        mTvDispose = (TextView) mView.findViewById(R.id.tvDispose);
        mTvPartClass = (TextView) mView.findViewById(R.id.tvPartClass);


        mEtDeviceName = (EditText) mView.findViewById(R.id.etDeviceName);
        mEtDeviceModel = (EditText) mView.findViewById(R.id.etDeviceModel);
        mEtDeviceNum = (EditText) mView.findViewById(R.id.etDeviceNum);
        mImgQrcode = (ImageView) mView.findViewById(R.id.imgQrcode);
        ivQrcodeText = (TextView) mView.findViewById(R.id.ivQrcodeText);//二维码提示textview
        tvAddPhoto = (TextView) mView.findViewById(R.id.tvAddPhoto);//添加照片textview
        mImgShow = (TextView) mView.findViewById(R.id.imgShow);
        tvChoseDevice = (TextView) mView.findViewById(R.id.tvChoseDevice);//选择设备textview
        mImgCause = (TextView) mView.findViewById(R.id.imgCause);
        mImgDispose = (TextView) mView.findViewById(R.id.imgDispose);
        lvCart = (ListView) mView.findViewById(R.id.lvCart);//零件listview

        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.eway_accessories_img)
                .showImageForEmptyUri(R.drawable.eway_accessories_img)
                .showImageOnFail(R.drawable.eway_accessories_img)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .build();

        // The photo list is still empty at this point. loadPhotoData and setData fill it later and
        // notify this adapter.
        mRepairPhotoAdapter = new RepairPhotoAdapter(mContext, this, mPhotosList, mJobid, mTag, mFlag, customername, netpoint);
        gridView.setAdapter(mRepairPhotoAdapter);
        mEtDeviceName.addTextChangedListener(new MyTextWatcher(mContext, mEtDeviceName, 32));
        mEtDeviceModel.addTextChangedListener(new MyTextWatcher(mContext, mEtDeviceModel, 32));
        mEtDeviceNum.addTextChangedListener(new MyTextWatcher(mContext, mEtDeviceNum, 20));
    }
    /**
     * 报修设置
     */
    private void repairSetting(){
        mImgShow.setOnClickListener(mClickListener);
        mImgCause.setOnClickListener(mClickListener);
        mImgDispose.setOnClickListener(mClickListener);
        tvChoseDevice.setOnClickListener(mClickListener);

        mTvShow.setOnClickListener(mClickListener);
        mTvCause.setOnClickListener(mClickListener);
        mTvCausePart.setOnClickListener(mClickListener);
        mTvDispose.setOnClickListener(mClickListener);
        mRlPartClass.setOnClickListener(mClickListener);
        mImgRemove.setOnClickListener(mClickListener);
        mImgOpen.setOnClickListener(mClickListener);
        rgState.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mImgQrcode.setOnClickListener(mClickListener);//设置二维码点击事件
        mTvAddParts.setOnClickListener(mClickListener);
        //进入时就判断是否已经有零件项目，如果进行过中断操作，再次直接显示重新进入“编辑”
        if(mPartsList!=null&&mPartsList.size()>0){
            mTvAddParts.setText("编辑");
        }
    }


    /** 选择监听 */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgOpen:
                    setDetailOpen();
                    break;
                case R.id.tvShow:
                    showDialog(mTvShow);
                    break;

                case R.id.imgQrcode:
                    //到二维码扫码界面
                    toQrcode();
                    break;
                case R.id.imgRemove:
                    removeView();
                    break;
                case R.id.tvChoseDevice:
                    //到设备的选择的地方
                    toChoseDevice();
                    break;
                case R.id.tvCause:
                    showDialog(mTvCause);
                    break;
                case R.id.tvCausePart:
                    // The second-level cause field uses its own dialog, so its edit box content is
                    // kept apart from the other three fields.
                    showDialog2(mTvCausePart);
                    break;
                case R.id.imgShow:
                    toFailtPickActivity(1161);
                    break;
                case R.id.imgCause:
                    toFailtPickActivity(1162);
                    break;
                case R.id.tvDispose:
                    showDialog(mTvDispose);
                    break;
                case R.id.imgDispose:
                    toFailtPickActivity(1163);
                    break;
                case R.id.rlPartClass:
                    toRepairClass();
                    break;
                case R.id.tvAddParts:
                    addParts();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 跳转到故障选择界面
     *
     * @param num
     */
    private void toFailtPickActivity(int num) {
        Intent intent = new Intent(mContext, RepairFaultActivityCash.class);
        intent.putExtra("repairFaultFill", num);
        intent.putExtra("devicetypeid", mDevicetypeid);
        intent.putExtra("isSwipeBack", true);
        intent.putExtra("commonTag", mTag);
        mContext.startActivityForResult(intent, num);
    }

    /**
     * 点击"请选择维修分类"进入维修分类界面
     */
    private void toRepairClass() {
        Bundle bundle = new Bundle();
        bundle.putInt("classifyView", mTag);
        bundle.putInt("classify", KeyConstants.TAG_CLASSIFY_REPAIR);
        CommonFragmentActivity.startCommonActivity(mContext, RepairPickDataFragment.class, true,
                bundle);
    }

    /**
     * 扫二维码   操作判断
     */
    private void toQrcode() {
        Intent intent = new Intent(mContext, SweepActivity.class);
        //导入tag值
        intent.putExtra("orderKey",mJobid+mTag);
        //导入devicetypecode
        intent.putExtra("devicetypecode",mDevicetypecode);
        intent.putExtra("qrcode", 1151);
        intent.putExtra("qrcodeTag", mTag);
        mContext.startActivityForResult(intent, 1159);
    }


    /**
     * 选择设备
     */
    private void toChoseDevice(){
        Bundle tempbundle = new Bundle();
        tempbundle.putString("choseDeviceStr","choseDeviceStr");
        tempbundle.putInt("mPositionTag",mTag);
        tempbundle.putString("mDevicetypecode",mDevicetypecode);
        tempbundle.putString("mDevceTypeName",mDevceTypeName);
        CommonFragmentActivity.startCommonActivity(mContext, OldMainUserDeviceFragment.class, true,tempbundle);
    }

    // 设置零件项目显示item
    private void showParts() {
        Bundle bundle = new Bundle();
        String orderKey = mJobid+mTag;
        bundle.putString("orderKey", orderKey);
        bundle.putInt("jobFlag",mFlag);
        bundle.putInt("partsTag",mTag);
        int userType = UserManager.getInstance().getUserInfo().getUsertype();


        if(mTvAddParts.getText().toString().equals("编辑")&&userType==1401&&(mFlag==2007||mFlag==2008||mFlag==2009)){
            if(mPartsList.size()>0){
                lvCart.setVisibility(VISIBLE);
                //---------------------
                String isshawPrice = mPartsList.get(0).getIsShowPrice();//获取到是否可以显示价格的标识
                boolean isshaw = false;
                if ("1".equals(isshawPrice)){
                    for (int i = 0; i < mPartsList.size(); i++) {
                        // Prices are compared as text against "0.00". Example: prices "0.00" and
                        // "12.50", both with pcastflag "1", give isshaw true because of the second
                        // part. A price written as "0" also counts as non-zero.
                        if (!"0.00".equals(mPartsList.get(i).getPrice()) && "1".equals(mPartsList.get(i).getPcastflag())) {//当价格不等于0 并且服务类型为收费时
                            isshaw = true;
                        }
                    }
                    if (isshaw){
                        tvTextPartsNote.setVisibility(VISIBLE);
                    }
                }
                //---------------------
                if (checkCartAdapter == null) {
                    checkCartAdapter = new CheckCartAdapter(mContext, mPartsList, mDisplayImageOptions);
                    lvCart.setAdapter(checkCartAdapter);
                    setListViewHeightBasedOnChildren(lvCart);
                } else {
                    checkCartAdapter.setmDevicePartBeanList(mPartsList);
                    setListViewHeightBasedOnChildren(lvCart);
                }
            }

        }else {
            if(mPartsList.size()>0){
                lvCart.setVisibility(VISIBLE);
                //---------------------
                String isshawPrice = mPartsList.get(0).getIsShowPrice();//获取到是否可以显示价格的标识
                boolean isshaw = false;
                if ("1".equals(isshawPrice)){
                    for (int i = 0; i < mPartsList.size(); i++) {
                        if (!"0.00".equals(mPartsList.get(i).getPrice()) && "1".equals(mPartsList.get(i).getPcastflag())) {//当价格不等于0 并且服务类型为收费时
                            isshaw = true;
                        }
                    }
                    if (isshaw){
                        tvTextPartsNote.setVisibility(VISIBLE);
                    }
                }
                //---------------------
                if (checkCartAdapter == null) {
                    checkCartAdapter = new CheckCartAdapter(mContext, mPartsList, mDisplayImageOptions);
                    lvCart.setAdapter(checkCartAdapter);
                    setListViewHeightBasedOnChildren(lvCart);
                } else {
                    checkCartAdapter.setmDevicePartBeanList(mPartsList);
                    setListViewHeightBasedOnChildren(lvCart);
                }
            }
        }
    }

    /**
     * 动态设置listView的高度
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null)
            return;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Passing a null convertView makes the adapter build a fresh row for measurement.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) is UNSPECIFIED in both directions, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Needs existing layout params. lvCart gets them from the inflated XML.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 添加零件
     */
    private void addParts() {
        Bundle bundle = new Bundle();
        String orderKey = mJobid+mTag;
        bundle.putString("orderKey", orderKey);
        bundle.putInt("jobFlag",mFlag);
        bundle.putInt("partsTag",mTag);
        bundle.putString("mBelongcompanyid",mBelongcompanyid);
        bundle.putString("devicetypecode",mDevicetypecode);
        int userType = UserManager.getInstance().getUserInfo().getUsertype();
        LogCatUtil.ewayLog("传入的devicetypecode:"+mDevicetypecode);
        //当没有零件时 或者零件被清空时 跳到DevicePartFragment 添加零件
        if(mTvAddParts.getText().toString().equals("添加")) {
            CommonFragmentActivity.startCommonActivity(mContext, DevicePartFragment.class, true, bundle);
        }else if(mTvAddParts.getText().toString().equals("编辑")&&userType==1401&&(mFlag==2007||mFlag==2008||mFlag==2009)){
            if(mPartsList.size()>0){
                Intent intenttemp = new Intent(mContext,RecycleCartInsureActivity.class);
                intenttemp.putExtras(bundle);
                mContext.startActivity(intenttemp);
            }

        }
    }

    /**
     * 拍照后刷新图片
     */
    public void setPhotoRefresh() {
        loadPhotoData();
    }

    /**
     * d is a "ShoppingCart" key. A missing entry or an empty array switches the item back to add
     * mode and hides the list and note. Otherwise the label becomes "编辑" and the parts are shown.
     * A null d only empties the list and leaves the label and views as they were.
     */
    public void setPartText(String d){
        mPartsList.clear();//地下两行代码是为了保证不管SharedPreferences里是否有次item的零件数据都会将之前的数据清空（假如有就会取出来）
        if (d != null){
                String json = mContext.getSharedPreferences("ShoppingCart", mContext.MODE_PRIVATE).getString(d, null);
                List<DevicePartBean> DevicePartBeanList = JSON.parseArray(json, DevicePartBean.class);
            if (DevicePartBeanList == null||DevicePartBeanList.size() == 0){
                mTvAddParts.setText("添加");
                lvCart.setVisibility(GONE);
                tvTextPartsNote.setVisibility(GONE);//下次存入的时候判断是否为空，如为空则为非编辑状态，就隐藏吧
            }else {
                mTvAddParts.setText("编辑");
                mPartsList.addAll(DevicePartBeanList);
                showParts();
            }
        }
    }

    /**
     * Replaces whatever the edit dialog had entered for the cause.
     */
    public void setCauseText(String str) {
        mTvCause.setText(str);
    }

    public void setDisposeText(String str) {
        mTvDispose.setText(str);
    }

    public void setShowText(String str) {
        mTvShow.setText(str);
    }

    /**
     * Splits the scan text on "_". Example: "D7_Pump_X1_AB0012" with device type code "AB" fills
     * name Pump, model X1 and number AB0012, and sets mDeviceid to D7. A five-part code uses parts
     * 2 to 4 and leaves mDeviceid unchanged. Null or empty text is ignored without a message.
     */
    public void setQrcodeResult(String qrcode) {
        if (qrcode != null && !qrcode.equals("")) {
            LogCatUtil.ewayLog("----"+qrcode);
            //二维码中以下划线分割
            String[] str = qrcode.split("_");
            //设备编码前两位与报修专业相等时才读取成功
            if(str.length == 5) {

                String code = str[4];
                // A last part shorter than two characters becomes null and is reported as a type
                // mismatch.
                code = code.length() >= 2 ? code.substring( 0, 2) : null;

                if (code != null &&code.equals(mDevicetypecode)) {
                    mEtDeviceName.setText(str[2]);
                    mEtDeviceModel.setText(str[3]);
                    mEtDeviceNum.setText(str[4]);
                } else {
                    //运行到这里 代表二维码内的设备信息不属于当前维修专业
                    Toast.makeText(mContext, "二维码读取的设备类型和报修专业不符！", Toast.LENGTH_SHORT).show();
                }
            }else if(str.length ==4) {
                String code = str[3];
                code = code.length() >= 2 ? code.substring( 0, 2) : null;

                if (code != null &&code.equals(mDevicetypecode)) {

                    mEtDeviceName.setText(str[1]);
                    mEtDeviceModel.setText(str[2]);
                    mEtDeviceNum.setText(str[3]);
                    // Only the four-part form carries a device id.
                    mDeviceid = str[0];
                } else {
                    //运行到这里 代表二维码内的设备信息不属于当前维修专业
                    Toast.makeText(mContext, "二维码读取的设备类型和报修专业不符！", Toast.LENGTH_SHORT).show();
                }
            }else {
                //无法获取设备码
                Toast.makeText(mContext, "读取二维码错误！", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 设置维修分类文本
     * @param partClassText
     */
    public void setTvPartClassText(String partClassText) {
        mTvPartClass.setText(partClassText);

    }
    /** 创建输入框 */
    private void showDialog(final TextView tv){
        if(mEditDialog!=null){
            if(!mEditDialog.isShowing()){
                mEditDialog.show();
                mEditDialog.setEdit();
                mEditDialog.setEditContent(tv.getText().toString());
                mEditDialog.setRightOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv.setText(mEditDialog.getEdit());
                        mEditDialog.clearEdit();
                        mEditDialog.dismiss();
                    }
                });
                mEditDialog.setLeftOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditDialog.clearEdit();
                        mEditDialog.dismiss();
                    }
                });
            }
        }else{
            mEditDialog = new HintDialog(mContext, R.style.HintDialog, true);
            mEditDialog.show();
            mEditDialog.setEdit();
            mEditDialog.setEditContent(tv.getText().toString());
            mEditDialog.setRightOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv.setText(mEditDialog.getEdit());
                    mEditDialog.clearEdit();
                    mEditDialog.dismiss();
                }
            });
            mEditDialog.setLeftOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditDialog.clearEdit();
                    mEditDialog.dismiss();
                }
            });
        }
    }


    /** 创建输入2级框 */
    private void showDialog2(final TextView tv){
        if(mEditDialog2!=null){
            if(!mEditDialog2.isShowing()){
                mEditDialog2.show();
                mEditDialog2.setEdit();
                mEditDialog2.setEditContent(tv.getText().toString());
                mEditDialog2.setRightOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv.setText(mEditDialog2.getEdit());
                        mEditDialog2.clearEdit();
                        mEditDialog2.dismiss();
                    }
                });
                mEditDialog2.setLeftOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditDialog2.clearEdit();
                        mEditDialog2.dismiss();
                    }
                });
            }
        }else{
            mEditDialog2 = new HintDialog(mContext, R.style.HintDialog, true,4);
            mEditDialog2.show();
            mEditDialog2.setEdit();
            mEditDialog2.setEditContent(tv.getText().toString());
            mEditDialog2.setRightOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv.setText(mEditDialog2.getEdit());
                    mEditDialog2.clearEdit();
                    mEditDialog2.dismiss();
                }
            });
            mEditDialog2.setLeftOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditDialog2.clearEdit();
                    mEditDialog2.dismiss();
                }
            });
        }
    }


    /** 展开 */
    private void setDetailOpen() {
        if (mLlDetail.getVisibility() == GONE) {
            mLlDetail.setVisibility(VISIBLE);
            mImgOpen.setBackgroundResource(R.drawable.eway_list_open);
        } else {
            mLlDetail.setVisibility(GONE);
            mImgOpen.setBackgroundResource(R.drawable.eway_list_take);
        }
    }
    /** 移除 */
    private void removeView() {
        //移除，通知RepairFaultFillFragment删除指定的项目条目

        OnEventRemoveView eventRemoveView =new OnEventRemoveView();
        eventRemoveView.setTag(mTag);
        ManagedEventBus.getInstance().post(eventRemoveView);
        Log.e("EWayHttp", "RepairFaultFillView=======发送移除操作到RepairFaultFillFragment");
    }
    /** 返回当前综合信息 */
    public RepairProjectsBean getProjectsData() {


        String devicename = mEtDeviceName.getText().toString();
        String devicemodule = mEtDeviceModel.getText().toString();
        String devicecode = mEtDeviceNum.getText().toString();
        String repairtype = mTvPartClass.getText().toString();
        String faultdesc = mTvShow.getText().toString();
        String faultcause = mTvCause.getText().toString();
        String faultcausePart = mTvCausePart.getText().toString();
        String doresult = mTvDispose.getText().toString();
        /** 角色权限 */
        int userType = UserManager.getInstance().getUserInfo().getUsertype();


        // Runs before validation, so even a null return leaves the lists and the photo grid
        // refreshed.
        loadDevicePart();//加载零件数据
        loadPhotoData();//加载图片数据

        //售后用户需校验必填项
        if (userType == 1401) {//售后
        if (devicename == null || devicename.equals("")) {
            Toast.makeText(mContext, "请输入设备名称", Toast.LENGTH_SHORT).show();
            return null;
        }

        if (devicemodule == null || devicemodule.equals("")) {
            Toast.makeText(mContext, "请输入设备型号", Toast.LENGTH_SHORT).show();
            return null;
        }

        if (devicecode == null || devicecode.equals("")) {
            Toast.makeText(mContext, "请输入设备编号", Toast.LENGTH_SHORT).show();
            return null;
        }

        if (faultdesc == null || faultdesc.equals("")) {
            Toast.makeText(mContext, "请输入故障现象", Toast.LENGTH_SHORT).show();
            return null;
        }

        if (faultcause == null || faultcause.equals("")) {
            Toast.makeText(mContext, "请输入故障原因", Toast.LENGTH_SHORT).show();
            return null;
        }

        if (doresult == null || doresult.equals("")) {
            Toast.makeText(mContext, "请输入处理措施", Toast.LENGTH_SHORT).show();
            return null;
        }

        if (repairtype == null || repairtype.equals("")) {
            Toast.makeText(mContext, "请选择维修分类", Toast.LENGTH_SHORT).show();
            return null;
        }

        if (mRcastFlag.equals("-1")) {
            Toast.makeText(mContext, "请选择人工是否收费", Toast.LENGTH_SHORT).show();
            return null;
        }

            // Photo rule: no photos fails, and exactly one photo with an empty photo date fails.
            // Two or more photos pass without their dates being checked.
            if (!TextUtils.isEmpty(repairphotoflag) && "1".equals(repairphotoflag)){

                //判断是否已有照片
                boolean hasPhoto = true;
                if (mPhotosList.size() == 0){
                    hasPhoto = false;
                }else if (mPhotosList.size() == 1){
                    PhotoDetailBean tempPhotoDetailBean = mPhotosList.get(0);
                    if (tempPhotoDetailBean != null && TextUtils.isEmpty(tempPhotoDetailBean.getPhotodate())){
                        hasPhoto = false;
                    }
                }

                if ( mPhotosList != null && !hasPhoto){
                    Toast.makeText(mContext, "请每项拍照完成后再提交", Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        }
        /** 项目数据 */
        return new RepairProjectsBean(mDeviceid, devicename, devicemodule, devicecode, repairtype,
                faultdesc, faultcause, faultcausePart, doresult, mRcastFlag, "1", mPartsList, mPhotosList);
    }

    /** 返回当前综合信息 */
    public RepairProjectsBean getTempProjectsData() {


        String devicename = mEtDeviceName.getText().toString();
        String devicemodule = mEtDeviceModel.getText().toString();
        String devicecode = mEtDeviceNum.getText().toString();
        String repairtype = mTvPartClass.getText().toString();
        String faultdesc = mTvShow.getText().toString();
        String faultcause = mTvCause.getText().toString();
        String faultcausePart = mTvCausePart.getText().toString();
        String doresult = mTvDispose.getText().toString();


        loadDevicePart();//加载零件数据
        loadPhotoData();//加载图片数据
        /** 项目数据 */
        RepairProjectsBean projectsBean = new RepairProjectsBean(mDeviceid, devicename, devicemodule, devicecode, repairtype,
                faultdesc, faultcause, faultcausePart, doresult, mRcastFlag, "1", mPartsList, mPhotosList);
        return  projectsBean;
    }

    //每次加载图片数据都重新从SharedPreferences读取一次
    public void loadPhotoData() {
        //注意 清除前必须非空判断 否则会异常导致任务中断
        if (mPhotosList != null){
            mPhotosList.clear();
        }
        SharedPreferences sp = mContext.getSharedPreferences("photoDetailBean", mContext.MODE_PRIVATE);
        // Same key that setData writes photos to, for example "J1000" for job "J100", tag 0.
        String key = mJobid + String.valueOf(mTag);
        String photoData = sp.getString(key, "");
        if (photoData != null && !photoData.equals("")){
            List<PhotoDetailBean> tempphotoDetailBeanList = JsonUtils.shareJsonUtils().parseJson2List(photoData, PhotoDetailBean.class);
            mPhotosList.addAll(tempphotoDetailBeanList);
        }
        LogCatUtil.ewayLog("拿取图片信息=="+ JSON.toJSONString(mPhotosList));
        if(mRepairPhotoAdapter != null){
            mRepairPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds mPartsList from the "ShoppingCart" entry for this item. A missing or empty entry
     * leaves the list empty.
     */
    private void loadDevicePart(){
        if (mPartsList!=null){
            mPartsList.clear();
        }
        //取出该报修项中相对应的零件项目内容，判断是否存在
        SharedPreferences msp = mContext.getSharedPreferences("ShoppingCart", mContext.MODE_PRIVATE);
        String json = msp.getString(mJobid+mTag, null);
        List<DevicePartBean> DevicePartBeanList = JSON.parseArray(json, DevicePartBean.class);
        if(DevicePartBeanList!=null&&DevicePartBeanList.size()>0){
            mPartsList.addAll(DevicePartBeanList);
        }
    }

    /**
     * Empty until setData or a four-part QR code sets it. It is the first argument of every
     * RepairProjectsBean built here.
     */
    String mDeviceid = "";

    /** 设置当前视图 */
    public void setData(RepairProjectsBean repairProjectsBean) {

        mDeviceid = repairProjectsBean.getDeviceid();//项目id
        mEtDeviceName.setText(repairProjectsBean.getDevicename());
        mEtDeviceModel.setText(repairProjectsBean.getDevicemodel());
        mEtDeviceNum.setText(repairProjectsBean.getDevicecode());
        mTvPartClass.setText(repairProjectsBean.getRepairtype());
        mTvShow.setText(repairProjectsBean.getFaultdesc());
        mTvCause.setText(repairProjectsBean.getFaultcause());
        mTvCausePart.setText(repairProjectsBean.getFaultpart());
        mTvDispose.setText(repairProjectsBean.getDoresult());

        //人工费用是否收费需要进行判断一下
        String rcastflag = repairProjectsBean.getRcastflag();
        String pcastflag = repairProjectsBean.getPcastflag();
        // A rcastflag other than "0" or "1" leaves both buttons and mRcastFlag untouched.
        if (rcastflag.equals("0")) {//0 - 否
            // setChecked fires the group's listener when one is attached. The explicit assignments
            // below also cover read-only mode, where no listener exists.
            rbNo.setChecked(true);
            mRcastFlag = "0";
            isPeoplesCharge = false;
            // For flag 2010 or user type 1402, the option that was not chosen is disabled and
            // hidden.
            if (mFlag == 2010 || UserManager.getInstance().getUserInfo().getUsertype() == 1402){
                rbYes.setEnabled(false);
                rbYes.setVisibility(GONE);
            }

        } else if (rcastflag.equals("1")) {//1 - 是 默认值(-1)
            mRcastFlag = "1";
            isPeoplesCharge = true;
            rbYes.setChecked(true);
            if (mFlag == 2010 || UserManager.getInstance().getUserInfo().getUsertype() == 1402){
                rbNo.setEnabled(false);
                rbNo.setVisibility(GONE);
            }
        }

        if (mPartsList!=null){
            mPartsList.clear();
            if (repairProjectsBean.getParts() != null && repairProjectsBean.getParts().size() > 0){
                mPartsList.addAll(repairProjectsBean.getParts());
                mTvAddParts.setText("编辑");
                //将该list存入SharedPreferences
                String orderKey = mJobid+mTag;
                SharedPreferences msp = mContext.getSharedPreferences("ShoppingCart", mContext.MODE_PRIVATE);
                // commit writes synchronously, so a loadDevicePart call or a parts screen that
                // follows reads this list.
                msp.edit().putString(orderKey, JSON.toJSONString(mPartsList)).commit();
                showParts();
            }
            int userType = UserManager.getInstance().getUserInfo().getUsertype();
            // In these read-only cases the label shows nothing when parts exist and "无" when there
            // are none, overriding the "编辑" set above.
            if (mFlag == 2010 || userType == 1402){
                if (repairProjectsBean.getParts() != null && repairProjectsBean.getParts().size() > 0){
                    mTvAddParts.setText("");
                }else {
                    mTvAddParts.setText("无");
                }
            }
        }

        if (mPhotosList != null){
            mPhotosList.clear();
            if (repairProjectsBean.getPhotos() != null && repairProjectsBean.getPhotos().size() > 0){
                mPhotosList.addAll(repairProjectsBean.getPhotos());
                //将传入的图片列表数据保存到SharedPreferences中
                String data = JsonUtils.shareJsonUtils().parseObj2Json(mPhotosList);
                // Uses the application context but the same "photoDetailBean" file that
                // loadPhotoData reads.
                SharedPreferences sp = mContext.getApplicationContext().getSharedPreferences("photoDetailBean", mContext.MODE_PRIVATE);
                sp.edit().putString(mJobid+mTag, data).commit();

                if(mRepairPhotoAdapter != null){
                    mRepairPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /** 单选按钮监听 人工是否收费 */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbNo://否
                    isPeoplesCharge = false;
                    mRcastFlag = "0";
                    break;
                case R.id.rbYes://是
                    isPeoplesCharge = true;
                    mRcastFlag = "1";
                    break;
                default:
                    break;
            }
        }
    };
}
