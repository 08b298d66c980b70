/*
 * Shows one acceptance order, passed in as JSON under "data", lets the user send it back or submit
 * it, and opens its report file. initViews parses the order, fills the text views and the
 * check-item grid, uses qsstatus to choose between the action buttons and a result label, and
 * requests the report file path. The send-back and submit buttons open FlowAgreeOrRebackFragment
 * or FlowCommonProcessFragment. This screen handles FlowApproresultCallBack events: their desc
 * becomes mOpinion, and their approveResult picks requestBackorAgree or requestUpFlow. When either
 * request succeeds, it posts a FilterOrderorCloseEvent with an empty keyword and finishes the
 * activity. ShawLoadingBean events show or hide the loading indicator.
 */
package buiness.acceptance.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.acceptance.YanShouDanListBean;
import buiness.acceptance.adaptaer.EwayAccepCheckOrderAdapter;
import buiness.acceptance.bean.FilterOrderorCloseEvent;
import buiness.flow.bean.FlowApproresultCallBack;
import buiness.flow.fragment.FlowAgreeOrRebackFragment;
import buiness.flow.fragment.FlowCommonProcessFragment;
import buiness.flow.fragment.FlowItemDetailFragment;
import buiness.repair.net.RepairHttpApi;
import buiness.repair.widger.NestedGridView;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.AllLibCacheUtil;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.netease.nim.demo.session.bean.ShawLoadingBean;

import common.util.OkHttpDownUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;

public class YanShouDanDetailFragment extends EWayBaseFragment implements View.OnClickListener {

    private TextView code, projectname, companyname, submitmanname, submitdate, quarter, begindateenddate, checkcompanyname;
    private TextView price, report, desc;
    private NestedGridView gridViewOrder;
    private Button btnReback, btnUp;
    private EwayAccepCheckOrderAdapter mAdapter;
    /**
     * Parsed order; every click handler and request reads its id and flags, so it must be set in
     * initViews before any of them runs.
     */
    YanShouDanListBean.OpjsonBean data;
    private LinearLayout llbottom, llResult;
    private TextView tvResult;
    /**
     * The order's recordid; initHeader adds the "审批流程" toolbar entry only when this is non-empty
     * when the header is built.
     */
    private String doFlowId;
    /**
     * Filled from the desc of the last FlowApproresultCallBack event and sent as the opinion with
     * both send-back and submit.
     */
    private String mOpinion = "";
    private String ewayToken;
    private String loginid;
    private String companyid;
    /**
     * Stays empty until the report request succeeds; downAndOpenFile refuses an empty value with
     * "下载地址错误".
     */
    private String reportFileUrl = "";


    @Override
    protected int getContainerView() {
        return R.layout.eway_yanshoudan_detail_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        String dataStr = getArguments().getString("data");
        // Parsed with fastjson into the same OpjsonBean type that the list's reply carries.
        data = JSON.parseObject(dataStr, YanShouDanListBean.OpjsonBean.class);

        gridViewOrder = (NestedGridView) paramView.findViewById(R.id.gridViewOrder);
        code = (TextView) paramView.findViewById(R.id.code);
        projectname = (TextView) paramView.findViewById(R.id.projectname);
        companyname = (TextView) paramView.findViewById(R.id.companyname);
        checkcompanyname = (TextView) paramView.findViewById(R.id.checkcompanyname);
        submitmanname = (TextView) paramView.findViewById(R.id.submitmanname);
        submitdate = (TextView) paramView.findViewById(R.id.submitdate);
        quarter = (TextView) paramView.findViewById(R.id.quarter);
        begindateenddate = (TextView) paramView.findViewById(R.id.begindateenddate);
        price = (TextView) paramView.findViewById(R.id.price);
        desc = (TextView) paramView.findViewById(R.id.desc);
        report = (TextView) paramView.findViewById(R.id.report);
        llbottom = (LinearLayout) paramView.findViewById(R.id.llbottom);
        btnReback = (Button) paramView.findViewById(R.id.btnReback);
        btnUp = (Button) paramView.findViewById(R.id.btnUp);
        llResult = (LinearLayout) paramView.findViewById(R.id.llResult);
        tvResult = (TextView) paramView.findViewById(R.id.tvResult);


        code.setText(data.getCode());
        projectname.setText(data.getProjectname());
        companyname.setText(data.getCompanyname());
        checkcompanyname.setText(data.getCheckcompanyname());
        submitmanname.setText(data.getSubmitmanname());
        submitdate.setText(data.getSubmitdate());
        quarter.setText(data.getQuarter());
        // Joins the two dates with "至", so a begin date A and an end date B show as "A至B".
        begindateenddate.setText(data.getBegindate() + "至" + data.getEnddate());
        // Concatenating with "" hands setText the text form of the price.
        price.setText("" + data.getPrice());
        desc.setText(data.getDesc());


        mAdapter = new EwayAccepCheckOrderAdapter(getActivity(), data.getCheck());
        gridViewOrder.setAdapter(mAdapter);


        doFlowId = data.getRecordid();
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        companyid = AllLibCacheUtil.getLocCompanyidInfo(getActivity());

        //审批流程 //qsstatus=0代表"未审批,1代表审批中,2代表已审批"
        int qsstatus = data.getQsstatus();
        //审批结果  //0表示驳回 , 1表示通过
        int flag = data.getQsresult();


        // Only status 0 shows the send-back and submit buttons. Status 1 shows "审批中". Status 2
        // shows "已驳回" or "已通过" according to qsresult, and leaves the label text unchanged for any
        // other qsresult. For any other status, visibility stays as the layout set it.
        if (qsstatus == 0) {
            llbottom.setVisibility(View.VISIBLE);
            llResult.setVisibility(View.GONE);
        } else if (1 == qsstatus) {
            llbottom.setVisibility(View.GONE);
            llResult.setVisibility(View.VISIBLE);
            tvResult.setText("审批中");
        } else if (2 == qsstatus) {
            llbottom.setVisibility(View.GONE);
            llResult.setVisibility(View.VISIBLE);
            if (flag == 0) {
                tvResult.setText("已驳回");
            } else if (1 == flag) {
                tvResult.setText("已通过");
            }
        }


        btnReback.setOnClickListener(this);
        btnUp.setOnClickListener(this);
        report.setOnClickListener(this);

        // The report file name only appears once this request returns; until then the report view
        // keeps its layout text.
        requsetReportFile();

        // Registration lets the three onEventMainThread handlers below receive their events.
        ManagedEventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ManagedEventBus.getInstance().unregister(this);
    }

    /**
     * Flag "1" hides the loading indicator and "0" shows it; any other flag is ignored.
     */
    public void onEventMainThread(ShawLoadingBean event) {
        if (event != null) {
            if ("1".equals(event.getmFlag())) {
                stopLoading();
            } else if ("0".equals(event.getmFlag())) {
                showLoading();
            }
        }
    }


    /**
     * Any FilterOrderorCloseEvent closes this screen, including the one this fragment posts itself
     * after a successful request.
     */
    public void onEventMainThread(FilterOrderorCloseEvent event) {
        if (event != null) {
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    public void onEventMainThread(FlowApproresultCallBack event) {
        if (event != null) {
            mOpinion = event.getDesc();
            // The send-back screen is opened with "2" and the no-flow submit with "3". So "0" or
            // "2" sends the order back, "3" submits it, and any other value is ignored after
            // mOpinion is stored.
            if ("0".equals(event.getApproveResult()) || "2".equals(event.getApproveResult())) {
                requestBackorAgree();

            } else if ("3".equals(event.getApproveResult())) {
                requestUpFlow();
            }
        }
    }


    @Override
    public void initHeader(View container) {
        super.initHeader(container);
        if (!TextUtils.isEmpty(doFlowId)) {
            TextView tvToolBarRight = (TextView) container.findViewById(com.ec.R.id.tvToolBarRight);
            tvToolBarRight.setText("审批流程");
            tvToolBarRight.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ec.R.id.tvToolBarRight://审批流程
                // Opens the flow detail for doFlowId; "mComeFrom" tells that screen where it was
                // opened from.
                Bundle bundle = new Bundle();
                bundle.putString("tittle", "流程详情");
                bundle.putString("flowId", doFlowId);
                bundle.putInt("isread", 0);
                // 标明是从验收单界面过来的
                bundle.putString("mComeFrom", "yanshoudan");
                CommonFragmentActivity.startCommonActivity(getActivity(), FlowItemDetailFragment.class, true, bundle);
                break;

            case R.id.report://验收单文件
                downAndOpenFile();
                break;

            case R.id.btnReback://退回
                Bundle bundle1 = new Bundle();
                bundle1.putString("agreeorbeback", "2");
                CommonFragmentActivity.startCommonActivity(getActivity(), FlowAgreeOrRebackFragment.class, true, bundle1);
                break;
            case R.id.btnUp://提交流程
                // With doFlow the order goes through the general flow screen with its id and code;
                // without it, the plain agree screen is opened with "3".
                if (data.isDoFlow()) {//doFlow 为true 代表要走流程审批
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("isUserDefined", data.isIsUserDefined() + "");
                    bundle2.putString("jobType", "3");
                    bundle2.putString("jobId", data.getId());
                    bundle2.putString("mJobCode", data.getCode());
                    bundle2.putInt("mAssessmentTag", 1200);
                    CommonFragmentActivity.startCommonActivity(getActivity(), FlowCommonProcessFragment.class, true, bundle2);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("agreeorbeback", "3");
                    CommonFragmentActivity.startCommonActivity(getActivity(), FlowAgreeOrRebackFragment.class, true, bundle2);

                }
                break;
            default:
                break;
        }
    }

    public void requsetReportFile() {
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        RepairHttpApi.requestAssessmentReportFile(getActivity(), ewayToken, loginid, data.getId(), "3", new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                if (baseBeans != null && baseBeans.isOptag()) {
                    // opjson holds a relative path that is appended to the user's file server. A
                    // path like "a/b/report.pdf" shows "report.pdf"; a path with no "/" makes
                    // lastIndexOf return -1, so the whole string is shown.
                    String str = baseBeans.getOpjson().toString();
                    reportFileUrl = UserManager.getInstance().getUserInfo().getFileserver() + str;
                    LogCatUtil.ewayLog("验收单文件--" + reportFileUrl);
                    // 从最后一个 "/"之后截取。
                    str = str.substring(str.lastIndexOf("/") + 1);
                    report.setText(str);

                } else if (baseBeans != null) {
                    showToast(baseBeans.getOpmsg());
                }
            }

            // A failure shows nothing and leaves reportFileUrl empty.
            @Override
            public void onFail(int statusCode, String msg) {

            }

            @Override
            public void onFinsh() {

            }
        });
    }


    private void downAndOpenFile() {
        if (TextUtils.isEmpty(reportFileUrl)) {
            showToast("下载地址错误");
            return;
        }
        // The local file is looked up in the download folder under the last path segment of the
        // URL, and download success is judged only by that file existing with a length above zero.
        final File tempfile = new File(Environment.getExternalStorageDirectory() + "/ewaycloud/" + reportFileUrl.substring(reportFileUrl.lastIndexOf("/") + 1));
        showLoading();
        OkHttpDownUtil.get().download(reportFileUrl, "ewaycloud", new OkHttpDownUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                stopLoading();
                if (tempfile.exists() && tempfile.length() > 0) {
                    //Android 调用系统的程序打开指定的文件
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    // Needed to start another app's viewer; the file is always offered with the
                    // PDF type, whatever its extension.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(tempfile);
                    i.setDataAndType(uri, "application/pdf");
                    try {
                        getActivity().startActivity(i);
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
                // A failed download only hides the loading indicator and shows no message.
                stopLoading();
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        return "验收单详情";
    }


    /**
     * Sends the stored opinion with the order id to reject it. If optag is false, nothing is shown
     * and the screen stays open; onFinsh hides the loading either way.
     */
    public void requestBackorAgree() {
        showLoading();
        EWayCommonHttpApi.requestRebackAcceptance(getActivity(), ewayToken, loginid, companyid, data.getId(), mOpinion, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                if (baseBeans != null && baseBeans.isOptag()) {
                    // The empty keyword makes the list clear its filter and reload from page 0.
                    FilterOrderorCloseEvent event = new FilterOrderorCloseEvent();
                    event.setKeyword("");
                    //刷新验收单列表
                    ManagedEventBus.getInstance().post(event);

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
            }
        });

    }

    /**
     * Submits the order with the stored opinion. It mirrors requestBackorAgree, calling
     * requestUpAcceptance instead and posting the same refresh event on success.
     */
    public void requestUpFlow() {
        showLoading();
        EWayCommonHttpApi.requestUpAcceptance(getActivity(), ewayToken, loginid, companyid, data.getId(), mOpinion, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                if (baseBeans != null && baseBeans.isOptag()) {
                    FilterOrderorCloseEvent event = new FilterOrderorCloseEvent();
                    event.setKeyword("");
                    //刷新验收单列表
                    ManagedEventBus.getInstance().post(event);

                    getActivity().finish();

                }

            }

            // A failed submit shows the error message, and the screen stays open.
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
}
