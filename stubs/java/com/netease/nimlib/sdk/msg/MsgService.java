package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Stand-in for the NetEase NIM SDK (not served; its native core cannot load on a JVM and its cloud
 * cannot be reached, so a local in-memory IM takes its place, see LocalIM): messages, unread counts and recent contacts of the local IM.
 */
public class MsgService {
    /** The SDK's code for a call made while logged out. */
    private static final int CODE_NOT_LOGGED_IN = 1000;

    /**
     * Stores the message in its session and hands it on (see LocalIM.send).
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (LocalIM.get().send(message)) {
            return LocalFuture.success(null);
        }
        return LocalFuture.failed(CODE_NOT_LOGGED_IN);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        LocalIM.get().setParser(parser);
    }

    public int getTotalUnreadCount() {
        return LocalIM.get().getTotalUnread();
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return LocalIM.get().findMessages(uuids);
    }

    /**
     * Stand-in only (the SDK pages with an anchor message): every message of one session, oldest
     * first.
     */
    public List<IMMessage> querySessionMessagesBlock(String sessionId, SessionTypeEnum sessionType) {
        return LocalIM.get().getMessages(sessionId, sessionType);
    }

    public List<RecentContact> queryRecentContactsBlock() {
        return LocalIM.get().getRecentContacts();
    }

    /**
     * The session now on screen (account null: none); messages arriving in it are read at once.
     */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        LocalIM.get().setChatting(account, sessionType);
    }

    /**
     * Empties the local message store; the recent contacts are built from it, so they go too.
     */
    public void clearMsgDatabase(boolean clearRecent) {
        LocalIM.get().clearMessages();
    }
}
