/*
 * Lists contact groups for editing, each row offering delete and rename. Both actions work only on
 * groups whose origin is "0"; any other group just shows a toast. Delete asks for confirmation in
 * a custom dialog, then sends the delete request, removes the row locally and posts a
 * RefreshContactGroup event without waiting for the reply. Rename opens an input dialog, refuses
 * empty or already-used names, updates the row label and sends the new name through the add-group
 * request with the existing group id. The token and login id are read once in the constructor and
 * reused for every request.
 */
package buiness.sliding.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.contact.bean.ContactGroupInfo;
import buiness.device.event.FreshEvent;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.activity.EMainActivity;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.List;

/**
 * 组管理，分组信息
 */
public class GroupAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is shared with the caller, and confirmed deletes remove entries from it directly.
     */
    private List<ContactGroupInfo> falist;
    private LayoutInflater mLayoutInflater;
    private String ewaytoken;
    private String loginid;
    private UserInfo mUserInfo;

    public GroupAdapter(Context mContext, List<ContactGroupInfo> falist) {
        this.mContext = mContext;
        this.falist = falist;
        mLayoutInflater = LayoutInflater.from(mContext);
        // The credentials are copied into fields here, so later requests from this adapter use the
        // values current at construction.
        mUserInfo = UserManager.getInstance().getUserInfo();//得到当前用户信息
        ewaytoken = mUserInfo.getEwaytoken();
        loginid = mUserInfo.getLoginid();
    }

    @Override
    public int getCount() {
        // This equals the list size, so an empty list gives zero rows.
        return falist.size() > 0 ? falist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A recycled row reuses the ViewHolder stored in its tag, so inflation and lookups happen
        // only for new rows.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_contactgroup_edit, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tvGroupname = (TextView) convertView.findViewById(R.id.tvGroupname);
            mViewHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgDelete);
            mViewHolder.btEdit = (Button) convertView.findViewById(R.id.btEdit);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        //设置分组名称
        mViewHolder.tvGroupname.setText(falist.get(position).getGroupname());

        //删除分组
        mViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only origin "0" may be changed; any other value, null included, is treated as a
                // system group and blocked.
                if(!"0".equals(falist.get(position).getOrigin())){
                    Toast.makeText(mContext, "系统分组无法操作！", Toast.LENGTH_SHORT).show();
                }else {
                    // The dialog is shown before its window is customised, so the custom layout
                    // set on the window replaces the default AlertDialog content.
                    final Dialog alertDialog = new AlertDialog.Builder(mContext).create();
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.eway_dialog_theme);
                    WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
                    p.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度
                    // The width is 70% of the stored screen width, so a 1080-pixel screen gives a
                    // 756-pixel-wide dialog.
                    p.width = (int) (EMainActivity.screen_w * 0.7);  //宽度
                    window.setAttributes(p);     //设置生效
                    TextView tvTitle = (TextView) window.findViewById(R.id.tv_dialog_title);
                    tvTitle.setText("提示");
                    TextView tvMessage = (TextView) window.findViewById(R.id.tv_dialog_message);
                    tvMessage.setText("您确定删除该分组吗？            ");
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
                            // The group id is read before remove(position), because after the
                            // removal that index points at the next group. The row is removed
                            // without waiting for the server, so a failed delete shows only as a
                            // toast.
                            requestDeleteGroupContact(falist.get(position).getGroupid());
                            alertDialog.dismiss();
                            falist.remove(position);
                            notifyDataSetChanged();
                            ManagedEventBus.getInstance().post(new FreshEvent("RefreshContactGroup"));
                        }
                    });
                }
            }
        });
        //编辑分组名
        final ViewHolder holder = mViewHolder;
        // Rename writes into the holder captured just above, which is the row bound for this
        // position when the listener was set.
        mViewHolder.btEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!"0".equals(falist.get(position).getOrigin())){
                    Toast.makeText(mContext, "系统分组无法操作！", Toast.LENGTH_SHORT).show();
                }else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout layout = (LinearLayout) inflater.inflate(
                            R.layout.eway_addgroup_dialog, null);

                    alertDialog.setView(layout);
                    alertDialog.show();
                    // The fields below are looked up through the window, so they belong to the
                    // layout set as its content after show.
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.eway_addgroup_dialog);
                    TextView tvTitle = (TextView) window.findViewById(R.id.tv_dialog_title);
                    tvTitle.setText("修改分组名称");
                    final TextView tv_message = (TextView) window.findViewById(R.id.tv_dialog_message);
                    // The input starts filled with the group's current name.
                    tv_message.setText(falist.get(position).getGroupname());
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
                            //手动输入分组名称
                            String groupname = tv_message.getText().toString().trim();
                            // Input of only spaces trims to an empty string and is refused here.
                            if (groupname == null || "".equals(groupname)) {
                                Toast.makeText(mContext, "请输入分组名称！", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // The scan includes this group itself, so saving the unchanged
                                // name is also refused. For groups "A" and "B", renaming "A" to
                                // "B" or to "A" stops here, while "C" passes.
                                for (int i = 0; i < falist.size(); i++) {
                                    if (groupname.equals(falist.get(i).getGroupname())) {
                                        Toast.makeText(mContext, "分组名称已存在，请重新输入！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                }
                                // Only the row label changes here; the ContactGroupInfo in falist
                                // keeps its old name, so later duplicate checks still compare
                                // against the old name.
                                holder.tvGroupname.setText(groupname);
                                // Rename goes through the add request: the existing group id with
                                // the new name, and an empty string as the remaining argument.
                                requestAddGroupContact(groupname, falist.get(position).getGroupid());
                                alertDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView tvGroupname;
        public ImageView imgDelete;
        public Button btEdit;

    }

    //删除分组联系人
    private void requestDeleteGroupContact(String groupID) {
        // The reply only produces a toast, because the caller has already removed the row.
        EWayCommonHttpApi.requestDeleteGroupContact(mContext, ewaytoken, loginid, groupID,
                new OnCommonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, BaseBeans t) {
                        if (mContext != null && t != null) {
                            Toast.makeText(mContext, t.getOpmsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinsh() {

                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        if (mContext != null) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //新建分组联系人,同时更新也在此接口
    private void requestAddGroupContact(String groupName, String groupid) {
        // Passing an existing group id with the name makes this call an update. The refresh event
        // is posted only when a success reply has a non-null body.
        EWayCommonHttpApi.requestAddGroupContact(mContext, ewaytoken, loginid, groupid, groupName, "",
                new OnCommonCallBack<BaseBeans>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, BaseBeans t) {
                        if (mContext != null && t != null) {
                            Toast.makeText(mContext, t.getOpmsg(), Toast.LENGTH_SHORT).show();
                            ManagedEventBus.getInstance().post(new FreshEvent("RefreshContactGroup"));
                        }
                    }

                    @Override
                    public void onFinsh() {

                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        if (mContext != null) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
