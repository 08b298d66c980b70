/*
 * A fragment that lets the user either file a cancel request for a repair job or answer a pending
 * one. Its arguments pick the mode: a non-empty cancelType or a jobFlag of 2004 makes initViews
 * fetch the pending request's detail. That detail fills the fields, relabels both buttons, and
 * stores the cancel id and job flag that requstComfirm later sends back with "1" or "0". Otherwise
 * the user picks a cause from a popup list and requestCancelOreder submits a new request. Either
 * call, on success, brings EMainActivity forward, posts a refresh event chosen by user type and
 * finishes the host activity.
 */
package buiness.repair.frament;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.repair.model.bean.RepairCancelOrderBean;
import buiness.repair.model.callback.OnEventRepairRefresh;
import buiness.repair.net.RepairHttpApi;
import buiness.system.activity.EMainActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.spiner.AbstractSpinerAdapter;
import buiness.system.widget.spiner.SpinerPopWindow;
import buiness.user.repair.model.bean.CancelDetailBean;
import buiness.user.repair.model.callback.OnEventRefresh;
import buiness.user.repair.net.UserRepairHttpApi;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.bean.UploadingBean;
import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for all three views and its own item listener for the
 * cause popup.
 */
public class RepairCancelOrderFragment extends EWayBaseFragment implements View.OnClickListener,
        AbstractSpinerAdapter.IOnItemSelectListener {


    private RelativeLayout mRlCause;
    private TextView mTvCause;
    private EditText mEtDescstr;

    private Button mBtnCancel;
    private Button mBtnComfirm;

    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Cause labels shown in the popup; positions passed to onItemClick index into this same list.
     */
    private List<String> mList = null;
    private String mJobId = null;

    /**
     * A non-empty value, like mFlag 2004, puts the screen in answering mode, where the cause
     * picker is locked.
     */
    private String mCancelType = null;
    private String mRepairID = null;
    private int mFlag = 0;

    /**
     * Both are set only by a successful detail load and stay null until then; requstComfirm sends
     * them as they are.
     */
    private String mCancleid = null;
    private String mFrejobflag = null;


    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_repealorder;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Missing "cancelRepairid" and "cancelType" default to "", so the isEmpty test below
        // works, and a missing "jobFlag" reads as 0.
        mJobId = getArguments().getString("jobid");
        mRepairID = getArguments().getString("cancelRepairid", "");
        mCancelType = getArguments().getString("cancelType", "");

        mFlag = getArguments().getInt("jobFlag");

        mRlCause = (RelativeLayout) view.findViewById(R.id.rlCause);
        mTvCause = (TextView) view.findViewById(R.id.tvCause);
        mEtDescstr = (EditText) view.findViewById(R.id.etDescstr);
        mBtnCancel = (Button) view.findViewById(R.id.btnCancel);
        mBtnComfirm = (Button) view.findViewById(R.id.btnComfirm);

        boolean canceledStatus = (!TextUtils.isEmpty(mCancelType)) ? true : false;

        // An existing cancel request is loaded so it can be agreed or refused
        if (canceledStatus || mFlag == 2004) {
            requestCancelDetail(mRepairID);
        }

        mRlCause.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnComfirm.setOnClickListener(this);

        mList = new ArrayList<>();
        mList.add("误报,不需要处理");
        mList.add("已恢复正常,不需要处理");
        mList.add("其他原因");

        mSpinerPopWindow = new SpinerPopWindow(getActivity());
        // The popup is given the same list, so its row order matches mList indices.
        mSpinerPopWindow.refreshData(mList, 0);
        mSpinerPopWindow.setItemListener(this);

    }

    @Override
    public String getHeaderTitle() {
        return "撤单";
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnComfirm:
                // The mode is read from the button label, which only the detail response changes
                // to "同意". A click before that response arrives, or after a null detail, takes the
                // new-request path.
                if (mBtnComfirm.getText().toString().equals("同意")) {
                    requstComfirm("1");
                } else {
                    // A new request needs a chosen cause; break leaves the switch without sending
                    // anything.
                    if (TextUtils.isEmpty(mTvCause.getText().toString())) {
                        showToast("请选择撤单原因");
                        break;
                    }
                    requestCancelOreder();
                }
                break;
            case R.id.btnCancel:

                // In answering mode this button refuses with "0"; otherwise it just closes the
                // host activity.
                if (mBtnCancel.getText().toString().equals("不同意")) {
                    requstComfirm("0");
                } else {
                    getActivity().finish();
                }

                break;
            case R.id.rlCause:

                // Same mode test as in initViews, written with an explicit null check.
                if ((null != mCancelType && !mCancelType.equals("")) || mFlag == 2004) {
                    showToast("此状态下无法选择，请确认是否撤销");
                } else {
                    showSpinWindow();
                }

                break;
            default:
                break;
        }

    }

    private void showSpinWindow() {

        // Sizes the popup to the cause field so the dropdown lines up directly under it.
        mSpinerPopWindow.setWidth(mTvCause.getWidth());
        mSpinerPopWindow.showAsDropDown(mTvCause);

    }

    @Override
    public void onItemClick(int pos) {

        // Positions outside the list are ignored, leaving the current cause text unchanged.
        if (pos >= 0 && pos < mList.size()) {
            String value = mList.get(pos);
            mTvCause.setText(value);
        }
    }



    /**
     * Builds the cancel payload from the chosen cause and description and sends it as a single
     * JSON string.
     */
    public void requestCancelOreder() {

        String loginid = UserManager.getInstance().getLoginid();
        String ewaytoken = UserManager.getInstance().getUserToken();

        final int userType = UserManager.getInstance().getUserInfo().getUsertype();

        String canceltype = null;

        // User type 1401 maps to cancel type "3301" and 1402 to "3302"; any other type leaves
        // canceltype null in the bean.
        if (userType == 1401) {
            canceltype = "3301";
        } else if (userType == 1402) {
            canceltype = "3302";
        }

        String topic = mTvCause.getText().toString();
        String descstr = mEtDescstr.getText().toString();


        RepairCancelOrderBean repairCancelOrderBean = new RepairCancelOrderBean(mJobId, canceltype, topic, descstr);

        // Wraps the bean with the session token and login id; the serialized wrapper is the whole
        // request body.
        UploadingBean uploadingBean = new UploadingBean(ewaytoken, loginid, repairCancelOrderBean);

        String dataJson = JsonUtils.shareJsonUtils().parseObj2Json(uploadingBean);

        showLoading();
        RepairHttpApi.requestCancelOrder(getActivity(), dataJson, new OnCommonCallBack<BaseBeans>() {

            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                // The response can arrive after the fragment is detached, when getActivity()
                // returns null; isAdded() is checked first so the second test is only reached
                // while attached.
                if (!isAdded() || getActivity().isFinishing()) {
                    return;
                }
                if (t.isOptag()) {
                    showToast(t.getOpmsg());
                    Intent intent = new Intent(getActivity(), EMainActivity.class);
                    // With CLEAR_TOP, if EMainActivity is already in the task, the activities
                    // above it are finished and it is brought to the front.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                    // userType was captured before the request, so the event type follows the user
                    // type at send time: 1402 posts OnEventRefresh, all others
                    // OnEventRepairRefresh.
                    if (userType == 1402) {
                        ManagedEventBus.getInstance().post(new OnEventRefresh());
                    } else {
                        ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
                    }
                    getActivity().finish();
                } else {
                    // A rejected request only shows the server message; the screen stays open so
                    // the user can retry.
                    showToast(t.getOpmsg());
                }
            }

            @Override
            public void onFinsh() {
                if (!isAdded() || getActivity().isFinishing()) {
                    return;
                }
                // Hides the indicator shown before the request, unless the fragment is already
                // gone.
                stopLoading();
            }

            @Override
            public void onFail(int statusCode, String msg) {
                if (!isAdded() || getActivity().isFinishing()) {
                    return;
                }
                showToast(msg);
            }
        });
    }

    /**
     * Loads the pending cancel request for repairid and switches the screen into answering mode.
     */
    private void requestCancelDetail(final String repairid) {

        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getLoginid();

        showLoading();
        UserRepairHttpApi.requestCancelDetail(getActivity(), ewayToken, loginid, repairid,
                new OnCommonCallBack<CancelDetailBean>() {

                    @Override
                    public void onSuccess(int statusCode, String msg, CancelDetailBean t) {
                        // A null detail is dropped silently, so the labels are not changed and
                        // clicks keep the new-request behaviour.
                        if (!isAdded() || getActivity().isFinishing() || t == null) {
                            return;
                        }

                        mTvCause.setText(t.getTopic());
                        mEtDescstr.setText(t.getDescstr());
                        // These labels are what onClick compares against to route clicks to
                        // requstComfirm.
                        mBtnCancel.setText("不同意");
                        mBtnComfirm.setText("同意");
                        // Kept so requstComfirm can name the exact request being answered.
                        mCancleid = t.getCancleid();
                        mFrejobflag = t.getFrejobflag();
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        if (!isAdded() || getActivity().isFinishing()) {
                            return;
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onFinsh() {
                        if (!isAdded() || getActivity().isFinishing()) {
                            return;
                        }
                        stopLoading();
                    }
                });
    }

    /**
     * Sends the answer to the pending request: onClick passes "1" to agree and "0" to refuse,
     * together with the repair id and the stored cancel id and flag.
     */
    private void requstComfirm(String isconfirm) {

        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getLoginid();

        showLoading();
        UserRepairHttpApi.requestConfirm(getActivity(), ewayToken, loginid, mRepairID, mCancleid, mFrejobflag,
                isconfirm, new OnCommonCallBack<BaseBeans>() {

                    @Override
                    public void onSuccess(int statusCode, String msg, BaseBeans t) {
                        if (!isAdded() || getActivity().isFinishing()) {
                            return;
                        }
                        // The server message is shown whatever the outcome, but only a true optag
                        // closes the screen.
                        showToast(t.getOpmsg());
                        if (!t.isOptag()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), EMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                        // Unlike requestCancelOreder, the user type is read again when the
                        // response arrives rather than captured beforehand.
                        if (UserManager.getInstance().getUserInfo().getUsertype() == 1402) {
                            ManagedEventBus.getInstance().post(new OnEventRefresh());
                        } else {
                            ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
                        }
                        getActivity().finish();
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        if (!isAdded() || getActivity().isFinishing()) {
                            return;
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onFinsh() {
                        if (!isAdded() || getActivity().isFinishing()) {
                            return;
                        }
                        stopLoading();
                    }
                });

    }

}
