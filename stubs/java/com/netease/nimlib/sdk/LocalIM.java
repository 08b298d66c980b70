package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the NetEase NIM SDK. basesdk 3.2.0 is served, but its native core cannot load on a
 * JVM and its cloud cannot be reached, so this device is the whole IM network: one in-memory store
 * behind the services of NIMClient. It keeps the login, the messages of each session, the unread
 * counts, the users and the members of each team (learned from the messages sent in it), and hands
 * each message to the observers. A message whose sender is not the logged-in account arrives as a
 * received one: it counts as unread unless its session is open, and goes to the
 * observeReceiveMessage observers. {@link #deliver} is the way in for a message from outside, its
 * custom attachment given as JSON and parsed by the registered parser.
 */
public final class LocalIM {
    private static final LocalIM INSTANCE = new LocalIM();

    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    /** Messages per session, the session with the newest message last. */
    private final LinkedHashMap<String, List<IMMessage>> sessions = new LinkedHashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    /** The session shown on screen, whose messages are read as they arrive. */
    private String chatting;
    /** (the back end gives it its users' profiles from its own threads) */
    private final Map<String, NimUserInfo> users = Collections.synchronizedMap(new HashMap<String, NimUserInfo>());
    private final Map<String, Set<String>> teams = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    private MsgAttachmentParser parser;

    public static LocalIM get() {
        return INSTANCE;
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + "/" + sessionId;
    }

    public StatusCode getStatus() {
        return status;
    }

    public String getAccount() {
        return account;
    }

    public boolean login(String account) {
        if (account == null || account.length() == 0) {
            return false;
        }
        this.account = account;
        status = StatusCode.LOGINED;
        getUser(account);
        return true;
    }

    public void logout() {
        account = null;
        chatting = null;
        status = StatusCode.UNLOGIN;
    }

    /**
     * Sets the name and avatar the local IM shows for an account.
     */
    public void putUser(String account, String name, String avatar) {
        users.put(account, new NimUserInfo(account, name, avatar));
    }

    /**
     * The profile of an account; one not seen before is kept under its account as name.
     */
    public NimUserInfo getUser(String account) {
        NimUserInfo info = users.get(account);
        if (info == null) {
            info = new NimUserInfo(account, account, null);
            users.put(account, info);
        }
        return info;
    }

    public String getName(String account) {
        NimUserInfo info = users.get(account);
        return info == null ? account : info.getName();
    }

    public List<String> getTeamMembers(String teamId) {
        Set<String> members = teams.get(teamId);
        return members == null ? new ArrayList<String>() : new ArrayList<>(members);
    }

    public void setParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /**
     * Stores a message and hands it on. False when no account is logged in.
     */
    public boolean send(IMMessage message) {
        if (status != StatusCode.LOGINED) {
            return false;
        }
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = sessions.remove(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        // 会话移到最后：最新的会话排在最前
        sessions.put(key, list);
        for (IMMessage old : list) {
            if (old.isTheSame(message)) {
                // 重发：已在库中
                message.setStatus(MsgStatusEnum.success);
                return true;
            }
        }
        boolean incoming = !account.equals(message.getFromAccount());
        message.setDirect(incoming ? MsgDirectionEnum.In : MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.success);
        if (message.getAttachment() != null) {
            message.setAttachStatus(AttachStatusEnum.transferred);
        }
        list.add(message);
        getUser(message.getFromAccount());
        if (message.getSessionType() == SessionTypeEnum.Team) {
            Set<String> members = teams.get(message.getSessionId());
            if (members == null) {
                members = new LinkedHashSet<>();
                teams.put(message.getSessionId(), members);
            }
            members.add(account);
            members.add(message.getFromAccount());
        }
        if (incoming && !key.equals(chatting)) {
            unread.put(key, unreadOf(key) + 1);
        }
        notifyRecent(key);
        if (incoming) {
            for (Observer<List<IMMessage>> observer : new ArrayList<>(receiveObservers)) {
                observer.onEvent(Collections.singletonList(message));
            }
        }
        return true;
    }

    /**
     * A message from another account reaches this device: a text, or a custom message whose
     * attachment JSON ({"type":…,"data":{…}}) the registered parser reads.
     */
    public boolean deliver(String fromAccount, String sessionId, SessionTypeEnum type, String content, String attachJson) {
        IMMessage message;
        if (attachJson == null) {
            message = MessageBuilder.createTextMessage(sessionId, type, content);
        } else {
            message = MessageBuilder.createCustomMessage(sessionId, type, content, parser == null ? null : parser.parse(attachJson));
        }
        message.setFromAccount(fromAccount);
        return send(message);
    }

    public List<IMMessage> getMessages(String sessionId, SessionTypeEnum type) {
        List<IMMessage> list = sessions.get(key(sessionId, type));
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
    }

    public List<IMMessage> findMessages(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (List<IMMessage> list : sessions.values()) {
            for (IMMessage message : list) {
                if (uuids.contains(message.getUuid())) {
                    found.add(message);
                }
            }
        }
        return found;
    }

    /**
     * One entry per session, the newest first.
     */
    public List<RecentContact> getRecentContacts() {
        List<RecentContact> recents = new ArrayList<>();
        for (Map.Entry<String, List<IMMessage>> entry : sessions.entrySet()) {
            List<IMMessage> list = entry.getValue();
            if (!list.isEmpty()) {
                recents.add(0, new RecentContact(list.get(list.size() - 1), unreadOf(entry.getKey())));
            }
        }
        return recents;
    }

    public int getTotalUnread() {
        int total = 0;
        for (int count : unread.values()) {
            total += count;
        }
        return total;
    }

    private void clearUnread(String sessionId, SessionTypeEnum type) {
        String key = key(sessionId, type);
        if (unread.remove(key) != null) {
            notifyRecent(key);
        }
    }

    /**
     * The session now on screen (null: none); its unread messages count as read.
     */
    public void setChatting(String sessionId, SessionTypeEnum type) {
        if (sessionId == null) {
            chatting = null;
        } else {
            chatting = key(sessionId, type);
            clearUnread(sessionId, type);
        }
    }

    public void clearMessages() {
        sessions.clear();
        unread.clear();
        for (Observer<List<RecentContact>> observer : new ArrayList<>(recentObservers)) {
            observer.onEvent(new ArrayList<RecentContact>());
        }
    }

    public void observeReceive(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.remove(observer);
        if (register) {
            receiveObservers.add(observer);
        }
    }

    public void observeRecent(Observer<List<RecentContact>> observer, boolean register) {
        recentObservers.remove(observer);
        if (register) {
            recentObservers.add(observer);
        }
    }

    private int unreadOf(String key) {
        Integer count = unread.get(key);
        return count == null ? 0 : count;
    }

    private void notifyRecent(String key) {
        List<IMMessage> list = sessions.get(key);
        if (list == null || list.isEmpty()) {
            return;
        }
        List<RecentContact> changed = Collections.singletonList(new RecentContact(list.get(list.size() - 1), unreadOf(key)));
        for (Observer<List<RecentContact>> observer : new ArrayList<>(recentObservers)) {
            observer.onEvent(changed);
        }
    }
}
