/*
 * Shows contact groups in an expandable list: each group row shows the group name, and each child
 * row shows one contact's name, online state and avatar. The list of groups is held by reference,
 * set in the constructor and replaced through setmList, and every view method reads it directly. A
 * tap on a child row opens a chat session with that contact if the messaging client is logged in.
 * A long press on a row whose group has origin "0" opens a dialog whose buttons post delete,
 * remove or refresh events on ManagedEventBus for other code to handle.
 */
package buiness.contact.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.contact.bean.ContactEventDelete;
import buiness.contact.bean.ContactEventRemove;
import buiness.contact.bean.ContactGroupInfo;
import buiness.contact.bean.ContactPersonInfo;
import buiness.device.event.FreshEvent;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.image.CircleImageView;
import com.calrelio.R;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

import java.util.List;

public class ContactListAdapter extends BaseExpandableListAdapter {
    /**
     * Built once in the constructor and reused for every avatar, so the same placeholder drawable
     * shows while loading, for an empty URI and on failure, and images are cached in memory and on
     * disk.
     */
    private DisplayImageOptions mDisplayImageOptions;
    private LayoutInflater mLayoutInflater;
    /**
     * May be null; getGroupCount then reports 0 groups, so no group or child view is requested.
     */
    private List<ContactGroupInfo> mList;
    private Context context;

    public List<ContactGroupInfo> getmList() {
        return mList;
    }
    /**
     * Stores the new list itself rather than a copy, then notifies the list so it asks again for
     * counts and views.
     */
    public void setmList(List<ContactGroupInfo> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }
    public ContactListAdapter(Context context, List<ContactGroupInfo> groupList) {
        this.context = context;
        mList = groupList;
        mLayoutInflater = LayoutInflater.from(context);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.eway_useravatar_maillist_82)
                .showImageForEmptyUri(R.drawable.eway_useravatar_maillist_82)
                .showImageOnFail(R.drawable.eway_useravatar_maillist_82)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives 0 when the group list is null or empty, or when the group's commlist is null or
        // empty; otherwise gives the commlist size, e.g. a group with 3 contacts gives 3.
        return mList != null && mList.size() > 0 ? (mList.get(groupPosition).getCommlist() != null && mList.get(groupPosition).getCommlist().size() > 0 ? mList.get(groupPosition).getCommlist().size() : 0) : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The view methods read mList by position instead of going through getGroup or getChild.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just the positions passed in, for groups here and for children below.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A new row is inflated and its views are looked up once and kept in a holder in the
        // view's tag; a recycled row reuses that holder and skips findViewById.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.grouplayout, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.groupName = (TextView) convertView.findViewById(R.id.groupName);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Expects groupPosition to be a valid index into mList, which holds while getGroupCount
        // reported its size.
        groupViewHolder.groupName.setText(mList.get(groupPosition).getGroupname());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.childlayout, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.name = (TextView) convertView.findViewById(R.id.name);
            childViewHolder.isActive = (TextView) convertView.findViewById(R.id.isActive);
            childViewHolder.icon_iv = (CircleImageView) convertView.findViewById(R.id.icon_iv);
            childViewHolder.llayout = (LinearLayout) convertView.findViewById(R.id.llayout);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Only binds data when the group has contacts; the same null and empty checks as
        // getChildrenCount.
        if (mList != null && mList.get(groupPosition) != null && mList.get(groupPosition).getCommlist() != null && mList.get(groupPosition).getCommlist().size() > 0) {
            childViewHolder.name.setText(mList.get(groupPosition).getCommlist().get(childPosition).getPersonname());
            String isactivestring = mList.get(groupPosition).getCommlist().get(childPosition).getIsactive();
            // Only the string "1" shows the online label; any other value, including null, shows
            // the offline label.
            if ("1".equals(isactivestring)) {
                childViewHolder.isActive.setText("【在线】");
            } else {
                childViewHolder.isActive.setText("【离线】");
            }
            // The listeners capture the positions, not the contact, and read mList again when they
            // fire, so after setmList they act on whatever contact now sits at that position. Each
            // bind of a recycled row sets new listeners, replacing the old ones.
            childViewHolder.llayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    StatusCode status = NIMClient.getStatus();
                    Log.v("EWayHttp", status.toString());
                    // Compares the status enum's name, so only the LOGINED state starts the chat;
                    // any other state shows a toast asking the user to log in again.
                    if ("LOGINED".equals(status.toString())) {
                        SessionHelper.startP2PSession(context, mList.get(groupPosition).getCommlist().get(childPosition).getEmployeeid());
                    } else {
                        Toast.makeText(context, "帐号异常，请重新登录尝试！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            childViewHolder.llayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String origin = mList.get(groupPosition).getOrigin();
                    // Origin is read from the group, not from the contact; any value other than
                    // "0", including null, only shows a toast saying system accounts cannot be
                    // changed.
                    if (!"0".equals(origin)) {
                        Toast.makeText(context, "系统账号无法操作,请选择其他人员！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog is shown first and its window content is then replaced with
                        // the custom layout, so the views below are looked up in that layout.
                        final Dialog alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        window.setContentView(R.layout.eway_dialog_chose_theme);
                        ((TextView) window.findViewById(R.id.tv_dialog_title)).setText("提示");
                        TextView tvDelete = (TextView) window.findViewById(R.id.tvDelete);
                        TextView tvChange = (TextView) window.findViewById(R.id.tvChange);
                        tvDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posts the contact's employee id for a subscriber to delete, then
                                // closes the dialog.
                                ManagedEventBus.getInstance().post(new ContactEventDelete(mList.get(groupPosition).getCommlist().get(childPosition).getEmployeeid()));
                                alertDialog.dismiss();
                            }
                        });
                        tvChange.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String personname = mList.get(groupPosition).getCommlist().get(childPosition).getPersonname();
                                String employeeid = mList.get(groupPosition).getCommlist().get(childPosition).getEmployeeid();
                                String listid = mList.get(groupPosition).getCommlist().get(childPosition).getListid();
                                // Posts name, employee id and list id together for a subscriber to
                                // move the contact.
                                ManagedEventBus.getInstance().post(new ContactEventRemove(personname, employeeid, listid));
                                alertDialog.dismiss();
                            }
                        });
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
                                //刷新联系人
                                ManagedEventBus.getInstance().post(new FreshEvent("RefreshContactGroup"));
                            }
                        });

                    }
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });
            // The URL is the current user's file server prefix with the contact's photofile
            // appended, e.g. prefix "S/" and file "p.jpg" give "S/p.jpg".
            ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + mList.get(groupPosition).getCommlist().get(childPosition).getPhotofile(), childViewHolder.icon_iv, mDisplayImageOptions);
        } else {
            convertView = null;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable; taps are handled by the llayout listener set in
        // getChildView.
        return false;
    }

    static class GroupViewHolder {
        TextView groupName;

        GroupViewHolder() {
        }
    }

    static class ChildViewHolder {
        CircleImageView icon_iv;
        LinearLayout llayout;
        TextView name;
        TextView isActive;

        ChildViewHolder() {
        }
    }
}
