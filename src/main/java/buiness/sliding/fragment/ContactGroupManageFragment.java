/*
 * Manages the user's contact groups. The group list arrives as a serializable argument and is
 * shown in a list, and the add control opens a dialog that collects a new group name. The name is
 * rejected if it is empty or clashes with an existing group; otherwise requestAddGroupContact
 * sends it with the cached token and login id. After a successful response the fragment posts a
 * RefreshContactGroup event so listeners can reload, then leaves by popping the back stack or
 * finishing the activity.
 */
package buiness.sliding.fragment;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import buiness.contact.bean.ContactGroupInfo;
import buiness.device.event.FreshEvent;
import buiness.sliding.adapter.GroupAdapter;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.List;

/**
 * 类描述：我的联系人分组管理
 */
public class ContactGroupManageFragment extends EWayBaseFragment {
    private UserInfo mUserInfo;
    private TextView tvAdd;//添加
    private ListView listview;
    private String loginid;//登录名
    private String ewaytoken;//令牌号
    /**
     * Set only from the ContactGroupInfo argument; it feeds the adapter and is the list the add
     * dialog checks for duplicate names.
     */
    private List<ContactGroupInfo> falist;//分组联系人
    private GroupAdapter mGroupAdapter;
    private String groupname;//分组名

    @Override
    protected int getContainerView() {
        return R.layout.eway_edit_group;
    }

    @Override
    protected void initViews(View view) {
        // User info is read once here; the token and login id are reused by every add request made
        // from this screen.
        mUserInfo = UserManager.getInstance().getUserInfo();
        ewaytoken = mUserInfo.getEwaytoken();
        loginid = mUserInfo.getLoginid();

        if (getArguments() != null) {
            falist = (List<ContactGroupInfo>) getArguments().getSerializable("ContactGroupInfo");
        }
        tvAdd = (TextView) view.findViewById(R.id.tvAdd);
        listview = (ListView) view.findViewById(R.id.listview);

        mGroupAdapter = new GroupAdapter(getActivity(), falist);
        listview.setAdapter(mGroupAdapter);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                // The inflated layout is attached before show(), but after show() the window
                // content is replaced with the same layout, so the dialog's views are looked up
                // through the window, not through this instance.
                LinearLayout layout = (LinearLayout) ((LayoutInflater) getActivity().getSystemService("layout_inflater")).inflate(R.layout.eway_addgroup_dialog, null);
                alertDialog.setView(layout);
                // show() 必需放在下面两句的前面
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.eway_addgroup_dialog);
                TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
                tv_title.setText("提示");
                final TextView tv_message = (TextView) window.findViewById(R.id.tv_dialog_message);//分组名称
                Button btCancle = (Button) window.findViewById(R.id.btCancle);
                Button btOK = (Button) window.findViewById(R.id.btOK);

                btCancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                btOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimmed, so a name made only of spaces becomes empty and is rejected by
                        // the next check.
                        groupname = tv_message.getText().toString().trim();
                        if (groupname == null || "".equals(groupname)) {
                            Toast.makeText(getActivity(), "请输入分组名称！", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // Linear scan with exact, case-sensitive equals: with groups "A" and
                            // "B", entering "B" shows the duplicate toast and keeps the dialog
                            // open, while "b" passes.
                            for (int i = 0; i < falist.size(); i++) {
                                if (groupname.equals(falist.get(i).getGroupname())) {
                                    Toast.makeText(getActivity(), "分组名称已存在，请重新输入！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // An empty group id is sent, and the dialog closes right after the
                            // request is queued, before any response; a failure is reported only
                            // by toast.
                            requestAddGroupContact(groupname, "");
                            alertDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        return "分组管理";
    }

    //新增联系人分组
    private void requestAddGroupContact(String groupName, String groupid) {
        showLoading();
        EWayCommonHttpApi.requestAddGroupContact(getActivity(), ewaytoken, loginid, groupid, groupName, "", new OnCommonCallBack<BaseBeans>() {

            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                // The response can arrive after the fragment detaches, so nothing runs without a
                // host activity; a null body also produces no toast, event or navigation.
                if (getActivity() != null) {
                    if (t != null) {
                        //操作提示
                        showToast(t.getOpmsg());
                        //相关动作处理
                        ManagedEventBus.getInstance().post(new FreshEvent("RefreshContactGroup"));
                        //返回相关页面处理
                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            // With back-stack entries the pop returns to the previous fragment
                            // synchronously; with none, this fragment is the activity's root
                            // screen, so the activity is finished.
                            getFragmentManager().popBackStackImmediate();
                        } else {
                            getActivity().finish();
                        }

                    }
                }
            }

            @Override
            public void onFinsh() {
                stopLoading();
            }

            @Override
            public void onFail(int statusCode, String msg) {
                if (getActivity() != null) {
                    showToast(msg);
                }
            }
        });
    }
}
