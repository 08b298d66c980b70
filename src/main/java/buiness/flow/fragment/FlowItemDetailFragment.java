/*
 * Shows one approval flow item and lets the user approve, reject or open its attached PDF.
 * initViews reads flowId, isread and mComeFrom from the arguments, then calls requestGetDetail.
 * The detail response fills the views and stores jobType, jobId and selectFlag, then calls
 * requsetReportFile to resolve the report file URL. The agree and reject buttons open
 * FlowAgreeOrRebackFragment. A FlowApproresultCallBack received over ManagedEventBus is forwarded
 * to requestAgree, which on success posts FlowRefreshTopCallBack and closes the activity. Every
 * action that needs jobId, jobType or reportFileUrl depends on the detail request having already
 * succeeded, because all three start empty.
 */
package buiness.flow.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import buiness.contact.bean.DeptCommListBean;
import buiness.flow.adapter.FlowListStepAdapter;
import buiness.flow.adapter.NestedGridViewProceAdapter;
import buiness.flow.bean.FlowApproresultCallBack;
import buiness.flow.bean.FlowItemDetailBean;
import buiness.flow.bean.FlowRefreshTopCallBack;
import buiness.flow.view.ListViewForScrollView;
import buiness.repair.net.RepairHttpApi;
import buiness.repair.widger.NestedGridView;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.alibaba.fastjson.JSONObject;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.model.EwayNimMsgBean;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import common.util.OkHttpDownUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：流程的公用详情 fragment
 */
public class FlowItemDetailFragment extends EWayBaseFragment implements View.OnClickListener {

    /**
     * Session token cached once in initViews and sent with the detail, read-state, report and
     * approval requests.
     */
    private String ewaytoken;

    private String loginid;

    private Button btnAgree; //同意按钮

    private Button btnReback; //驳回按钮

    private Button btnDetailOrder; //查看详细工单标题

    private TextView tvPartName; //提交机构/小区名称

    private TextView tvContent; //工单名称

    private TextView tvDetail; //描述内容

    private TextView tvNetPoint; //网点

    private LinearLayout llbottom; //底部隐藏同意 驳回内容

    private TextView tvReport; //报价单名称

    private ScrollView scroll; //滚动容器

    private List<DeptCommListBean.OpjsonBean> mProcessListCopy; //抄送人数据

    private NestedGridView gridViewProcessCopy; //抄送人列表

    private NestedGridViewProceAdapter gridViewProcessCopyAdapter; //抄送人adapter

    private ImageView imgHead; //提交者头像

    private TextView tvName; //提交者名称

    private TextView tvDesc; //提交者描述

    private ListViewForScrollView lvlist; //审理记录

    /**
     * Public and created only when null, so a view rebuilt on the same fragment instance reuses
     * the adapter and the recordStepList it wraps.
     */
    public FlowListStepAdapter mDynamicQueryAdapter; //审理记录adapter

    private DisplayImageOptions mDisplayImageOptions; //用于uil 头像加载

    /**
     * Stays empty until requsetReportFile succeeds; downAndOpenFile shows an error toast instead
     * of downloading while it is empty.
     */
    private String reportFileUrl = ""; //下载报价单地址

    /**
     * Backing list owned by mDynamicQueryAdapter; requestGetDetail changes it in place so the
     * adapter keeps the same reference.
     */
    private List<FlowItemDetailBean.OpjsonBean.RecordStepListBean> recordStepList = new ArrayList<>();

    private String flowId = ""; //上个页面的flowId

    /**
     * Holds a code from "0" to "4" once the detail loads; onClick and downAndOpenFile branch on
     * it.
     */
    private String jobType = ""; //工单类型

    private String jobId = ""; //工单id

    private String selectFlag = ""; //传给同意页面的选择标识

    private int isread = -1; //-1为无此字段  0为未读  1为已读

    private String mComeFrom = ""; //从哪个页面过来

    @Override
    protected void initViews(View paramView) {
        ewaytoken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getLoginid();
        btnAgree = (Button) paramView.findViewById(R.id.btnAgree);
        btnReback = (Button) paramView.findViewById(R.id.btnReback);
        btnDetailOrder = (Button) paramView.findViewById(R.id.btnDetailOrder);
        tvPartName = (TextView) paramView.findViewById(R.id.tvPartName);
        tvContent = (TextView) paramView.findViewById(R.id.tvContent);
        tvDetail = (TextView) paramView.findViewById(R.id.tvDetail);
        tvNetPoint = (TextView) paramView.findViewById(R.id.tvNetPoint);
        llbottom = (LinearLayout) paramView.findViewById(R.id.llbottom);
        tvReport = (TextView) paramView.findViewById(R.id.tvReport);
        scroll = (ScrollView) paramView.findViewById(com.ec.R.id.scroll);
        mProcessListCopy = new ArrayList<DeptCommListBean.OpjsonBean>();
        gridViewProcessCopy = (NestedGridView) paramView.findViewById(R.id.gridViewProcessCopy);
        gridViewProcessCopyAdapter = new NestedGridViewProceAdapter(getActivity(), 2, null, mProcessListCopy, "1");
        // jobId is still the empty initial value here, because it is only assigned when the detail
        // response arrives.
        gridViewProcessCopyAdapter.setJobId(jobId);
        gridViewProcessCopy.setAdapter(gridViewProcessCopyAdapter);
        imgHead = (ImageView) paramView.findViewById(R.id.imgHead);
        tvName = (TextView) paramView.findViewById(R.id.tvName);
        tvDesc = (TextView) paramView.findViewById(R.id.tvDesc);
        lvlist = (ListViewForScrollView) paramView.findViewById(R.id.lvlist);
        if (mDynamicQueryAdapter == null) {
            mDynamicQueryAdapter = new FlowListStepAdapter(getActivity(), recordStepList);
        }
        lvlist.setAdapter(mDynamicQueryAdapter);
        // getArguments() must be non-null, since this and getHeaderTitle read from it directly.
        flowId = getArguments().getString("flowId", "");
        isread = getArguments().getInt("isread", -1);
        mComeFrom = getArguments().getString("mComeFrom", "");
        btnAgree.setOnClickListener(this);
        btnReback.setOnClickListener(this);
        btnDetailOrder.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.eway_useravatar_maillist_82) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.eway_useravatar_maillist_82) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.eway_useravatar_maillist_82) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build(); // 构建完成
        // The detail request runs before the read request and the EventBus registration, but all
        // three are asynchronous or independent, so their order does not gate one another.
        requestGetDetail();
        // Only an explicit 0 marks the item read; -1 (argument absent) and 1 skip the call.
        if (isread == 0) {
            requsetHasRead(); //流程设计 消息设置已读
        }
        // Registered here and unregistered in onDestroy, so approval results are delivered only
        // while the fragment exists.
        ManagedEventBus.getInstance().register(this); //注册EventBus
    }

    @Override
    protected int getContainerView() {
        return R.layout.flow_item_detail_fragment;
    }

    @Override
    public void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus通知 审批意见界面 同意 保修单报价单确认 接口
     */
    public void onEventMainThread(FlowApproresultCallBack event) {
        // Sends the approval result, description and id together with the jobId and jobType
        // already stored from the detail response.
        if (event != null) {
            requestAgree(event.getApproveResult(), event.getDesc(), event.getId());
        }
    }

    /**
     * 各控件点击处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Agree sends "0" and the selectFlag from the detail response; reject sends "2" and no
            // selectFlag.
            case R.id.btnAgree: //同意
                Bundle bundle1 = new Bundle();
                bundle1.putString("agreeorbeback", "0");
                bundle1.putString("jobId", jobId);
                bundle1.putString("selectFlag", selectFlag);
                CommonFragmentActivity.startCommonActivity(getActivity(), FlowAgreeOrRebackFragment.class,
                        true, bundle1); //跳到同意或打回页面
                // When mComeFrom is "yanshoudan", the hosting activity closes right after the
                // approval screen starts, so no result is received by this screen.
                if ("yanshoudan".equals(mComeFrom)) { //验收单的同意或者打回需要把上个页面关闭
                    getActivity().finish();
                }
                break;
            case R.id.btnReback: //打回
                Bundle bundle2 = new Bundle();
                bundle2.putString("jobId", jobId);
                bundle2.putString("agreeorbeback", "2");
                CommonFragmentActivity.startCommonActivity(getActivity(), FlowAgreeOrRebackFragment.class,
                        true, bundle2); //跳到同意或打回页面
                if ("yanshoudan".equals(mComeFrom)) { //验收单的同意或者打回需要把上个页面关闭
                    getActivity().finish();
                }
                break;
            case R.id.btnDetailOrder: //查看详细工单
                // typestr stays empty for jobType 2 to 4 and for unknown types, so only jobType 0
                // and 1 reach the message post below.
                String typestr = "";
                //jobType 0、1 通过消息跳转，2 查看报价单，3、4 下载文件
                if ("0".equals(jobType)) {
                    // jobType "0" maps to message type "1" and "1" maps to "2"; for example
                    // jobType "1" posts EwayNimMsgBean(jobId, "", "2", "", "").
                    typestr = "1";
                }else if ("1".equals(jobType)) {
                    typestr = "2";
                }else if ("2".equals(jobType)) {
                    downAndOpenBjdFile(); //查看大数据报价单
                }else if ("3".equals(jobType)) {
                    downAndOpenFile(jobType);
                }else if ("4".equals(jobType)) {
                    downAndOpenFile(jobType);
                }else {
                    showToast("暂未支持的工单类型");
                }
                if(!TextUtils.isEmpty(typestr)) {
                    showLoading();
                    ManagedEventBus.getInstance().post(new EwayNimMsgBean(jobId,"",typestr,"",""));
                    // The loading indicator is removed after a fixed 2000 ms whether or not any
                    // subscriber has acted on the posted message.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopLoading();
                        }
                    }, 2000);
                }
                break;
            case R.id.tvReport: //查看报价单、保修单
                // Every known type except "2" passes the type code itself, which makes
                // downAndOpenFile switch to reportFileUrl.
                if ("0".equals(jobType)) {
                    downAndOpenFile(jobType);
                }else if ("1".equals(jobType)) {
                    downAndOpenFile(jobType);
                }else if ("2".equals(jobType)) {
                    //大数据报价单
                    downAndOpenBjdFile();
                }else if ("3".equals(jobType)) {
                    downAndOpenFile(jobType);
                }else if ("4".equals(jobType)) {
                    downAndOpenFile(jobType);
                }else {
                    showToast("暂未支持的工单类型");
                }
                break;
        }
    }

    /**
     * 查看大数据报价单
     */
    public void downAndOpenBjdFile() {
        // Serialises the token, login id and job id into a JSON string and appends it as the
        // single "param" query value of the report endpoint.
        JSONObject object = new JSONObject();
        object.put("ewaytoken", ewaytoken);
        object.put("loginid", loginid);
        object.put("id", jobId);
        String urlTemp = EWayCommonHttpSetting.ASSESSMENT_BJD_FILE + "?param=" + object.toString();
        // A full URL never equals "0" to "4", so downAndOpenFile takes its net-point branch and
        // names the file after tvNetPoint.
        downAndOpenFile(urlTemp);
    }

    /**
     * 获取报价单下载url
     */
    public void requsetReportFile() {
        // Reads token and login id fresh from UserManager into locals that shadow the fields of
        // the same name.
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        RepairHttpApi.requestAssessmentReportFile(getActivity(), ewayToken, loginid, jobId, jobType, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans tbp) {
                if (tbp != null && tbp.isOptag()) {
                    // opjson is treated as a path relative to the user's file server, for example
                    // "doc/a/b.pdf" becomes fileserver + "doc/a/b.pdf".
                    String str = tbp.getOpjson().toString();
                    reportFileUrl = UserManager.getInstance().getUserInfo().getFileserver() + str;
                    //报价单名称截取文件名称，点击直接展示出来
                    str = str.substring(str.lastIndexOf("/") + 1);
                    tvReport.setText(str);
                }else if (tbp != null) {
                    showToast(tbp.getOpmsg());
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


    /**
     * 通过url来下载pdf，url为工单类型时使用报价单地址
     */
    private void downAndOpenFile(String url) {
        // url doubles as either a type code or a full address; an empty value stops before any
        // loading indicator is shown.
        if (TextUtils.isEmpty(url)) {
            showToast("下载地址错误");
            return;
        }
        String tempFileName = "";
        // Codes "0", "1", "3" and "4" are replaced by reportFileUrl. Any other value is downloaded
        // as given.
        if ("0".equals(url) || "1".equals(url) || "3".equals(url) || "4".equals(url)) {
            url = reportFileUrl;
            if (TextUtils.isEmpty(url)) {
                showToast("下载地址错误");
                return;
            }
            // Appends ".pdf" to the last path segment, so ".../r/abc" becomes "abc.pdf" and
            // ".../r/abc.pdf" becomes "abc.pdf.pdf".
            tempFileName = url.substring(url.lastIndexOf("/") + 1) + ".pdf";
        }else {
            String tempNet = tvNetPoint.getText().toString();
            if (!TextUtils.isEmpty(tempNet)) {
                // With net point "A" the file is saved as "A报价单.pdf"; with an empty net point it
                // falls back to "报价单.pdf".
                tempFileName = tempNet+"报价单"+".pdf";
            }else {
                tempFileName = "报价单.pdf";
            }
        }
        // Built from the same folder name and file name passed to download, so the success
        // callback can look for the downloaded file at this path.
        final File tempfile = new File(Environment.getExternalStorageDirectory() + "/ewaycloud/" + tempFileName);
        showLoading();
        OkHttpDownUtil.get().download(url, "ewaycloud", tempFileName, new OkHttpDownUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                stopLoading();
                // A missing or zero-length file is reported as a failure even though the download
                // callback signalled success.
                if (tempfile.exists() && tempfile.length() > 0) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    // FLAG_ACTIVITY_NEW_TASK lets the viewer start as its own task. The
                    // "application/pdf" type restricts the chooser to PDF handlers.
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
                // A failed download only hides the loading indicator; no message is shown.
                stopLoading();
            }
        });
    }

    /**
     * 流程设计item 详情页面数据请求
     */
    public void requestGetDetail() {
        showLoading();
        RepairHttpApi.requestGetFlowItemDetailInfo(getActivity(), ewaytoken, loginid, flowId, new OnCommonCallBack<FlowItemDetailBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, FlowItemDetailBean tbp) {
                // tbp is dereferenced without a null check, unlike the null checks in
                // requsetReportFile.
                if (tbp.isOptag()) {
                    tvPartName.setText(tbp.getOpjson().getSubmitterDept());
                    tvContent.setText(tbp.getOpjson().getName());
                    btnDetailOrder.setText(tbp.getOpjson().getName());
                    tvDetail.setText(tbp.getOpjson().getDesc());
                    tvNetPoint.setText(tbp.getOpjson().getNetPoint());
                    jobType = tbp.getOpjson().getJobType();
                    jobId = tbp.getOpjson().getJobId();
                    selectFlag = tbp.getOpjson().getSelectFlag();
                    // doOperate "0" hides the agree and reject bar; any other value, including
                    // null, leaves it visible.
                    if ("0".equals(tbp.getOpjson().getDoOperate())) { //不能操作时隐藏底部同意驳回
                        llbottom.setVisibility(View.GONE);
                    }
                    if ("2".equals(jobType)) { //报价单审批
                        tvReport.setText("报价单.pdf");
                    }
                    tvName.setText(tbp.getOpjson().getSubmitterName());
                    // The avatar URL is the file server plus the submitter's relative path; UIL
                    // shows the default avatar while loading, on empty URI and on failure.
                    ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + tbp.getOpjson().getSubmitterUrl(), imgHead, mDisplayImageOptions); //img为头像
                    List<FlowItemDetailBean.OpjsonBean.CopierBean> templist = tbp.getOpjson().getCopier();
                    if (templist != null) {
                        // Each copier is copied field by field into the contact bean type that
                        // NestedGridViewProceAdapter displays, and appended to mProcessListCopy.
                        for (int i = 0; i < templist.size(); i++) {
                            FlowItemDetailBean.OpjsonBean.CopierBean tempb = templist.get(i);
                            DeptCommListBean.OpjsonBean temp = new DeptCommListBean.OpjsonBean();
                            temp.setName(tempb.getText());
                            temp.setPicUrl(tempb.getPicUrl());
                            temp.setId(tempb.getId());
                            mProcessListCopy.add(temp);
                        }
                    }
                    gridViewProcessCopyAdapter.notifyDataSetChanged();
                    // The step list is replaced only when the response has at least one step;
                    // otherwise the previous steps and tvDesc stay as they are.
                    if (tbp.getOpjson().getRecordStepList() != null && tbp.getOpjson().getRecordStepList().size() > 0) {
                        recordStepList.clear();
                        recordStepList.addAll(tbp.getOpjson().getRecordStepList());
                        mDynamicQueryAdapter.notifyDataSetChanged();
                        // Filling the list view inside the ScrollView can shift the scroll
                        // position, so it is reset to the top.
                        scroll.smoothScrollTo(0, 0); //列表填充后滚回顶部
                        // The submitter description shows the desc of the last record step, for
                        // example the third of three steps.
                        tvDesc.setText(recordStepList.get(recordStepList.size() - 1).getDesc());
                    }
                    // Called only after jobType and jobId are assigned, because the report request
                    // sends both.
                    requsetReportFile(); //只有取出jobType 才能取到报价单名称
                }else {
                    showToast(tbp.getOpmsg());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinsh() {
                // Loading is hidden here rather than in onSuccess or onFail, so it is cleared by
                // whichever outcome ends the request.
                stopLoading();
            }
        });
    }

    /**
     * 流程设计中消息推送消息 查看详情 后已读接口
     */
    public void requsetHasRead() {
        // onSuccess and onFail do nothing; the only effect is the refresh event posted from
        // onFinsh.
        RepairHttpApi.requestFlowHasRead(getActivity(), ewaytoken, loginid, flowId, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans tbp) {
            }

            @Override
            public void onFail(int statusCode, String msg) {
            }

            @Override
            public void onFinsh() {
                ManagedEventBus.getInstance().post(new FlowRefreshTopCallBack());
            }
        });
    }

    /**
     * 审批意见接口
     */
    public void requestAgree(String approveResult, String desc, String id) {
        showLoading();
        // jobId and jobType come from the detail response, so this request sends empty values if
        // the detail has not loaded.
        RepairHttpApi.requestAgreeorReBack(getActivity(), ewaytoken, loginid, jobId, jobType, approveResult, desc, id, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans tbp) {
                // A false optag shows the server message and keeps the screen open. A true optag
                // tells list screens to refresh through FlowRefreshTopCallBack and closes the
                // activity.
                if (!tbp.isOptag()) {
                    showToast(tbp.getOpmsg());
                }else if (tbp.isOptag()) {
                    ManagedEventBus.getInstance().post(new FlowRefreshTopCallBack());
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
     * 动态设置标题
     */
    @Override
    public String getHeaderTitle() {
        // The title is read under the key "tittle" as spelled, and defaults to an empty string.
        return getArguments().getString("tittle", "");
    }

}
