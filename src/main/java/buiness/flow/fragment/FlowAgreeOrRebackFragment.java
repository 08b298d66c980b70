/*
 * Collects an optional comment for an approval decision and passes it on when the user confirms.
 * initViews reads the decision code, selection flag and job id from the arguments, stores the code
 * in a shared result object and sets the button label. On confirm, the comment is URL-encoded and
 * added to that object. The object is then either serialized to JSON and handed to a next-node
 * selection screen, or posted on the event bus, and in both cases the host activity is finished.
 */
package buiness.flow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import buiness.contact.fragment.ContactChoseNextFragment;
import buiness.flow.bean.FlowApproresultCallBack;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.net.URLEncoder;

public class FlowAgreeOrRebackFragment extends EWayBaseFragment implements View.OnClickListener {
    private Button btnconfirm;//确认
    private EditText edDesc;
    private String agreeorbeback = "";
    private String selectFlag = "0";
    private String id = "";
    private String jobId = "";
    /**
     * Single result object shared by initViews and onClick. setApproveResult runs in initViews, so
     * the decision is already set when the click posts or serializes the object.
     */
    private FlowApproresultCallBack temp = new FlowApproresultCallBack();
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnconfirm:
                String desc = "";
                // Blank or whitespace-only input leaves desc empty. Trimmed text is UTF-8
                // URL-encoded, so a space becomes a plus sign; if encoding throws, the raw trimmed
                // text is kept.
                if (!TextUtils.isEmpty(edDesc.getText().toString().trim())) {
                    desc = edDesc.getText().toString().trim();
                    try {
                        desc = URLEncoder.encode(desc, "UTF-8");
                    } catch (Exception e) {

                    }
                }
                temp.setDesc(desc);
                // Opens next-node selection only when selectFlag is 1, id is empty and the
                // decision is 0. id is not assigned anywhere in this class, so in practice only
                // selectFlag and the decision code decide.
                if ("1".equals(selectFlag) && TextUtils.isEmpty(id) && "0".equals(agreeorbeback)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", JSON.toJSONString(temp));
                    bundle.putString("jobId", jobId);
                    bundle.putString("type", "flowdetail");//直接选择下一节点
                    CommonFragmentActivity.startCommonActivity(getActivity(), ContactChoseNextFragment.class, true, bundle);
                } else {
                    ManagedEventBus.getInstance().post(temp);
                }
                getActivity().finish();
                break;
            default:
                break;

        }
    }

    @Override
    protected void initViews(View rootView) {
        // No default is given here, so a missing key leaves agreeorbeback null. The comparisons
        // below put the constant first, so a null value matches no branch.
        agreeorbeback = getArguments().getString("agreeorbeback");
        selectFlag = getArguments().getString("selectFlag", "0");
        jobId = getArguments().getString("jobId", "");
        btnconfirm = (Button) rootView.findViewById(R.id.btnconfirm);
        edDesc = (EditText) rootView.findViewById(R.id.edDesc);
        btnconfirm.setOnClickListener(this);
        temp.setApproveResult(agreeorbeback);
        if ("0".equals(agreeorbeback)) {//同意
            btnconfirm.setText("确认通过");
        } else if ("2".equals(agreeorbeback)) {//驳回
            btnconfirm.setText("确认驳回");
        } else if ("3".equals(agreeorbeback)){
            btnconfirm.setText("确认");
        }
    }


    @Override
    public String getHeaderTitle() {
        return "审批意见";
    }

    @Override
    protected int getContainerView() {
        return R.layout.flow_agree_orreback_fragment;
    }
}
