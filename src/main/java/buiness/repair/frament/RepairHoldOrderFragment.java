/*
 * Collects the reason for putting a repair job on hold and keeps it per job in SharedPreferences.
 * initViews opens a preference file named after the jobid argument, fills in any reason and
 * description saved earlier, and builds a three-item drop-down whose selection sets the reason
 * text. Confirm writes both texts back and closes the activity; cancel closes without writing.
 */
package buiness.repair.frament;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.system.fragment.EWayBaseFragment;
import buiness.system.widget.spiner.AbstractSpinerAdapter;
import buiness.system.widget.spiner.SpinerPopWindow;

import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

public class RepairHoldOrderFragment extends EWayBaseFragment implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

    private TextView tvTittle;
    private Button mBtnCancel;
    private Button mBtnComfirm;
    private RelativeLayout mRlCause;
    private TextView mTvCause;
    private EditText mEtDescstr;
    private SpinerPopWindow mSpinerPopWindow;
    private List<String> mList = null;
    private TextView tvHint;
    private String mJobId = null;
    private SharedPreferences mStrhooksp;

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_repealorder;
    }

    @Override
    protected void initViews(View paramView) {
        super.initViews(paramView);
        // Requires an arguments bundle. If jobid is absent, mJobId is null and string
        // concatenation names the file "nullishook", so such jobs share one file.
        mJobId = getArguments().getString("jobid");
        mStrhooksp = getActivity().getSharedPreferences(mJobId + "ishook", Context.MODE_PRIVATE);
        String reason = mStrhooksp.getString("reason", null);
        String reasonDesc = mStrhooksp.getString("reasonDesc", null);
        mRlCause = (RelativeLayout) paramView.findViewById(R.id.rlCause);
        mTvCause = (TextView) paramView.findViewById(R.id.tvCause);
        // This is only a hint: getText stays empty, so confirming without picking an item stores
        // an empty reason.
        mTvCause.setHint("缺少配件,稍后处理");
        mEtDescstr = (EditText) paramView.findViewById(R.id.etDescstr);
        mEtDescstr.setHint("如有其他原因，请在此说明");
        mBtnCancel = (Button) paramView.findViewById(R.id.btnCancel);
        mBtnComfirm = (Button) paramView.findViewById(R.id.btnComfirm);
        tvTittle = (TextView) paramView.findViewById(R.id.tvTittle);
        tvTittle.setText("挂单原因");
        tvHint = (TextView) paramView.findViewById(R.id.tvHint);
        tvHint.setVisibility(View.GONE);
        mRlCause.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnComfirm.setOnClickListener(this);

        mList = new ArrayList<String>();
        mList.add("缺少配件,稍后处理");
        mList.add("已恢复正常,不需要处理");
        mList.add("其他原因");

        mSpinerPopWindow = new SpinerPopWindow(getActivity());
        // Loads the three reasons into the drop-down, passing 0 as the second argument.
        mSpinerPopWindow.refreshData(mList, 0);
        mSpinerPopWindow.setItemListener(this);

        // A null value means no reason was saved for this job, and the hints stay visible.
        if (reason != null) {
            mTvCause.setText(reason);
        }
        if (reasonDesc != null) {
            mEtDescstr.setText(reasonDesc);
        }
    }

    @Override
    public String getHeaderTitle() {
        return "挂单";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnComfirm:
                // Both values are trimmed and written in two separate edits, each committed
                // synchronously before the activity finishes.
                mStrhooksp.edit().putString("reason", mTvCause.getText().toString().trim()).commit();
                mStrhooksp.edit().putString("reasonDesc", mEtDescstr.getText().toString().trim()).commit();
                getActivity().finish();
                break;
            case R.id.btnCancel:
                getActivity().finish();
                break;
            case R.id.rlCause:
                showSpinWindow();
                break;
            default:
                break;
        }
    }

    private void showSpinWindow() {
        // The drop-down is sized to the cause field's current width and anchored below it.
        mSpinerPopWindow.setWidth(mTvCause.getWidth());
        mSpinerPopWindow.showAsDropDown(mTvCause);
    }

    @Override
    public void onItemClick(int pos) {
        //根据选择位置显示对应的原因
        if (pos >= 0 && pos < mList.size()) {
            String value = mList.get(pos);
            mTvCause.setText(value);
        }

    }

}
