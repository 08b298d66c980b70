/*
 * Builds the session screen in code: a title (the team id, or the user's name from UserService), a
 * ListView that refresh rebuilds from the message service, and, when showInput allows, a text box
 * whose send button sends a trimmed, non-empty text and refreshes on success. onResume marks the
 * session as chatting, registers the incoming observer, posts EventChatOpenBean(1) and refreshes;
 * onPause undoes these and posts EventChatOpenBean(0). Rows with an attachment use the view holder
 * registered for its class, and any other row shows the sender's nickname and text, aligned by
 * direction.
 */
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bean.EventChatOpenBean;
import com.ec.asynchttp.event.ManagedEventBus;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM UIKit (not served; it sits on the NIM SDK, which here is the local
 * in-memory IM of com.netease.nimlib.sdk.LocalIM): the session screen (one person or a team): its messages, oldest first, and a box to
 * send a text. A message with an attachment is shown by the view holder registered for it with
 * NimUIKit.registerMsgItemViewHolder, any other one as its text. While the screen is shown, its
 * session's messages count as read, and EventChatOpenBean tells the main screen a chat is open.
 */
public class MessageActivity extends Activity {
    protected static final String EXTRA_ACCOUNT = "account";
    protected static final String EXTRA_TYPE = "type";

    protected String sessionId;
    protected SessionTypeEnum sessionType;
    private final List<IMMessage> messages = new ArrayList<>();
    private ListView listView;
    private BaseAdapter adapter;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> received) {
            refresh();
        }
    };

    public static void start(Context context, String account, SessionTypeEnum sessionType) {
        context.startActivity(intentOf(context, MessageActivity.class, account, sessionType));
    }

    protected static Intent intentOf(Context context, Class<? extends Activity> screen, String account, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_TYPE, sessionType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The history screen shows no input box.
     */
    protected boolean showInput() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        title.setText(sessionType == SessionTypeEnum.Team ? sessionId
                : NIMClient.getService(UserService.class).getUserInfo(sessionId).getName());
        root.addView(title);

        listView = new ListView(this);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        if (showInput()) {
            LinearLayout inputBar = new LinearLayout(this);
            final EditText input = new EditText(this);
            input.setHint("聊天消息");
            inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button send = new Button(this);
            send.setText("发送");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendText(input);
                }
            });
            inputBar.addView(send);
            root.addView(inputBar);
        }
        setContentView(root);
    }

    private void sendText(final EditText input) {
        String text = input.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                input.setText("");
                refresh();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(MessageActivity.this, "发送失败（" + code + "）", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(MessageActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        ManagedEventBus.getInstance().post(new EventChatOpenBean(1));
        refresh();
    }

    @Override
    protected void onPause() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        NIMClient.getService(MsgService.class).setChattingAccount(null, null);
        ManagedEventBus.getInstance().post(new EventChatOpenBean(0));
        super.onPause();
    }

    private void refresh() {
        messages.clear();
        messages.addAll(NIMClient.getService(MsgService.class).querySessionMessagesBlock(sessionId, sessionType));
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IMMessage message = messages.get(position);
            if (message.getAttachment() != null) {
                Class<? extends MsgViewHolderBase> holder = NimUIKit.getMsgItemViewHolder(message.getAttachment().getClass());
                if (holder != null) {
                    try {
                        return holder.getDeclaredConstructor().newInstance().getView(MessageActivity.this, message);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            TextView text = new TextView(MessageActivity.this);
            text.setPadding(24, 12, 24, 12);
            text.setGravity(message.getDirect() == MsgDirectionEnum.In ? Gravity.LEFT : Gravity.RIGHT);
            text.setText(message.getFromNick() + "：" + (message.getContent() == null ? "" : message.getContent()));
            return text;
        }
    }
}
