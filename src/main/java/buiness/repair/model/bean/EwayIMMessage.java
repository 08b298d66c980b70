/*
 * Minimal implementation of the NetEase NIM IMMessage interface. It keeps only sender account and
 * nick, content, time, message type, attachment and the two status values in fields. Every other
 * interface getter returns null, false or 0, and the matching setters discard their argument, so
 * session, direction, UUID, extension, push and config data are never available from this object.
 * With no constructor, values enter only through the setters, including setMsgType, setFromNick
 * and setTime.
 */
package buiness.repair.model.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.Map;

public class EwayIMMessage implements IMMessage {
    private String fromNick;
    private String content;
    private long time;
    private MsgTypeEnum msgType;
    private String fromAccount;
    private AttachStatusEnum attachStatusEnum;
    private MsgAttachment msgAttachment;
    private MsgStatusEnum msgStatusEnum;

    public void setMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    /**
     * Returns false for any argument, even this same instance, so a comparison through isTheSame
     * never reports a match for this message.
     */
    @Override
    public boolean isTheSame(IMMessage imMessage) {
        return false;
    }

    /**
     * Session id and session type are both null; callers reading them must handle null.
     */
    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return null;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    /**
     * Always 0, whatever account the sender has.
     */
    @Override
    public int getFromClientType() {
        return 0;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String nick) {
        this.fromNick = nick;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {

        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgAttachment getAttachment() {
        return msgAttachment;
    }

    @Override
    public void setAttachment(MsgAttachment msgAttachment) {
        this.msgAttachment = msgAttachment;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return null;
    }

    /**
     * Discards the map; getRemoteExtension still returns null afterwards, and the local extension
     * setter behaves the same way.
     */
    @Override
    public void setRemoteExtension(Map<String, Object> map) {

    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return null;
    }

    @Override
    public void setLocalExtension(Map<String, Object> map) {

    }

    @Override
    public NIMAntiSpamOption getNIMAntiSpamOption() {
        return null;
    }

    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption opt) {

    }

    /**
     * Always false, since no read state is stored.
     */
    @Override
    public boolean isRemoteRead() {
        return false;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return null;
    }

    @Override
    public String getPushContent() {
        return null;
    }

    @Override
    public void setPushContent(String pushContent) {

    }

    @Override
    public void setPushPayload(Map<String, Object> map) {

    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return null;
    }

    @Override
    public void setMemberPushOption(MemberPushOption memberPushOption) {

    }

    /**
     * Status and attach status are plain fields, so a value set here comes back unchanged from the
     * matching getter, and both are null until set.
     */
    @Override
    public void setStatus(MsgStatusEnum status) {
        this.msgStatusEnum = status;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return msgStatusEnum;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum transferStatus) {
        this.attachStatusEnum = transferStatus;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatusEnum;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {

    }

    @Override
    public CustomMessageConfig getConfig() {
        return null;
    }

    /**
     * getUuid returns null for every instance, so this message cannot be looked up by id.
     */
    @Override
    public String getUuid() {
        return null;
    }

    /**
     * Direction is never stored; setDirect ignores its argument and this stays null.
     */
    @Override
    public MsgDirectionEnum getDirect() {
        return null;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {

    }
}
