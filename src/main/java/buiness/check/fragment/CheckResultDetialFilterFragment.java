/*
 * Shows a filter screen for check results: a list that starts with a fixed entry and then gets the
 * device types fetched from the server for the given check id. Confirm posts an
 * OnEventCheckResultRefresh and leaves the screen, the back arrow leaves without posting, and
 * clear wipes the CheckOrderResultFilter preferences. initViews must build the list and adapter
 * before requesting, because the success callback appends to that same list.
 */
package buiness.check.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.check.adapter.CheckResultFilterAdapter;
import buiness.check.model.bean.CheckDevicetypeBean;
import buiness.check.model.bean.CheckDevicetypeListBean;
import buiness.check.model.callback.OnEventCheckResultRefresh;
import buiness.check.net.CheckHttpApi;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CheckResultDetialFilterFragment extends EWayBaseFragment implements View.OnClickListener {

    private RelativeLayout relative2;
    private View vLine2;
    private ImageView return_iv;
    private TextView msg_tv;
    private TextView clearFilter;
    private TextView tvTime;
    private ListView listview;
    private Button btOK;
    private CheckResultFilterAdapter mCheckResultFilterAdapter;
    /**
     * The adapter is built on this list, so adding to it and calling notifyDataSetChanged is how
     * fetched types appear.
     */
    private List<CheckDevicetypeBean> mList = new ArrayList<>();
    /**
     * The clear action removes every key in this preferences file.
     */
    private SharedPreferences chekcResultFilter;
    /**
     * Stays null when no checkid argument is given, and is passed as it is to the device type
     * request.
     */
    private String checkid;

    @Override
    protected int getContainerView() {
        return R.layout.eway_check_filter_checkrisk;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        chekcResultFilter = getApplicationContext().getSharedPreferences("CheckOrderResultFilter", Context.MODE_PRIVATE);
        relative2 = v.findViewById(R.id.relative2);
        vLine2 = v.findViewById(R.id.vLine2);
        return_iv = v.findViewById(R.id.return_iv);
        msg_tv = v.findViewById(R.id.msg_tv);
        clearFilter = v.findViewById(R.id.clearFilter);
        tvTime = v.findViewById(R.id.tvTime);
        listview = v.findViewById(R.id.listview);
        btOK = v.findViewById(R.id.btOK);
        // "All" entry shown first in the device type list
        CheckDevicetypeBean mCheckDevicetypeBean = new CheckDevicetypeBean();
        // The empty id stands for no device type restriction, and adding it before the request
        // keeps it at position 0.
        mCheckDevicetypeBean.setDevicetypeid("");
        mCheckDevicetypeBean.setDevicetypename("全部");
        mList.add(mCheckDevicetypeBean);
        mCheckResultFilterAdapter = new CheckResultFilterAdapter(getActivity(), mList);
        listview.setAdapter(mCheckResultFilterAdapter);
        return_iv.setOnClickListener(this);
        btOK.setOnClickListener(this);
        clearFilter.setOnClickListener(this);
        clearFilter.setVisibility(View.VISIBLE);
        msg_tv.setText("筛选");
        tvTime.setText("设备大类");
        // The value is checked for null first, so the empty default in the next line is never the
        // result.
        if (getArguments() != null && getArguments().getString("checkid") != null) {
            checkid = getArguments().getString("checkid", "");
        }
        requestCheckTypeDevice();
    }

    private void requestCheckTypeDevice() {
        showLoading();
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        CheckHttpApi.requestCheckDevicetype(getActivity(), ewayToken, loginid, checkid, new OnCommonCallBack<CheckDevicetypeListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, CheckDevicetypeListBean t) {
                // The reply can arrive after the fragment is detached or the activity is closing,
                // and returning then avoids touching views or showing a toast.
                if (!isAdded() || getActivity().isFinishing()) {
                    return;
                }
                // A null body falls back to the transport message, and a failed optag falls back
                // to the server's opmsg.
                if (null == t || !t.isOptag()) {
                    showToast(null == t ? msg : t.getOpmsg());
                } else {
                    // A successful reply without opjson is reported by its message and leaves only
                    // the first entry in the list.
                    if (t.getOpjson() != null) {
                        mList.addAll(t.getOpjson());
                        mCheckResultFilterAdapter.notifyDataSetChanged();
                    } else {
                        showToast(t.getOpmsg());
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinsh() {
                // Dismisses the loading indicator shown at the start of requestCheckTypeDevice.
                stopLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_iv:
                // A fragment on the back stack is popped, otherwise the host activity is finished.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.btOK:
                // Posted before leaving, so subscribers are told to refresh while this screen
                // closes the same way the back arrow does.
                ManagedEventBus.getInstance().post(new OnEventCheckResultRefresh());
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.clearFilter:
                // commit writes synchronously, so the file is cleared before the toast appears.
                chekcResultFilter.edit().clear().commit();
                showToast("已清空筛选数据");
                break;
        }
    }
}
