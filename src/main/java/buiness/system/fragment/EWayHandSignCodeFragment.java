/*
 * Screen for entering a numeric check-in code by hand for a document whose id and type come from
 * the fragment arguments. The confirm button trims the input and sends it with the current user
 * token and login id to the server. On an accepted code, events for the matching module are posted
 * on the event bus and the activity closes; a rejected code or a failed request only shows a
 * toast.
 */
package buiness.system.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import buiness.check.model.bean.CheckFinishDetailEvent;
import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.repair.model.callback.OnEventRepairRefresh;
import buiness.repair.model.callback.RepairDetailFinishBean;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.model.EwayNimMsgBean;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

/**
 * 手动输入签到码
 */

public class EWayHandSignCodeFragment extends EWayBaseFragment {

    private EditText edCode;/*签到码输入框*/
    private Button btnConfirm;/*确定*/
    private String result;/*输入的签到码*/
    /**
     * Sent with the code so the server can check it against this document.
     */
    private String id;/*单据ID*/
    /**
     * Decides which module's refresh events are posted after success.
     */
    private String type;/*类型 1:维修 2:验房*/

    /**
     * 初始化布局控件
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Requires arguments holding "id" and "type"; without any arguments the next line
        // dereferences null.
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        type=bundle.getString("type");

        edCode= (EditText) view.findViewById(R.id.edCode);
        // Restricts the keyboard to digits.
        edCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        btnConfirm= (Button) view.findViewById(R.id.btnConfirm);

        /* 确定 */
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result=edCode.getText().toString().trim();
                // An empty or whitespace-only entry never reaches the server.
                if(!TextUtils.isEmpty(result)){
                    requestIsSignCodeOk();
                }else {
                    showToast("请先输入签到码");
                }
            }
        });
    }

    @Override
    protected int getContainerView() {
        return R.layout.eway_handsigncode_fragment;
    }


    /**
     * 使用子标题
     *
     * @return
     */
    @Override
    public String getHeaderTitle() {
        return "扫码报到";
    }

    /**
     * 请求手动签到码是否正确
     */
    public void requestIsSignCodeOk(){
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        EWayCommonHttpApi.requestComfirmReportCode(getActivity(), ewayToken, loginid, id, result, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
                // isOptag marks the code as accepted; in both branches the server's opmsg is shown
                // to the user.
                if(baseBeans.isOptag()){//操作通过标志
                    //提示并退出界面
                    showToast(baseBeans.getOpmsg());
                    // Type "1" posts the repair list refresh, the repair detail finish and a
                    // message bean tagged "1" with this id, then closes the activity; type "2"
                    // does the same with the check events and the tag "2".
                    if("1".equals(type)){//维修单签到码
                        ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
                        ManagedEventBus.getInstance().post(new RepairDetailFinishBean());
                        ManagedEventBus.getInstance().post(new EwayNimMsgBean(id,"","1","",""));
                        getActivity().finish();
                    }else if("2".equals(type)){
                        ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
                        ManagedEventBus.getInstance().post(new CheckFinishDetailEvent());
                        ManagedEventBus.getInstance().post(new EwayNimMsgBean(id ,"","2","",""));
                        getActivity().finish();
                    }
                }else {//签到码错误，重新输入或扫描

                    // The screen stays open so the user can retry; any type other than "1" or "2"
                    // also ends up only showing the toast.
                    showToast(baseBeans.getOpmsg());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // Network or server failures show the message passed in by the callback.
                showToast(msg);
            }

            @Override
            public void onFinsh() {

            }
        });
    }
}
