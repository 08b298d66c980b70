package buiness.sliding.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import buiness.system.activity.EWayBaseActivity;

import com.ec.asynchttp.log.Log;
import com.calrelio.R;
import com.netease.nim.demo.main.reminder.ReminderManager;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.demo.session.extension.EwayAttachment;
import com.netease.nim.demo.session.extension.GuessAttachment;
import com.netease.nim.demo.session.extension.RTSAttachment;
import com.netease.nim.demo.session.extension.SnapChatAttachment;
import com.netease.nim.demo.session.extension.StickerAttachment;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the NIM recent-contacts list inside the mainFragment container and opens a chat session
 * when an entry is tapped.
 */
public class MyMsgActivity extends  EWayBaseActivity {
    FrameLayout mmain;
    @Override
    protected int getContainerView() {
        return R.layout.mymessage_activity;
    }

    @Override
    protected void initViews() {
        mmain = (FrameLayout)findViewById(R.id.mainFragment);
        initTitle();
    }

    private void initTitle(){
        TextView tvtitle=(TextView)findViewById(com.ec.R.id.tvToolBarTitle);
        tvtitle.setText("我的消息");
        TextView tvback = (TextView) findViewById(com.ec.R.id.tvToolBarLeft);
        tvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyMsgActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        addRecentContactsFragment();
    }

    private void addRecentContactsFragment() {
        final RecentContactsFragment fragment = new RecentContactsFragment();
        // commit() only schedules the transaction, so the callback set just below is in place
        // before the fragment attaches and loads.
        getSupportFragmentManager().beginTransaction().add(R.id.mainFragment, fragment).commit();

        // 调用下面这个回调可以集成、定制会话列表
        fragment.setCallback(new RecentContactsCallback() {

            @Override
            public void onRecentContactsLoaded() {
                // 最近联系人列表加载完毕
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // Forwards the total unread count to the app-wide reminder badge.
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // 按会话类型打开对应的会话界面
                switch (recent.getSessionType()){
                    case P2P:
                        Log.e("EWayHttp","--MyMsgActivity--P2P---"+recent.getContactId());
                        SessionHelper.startP2PSession(MyMsgActivity.this, recent.getContactId());
                        break;
                    case Team:
                        Log.e("EWayHttp","--MyMsgActivity--Team---"+recent.getContactId());
                        SessionHelper.startTeamSession(MyMsgActivity.this, recent.getContactId());
                        break;
                    default:
                        break;
                }

            }

            @Override
            public String getDigestOfAttachment(MsgAttachment attachment) {
                // 设置自定义消息的摘要消息，展示在最近联系列表的消息缩略栏上
                String desc = null;
                if (attachment instanceof GuessAttachment ) {
                    GuessAttachment guess = (GuessAttachment) attachment;
                    // Guess attachments use their own description text instead of a fixed label.
                    desc = guess.getValue().getDesc();
                }else if(attachment instanceof EwayAttachment) {
                    desc = "消息通知";
                }else if(attachment instanceof RTSAttachment){
                    desc = "[白板]";
                }else if(attachment instanceof StickerAttachment){
                    desc = "[贴图]";
                }else if(attachment instanceof SnapChatAttachment){
                    desc = "[阅后即焚]";
                }else if(attachment instanceof MemberChangeAttachment){
                    Log.d("EWayHttp","--------hide---MemberChangeAttachment--");
                    // An empty digest hides member-change notices in the list preview.
                    desc = "";
                }
                return desc;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<String>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    if(msg != null){
                        Log.e("EWayHttp","--MyMsgActivity--msgtype---"+msg.getMsgType());
                    }
                    Map<String, Object> content = msg.getRemoteExtension();

                    if(content != null && !content.isEmpty()){
                        Log.e("EWayHttp","--MyMsgActivity-----"+(String)content.get("content"));
                        // The "content" value must be a String, otherwise this cast throws.
                        return (String)content.get("content");
                    }
                }
                // Null when the message is not found or carries no extension.
                return null;
            }
        });
    }
}
