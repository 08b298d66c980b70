/*
 * Lets the user record why an exception is left unhandled, or view such a record read-only,
 * depending on the "flag" argument. In "OPERATE" mode it loads two option lists from the server
 * and opens a picker dialog when a row is tapped. The picked item comes back through an
 * EwayChosedEvent on the event bus. Submit then sends the ids, the trimmed note and both picked
 * descriptions. In "LOOK" mode it only fills the text views and the note from arguments and hides
 * submit. A successful submit posts EwayRereshExecptionEvent so listening lists reload, then
 * closes the activity.
 */
package buiness.execption.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import buiness.execption.adapter.EwayExecptionChoseEventAdapter;
import buiness.execption.bean.EWayNoHandleBean;
import buiness.execption.bean.EWayNoHandleItemBean;
import buiness.execption.bean.EwayChosedEvent;
import buiness.execption.bean.EwayRereshExecptionEvent;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.SupportMultipleScreensUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

public class EwayCheckEXNoHandleFragment extends EWayBaseFragment implements View.OnClickListener {

    /**
     * Picker opened from the llResult row. A new one replaces it on each tap, and the field keeps
     * the latest so the selection handler and onDestroy can dismiss the one showing.
     */
    private Dialog mChoseEventDialog;
    private TextView mMTvSubmit;
    private EditText mEdNote;
    /**
     * Option lists filled by requestGetChoseEvent. Both lists go to each picker's adapter,
     * together with a mode of 1 or 2.
     */
    List<EWayNoHandleItemBean.UndoassessmentBean> mChoseEventlist = new ArrayList<>();
    List<EWayNoHandleItemBean.UndoresultBean> mChoseEventlist2 = new ArrayList<>();

    private String mFlag;
    private String ewayToken;
    private String loginid;
    private String companyid;
    private String id;
    private Dialog mChoseEventDialog2;
    /**
     * Picked items stay null until an EwayChosedEvent with flag 1 or 2 arrives, and submit is
     * refused while either is null.
     */
    private EWayNoHandleItemBean.UndoassessmentBean mChosedEvenBean;
    private EWayNoHandleItemBean.UndoresultBean mChosedEvenBean2;
    private LinearLayout mLlAssement;
    private LinearLayout mLlResult;
    private TextView tvAssement,tvResult;

    @Override
    protected int getContainerView() {
        return R.layout.eway_checkex_nohandle_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        SupportMultipleScreensUtil.init(getActivity().getApplication());
        SupportMultipleScreensUtil.scale(paramView.findViewById(R.id.llcontent));
        initViewAndData(paramView);
        // Registered after the views are bound, since the selection handler writes to tvResult and
        // tvAssement.
        ManagedEventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further selection events from reaching this fragment while its
        // dialogs are closed.
        ManagedEventBus.getInstance().unregister(this);
        if (mChoseEventDialog != null && mChoseEventDialog.isShowing()) {
            mChoseEventDialog.dismiss();
        }
        if (mChoseEventDialog2 != null && mChoseEventDialog2.isShowing()) {
            mChoseEventDialog2.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // Only OPERATE mode sets this listener. The llResult row opens the picker whose answer has
        // flag 1 and is stored in mChosedEvenBean; llAssement opens the one with flag 2. Submit
        // runs only when both are picked, and flag 1 is checked first.
        switch (v.getId()) {
            case R.id.llResult:
                showChoseEventHintDialog();
                break;
            case R.id.llAssement:
                showChoseEventHintDialog2();
                break;
            case R.id.mTvSubmit:
                if(mChosedEvenBean == null){
                    showToast("请选择原因说明");
                }else if(mChosedEvenBean2 == null){
                    showToast("请选择运行评估");
                }else {
                    requstSubmit();
                }
                break;
        }
    }

    /**
     * Precondition: both picked beans are non-null, which onClick checks. The note is the trimmed
     * text, or an empty string when blank; for example "  a  " becomes "a" and "   " becomes "".
     */
    void requstSubmit() {
        showLoading();
        String strnote = "";
        if (!TextUtils.isEmpty(mEdNote.getText().toString().trim())) {
            strnote = mEdNote.getText().toString().trim();
        }
        EWayCommonHttpApi.requestNoHandleExecption(getActivity(), ewayToken, loginid, companyid, id, strnote,mChosedEvenBean.getDescstr(),mChosedEvenBean2.getDescstr(), new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                stopLoading();
                // The refresh event is posted before finishing so the list fragments handling
                // EwayRereshExecptionEvent reload their first page. A null response just ends the
                // loading state with no message.
                if (baseBeans != null && baseBeans.isOptag()) {
                    ManagedEventBus.getInstance().post(new EwayRereshExecptionEvent());
                    getActivity().finish();
                } else if (baseBeans != null) {
                    showToast(baseBeans.getOpmsg());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // A failed submit hides the loading state and shows the message, so the user can
                // submit again.
                stopLoading();
                showToast(msg);
            }

            @Override
            public void onFinsh() {
            }
        });
    }

    /**
     * Called once, from initViewAndData in OPERATE mode. Results are appended with addAll, so the
     * lists stay empty if the call fails or optag is false. A picker opened before the reply
     * arrives shows whatever the lists hold at that moment.
     */
    void requestGetChoseEvent() {
        showLoading();
        EWayCommonHttpApi.getExecptionNoHandleInfo(getActivity(), ewayToken, loginid,companyid, new OnCommonCallBack<EWayNoHandleBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, EWayNoHandleBean eWayNoHandleBean) {
                stopLoading();
                if (eWayNoHandleBean != null && eWayNoHandleBean.isOptag()) {
                    mChoseEventlist.addAll(eWayNoHandleBean.getOpjson().getUndoassessment());
                    mChoseEventlist2.addAll(eWayNoHandleBean.getOpjson().getUndoresult());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
            }

            @Override
            public void onFinsh() {
            }
        });
    }

    /**
     * Builds a fresh dialog on every tap rather than reusing the old one. The window is 80% of the
     * screen width and wraps its content height; for example, a 1080 px wide display gives an 864
     * px wide dialog.
     */
    void showChoseEventHintDialog() {
        mChoseEventDialog = new Dialog(getActivity(), R.style.eway_execption_chose_dialog);
        Window window = mChoseEventDialog.getWindow();
        mChoseEventDialog.setContentView(R.layout.eway_create_emergencyorder_choseevent);
        ListView listView = (ListView) mChoseEventDialog.findViewById(R.id.listview);
        EwayExecptionChoseEventAdapter tempadapter = new EwayExecptionChoseEventAdapter(getActivity(), mChoseEventlist,mChoseEventlist2,1);
        listView.setAdapter(tempadapter);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screen_w = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        layoutParams.width = (int) (screen_w * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        mChoseEventDialog.show();
    }

    /**
     * Same as showChoseEventHintDialog, but it uses adapter mode 2 and the second dialog field,
     * and its answer is matched by flag 2.
     */
    void showChoseEventHintDialog2() {
        mChoseEventDialog2 = new Dialog(getActivity(), R.style.eway_execption_chose_dialog);
        Window window = mChoseEventDialog2.getWindow();
        mChoseEventDialog2.setContentView(R.layout.eway_create_emergencyorder_choseevent);
        ListView listView = (ListView) mChoseEventDialog2.findViewById(R.id.listview);
        EwayExecptionChoseEventAdapter tempadapter = new EwayExecptionChoseEventAdapter(getActivity(), mChoseEventlist,mChoseEventlist2,2);
        listView.setAdapter(tempadapter);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screen_w = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        layoutParams.width = (int) (screen_w * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        mChoseEventDialog2.show();
    }



    @Override
    public String getHeaderTitle() {
        return "不处理说明";
    }

    /**
     * Reads the session values from UserManager, and the record id and mode from arguments. Both
     * id and mode default to an empty string when absent. A flag other than OPERATE or LOOK
     * therefore leaves the screen with no listeners, no option load and submit still visible.
     */
    public void initViewAndData(View paramView) {
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        companyid = UserManager.getInstance().getUserInfo().getCompanyid();
        id = getArguments().getString("id", "");
        mFlag = getArguments().getString("flag", "");
        tvResult = (TextView) paramView.findViewById(R.id.tvResult);
        tvAssement = (TextView) paramView.findViewById(R.id.tvAssement);
        mLlResult = (LinearLayout) paramView.findViewById(R.id.llResult);
        mLlAssement = (LinearLayout) paramView.findViewById(R.id.llAssement);
        mEdNote = (EditText) paramView.findViewById(R.id.edNote);
        mMTvSubmit = (TextView) paramView.findViewById(R.id.mTvSubmit);
        if (mFlag.equals("OPERATE")) {
            requestGetChoseEvent();
            mMTvSubmit.setOnClickListener(this);
            mLlResult.setOnClickListener(this);
            mLlAssement.setOnClickListener(this);
        } else if (mFlag.equals("LOOK")) {
            mEdNote.setEnabled(false);
            mMTvSubmit.setVisibility(View.GONE);
            tvResult.setText(getArguments().getString("undoResult"));
            tvAssement.setText(getArguments().getString("undoAssessment"));
            mEdNote.setText(getArguments().getString("undoRemark"));
        }
    }

    /**
     * Dismisses the matching picker if it is still showing, then stores the picked item and shows
     * its description. Flag 1 carries its item in getmData and fills tvResult. Flag 2 carries it
     * in getmData1 and fills tvAssement. Any other flag is ignored.
     */
    public void onEventMainThread(EwayChosedEvent event) {
        if (event != null) {
            if (1 == event.getmFlag()) {
                if (mChoseEventDialog != null && mChoseEventDialog.isShowing()) {
                    mChoseEventDialog.dismiss();
                }
                mChosedEvenBean  = event.getmData();
                tvResult.setText(mChosedEvenBean.getDescstr());
            }else if(2 == event.getmFlag()){
                if (mChoseEventDialog2 != null && mChoseEventDialog2.isShowing()) {
                    mChoseEventDialog2.dismiss();
                }
                mChosedEvenBean2  = event.getmData1();
                tvAssement.setText(mChosedEvenBean2.getDescstr());
            }
        }
    }
}
