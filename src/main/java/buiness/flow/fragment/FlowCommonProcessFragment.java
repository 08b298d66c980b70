/*
 * Lets the user build an approval flow for one job and submit it, sometimes after an assessment
 * request. The flow has an ordered approver list and a copy-recipient list. initData reads the
 * arguments and chooses the mode. With isUserDefined "false" the steps, copiers, title and flowId
 * come from the server; with "true" the approver list starts with the current user's entry. Picks
 * made on other screens arrive as OnEventAddPeporCopyBean through the event bus and are inserted
 * into the shared lists. On submit the lists become a FlowTemplate inside a SubmintBean, which is
 * sent to the flow-start call either directly or after requestRepairAssessment; the tag and the
 * user's type then choose which refresh event is posted before the activity closes.
 */
package buiness.flow.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import buiness.acceptance.bean.FilterOrderorCloseEvent;
import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.contact.bean.DeptCommListBean;
import buiness.contact.fragment.ContactChoseNextFragment;
import buiness.flow.adapter.NestedGridViewProceAdapter;
import buiness.flow.bean.FlowRequsetCommonBean;
import buiness.flow.bean.FlowTemplate;
import buiness.flow.bean.ProcessDefaultBean;
import buiness.repair.model.callback.OnEventRepairRefresh;
import buiness.repair.net.RepairHttpApi;
import buiness.repair.widger.NestedGridView;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.bean.AssessmentBean;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.model.callback.OnEventAddPeporCopyBean;
import buiness.user.repair.model.callback.OnEventRefresh;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.util.AllLibCacheUtil;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.bean.UploadingBean;
import core.manager.UserManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Both list fields are shared with their grid adapters, so every change to them is followed by
 * notifyDataSetChanged. Each list ends with the placeholder added in initData, except after a
 * default flow clears the approver list.
 */
public class FlowCommonProcessFragment extends EWayBaseFragment implements View.OnClickListener {
    private Button btnSubmit;
    /**
     * Holds the "isUserDefined" argument as text. Only the exact values "true" and "false" change
     * behaviour; any other value, including the empty default, takes neither the user-defined path
     * nor the default-flow path.
     */
    private String isUserDefined;
    private NestedGridView gridViewProcess;
    private NestedGridViewProceAdapter gridViewProcessAdapter;
    private List<DeptCommListBean.OpjsonBean> mProcessList;

    private NestedGridView gridViewProcessCopy;
    private NestedGridViewProceAdapter gridViewProcessCopyAdapter;
    private List<DeptCommListBean.OpjsonBean> mProcessListCopy;

    private EditText edTittle;
    private EditText edDetail;

    private UploadingBean mUploadingBean;

    private String jobId;
    private String jobType;
    private String mJobCode;
    /**
     * Passed to the assessment request and compared with the TAG_ constants after success to pick
     * the refresh event. It is 0 when the argument is missing, which matches no constant.
     */
    private int mAssessmentTag;

    /**
     * Flow id from the default-flow reply. It stays empty in user-defined mode and is sent as it
     * is in the FlowTemplate.
     */
    private String flowId = "";
    /**
     * Given to the approver adapter. A value of "1" also opens the next-contact chooser once the
     * default flow has loaded.
     */
    private String selectFlag = "";
    private String mPrice = "";

    /**
     * Values for mAssessmentTag. Each is forwarded to the assessment request and, together with
     * the user's type, decides which refresh event is posted after success. TAG_YANSHOUDAN is
     * checked only after a flow start, and there the user's type is not checked.
     */
    public static final int TAG_REPAIR = 1100;
    public static final int TAG_REPAIR_USER = 1101;
    public static final int TAG_CHECK = 1102;
    public static final int TAG_CHECK_USER = 1103;
    public static final int TAG_YANSHOUDAN = 1200;

    private AssessmentBean assessmentBean;

    public FlowCommonProcessFragment() {
        // A single upload bean serves every submit. Its token and login id are overwritten each
        // time, and its data is replaced with the assessment bean.
        mUploadingBean = new UploadingBean();
    }

    @Override
    protected int getContainerView() {
        return R.layout.eway_common_process_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        btnSubmit = (Button) paramView.findViewById(R.id.btnSubmit);

        edDetail = (EditText) paramView.findViewById(R.id.edDetail);
        edTittle = (EditText) paramView.findViewById(R.id.edTittle);

        gridViewProcess = (NestedGridView) paramView.findViewById(R.id.gridViewProcess);
        gridViewProcessCopy = (NestedGridView) paramView.findViewById(R.id.gridViewProcessCopy);
        // initData writes the title and attaches the adapters, so it must run after the views
        // above are found.
        initData();

        // Subscribes onEventMainThread to picks posted on the bus; the matching unregister is in
        // onDestroy.
        ManagedEventBus.getInstance().register(this);
    }

    /**
     * Without arguments every string field stays null, so neither mode string matches and flowId
     * is set to empty.
     */
    public void initData() {
        if (getArguments() != null) {
            isUserDefined = getArguments().getString("isUserDefined", "");
            jobType = getArguments().getString("jobType", "");
            jobId = getArguments().getString("jobId", "");
            mJobCode = getArguments().getString("mJobCode", "");
            mPrice = getArguments().getString("mPrice", "");

            String assessmentBeanStr = getArguments().getString("assessmentBean", "");
            mAssessmentTag = getArguments().getInt("mAssessmentTag", 0);
            assessmentBean = JSON.parseObject(assessmentBeanStr, AssessmentBean.class);
            // The job code is the first title; a loaded default flow later overwrites it with the
            // flow name.
            edTittle.setText(mJobCode);

        }
        mProcessList = new ArrayList<>();
        mProcessListCopy = new ArrayList<>();

        // Adapter type 0 shows the approver list and type 1 the copy list; each adapter receives
        // only its own list, with null for the other.
        gridViewProcessAdapter = new NestedGridViewProceAdapter(getActivity(), 0, mProcessList, null, isUserDefined);
        gridViewProcessCopyAdapter = new NestedGridViewProceAdapter(getActivity(), 1, null, mProcessListCopy, isUserDefined);

        gridViewProcessAdapter.setJobId(jobId);
        gridViewProcessCopyAdapter.setJobId(jobId);
        gridViewProcess.setAdapter(gridViewProcessAdapter);
        gridViewProcessCopy.setAdapter(gridViewProcessCopyAdapter);

        // placeholder entry at the end of each list
        DeptCommListBean.OpjsonBean temp = new DeptCommListBean.OpjsonBean();
        // Submit drops any approver with this id and skips the last copy entry by position, so
        // this entry is never sent.
        temp.setId("takepos");

        DeptCommListBean.OpjsonBean tempdefault = new DeptCommListBean.OpjsonBean();
        // Entry for the current user, placed first in user-defined mode. Submit filters it out by
        // this id, so it is never sent as an approver step.
        tempdefault.setId("myself");
        tempdefault.setName(UserManager.getInstance().getUserInfo().getNickname());
        tempdefault.setPicUrl(UserManager.getInstance().getUserInfo().getPictureurl());

        if ("true".equals(isUserDefined)) {
            mProcessList.add(tempdefault);
        }
        // The same placeholder object goes into both lists. In user-defined mode the lists start
        // as [myself, takepos] and [takepos].
        mProcessList.add(temp);
        mProcessListCopy.add(temp);

        gridViewProcessAdapter.notifyDataSetChanged();
        gridViewProcessCopyAdapter.notifyDataSetChanged();

        // "false" fetches the default flow; any other value clears flowId, so the submitted
        // template carries an empty flow id.
        if ("false".equals(isUserDefined)) {
            requetGetDefaultDoflow();
        } else {
            flowId = "";
        }

        btnSubmit.setOnClickListener(this);
    }


    /**
     * Asks the server for the default flow of this job type, sending the token, login id, cached
     * company id and the price as the condition. The screen is filled from the reply only when
     * optag is true.
     */
    public void requetGetDefaultDoflow() {
        String ewaytoken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getLoginid();
        String companyid = AllLibCacheUtil.getLocCompanyidInfo(getActivity());
        FlowRequsetCommonBean tempb = new FlowRequsetCommonBean();
        tempb.setEwaytoken(ewaytoken);
        tempb.setLoginid(loginid);
        tempb.setJobType(jobType);
        tempb.setCompanyid(companyid);
        FlowRequsetCommonBean.ConditionBean condition = new FlowRequsetCommonBean.ConditionBean();
        condition.setPrice(mPrice);
        tempb.setCondition(condition);
        String requstJson = JSON.toJSONString(tempb);
        // The loading indicator is stopped in onFinsh, not in the success or failure branch.
        showLoading();
        RepairHttpApi.requestGetDefaultDoflow(getActivity(), requstJson, new OnCommonCallBack<ProcessDefaultBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, ProcessDefaultBean baseBeans) {
                if (baseBeans.isOptag()) {
                    // The flow description is used only as the hint, so an untouched detail field
                    // still submits an empty description.
                    edDetail.setHint(baseBeans.getOpjson().getDesc());
                    flowId = baseBeans.getOpjson().getFlowId();
                    selectFlag = baseBeans.getOpjson().getSelectFlag();
                    //工单标题
                    edTittle.setText(baseBeans.getOpjson().getName());
                    gridViewProcessAdapter.setSelectFlag(selectFlag);
                    // Clearing also removes the placeholder. In this mode the approver list then
                    // holds only the server's steps, and event type 0 later inserts before the
                    // last of those steps.
                    mProcessList.clear();
                    for (int i = 0; i < baseBeans.getOpjson().getFlowStepList().size(); i++) {
                        ProcessDefaultBean.OpjsonBean.FlowStepListBean temp = baseBeans.getOpjson().getFlowStepList().get(i);
                        DeptCommListBean.OpjsonBean tempj = new DeptCommListBean.OpjsonBean();
                        tempj.setId(temp.getApprover());
                        tempj.setName(temp.getApproverName());
                        tempj.setPicUrl(temp.getApproverUrl());
                        mProcessList.add(tempj);
                        gridViewProcessAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < baseBeans.getOpjson().getCopier().size(); i++) {
                        ProcessDefaultBean.OpjsonBean.CopierBean temp = baseBeans.getOpjson().getCopier().get(i);
                        DeptCommListBean.OpjsonBean tempj = new DeptCommListBean.OpjsonBean();
                        tempj.setName(temp.getText());
                        tempj.setId(temp.getId());
                        tempj.setPicUrl(temp.getPicUrl());
                        // Inserting at size()-1 keeps the placeholder last. The copy list is not
                        // cleared, so the server's copiers go ahead of whatever it already holds.
                        mProcessListCopy.add(mProcessListCopy.size() - 1, tempj);
                        gridViewProcessCopyAdapter.notifyDataSetChanged();
                    }
                    // A selectFlag of "1" opens the contact chooser, marked "defaultflow", for
                    // this job.
                    if ("1".equals(selectFlag)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("jobId", jobId);
                        bundle.putString("type", "defaultflow");
                        CommonFragmentActivity.startCommonActivity(getActivity(), ContactChoseNextFragment.class, true, bundle);
                    }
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
     * Handles picks posted on the bus. Type 0 adds an approver before the last entry, type 2
     * replaces the first approver and type 1 adds a copy recipient; other types are ignored.
     */
    public void onEventMainThread(OnEventAddPeporCopyBean event) {
        if (event != null) {
            if (event.getType() == 0) {
                // Only the entry just before the last is compared, so the same person can be added
                // again if someone else sits between. Example: [myself, A, takepos] rejects A, but
                // [myself, A, B, takepos] accepts it.
                if (mProcessList.size() > 1) {
                    DeptCommListBean.OpjsonBean tempbean = mProcessList.get(mProcessList.size() - 2);
                    String tempid = tempbean.getId();
                    if (tempid.equals(event.getId())) {
                        showToast("所选审批人已在最前");
                        return;
                    }
                }
                DeptCommListBean.OpjsonBean temp = new DeptCommListBean.OpjsonBean();
                temp.setId(event.getId());
                temp.setName(event.getName());
                temp.setPicUrl(event.getPicUrl());
                // Inserting before the last element keeps the placeholder at the end.
                mProcessList.add(mProcessList.size() - 1, temp);
                gridViewProcessAdapter.notifyDataSetChanged();
            } else if (2 == event.getType()) {
                DeptCommListBean.OpjsonBean temp = new DeptCommListBean.OpjsonBean();
                temp.setId(event.getId());
                temp.setName(event.getName());
                temp.setPicUrl(event.getPicUrl());
                // Removes and re-inserts at index 0, so in user-defined mode the myself entry is
                // the one replaced.
                mProcessList.remove(0);
                mProcessList.add(0, temp);
                gridViewProcessAdapter.notifyDataSetChanged();
            } else if (1 == event.getType()) {
                // The duplicate check walks the whole copy list, placeholder included, and
                // compares ids only.
                for (int i = 0; i < mProcessListCopy.size(); i++) {
                    DeptCommListBean.OpjsonBean tempbean = mProcessListCopy.get(i);
                    String tempid = tempbean.getId();
                    if (event.getId().equals(tempid)) {
                        showToast("抄送人已存在");
                        return;
                    }
                }
                DeptCommListBean.OpjsonBean temp = new DeptCommListBean.OpjsonBean();
                temp.setId(event.getId());
                temp.setName(event.getName());
                temp.setPicUrl(event.getPicUrl());
                mProcessListCopy.add(mProcessListCopy.size() - 1, temp);
                gridViewProcessCopyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Balances the register call in initViews.
        ManagedEventBus.getInstance().unregister(this);

        super.onDestroy();
    }

    @Override
    public String getHeaderTitle() {
        return "审批";
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled. It checks the input, builds the flow JSON and picks
        // one of three request paths.
        switch (v.getId()) {
            case R.id.btnSubmit://提交流程
                String tittlestr = edTittle.getText().toString().trim();
                String detailstr = edDetail.getText().toString().trim();

                // This check applies only in user-defined mode, where the list always holds the
                // myself entry and the placeholder. In default-flow mode the steps from the
                // server are submitted without any check.
                if (mProcessList.size() == 2 && "true".equals(isUserDefined)) {
                    showToast("请选择审批人");
                    return;
                }
                try {
                    // Title and description are URL-encoded as UTF-8 before they go into the JSON.
                    // If encoding throws, the unencoded text is kept.
                    tittlestr = URLEncoder.encode(tittlestr, "UTF-8");
                    detailstr = URLEncoder.encode(detailstr, "UTF-8");
                } catch (Exception e) {
                }

                List<FlowTemplate.FlowStep> mProcess1 = new ArrayList<>();
                List<DeptCommListBean.OpjsonBean> mProcessListtemp = new ArrayList<DeptCommListBean.OpjsonBean>();
                // Approver steps are all entries except those with the placeholder or myself ids,
                // in list order. Example: [myself, A, B, takepos] yields steps A then B.
                for (int i = 0; i < mProcessList.size(); i++) {
                    if (!"takepos".equals(mProcessList.get(i).getId()) && !"myself".equals(mProcessList.get(i).getId())) {
                        mProcessListtemp.add(mProcessList.get(i));
                    }
                }

                for (int i = 0; i < mProcessListtemp.size(); i++) {
                    FlowTemplate.FlowStep temp = new FlowTemplate.FlowStep();
                    temp.setApprover(mProcessListtemp.get(i).getId());
                    String name = mProcessListtemp.get(i).getName();
                    try {
                        // Each approver name is encoded like the title; on an exception the raw
                        // name is sent.
                        name = URLEncoder.encode(name, "UTF-8");
                    } catch (Exception e) {
                    }
                    temp.setApproverName(name);
                    mProcess1.add(temp);
                }

                List<FlowTemplate.Copier> mProcess2 = new ArrayList<>();
                for (int i = 0; i < mProcessListCopy.size(); i++) {
                    // The copy list's last element is skipped by position, which matches the
                    // placeholder only while it stays last.
                    if (i != mProcessListCopy.size() - 1) {
                        FlowTemplate.Copier temp = new FlowTemplate.Copier();
                        temp.setId(mProcessListCopy.get(i).getId());
                        String name = mProcessListCopy.get(i).getName();
                        try {
                            name = URLEncoder.encode(name, "UTF-8");
                        } catch (Exception e) {
                        }
                        temp.setText(name);
                        temp.setPicUrl(mProcessListCopy.get(i).getPicUrl());
                        mProcess2.add(temp);
                    }
                }

                FlowTemplate template = new FlowTemplate();
                template.setFlowStepList(mProcess1);
                template.setCopier(mProcess2);
                template.setName(tittlestr);
                template.setDesc(detailstr);
                template.setFlowId(flowId);
                String ewaytoken = UserManager.getInstance().getUserToken();
                String loginid = UserManager.getInstance().getLoginid();


                SubmintBean submit = new SubmintBean();
                submit.setEwaytoken(ewaytoken);
                submit.setLoginid(loginid);
                submit.setFlowTemplate(template);
                submit.setJobId(jobId);
                submit.setJobType(jobType);
                // The JSON is built before the path is chosen, so the assessment paths can pass it
                // on and send it after the assessment succeeds.
                final String jsonstr = JSON.toJSONString(submit);

                mUploadingBean.setEwaytoken(ewaytoken);
                mUploadingBean.setLoginid(loginid);

                // User-defined mode with an assessment sends doflow "1" and chains the flow start
                // when approvers remain, or doflow "0" with no flow start when none remain.
                // Default-flow mode with an assessment sends the assessment and then the flow.
                // Every other case starts the flow directly.
                if (assessmentBean != null && "true".equals(isUserDefined)) {
                    if (mProcessListtemp.size() > 0) {
                        assessmentBean.setDoflow("1");
                        mUploadingBean.setDatajson(assessmentBean);
                        requestRepairAssessment(JsonUtils.shareJsonUtils().parseObj2Json(mUploadingBean), jsonstr);
                    } else {
                        assessmentBean.setDoflow("0");
                        mUploadingBean.setDatajson(assessmentBean);
                        requestRepairAssessment(JsonUtils.shareJsonUtils().parseObj2Json(mUploadingBean), null);
                    }
                } else if (assessmentBean != null && "false".equals(isUserDefined)) {
                    // doflow is not set here, so the assessment bean keeps the value it was parsed
                    // with.
                    mUploadingBean.setDatajson(assessmentBean);
                    requestRepairAssessment(JsonUtils.shareJsonUtils().parseObj2Json(mUploadingBean), jsonstr);
                } else {
                    requestPutProcessData(jsonstr);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Sends the assessment with mAssessmentTag. A non-null jsonstr is the flow to start once the
     * assessment succeeds; a null jsonstr closes the screen right after the assessment.
     */
    private void requestRepairAssessment(String dataJson, final String jsonstr) {
        showLoading();
        RepairHttpApi.requestAssessment(getActivity(), dataJson, mAssessmentTag, new OnCommonCallBack<BaseBeans>() {
            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                // Returns early when the fragment is detached or its activity is finishing,
                // because the code below needs a live activity.
                if (!(isAdded() && !getActivity().isFinishing())) {
                    return;
                }
                if (t.isOptag()) {
                    // The loading indicator stays up while chaining; requestPutProcessData shows
                    // it again and stops it in its own callback.
                    if (jsonstr != null) {
                        requestPutProcessData(jsonstr);
                    } else {
                        stopLoading();
                        // The refresh event depends on both the user's type and the tag. Pairs not
                        // listed post nothing, but the activity still finishes.
                        int userType = UserManager.getInstance().getUserInfo().getUsertype();
                        if (userType == 1402 && mAssessmentTag == FlowCommonProcessFragment.TAG_REPAIR_USER) {
                            ManagedEventBus.getInstance().post(new OnEventRefresh());
                        } else if (userType == 1401 && mAssessmentTag == FlowCommonProcessFragment.TAG_REPAIR) {
                            ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
                        } else if (userType == 1401 && mAssessmentTag == FlowCommonProcessFragment.TAG_CHECK) {
                            ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
                            // For TAG_CHECK the job's folder under external storage and the
                            // preferences file named by jobId are also wiped.
                            delete(new File(Environment.getExternalStorageDirectory(), "ewaycloud/" + jobId));
                            SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences(jobId, Context.MODE_PRIVATE);
                            sp.edit().clear().commit();
                        } else if (userType == 1402 && mAssessmentTag == FlowCommonProcessFragment.TAG_CHECK_USER) {
                            ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
                        }
                        // Ends the assessment-only path; no flow was started.
                        getActivity().finish();
                    }
                } else {
                    stopLoading();
                    showToast(t.getOpmsg());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
                if (!(isAdded() && !getActivity().isFinishing()))
                    return;
                showToast(msg);
            }

            @Override
            public void onFinsh() {
            }
        });
    }

    //发起流程提交
    public void requestPutProcessData(String jsonstr) {
        // Posts the SubmintBean JSON to the flow-start call. On success it posts the same refresh
        // events as requestRepairAssessment, posts a close-filter event with an empty keyword for
        // TAG_YANSHOUDAN, and then finishes the activity.
        showLoading();
        RepairHttpApi.requestDoFlowStart(getActivity(), jsonstr, new OnCommonCallBack<BaseBeans>() {
            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                // Unlike the assessment callback, loading is stopped before the attached check, so
                // it is cleared even when the fragment is gone.
                stopLoading();
                if (!(isAdded() && !getActivity().isFinishing())) {
                    return;
                }
                if (!baseBeans.isOptag()) {
                    showToast(baseBeans.getOpmsg());
                    return;
                }
                int userType = UserManager.getInstance().getUserInfo().getUsertype();
                if (userType == 1402 && mAssessmentTag == TAG_REPAIR_USER) {
                    ManagedEventBus.getInstance().post(new OnEventRefresh());
                } else if (userType == 1401 && mAssessmentTag == TAG_REPAIR) {
                    ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
                } else if (userType == 1401 && mAssessmentTag == TAG_CHECK) {
                    ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
                    delete(new File(Environment.getExternalStorageDirectory(), "ewaycloud/" + jobId));
                    SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences(jobId, Context.MODE_PRIVATE);
                    sp.edit().clear().commit();
                } else if (userType == 1402 && mAssessmentTag == TAG_CHECK_USER) {
                    ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
                } else if (mAssessmentTag == TAG_YANSHOUDAN) { //验收单
                    FilterOrderorCloseEvent event = new FilterOrderorCloseEvent();
                    event.setKeyword("");
                    ManagedEventBus.getInstance().post(event);
                }
                getActivity().finish();
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
                showToast(msg);
            }

            @Override
            public void onFinsh() {
                // The screen is closed in onSuccess once the flow has started.
            }
        });
    }


    /**
     * Deletes recursively, children before their directory, because a directory must be empty to
     * be removed. A path that is neither a file nor a directory, such as one that does not exist,
     * is left alone. A null listing is treated like an empty one.
     */
    public void delete(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File childFiles[] = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < childFiles.length; i++) {
                    delete(childFiles[i]);
                }
                file.delete();
            }
        }
    }


    //发起流程提交数据bean
    public static class SubmintBean {
        /**
         * Request body for the flow start. fastjson serializes it through its getters, so the keys
         * follow the getter names: ewaytoken, loginid, jobId, jobType and flowTemplate.
         */
        private String ewaytoken;
        private String loginid;
        private String jobId;
        private String jobType;

        public String getEwaytoken() {
            return ewaytoken;
        }

        public void setEwaytoken(String ewaytoken) {
            this.ewaytoken = ewaytoken;
        }

        public String getLoginid() {
            return loginid;
        }

        public void setLoginid(String loginid) {
            this.loginid = loginid;
        }

        private FlowTemplate flowTemplate;

        public FlowTemplate getFlowTemplate() {
            return flowTemplate;
        }

        public void setFlowTemplate(FlowTemplate flowTemplate) {
            this.flowTemplate = flowTemplate;
        }

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public String getJobType() {
            return jobType;
        }

        public void setJobType(String jobType) {
            this.jobType = jobType;
        }
    }


}
