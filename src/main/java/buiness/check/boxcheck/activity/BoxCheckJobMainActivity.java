/*
 * Shows the tabbed device list of one maintenance job and runs its one-step submission. initViews
 * reads the job extras, or the bundle saved in onSaveInstanceState, and sets the button labels
 * from the user type and job flag. crateData then either reuses a tab list cached in shared
 * preferences, or deletes the job's ObjectBox tree and refetches the tabs and then the device →
 * parts → position → project → content hierarchy, which is stored on a worker thread that reports
 * back through mhandler. Submitting is a chain of callbacks: confirm type, then the signature
 * image check, then the server's empty-detail list, then local completeness checks, then building
 * SubmitBean, an optional photo upload, a confirmation dialog and requestAll.
 */
package buiness.check.boxcheck.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.boxcheck.bean.BoxCheckJobBean;
import buiness.check.boxcheck.bean.BoxCheckJobBean_;
import buiness.check.boxcheck.bean.BoxCheckServerJobBean;
import buiness.check.boxcheck.bean.BoxContentBean;
import buiness.check.boxcheck.bean.BoxContentBean_;
import buiness.check.boxcheck.bean.BoxOpjsonBean;
import buiness.check.boxcheck.bean.BoxOpjsonBean_;
import buiness.check.boxcheck.bean.BoxPartsBean;
import buiness.check.boxcheck.bean.BoxPartsBean_;
import buiness.check.boxcheck.bean.BoxPositionBean;
import buiness.check.boxcheck.bean.BoxPositionBean_;
import buiness.check.boxcheck.bean.BoxProjectBean;
import buiness.check.boxcheck.bean.BoxProjectBean_;
import buiness.check.boxcheck.bean.BoxRecordBean;
import buiness.check.boxcheck.fragment.BoxCheckJobListFragment;
import buiness.check.fragment.CheckNoteFragment;
import buiness.check.fragment.CheckResultFragment;
import buiness.check.model.bean.CheckDevicetypeBean;
import buiness.check.model.bean.CheckDevicetypeListBean;
import buiness.check.model.bean.CheckEmptyCheckdetailBean;
import buiness.check.model.bean.CheckOrderBean;
import buiness.check.model.bean.CheckRecordBean;
import buiness.check.model.bean.CheckResultDetailPhotoBean;
import buiness.check.model.bean.CheckSubmitBean;
import buiness.check.model.bean.CheckSubmitRecordBean;
import buiness.check.model.bean.CheckTeamBean;
import buiness.check.model.bean.SubmitBean;
import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.check.net.CheckHttpApi;
import buiness.flow.bean.NowFlowStateBean;
import buiness.flow.fragment.DynamicQueryOrFlowMainFragment;
import buiness.flow.fragment.FlowCommonProcessFragment;
import buiness.my.helper.SignHelper;
import buiness.repair.adapter.ConfirmTypeChoseAdapter;
import buiness.repair.frament.RepairStoreDetailFragment;
import buiness.repair.model.bean.RepairOrderDetailBean;
import buiness.repair.model.callback.OnEventChosedConfirmType;
import buiness.repair.net.RepairHttpApi;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EWayBaseActivity;
import buiness.system.activity.EwayTeamHistoryActivity;
import buiness.system.model.bean.EwayEventFinishBean;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.dialog.HintDialog;
import buiness.user.device.model.UserCousomConfirmTypeBean;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.example.zhouwei.library.CustomPopWindow;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.viewpagerindicator.TabPageIndicator;

import common.util.AllCommonSpUtil;
import common.util.HttpNetUtils;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;
import core.sys.MyApplication;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 工单内容主界面
 */

public class BoxCheckJobMainActivity extends EWayBaseActivity implements View.OnClickListener {
    private Button btnCheckResult;
    private Button btnNote;
    private Button btnSubmit;
    /**
     * Job id taken from the "jobid" extra. It keys the ObjectBox rows, the per-job
     * shared-preference cache and every request sent from this screen.
     */
    private String checkid = "";
    private String checkno = "";
    /**
     * Also decides whether requestCheckTypeDevice appends an "all" tab ("1") or replaces the list
     * with it ("2"), and which device name prefixes validation hints.
     */
    private String tasktype = "";//1 品牌 2.设备类型
    private TextView tvToolBarLeft;
    private TextView tvToolBarTitle;
    private LinearLayout mllContent;
    private TextView mTvToolBarRight;//更多按钮
    private RelativeLayout mRlHeader;//头部布局
    private RelativeLayout reRefresh;//网络刷新按钮
    /**
     * Filled either from the cached JSON or from the server response. TabPageIndicatorAdapter
     * reads this field directly for its count, titles and fragment arguments.
     */
    private List<CheckDevicetypeBean> mListTop;//顶部品牌or设备类型列表
    /**
     * Job state from the "jobFlag" extra; the branches compare it with 2007, 2009 and 2010.
     * showDialog(String, BoxOpjsonBean) can overwrite it with 2010.
     */
    private int mFlag = 0;
    /**
     * Kept so onSaveInstanceState can store it under "CheckJobMainActivity" and initViews can
     * restore it when the intent carries no extras.
     */
    private Bundle bundle = null;
    private String ewayToken;
    private String loginid;
    private String mNetpointid;//内网点Id
    /**
     * Compared with "0" and "1" through equals. The user-type-1401 path in initViews and the
     * submit button call methods on it directly, so those paths expect the "canoperOrder" extra to
     * be present.
     */
    private String mCanioer;//是否可操作工单
    /**
     * May arrive empty. getCheckTeam then fills it from the server, and the chat row of the popup
     * needs it to open a team session.
     */
    private String mToGroupid;//工单聊天Id
    private CheckOrderBean mCheckOrderBean;//网点信息
    /**
     * Store taken from MyApplication. It is used both on worker threads (loading and deleting) and
     * on the main thread (counting and submitting).
     */
    private BoxStore mAppBoxStore;
    /**
     * Stays empty until getChoseComfirmType or the OnEventChosedConfirmType event sets it. Once
     * set, later submit taps skip the confirm-type query and go straight to the signature check.
     */
    private String mChosedConfirmtype;// 选择的确认方式
    private String confirmtype;
    /**
     * Read from shared preferences as text. requestAll compares it with "true" and "false" to pick
     * the screen shown after a successful submit.
     */
    private String doFlow;
    private String isUserDefined;//是否是自定义流程
    /**
     * "1" marks the job as being in approval. It triggers getFlowInfo, changes the result button
     * label and blocks editing on submit and in the note screen.
     */
    private String isChecking;
    /**
     * "0" blocks submit and makes the note screen open with flag 2010.
     */
    private String isedit;

    /**
     * Layout that holds the toolbar, tab indicator, pager, refresh panel and the three bottom
     * buttons.
     */
    @Override
    protected int getContainerView() {
        return R.layout.testeway_check_devicelist;
    }

    @Override
    protected void initViews() {
        // Intent extras are tried first. When they are missing, the bundle saved by
        // onSaveInstanceState is used instead.
        bundle = getIntent().getExtras();
        if (bundle == null) {
            // With neither source available, a toast is shown and the method returns early, so no
            // views are bound, no data loads and the event bus is never registered.
            if (savedInstanceState == null) {
                Toast.makeText(this, "数据丢失错误，请联系示例云", Toast.LENGTH_SHORT).show();
                return;
            } else {
                bundle = savedInstanceState.getBundle("CheckJobMainActivity");
            }
        }
        // Reached when restoring still gives no bundle. Only a toast is shown and the rest of the
        // setup is skipped.
        if (bundle == null) {
            showToast("获取订单ID失败");
        } else {
            // These four flow flags come from shared preferences rather than from the bundle, so
            // they reflect whatever the flow screen last stored.
            doFlow = AllCommonSpUtil.getJobFlowProcessInfo(this, "doFlow");
            isUserDefined = AllCommonSpUtil.getJobFlowProcessInfo(this, "isUserDefined");
            isChecking = AllCommonSpUtil.getJobFlowProcessInfo(this, "isChecking");
            isedit = AllCommonSpUtil.getJobFlowProcessInfo(this, "isedit");
            confirmtype = bundle.getString("confirmtype");
            tasktype = bundle.getString("ewaytasktype");
            mFlag = bundle.getInt("jobFlag");
            checkid = bundle.getString("jobid");
            checkno = bundle.getString("checkno");
            mNetpointid = bundle.getString("netpointid");
            mCanioer = bundle.getString("canoperOrder");
            mToGroupid = bundle.getString("touserId");
            // The order bean is dereferenced later by getCheckTeam and by the network-point row of
            // the popup.
            mCheckOrderBean = (CheckOrderBean) bundle.get("orderDetail");
            // Toolbar views belong to the com.ec library layout, which is why their ids come from
            // com.ec.R.
            mTvToolBarRight = (TextView) findViewById(com.ec.R.id.tvToolBarRight);
            mRlHeader = (RelativeLayout) findViewById(R.id.rlHeader);
            mTvToolBarRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eway_nav_icon_more, 0, 0, 0);
            mTvToolBarRight.setOnClickListener(this);
            btnCheckResult = (Button) findViewById(R.id.btnCheckResult);
            btnNote = (Button) findViewById(R.id.btnNote);
            btnSubmit = (Button) findViewById(R.id.btnSubmit);
            tvToolBarLeft = (TextView) findViewById(com.ec.R.id.tvToolBarLeft);
            tvToolBarTitle = (TextView) findViewById(com.ec.R.id.tvToolBarTitle);
            tvToolBarLeft.setOnClickListener(this);
            tvToolBarTitle.setText("保养作业");
            mllContent = (LinearLayout) findViewById(R.id.llContent);

            reRefresh = (RelativeLayout) findViewById(R.id.reRefresh);
            btnCheckResult.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
            reRefresh.setOnClickListener(this);
            btnNote.setOnClickListener(this);
            // Token and login id are cached in fields for the data and submit requests.
            // getFlowInfo and getChoseComfirmType fetch their own copies.
            ewayToken = UserManager.getInstance().getUserToken();
            loginid = UserManager.getInstance().getUserInfo().getLoginid();
            //如果被转派就无法编辑保存
            if (UserManager.getInstance().getUserInfo().getUsertype() == 1401) {
                // For user type 1401, a "0" here means the job has been handed to someone else, so
                // a notice dialog opens at once. The buttons stay wired, and onClick repeats the
                // check on submit.
                if (mCanioer.equals("0"))
                    showDialog("该单已指派给其他维修员处理", 0, null);
            }
            //这里的是维修页面
            if (UserManager.getInstance().getUserInfo().getUsertype() == 1401) {
                // For user type 1401: flag 2010 hides submit and shows a view-result label, 2007
                // picks its label from isChecking, and 2009 keeps submit with an evaluate label.
                // Any other flag keeps the layout's defaults except for the submit text.
                btnSubmit.setText("提交");
                if (mFlag == 2010) {
                    btnSubmit.setVisibility(View.GONE);
                    btnCheckResult.setText("查看结果");
                } else if (mFlag == 2007) {//受理完毕未评价单位
                    if ("1".equals(isChecking)) {
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnCheckResult.setText("查看结果");
                    } else {
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnCheckResult.setText("去评价");
                    }
                } else if (mFlag == 2009) {//提交审批中待评价
                    btnSubmit.setVisibility(View.VISIBLE);
                    btnCheckResult.setText("去评价");
                }
            }
            //这里的是保养单位页面
            if (UserManager.getInstance().getUserInfo().getUsertype() == 1402) {
                // User type 1402 never sees the submit button. Only flags 2010 and 2009 relabel
                // the result button.
                btnSubmit.setVisibility(View.GONE);
                if (mFlag == 2010 || mFlag == 2009)
                    btnCheckResult.setText("查看结果");
            }
            // While the job is in approval, the current approver is queried and shown in a dialog
            // on top of the list.
            if ("1".equals(isChecking)) {
                getFlowInfo();
            }
            // The chat group is looked up only when none was passed in and the job is not at flag
            // 2010. At 2010 the popup opens the history screen instead, which needs no group id.
            if (mToGroupid == null || "".equals(mToGroupid)) {
                if (mFlag != 2010)
                    getCheckTeam();
            }

            MyApplication application = (MyApplication) getApplication();
            // The store is a static of MyApplication, so the local application variable is not
            // needed to reach it.
            mAppBoxStore = MyApplication.mAppBoxStore;
            // Data loading starts before event registration. Its results come back through
            // mhandler, not through the event bus.
            crateData();
            ManagedEventBus.getInstance().register(this);
        }
    }

    /**
     * Reports the job's approval state. On success with optag, it takes the approver name; when
     * that is empty, user type 1401 at flag 2009 gets a "wait for the using unit to approve" text
     * and everyone else gets an empty name. isAllChecked then chooses between the in-approval and
     * approved dialog. Example: 1401, flag 2009, no approver name, not all checked → "still in
     * approval: approver" followed by the wait text.
     */
    public void getFlowInfo() {
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getLoginid();
        RepairHttpApi.requestGetFlowState(this, ewayToken, loginid, checkid, new OnCommonCallBack<NowFlowStateBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, NowFlowStateBean nowFlowStateBean) {
                if (nowFlowStateBean.isOptag()) {
                    NowFlowStateBean.OpjsonBean opjsonBean = nowFlowStateBean.getOpjson();
                    String str = opjsonBean.getFlowData().getApproverName();
                    if (TextUtils.isEmpty(str)) {
                        if (UserManager.getInstance().getUserInfo().getUsertype() == 1401 && mFlag == 2009)
                            str = "请等待设备使用单位审批";
                        else str = "";
                    }
                    if (!opjsonBean.isAllChecked()) {
                        showOkDialog("当前工单还在审批中：审批人" + str);
                    } else {
                        showOkDialog("当前工单审批通过：审批人" + str);
                    }
                } else {
                    // When optag is false, only the server message is toasted; no dialog opens.
                    showToast(nowFlowStateBean.getOpmsg());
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
     * 从本地获取数据
     */
    private void crateData() {
        // Looks for the tab list JSON saved earlier for this job under the key
        // "CheckDevicetypeBeanEway" in the per-checkid preference store.
        String checkheadtop = AllCommonSpUtil.getCheckidBoxInfo(BoxCheckJobMainActivity.this, checkid, "CheckDevicetypeBeanEway");//取内存缓存
        LogCatUtil.ewayLog("拿到的头部数据为--" + checkheadtop);
        // Only user type 1401 at flags 2007 or 2009 may reuse the cache. Every other case, user
        // type 1402 included, rebuilds from the server. Example: 1401 at flag 2010 leaves flag
        // false and goes to the rebuild branch.
        boolean flag = false;
        if (UserManager.getInstance().getUserInfo().getUsertype() == 1401) {
            if (mFlag == 2007 || mFlag == 2009)
                flag = true;
        } else if (UserManager.getInstance().getUserInfo().getUsertype() == 1402)
            flag = false;
        // On a cache hit, the JSON is parsed into mListTop and message 1 builds the tabs without
        // any network call. The ObjectBox rows written on the earlier visit are used as they are.
        if (flag && !TextUtils.isEmpty(checkheadtop)) {
            mListTop = JSON.parseArray(checkheadtop, CheckDevicetypeBean.class);
            Message msg = Message.obtain();
            msg.what = 1;
            mhandler.sendMessage(msg);
        } else {
            // On a miss, the loading indicator stays up until mhandler receives 1 or 2, or a
            // failure path stops it. The preference cache for this job is cleared first so stale
            // notes and tabs are not reused.
            showLoading();
            //去删除数据库缓存数据
            AllCommonSpUtil.clearCheckidBoxInfo(this, checkid);
            // Deletion runs off the main thread because ObjectBox queries and removals block. The
            // main thread is told to fetch only after every row is gone.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Box<BoxCheckJobBean> db1 = mAppBoxStore.boxFor(BoxCheckJobBean.class);
                    Box<BoxOpjsonBean> db2 = mAppBoxStore.boxFor(BoxOpjsonBean.class);
                    Box<BoxPartsBean> db3 = mAppBoxStore.boxFor(BoxPartsBean.class);
                    Box<BoxPositionBean> db4 = mAppBoxStore.boxFor(BoxPositionBean.class);
                    Box<BoxProjectBean> db5 = mAppBoxStore.boxFor(BoxProjectBean.class);
                    Box<BoxContentBean> db6 = mAppBoxStore.boxFor(BoxContentBean.class);
                    // Walks the six levels by parent-id fields (job → device → parts → position →
                    // project → content) and removes rows from the leaves upward, so every
                    // content, project, position, parts and device row under this checkid is
                    // deleted before its job row.
                    List<BoxCheckJobBean> list1 = db1.query().equal(BoxCheckJobBean_.checkid, checkid).build().find();
                    for (int i = 0; i < list1.size(); i++) {
                        BoxCheckJobBean t1 = list1.get(i);
                        List<BoxOpjsonBean> list2 = db2.query().equal(BoxOpjsonBean_.boxCheckJobBeanId, t1.id).build().find();
                        for (int j = 0; j < list2.size(); j++) {
                            BoxOpjsonBean t2 = list2.get(j);
                            List<BoxPartsBean> list3 = db3.query().equal(BoxPartsBean_.boxOpjsonBeanId, t2.id).build().find();
                            for (int k = 0; k < list3.size(); k++) {
                                BoxPartsBean t3 = list3.get(k);
                                List<BoxPositionBean> list4 = db4.query().equal(BoxPositionBean_.boxPartsBeanId, t3.id).build().find();
                                for (int l = 0; l < list4.size(); l++) {
                                    BoxPositionBean t4 = list4.get(l);
                                    List<BoxProjectBean> list5 = db5.query().equal(BoxProjectBean_.boxPositionBeanId, t4.id).build().find();
                                    for (int m = 0; m < list5.size(); m++) {
                                        BoxProjectBean t5 = list5.get(m);
                                        List<BoxContentBean> list6 = db6.query().equal(BoxContentBean_.boxProjectBeanId, t5.id).build().find();
                                        for (int n = 0; n < list6.size(); n++) {
                                            db6.remove(list6.get(n).id);
                                        }
                                        db5.remove(t5.id);
                                    }
                                    db4.remove(t4.id);
                                }
                                db3.remove(t3.id);
                            }
                            db2.remove(t2.id);
                        }
                        db1.remove(t1.id);
                    }

                    // Message 0 makes the main thread start requestCheckTypeDevice. Deletion has
                    // finished by then, so the fresh tree is written into an empty slot for this
                    // checkid.
                    Message msg = Message.obtain();
                    msg.what = 0;
                    mhandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Created as a field of the activity, so it is bound to the main looper and handleMessage runs
     * on the UI thread. It bridges the worker threads: 0 means old rows are deleted and fetching
     * can start, 1 means data is ready and tabs can be built, and 2 means saving failed, so the
     * cache is cleared and the next entry refetches.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    requestCheckTypeDevice();//获取品牌or设备类型
                    break;
                case 1:
                    stopLoading();
                    setTopTab(mListTop);//加载品牌or设备类型
                    break;
                case 2:
                    stopLoading();
                    showToast("缓存数据出错，请联系示例云");
                    AllCommonSpUtil.clearCheckidBoxInfo(BoxCheckJobMainActivity.this, checkid);
                    break;
            }
        }
    };

    private void requestCheckTypeDevice() {
        // Fetches the tab list, then chains to requestCheckDeviceLists. A null result shows the
        // refresh panel and hides the content so the user can retry through reRefresh.
        CheckHttpApi.requestCheckDevicetype(this, ewayToken, loginid, checkid, new OnCommonCallBack<CheckDevicetypeListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, CheckDevicetypeListBean t) {
                if (t != null) {
                    reRefresh.setVisibility(View.GONE);
                } else {
                    reRefresh.setVisibility(View.VISIBLE);
                    mllContent.setVisibility(View.GONE);
                }
                if (t != null && t.isOptag()) {
                    if (t.getOpjson() != null && t.getOpjson().size() > 0) {
                        mListTop = t.getOpjson();

                        // Total of the per-tab counts for the "all" tab. Null or empty counts are
                        // skipped, and Integer.parseInt throws on non-numeric text. Example:
                        // counts "3", "" and "5" give all = 8.
                        int all = 0;
                        for (int i = 0; i < mListTop.size(); i++) {
                            if (mListTop.get(i).getDtcnt() != null && !"".equals(mListTop.get(i).getDtcnt())) {
                                all += Integer.parseInt(mListTop.get(i).getDtcnt());
                            }
                        }

                        // Brand mode keeps the server tabs and appends "all" at the end. Example:
                        // [A-3, B-5] becomes [A-3, B-5, all-8].
                        if (tasktype != null && tasktype.equals("1")) {//按品牌分
                            CheckDevicetypeBean mCheckDevicetypeBean = new CheckDevicetypeBean();
                            mCheckDevicetypeBean.setDevicetypeid("all");
                            mCheckDevicetypeBean.setDevicetypename("全部");
                            mCheckDevicetypeBean.setDtcnt(all + "");
                            mListTop.add(mCheckDevicetypeBean);
                        } else if (tasktype != null && tasktype.equals("2")) {//按设备类型分
                            mListTop.clear();
                            CheckDevicetypeBean mCheckDevicetypeBean = new CheckDevicetypeBean();
                            mCheckDevicetypeBean.setDevicetypeid("all");
                            mCheckDevicetypeBean.setDevicetypename("全部");
                            mCheckDevicetypeBean.setDtcnt(all + "");
                            mListTop.add(mCheckDevicetypeBean);
                        }

                        // mListTop holds the same list object as t.getOpjson(), so the JSON cached
                        // here already includes the appended or substituted "all" tab. A later
                        // cache hit therefore restores the tabs exactly as built here, without
                        // recomputing the total.
                        String data = JsonUtils.shareJsonUtils().parseObj2Json(t.getOpjson());
                        AllCommonSpUtil.savaCheckidBoxInfo(BoxCheckJobMainActivity.this, checkid, "CheckDevicetypeBeanEway", data);//存内存缓存
                        // The loading indicator stays up. requestCheckDeviceLists ends it through
                        // mhandler or its own failure paths.
                        requestCheckDeviceLists();
                    } else {
                        // Empty tab list: the server message and a "no data" toast are shown, and
                        // no device list is requested.
                        stopLoading();
                        showToast(t.getOpmsg());
                        showToast("没有数据!");
                    }
                } else {
                    stopLoading();
                    if (t != null)
                        showToast(t.getOpmsg());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {

                stopLoading();
                showToast(msg);

            }

            @Override
            public void onFinsh() {

            }
        });
    }

    public void requestCheckDeviceLists() {
        // Requests the full device hierarchy for the job, passing empty strings for the two extra
        // filter arguments.
        CheckHttpApi.requestBoxCheckDeviceList(this, ewayToken, loginid, checkid, "", "", new OnCommonCallBack<BoxCheckServerJobBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, final BoxCheckServerJobBean checkDataBean) {
                // A null bean or an empty device list clears the job's preference cache and shows
                // the refresh panel instead of the content.
                if (checkDataBean != null && checkDataBean.getOpjson().size() > 0) {
                    if (checkDataBean.isOptag()) {
                        // The callback's msg string is stored under checkid + "CheckNOte".
                        // getRequestData later reads it back as the original note and compares it
                        // with the edited one.
                        AllCommonSpUtil.savaCheckidBoxInfo(BoxCheckJobMainActivity.this, checkid, checkid + "CheckNOte", msg);//存内存缓存
                        // Building and storing the ObjectBox tree happens on a worker thread. Any
                        // exception inside it becomes message 2 instead of crashing.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Box<BoxCheckJobBean> boxdb = mAppBoxStore.boxFor(BoxCheckJobBean.class);
                                    BoxCheckJobBean box = new BoxCheckJobBean();
                                    box.optag = checkDataBean.isOptag();
                                    box.opmsg = checkDataBean.getOpmsg();
                                    box.checkid = checkid;
                                    List<BoxCheckServerJobBean.OpjsonBean> temp1 = checkDataBean.getOpjson();
                                    // Copies each server device into a BoxOpjsonBean. The three
                                    // lists created at each level collect checkdetailids for the
                                    // device, the position and the project, and addContent appends
                                    // every content id to all three.
                                    for (int i = 0; i < temp1.size(); i++) {//遍历所有保养设备
                                        BoxOpjsonBean tempopjson = new BoxOpjsonBean();
                                        BoxCheckServerJobBean.OpjsonBean tempser = temp1.get(i);
                                        tempopjson.ccnt = tempser.getCcnt();
                                        tempopjson.devicecode = tempser.getDevicecode();
                                        tempopjson.deviceid = tempser.getDeviceid();
                                        tempopjson.devicelabel = tempser.getDevicelabel();
                                        tempopjson.devicemodel = tempser.getDevicemodel();
                                        tempopjson.devicename = tempser.getDevicename();
                                        tempopjson.devicetypeid = tempser.getDevicetypeid();
                                        tempopjson.devicetypename = tempser.getDevicetypename();
                                        tempopjson.idencode = tempser.getIdencode();
                                        tempopjson.pictureurl = tempser.getPictureurl();
                                        tempopjson.placedate = tempser.getPlacedate();
                                        tempopjson.producecode = tempser.getProducecode();
                                        tempopjson.recordflag = tempser.getRecordflag();
                                        List<String> mtempDevicecheklist = new ArrayList<>();
                                        for (int j = 0; j < tempser.getParts().size(); j++) {//遍历所有设备部件
                                            BoxPartsBean tempparts = new BoxPartsBean();
                                            BoxCheckServerJobBean.OpjsonBean.PartsBean temppartsser = tempser.getParts().get(j);
                                            tempparts.devicecode = temppartsser.getDevicecode();
                                            tempparts.devicepartsmodel = temppartsser.getDevicepartsmodel();
                                            tempparts.devicepartsname = temppartsser.getDevicepartsname();
                                            tempparts.partsid = temppartsser.getPartsid();
                                            for (int k = 0; k < temppartsser.getPosition().size(); k++) {//遍历所有组件下点位
                                                List<String> mtempPositioncheklist = new ArrayList<>();
                                                BoxPositionBean tempPositionBean = new BoxPositionBean();
                                                BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean tempPositionBeanser = temppartsser.getPosition().get(k);
                                                tempPositionBean.ccnt = tempPositionBeanser.getCcnt();
                                                tempPositionBean.checkpositionname = tempPositionBeanser.getCheckpositionname();
                                                tempPositionBean.devicemodel = tempPositionBeanser.getDevicemodel();
                                                tempPositionBean.devicename = tempPositionBeanser.getDevicename();
                                                tempPositionBean.positionid = tempPositionBeanser.getPositionid();
                                                for (int l = 0; l < tempPositionBeanser.getProject().size(); l++) {//遍历所有点位下的项目
                                                    List<String> mtempProjectcheklist = new ArrayList<>();
                                                    BoxProjectBean tempProjectBean = new BoxProjectBean();
                                                    BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean tempProjectBeanser = tempPositionBeanser.getProject().get(l);
                                                    tempProjectBean.ccnt = tempProjectBeanser.getCcnt();
                                                    tempProjectBean.checkprojectname = tempProjectBeanser.getCheckprojectname();
                                                    tempProjectBean.projectid = tempProjectBeanser.getProjectid();
                                                    tempProjectBean.checkid = checkid;
                                                    // At flag 2009 each project starts marked as already
                                                    // uploaded. getRequestData then sends only the
                                                    // projects that the server's empty-detail list
                                                    // resets.
                                                    if (mFlag == 2009)
                                                        tempProjectBean.isHadUp = true;
                                                    addContent(tempProjectBean, tempProjectBeanser, mtempDevicecheklist, mtempPositioncheklist, mtempProjectcheklist);//添加所有项目下的内容
                                                    // The advice records stay as raw JSON on the
                                                    // project. getRequestData parses them back into
                                                    // CheckRecordBean when submitting.
                                                    tempProjectBean.record = JSON.toJSONString(tempProjectBeanser.getRecord());
                                                    // The id lists become JSON strings.
                                                    // checkCheckdetailids, checkCheckdetailidsDialog and
                                                    // the substring test in getRequestData all read them
                                                    // in that form.
                                                    tempProjectBean.localcheckdetailids = JSON.toJSONString(mtempProjectcheklist);
                                                    tempPositionBean.project.add(tempProjectBean);
                                                }
                                                tempPositionBean.localcheckdetailids = JSON.toJSONString(mtempPositioncheklist);
                                                tempparts.position.add(tempPositionBean);
                                            }

                                            tempopjson.parts.add(tempparts);
                                        }
                                        tempopjson.localcheckdetailids = JSON.toJSONString(mtempDevicecheklist);
                                        box.opjson.add(tempopjson);
                                    }
                                    // The child rows that the following query looks up by
                                    // boxCheckJobBeanId are expected to have been stored with the
                                    // root through this put.
                                    boxdb.put(box);
                                    // The query returns stored rows that carry their assigned ids.
                                    // get(0) takes the first job row for this checkid, which after
                                    // crateData's delete is the one just written.
                                    List<BoxCheckJobBean> templist1 = boxdb.query().equal(BoxCheckJobBean_.checkid, checkid).build().find();
                                    BoxCheckJobBean temcheckjobean = templist1.get(0);
                                    Box<BoxOpjsonBean> db1 = mAppBoxStore.boxFor(BoxOpjsonBean.class);
                                    List<BoxOpjsonBean> templist2 = db1.query().equal(BoxOpjsonBean_.boxCheckJobBeanId, temcheckjobean.id).build().find();
                                    // Each device's localccnt counts its finished content rows.
                                    // This must run after the put, because checkCheckdetailids
                                    // looks those rows up in the store.
                                    for (int i = 0; i < templist2.size(); i++) {
                                        BoxOpjsonBean opjsonBean = templist2.get(i);
                                        opjsonBean.localccnt = checkCheckdetailids(opjsonBean.localcheckdetailids);
                                        db1.put(opjsonBean);
                                    }
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    mhandler.sendMessage(msg);
                                } catch (Exception e) {
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    mhandler.sendMessage(msg);
                                }

                            }
                        }).start();

                    } else {
                        // optag false: the loading is stopped, the cache is cleared, the server
                        // message is shown, and the refresh panel replaces the content.
                        stopLoading();
                        AllCommonSpUtil.clearCheckidBoxInfo(BoxCheckJobMainActivity.this, checkid);
                        showToast(checkDataBean.getOpmsg());
                        reRefresh.setVisibility(View.VISIBLE);
                        mllContent.setVisibility(View.GONE);
                    }
                } else {
                    AllCommonSpUtil.clearCheckidBoxInfo(BoxCheckJobMainActivity.this, checkid);
                    reRefresh.setVisibility(View.VISIBLE);
                    mllContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinsh() {

            }

            @Override
            public void onFail(int statusCode, String msg) {
                // Request failure clears the cache as well, so the next entry starts from an empty
                // cache.
                stopLoading();
                AllCommonSpUtil.clearCheckidBoxInfo(BoxCheckJobMainActivity.this, checkid);
                showToast(msg);
                showToast("请重新进入本界面尝试！");
            }

        });
    }

    /**
     * Counts how many content rows behind a device's id list count as done. Rows are matched by
     * checkdetailid alone. Disabled rows ("0") always count. Other rows count when checkresult is
     * non-empty, no photo is missing and no manual risk choice is pending. Example: ids [a, b, c]
     * with a disabled, b answered and takephoto "0", and c unanswered → 2.
     */
    private int checkCheckdetailids(String contentdetailids) {
        int localccnt = 0;
        LogCatUtil.ewayLog("传入的contentdetailids=========" + contentdetailids);
        List<BoxContentBean> tempBoxContentBeanList = new ArrayList<>();
        // An empty or absent id list, or a parsed list that is null or empty, returns 0 without
        // touching the store.
        if (!TextUtils.isEmpty(contentdetailids)) {
            List<String> ids = JSON.parseArray(contentdetailids, String.class);
            if (ids != null && ids.size() != 0) {
                for (int i = 0; i < ids.size(); i++) {
                    Box<BoxContentBean> boxOpjsondb = mAppBoxStore.boxFor(BoxContentBean.class);
                    tempBoxContentBeanList.addAll(boxOpjsondb.query().equal(BoxContentBean_.checkdetailid, ids.get(i)).build().find());
                }
                LogCatUtil.ewayLog("------tempBoxContentBeanList个数-----" + tempBoxContentBeanList.size());
                for (int i = 0; i < tempBoxContentBeanList.size(); i++) {//遍历所有组件下点位
                    String checkresult = tempBoxContentBeanList.get(i).checkresult;
                    String detailEnabled = tempBoxContentBeanList.get(i).enabled;
                    boolean noneedchoserisk = true;
                    boolean isneedtake = false;
                    String isneedphote = tempBoxContentBeanList.get(i).takephoto;
                    // takephoto "0" needs nothing. "1" needs the first photo entry to have a local
                    // path or a server file. A missing photo JSON, an empty list, or a first entry
                    // with both fields blank all count as a missing photo. Any other takephoto
                    // value needs nothing.
                    if ("0".equals(isneedphote)) {
                        isneedtake = false;
                    } else if ("1".equals(isneedphote)) {
                        if (tempBoxContentBeanList.get(i).photo != null && tempBoxContentBeanList.get(i).photo.length() != 0) {
                            String tempjson = tempBoxContentBeanList.get(i).photo;
                            List<BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean.ContentBean.PhotoBean> mtempphotolist = JSON.parseArray(tempjson, BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean.ContentBean.PhotoBean.class);
                            if (mtempphotolist != null && mtempphotolist.size() != 0) {
                                String photoUri = mtempphotolist.get(0).getLocalpath();
                                String photoUrl = mtempphotolist.get(0).getPhotofile();
                                boolean noPhotoUri = photoUri == null || "".equals(photoUri);
                                boolean noPhotoUrl = photoUrl == null || "".equals(photoUrl);
                                if (noPhotoUri && noPhotoUrl) {
                                    isneedtake = true;
                                }
                            } else {
                                isneedtake = true;
                            }
                        } else {
                            isneedtake = true;
                        }

                    }
                    // Risk assessment type "1" with the result still at the manual-select text
                    // means the risk has not been chosen yet.
                    if ("1".equals(tempBoxContentBeanList.get(i).riskassesstype) && "手动选择".equals(tempBoxContentBeanList.get(i).riskresult)) {
                        noneedchoserisk = false;
                    }

                    if ("0".equals(detailEnabled)) {
                        localccnt = localccnt + 1;
                    } else {
                        if (checkresult != null && !"".equals(checkresult) && !isneedtake && noneedchoserisk) {
                            localccnt = localccnt + 1;
                        }
                    }

                }
            }
        }
        return localccnt;
    }

    /**
     * 存储 项目内容
     *
     * @param tempProjectBean
     * @param tempProjectBeanser
     */
    private void addContent(BoxProjectBean tempProjectBean, BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean tempProjectBeanser, List<String> mtempDevicecheklist, List<String> mtempPositioncheklist,
                            List<String> mtempProjectcheklist) {
        // Copies every server content field into a BoxContentBean, records its checkdetailid in
        // the device, position and project lists, and attaches it to the project. The project name
        // is copied onto each content so validation dialogs can name the project.
        for (int m = 0; m < tempProjectBeanser.getContent().size(); m++) {
            BoxContentBean contentBean = new BoxContentBean();
            BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean.ContentBean contentbeanser = tempProjectBeanser.getContent().get(m);
            contentBean.checkcontentname = contentbeanser.getCheckcontentname();
            contentBean.checkdetailid = contentbeanser.getCheckdetailid();
            contentBean.checkid = contentbeanser.getCheckid();
            contentBean.checkresult = contentbeanser.getCheckresult();
            contentBean.contentid = contentbeanser.getContentid();

            contentBean.descstr = contentbeanser.getDescstr();
            contentBean.deviceflag = contentbeanser.getDeviceflag();
            contentBean.deviceid = contentbeanser.getDeviceid();
            contentBean.doresult = contentbeanser.getDoresult();
            contentBean.remarkphoto = contentbeanser.getRemarkphoto();
            contentBean.endingvalue = contentbeanser.getEndingvalue();
            contentBean.orderno = contentbeanser.getOrderno();
            contentBean.partsid = contentbeanser.getPartsid();
            contentBean.positionid = contentbeanser.getPositionid();
            contentBean.projectid = contentbeanser.getProjectid();
            contentBean.riskassesstype = contentbeanser.getRiskassesstype();
            contentBean.riskjudge = contentbeanser.getRiskjudge();
            contentBean.riskresult = contentbeanser.getRiskresult();
            contentBean.standardtype = contentbeanser.getStandardtype();
            contentBean.standardvalue = contentbeanser.getStandardvalue();
            contentBean.startingvalue = contentbeanser.getStartingvalue();
            contentBean.takephoto = contentbeanser.getTakephoto();
            contentBean.unittype = contentbeanser.getUnittype();
            contentBean.enabled = contentbeanser.getEnabled();
            contentBean.checkprojectname = tempProjectBeanser.getCheckprojectname();
            mtempDevicecheklist.add(contentbeanser.getCheckdetailid());
            mtempPositioncheklist.add(contentbeanser.getCheckdetailid());
            mtempProjectcheklist.add(contentbeanser.getCheckdetailid());
            addContentRiskdetail(contentBean, contentbeanser);
            addContentPhoto(contentBean, contentbeanser);
            tempProjectBean.content.add(contentBean);
        }

    }

    /**
     * 存储 风险内容
     *
     * @param contentBean
     * @param contentbeanser
     */
    private void addContentRiskdetail(BoxContentBean contentBean, BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean.ContentBean contentbeanser) {
        // Risk details are kept as one JSON string on the content row rather than as separate
        // entities.
        contentBean.riskdetailjson = JSON.toJSONString(contentbeanser.getRiskdetailjson());

    }

    /**
     * 存储 内容图片
     *
     * @param contentBean
     * @param contentbeanser
     */
    private void addContentPhoto(BoxContentBean contentBean, BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean.ContentBean contentbeanser) {
        // Photos are kept as a JSON array string. The completeness checks and getRequestData parse
        // it back, and they read the first entry.
        contentBean.photo = JSON.toJSONString(contentbeanser.getPhoto());

    }

    /**
     * 存储 备注图片
     *
     * @param recordBean
     * @param recordbeanser
     */
    private void addRecordPhoto(BoxRecordBean recordBean, BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean.RecordBean recordbeanser) {
        // Serializes a record's photo list into the record bean's photo field, in the same form as
        // addContentPhoto.
        recordBean.photo = JSON.toJSONString(recordbeanser.getPhoto());

    }


    //获取工单 聊天组
    private void getCheckTeam() {
        // Looks up the chat team by the order bean's checkid. A non-empty tid is written to both
        // the order bean and mToGroupid. Failures and empty results are ignored, which leaves the
        // chat row of the popup showing its cannot-find-team toast.
        CheckHttpApi.requestCheckTeamtid(this, ewayToken, loginid, mCheckOrderBean.getCheckid(), new OnCommonCallBack<CheckTeamBean>() {

            @Override
            public void onSuccess(int statusCode, String msg, CheckTeamBean checkTeamBean) {
                if (checkTeamBean != null && checkTeamBean.getOpjson() != null && checkTeamBean.getOpjson().getTid() != null && !"".equals(checkTeamBean.getOpjson().getTid())) {
                    mCheckOrderBean.setGroupid(checkTeamBean.getOpjson().getTid());
                    mToGroupid = checkTeamBean.getOpjson().getTid();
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

    /**
     * Saves the launch bundle so initViews can rebuild the screen from savedInstanceState when the
     * intent arrives without extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBundle("CheckJobMainActivity", bundle);
        super.onSaveInstanceState(outState);
    }

    //事件接收
    public void onEventMainThread(EwayEventFinishBean event) {
        // Finishes only for a finish event whose flag name equals this activity's class name;
        // events aimed at other screens are ignored.
        if (event != null) {
            String str = event.getFlagName();
            if ("BoxCheckJobMainActivity".equals(str)) {
                finish();
            }
        }
    }

    //事件接收
    public void onEventMainThread(OnEventChosedConfirmType event) {
        // A confirm type picked in the popup list is stored, the signature check continues the
        // submit chain, and the popup is dismissed if it was created.
        if (event != null) {
            mChosedConfirmtype = event.getValue();//确认方式
            ishaveSign();
            if (mListPopWindowChoseType != null)
                mListPopWindowChoseType.dissmiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus before the base teardown so no more events reach this destroyed
        // activity.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Dispatches the bottom buttons, the refresh panel and the two toolbar items.
        switch (view.getId()) {
            case R.id.reRefresh:
                // Retry path: refetching the tabs chains on to the device list, just as after
                // crateData's delete.
                showLoading();
                requestCheckTypeDevice();
                break;
            case R.id.btnCheckResult:
                // User type 1401: flag 2007 opens the result screen only while in approval, and
                // shows a wait message when isChecking is "0". Flag 2009 opens it and closes this
                // screen. Flag 2010 opens it and keeps this screen. Other flags, or 2007 with
                // another isChecking value, do nothing.
                if (1401 == UserManager.getInstance().getUserInfo().getUsertype()) {
                    if (mFlag == 2007) {//受理完毕未评价单位
                        if ("1".equals(isChecking)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("checkid", checkid);
                            bundle.putString("checkno", checkno);
                            bundle.putString("netpointid", mNetpointid);
                            bundle.putString("canoperOrder", mCanioer);
                            bundle.putInt("jobFlag", mFlag);
                            bundle.putString("confirmtype", confirmtype);
                            bundle.putString("isChecking", "1");
                            CommonFragmentActivity.startCommonActivity(this, CheckResultFragment.class, true, bundle);
                        }
                    }
                    // Returns so the 2009 and 2010 branches below are not evaluated for this case.
                    if (mFlag == 2007 && "0".equals(isChecking)) {
                        showOkDialog("待确认的单才可以去评价！");
                        return;
                    }
                    if (mFlag == 2009) {//提交审批中待评价
                        Bundle bundle = new Bundle();
                        bundle.putString("checkid", checkid);
                        bundle.putString("checkno", checkno);
                        bundle.putString("netpointid", mNetpointid);
                        bundle.putString("canoperOrder", mCanioer);
                        bundle.putInt("jobFlag", mFlag);
                        bundle.putString("confirmtype", confirmtype);
                        CommonFragmentActivity.startCommonActivity(this, CheckResultFragment.class, true, bundle);
                        finish();
                    }
                    if (mFlag == 2010) {
                        Bundle bundle = new Bundle();
                        bundle.putString("checkid", checkid);
                        bundle.putString("checkno", checkno);
                        bundle.putString("netpointid", mNetpointid);
                        bundle.putString("canoperOrder", mCanioer);
                        bundle.putInt("jobFlag", mFlag);
                        bundle.putString("confirmtype", confirmtype);
                        CommonFragmentActivity.startCommonActivity(this, CheckResultFragment.class, true, bundle);

                    }
                } else {
                    // Other user types always open the result screen, passing isChecking, and
                    // close this screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("checkid", checkid);
                    bundle.putString("checkno", checkno);
                    bundle.putString("netpointid", mNetpointid);
                    bundle.putString("canoperOrder", mCanioer);
                    bundle.putInt("jobFlag", mFlag);
                    bundle.putString("confirmtype", confirmtype);
                    bundle.putString("isChecking", isChecking);
                    CommonFragmentActivity.startCommonActivity(this, CheckResultFragment.class, true, bundle);
                    finish();
                }
                break;
            case R.id.btnNote:
                Bundle mbundle = new Bundle();
                // While in approval or not editable, the note screen gets flag 2010 instead of the
                // real flag.
                if ("1".equals(isChecking) || "0".equals(isedit)) {
                    mbundle.putInt("mFlag", 2010);
                } else {
                    mbundle.putInt("mFlag", mFlag);
                }
                mbundle.putString("Checkid", checkid);
                CommonFragmentActivity.startCommonActivity(this, CheckNoteFragment.class, true, mbundle);
                break;
            case R.id.btnSubmit:
                // Submitting needs canoperOrder "1". A job at 2007 that is in approval gets the
                // in-approval message; other jobs in approval, or not editable, get a
                // rejected-state-only message. Otherwise a connection is required.
                if (mCanioer.equals("1")) {
                    if (2007 == mFlag && "1".equals(isChecking)) {
                        showOkDialog("工单在流程审批确认中!");
                    } else if ("1".equals(isChecking) || "0".equals(isedit)) {
                        showOkDialog("工单需在驳回状态方可修改!");
                    } else {
                        if (HttpNetUtils.isNetworkConnected(this)) {
                            // Without a chosen confirm type, the server is asked first and the
                            // chain continues from its callback or from the selection event. With
                            // one already chosen, the signature check starts directly under a
                            // loading indicator.
                            if (TextUtils.isEmpty(mChosedConfirmtype))
                                getChoseComfirmType();
                            else {
                                showLoading();
                                ishaveSign();
                            }
                        } else {
                            showOkDialog("请连网后再进行提交！");
                        }
                    }
                } else if (mCanioer.equals("0")) {
                    // Reassigned jobs only get a notice, and no request is made.
                    showOkDialog("该单已指派给其他维修员处理");
                }
                break;
            case com.ec.R.id.tvToolBarLeft:
                finish();
                break;
            case com.ec.R.id.tvToolBarRight:
                showPopupWindow();
                break;
        }
    }

    /**
     * 获取确认方式
     */
    private void getChoseComfirmType() {
        // Asks for the confirm types allowed for this job under the "check" category. More than
        // one option opens the selection popup, and exactly one is taken as is and continues to
        // ishaveSign. An empty list or optag false ends the chain silently, while a request
        // failure shows a toast.
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getLoginid();
        RepairHttpApi.requestGetCustomConfirmType(this, ewayToken, loginid, checkid, "check", new OnCommonCallBack<UserCousomConfirmTypeBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, UserCousomConfirmTypeBean userCousomConfirmTypeBean) {
                if (userCousomConfirmTypeBean != null && userCousomConfirmTypeBean.isOptag() && userCousomConfirmTypeBean.getOpjson().size() > 0) {
                    if (userCousomConfirmTypeBean.getOpjson().size() > 1)
                        showChoseComfirmTypeDialog(userCousomConfirmTypeBean.getOpjson());
                    else {
                        mChosedConfirmtype = userCousomConfirmTypeBean.getOpjson().get(0).getValue();
                        ishaveSign();
                    }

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
     * Kept as a field so the selection event handler can dismiss the popup it belongs to.
     */
    private CustomPopWindow mListPopWindowChoseType = null;

    /**
     * 展示确认方式列表
     *
     * @param mList
     */
    public void showChoseComfirmTypeDialog(List<UserCousomConfirmTypeBean.OpjsonBean> mList) {
        // Lists the offered confirm types in a popup centred over the submit button with a 0.7
        // dark background. The choice comes back through
        // onEventMainThread(OnEventChosedConfirmType), which dismisses this window.
        View contentView = LayoutInflater.from(this).inflate(R.layout.eway_chose_confirmtype_item, null);
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        ConfirmTypeChoseAdapter mRegionAdapter = new ConfirmTypeChoseAdapter(this, mList);
        listView.setAdapter(mRegionAdapter);
        mListPopWindowChoseType = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView).enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT).create()
                .showAtLocation(btnSubmit, Gravity.CENTER, 0, 0);
    }

    /**
     * 更多按钮
     */
    private void showPopupWindow() {
        // Builds the full-screen, focusable "more" menu anchored under the header. The
        // network-point row is shown for user type 1401 and hidden for 1402; other types keep the
        // layout default.
        View viewPopWindow = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.eway_widget_dialog_morepick,
                null);
        final PopupWindow popupWindow = new PopupWindow(viewPopWindow, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        RelativeLayout rlDynamic = (RelativeLayout) viewPopWindow.findViewById(R.id.rlDynamic);
        RelativeLayout rlIm = (RelativeLayout) viewPopWindow.findViewById(R.id.rlIm);
        RelativeLayout rlNetPoint = (RelativeLayout) viewPopWindow.findViewById(R.id.rlNetPoint);
        int userType = UserManager.getInstance().getUserInfo().getUsertype();
        if (userType == 1401) {
            rlNetPoint.setVisibility(View.VISIBLE);
        } else if (userType == 1402) {

            rlNetPoint.setVisibility(View.GONE);
        }
        ImageView imgAnimationBg = (ImageView) viewPopWindow.findViewById(R.id.imgAnimtion);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.eway_anim_alpha);
        animation.setFillAfter(true);
        imgAnimationBg.startAnimation(animation);
        rlNetPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps order fields onto the repair detail bean the store screen expects, under
                // that bean's names; for example employeeid goes into netpointid and companyname
                // into netpoint.
                Bundle bundle = new Bundle();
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
                bundle.putString("jobid", mCheckOrderBean.getCheckid());
                bundle.putSerializable("orderdetail", orderDetail);
                CommonFragmentActivity.startCommonActivity(BoxCheckJobMainActivity.this, RepairStoreDetailFragment.class, true, bundle);
                popupWindow.dismiss();
            }
        });
        rlIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At flag 2010 the chat history screen opens. Otherwise the IM client status must
                // read "LOGINED" and a group id must be known before a team session starts, and
                // each failure shows its own toast.
                if (mFlag == 2010) {//如果是只看，用历史会话
                    Intent intent = new Intent(BoxCheckJobMainActivity.this, EwayTeamHistoryActivity.class);
                    intent.putExtra("isSwipeBack", true);
                    intent.putExtra("jobid", mCheckOrderBean.getCheckid());
                    startActivity(intent);
                } else {
                    StatusCode status = NIMClient.getStatus();
                    Log.v("EWayHttp", status.toString());
                    if ("LOGINED".equals(status.toString())) {
                        if (mToGroupid != null && !"".equals(mToGroupid)) {
                            SessionHelper.startTeamSession(BoxCheckJobMainActivity.this, mToGroupid);
                        } else {
                            showToast(R.string.eway_cannot_findteam);
                        }
                    } else {
                        showToast("帐号异常，请重新登录尝试！");
                    }
                }
                popupWindow.dismiss();
            }
        });
        rlDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dynamic/flow screen receives the job id and the int 1171 under
                // "orderDetail".
                Bundle bundle = new Bundle();
                bundle.putInt("orderDetail", 1171);
                bundle.putString("jobid", checkid);
                CommonFragmentActivity.startCommonActivity(BoxCheckJobMainActivity.this, DynamicQueryOrFlowMainFragment.class, true, bundle);
                popupWindow.dismiss();
            }
        });
        // Tapping the animated background layer closes the menu.
        imgAnimationBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mRlHeader, 0, 0);
    }

    /**
     * Uses the user's signature image on the file server as a gate. The URL is fileserver +
     * "upload/sys/sign" + mobile + ".png"; for example, mobile 123 gives
     * ".../upload/sys/sign123.png". A successful load continues to getEmptyCheckDetail and ignores
     * the bitmap. A failed load stops loading and asks the user to set a signature, and a
     * cancelled load only stops loading.
     */
    private void ishaveSign() {
        String mobile = UserManager.getInstance().getUserInfo().getMobile();
        String fileName = "sign" + mobile + ".png";
        String url = UserManager.getInstance().getUserInfo().getFileserver() + "upload/sys/" + fileName;
        LogCatUtil.ewayLog("sign-------------" + url);
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                stopLoading();
                showOkSignDialog("请完善您的签名信息后再次提交！");
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                getEmptyCheckDetail();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                stopLoading();
            }
        });

    }

    //提交
    private void getRequestData(List<String> tempEmptyList) {

        // Runs the submit pipeline on the stored tree: it validates every device, marks the
        // projects to resend, builds submit and record beans, picks the note, enforces the
        // companion rule, masks the token in the log, then either uploads photos or goes to the
        // confirm step.
        List<CheckSubmitBean> CheckSubmitBeanList = new ArrayList<>();
        List<CheckSubmitRecordBean> CheckSubmitRecordBeanList = new ArrayList<>();
        List<String> photoList = new ArrayList<>();
        Box<BoxCheckJobBean> db1 = mAppBoxStore.boxFor(BoxCheckJobBean.class);
        Box<BoxProjectBean> db5 = mAppBoxStore.boxFor(BoxProjectBean.class);
        List<BoxCheckJobBean> list1 = db1.query().equal(BoxCheckJobBean_.checkid, checkid).build().find();
        // Reads the first job row for this checkid, so the device list must already have been
        // stored by requestCheckDeviceLists.
        BoxCheckJobBean nowOrderBean = list1.get(0);
        boolean needContinue = false;
        // Devices are validated in order and the loop stops at the first incomplete one, whose
        // dialog lets the user jump to it. A job with no devices leaves needContinue false, so
        // nothing is submitted.
        for (int i = 0; i < nowOrderBean.opjson.size(); i++) {
            BoxOpjsonBean tempdevice = nowOrderBean.opjson.get(i);
            String texthint = "";
            // The dialog prefix is the device name in brand mode and the type name in device-type
            // mode. Any other task type gives an empty prefix.
            if ("1".equals(tasktype)) {
                texthint = tempdevice.devicename;
            } else if ("2".equals(tasktype)) {
                texthint = tempdevice.devicetypename;
            }
            needContinue = checkCheckdetailidsDialog(texthint, tempdevice.localcheckdetailids,tempdevice);
            if (!needContinue) {
                stopLoading();
                break;
            }
        }
        if (!needContinue) {
            stopLoading();
        } else {
            stopLoading();
            LogCatUtil.ewayLog("内容检测完成,继续执行----------------");

            // Projects whose id list contains any id from the server's empty list are marked not
            // uploaded so they are sent again. The test is String.contains on the JSON text, so an
            // id of 12 also matches a list holding 123.
            List<BoxProjectBean> templist1 = db5.query().equal(BoxProjectBean_.checkid, checkid).build().find();
            for (int i = 0; i < templist1.size(); i++) {
                BoxProjectBean tempboxprojec = templist1.get(i);
                for (int j = 0; j < tempEmptyList.size(); j++) {
                    String tempcheckdetailid = tempEmptyList.get(j);
                    if (tempboxprojec.localcheckdetailids.contains(tempcheckdetailid)) {
                        tempboxprojec.isHadUp = false;
                        db5.put(tempboxprojec);
                    }
                }
            }
            // Only projects still marked not uploaded are turned into submit beans. At flags other
            // than 2009 every project starts that way.
            List<BoxProjectBean> templistFinalUp = db5.query().equal(BoxProjectBean_.checkid, checkid)
                    .equal(BoxProjectBean_.isHadUp, false).build().find();
            for (int i = 0; i < templistFinalUp.size(); i++) {//遍历所有项目
                BoxProjectBean tempprojc = templistFinalUp.get(i);

                for (int j = 0; j < tempprojc.content.size(); j++) {
                    BoxContentBean tempcon = tempprojc.content.get(j);
                    CheckSubmitBean checkSubmitBean = new CheckSubmitBean();
                    checkSubmitBean.setCheckdetailid(tempcon.checkdetailid);
                    checkSubmitBean.setDeviceid(tempcon.deviceid);
                    checkSubmitBean.setPartsid(tempcon.partsid);
                    checkSubmitBean.setCheckid(checkid);
                    checkSubmitBean.setPositionid(tempcon.positionid);
                    checkSubmitBean.setProjectid(tempcon.projectid);
                    checkSubmitBean.setContentid(tempcon.contentid);
                    checkSubmitBean.setRiskresult(tempcon.riskresult);
                    checkSubmitBean.setCheckresult(tempcon.checkresult);
                    checkSubmitBean.setDoresult(tempcon.doresult);
                    checkSubmitBean.setRemarkphoto(tempcon.remarkphoto);
                    checkSubmitBean.setDescstr(tempcon.descstr);
                    checkSubmitBean.setEnabled(tempcon.enabled);
                    // The photo JSON is parsed twice: once to test for entries and once to attach
                    // the list to the bean. Only the first photo's local path is queued for
                    // upload.
                    List<CheckResultDetailPhotoBean> temphotoList = JSON.parseArray(tempcon.photo, CheckResultDetailPhotoBean.class);
                    if (temphotoList != null && temphotoList.size() > 0) {
                        checkSubmitBean.setPhoto(JSON.parseArray(tempcon.photo, CheckResultDetailPhotoBean.class));
                        if (temphotoList.get(0) != null && !"".equals(temphotoList.get(0))) {
                            photoList.add(temphotoList.get(0).getLocalPath());
                        }
                    }
                    // Remark photos are stored as a comma-separated list of local paths. Blanks
                    // and the "takepos" placeholder are skipped. Example: "a.jpg,takepos,,b.jpg"
                    // queues a.jpg and b.jpg.
                    if (!TextUtils.isEmpty(tempcon.remarkphotolocal)) {//如果备注有图片
                        String tempremarks = tempcon.remarkphotolocal;
                        String[] tempremarksphoto = tempremarks.split(",");
                        if (tempremarksphoto != null) {
                            for (int k = 0; k < tempremarksphoto.length; k++) {
                                if (!TextUtils.isEmpty(tempremarksphoto[k]) && !"takepos".equals(tempremarksphoto[k])) {
                                    photoList.add(tempremarksphoto[k]);
                                }
                            }
                        }
                    }
                    checkSubmitBean.setDeviceflag(tempcon.deviceflag);
                    checkSubmitBean.setStandardvalue(tempcon.standardvalue);
                    checkSubmitBean.setStartingvalue(tempcon.startingvalue);
                    checkSubmitBean.setEndingvalue(tempcon.endingvalue);
                    CheckSubmitBeanList.add(checkSubmitBean);
                }
                // Each advice record of the project becomes a CheckSubmitRecordBean, and the local
                // path of its first photo is queued for upload.
                String tempreco = tempprojc.record;
                if (!TextUtils.isEmpty(tempreco)) {
                    List<CheckRecordBean> temprecordlist = JSON.parseArray(tempreco, CheckRecordBean.class);
                    for (int j = 0; j < temprecordlist.size(); j++) {//生成关联保养建议
                        CheckRecordBean recordBean = temprecordlist.get(j);
                        CheckSubmitRecordBean checkSubmitRecordBean = new CheckSubmitRecordBean();
                        checkSubmitRecordBean.setCheckid(recordBean.getCheckid());
                        checkSubmitRecordBean.setDescstr(recordBean.getDescstr());
                        checkSubmitRecordBean.setDeviceid(recordBean.getDeviceid());
                        checkSubmitRecordBean.setDoidea(recordBean.getDoidea());
                        checkSubmitRecordBean.setPositionid(recordBean.getPositionid());
                        checkSubmitRecordBean.setProjectid(recordBean.getProjectid());
                        checkSubmitRecordBean.setRecordid(recordBean.getRecordid());
                        checkSubmitRecordBean.setRiskresult(recordBean.getRiskresult());
                        checkSubmitRecordBean.setPartsid(recordBean.getPartsid());
                        checkSubmitRecordBean.setPhoto(recordBean.getPhoto());
                        checkSubmitRecordBean.setDevicecode(recordBean.getDevicecode());
                        checkSubmitRecordBean.setDevicename(recordBean.getDevicename());
                        checkSubmitRecordBean.setDevicemodel(recordBean.getDevicemodel());
                        checkSubmitRecordBean.setDevicetypeid(recordBean.getDevicetypeid());
                        CheckSubmitRecordBeanList.add(checkSubmitRecordBean);
                        if (recordBean.getPhoto() != null && recordBean.getPhoto().size() != 0
                                && !"".equals(recordBean.getPhoto().get(0))) {
                            photoList.add(recordBean.getPhoto().get(0).getLocalPath());
                        }
                    }
                }
            }

            // The note edited on the note screen (key suffix "CheckNOteNew") wins when non-empty.
            // Otherwise the value saved while loading the device list is sent.
            String checknote = AllCommonSpUtil.getCheckidBoxInfo(this, checkid, checkid + "CheckNOte");//取内存缓存
            String checknoteNew = AllCommonSpUtil.getCheckidBoxInfo(this, checkid, checkid + "CheckNOteNew");
            String note = "";//备注
            if (!TextUtils.isEmpty(checknoteNew))
                note = checknoteNew;
            else
                note = checknote;
            // Elevator jobs must name companions in the note. Splitting on the literal separator
            // "[{eway_cloud}]" must give at least two parts, and Java's split drops trailing empty
            // parts. Example: "A[{eway_cloud}]B" gives 2 and passes, while "A" or
            // "A[{eway_cloud}]" gives 1 and is blocked.
            String tempMajor=AllCommonSpUtil.getCheckMajorType(this);
            //电梯专业需在备注中填写同行人员
            if (tempMajor.contains("电梯")) {
                if (TextUtils.isEmpty(note)) {
                    showDialog("备注签名中同行人员未填写，请增加同行人员。", 0, null);
                    return;
                } else {
                    String sskey = "\\[\\{eway_cloud\\}\\]";
                    if (note.split(sskey).length == 0 || note.split(sskey).length == 1) {
                        showDialog("备注签名中同行人员未填写，请增加同行人员。", 0, null);
                        return;
                    }
                }
            }
            LogCatUtil.ewayLog("同行人检测完成,继续执行----------------");

            SubmitBean submitBean = new SubmitBean(ewayToken, loginid, checkid, CheckSubmitBeanList,
                    CheckSubmitRecordBeanList, note, mChosedConfirmtype);//SubmitBean数据
            String requestData = JsonUtils.shareJsonUtils().parseObj2Json(submitBean);//根据数据转成json
            // The token is replaced with *** before the request body is logged. When the token is
            // null, the body is logged unchanged.
            LogCatUtil.ewayLogger("将要请求的数据---" + (ewayToken == null ? requestData : requestData.replace(ewayToken, "***")));

            if (!HttpNetUtils.isNetworkConnected(this)) {
                Toast.makeText(this, "请连网后再进行提交！", Toast.LENGTH_SHORT).show();
            } else {//备注图片地址
                // Queued paths that are empty or no longer exist on disk are dropped, so only real
                // files are uploaded.
                List<String> tempPhotoList = new ArrayList<>();
                for (int i = 0; i < photoList.size(); i++) {
                    if (!TextUtils.isEmpty(photoList.get(i)))
                        if (new File(photoList.get(i)).exists())
                            tempPhotoList.add(photoList.get(i));
                }
                photoList.clear();
                photoList.addAll(tempPhotoList);
                if (photoList.size() > 0) {
                    LogCatUtil.ewayLog("图片地址list-----" + photoList.toString());
                    upPhoto(photoList, requestData, checknoteNew, checknote, CheckSubmitBeanList, CheckSubmitRecordBeanList);
                } else {
                    // Flag 2007 always asks for confirmation. Other flags report "all changes
                    // submitted" when both bean lists are empty and the note is unchanged (no new
                    // note, or equal to the saved one); otherwise they ask for confirmation.
                    if (mFlag == 2007) {
                        showDialog("请确认是否提交", 1, requestData);
                    } else {
                        if (TextUtils.isEmpty(checknoteNew) && CheckSubmitBeanList.size() == 0 && CheckSubmitRecordBeanList.size() == 0)
                            showOkDialog("所有改动已提交，请点击去评价查看结果！");
                        else if (checknote.equals(checknoteNew) && CheckSubmitBeanList.size() == 0 && CheckSubmitRecordBeanList.size() == 0)
                            showOkDialog("所有改动已提交，请点击去评价查看结果！");
                        else {
                            LogCatUtil.ewayLog("新：" + checknoteNew + "---旧：" + checknote);
                            showDialog("请确认是否提交", 1, requestData);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads the queued photos with type "1" before the data submit, then applies the same
     * confirm-or-nothing-changed decision as the no-photo path in getRequestData. optag false only
     * toasts, and onFinsh stops loading in every case.
     */
    private void upPhoto(List<String> photoList, final String requestData, final String checknoteNew, final String checknote, final List<CheckSubmitBean> CheckSubmitBeanList,
                         final List<CheckSubmitRecordBean> CheckSubmitRecordBeanList) {
        showLoading();
        EWayCommonHttpApi.requestUpPhotosss(getApplicationContext(), ewayToken, loginid, photoList, "1", new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                stopLoading();
                if (t.isOptag()) {
                    if (mFlag == 2007) {//受理完毕未评价单位
                        showDialog("请确认是否提交", 1, requestData);
                    } else {
                        if (TextUtils.isEmpty(checknoteNew) && CheckSubmitBeanList.size() == 0 && CheckSubmitRecordBeanList.size() == 0)
                            showOkDialog("所有改动已提交，请点击去评价查看结果！");
                        else if (checknote.equals(checknoteNew) && CheckSubmitBeanList.size() == 0 && CheckSubmitRecordBeanList.size() == 0)
                            showOkDialog("所有改动已提交，请点击去评价查看结果！");
                        else {
                            LogCatUtil.ewayLog(checknoteNew + "---" + checknote);
                            showDialog("请确认是否提交", 1, requestData);
                        }
                    }
                } else {
                    showToast(t.getOpmsg());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
                showToast(msg);
                showToast("请检查网络再进行提交！");
            }

            @Override
            public void onFinsh() {
                stopLoading();
            }
        });
    }

    /**
     * Validates the content rows behind one device and returns false at the first problem, after
     * opening a dialog that can jump to that device. Rows whose enabled value is not "1"
     * (including null) are skipped. Checks run in this order: missing result, missing photo,
     * pending manual risk, then a risk with no remark photo.
     */
    private boolean checkCheckdetailidsDialog(String deviceortype, String contentdetailids,final BoxOpjsonBean tempdevice) {
        LogCatUtil.ewayLog("传入的contentdetailids=========" + contentdetailids);
        boolean result=true;
        List<BoxContentBean> tempBoxContentBeanList = new ArrayList<>();
        if (!TextUtils.isEmpty(contentdetailids)) {
            List<String> ids = JSON.parseArray(contentdetailids, String.class);
            for (int i = 0; i < ids.size(); i++) {
                Box<BoxContentBean> boxOpjsondb = mAppBoxStore.boxFor(BoxContentBean.class);
                tempBoxContentBeanList.addAll(boxOpjsondb.query().equal(BoxContentBean_.checkdetailid, ids.get(i)).build().find());
            }
            LogCatUtil.ewayLog("------tempBoxContentBeanList个数-----" + tempBoxContentBeanList.size());
            for (int i = 0; i < tempBoxContentBeanList.size(); i++) {//遍历所有组件下点位
                final BoxContentBean tempboxcont = tempBoxContentBeanList.get(i);
                String checkresult = tempboxcont.checkresult;
                boolean noneedchoserisk = true;
                boolean isneedtake = false;
                String isneedphote = tempboxcont.takephoto;
                String tempEnabled = tempboxcont.enabled;
                String tempnotephoto=tempboxcont.remarkphoto;
                if ("0".equals(isneedphote)) {
                    isneedtake = false;
                } else if ("1".equals(isneedphote)) {
                    if (tempboxcont.photo != null && tempboxcont.photo.length() != 0) {
                        String tempjson = tempboxcont.photo;
                        List<BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean.ContentBean.PhotoBean> mtempphotolist = JSON.parseArray(tempjson, BoxCheckServerJobBean.OpjsonBean.PartsBean.PositionBean.ProjectBean.ContentBean.PhotoBean.class);
                        if (mtempphotolist != null && mtempphotolist.size() != 0) {
                            String photoUri = mtempphotolist.get(0).getLocalpath();
                            String photoUrl = mtempphotolist.get(0).getPhotofile();
                            boolean a1 = photoUri == null || "".equals(photoUri);
                            boolean b1 = photoUrl == null || "".equals(photoUrl);
                            if (a1 && b1) {
                                isneedtake = true;
                            }
                        } else {
                            isneedtake = true;
                        }
                    } else {
                        isneedtake = true;
                    }
                }
                // Example: enabled "1", a result present, takephoto "0", risk type "1" and risk
                // result still at the manual-select text → the select-risk-manually dialog.
                if ("1".equals(tempboxcont.riskassesstype) && "手动选择".equals(tempboxcont.riskresult)) {
                    noneedchoserisk = false;
                }
                if (!"1".equals(tempEnabled)) {//没能检查
                    result = true;
                    continue;
                } else {
                    if (TextUtils.isEmpty(checkresult)) {
                        showDialog(deviceortype + tempboxcont.checkprojectname + "请完成点检内容", tempdevice);
                        result = false;
                        break;
                    } else {
                        if (isneedtake) {
                            showDialog(deviceortype + tempboxcont.checkprojectname + "请添加图片", tempdevice);
                            result = false;
                            break;
                        }else if(!noneedchoserisk){
                            showDialog(deviceortype + tempboxcont.checkprojectname + "请手动选择风险", tempdevice);
                            result = false;
                            break;
                        }
                        else {
                        	// When the risk type is not "0" and the result is not "2901", a remark
                        	// photo is required. Example: risk type "1" with result "2902" and an
                        	// empty remarkphoto → the remark-photo dialog.
                        	if (!"0".equals(tempboxcont.riskassesstype) && !"2901".equals(tempboxcont.riskresult))
                        		if(TextUtils.isEmpty(tempnotephoto)){
                        			showDialog(deviceortype + tempboxcont.checkprojectname + "有风险，请在备注中完成拍照！", tempdevice);
                                    result = false;
                                    break;
                        		}
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Validation hint with a shortcut. The left button closes it, and the right one opens
     * BoxCheckProjectListActivity for the failing device. A device name containing "公共" is passed
     * as the common device name. isFinishing guards both buttons.
     */
    private void showDialog(String text, final BoxOpjsonBean tempbean) {
        final HintDialog hintDialog = new HintDialog(this, R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint(text);
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing()) {
                    hintDialog.dismiss();
                }
            }
        });
        hintDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing()) {

                    Bundle bundle = new Bundle();
                    bundle.putString("jobid", checkid);
                    bundle.putInt("jobFlag", mFlag);
                    bundle.putString("deviceid",tempbean.deviceid);
                    bundle.putString("ewaytasktype",tasktype);
                    bundle.putLong("OpjsonBeanId",tempbean.id);
                    if(tempbean.devicename.contains("公共")){
                        bundle.putString("devicenamecommon",tempbean.devicename);
                    }
                    // For user type 1402 at flag 2009 the field itself becomes 2010, so later
                    // actions on this screen see 2010 too.
                    if (mFlag == 2009&&UserManager.getInstance().getUserInfo().getUsertype()==1402) {//如果提交审批中待评价
                        mFlag = 2010;
                    }
                    // The flag and device type id go into the "mCheckFlag" preferences with two
                    // separate synchronous commits, in addition to the intent bundle.
                    SharedPreferences mflagsp=getApplicationContext().getSharedPreferences("mCheckFlag", Context.MODE_PRIVATE);
                    mflagsp.edit().putInt("mFlag",mFlag).commit();
                    mflagsp.edit().putString("mDeviceTypeidFlag", tempbean.devicetypeid).commit();

                    Intent intent = new Intent(BoxCheckJobMainActivity.this,BoxCheckProjectListActivity.class);
                    intent.putExtra("mBundle", bundle);
                    intent.putExtra("isSwipeBack", true);
                    startActivity(intent);
                    hintDialog.dismiss();
                }
            }
        });
    }

    private void getEmptyCheckDetail() {
        // Asks the server which detail ids are still empty. A null or empty answer becomes an
        // empty list, so getRequestData runs in every success case. On failure the loading
        // indicator stops and the message is toasted.
        CheckHttpApi.requestCheckGetEmptyCheckDetails(this, ewayToken, loginid, checkid, new OnCommonCallBack<CheckEmptyCheckdetailBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, CheckEmptyCheckdetailBean checkEmptyCheckdetailBean) {
                List<String> tempEmptyList = null;
                LogCatUtil.ewayLogger((checkEmptyCheckdetailBean == null ? null : checkEmptyCheckdetailBean.getOpjson()) + "");
                if (checkEmptyCheckdetailBean != null && checkEmptyCheckdetailBean.getOpjson() != null && checkEmptyCheckdetailBean.getOpjson().size() > 0)
                    tempEmptyList = checkEmptyCheckdetailBean.getOpjson();
                else
                    tempEmptyList = new ArrayList<String>();
                getRequestData(tempEmptyList);
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
                showToast(msg);
            }

            @Override
            public void onFinsh() {

            }
        });
    }

    /**
     * 需要完善签名
     *
     * @param text
     */
    private void showOkSignDialog(String text) {
        // One-button prompt (the left button is hidden) whose confirm opens the signature setup
        // dialog.
        final HintDialog hintDialog = new HintDialog(this, R.style.HintDialog);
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
                new SignHelper(BoxCheckJobMainActivity.this).showSignDialogNoCheck("签名设置");
                hintDialog.dismiss();
            }
        });
    }

    /**
     * 只显示提示界面
     *
     * @param text
     */
    private void showOkDialog(String text) {
        // Information-only dialog: the left button is hidden and the right one just dismisses it.
        final HintDialog hintDialog = new HintDialog(this, R.style.HintDialog);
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
     * 一键提交按钮
     *
     * @param text
     */
    private void showDialog(String text, final int type, final String json) {
        // Type 1 submits the given JSON through requestAll when confirmed. Any other type, such as
        // the 0 used for notices with null JSON, only dismisses the dialog.
        final HintDialog hintDialog = new HintDialog(this, R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint(text);
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing()) {
                    hintDialog.dismiss();
                }
            }
        });
        hintDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing()) {
                    if (type == 1) {//如果是一键提交
                        requestAll(json);
                    }
                    hintDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the prepared JSON. Duplicate-submit and still-processing messages open a dialog, and
     * other messages are toasted. On optag the job's cache is cleared, a refresh event is posted
     * and the screen finishes. Confirm type not "1" with doFlow "false" first opens the result
     * screen at flag 2009, and doFlow "true" first opens the flow process screen.
     */
    private void requestAll(String data) {
        showLoading("请稍后...");
        CheckHttpApi.requestSubmit(BoxCheckJobMainActivity.this, data, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (t != null && (t.opmsg.contains("提交中，请勿重复提交。") || t.opmsg.contains("保养单正在处理..."))) {
                    showOkDialog(t.opmsg);
                } else if (t != null)
                    showToast(t.opmsg);
                if (t != null && t.isOptag()) {
                    AllCommonSpUtil.clearCheckidBoxInfo(BoxCheckJobMainActivity.this, checkid);//去删除数据库缓存
                    ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
                    LogCatUtil.ewayLog("发送前checkid:---" + checkid);
                    if (!"1".equals(mChosedConfirmtype) && "false".equals(doFlow)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("checkid", checkid);
                        bundle.putString("checkno", checkno);
                        bundle.putString("netpointid", mNetpointid);
                        bundle.putString("canoperOrder", mCanioer);
                        bundle.putString("confirmtype", mChosedConfirmtype);
                        bundle.putInt("jobFlag", 2009);
                        CommonFragmentActivity.startCommonActivity(BoxCheckJobMainActivity.this, CheckResultFragment.class, true, bundle);
                    }
                    if ("true".equals(doFlow)) {
                        Bundle bundle = new Bundle();
                        // The flow screen receives job type "1", the job id and code, assessment
                        // tag 1102, and isUserDefined fixed to "false".
                        bundle.putString("isUserDefined", "false");//是否是自定义流程
                        bundle.putString("jobType", "1");
                        bundle.putString("jobId", checkid);
                        bundle.putString("mJobCode", checkno);
                        bundle.putInt("mAssessmentTag", 1102);
                        CommonFragmentActivity.startCommonActivity(BoxCheckJobMainActivity.this, FlowCommonProcessFragment.class, true, bundle);
                    }
                    finish();
                } else {
                    if (t != null)
                        showToast(t.opmsg);
                    // A rejected submit keeps the screen open and still tells list screens to
                    // refresh.
                    ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                showToast("网络超时，请稍后尝试重新提交！");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onFinsh() {
                // onFinsh posts a refresh event of its own, in addition to the one sent from
                // onSuccess.
                ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
            }
        });
    }

    /**
     * Returns the current local time formatted as yyyy-MM-dd HH:mm:ss.
     */
    public String getTime() {
        long l = System.currentTimeMillis();
        Date date = new Date(l);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }


    /**
     * Binds a pager of BoxCheckJobListFragment pages to the indicator for brand ("1") or
     * device-type ("2") mode. Only brand mode makes the indicator visible explicitly, and the page
     * listeners do nothing. Any other task type builds no tabs.
     */
    private void setTopTab(List<CheckDevicetypeBean> mList) {
        if (tasktype != null && tasktype.equals("1")) {//品牌
            TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
            FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
            ViewPager pager = (ViewPager) findViewById(R.id.pager);
            pager.setAdapter(adapter);
            indicator.setViewPager(pager);
            indicator.setVisibility(View.VISIBLE);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else if (tasktype != null && tasktype.equals("2")) {//设备类型
            TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
            FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
            ViewPager pager = (ViewPager) findViewById(R.id.pager);
            pager.setAdapter(adapter);
            indicator.setViewPager(pager);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * One page per mListTop entry. The field is read on every call, so the tab list must be set
     * before the adapter is attached.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its tab index, type id and name ("all" for the added tab), the
            // job id, the flag and the task type.
            BoxCheckJobListFragment mCheckJobListFragment = new BoxCheckJobListFragment();

            Bundle nbundle = new Bundle();
            nbundle.putInt("typecodeindex", position);
            nbundle.putString("devicetypeid", mListTop.get(position).getDevicetypeid());
            nbundle.putString("devicetypename", mListTop.get(position).getDevicetypename());
            nbundle.putString("checkid", checkid);
            nbundle.putInt("mFlag", mFlag);
            nbundle.putString("ewaytasktype",tasktype);
            mCheckJobListFragment.setArguments(nbundle);
            return mCheckJobListFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.e("test", position + "");
            return mListTop.get(position).getDevicetypename() + "-" + mListTop.get(position).getDtcnt();
        }

        @Override
        public int getCount() {
            return mListTop.size();
        }
    }

}
