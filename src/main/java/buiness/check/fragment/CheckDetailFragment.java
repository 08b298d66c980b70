/*
 * Shows one maintenance check order and drives the actions a user can take on it. Those actions
 * are accept, dispatch or reassign, sign in, set the work time, get or scan a sign code, open the
 * store detail, chat with the order's team and view its flow history. initViews reads the order
 * from the arguments under "orderDetail" and sets the header fields and button states from its
 * recordflag, ismanager and canoper values and the user type. It then loads the device and content
 * sections from the server and, when the order has no groupid, fetches the team id into the same
 * bean. Clicks go through onClick to helpers that mostly open another screen and close this
 * activity. The fragment listens on ManagedEventBus from initViews until onDestroy, so a
 * CheckFinishDetailEvent closes it.
 */
package buiness.check.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.check.boxcheck.activity.BoxCheckJobMainActivity;
import buiness.check.model.bean.CheckContentDetail;
import buiness.check.model.bean.CheckDetailBean;
import buiness.check.model.bean.CheckDetailPartsBean;
import buiness.check.model.bean.CheckDetailViewBean;
import buiness.check.model.bean.CheckDeviceDetail;
import buiness.check.model.bean.CheckFinishDetailEvent;
import buiness.check.model.bean.CheckOrderBean;
import buiness.check.model.bean.CheckTeamBean;
import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.check.net.CheckHttpApi;
import buiness.check.widget.CheckDetailView;
import buiness.flow.fragment.DynamicQueryOrFlowMainFragment;
import buiness.my.helper.SignHelper;
import buiness.repair.frament.RepairAcceptOrderFragment;
import buiness.repair.frament.RepairPeoplesFragment;
import buiness.repair.frament.RepairStoreDetailFragment;
import buiness.repair.model.bean.RepairOrderDetailBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EwaySignActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.setting.KeyConstants;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import common.util.AllCommonSpUtil;
import common.util.DateTimePickDialogUtil;
import common.util.TimeUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 保养详情界面
 *
 */

public class CheckDetailFragment extends EWayBaseFragment implements View.OnClickListener {
    private Button mBtnOrder;
    private Button mBtnChange;
    /**
     * Order shown by this screen, read once from the arguments. Almost every method reads it, and
     * getCheckTeam may write its groupid after the screen is built.
     */
    private CheckOrderBean mCheckOrderBean;
    private LinearLayout mLlRepairContent; // 工单详情内容
    private TextView mTvCheckShop;
    private TextView mTvCheckNum;
    private TextView mTvStartTime; // 开始时间
    private TextView mTvEndTime;
    private RelativeLayout mRlStartTime; // 开始时间点击跳转
    private ImageView mImgNetPoin;
    private RelativeLayout mRlNetPoin; // 网点
    private TextView mTvToolBarRight;
    private RelativeLayout mRlHeader;
    /**
     * Comes from the arguments. When true, the bottom buttons are hidden and onResume offers the
     * sign-code hint dialog instead.
     */
    private boolean needShowSignDialog = false;
    private Button btnReportCode;
    private LinearLayout llBtn;
    /**
     * Replaced in initViews by the value read from shared preferences, and only ever handed on to
     * SignHelper.
     */
    private String doFlow = "false";//是否判断任务流程
    /**
     * The order's canoper, copied at start, or empty when no order came in. Only "1" lets onResume
     * show the sign-code dialog.
     */
    private String mCanoper = "";

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_checkdetail;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Registration happens before the early return below, so the unregister in onDestroy
        // always has a matching register.
        ManagedEventBus.getInstance().register(this);
        mCheckOrderBean = (CheckOrderBean) getArguments().get("orderDetail");
        needShowSignDialog = getArguments().getBoolean("needShowSignDialog");
        mCanoper = mCheckOrderBean != null ? mCheckOrderBean.getCanoper() : "";

        doFlow = AllCommonSpUtil.getJobFlowProcessInfo(getActivity(), "doFlow");
        // With no order the screen stays unpopulated, because initUI, the content request and the
        // team lookup all read the bean.
        if (mCheckOrderBean == null || "".equals(mCheckOrderBean)) {
            showToast("获取订单详情失败");
            return;
        }
        initUI(rootView);
        addContent();
        // The chat entry in the popup needs the team id, so an order without a groupid has it
        // fetched here once.
        if (mCheckOrderBean.getGroupid() == null || "".equals(mCheckOrderBean.getGroupid())) {
            getCheckTeam();
        }

        if (needShowSignDialog) {
            llBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so while both conditions hold the hint dialog appears again
        // each time the screen comes back to the front. The 2001 passed here equals the request
        // and result code that onActivityResult waits for.
        if (needShowSignDialog) {
            if ("1".equals(mCanoper)) {
                String tittleDilog;
                // The title follows getHeaderTitle: user type 1402 gets "保养详情" and every other
                // type gets "保养接单".
                if (UserManager.getInstance().getUserInfo().getUsertype() == 1402) {
                    tittleDilog = "保养详情";
                } else {
                    tittleDilog = "保养接单";
                }
                LogCatUtil.ewayLog("--onResume-check--" + "新增弹窗---");
                new SignHelper(getActivity()).showSignCodeHintDialog(2001, mCheckOrderBean.getCheckid(), tittleDilog, mCheckOrderBean, doFlow);
            }
        }
    }

    @Override
    public void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request and result codes are both 2001 is handled. The scanned text
        // arrives in the "qrcodeData" extra; an empty one asks the user to type the code by hand.
        if (requestCode == 2001 && resultCode == 2001) {
            if (data != null) {
                LogCatUtil.ewayLog(requestCode + requestCode + data.toString());
                String result = data.getStringExtra("qrcodeData");
                if (!TextUtils.isEmpty(result)) {
                    requestIsSignCodeOk(result);
                } else {
                    showToast("扫码失败，请尝试手动输入！");
                }
            }
        }
    }

    /**
     * Sends the scanned code with the order's checkid for confirmation. When optag is set, it
     * copies the order into a bundle, opens BoxCheckJobMainActivity and posts OnEventCheckRefresh
     * so the check list reloads. Otherwise the server's opmsg is shown.
     */
    public void requestIsSignCodeOk(String result) {
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        EWayCommonHttpApi.requestComfirmReportCode(getActivity(), ewayToken, loginid, mCheckOrderBean.getCheckid(), result, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                if (baseBeans.isOptag()) {
                    CheckOrderBean upkeepOrder = mCheckOrderBean;
                    Bundle bundle = new Bundle();
                    bundle.putString("ewaytasktype", upkeepOrder.getTasktype());
                    bundle.putString("checkno", upkeepOrder.getCheckno());
                    bundle.putString("jobid", upkeepOrder.getCheckid());
                    bundle.putInt("jobFlag", upkeepOrder.getRecordflag());
                    bundle.putString("canoperOrder", upkeepOrder.getCanoper());
                    bundle.putString("netpointid", upkeepOrder.getCompanyid());
                    bundle.putString("touserId", upkeepOrder.getGroupid());
                    // The whole order travels as a serializable extra next to single fields. Note
                    // that companyid goes under "netpointid" and groupid under "touserId".
                    bundle.putSerializable("orderDetail", upkeepOrder);
                    bundle.putString("confirmtype", upkeepOrder.getConfirmtype());
                    Intent intent = new Intent(getActivity(), BoxCheckJobMainActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("isSwipeBack", true);
                    getActivity().startActivity(intent);
                    // 通知刷新保养列表数据
                    ManagedEventBus.getInstance().post(new OnEventCheckRefresh());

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
                // onFinsh closes the hosting activity without looking at the outcome, so this
                // screen goes away after the request whether confirmation passed or not.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 关闭该activity
     * @param event
     */
    public void onEventMainThread(CheckFinishDetailEvent event) {
        // Delivered by ManagedEventBus, which this fragment joins in initViews. Any non-null event
        // closes the host activity when one is attached.
        if (event != null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Looks up the team for this order and stores its tid as the bean's groupid, but only when the
     * response carries a non-empty tid. Failures are ignored, so groupid stays empty and the chat
     * entry later reports that no team was found.
     */
    private void getCheckTeam() {
        String ewaytoken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getLoginid();
        CheckHttpApi.requestCheckTeamtid(getActivity(), ewaytoken, loginid, mCheckOrderBean.getCheckid(), new OnCommonCallBack<CheckTeamBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, CheckTeamBean checkTeamBean) {
                if (checkTeamBean != null && checkTeamBean.getOpjson() != null && checkTeamBean.getOpjson().getTid() != null && !"".equals(checkTeamBean.getOpjson().getTid())) {
                    mCheckOrderBean.setGroupid(checkTeamBean.getOpjson().getTid());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {

            }

            @Override
            public void onFinsh() {

            }
        });
    }

    @Override
    public String getHeaderTitle() {
        // User type 1402 sees a plain details title; every other type sees the accept title.
        if (UserManager.getInstance().getUserInfo().getUsertype() == 1402) {
            return "保养详情";
        } else {
            return "保养接单";
        }
    }

    @Override
    public void onClick(View v) {
        // One bundle, holding the checkid under "jobid", is built for every click and shared by
        // the helpers that need it.
        Bundle bundle = new Bundle();
        bundle.putString("jobid", mCheckOrderBean.getCheckid());
        switch (v.getId()) {
            // The toolbar's right-hand view comes from the com.ec resource set, not this module's
            // R.
            case com.ec.R.id.tvToolBarRight:
                showPopupWindow();
                break;
            case R.id.btnChange:
                sendOrder(bundle);
                break;
            case R.id.btnOrder:
                // For user type 1402 this button reads "确认" (set in initUI) and only closes the
                // screen. Other users go to changeOrder, and any exception it throws, such as a
                // bad date or accept setting, becomes a toast here.
                if (UserManager.getInstance().getUserInfo().getUsertype() == 1402) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    try {
                        changeOrder(bundle);
                    } catch (Exception e) {
                        showToast("工单数据异常，无法接单");
                    }
                }

                break;
            case R.id.rlStartTime:
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(), "");

                String ismanager = mCheckOrderBean.getIsmanager();
                int usertype = UserManager.getInstance().getUserInfo().getUsertype();
                String canoper = mCheckOrderBean.getCanoper();

                // Only user type 1401 with canoper "1" may edit the time. A manager may do so at
                // any stage, and a non-manager only once recordflag is above 2003, which the toast
                // ties to having accepted the order. For example, flag 2003 with ismanager "0"
                // shows the accept-first toast. Other user types fall through with no action.
                if (usertype == 1401 && "1".equals(ismanager) && "1".equals(canoper)) {
                    // The picker gets the start-time view, the order id and this fragment.
                    dateTimePicKDialog.dateTimePicKDialog(mTvStartTime, mCheckOrderBean.getCheckid(), this);
                } else if (usertype == 1401 && "0".equals(ismanager) && "1".equals(canoper)) {
                    if (mCheckOrderBean.getRecordflag() > 2003) {
                        dateTimePicKDialog.dateTimePicKDialog(mTvStartTime, mCheckOrderBean.getCheckid(), this);
                    } else {
                        showToast("接单后,才可以修改时间");
                    }
                } else if (usertype == 1401 && "0".equals(canoper)) {
                    showToast("已指派给其他维修员处理,无法操作");
                }
                break;
            case R.id.rlNetPoin:
                toNetPoint(bundle);
                break;
            case R.id.btnReportCode:
                requestSignCode();
                break;
        }
    }

    /**
     * Asks the server for this order's sign code, with a fixed "1" as the extra argument, and
     * shows opjson's text in SignHelper's sign-code dialog. The loading indicator is cleared in
     * onFinsh.
     */
    private void requestSignCode() {
        showLoading();
        String ewaytoken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getLoginid();
        EWayCommonHttpApi.requestGetReportCode(getActivity(), ewaytoken, loginid, mCheckOrderBean.getCheckid(), "1", new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                if (baseBeans != null && baseBeans.isOptag()) {
                    new SignHelper(getActivity()).showSignCodeDialog(baseBeans.getOpjson().toString());
                } else {
                    // A null bean falls back to the callback's own message.
                    showToast(baseBeans != null ? baseBeans.getOpmsg() : msg);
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
     * Binds the views, sets button labels and visibility from recordflag, ismanager and user type,
     * wires the listeners and fills the text fields. Each missing value is written as "空".
     */
    private void initUI(View rootView) {
        mBtnOrder = (Button) rootView.findViewById(R.id.btnOrder);
        mBtnChange = (Button) rootView.findViewById(R.id.btnChange);
        llBtn = (LinearLayout) rootView.findViewById(R.id.llBtn);
        btnReportCode = (Button) rootView.findViewById(R.id.btnReportCode);

        mLlRepairContent = (LinearLayout) rootView.findViewById(R.id.llRepairContent);
        mTvCheckShop = (TextView) rootView.findViewById(R.id.tvCheckShop);
        mTvCheckNum = (TextView) rootView.findViewById(R.id.tvCheckNum);
        mTvStartTime = (TextView) rootView.findViewById(R.id.tvStartTime);
        mTvEndTime = (TextView) rootView.findViewById(R.id.tvEndTime);
        mRlStartTime = (RelativeLayout) rootView.findViewById(R.id.rlStartTime);
        mRlNetPoin = (RelativeLayout) rootView.findViewById(R.id.rlNetPoin);
        mImgNetPoin = (ImageView) rootView.findViewById(R.id.imgNetPoin);
        mTvToolBarRight = (TextView) rootView.findViewById(com.ec.R.id.tvToolBarRight);
        mRlHeader = (RelativeLayout) rootView.findViewById(R.id.rlHeader);

        mTvToolBarRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eway_nav_icon_more, 0, 0, 0);
        mTvToolBarRight.setOnClickListener(this);
        // Labels: flag 2003 with ismanager "1" gives 接单 and 派单, and flag 2006 gives 签到 and 改派单.
        // Any other flag, including 2003 for a non-manager, labels the first button 接单 and leaves
        // the second button's text from the layout.
        int flag = mCheckOrderBean.getRecordflag();
        String ismanager = mCheckOrderBean.getIsmanager();
        if (flag == 2003 && "1".equals(ismanager)) { //当前是接单状态（订单刚生成的状态）并且是管理员
            mBtnOrder.setText("接单");
            mBtnChange.setText("派单");
        } else if (flag == 2006) {
            mBtnOrder.setText("签到");
            mBtnChange.setText("改派单");
        } else if (flag == 2005) {
            mBtnOrder.setText("接单");
        } else {
            mBtnOrder.setText("接单");
        }

        // Visibility is decided after the labels. User type 1402 or flag 2005 hides dispatch and
        // shows the report-code button. Otherwise flags 2004 and 2001 hide both buttons, flag 2003
        // for a non-manager hides only dispatch, and every other case shows dispatch. For example,
        // a 1401 user on flag 2006 sees 签到 and 改派单 together.
        if (UserManager.getInstance().getUserInfo().getUsertype() == 1402 || flag == 2005) {
            mBtnChange.setVisibility(View.GONE);
            btnReportCode.setVisibility(View.VISIBLE);
        } else {
            if (flag == 2004 || flag == 2001) {
                mBtnOrder.setVisibility(View.GONE);
                mBtnChange.setVisibility(View.GONE);
            } else if (flag == 2003 && ismanager.equals("0")) {
                mBtnChange.setVisibility(View.GONE);
            } else {
                mBtnChange.setVisibility(View.VISIBLE);
            }

        }


        // For user type 1402 the first label becomes 确认 and the store row is hidden. The time and
        // store rows only get click handling for other user types.
        if (UserManager.getInstance().getUserInfo().getUsertype() == 1402) {
            mBtnOrder.setText("确认");
            mRlNetPoin.setVisibility(View.GONE);
            mImgNetPoin.setVisibility(View.GONE);
        } else {
            mRlStartTime.setOnClickListener(this);
            mRlNetPoin.setOnClickListener(this);
        }
        mBtnChange.setOnClickListener(this);
        mBtnOrder.setOnClickListener(this);
        btnReportCode.setOnClickListener(this);

        String shop = mCheckOrderBean.getCompanyname();
        if (shop != null && !"".equals(shop)) {
            mTvCheckShop.setText(shop);
        } else {
            mTvCheckShop.setText("空");
        }

        String num = mCheckOrderBean.getCheckname();
        if (num != null && !"".equals(num)) {
            mTvCheckNum.setText(num);
        } else {
            mTvCheckNum.setText("空");
        }
        // begindate is what fills the view named for the end time.
        String endTime = mCheckOrderBean.getBegindate();
        if (endTime != null && !"".equals(endTime)) {
            mTvEndTime.setText(endTime);
        } else {
            mTvEndTime.setText("空");
        }

        // The start-time text is also what sendOrder and changeOrder test for "空" or empty before
        // asking for a planned time.
        String dodate = mCheckOrderBean.getDodate();
        if (dodate != null && !"".equals(dodate)) {
            mTvStartTime.setText(dodate);
        } else {
            mTvStartTime.setText("空");
        }

        mTvStartTime.setText("加上此字段并隐藏计划时间控件，只留保养时间，使计划时间作废");
    }

    /**
     * Copies the check order's store, contact, area, position and device type into a
     * RepairOrderDetailBean so the repair store detail screen can show it. The bean goes into the
     * shared bundle under "orderdetail".
     */
    private void toNetPoint(Bundle bundle) {
        RepairOrderDetailBean orderDetail = new RepairOrderDetailBean();
        orderDetail.setNetpointaddr(mCheckOrderBean.getNetpointaddr());
        orderDetail.setNetpoint(mCheckOrderBean.getCompanyname());
        orderDetail.setCustomername(mCheckOrderBean.getCustomername());
        orderDetail.setCallmanname(mCheckOrderBean.getEmployeename());
        orderDetail.setTel(mCheckOrderBean.getEmployeetel());
        orderDetail.setNetpointid(mCheckOrderBean.getEmployeeid());
        orderDetail.setJobid(mCheckOrderBean.getCheckid());
        orderDetail.setCallmanewaytoken(mCheckOrderBean.getEmployeeewaytoken());
        orderDetail.setCallmanloginid(mCheckOrderBean.getEmployeeloginid());
        orderDetail.setRepairareaname(mCheckOrderBean.getAreaname());
        orderDetail.setPosx(mCheckOrderBean.getPosx());
        orderDetail.setPosy(mCheckOrderBean.getPosy());
        orderDetail.setDevicetypecode(mCheckOrderBean.getTypecode());
        orderDetail.setTradetypename(mCheckOrderBean.getTypename());
        bundle.putSerializable("orderdetail", orderDetail);
        CommonFragmentActivity.startCommonActivity(getActivity(), RepairStoreDetailFragment.class, true, bundle);
    }

    /**
     * Opens RepairPeoplesFragment and closes this screen, but only when canoper is "1". The
     * "repairType" key is set to reassign for flag 2006 and to dispatch for flag 2003; other flags
     * leave it unset.
     */
    private void sendOrder(Bundle bundle) {
        LogCatUtil.ewayLog("保养派单-------------------");
        int flag = mCheckOrderBean.getRecordflag();
        if ("1".equals(mCheckOrderBean.getCanoper())) {
            if (flag == 2006) { // 改派单
                bundle.putInt("repairType", KeyConstants.TAG_CHECK_REORDER);
            }

            if (flag == 2003) { // 派单
                // Before a first dispatch, a 1401 manager must have a start time showing, or the
                // request stops here.
                if (UserManager.getInstance().getUserInfo().getUsertype() == 1401 && mCheckOrderBean.getIsmanager().equals("1")) {
                    if ("空".equals(mTvStartTime.getText().toString()) || "".equals(mTvStartTime.getText().toString())) {
                        showToast("请选择计划时间");
                        return;
                    }
                }
                bundle.putInt("repairType", KeyConstants.TAG_CHECK_ORDER);
            }
            CommonFragmentActivity.startCommonActivity(getActivity(), RepairPeoplesFragment.class, true, bundle);
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            showToast("已派单，不能再接单！");
        }
    }

    /**
     * The accept path. Checked exceptions from date parsing are not caught here and reach the
     * catch in onClick.
     */
    private void changeOrder(Bundle bundle) throws Exception {
        int flag = mCheckOrderBean.getRecordflag();
        if ("1".equals(mCheckOrderBean.getCanoper())) {
            // On flag 2006 this button acts as sign-in. EwaySignActivity opens with signtype 2,
            // the order id and its position, and this screen closes.
            if (flag == 2006) {
                Intent intent = new Intent(getActivity(), EwaySignActivity.class);
                intent.putExtra("isSwipeBack", true);
                intent.putExtra("signtype", 2);
                intent.putExtra("checkid", mCheckOrderBean.getCheckid());
                intent.putExtra("posx", mCheckOrderBean.getPosx());
                intent.putExtra("posy", mCheckOrderBean.getPosy());
                startActivity(intent);

                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (UserManager.getInstance().getUserInfo().getUsertype() == 1401 && mCheckOrderBean.getIsmanager().equals("1")
                    && ("空".equals(mTvStartTime.getText().toString()) || "".equals(mTvStartTime.getText().toString()))) {
                showToast("请选择计划时间");
            } else {

                // beforeAccept and afterAccept are read as "switch_days": the part before "_"
                // turns the window on ("1") or off ("0"), and the part after it is a whole day
                // count. For example, "1_3" opens acceptance three days before begindate. A value
                // with no "_", a non-numeric count or an unparsable date throws here, and the
                // catch in onClick shows a message instead of accepting.
                String beforeAccept = mCheckOrderBean.getBeforeAccept();
                String afterAccept = mCheckOrderBean.getAfterAccept();
                String[] bas = beforeAccept.split("_");
                String[] aas = afterAccept.split("_");
                int tempBnum = Integer.parseInt(bas[1]);
                int tempAnum = Integer.parseInt(aas[1]);
                String begindate = mCheckOrderBean.getBegindate();
                String enddate = mCheckOrderBean.getEnddate();
                String sysnowtime = TimeUtil.getSSNowDayTime();

                boolean canCountine1 = false;
                boolean canCountine2 = false;

                String canNotHintstr = "";
                // Both switches "0" means no time limit. Before-only requires today to be on or
                // after begindate minus N days. After-only requires today to be on or before
                // enddate plus M days.
                if ("0".equals(bas[0]) && "0".equals(aas[0])) {
                    canCountine1 = true;
                    canCountine2 = true;
                } else if ("1".equals(bas[0]) && "0".equals(aas[0])) {
                    // For example, with "1_3" and begindate on day D the limit is D-3. Opening on
                    // D-2 or D-3 accepts, while D-4 shows "未到接单时间".
                    String tempDataBLimit = TimeUtil.getDayNumV3(-tempBnum, new SimpleDateFormat("yyyy-MM-dd").parse(begindate));

                    if (TimeUtil.compareTimeAfterDay(sysnowtime, tempDataBLimit, "yyyy-MM-dd") || sysnowtime.equals(tempDataBLimit)) {
                        canCountine1 = true;
                        canCountine2 = true;
                    } else {
                        canCountine1 = false;
                        canCountine2 = true;
                        canNotHintstr = "未到接单时间，无法接单。";
                    }

                } else if ("0".equals(bas[0]) && "1".equals(aas[0])) {
                    // For example, with "1_2" and enddate E the limit is E+2. Opening on E+2
                    // accepts, while E+3 shows "工单已过期".
                    String tempDataALimit = TimeUtil.getDayNumV3(tempAnum, new SimpleDateFormat("yyyy-MM-dd").parse(enddate));
                    if (TimeUtil.compareTimeBeforeDay(sysnowtime, tempDataALimit, "yyyy-MM-dd") || sysnowtime.equals(tempDataALimit)) {
                        canCountine1 = true;
                        canCountine2 = true;
                    } else {
                        canCountine1 = true;
                        canCountine2 = false;
                        canNotHintstr = "工单已过期，无法接单。";
                    }

                } else if ("1".equals(bas[0]) && "1".equals(aas[0])) {
                    // When both switches are on, each limit is checked on its own. If both fail,
                    // the expired message is the one shown because it is assigned last.
                    String tempDataBLimit = TimeUtil.getDayNumV3(-tempBnum, new SimpleDateFormat("yyyy-MM-dd").parse(begindate));
                    if (TimeUtil.compareTimeAfterDay(sysnowtime, tempDataBLimit, "yyyy-MM-dd") || sysnowtime.equals(tempDataBLimit)) {
                        canCountine1 = true;
                    } else {
                        canCountine1 = false;
                    }


                    String tempDataALimit = TimeUtil.getDayNumV3(tempAnum, new SimpleDateFormat("yyyy-MM-dd").parse(enddate));
                    if (TimeUtil.compareTimeBeforeDay(sysnowtime, tempDataALimit, "yyyy-MM-dd") || sysnowtime.equals(tempDataALimit)) {
                        canCountine2 = true;
                    } else {
                        canCountine2 = false;
                    }
                    if (!canCountine1 || !canCountine2) {
                        if (!canCountine1) {
                            canNotHintstr = "未到接单时间，无法接单。";
                        }
                        if (!canCountine2) {
                            canNotHintstr = "工单已过期，无法接单。";
                        }
                    }

                }

                // A switch pair outside "0" and "1" matches no branch, leaving both flags false
                // and the message empty.
                if (canCountine1 && canCountine2) {
                    bundle.putInt("jobType", KeyConstants.KEY_TYPE_CHECK);
                    // The accept screen receives KEY_TYPE_CHECK under "jobType", and this screen
                    // then closes.
                    CommonFragmentActivity.startCommonActivity(getActivity(), RepairAcceptOrderFragment.class, true, bundle);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    showToast(canNotHintstr);
                }
            }
        } else {
            showToast("已派单！");
        }


    }

    private void addContent() {
        getShowDetailData();
    }

    /**
     * Loads device and content counts for the order and inserts up to two CheckDetailView sections
     * at the top of mLlRepairContent. Devices go at index 0 under 点检设备, and content goes at index
     * 1 under 点检内容. Each section's header count comes from the order bean, while each row's count,
     * name and id come from the response.
     */
    public void getShowDetailData() {
        showLoading();
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        CheckHttpApi.requestCheckDetailNumData(getActivity(), ewayToken, loginid, mCheckOrderBean.getCheckid(), new OnCommonCallBack<CheckDetailPartsBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, CheckDetailPartsBean checkDetailPartsBean) {
                // A null bean or a false optag adds nothing and shows no message. Loading still
                // stops in onFinsh.
                if (checkDetailPartsBean != null && checkDetailPartsBean.isOptag()) {
                    List<CheckDeviceDetail> devicelist = checkDetailPartsBean.getOpjson().getDevicelist();
                    List<CheckContentDetail> checkcontentlist = checkDetailPartsBean.getOpjson().getCheckcontentlist();
                    if (devicelist != null && devicelist.size() > 0) {
                        List<CheckDetailViewBean> project = new ArrayList<CheckDetailViewBean>();
                        CheckDetailBean checkDetailBean = new CheckDetailBean();
                        checkDetailBean.setCcnt(mCheckOrderBean.getDevicecnt());
                        checkDetailBean.setCheckpositionname("点检设备");
                        for (int i = 0; i < devicelist.size(); i++) {
                            CheckDetailViewBean checkDetailViewBean = new CheckDetailViewBean();
                            checkDetailViewBean.setCcnt(devicelist.get(i).getDcnt());
                            checkDetailViewBean.setCheckprojectname(devicelist.get(i).getDevicetypename());
                            checkDetailViewBean.setProjectid(devicelist.get(i).getDevicetypeid());
                            project.add(checkDetailViewBean);
                        }
                        checkDetailBean.setProject(project);
                        CheckDetailView checkDetailView = new CheckDetailView(getActivity(), checkDetailBean, false, null);
                        mLlRepairContent.addView(checkDetailView, 0);
                    }

                    if (checkcontentlist != null && checkcontentlist.size() > 0) {
                        List<CheckDetailViewBean> project = new ArrayList<CheckDetailViewBean>();
                        CheckDetailBean checkDetailBean = new CheckDetailBean();
                        checkDetailBean.setCcnt(mCheckOrderBean.getCheckcontentcnt());
                        checkDetailBean.setCheckpositionname("点检内容");
                        for (int i = 0; i < checkcontentlist.size(); i++) {
                            CheckDetailViewBean checkDetailViewBean = new CheckDetailViewBean();
                            checkDetailViewBean.setCcnt(checkcontentlist.get(i).getCcnt());
                            checkDetailViewBean.setCheckprojectname(checkcontentlist.get(i).getCheckprojectname());
                            checkDetailViewBean.setProjectid(checkcontentlist.get(i).getContentid());
                            project.add(checkDetailViewBean);
                        }
                        checkDetailBean.setProject(project);
                        CheckDetailView checkDetailView = new CheckDetailView(getActivity(), checkDetailBean, false, null);
                        mLlRepairContent.addView(checkDetailView, 1);
                    }

                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // onFail stops loading itself as well as leaving it to onFinsh.
                stopLoading();
                showToast("请求失败，请稍后重试");
            }

            @Override
            public void onFinsh() {
                stopLoading();
            }
        });
    }

    /**
     * Checks a picked work time against the order's end date, then saves it through
     * requestSetDoTime and toasts the server's reply. The end date gets " 23:59:59" appended so
     * any time on that last day passes. For example, enddate E at 18:00 is sent, while E+1 at
     * 00:00 clears the view and asks again.
     */
    public void requestDoTime(String dateTime, String jobId) {
        LogCatUtil.ewayLog(dateToStamp(dateTime) + "------------" + dateToStamp(mCheckOrderBean.getEnddate() + " 23:59:59"));
        long tempdateTime = dateToStamp(dateTime);
        long tempenddate = dateToStamp(mCheckOrderBean.getEnddate() + " 23:59:59");
        // A 0 from dateToStamp means that parse failed; the comparison is then skipped and the
        // time is sent without a range check.
        if (tempdateTime == 0 || tempenddate == 0) {
            CheckHttpApi.requestSetDoTime(getActivity(), UserManager.getInstance().getUserToken(), UserManager.getInstance().getLoginid(), jobId, dateTime, new OnCommonCallBack<BaseBeans>() {
                @Override
                public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                    showToast(baseBeans.getOpmsg());
                }

                @Override
                public void onFail(int statusCode, String msg) {
                    showToast(msg);
                }

                @Override
                public void onFinsh() {

                }
            });
            return;
        } else if (tempdateTime <= tempenddate) {
            CheckHttpApi.requestSetDoTime(getActivity(), UserManager.getInstance().getUserToken(), UserManager.getInstance().getLoginid(), jobId, dateTime, new OnCommonCallBack<BaseBeans>() {
                @Override
                public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                    showToast(baseBeans.getOpmsg());
                }

                @Override
                public void onFail(int statusCode, String msg) {
                    showToast(msg);
                }

                @Override
                public void onFinsh() {

                }
            });
        } else {
            mTvStartTime.setText("");
            showToast("不能大于到期时间，请重填！");
        }

    }

    /**
     * 日期转时间戳
     *
     * @param s
     * @return
     */
    public static long dateToStamp(String s) {
        // Parses with "yyyy-MM-dd HH:mm:ss" in the default time zone and returns epoch
        // milliseconds. Any parse error, including a null or date-only string, yields 0, which
        // requestDoTime reads as unknown.
        long res = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            java.util.Date date = simpleDateFormat.parse(s);
            long ts = date.getTime();
            res = ts;
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * 两个时间相差距离多少</br>
     */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        // Returns date2 minus date1 in milliseconds, not days, narrowed to int. A gap longer than
        // about 24.8 days falls outside int range and wraps.
        return (int) ((date2.getTime() - date1.getTime()));
    }

    /**
     * Builds a full-screen, focusable popup dropped below the header. Each row performs its action
     * and then dismisses the popup.
     */
    private void showPopupWindow() {
        View viewPopWindow = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.eway_widget_dialog_morepick, null);
        final PopupWindow popupWindow = new PopupWindow(viewPopWindow, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

        RelativeLayout rlDynamic = (RelativeLayout) viewPopWindow.findViewById(R.id.rlDynamic);
        RelativeLayout rlIm = (RelativeLayout) viewPopWindow.findViewById(R.id.rlIm);
        RelativeLayout rlNetPoint = (RelativeLayout) viewPopWindow.findViewById(R.id.rlNetPoint);
        // The store row is shown for 1401 and hidden for 1402; any other type keeps the layout's
        // default.
        int userType = UserManager.getInstance().getUserInfo().getUsertype();
        if (userType == 1401) {
            rlNetPoint.setVisibility(View.VISIBLE);
        } else if (userType == 1402) {
            rlNetPoint.setVisibility(View.GONE);
        }

        // 动画图片 透明动画
        ImageView imgAnimationBg = (ImageView) viewPopWindow.findViewById(R.id.imgAnimtion);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.eway_anim_alpha);
        // setFillAfter holds the fading background at its final alpha while the popup stays open.
        animation.setFillAfter(true);
        imgAnimationBg.startAnimation(animation);

        rlNetPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("jobid", mCheckOrderBean.getCheckid());
                toNetPoint(bundle);
                popupWindow.dismiss();
            }
        });

        rlIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat opens only when NIMClient reports LOGINED and the order has a groupid,
                // which getCheckTeam may have filled in after startup.
                String mTouseridtemp = mCheckOrderBean.getGroupid();
                StatusCode status = NIMClient.getStatus();
                Log.v("EWayHttp", status.toString());
                if ("LOGINED".equals(status.toString())) {
                    if (mTouseridtemp == null || "".equals(mTouseridtemp)) {
                        showToast(R.string.eway_cannot_findteam);
                    } else {
                        SessionHelper.startTeamSession(getActivity(), mTouseridtemp);
                    }
                } else {
                    showToast("帐号异常，请重新登录尝试！");
                }

                popupWindow.dismiss();
            }
        });

        rlDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Here "orderDetail" carries the int 1171, unlike the serialized bean the same key
                // holds in this fragment's own arguments.
                bundle.putInt("orderDetail", 1171);
                bundle.putString("jobCode", mCheckOrderBean.getCheckno());
                bundle.putString("jobid", mCheckOrderBean.getCheckid());

                CommonFragmentActivity.startCommonActivity(getActivity(), DynamicQueryOrFlowMainFragment.class, true, bundle);
                popupWindow.dismiss();
            }
        });

        // Tapping the dimmed background dismisses the popup.
        imgAnimationBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // A background drawable is set before showing; on older platform versions a PopupWindow
        // without one ignores outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mRlHeader, 0, 0);
    }
}
