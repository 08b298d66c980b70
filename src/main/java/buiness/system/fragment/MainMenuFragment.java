/*
 * Builds and runs a side menu: an expandable list with two always-expanded groups, whose entries
 * depend partly on the user type and the device model, plus a header with the user's name and
 * photo. Each child click goes through an OnChangeViewListener that onResume installs and that
 * most entries clear before they open a screen, so further taps do nothing until the fragment
 * resumes. One entry asks for a password in a HintDialog, checks it through EWayCommonHttpApi
 * while a loading dialog shows, and opens the launcher screen on success. Another entry opens a
 * dialog of guide choices.
 */
package buiness.system.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.knowledge.frament.NewKnowLedgeMainFragment;
import buiness.sliding.activity.AboutActivity;
import buiness.sliding.activity.CommonToolsActivity;
import buiness.sliding.activity.ContactPersonActivity;
import buiness.sliding.activity.DataCenterActivity;
import buiness.sliding.activity.GuideUseActivity;
import buiness.sliding.activity.LauncherMainActivity;
import buiness.sliding.activity.MineInfoActivity;
import buiness.sliding.activity.MyMsgActivity;
import buiness.sliding.activity.RebackActivity;
import buiness.sliding.adapter.LeftMenuAdapter;
import buiness.sliding.fragment.HelpFragment;
import buiness.sliding.fragment.MyComplainListFragment;
import buiness.sliding.fragment.SlidingSetFragment;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.dialog.HintDialog;

import com.ec.image.CircleImageView;
import com.ec.image.ECImageLoader;
import com.ec.model.ECMenuItem;
import com.ec.util.ECAnimationUtil;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;

/**
 * Must be hosted by EMainActivity, because onCreateView casts its host activity to that type and
 * the guide dialog reads that activity's static screen width.
 */
public class MainMenuFragment extends Fragment {

    /**
     * Host activity cast once in onCreateView; most intents and dialogs below use it as their
     * context.
     */
    private EMainActivity mActivity = null;

    private ExpandableListView mMenuListView;
    private LeftMenuAdapter mAdapter;
    private OnChangeViewListener mOnChangeViewListener;

    private ArrayList<String> mGroupName = null;
    private ArrayList<ArrayList<ECMenuItem>> mChilds = null;
    private ArrayList<ECMenuItem> mChild1 = null;
    private ArrayList<ECMenuItem> mChild2 = null;
    private ECImageLoader mECImageLoader = null;
    private RelativeLayout loginLayout = null;
    private RelativeLayout btnLayout;

    private TextView mNameText;
    private CircleImageView mUserPhoto;
    /**
     * User info fetched once in onCreateView; onResume and downSetPhoto read the nickname and
     * picture path from this object, not a fresh lookup.
     */
    private UserInfo mUserInfo;
    private TextView mUserPoint;
    private ImageView sunshineView;
    /**
     * Password dialog, created on first use and reused afterwards, so its button listeners are set
     * again on each showing.
     */
    private HintDialog mEditDialog;

    /**
     * Loading dialog from the latest showLoading call; the password request's onFinsh dismisses
     * it.
     */
    private Dialog mDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout parameters of the root come only from
        // the layout file's own defaults.
        View view = inflater.inflate(R.layout.eway_main_menu, null);
        mActivity = (EMainActivity) getActivity();
        mUserInfo = UserManager.getInstance().getUserInfo();

        mMenuListView = (ExpandableListView) view.findViewById(R.id.menu_list);
        mNameText = (TextView) view.findViewById(R.id.user_name);
        mUserPhoto = (CircleImageView) view.findViewById(R.id.user_photo);
        mUserPoint = (TextView) view.findViewById(R.id.user_point);
        sunshineView = (ImageView) view.findViewById(R.id.sunshineView);
        loginLayout = (RelativeLayout) view.findViewById(R.id.login_person);
        btnLayout = (RelativeLayout) view.findViewById(R.id.btnLayout);

        // The button area of the header opens the settings screen inside CommonFragmentActivity.
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFragmentActivity.startCommonActivity(getActivity(), SlidingSetFragment.class, true, null);
            }
        });


        mGroupName = new ArrayList<String>();

        mChild1 = new ArrayList<ECMenuItem>();
        mChild2 = new ArrayList<ECMenuItem>();

        // This local list holds the same two child lists as mChild1 and mChild2. initMenu clears
        // and refills those exact instances, so the adapter sees the changes after
        // notifyDataSetChanged. Giving the fields new lists would leave the adapter showing the
        // old ones.
        ArrayList<ArrayList<ECMenuItem>> mChilds = new ArrayList<ArrayList<ECMenuItem>>();
        mChilds.add(mChild1);
        mChilds.add(mChild2);

        mAdapter = new LeftMenuAdapter(mActivity, mGroupName, mChilds);
        mMenuListView.setAdapter(mAdapter);

        // mGroupName is still empty here, so this loop expands nothing; the groups are expanded by
        // the matching loop at the end of initMenu.
        for (int i = 0; i < mGroupName.size(); i++) {
            mMenuListView.expandGroup(i);
        }

        // Returning true consumes group clicks, so a group can never be collapsed by tapping its
        // header and the entries stay visible.
        mMenuListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });

        mMenuListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(
                            ExpandableListView parent, View v,
                            int groupPosition, int childPosition,
                            long id) {

                        // The listener is null between a launching click and the next onResume, so
                        // taps in that gap are dropped.
                        if (mOnChangeViewListener != null) {
                            mOnChangeViewListener.onChangeView(groupPosition, childPosition);
                        }
                        return true;
                    }
                });

        // initMenu needs mAdapter, mMenuListView and loginLayout to be set already, so it must run
        // after the lines above.
        initMenu();

        // The image loader is created here, before onResume can call downSetPhoto, which uses it.
        mECImageLoader = new ECImageLoader(mActivity);
        LogCatUtil.ewayLog("------mainenuFragment-----");
        return view;
    }

    @Override
    public void onResume() {
        // Reinstalls the click handler each time the fragment comes back to the front, undoing the
        // null set by a previous launching click.
        setOnChangeViewListener(mTempOnChangeListener);
        setNameText(mUserInfo.getNickname());
        downSetPhoto();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setOnChangeViewListener(OnChangeViewListener onChangeViewListener) {
        mOnChangeViewListener = onChangeViewListener;
    }

    /**
     * Maps a (group, child) position to an action. The positions follow the order in which
     * initMenu adds items: group 0 is data center, knowledge base, contacts, messages, tools and,
     * for user type 1402 only, complaints. Group 1 is help, feedback, guide, about and, on
     * matching device models only, the password-protected tablet entry.
     */
    OnChangeViewListener mTempOnChangeListener = new OnChangeViewListener() {

        @Override
        public void onChangeView(int groupPosition, int childPosition) {

            if (groupPosition == 0) {
                if (childPosition == 0) {

                    setOnChangeViewListener(null);
                    Intent intent = new Intent(mActivity, DataCenterActivity.class);
                    intent.putExtra("isSwipeBack", true);
                    mActivity.startActivity(intent);

                } else if (childPosition == 1) {
                    // The knowledge base opens only for user types 1401 and 1402. For any other
                    // type nothing happens, and the handler stays installed.
                    int tag = UserManager.getInstance().getUserInfo().getUsertype();
                    if (tag == 1401) {
                        setOnChangeViewListener(null);
                        CommonFragmentActivity.startCommonActivity(mActivity, NewKnowLedgeMainFragment.class, true,
                                null);
                    } else if (tag == 1402) {
                        setOnChangeViewListener(null);
                        CommonFragmentActivity.startCommonActivity(mActivity, NewKnowLedgeMainFragment.class, true,
                                null);
                    }

                } else if (childPosition == 2) {
                    setOnChangeViewListener(null);
                    Intent intent = new Intent(mActivity, ContactPersonActivity.class);
                    intent.putExtra("isSwipeBack", true);
                    mActivity.startActivity(intent);

                } else if (childPosition == 3) {
                    // The messages screen opens only when the NIM SDK status name is LOGINED.
                    // Otherwise a toast asks the user to log in again and the handler stays
                    // installed, so the entry can be tapped again.
                    StatusCode status = NIMClient.getStatus();
                    Log.v("EWayHttp", status.toString());
                    if ("LOGINED".equals(status.toString())) {
                        setOnChangeViewListener(null);
                        Intent intent = new Intent(mActivity, MyMsgActivity.class);
                        intent.putExtra("isSwipeBack", true);
                        mActivity.startActivity(intent);
                    } else {
                        Toast.makeText(mActivity, "帐号异常，请登录重试！", Toast.LENGTH_SHORT).show();
                    }

                } else if (childPosition == 4) {
                    Intent intent = new Intent(mActivity, CommonToolsActivity.class);
                    intent.putExtra("isSwipeBack", true);
                    mActivity.startActivity(intent);

                    // Here the handler is cleared after startActivity rather than before; either
                    // way it stays null until the next onResume.
                    setOnChangeViewListener(null);

                } else if (childPosition == 5) {
                    CommonFragmentActivity.startCommonActivity(mActivity, MyComplainListFragment.class, true, null);
                }
            } else if (groupPosition == 1) {
                // Group 1 child 4 below exists only when initMenu added the device-model entry, so
                // that branch can fire only on such devices.
                if (childPosition == 0) {
                    setOnChangeViewListener(null);
                    CommonFragmentActivity.startCommonActivity(getActivity(), HelpFragment.class, true, null);

                } else if (childPosition == 1) {
                    setOnChangeViewListener(null);
                    Intent intent = new Intent(mActivity, RebackActivity.class);
                    intent.putExtra("isSwipeBack", true);
                    mActivity.startActivity(intent);
                } else if (childPosition == 2) {
                    // 引导
                    showSelectDialogs();
                } else if (childPosition == 3) {
                    // 关于
                    setOnChangeViewListener(null);
                    Intent intent = new Intent(mActivity, AboutActivity.class);
                    intent.putExtra("isSwipeBack", true);
                    startActivity(intent);
                } else if (childPosition == 4) {
                    // 密码认证
                    showDialog();
                }


            }
        }
    };

    public interface OnChangeViewListener {
        void onChangeView(int groupPosition, int childPosition);
    }

    /**
     * Rebuilds both child lists in place, then refreshes and expands the list. Calling it again
     * does not duplicate items, because all three lists are cleared first. The group names are
     * empty strings, so the groups act only as containers for the two item sets.
     */
    public void initMenu() {
        mGroupName.clear();
        mChild1.clear();
        mChild2.clear();
        // Two group names give two groups, matching the two child lists passed to the adapter.
        mGroupName.add("");
        mGroupName.add("");

        ECMenuItem m0 = new ECMenuItem();
        m0.setIconId(R.drawable.eway_sidebar_icon_datecenter);
        m0.setText("数据中心");
        mChild1.add(m0);

        ECMenuItem m1 = new ECMenuItem();
        m1.setIconId(R.drawable.eway_sidebar_icon_workorder);
        m1.setText("知识库");
        mChild1.add(m1);

        ECMenuItem m3 = new ECMenuItem();
        m3.setIconId(R.drawable.eway_sidebar_icon_friends);
        m3.setText("联系人");
        mChild1.add(m3);

        // 加入IM
        ECMenuItem m4 = new ECMenuItem();
        m4.setIconId(R.drawable.eway_sidebar_icon_bell);
        m4.setText("我的消息");
        mChild1.add(m4);

        // 加入常用工具
        ECMenuItem m5 = new ECMenuItem();
        m5.setIconId(R.drawable.eway_sidebar_icon_wrench);
        m5.setText("常用工具");
        mChild1.add(m5);
        // The complaints item is added last in group 0, so it takes child position 5 only for user
        // type 1402.
        if (UserManager.getInstance().getUserInfo().getUsertype() == 1402) {
            ECMenuItem m55 = new ECMenuItem();
            m55.setIconId(R.drawable.eway_sidebar_icon_info);
            m55.setText("我的投诉");
            mChild1.add(m55);
        }

        ECMenuItem m6 = new ECMenuItem();
        m6.setIconId(R.drawable.eway_sidebar_icon_question);
        m6.setText("帮助说明");
        mChild2.add(m6);

        ECMenuItem m7 = new ECMenuItem();
        m7.setIconId(R.drawable.eway_sidebar_icon_info);
        m7.setText("反馈");
        mChild2.add(m7);


        ECMenuItem m8 = new ECMenuItem();
        m8.setIconId(R.drawable.eway_sidebar_icon_link);
        m8.setText("引导");
        mChild2.add(m8);

        ECMenuItem m9 = new ECMenuItem();
        m9.setIconId(R.drawable.eway_sidebar_icon_link);
        m9.setText("关于");
        mChild2.add(m9);

        String model = Build.MODEL;
        // The tablet entry appears only when Build.MODEL contains this exact text; it then becomes
        // group 1 child 4, which opens the password dialog.
        if(model !=null&&model.contains("Nexsxusssss")){
            ECMenuItem m10 = new ECMenuItem();
            m10.setIconId(R.drawable.eway_sidebar_icon_link);
            m10.setText("平板应用");
            mChild2.add(m10);
        }

        // The adapter holds these same list objects, so notifying it is enough to show the new
        // items.
        mAdapter.notifyDataSetChanged();

        for (int i = 0; i < mGroupName.size(); i++) {
            mMenuListView.expandGroup(i);
        }
        // The listener is set here rather than in onCreateView, so each initMenu call replaces it.
        // The profile screen is opened with a "tag" extra of "0".
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mActivity, MineInfoActivity.class);
                mIntent.putExtra("isSwipeBack", true);
                Bundle mBundle = new Bundle();
                mBundle.putString("tag", "0");
                mIntent.putExtras(mBundle);
                mActivity.startActivity(mIntent);
            }
        });
    }


    /**
     * 密码认证
     */
    private void showDialog() {
        // Opens the password dialog only if it is not already on screen, so repeated taps do not
        // stack requests to show it.
        if (mEditDialog != null) {
            if (!mEditDialog.isShowing())
                showEditDialog();
        } else {
            showEditDialog();
        }
    }

    /**
     * 显示选择对话框
     */
    @SuppressLint("CutPasteId")
    private void showSelectDialogs() {
        // A fresh AlertDialog is built on every call; the dialog is kept only in the final local
        // that the three click handlers use to dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.eway_guide_user_dialog, null);
        RelativeLayout choose_album = (RelativeLayout) view.findViewById(R.id.choose_album);
        RelativeLayout choose_cam = (RelativeLayout) view.findViewById(R.id.choose_cam);
        RelativeLayout choose_cam_device = (RelativeLayout) view.findViewById(R.id.choose_cam_device);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // 设置dialog的宽度为屏幕宽度的3/4，高度自适应
        dialog.getWindow().setLayout(EMainActivity.screen_w * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The device option is hidden for user type 1401 and shown for 1402; for other types it
        // keeps the visibility set in the layout.
        int tag = UserManager.getInstance().getUserInfo().getUsertype();
        if (tag == 1401)
            choose_cam_device.setVisibility(View.GONE);
        else if (tag == 1402)
            choose_cam_device.setVisibility(View.VISIBLE);

        // Each of the three options starts GuideUseActivity with a different
        // "RepariOrCheckOrDevice" value (Repair, Check, Device), then closes the dialog.
        choose_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, GuideUseActivity.class);
                intent.putExtra("RepariOrCheckOrDevice", "Repair");
                intent.putExtra("isSwipeBack", true);
                mActivity.startActivity(intent);
                dialog.dismiss();
            }
        });

        choose_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, GuideUseActivity.class);
                intent.putExtra("RepariOrCheckOrDevice", "Check");
                intent.putExtra("isSwipeBack", true);
                mActivity.startActivity(intent);
                dialog.dismiss();
            }
        });
        choose_cam_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, GuideUseActivity.class);
                intent.putExtra("RepariOrCheckOrDevice", "Device");
                intent.putExtra("isSwipeBack", true);
                mActivity.startActivity(intent);
                dialog.dismiss();
            }
        });
    }


    /**
     * 弹出登录密码模态窗
     */

    private void showEditDialog() {
        if (mEditDialog == null) {
            // Created lazily, once, with the HintDialog style; later calls reuse the same
            // instance.
            mEditDialog = new HintDialog(mActivity, R.style.HintDialog);
        }
        mEditDialog.show();
        mEditDialog.setEdit();
        mEditDialog.setEditHint("请输入密码并确认");
        mEditDialog.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The typed text is read before clearEdit empties the field. The request is sent
                // even if the text is empty, and validation is left to the server.
                final String str = mEditDialog.getEdit();
                requestGetTabletpwdmsg(str);
                mEditDialog.clearEdit();
                mEditDialog.dismiss();

            }
        });

        mEditDialog.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancelling also clears the field, so the next showing starts blank.
                mEditDialog.clearEdit();
                mEditDialog.dismiss();
            }
        });
    }

    /**
     * 密码认证
     */
    private void requestGetTabletpwdmsg(String str) {
        // The loading dialog is shown before the request so that onFinsh has a dialog in mDialog
        // to dismiss.
        showLoading("请稍后...");
        // Sends the stored user token, the login id and the entered password. The result arrives
        // through the callback below.
        EWayCommonHttpApi.requestGetTabletpwdmsg(mActivity,
                UserManager.getInstance().getUserToken(),
                UserManager.getInstance().getLoginid(), str,
                new OnCommonCallBack<BaseBeans>() {

                    @Override
                    public void onSuccess(int statusCode, String msg,
                                          BaseBeans t) {
                        // The optag flag of the reply decides the outcome: true opens the launcher
                        // screen after a "correct password" toast, false only shows a "wrong
                        // password, retry" toast.
                        if (t.isOptag()) {
                            Toast.makeText(mActivity, "密码正确，请稍后", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mActivity, LauncherMainActivity.class);
                            intent.putExtra("isSwipeBack", true);
                            startActivity(intent);
                        } else {
                            Toast.makeText(mActivity, "密码错误，请重试", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFinsh() {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        // On failure the message from the HTTP layer is shown as is.
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                });


    }


    /**
     * Each call builds a new non-cancelable dialog with a rotating image and the given text, and
     * stores it in mDialog, replacing any earlier reference. Any exception while building it is
     * printed and swallowed, so the dialog is then not shown.
     */
    public void showLoading(String text) {
        try {
            View v = LayoutInflater.from(mActivity).inflate(
                    R.layout.eway_widget_dialog_loading, null);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.lldialog);
            ImageView spaceshipImage = (ImageView) v
                    .findViewById(R.id.imgLoading);
            TextView tipTextView = (TextView) v.findViewById(R.id.tvLoadingText);
            RotateAnimation hyperspaceJumpAnimation = (RotateAnimation) AnimationUtils
                    .loadAnimation(mActivity, R.anim.eway_linear_interpolator);
            hyperspaceJumpAnimation
                    .setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }
                    });
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);
            tipTextView.setText(text);
            mDialog = new Dialog(mActivity, R.style.loading_dialog);
            mDialog.setCancelable(false);
            // Only the inner LinearLayout from the inflated view is used as content, filling the
            // dialog in both directions.
            mDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setNameText(String mNameText) {
        this.mNameText.setText(mNameText);
    }

    /**
     * Besides setting the text, this replays a rotate animation on the sunshine image each time it
     * is called.
     */
    public void setUserPoint(String mPoint) {
        this.mUserPoint.setText(mPoint);
        ECAnimationUtil.playRotateAnimation(sunshineView, 2L, 5, 1);
    }

    public void downSetPhoto() {
        // The URL is the current user's file-server string with the picture path appended
        // directly, with no separator added, so a server "S/" and path "p.jpg" give "S/p.jpg". The
        // loader is asked for a 127 by 127 image.
        mECImageLoader.display(mUserPhoto, UserManager.getInstance().getUserInfo().getFileserver() + mUserInfo.getPictureurl(), 127, 127);
    }

}
