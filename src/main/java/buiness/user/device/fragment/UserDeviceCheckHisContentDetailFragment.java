/*
 * Shows a list of check content items and offers a button that opens CheckAddExceptionFragment for
 * the first check record. Both lists arrive in the arguments as JSON strings under "data" and
 * "dataRecord" and are parsed with fastjson into beans. Without arguments no view is filled and
 * the button gets no listener.
 */
package buiness.user.device.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import buiness.check.fragment.CheckAddExceptionFragment;
import buiness.check.model.bean.CheckContentBean;
import buiness.check.model.bean.CheckRecordBean;
import buiness.check.widget.CheckContentView;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import java.util.List;

/**
 * 巡检
 */

public class UserDeviceCheckHisContentDetailFragment extends EWayBaseFragment {

    private LinearLayout mLlContentList;
    List<CheckContentBean> mList;
    List<CheckRecordBean> record;
    private Button mButton;

    @Override
    protected int getContainerView() {
        return R.layout.eway_user_device_check_hiscontent_detail_fragment;
    }

    @Override
    public String getHeaderTitle() {
        return "保养内容";
    }
    @Override
    protected void initViews(View paramView) {
        if(getArguments()!=null){
            String tempdata=getArguments().getString("data");
            String tempdataRecord=getArguments().getString("dataRecord");
            // Declared final so the click listener can pass it on as the next screen's title.
            final String checkprojectname = getArguments().getString("checkprojectname");

            mList = JSON.parseArray(tempdata, CheckContentBean.class);
            record = JSON.parseArray(tempdataRecord, CheckRecordBean.class);
            mLlContentList = (LinearLayout) paramView.findViewById(R.id.llContentList);
            addContentView(mList);
            mButton= (Button) paramView.findViewById(R.id.mButton);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Only the first record is passed on; with no records a toast is shown and
                    // nothing opens.
                    if (record != null && record.size() > 0) {
                        SharedPreferences mflagsp = getActivity().getApplicationContext().getSharedPreferences("mCheckFlag", Context.MODE_PRIVATE);
                        // commit writes synchronously, so "mCheckFlag" holds "2010" before the
                        // next screen is started.
                        mflagsp.edit().putString("mCheckFlag", "2010").commit();
                        bundle.putSerializable("orderDetail", record.get(0));
                        bundle.putString("textTitle", checkprojectname);
                        CommonFragmentActivity.startCommonActivity(getActivity(), CheckAddExceptionFragment.class, true, bundle);
                    } else {
                        showToast("没有添加异常数据");
                    }
                }
            });
        }
    }

    private void addContentView(List<CheckContentBean> recharges) {
        LogCatUtil.ewayLog(recharges.toString());
        // One CheckContentView per item is inserted at index j, keeping list order; each receives
        // its index, the value 2010, two empty strings and its bean.
        for (int j = 0; j < recharges.size(); j++) {
            CheckContentView checkContentView = new CheckContentView(getActivity(),j, 2010,"","",recharges.get(j));
            mLlContentList.addView(checkContentView, j);
        }
    }

}
