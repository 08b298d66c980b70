/*
 * Shows one inspection exception record passed in as JSON, colors a three-step progress bar and
 * shows or hides sections by the record's status, then sends taps on to follow-up screens.
 * initViews scales the layout and calls initViewAndData. That method parses the record once into
 * mDataBean and captures the session token and login id. Every click branch and both network
 * requests read that shared state, so initViewAndData must run before any tap is handled. Two
 * requests look up the linked check order or repair order by id, save workflow flags through
 * AllCommonSpUtil, and open a screen chosen by the returned status. The no-handle and to-repair
 * actions go ahead only when the user's company id matches the record's, and they finish the host
 * activity after launching.
 */
package buiness.execption.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.boxcheck.activity.BoxCheckJobMainActivity;
import buiness.check.fragment.CheckAddPhotoFragment;
import buiness.check.fragment.CheckDetailFragment;
import buiness.check.model.bean.CheckOrderBean;
import buiness.check.model.bean.CheckOrderListBean;
import buiness.check.net.CheckHttpApi;
import buiness.execption.bean.ExecptionItemBean;
import buiness.execption.view.CircleImageView;
import buiness.repair.frament.RepairFaultFillFragment;
import buiness.sliding.model.PersonMessInfoBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.device.model.UserDeviceBean;
import buiness.user.repair.fragment.UserOrderBaseFragment;
import buiness.user.repair.fragment.UserOrderDetailFragment;
import buiness.user.repair.model.bean.ReportOrderDetailBean;
import buiness.user.repair.model.bean.ReportOrderListBean;
import buiness.user.repair.net.UserRepairHttpApi;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;
import com.netease.nim.demo.session.bean.ShawLoadingBean;

import common.util.AllCommonSpUtil;
import common.util.SupportMultipleScreensUtil;

import core.manager.UserManager;

import java.util.List;

/**
 * Serves as the click listener for its own views, so every tap comes back to onClick. The fields
 * are view references bound once in initViewAndData, plus the parsed record and its numeric
 * status.
 */
public class EwayExceptionDetailFragment extends EWayBaseFragment implements View.OnClickListener {
    /**
     * Session token and login id read from UserManager in initViewAndData. Both network requests
     * send them as their second and third arguments.
     */
    private String ewayToken;
    private String loginid;
    /**
     * Exception record parsed from the "data" argument. Every click branch and both requests
     * dereference it, so it must be set before any listener fires.
     */
    private ExecptionItemBean.OpjsonBean mDataBean;
    private CircleImageView mCircleView0;
    private View mViewhintline1;
    private CircleImageView mCircleView1;
    private View mViewhintline2;
    private CircleImageView mCircleView2;
    private LinearLayout mLlOrderInformatin;
    private TextView mTvCheckOrderNum;
    private TextView mTvCheckOrderTime;
    private TextView mTvCheckContent;
    private TextView mTvCheckResult;
    private LinearLayout mLlLookPic;
    private LinearLayout mLlHandleInformatin;
    private TextView mTvHandleMethod;
    private TextView mTvCompleteTime;
    private LinearLayout mllOrderResult;
    private LinearLayout llhandResultMethodinfo;
    private LinearLayout llHandPepple;
    private TextView mTvHandlePepple;
    private TextView mTvHandleResutl;
    private LinearLayout mLlRecentInformatin;
    private TextView mTvNoHandle;
    private TextView mTvToRepair;
    private WebView webView;
    /**
     * Numeric form of the record's recordflag. Only 2003, 2006 and 2010 change the layout; any
     * other value leaves the step colors and sections as the layout defines them.
     */
    private int flowStatus;
    private LinearLayout mLlRepairOrderInfLook;
    private TextView mTvRepariOrderNum;
    private LinearLayout llWebView;

    @Override
    protected int getContainerView() {
        return R.layout.ims_check_execption_detail;
    }

    @Override
    protected void initViews(View view) {
        // Initializes the screen-scaling helper with the application, then scales the
        // scrollContent subtree before any field is bound.
        SupportMultipleScreensUtil.init(getActivity().getApplication());
        SupportMultipleScreensUtil.scale(view.findViewById(R.id.scrollContent));

        initViewAndData(view);
    }



    @Override
    public void onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy runs; the null
        // check skips this cleanup when no WebView is held.
        if (webView!=null){
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public String getHeaderTitle() {
        return "异常处理";
    }

    /**
     * Binds every view, then fills them from the record. The recordflag branch picks which step
     * circles turn blue and which sections show, and the doflag switch inside status 2010 picks
     * the detail rows. Listeners are attached last, after the texts are set.
     */
    public void initViewAndData(View view) {
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
//      获取传递过来的数据
        String json = getArguments().getString("data");
        mDataBean = JSON.parseObject(json, ExecptionItemBean.OpjsonBean.class);

        mCircleView0 = (CircleImageView) view.findViewById(R.id.circleView0);
        //提示线1
        mViewhintline1 = view.findViewById(R.id.viewhintline1);
        mCircleView1 = (CircleImageView) view.findViewById(R.id.circleView1);
        //提示线2
        mViewhintline2 = view.findViewById(R.id.viewhintline2);
        mCircleView2 = (CircleImageView) view.findViewById(R.id.circleView2);
        //点检信息
        mLlOrderInformatin = (LinearLayout) view.findViewById(R.id.llOrderInformatin);
        mTvCheckOrderNum = (TextView) view.findViewById(R.id.tvCheckOrderNum);
        mTvCheckOrderTime = (TextView) view.findViewById(R.id.tvCheckOrderTime);
        mTvCheckContent = (TextView) view.findViewById(R.id.tvCheckContent);
        mTvCheckResult = (TextView) view.findViewById(R.id.tvCheckResult);
        mLlLookPic = (LinearLayout) view.findViewById(R.id.llLookPic);
        //处理信息
        mLlHandleInformatin = (LinearLayout) view.findViewById(R.id.llHandleInformatin);
        mTvHandleMethod = (TextView) view.findViewById(R.id.tvHandleMethod);
        mTvCompleteTime = (TextView) view.findViewById(R.id.tvCompleteTime);
        mTvHandlePepple = (TextView) view.findViewById(R.id.tvHandlePepple);
        //维修单
        mLlRepairOrderInfLook = (LinearLayout) view.findViewById(R.id.llRepairOrderInfLook);
        mTvRepariOrderNum = (TextView) view.findViewById(R.id.tvRepariOrderNum);
//        不处理
        mllOrderResult = (LinearLayout) view.findViewById(R.id.llOrderResult);
        llhandResultMethodinfo = (LinearLayout) view.findViewById(R.id.llhandResultMethodinfo);
        llHandPepple = (LinearLayout) view.findViewById(R.id.llHandPepple);
        mTvHandleResutl = (TextView) view.findViewById(R.id.tvHandleResutl);

        //最近的信息
        mLlRecentInformatin = (LinearLayout) view.findViewById(R.id.llRecentInformatin);
        mTvNoHandle = (TextView) view.findViewById(R.id.mTvNoHandle);
        mTvToRepair = (TextView) view.findViewById(R.id.mTvToRepair);
//        不处理webView
        llWebView = (LinearLayout) view.findViewById(R.id.llWebView);
//        默认不显示
        mLlRecentInformatin.setVisibility(View.GONE);
        // Integer.parseInt throws NumberFormatException for a null or non-numeric recordflag,
        // which stops view setup before any text or listener is set.
        flowStatus = Integer.parseInt(mDataBean.getRecordflag());
        // Status 2003 means not yet handled: the handle section is hidden, both action buttons are
        // shown, and the step circles keep their layout colors.
        if (2003 == flowStatus) {
            // 2003 未处理、2006不处理、2010维修 ,2007报修的状态
//                进行中
            mLlHandleInformatin.setVisibility(View.GONE);
            mTvNoHandle.setVisibility(View.VISIBLE);
            mTvToRepair.setVisibility(View.VISIBLE);
        } else if (2006 == flowStatus) {
//            已处理 直接不处理
            mCircleView1.setImageResource(R.color.color_blue_3a9efb);
            mViewhintline1.setBackgroundColor(getResources().getColor(R.color.color_blue_3a9efb));
            mLlHandleInformatin.setVisibility(View.GONE);
            mTvNoHandle.setVisibility(View.GONE);
            mTvToRepair.setVisibility(View.GONE);
        } else if (2010 == flowStatus) {
//            未确认的 或者 从不处理改为维修
            mCircleView1.setImageResource(R.color.color_blue_3a9efb);
            mViewhintline1.setBackgroundColor(getResources().getColor(R.color.color_blue_3a9efb));

            mCircleView2.setImageResource(R.color.color_blue_3a9efb);
            mViewhintline2.setBackgroundColor(getResources().getColor(R.color.color_blue_3a9efb));

            mLlHandleInformatin.setVisibility(View.VISIBLE);
            mLlRecentInformatin.setVisibility(View.GONE);
            mTvNoHandle.setVisibility(View.GONE);
            mTvToRepair.setVisibility(View.GONE);


            // doflag is parsed only in this branch, so records with other statuses may lack it.
            // Values outside 0 to 4 match no case and leave the method text as laid out; 0, 1 and
            // 4 set only the method text or nothing at all.
            int doflag = Integer.parseInt(mDataBean.getDoflag());
//    0=未处理，1=已报修处理中，2=维修，3=不处理，4=改造'
            switch (doflag) {
                case 0:
                    mTvHandleMethod.setText("未处理");
                    break;
                case 1:
                    mTvHandleMethod.setText("已报修处理中");
                    break;
                case 2:
                    mTvHandleMethod.setText("维修");
//                    不处理设为不显示
                    llhandResultMethodinfo.setVisibility(View.GONE);
                    llHandPepple.setVisibility(View.GONE);

                    mTvRepariOrderNum.setText(mDataBean.getRepairno());
                    mTvHandleResutl.setText(mDataBean.getRepairresult());
                    mTvCompleteTime.setText(mDataBean.getRepairdate());
                    break;
                case 3:
                    mTvHandleMethod.setText("不处理");
//                    维修设为不显示
                    mLlRepairOrderInfLook.setVisibility(View.GONE);
                    mllOrderResult.setVisibility(View.GONE);

                    mTvHandlePepple.setText(mDataBean.getEmployeename());
                    mTvCompleteTime.setText(mDataBean.getDodate());
                    break;
                case 4:
//                    改造
                    break;
            }
        }
        // Order number, date and result are filled for every status, after the status-specific
        // setup.
        mTvCheckOrderNum.setText(mDataBean.getCheckno());
        mTvCheckOrderTime.setText(mDataBean.getCheckdate());
//        适配点检项主键，0=常规点检，1=项目成员执行点检 type：1：常规点检   2：新建点检
        String typeTemp = mDataBean.getType();
        // typeTemp.equals throws if type is null. A type other than "1" or "2" leaves the content
        // text unchanged; "1" shows the check content and "2" the project name.
        if (typeTemp.equals("1")) {
            mTvCheckContent.setText(mDataBean.getCheckcontent());
        } else if (typeTemp.equals("2")) {
            mTvCheckContent.setText(mDataBean.getProjectname());
        }
        mTvCheckResult.setText(mDataBean.getCheckresult());


        //点检信息
        mLlOrderInformatin.setOnClickListener(this);
        mLlLookPic.setOnClickListener(this);
//        查看维修单
        llhandResultMethodinfo.setOnClickListener(this);
        mLlRepairOrderInfLook.setOnClickListener(this);
        //不处理
        mTvNoHandle.setOnClickListener(this);
        //维修
        mTvToRepair.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Two cases start network lookups, the photo and look-result cases open
     * screens straight from the record, and the two action cases check the company first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//            业务订单信息 todo
            case R.id.llOrderInformatin:
                //点击查看任务-接收其传过来的数据
                requestGetCheckDetailInfo();
                break;
            case R.id.llLookPic:
                //点击查看图片
                //实时加载网络照片
                if (mDataBean.getImglist() == null || mDataBean.getImglist().size() <= 0 || mDataBean.getImglist().get(0) == null) {
                    showToast("无照片");
                } else {
                    Bundle bundlePhoto = new Bundle();
                    // Writes mFlag=2010 into the mCheckFlag preferences with a synchronous commit
                    // before the photo screen starts. The first image's remark, creation date and
                    // url go in the bundle.
                    SharedPreferences mflagsp = getActivity().getApplicationContext().getSharedPreferences("mCheckFlag", Context.MODE_PRIVATE);
//                上一层来的展示照片的标志
                    mflagsp.edit().putInt("mFlag", 2010).commit();
                    bundlePhoto.putString("netDescstr", mDataBean.getImglist().get(0).getRemark());
                    bundlePhoto.putString("netDodate", mDataBean.getImglist().get(0).getCreatedate());
                    bundlePhoto.putString("addphoto", mDataBean.getImglist().get(0).getUrl());
                    /*点检后自动添加照片*/
                    CommonFragmentActivity.startCommonActivity(getActivity(), CheckAddPhotoFragment.class, true, bundlePhoto);
                }
                break;
//            检查结果
            case R.id.llhandResultMethodinfo:
//                查看 todo编辑

                Bundle bundleLookResult = new Bundle();
                bundleLookResult.putString("flag", "LOOK");
                bundleLookResult.putString("id", mDataBean.getId());
                bundleLookResult.putString("undoResult", mDataBean.getUndoresult());
                bundleLookResult.putString("undoAssessment", mDataBean.getUndoassessment());
                bundleLookResult.putString("undoRemark", mDataBean.getUndoremark());
                CommonFragmentActivity.startCommonActivity(getActivity(), EwayCheckEXNoHandleFragment.class, true, bundleLookResult);
                break;
//            维修单号
            case R.id.llRepairOrderInfLook:
                requestRepariOrderData();
                break;
//            不处理
            case R.id.mTvNoHandle:
//                companyid判断
                String ordercompanyid1 = mDataBean.getCompanyid();
                String companyid1 = UserManager.getInstance().getUserInfo().getCompanyid();
                if (!companyid1.equals(ordercompanyid1)) {
                    //预处理的添加判断
                    showToast("跨单位无权处理");
                } else {
//                    companyid判断
                    Bundle bundleno = new Bundle();
                    bundleno.putString("id", mDataBean.getId());
                    bundleno.putString("flag", "OPERATE");
                    CommonFragmentActivity.startCommonActivity(getActivity(), EwayCheckEXNoHandleFragment.class, true, bundleno);
                    getActivity().finish();
                }
                break;
//            维修
            case R.id.mTvToRepair:
//                companyid判断 devicetypeid没有的话，不能创建维修单。提示不能跨单位操作
                // 预处理单
                String ordercompanyid = mDataBean.getCompanyid();
                String companyid = UserManager.getInstance().getUserInfo().getCompanyid();
                if (!companyid.equals(ordercompanyid)) {
                    //预处理的添加判断
                    showToast("跨单位无权处理");
                } else {
                    Bundle bundleToRepair = new Bundle();
                    // With no deviceid, the repair form gets device-type fields. Otherwise a
                    // UserDeviceBean with id, code, model and name is passed serialized. Both
                    // paths carry exceptionid and the checked company's name and id.
                    if (TextUtils.isEmpty(mDataBean.getDeviceid())) {
//                       无设备的情况传递设备类型过去
                        bundleToRepair.putString("devicetypeid", mDataBean.getDevicetypeid());
                        bundleToRepair.putString("devicetypename", mDataBean.getDevicetypename());
                        bundleToRepair.putString("devicetypecode", mDataBean.getDevicecode());
                        bundleToRepair.putString("exceptionid", mDataBean.getId());
                        bundleToRepair.putString("checkcompanyname", mDataBean.getCheckcompanyname());
                        //被点检单位主键
                        bundleToRepair.putString("checkcompanyid", mDataBean.getCheckcompanyid());
                    } else {
//                       有设备的情况传递设备信息过去,跳转到报修界面
                        UserDeviceBean mUserDeviceBean = new UserDeviceBean();
                        mUserDeviceBean.setDeviceid(mDataBean.getDeviceid());
                        mUserDeviceBean.setDevicecode(mDataBean.getDevicecode());
                        mUserDeviceBean.setDevicemodel(mDataBean.getDevicemodel());
                        mUserDeviceBean.setDevicename(mDataBean.getDevicename());
                        bundleToRepair.putString("exceptionid", mDataBean.getId());
                        bundleToRepair.putString("checkcompanyname", mDataBean.getCheckcompanyname());
                        //被点检单位主键
                        bundleToRepair.putString("checkcompanyid", mDataBean.getCheckcompanyid());
                        bundleToRepair.putSerializable("UserDeviceBean", mUserDeviceBean);
                    }
                    CommonFragmentActivity.startCommonActivity(getActivity(),
                            UserOrderBaseFragment.class,
                            true,
                            bundleToRepair);
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Looks up the check order that owns this exception by its checkid and opens a screen chosen
     * by that order's recordflag. Only a response with optag set and exactly one order leads
     * anywhere.
     */
    void requestGetCheckDetailInfo() {
        boolean isNeedShow = mDialog == null || mDialog.isShowing();
        if (isNeedShow) {
            showLoading();
        }
        //状态 0全部,1待我处理,2我已处理,3已完成（已归档）,4我提交的
        CheckHttpApi.requestCheckOrderList(getActivity(), ewayToken, loginid, 1, mDataBean.getCheckid(), "1",
                "", "", "", "", "", "", new OnCommonCallBack<CheckOrderListBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, CheckOrderListBean t) {
                        // Loading is stopped first on success, before any branch, so every success
                        // path dismisses it.
                        stopLoading();
                        // More than one matching order, or a false optag with data, falls through
                        // both branches and shows nothing.
                        if (t != null && t.isOptag() && t.getOpjson() != null && t.getOpjson().size() == 1) {
                            SharedPreferences companyid =
                                    getApplicationContext().getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
//                                清空状态
                            companyid.edit().clear().commit();
                            //   点检对象
                            CheckOrderBean upkeepOrder = t.getOpjson().get(0);

                            int flag = upkeepOrder.getRecordflag();
                            Bundle bundle = new Bundle();
                            companyid.edit().putString("ewaytasktype", upkeepOrder.getTasktype()).commit();

//                        ------------------赋值流程状态----------------------------
                            AllCommonSpUtil.clearJobFloewProcessInfo(EwayExceptionDetailFragment.this.getActivity());
                            AllCommonSpUtil.saveJobFlowProcessInfo(EwayExceptionDetailFragment.this.getActivity(), "doFlow", upkeepOrder.isDoFlow() + "");
                            //              转隐患时间：空：自由流程，非空： 固定流程
                            AllCommonSpUtil.saveJobFlowProcessInfo(EwayExceptionDetailFragment.this.getActivity(), "isChecking", upkeepOrder.getIsChecking());
                            AllCommonSpUtil.saveJobFlowProcessInfo(EwayExceptionDetailFragment.this.getActivity(), "isUserDefined", upkeepOrder.isUserDefined() + "");
                            AllCommonSpUtil.saveJobFlowProcessInfo(EwayExceptionDetailFragment.this.getActivity(), "isedit", upkeepOrder.getIsedit() + "");
                            // Maps typecode to a category name by substring. The first match wins,
                            // so "0102" becomes 冷链 because "01" is tested first. A code containing
                            // none of 01 to 09 keeps the typename from the server, which is then
                            // saved as the major type.
                            if (upkeepOrder.getTypecode() != null) {
                                String strn = upkeepOrder.getTypecode();
                                if (strn.contains("01")) {
                                    upkeepOrder.setTypename("冷链");
                                } else if (strn.contains("02")) {
                                    upkeepOrder.setTypename("电梯");
                                } else if (strn.contains("03")) {
                                    upkeepOrder.setTypename("空调");
                                } else if (strn.contains("04")) {
                                    upkeepOrder.setTypename("消防");
                                } else if (strn.contains("05")) {
                                    upkeepOrder.setTypename("弱电");
                                } else if (strn.contains("06")) {
                                    upkeepOrder.setTypename("电力");
                                } else if (strn.contains("07")) {
                                    upkeepOrder.setTypename("厨房");
                                } else if (strn.contains("08")) {
                                    upkeepOrder.setTypename("消杀");
                                } else if (strn.contains("09")) {
                                    upkeepOrder.setTypename("工程");
                                }
                            }
                            AllCommonSpUtil.saveCheckMajorType(EwayExceptionDetailFragment.this.getActivity(), upkeepOrder.getTypename());
                            /*
                            2001待我处理2002我已处理2003未到制定点检完成2004已过制定点检完成
                            2005（专家）需跳到点检详情2006（员工）待确认2007已确认2008已隐患上报
                              2009隐患处理中2010隐患已处理
                             */
                            if (flag == 2003 || flag == 2005 || flag == 2006 || flag == 2007) {
                                //跳转到点检详情
                                bundle.putSerializable("orderDetail", upkeepOrder);
                                CommonFragmentActivity.startCommonActivity(EwayExceptionDetailFragment.this.getActivity(), CheckDetailFragment.class, true, bundle);
                            }
                            //隐患待处理、隐患处理中状态跳到工作流程页面
                            else if (flag == 2008 || flag == 2009 || flag == 2010) {
                                // The workflow activity gets the check id as jobid, along with the
                                // order number, flag, task type and confirm type.
                                bundle.putString("jobid", upkeepOrder.getCheckid());
                                bundle.putString("checkno", upkeepOrder.getCheckno());
                                bundle.putInt("jobFlag", flag);
                                bundle.putString("ewaytasktype", upkeepOrder.getTasktype());  //流程状态
                                bundle.putString("confirmtype", upkeepOrder.getConfirmtype());
                                //toUserId 区域经理ID
                                if (UserManager.getInstance().getUserInfo().getUsertype() == 1401) {
                                    bundle.putString("touserId", upkeepOrder.getEmployeeid());
                                } else {
                                    bundle.putString("touserId", upkeepOrder.getGetman());
                                }
                                bundle.putSerializable("orderDetail", upkeepOrder);
                                bundle.putString("touserId", upkeepOrder.getGroupid()); //指定转单部门
                                Intent intent = new Intent(EwayExceptionDetailFragment.this.getActivity(), BoxCheckJobMainActivity.class);
                                intent.putExtras(bundle);
//                     设置该界面可以侧滑退出
                                intent.putExtra("isSwipeBack", true);
                                EwayExceptionDetailFragment.this.getActivity().startActivity(intent);
                            }

                        } else if (t != null && (t.getOpjson() == null || t.getOpjson().size() == 0)) {
                            Toast.makeText(EwayExceptionDetailFragment.this.getActivity(), "没有找到相应数据", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinsh() {
                        // Posts ShawLoadingBean("1") on the managed event bus when the callback
                        // reports completion.
                        ManagedEventBus.getInstance().post(new ShawLoadingBean("1"));
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        stopLoading();
                        // On failure, loading stops and the server message is shown as a toast.
                        Toast.makeText(EwayExceptionDetailFragment.this.getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Static nested holder of two string lists, category and data, with plain getters and setters.
     */
    public static class DataBean {
        private List<String> category;
        private List<String> data;

        public List<String> getCategory() {
            return category;
        }

        public void setCategory(List<String> category) {
            this.category = category;
        }

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }

    /**
     * Looks up the repair order linked by repairid, saves its workflow flags, then opens a screen
     * chosen first by the order's flag name and then by its repair number text.
     */
    public void requestRepariOrderData() {
        boolean isNeedShow = mDialog == null || mDialog.isShowing();
        if (isNeedShow) {
            showLoading();
        }
        // Requests page 1 filtered by the record's repairid; the other arguments are fixed
        // strings, mostly empty.
        UserRepairHttpApi.requestUserOrderListV2(getActivity(),
                ewayToken, loginid, 1, mDataBean.getRepairid(),
                "1", "", "", "0",
                "", "", "", new OnCommonCallBack<ReportOrderListBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, ReportOrderListBean reportOrderListBean) {
                        // isOptag is read without a null check on the response, and a false optag
                        // shows nothing.
                        if (reportOrderListBean.isOptag()) {
                            if (reportOrderListBean.getOpjson() != null && reportOrderListBean.getOpjson().size() == 1) {

                                // The single matching order supplies jobid and jobFlag, which
                                // every branch below passes on in the bundle.
                                ReportOrderDetailBean Order = reportOrderListBean.getOpjson().get(0);
                                Bundle bundle = new Bundle();
                                bundle.putString("jobid", Order.getRepairid());
                                bundle.putInt("jobFlag", Order.getFlag());
                                String flagName = Order.getFlagname();

                                //-----------------流程状态-----------------------------------------------------
                                AllCommonSpUtil.clearJobFloewProcessInfo(getActivity());
                                //              转隐患时间：空：自由流程，非空： 固定流程
                                AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "doFlow", Order.isDoFlow() + "");
                                AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isChecking", Order.getIsChecking());
                                AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isUserDefined", Order.isUserDefined() + "");
                                AllCommonSpUtil.saveJobFlowProcessInfo(getActivity(), "isedit", Order.getIsedit() + "");

                                // States 待确认, 已确认 and 挂单中 open the fault-fill form. The sign
                                // address and an ownership label are saved to preferences before
                                // launching.
                                if (flagName.equals("待确认") || flagName.equals("已确认") || flagName.equals("挂单中")) {
                                    bundle.putString("canoperOrder", Order.getCanoper());
                                    bundle.putString("jobCode", Order.getRepairno());
                                    bundle.putString("EwayHistoryjobid", Order.getRepairid());
                                    bundle.putString("touserId", Order.getGroupid());
                                    AllCommonSpUtil.saveSignAddrkWaterInfo(getActivity(), Order.getSignAddr());
                                    String json = AllCommonSpUtil.getLoginPersonInfo(getActivity());
                                    String supercompany = "";
                                    try {
                                        // A missing or malformed stored login profile is caught
                                        // and swallowed, leaving supercompany empty. A parent "A"
                                        // and company "B" give "A-B", while an empty parent gives
                                        // "-B".
                                        PersonMessInfoBean personMessInfotemp = JSON.parseObject(json, PersonMessInfoBean.class);
                                        supercompany = personMessInfotemp.getOpjson().getSupcompanyname();
                                    } catch (Exception e) {
                                    }
                                    String strtemp = supercompany + "-" + Order.getCompanyname();

                                    AllCommonSpUtil.saveOwershipRepairWaterInfo(getActivity(), strtemp);
                                    CommonFragmentActivity.startCommonActivity(getActivity(), RepairFaultFillFragment.class, true, bundle);
                                } else {
                                    //单号状态中带有“单号”（单号生成中）的按钮无效，失败的按钮重新申请单号，其它按钮正常
                                    if (Order.getRepairno().contains("单号")) {
                                        //用户单号还没审批成功
                                        Toast.makeText(getActivity(), "单号生成中，请稍后...", Toast.LENGTH_SHORT).show();
                                    } else if (Order.getRepairno().contains("失败")) {
                                        //用户单号申请失败点击重新走创建单号流程 此地方直走创建用户单Fragment不要判断了，因为已经判断过了！
                                        String tempid = Order.getRepairid();
                                        Bundle mbundle = new Bundle();
                                        mbundle.putString("mcreateOrderID", tempid);
                                        CommonFragmentActivity.startCommonActivity(getActivity(), UserOrderBaseFragment.class, true, mbundle);
                                    } else {
                                        bundle.putSerializable("userDetail", Order);
                                        CommonFragmentActivity.startCommonActivity(EwayExceptionDetailFragment.this.getActivity(), UserOrderDetailFragment.class, true, bundle);
                                    }
                                }
                            } else if (reportOrderListBean.getOpjson() == null || reportOrderListBean.getOpjson().size() == 0) {
                                Toast.makeText(getActivity(), "没有找到相应数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        // Failure shows the server message as a toast.
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinsh() {
                        // Posts the same ShawLoadingBean("1") event as the check lookup when this
                        // callback reports completion.
                        ManagedEventBus.getInstance().post(new ShawLoadingBean("1"));
                    }
                });


    }




}
