/*
 * Serializable record for one stored message entry. It holds sixteen string fields and one
 * EwayTeamHistoryAttach attachment object, each with a plain getter and setter and no validation.
 */
package buiness.repair.model.bean;

import java.io.Serializable;

public class EwayTeamHistoryBean implements Serializable {
	/* 消息 ID */
	private String msgid;
	/* 话题 */
	private String topic;
	/* 消息类型 */
	private String msgtype;
	/* 消息内容 */
	private String msg;
	/* 发送人 */
	private String sendman;
	/* 发送时间 */
	private String sendatetime;
	/* 推送类型 */
	private String pushtype;
	/* 接受者类型 */
	private String acceptortyper;
	/* 接受者 */
	private String acceptor;
	/* 登录id */
	private String loginid;
	/* 创建时间 */
	private String createdate;
	/* 关联消息 ID */
	private String linkmsgid;
	/* 类别标识 */
	private String classno;
	/* 发送次数 */
	private String sendtimes;
	/* 标识 */
	private String msgflag;
	/* 附件 */
	private EwayTeamHistoryAttach attach;
	/* 类型 */
	private String type;

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSendman() {
		return sendman;
	}

	public void setSendman(String sendman) {
		this.sendman = sendman;
	}

	/**
	 * Send time and creation date are raw strings; no date format is parsed or enforced here, so
	 * comparing or sorting them is up to callers.
	 */
	public String getSendatetime() {
		return sendatetime;
	}

	public void setSendatetime(String sendatetime) {
		this.sendatetime = sendatetime;
	}

	public String getPushtype() {
		return pushtype;
	}

	public void setPushtype(String pushtype) {
		this.pushtype = pushtype;
	}

	public String getAcceptortyper() {
		return acceptortyper;
	}

	public void setAcceptortyper(String acceptortyper) {
		this.acceptortyper = acceptortyper;
	}

	public String getAcceptor() {
		return acceptor;
	}

	public void setAcceptor(String acceptor) {
		this.acceptor = acceptor;
	}

	public String getLoginid() {
		return loginid;
	}

	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	/**
	 * linkmsgid is not checked against any msgid, and nothing here resolves the link.
	 */
	public String getLinkmsgid() {
		return linkmsgid;
	}

	public void setLinkmsgid(String linkmsgid) {
		this.linkmsgid = linkmsgid;
	}

	public String getClassno() {
		return classno;
	}

	public void setClassno(String classno) {
		this.classno = classno;
	}

	/**
	 * sendtimes is kept as text; nothing here converts or increments it.
	 */
	public String getSendtimes() {
		return sendtimes;
	}

	public void setSendtimes(String sendtimes) {
		this.sendtimes = sendtimes;
	}

	public String getMsgflag() {
		return msgflag;
	}

	public void setMsgflag(String msgflag) {
		this.msgflag = msgflag;
	}

	/**
	 * The setter stores the given attachment reference directly, so later changes to that object
	 * show through this getter; it may be null.
	 */
	public EwayTeamHistoryAttach getAttach() {
		return attach;
	}

	public void setAttach(EwayTeamHistoryAttach attach) {
		this.attach = attach;
	}

	/**
	 * type is separate from msgtype; each is set independently and nothing keeps the two
	 * consistent.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
