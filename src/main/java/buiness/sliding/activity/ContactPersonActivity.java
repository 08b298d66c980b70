/*
 * Shows the signed-in user's contact groups and contacts in an expandable list, and lets the user
 * search, chat, delete or move contacts and add, rename or delete groups. requestContactGroupList
 * fetches the groups from the server, clears the local tables of ContactsManagerDbAdater, inserts
 * every group and contact from the reply, and then initMyAdapter builds a CursorTreeAdapter over
 * those tables. Every edit goes to the server through EWayCommonHttpApi, and the screen reloads
 * either directly through initData or by posting a FreshEvent "RefreshContactGroup" that
 * onEventMainThread turns into initData. The fields ewaytoken and loginid, set by initData, are
 * sent with every request, and falist and userID hold the latest group reply. The views from
 * initViews and the database opened in onCreate must exist before initData runs.
 */
package buiness.sliding.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CursorTreeAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import buiness.contact.bean.ContacGroupInfoBean;
import buiness.contact.bean.ContactGroupInfo;
import buiness.contact.bean.ContactPersonInfo;
import buiness.device.event.FreshEvent;
import buiness.sliding.fragment.ContactDetailFragment;
import buiness.sliding.fragment.ContactGroupManageFragment;
import buiness.sliding.fragment.ContactNewFriendFragment;
import buiness.sliding.model.AcceptInfoListBean;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EWayBaseActivity;
import buiness.system.dao.ContactsManagerDbAdater;
import buiness.system.model.PersonContactsBean;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.log.Log;
import com.ec.image.CircleImageView;
import com.ec.image.ECImageLoader;
import com.calrelio.R;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import common.util.BadgeView;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ContactPersonActivity extends EWayBaseActivity {
    public static final String TAG = "ContactsManager";
    //菜单选项编号定义，从1开始计数
    public static final int MENU_GROUP_ADD = 1;
    public static final int MENU_GROUP_DELETE = 2;
    public static final int MENU_GROUP_MODIFY = 3;
    public static final int MENU_GROUP_ADDCONTACT = 4;
    /**
     * The contact ids reuse the values 1 to 3 of the group ids. This is fine because
     * onContextItemSelected checks the packed position type first and only then switches on the
     * item id.
     */
    public static final int MENU_CONTACTS_DELETE = 1;
    public static final int MENU_CONTACTS_MOVE = 2;
    public static final int MENU_CONTACTS_MODIFY = 3;
    private static final int groupName_index = 1;
    private static final int telPhone_index = 3;
    private static final int name_index = 3;
    private static final int email_index = 7;
    private static final int icon_index = 2;
    private static final int description_index = 8;
    /**
     * Holds the local copy of the last group-list reply. It is opened in onCreate, wiped and
     * refilled on each reload, and closed and nulled in onDestroy.
     */
    private ContactsManagerDbAdater contactsManagerDbAdapter;
    private ExpandableListView exListview;
    private LayoutInflater mInflater;
    /**
     * Refers to the child cursor that getChildrenCursor returned most recently, because each call
     * overwrites it. onDestroy closes this one.
     */
    private Cursor mChildCursor;
    private ECImageLoader mECImageLoader;
    private String ewaytoken;
    private String loginid;
    private UserInfo mUserInfo;
    private BadgeView bv;
    private EditText edSearchBox;
    /**
     * The URL-encoded search text. requestContactGroupList sets it from the search box, and
     * initFriendData sends whatever value it holds when called.
     */
    private String searchname = "";
    private ImageView ivSerch;
    private LinearLayout tvNewFriend;
    private TextView tvFriend;
    /**
     * The group list from the latest successful reply, and null before any reply arrives. Its size
     * becomes the order index of a new group, and the whole list is handed to the group-management
     * screen.
     */
    private List<ContactGroupInfo> falist;
    //在viewpopwindow中按钮的对象定义
    Button btnSms;
    Button btnEmail;
    Button btnCall;
    /**
     * One popup is shared by all contact rows. Its three buttons get new listeners each time it is
     * shown from a row.
     */
    PopupWindow pop;
    View view;
    private MyCursrTreeAdapter myCursorTreeAdapter;
    private Button btManage;
    private Button btCancel;
    private String userID;
    Cursor groupCursor;
    int groupNameIndex;
    /**
     * groups and groupids are parallel arrays filled by getAllGroupNames. Index i refers to the
     * same group row in both, which lets the move dialog map a chosen name to its id.
     */
    String[] groups;
    String[] groupids;
    String mygroupName;
    /**
     * Set from the pressed row just before the rename dialog opens, and read when the rename is
     * confirmed.
     */
    private String mgroupID;
    /**
     * Keeps the move dialog so that its item listener, created before the dialog exists, can
     * dismiss it.
     */
    private AlertDialog mDialog;
    /**
     * Typing alone does not search. The list reloads unfiltered only when the box becomes empty,
     * and a filtered search runs on the icon tap or the send/Enter action.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, deleting the last character of "a" leaves "", which reloads every
            // group. Typing "ab" fires nothing.
            if ("".equals(s.toString())) {
                searchname = "";
                initData();
            }
        }
    };
    private TextView msg_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        exListview = (ExpandableListView) findViewById(R.id.exListview);
        registerForContextMenu(exListview);    //为列表components注册上下文菜单
        contactsManagerDbAdapter = new ContactsManagerDbAdater(this);
        // The database must be open before initData, because requestContactGroupList deletes and
        // inserts rows through it.
        contactsManagerDbAdapter.open();
        // The popup is built here so that pop and its buttons exist before any row's icon can be
        // tapped.
        initPopupWindow();
        exListview.setCacheColorHint(0);    //设置拖动列表的背景颜色
        exListview.setGroupIndicator(getResources().getDrawable(R.drawable.expander_group));     //设置组显示图标
        // initData runs before initFriendData because it sets ewaytoken and loginid, which
        // initFriendData sends.
        initData();
        // Registers for FreshEvent delivery to onEventMainThread. onDestroy unregisters it.
        ManagedEventBus.getInstance().register(this);
        mECImageLoader = new ECImageLoader(this);
        initFriendData();
        initClick();
    }

    /**
     * Creates the badge on tvFriend that initFriendData's reply fills in, and wires the search and
     * new-friend entry points.
     */
    private void initClick() {
        bv = new BadgeView(ContactPersonActivity.this, tvFriend);
        ivSerch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initData();
            }
        });
        edSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action, or an Enter key only on ACTION_DOWN, so one
                // physical press triggers one search rather than two. Returning false leaves the
                // event to the default handling too.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    initData();
                }

                return false;
            }
        });
        edSearchBox.addTextChangedListener(mTextWatcher);
        tvNewFriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the badge count once the user opens the new-friend screen.
                bv.hide();
                CommonFragmentActivity.startCommonActivity(ContactPersonActivity.this, ContactNewFriendFragment.class,
                        true, null);
            }
        });
    }

    /**
     * Requests the accept list with the current token, login id and search text. The badge appears
     * only when the reply has optag set and a non-empty opjson, and shows its size, for example
     * "3" for three entries. An empty list or a failure leaves the badge as it was.
     */
    private void initFriendData() {

        EWayCommonHttpApi.requestAcceptList(ContactPersonActivity.this, ewaytoken, loginid, searchname,
                new OnCommonCallBack<AcceptInfoListBean>() {


                    @Override
                    public void onFinsh() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String msg, AcceptInfoListBean t) {
                        if (t != null && t.isOptag()) {
                            if (t.getOpjson().size() > 0) {
                                bv.setText("" + t.getOpjson().size());
                                bv.setTextColor(Color.WHITE);
                                bv.setTextSize(12);
                                bv.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                                bv.show();
                            }
                        }

                    }

                    @Override
                    public void onFail(int statusCode, String msg) {


                    }
                });

    }

    @Override
    protected int getContainerView() {
        return R.layout.eway_contact_personmain;
    }

    /**
     * Assigns the views that initClick and requestContactGroupList later read. edSearchBox must be
     * set before the first initData in onCreate.
     */
    @Override
    protected void initViews() {
        tvNewFriend = (LinearLayout) findViewById(R.id.tvNewFriend);
        edSearchBox = (EditText) findViewById(R.id.edSearchBox);
        ivSerch = (ImageView) findViewById(R.id.ivSerch);
        tvFriend = (TextView) findViewById(R.id.tvFriend);
    }

    /**
     * Re-reads the user info on each call, so every reload uses the current token and login id.
     * Search, clearing the box, a successful delete and FreshEvent all reach the reload through
     * here.
     */
    private void initData() {
        mUserInfo = UserManager.getInstance().getUserInfo();
        ewaytoken = mUserInfo.getEwaytoken();
        loginid = mUserInfo.getLoginid();
        requestContactGroupList();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * The popup is inflated once. A background drawable is set so that the outside-touch setting
     * lets taps outside the popup dismiss it.
     */
    private void initPopupWindow() {
        view = getLayoutInflater().inflate(R.layout.popup_window, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        btnSms = (Button) view.findViewById(R.id.btnSms);
        btnEmail = (Button) view.findViewById(R.id.btnEmail);
        btnCall = (Button) view.findViewById(R.id.btnCall);
    }

    /**
     * The group cursor stays open for the adapter. The previous one is closed when it is replaced
     * and the last one in onDestroy. With autoRequery true, the adapter requeries when the data
     * changes.
     */
    public void initMyAdapter() {
        // The old cursor is closed only after the new adapter is set, so the list never holds a
        // closed cursor in between.
        Cursor oldGroupCursor = groupCursor;
        groupCursor = contactsManagerDbAdapter.getAllGroups();
        myCursorTreeAdapter = new MyCursrTreeAdapter(groupCursor, ContactPersonActivity.this, true);
        exListview.setAdapter(myCursorTreeAdapter);
        if (oldGroupCursor != null) {
            oldGroupCursor.close();
        }

    }


    /**
     * Shows a confirmation with the custom dialog layout. show() comes first so that the window
     * exists and its content can be replaced. Confirming sends the delete, and its success path
     * reloads the list.
     */
    public void showDeleteDialog(final String employeeid) {
        final AlertDialog alertDialog = new AlertDialog.Builder(ContactPersonActivity.this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.eway_dialog_theme);

        TextView tv_dialog_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("提示");

        TextView tv_dialog_message = (TextView) window.findViewById(R.id.tv_dialog_message);
        tv_dialog_message.setText("您确定删除该联系人吗？                           ");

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
                requestDeleContactPerson(employeeid);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Uses the same layout and message as showDeleteDialog, and confirming calls
     * requestDeleContactPerson with the given employee id.
     */
    public void showChangeGroupDialog(final String employeeid) {
        final AlertDialog alertDialog = new AlertDialog.Builder(ContactPersonActivity.this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.eway_dialog_theme);

        TextView tv_dialog_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("提示");

        TextView tv_dialog_message = (TextView) window.findViewById(R.id.tv_dialog_message);
        tv_dialog_message.setText("您确定删除该联系人吗？");


        Button btCancle = (Button) window.findViewById(R.id.btCancle);
        Button btOK = (Button) window.findViewById(R.id.btOK);

        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestDeleContactPerson(employeeid);
                alertDialog.dismiss();

            }
        });
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Group rows come from groupCursor. For each group, a child cursor is queried by the group
     * name in column 1.
     */
    public class MyCursrTreeAdapter extends CursorTreeAdapter {
        public MyCursrTreeAdapter(Cursor cursor, Context context, boolean autoRequery) {
            super(cursor, context, autoRequery);
        }

        @Override
        //重写newGroupView函数，返回联系人组视图
        protected View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup parent) {
            Log.v(TAG, "newGroupView");
            View view = LayoutInflater.from(ContactPersonActivity.this).inflate(R.layout.grouplayout, null);
            bindGroupView(view, context, cursor, isExpanded);
            return view;
        }

        @Override
        //重写bindGroupView函数，将联系人组名绑定到组视图
        protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {
            Log.v(TAG, "bindGroupView");
            TextView groupName = (TextView) view.findViewById(R.id.groupName);
            // Column 1 holds the group name, the same column that getAllGroupNames and the
            // add/rename duplicate checks read. Each bind runs a count query, so a group with 5
            // contacts shows "[5]".
            final String group = cursor.getString(1);

            groupName.setText(group);
            TextView groupCount = (TextView) view.findViewById(R.id.groupCount);
            int count = contactsManagerDbAdapter.getCountContactByGroupName(group);
            groupCount.setText("[" + count + "]");
        }

        @Override
        //重写getChildrenCursor函数，通过组信息得到子项cursor
        protected Cursor getChildrenCursor(Cursor groupCursor) {
            Log.v(TAG, "getChildrenCursor");
            // Children are found by group name rather than id, so groups that share a name would
            // share contacts. The add and rename dialogs refuse exact duplicate names.
            String groupName = groupCursor.getString(1);
            mChildCursor = contactsManagerDbAdapter.getContactsByGroupName(groupName);
            return mChildCursor;
        }

        @Override
        //重写newChildView函数，返回联系人子项视图
        protected View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
            Log.v(TAG, "newChildView");
            View view = LayoutInflater.from(ContactPersonActivity.this).inflate(R.layout.childlayout, null);    //为child的布局
            bindChildView(view, context, cursor, isLastChild);
            return view;
        }

        @Override
        protected void bindChildView(View view, Context context, final Cursor cursor, boolean isLastChild) {
            Log.v(TAG, "bindChildView");
            CircleImageView icon_iv = (CircleImageView) view.findViewById(R.id.icon_iv);
            // The photo URL is the file-server prefix joined to the relative path in column 6,
            // loaded at 82 by 82.
            mECImageLoader.display(icon_iv, UserManager.getInstance().getUserInfo().getFileserver() + cursor.getString(6), 82, 82);
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(cursor.getString(3));

            final TextView listID = (TextView) view.findViewById(R.id.tvemployeeID);
            listID.setText(cursor.getString(10));
            final TextView isActive = (TextView) view.findViewById(R.id.isActive);
            // Only the exact string "1" in column 7 shows the online label. Any other value,
            // including null, shows offline.
            if ("1".equals(cursor.getString(7))) {
                isActive.setText("【在线】");
            } else {
                isActive.setText("【离线】");
            }
            // The row's values are copied into finals at bind time. The cursor is shared and moved
            // for every row, so the listeners below would otherwise read whichever row it points
            // at later.
            final String rowEmployeeId = cursor.getString(2);
            final String rowPersonName = cursor.getString(3);
            final String rowListId = cursor.getString(11);
            LinearLayout llayout = (LinearLayout) view.findViewById(R.id.llayout);
            llayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // A long press opens a choice dialog. Delete leads to a confirmation, change
                    // opens the group picker, and OK posts a refresh.
                    final AlertDialog alertDialog = new AlertDialog.Builder(ContactPersonActivity.this).create();
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.eway_dialog_chose_theme);

                    TextView tv_dialog_title = (TextView) window.findViewById(R.id.tv_dialog_title);
                    tv_dialog_title.setText("提示");

                    TextView tvDelete = (TextView) window.findViewById(R.id.tvDelete);
                    TextView tvChange = (TextView) window.findViewById(R.id.tvChange);

                    tvDelete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View clickedView) {
                            showDeleteDialog(rowEmployeeId);
                            alertDialog.dismiss();
                        }
                    });

                    tvChange.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            createMoveContactDialog(rowPersonName, rowEmployeeId, rowListId).show();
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
                            // Posting the event makes onEventMainThread reload the list through
                            // initData.
                            ManagedEventBus.getInstance().post(new FreshEvent("RefreshContactGroup"));

                        }
                    });
                    return true;
                }
            });
            llayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Chat opens only when the NIM status string is exactly "LOGINED". Any other
                    // status shows a toast asking the user to log in again.
                    StatusCode status = NIMClient.getStatus();
                        android.util.Log.v("EWayHttp", status.toString());
                    if("LOGINED".equals(status.toString())){
                        SessionHelper.startP2PSession(ContactPersonActivity.this, rowEmployeeId);
                        Log.v("EWayHttp", rowEmployeeId);
                    }else{
                        ContactPersonActivity.this.showToast("帐号异常，请重新登录尝试！");
                    }
                }
            });

            //短信，邮件，拨打电话
            ImageView mycursor = (ImageView) view.findViewById(R.id.myCursor);

            mycursor.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the icon toggles the shared popup and anchors it below the tapped
                    // icon.
                    if (pop.isShowing()) {
                        pop.dismiss();
                    } else {
                        //显示窗口
                        pop.showAsDropDown(v); //相对某个控件的位置

                        // Each button dismisses the popup before starting its intent, so the popup
                        // does not stay over the launched screen.
                        btnSms.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                pop.dismiss();
                                //收人的号码
                                Uri uri = Uri.parse("smsto:1321");

                                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                it.putExtra("sms_body", "你好");
                                startActivity(it);
                            }
                        });
                        btnEmail.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pop.dismiss();
                                Uri uri = Uri.parse("mailto:xxx@qq.com");
                                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                startActivity(it);
                            }
                        });
                        btnCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pop.dismiss();
                                Uri uri = Uri.parse("tel:");
                                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                                startActivity(it);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * A long press on a group row opens a bottom-aligned custom dialog. A long press on a contact
     * row is handled by the row's own long-click listener in bindChildView.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        final ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {    //当List Item是分组项目时触发
            final AlertDialog alertDialog = new AlertDialog.Builder(ContactPersonActivity.this).create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.eway_chose_contact);
            window.setGravity(Gravity.BOTTOM);

            btManage = (Button) window.findViewById(R.id.btManage);
            btCancel = (Button) window.findViewById(R.id.btCancel);
            btManage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    // Passes the latest group list. It is still null if no group-list reply has
                    // arrived yet.
                    mBundle.putSerializable("ContactGroupInfo", (Serializable) falist);
                    CommonFragmentActivity.startCommonActivity(ContactPersonActivity.this, ContactGroupManageFragment.class,
                            true, mBundle);
                    alertDialog.dismiss();
                }
            });

            btCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean flag = false;
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();     //获取需要操作的菜单项目的信息
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            TextView txtName = (TextView) info.targetView.findViewById(R.id.groupName);
            // The group name is read from the pressed row's view rather than from a cursor.
            String groupName = txtName.getText().toString();
            System.out.println(groupName);
            switch (item.getItemId()) {
                case MENU_GROUP_ADD:
                    createDialog("addGroup", groupName).show();
                    break;
                case MENU_GROUP_DELETE:

                    // For delete, createDialog's second argument carries the group id read from
                    // the row, not the name.
                    TextView txtID = (TextView) info.targetView.findViewById(R.id.groupID);
                    String groupID = txtID.getText().toString();

                    createDialog("deleteGroup", groupID).show();
                    break;
                case MENU_GROUP_MODIFY:
                    TextView txID = (TextView) info.targetView.findViewById(R.id.groupID);
                    // The id is stored in a field because the rename dialog's confirm listener
                    // reads it later.
                    mgroupID = txID.getText().toString();
                    createDialog("modifyGroup", groupName).show();
                    break;
                case MENU_GROUP_ADDCONTACT: { //实现直接添加联系人到通讯录
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_INSERT);
                    Uri myPerson = Uri.parse("content://com.android.contactsmanager");
                    it.setDataAndType(myPerson, "com.android.contactsmanager/android.insert");
                    startActivity(it);
                }
                break;
            }
            flag = true;
        } else if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            switch (item.getItemId()) {
                case MENU_CONTACTS_DELETE: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("确定要删除联系人吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                break;
                case MENU_CONTACTS_MODIFY:
                    CommonFragmentActivity.startCommonActivity(this, ContactDetailFragment.class,
                            true, null);

                    break;
            }
            flag = true;
        }
        return flag;
    }

    /**
     * getAllGroupNames refills groups and groupids, and the names are listed with none preselected
     * (-1). Tapping item i sends the edit with groupids[i]. For example, with names ["A","B"] and
     * ids ["10","20"], tapping B moves the contact to "20".
     */
    private Dialog createMoveContactDialog(final String presonname, final String employeeID, final String listid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null);
        builder.setSingleChoiceItems(getAllGroupNames(), -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                requestEditContactPerson(listid, employeeID, presonname, groupids[which]);
                mDialog.dismiss();
            }
        });
        mDialog = builder.create();
        return mDialog;
    }

    /**
     * Both arrays are sized to the row count, so index i stays in range while the cursor advances.
     * Column 4 holds the id. An empty table gives empty arrays and a picker with no choices.
     */
    private String[] getAllGroupNames() {
        Cursor cursor_group = contactsManagerDbAdapter.getAllGroups();     //组名游标
        int groupCount = cursor_group.getCount();
        groups = new String[groupCount];
        groupids = new String[groupCount];

        int i = 0;
        while (cursor_group.moveToNext()) {
            String newgroupName = cursor_group.getString(1);
            groups[i] = newgroupName;

            String newgroupid = cursor_group.getString(4);
            groupids[i] = newgroupid;
            i++;
        }
        cursor_group.close();
        return groups;
    }

    //定义对话框
    private Dialog createDialog(String msg, final String groupName) {
        Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);    //对话框

        if (msg.equals("addGroup")) {
            final EditText content = new EditText(this);
            builder.setTitle("添加组");
            builder.setView(content);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The name is trimmed, and an empty result does nothing. An exact match
                    // against any existing name shows a toast and stops. The finally block closes
                    // the cursor on every path, including that early return.
                    String groupName = content.getText().toString().trim();
                    Cursor groupNames = contactsManagerDbAdapter.getAllGroups();
                    try {
                        if (!groupName.equals("")) {
                            while (groupNames.moveToNext()) {
                                String temp = groupNames.getString(1);
                                if (temp.equals(groupName)) {
                                    showToast(groupName + "已存在！");
                                    return;
                                }
                            }
                            requestAddGroupContact(groupName, userID);
                            System.out.println(">>>>>>>>>>>>>>add>>>>>>>>>>>>>>>>>>>>>>>>");
                        }
                    } finally {
                        groupNames.close();
                    }
                }
            });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
        } else if (msg.equals("deleteGroup")) {
            builder.setTitle("确定要删除该组和该组内的所有联系人吗?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The value here is the group id passed in from the row (see
                    // onContextItemSelected).
                    requestDeleteGroupContact(groupName);

                }
            });

            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
        } else if (msg.equals("modifyGroup")) {
            final EditText content = new EditText(this);
            content.setText(groupName);
            builder.setTitle("请输入新的组名");
            builder.setView(content);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {     //监听器


                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String newgroupName = content.getText().toString().trim();
                    Cursor groupNames = contactsManagerDbAdapter.getAllGroups();     //组名游标
                    try {
                        if (!newgroupName.equals("")) {

                            while (groupNames.moveToNext()) {
                                String temp = groupNames.getString(1);

                                if (temp.equals(newgroupName)) {
                                    // Renaming a group to its own name returns silently. Renaming
                                    // to another group's name, for example "Work" when "Work"
                                    // exists, shows a toast. Only a new, non-empty name sends the
                                    // request, with order index "0".
                                    if (newgroupName.equals(groupName)) {
                                        return;
                                    }
                                    showToast(newgroupName + "已存在");
                                    return;
                                }
                            }
                            requestModifyGroupContact(mgroupID, newgroupName, "0");

                            System.out.println(">>>>>>>>>>>>>>>update>>>>>>>>>>>>>>>>>>>>>");
                        }
                    } finally {
                        groupNames.close();
                    }
                }
            });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {     //监听器

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
        }
        return dialog;
    }

    /*********************************************通讯录组的增删改***********************************************/
    private void requestAddGroupContact(String groupName, String userID) {
        // The new group's order index is the current group count as a string, for example "3" with
        // three groups. It relies on falist being filled by a group-list reply.
        EWayCommonHttpApi.requestAddGroupContact(ContactPersonActivity.this, ewaytoken, loginid, userID, groupName, falist.size() + "", null);
    }

    private void requestDeleteGroupContact(String groupID) {
        EWayCommonHttpApi.requestDeleteGroupContact(ContactPersonActivity.this, ewaytoken, loginid, groupID, null);
    }

    private void requestModifyGroupContact(String groupID, String groupName, String orderIndex) {
        EWayCommonHttpApi.requestEditGroupContact(ContactPersonActivity.this, ewaytoken, loginid, groupID, groupName, orderIndex, userID);
    }

    /*****************************通讯录的查询*******************************************************/
    public void requestContactGroupList() {
        // The local tables are emptied before the request, and the reply refills them. The search
        // text is trimmed and UTF-8 URL-encoded, so "a b" is sent as "a+b".
        contactsManagerDbAdapter.deleteAll();
        showLoading();
        try {
            searchname = URLEncoder.encode(edSearchBox.getText().toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        EWayCommonHttpApi.requestContactGroupList(ContactPersonActivity.this, ewaytoken, loginid, searchname,  //点击搜索框进行查询
                new OnCommonCallBack<ContacGroupInfoBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, ContacGroupInfoBean t) {
                        stopLoading();
                        // The user id is taken from the first group when the reply holds one.
                        // That id is later sent when adding and renaming groups.
                        falist = t.getOpjson();
                        // The user id is taken only when the reply holds a group. Otherwise userID
                        // keeps its earlier value.
                        if (!falist.isEmpty()) {
                            userID = falist.get(0).getUserid();
                        }
                        for (int i = 0; i < falist.size(); i++) {
                            // Each group row is inserted before its contacts, and each contact is
                            // stored with its group's name, which is the key
                            // getContactsByGroupName and the count query use.
                            contactsManagerDbAdapter.inserDataToGroups(falist.get(i).getGroupname(), falist.get(i).getGroupid());

                            if (falist.get(i).getCommlist() != null && falist.get(i).getCommlist().size() > 0) {
                                for (int j = 0; j < falist.get(i).getCommlist().size(); j++) {
                                    PersonContactsBean mPersonContactsBean = new PersonContactsBean();
                                    mPersonContactsBean.setGroupName(falist.get(i).getGroupname());
                                    mPersonContactsBean.setPersonname(falist.get(i).getCommlist().get(j).getPersonname());
                                    mPersonContactsBean.setListid(falist.get(i).getCommlist().get(j).getListid());
                                    mPersonContactsBean.setPhotofile(falist.get(i).getCommlist().get(j).getPhotofile());
                                    mPersonContactsBean.setEmployeeid(falist.get(i).getCommlist().get(j).getEmployeeid());
                                    mPersonContactsBean.setDescription(falist.get(i).getCommlist().get(j).getListid());
                                    mPersonContactsBean.setGroupid(falist.get(i).getCommlist().get(j).getGroupid());
                                    mPersonContactsBean.setDescstr(falist.get(i).getCommlist().get(j).getDescstr());
                                    mPersonContactsBean.setSex(falist.get(i).getCommlist().get(j).getSex());
                                    mPersonContactsBean.setIsactive(falist.get(i).getCommlist().get(j).getIsactive());
                                    mPersonContactsBean.setGroupName(falist.get(i).getGroupname());
                                    contactsManagerDbAdapter.inserDataToContacts(mPersonContactsBean);
                                }
                            }
                        }

                        // The adapter is rebuilt only on success. On failure, only a toast with
                        // the server message is shown.
                        initMyAdapter();
                    }

                    @Override
                    public void onFinsh() {
                        stopLoading();
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * On success with a non-null body, the server's message is shown and the list reloads. On
     * failure, only the message is shown.
     */
    private void requestDeleContactPerson(String employeeid) {
        EWayCommonHttpApi.requestDeleContactPerson(ContactPersonActivity.this, ewaytoken, loginid, employeeid, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                if (t != null) {
                    showToast(t.getOpmsg());
                    initData();
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinsh() {

            }
        });

    }

    private void requestEditContactPerson(String listid, String employeeid, String personname, String groupID) {
        EWayCommonHttpApi.requestEditContactPerson(ContactPersonActivity.this, ewaytoken, loginid, listid, groupID, personname, employeeid, new OnCommonCallBack<BaseBeans>() {

            @Override
            public void onFinsh() {
                // The refresh is posted from onFinsh rather than onSuccess, so the list reloads
                // whenever the HTTP layer calls onFinsh.
                ManagedEventBus.getInstance().post(new FreshEvent("RefreshContactGroup"));
            }

            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {

            }

            @Override
            public void onFail(int statusCode, String msg) {


            }
        });

    }

    /**
     * Unregisters from the bus, then closes the cursors before the database they were read from.
     * The adapter is nulled so it cannot be closed twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManagedEventBus.getInstance().unregister(this);
        if (mChildCursor != null) {
            mChildCursor.close();
        }
        if (groupCursor != null) {
            groupCursor.close();
        }
        if (contactsManagerDbAdapter != null) {
            contactsManagerDbAdapter.close();
            Log.e("mytag", "执行关闭数据库--");
            contactsManagerDbAdapter = null;
        }
    }

    public void onEventMainThread(FreshEvent event) {
        String s = "onEventMainThread收到了消息：" + event.getMsg();
        // Only the message "RefreshContactGroup" triggers a reload. FreshEvent instances with
        // other messages are ignored.
        if ("RefreshContactGroup".equals(event.getMsg())) {
            initData();
        }
    }
}
