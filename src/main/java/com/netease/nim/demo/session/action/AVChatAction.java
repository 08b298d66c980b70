/*
 * Input-panel action that starts an audio or video call. The audio or video choice comes from the
 * constructor, and a network check gates each click. With chattype "1" the session account is
 * called directly. With chattype "2" the session account is treated as a team id: its members are
 * fetched, then their user info, and the current user is dropped from that list. A single
 * remaining member is called at once; otherwise the user picks one from a dialog. Every route
 * stores the callee in mChatid before startAudioVideoCall reads it, and each team callback
 * dismisses mDialog if a loading dialog was shown earlier.
 */
package com.netease.nim.demo.session.action;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.activity.AVChatActivity;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时语音呼叫
 */
public class AVChatAction extends BaseAction {
    /**
     * Passed on to AVChatActivity as its numeric value, and also picks the icon and label in the
     * constructor.
     */
    private AVChatType avChatType;
    //会话类型
    private String chattype="1";
    //对方id
    private String mChatid;
    /**
     * Set only by showLoading; the team and user-info callbacks dismiss it whenever it is
     * non-null.
     */
    private Dialog mDialog=null;


    public String getChattype() {
        return chattype;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    /**
     * AUDIO selects the audio icon and label; every other type gets the video ones.
     */
    public AVChatAction(AVChatType avChatType) {
        super(avChatType == AVChatType.AUDIO ? R.drawable.message_plus_audio_chat_selector
                : R.drawable.message_plus_video_chat_selector, avChatType == AVChatType.AUDIO ?
                R.string.input_panel_audio_call : R.string.input_panel_video_call);
        this.avChatType = avChatType;
    }

    @Override
    public void onClick() {
        if (NetworkUtil.isNetAvailable(getActivity())) {
            // Only "1" and "2" are handled; any other chattype makes a click do nothing once the
            // network check passes.
            if ("1".equals(chattype)) {
                mChatid=getAccount();
                startAudioVideoCall(avChatType);
            } else if ("2".equals(chattype)) {
                Toast.makeText(getActivity(), "请稍后...", Toast.LENGTH_SHORT).show();
                // The session account is passed to queryMemberList here, so in this mode it has to
                // be a team id.
                NIMClient.getService(TeamService.class).queryMemberList(getAccount()).setCallback(new RequestCallback<List<TeamMember>>() {
                    @Override
                    public void onSuccess(List<TeamMember> teamMembers) {
                        List<String> accounts = new ArrayList<>();
                        for (int i = 0; i < teamMembers.size(); i++) {
                            accounts.add(teamMembers.get(i).getAccount());
                        }
                        // Zero members ends the flow with a toast and starts no call.
                        if (accounts.size() == 0) {
                            Toast.makeText(getActivity(), "未找到群组成员！", Toast.LENGTH_SHORT).show();
                            if(mDialog!=null){
                                mDialog.dismiss();
                            }
                        } else {
                            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
                                @Override
                                public void onSuccess(List<NimUserInfo> nimUserInfos) {
                                    if(mDialog!=null){
                                        mDialog.dismiss();
                                    }
                                    // Finds the current user's entry by comparing with
                                    // DemoCache.getAccount(); if the account appears more than
                                    // once, the last index wins.
                                    int flag = -1;
                                    for (int j = 0; j < nimUserInfos.size(); j++) {
                                        if (DemoCache.getAccount().equals(nimUserInfos.get(j).getAccount())) {
                                            flag = j;
                                        }
                                    }
                                    // Removing the caller keeps them out of the picker. For
                                    // example, a team of the caller plus one other member leaves
                                    // one entry, which is then called directly without a dialog.
                                    if (flag != -1) {
                                        nimUserInfos.remove(flag);
                                    }
                                    if (nimUserInfos.size() == 1) {
                                        mChatid = nimUserInfos.get(0).getAccount();
                                        startAudioVideoCall(avChatType);
                                    } else {
                                        // Any count other than exactly one goes to the picker,
                                        // which lists the remaining members in their current
                                        // order.
                                        showSelectDialog(nimUserInfos);
                                    }
                                }

                                @Override
                                public void onFailed(int i) {
                                    if(mDialog!=null){
                                        mDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    if(mDialog!=null){
                                        mDialog.dismiss();
                                    }
                                }
                            });

                        }
                    }

                    // On a failed member query or an exception, the only action is to dismiss the
                    // loading dialog; no message is shown.
                    @Override
                    public void onFailed(int i) {
                        if(mDialog!=null){
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if(mDialog!=null){
                            mDialog.dismiss();
                        }
                    }
                });
            }
        } else {
            Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the callee from mChatid rather than from a parameter, so every caller must set mChatid
     * first.
     */
    public void startAudioVideoCall(AVChatType avChatType) {
        AVChatActivity.start(getActivity(), mChatid, avChatType.getValue(), 1);
    }

    public void showSelectDialog(final List<NimUserInfo> nimUserInfos) {
        // Names are added in the same order as nimUserInfos, so a row position in the list maps
        // straight back to the matching account in onItemClick.
        List<String> templist = new ArrayList<>();
        for (int i = 0; i < nimUserInfos.size(); i++) {
            templist.add(nimUserInfos.get(i).getName());
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(
                getActivity()).create();
        // show() runs before setContentView on the window so that the AlertDialog's own layout is
        // already installed and then replaced by the custom selection layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.avchataction_select_group);

        ((TextView) window.findViewById(R.id.tv_dialog_title)).setText("请选择通话");
        ListView tlist = (ListView) window.findViewById(R.id.list_view);
        MemberNameAdapter tempadapter=new MemberNameAdapter(getActivity(),R.layout.eway_selectmember_layout,templist);
        tlist.setAdapter(tempadapter);
        tlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list the names came from, so the tapped row gives
                // the account to call.
                mChatid = nimUserInfos.get(i).getAccount();
                alertDialog.dismiss();
                startAudioVideoCall(avChatType);
            }
        });
    }

    /**
     * 显示加载提示框
     */
    @SuppressLint("InflateParams")
    public void showLoading(String showTitleMsg) {
        // Builds a non-cancelable dialog with a spinning image and the given text, and stores it
        // in mDialog so the team callbacks can dismiss it. Each call replaces the previous
        // reference.
        try {
            // 显示对话框
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            // 加载布局并获取组件
            View v = inflater.inflate(R.layout.eway_widget_dialog_loading,
                    null);

            // 布局
            LinearLayout layout = (LinearLayout) v
                    .findViewById(R.id.lldialog);

            // 进度条图片
            final ImageView spaceshipImage = (ImageView) v
                    .findViewById(R.id.imgLoading);

            // 提示
            final TextView tipTextView = (TextView) v
                    .findViewById(R.id.tvLoadingText);

            final RotateAnimation hyperspaceJumpAnimation = (RotateAnimation) AnimationUtils
                    .loadAnimation(getActivity(),
                            R.anim.eway_linear_interpolator);

            // Restarting the animation in onAnimationEnd keeps the image spinning for as long as
            // the dialog is shown.
            hyperspaceJumpAnimation
                    .setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            // 动画结束后重新开始
                            spaceshipImage
                                    .startAnimation(hyperspaceJumpAnimation);
                        }
                    });

            // 开始显示动画
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);

            // 显示提示文字
            tipTextView.setText(showTitleMsg);

            // 创建自定义样式dialog
            mDialog = new Dialog(getActivity(),
                    R.style.loading_dialog);
            // 是否可以取消
            mDialog.setCancelable(false);

            // 设置布局
            mDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));

            // 显示
            mDialog.show();
        } catch (Exception e) {
            // Any failure here, such as the loaded animation not being a RotateAnimation, is
            // logged and swallowed. In that case no dialog is shown and mDialog keeps its previous
            // value.
            Log.e("EWayHttp", "----------------------error--------");
            e.printStackTrace();
        }
    }
}
