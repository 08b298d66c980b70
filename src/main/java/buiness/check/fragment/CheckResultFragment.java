/*
 * Shows the result of one check order and offers three actions: open its report, reject the order,
 * or go on to the assessment screen. initViews caches the user session and the fragment arguments
 * into fields, then starts two independent requests. One request fills the score and risk views
 * and wires the risk rows. The other stores the report URL that downAndOpenFile needs. onClick
 * picks an action from the user type, jobFlag, isChecking, confirmtype and the send button's
 * current label. Every request reuses the checkid, token and loginid fields set in initViews.
 */
package buiness.check.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.check.model.bean.CheckResultBean;
import buiness.check.model.bean.CheckResultBeans;
import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.check.net.CheckHttpApi;
import buiness.repair.net.RepairHttpApi;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.fragment.NewAssessmentFragment;
import buiness.system.model.bean.EwayEventFinishBean;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.dialog.HintDialog;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import common.util.OkHttpDownUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;

/**
 * 类描述： 检查结果
 */
public class CheckResultFragment extends EWayBaseFragment implements View.OnClickListener {
    /**
     * Stays empty when the arguments carry no "checkid". The requests below are still sent with
     * that empty id.
     */
    private String checkid = "";
    private String checkno = "";
    /**
     * Filled only by the check-result callback; until then they show whatever the layout sets.
     */
    private TextView tvProject1,// 检查项目数
            tvProject2,// 检查部位数
            tvProject3,// 风险描述数
            tvProject4,// 低风险
            tvProject5,// 中风险
            tvProject6,// 高风险
            tvScore, //分数
            tvLevel, //等级
            tvExplain, //说明
            tvFileReortName;//保养检查报告
    /**
     * The three risk-count rows become clickable only after a successful result load, so a tap
     * before that does nothing.
     */
    private RelativeLayout rlProjectNum4, rlProjectNum5, rlProjectNum6;
    private LinearLayout llReport;
    private Button btnSendOrder;
    private Button mBtnAccept;
    private ImageView ivFace;
    /**
     * ewayToken and loginid are read once in initViews and shared by the result, state and reject
     * requests.
     */
    private String mNetpointid, ewayToken, loginid;
    private CheckResultBean mCheckResultBean;
    private DisplayImageOptions mDisplayImageOptions = null; // DisplayImageOptions是用于设置图片显示的类
    /**
     * reportFileUrl stays null until the report request succeeds; downAndOpenFile refuses to run
     * while it is empty. isChecking set to "1" blocks both rejecting and editing.
     */
    private String reportFileUrl, mCanioer, isChecking;
    /**
     * Compared against 2009 and 2010 below; 0 when no jobFlag argument was given.
     */
    private int mFlag = 0;
    private String confirmtype = "";

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_checkresult;
    }

    /**
     * Binds views and registers this fragment as the click listener, then loads the session and
     * arguments. It fires both network requests before any user action.
     */
    @Override
    protected void initViews(View containerView) {
        super.initViews(containerView);
        llReport = (LinearLayout) containerView.findViewById(R.id.llReport);
        tvFileReortName = (TextView) containerView.findViewById(R.id.tvFileReortName);
        llReport.setOnClickListener(this);
        rlProjectNum4 = (RelativeLayout) containerView.findViewById(R.id.rlProjectNum4);
        rlProjectNum5 = (RelativeLayout) containerView.findViewById(R.id.rlProjectNum5);
        rlProjectNum6 = (RelativeLayout) containerView.findViewById(R.id.rlProjectNum6);
        tvProject1 = (TextView) containerView.findViewById(R.id.tvProject1);
        tvProject2 = (TextView) containerView.findViewById(R.id.tvProject2);
        tvProject3 = (TextView) containerView.findViewById(R.id.tvProject3);
        tvProject4 = (TextView) containerView.findViewById(R.id.tvProject4);
        tvProject5 = (TextView) containerView.findViewById(R.id.tvProject5);
        tvProject6 = (TextView) containerView.findViewById(R.id.tvProject6);
        tvScore = (TextView) containerView.findViewById(R.id.tvScore);
        tvLevel = (TextView) containerView.findViewById(R.id.tvLevel);
        tvExplain = (TextView) containerView.findViewById(R.id.tvExplain);
        mBtnAccept = (Button) containerView.findViewById(R.id.btnAccept);
        btnSendOrder = (Button) containerView.findViewById(R.id.btnSendOrder);
        btnSendOrder.setOnClickListener(this);
        mBtnAccept.setOnClickListener(this);
        ivFace = (ImageView) containerView.findViewById(R.id.ivFace);
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        // Arguments are only copied when a "checkid" is present. Otherwise isChecking stays null,
        // which "1".equals treats the same as "0".
        if (getArguments() != null) {
            if (getArguments().getString("checkid", null) != null) {
                mNetpointid = getArguments().getString("netpointid");
                checkid = getArguments().getString("checkid");
                checkno = getArguments().getString("checkno");
                mCanioer = getArguments().getString("canoperOrder");
                mFlag = getArguments().getInt("jobFlag");
                confirmtype = getArguments().getString("confirmtype");
                isChecking = getArguments().getString("isChecking", "0");
            }
        }

        // With jobFlag 2010 the accept button is hidden, so the btnAccept branch of onClick cannot
        // be reached.
        if (mFlag == 2010) {
            mBtnAccept.setVisibility(View.GONE);
        }

        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
        // The two requests run in no fixed order and touch separate views, so neither waits for
        // the other.
        requsetCheckResult();
        requsetReportFile();
        // The label set here is the mode switch: onClick checks for this exact text to choose
        // between rejecting and going back.
        if (1402 == UserManager.getInstance().getUserInfo().getUsertype() && mFlag == 2009) {
            btnSendOrder.setText("驳回");
        }
    }

    /**
     * 获得保养检查报告路径
     */
    public void requsetReportFile() {
        // Shows the loading indicator; each of the three callbacks below hides it again.
        showLoading();
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        // The argument "1" is passed as given; the returned opjson is a server path appended to
        // the user's file server.
        RepairHttpApi.requestAssessmentReportFile(getActivity(), ewayToken, loginid, checkid, "1", new OnCommonCallBack<BaseBeans>() {

            @Override
            public void onFail(int statusCode, String msg) {

                stopLoading();

            }

            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {

                stopLoading();

                if (baseBeans != null && baseBeans.isOptag()) {
                    // Worked example: an opjson of "x/y/report.pdf" gives reportFileUrl =
                    // fileserver + "x/y/report.pdf" and displays "report.pdf". A path without "/"
                    // makes lastIndexOf return -1, so substring(0) shows the whole string.
                    String str = baseBeans.getOpjson().toString();
                    reportFileUrl = UserManager.getInstance().getUserInfo().getFileserver() + str;
                    str = str.substring(str.lastIndexOf("/") + 1);
                    tvFileReortName.setText(str);
                } else if (baseBeans != null) {
                    showToast(baseBeans.getOpmsg());
                }


            }


            @Override
            public void onFinsh() {

                stopLoading();
            }
        });
    }

    /**
     * Loads the check summary and fills the counts, score, level, explanation and face image. It
     * also attaches the risk-detail listeners. No loading indicator is shown, and failures are
     * silent.
     */
    private void requsetCheckResult() {
        CheckHttpApi.requestCheckResult(getActivity(), ewayToken, loginid, checkid, new OnCommonCallBack<CheckResultBeans>() {

            @Override
            public void onSuccess(int statusCode, String msg, CheckResultBeans beans) {
                // Skips all view updates if the fragment was detached or its activity is closing
                // before the response arrived.
                if (isAdded() && !getActivity().isFinishing()) {
                    // A result only counts as present when it has a resultid; anything else falls
                    // to the message branch.
                    if (beans != null && beans.getOpjson().getResultid() != null) {
                        mCheckResultBean = beans.getOpjson();
                        tvProject1.setText(mCheckResultBean.getProjectcount());
                        tvProject2.setText(mCheckResultBean.getPositioncount());
                        tvProject3.setText(mCheckResultBean.getContentcount());
                        tvProject4.setText(mCheckResultBean.getDfxcount());
                        tvProject5.setText(mCheckResultBean.getZfxcount());
                        tvProject6.setText(mCheckResultBean.getGfxcount());
                        tvScore.setText(mCheckResultBean.getScore());
                        tvLevel.setText(mCheckResultBean.getRisktype());
                        tvExplain.setText(mCheckResultBean.getRiskdesc());
                        // The level letter is compared case-insensitively: A/B gives the smile
                        // image, C/D the normal one and E/F the cry image. Any other letter leaves
                        // the background unchanged.
                        if ("A".equalsIgnoreCase(mCheckResultBean.getRisktype()) || "B".equalsIgnoreCase(mCheckResultBean.getRisktype())) {
                            ivFace.setBackgroundResource(R.drawable.eway_img_smile_1);
                        }
                        if ("C".equalsIgnoreCase(mCheckResultBean.getRisktype()) || "D".equalsIgnoreCase(mCheckResultBean.getRisktype())) {
                            ivFace.setBackgroundResource(R.drawable.eway_img_normal);
                        }
                        if ("E".equalsIgnoreCase(mCheckResultBean.getRisktype()) || "F".equalsIgnoreCase(mCheckResultBean.getRisktype())) {
                            ivFace.setBackgroundResource(R.drawable.eway_img_cry);
                        }

                        // Each row opens CheckRiskDetialFragment with its own risktype code plus
                        // checkid: 2902 here, 2903 and 2904 for the next two rows.
                        rlProjectNum4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle mbundle = new Bundle();
                                mbundle.putString("risktype", "2902");
                                mbundle.putString("checkid", checkid);
                                CommonFragmentActivity.startCommonActivity(getActivity(), CheckRiskDetialFragment.class, true, mbundle);
                            }
                        });

                        rlProjectNum5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle mbundle = new Bundle();
                                mbundle.putString("risktype", "2903");
                                mbundle.putString("checkid", checkid);
                                CommonFragmentActivity.startCommonActivity(getActivity(), CheckRiskDetialFragment.class, true, mbundle);
                            }
                        });

                        rlProjectNum6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle mbundle = new Bundle();
                                mbundle.putString("risktype", "2904");
                                mbundle.putString("checkid", checkid);
                                CommonFragmentActivity.startCommonActivity(getActivity(), CheckRiskDetialFragment.class, true, mbundle);
                            }
                        });
                    } else {
                        // When no result is present, the raw response text is parsed as a
                        // BaseBeans so the server's opmsg can be shown.
                        if (msg != null) {
                            BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
                            if (baseBeans != null) {
                                showToast(baseBeans.getOpmsg());
                            }
                        }

                    }

                }
            }

            @Override
            public void onFinsh() {
            }

            @Override
            public void onFail(int statusCode, String msg) {
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        return "保养结果";
    }

    /**
     * 判断保养单能否操作
     */
    public void requetGetisCheckingState() {
        // Asks the server whether this check order may still be operated on before opening the
        // assessment screen. Only optag true lets the user continue; the loading indicator is
        // cleared in onSuccess and onFail.
        showLoading();
        EWayCommonHttpApi.requestGetisCheckingState(getActivity(), ewayToken, loginid, "check", checkid, new OnCommonCallBack<BaseBeans>() {

            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                stopLoading();
                if (baseBeans != null) {
                    // Passes jobid, jobcode, Assessment 1102, netpointid and confirmtype on, then
                    // finishes this activity so back does not return here.
                    if (baseBeans.isOptag()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("jobid", checkid);
                        bundle.putString("jobcode", checkno);
                        bundle.putInt("Assessment", 1102);
                        bundle.putString("netpointid", mNetpointid);
                        bundle.putString("confirmtype", confirmtype);
                        CommonFragmentActivity.startCommonActivity(getActivity(), NewAssessmentFragment.class, true, bundle);
                        getActivity().finish();
                    } else {
                        showOkDialog(baseBeans.getOpmsg());
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
                if (msg != null)
                    showToast(msg);

            }

            @Override
            public void onFinsh() {

            }
        });
    }

    /**
     * The left button is hidden, so the right button is the only way to dismiss the dialog from
     * its buttons. The hint text is set after show().
     */
    private void showOkDialog(String text) {
        final HintDialog hintDialog = new HintDialog(getActivity(), R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint(text);
        hintDialog.setLeftText("退出");
        hintDialog.getmTvDialogLeft().setVisibility(View.GONE);
        hintDialog.setRightText("确定");
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintDialog.dismiss();
            }
        });
        hintDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintDialog.dismiss();
            }
        });
    }

    /**
     * Handles the report row, the send/reject button and the accept button; other view ids fall
     * through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llReport://报告
                downAndOpenFile();
                break;
            case R.id.btnSendOrder:
                // Rejecting is only offered while isChecking is not "1"; when it is "1" a hint
                // dialog is shown instead.
                if ("驳回".equals(btnSendOrder.getText().toString())) {
                    if (!"1".equals(isChecking)) {
                        showDialogBoHui("确认是否驳回此单？");
                    } else {
                        showOkDialog("工单需在驳回状态方可修改!");
                    }
                } else {
                    // In back mode the fragment back stack is popped if it has entries; otherwise
                    // the hosting activity is finished.
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStackImmediate();
                    } else {
                        getActivity().finish();
                    }
                }
                break;
            case R.id.btnAccept:
                // User type 1401 needs jobFlag 2009, canoperOrder not "0" and confirmtype not "1".
                // Only then does it reach the server state check, which opens the assessment
                // screen.
                if (UserManager.getInstance().getUserInfo().getUsertype() == 1401) {
                    if (2009 == mFlag) {
                        if (mCanioer.equals("0")) {
                            showOkDialog("该单已指派给其他维修员处理");
                        } else {
                            if ("1".equals(confirmtype)) {
                                showOkDialog("本单不能采用短信验证码或拍照确认，请联系报修用户通过对方的APP账号完成确认");
                            } else {
                                requetGetisCheckingState();
                            }
                        }
                    } else {
                        showOkDialog("工单需在驳回状态方可修改!");
                    }
                } else {
                    // Other user types skip the server state check and open the assessment screen
                    // directly unless isChecking is "1". This path does not pass confirmtype.
                    if ("1".equals(isChecking)) {
                        showOkDialog("工单需在驳回状态方可修改!");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("jobid", checkid);
                        bundle.putString("jobcode", checkno);
                        // Reached only when the user type is not 1401, so the Assessment value put
                        // here is 1103.
                        if (UserManager.getInstance().getUserInfo().getUsertype() == 1401) {
                            bundle.putInt("Assessment", 1102);
                        } else {
                            bundle.putInt("Assessment", 1103);
                        }
                        bundle.putString("netpointid", mNetpointid);
                        CommonFragmentActivity.startCommonActivity(getActivity(), NewAssessmentFragment.class, true, bundle);
                        getActivity().finish();
                    }

                }
                break;
        }
    }

    /**
     * 弹出框  填写备注
     */
    private void showDialogBoHui(String text) {
        // Dialog with an edit field for the reject reason. Both buttons act only while the
        // fragment is attached and its activity is not finishing.
        final HintDialog hintDialog = new HintDialog(getActivity(), R.style.HintDialog, false, true);
        hintDialog.show();
        hintDialog.setDialogHint(text);
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAdded() && !getActivity().isFinishing()) {
                    // 取消
                    hintDialog.dismiss();
                }
            }
        });
        hintDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAdded() && !getActivity().isFinishing()) {
                    // 确定
                    String tempRemark = hintDialog.mEtDialogEdit.getText().toString();

                    // An empty reason shows a toast and keeps the dialog open so the user can type
                    // one.
                    if (TextUtils.isEmpty(tempRemark)) {
                        showToast("请输入驳回原因再提交");
                    } else {//要驳回
                        // The request is sent before dismissing; its result arrives later in
                        // requestCallBackOrder's callback.
                        requestCallBackOrder(tempRemark);
                        hintDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 退回单据
     */
    public void requestCallBackOrder(String remark) {
        // Sends the reject with the typed remark. On optag true it notifies other screens and then
        // leaves this one the same way the back mode of the send button does.
        showLoading();
        EWayCommonHttpApi.requestCheckReback(getActivity(), ewayToken, loginid, checkid, remark, new OnCommonCallBack<BaseBeans>() {

            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                stopLoading();
                if (baseBeans != null) {
                    if (baseBeans.isOptag()) {
                        //通知列表界面刷新
                        ManagedEventBus.getInstance().post(new EwayEventFinishBean("BoxCheckJobMainActivity"));
                        ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            getFragmentManager().popBackStackImmediate();
                        } else {
                            getActivity().finish();
                        }
                    } else {
                        showToast(baseBeans.getOpmsg());
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
                // Empty failure messages are not toasted; the indicator is also cleared in
                // onFinsh.
                if (!TextUtils.isEmpty(msg))
                    showToast(msg);
            }

            @Override
            public void onFinsh() {
                stopLoading();
            }
        });
    }

    /**
     * 下载文件并打开
     */
    private void downAndOpenFile() {
        // Needs reportFileUrl from requsetReportFile; tapping before that request succeeds only
        // shows the address-error toast.
        if (TextUtils.isEmpty(reportFileUrl)) {
            showToast("下载地址错误");
            return;
        }
        // The local file is looked up by the URL's last path segment under the "ewaycloud" folder
        // of external storage, the same folder name passed to download.
        final File tempfile = new File(Environment.getExternalStorageDirectory() + "/ewaycloud/" + reportFileUrl.substring(reportFileUrl.lastIndexOf("/") + 1));

        showLoading();
        OkHttpDownUtil.get().download(reportFileUrl, "ewaycloud", new OkHttpDownUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                stopLoading();
                // Success is confirmed by an existing, non-empty file before handing it to a
                // viewer; otherwise a retry toast is shown.
                if (tempfile.exists() && tempfile.length() > 0) {
                    // 运行指定程序
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(tempfile);
                    // Opened as a PDF through a file Uri in a new task. ActivityNotFoundException
                    // is caught when no installed app handles this type.
                    intent.setDataAndType(uri, "application/pdf");
                    try {
                        getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showToast("文件打开错误，请检查阅读软件及文件！");
                    }
                } else {
                    showToast("下载失败！请稍后重试");
                }
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                stopLoading();
                showToast("下载失败！");

            }
        });
    }

}
