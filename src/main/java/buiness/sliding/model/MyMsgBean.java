/*
 * Holds one message as Strings: its id and text, sender and sender name, target user, picture,
 * class number, getmannickname, login id, acceptor, creation date and a send flag. The fields are
 * public, and the getters and setters use the same fields, so changes made one way are seen the
 * other way. There is no toString, so logging shows only the class name and hash.
 */
package buiness.sliding.model;

public class MyMsgBean {
	public String msgid;
	public String msg;
	public String sendman;
	public String sendmanname;
	public String touserid;
	public String pictureurl;
	public String classno;
	/**
	 * The getter for getmannickname is getGetmannickname, following the usual get-plus-field-name
	 * pattern.
	 */
	public String getmannickname;
	public String loginid;
	public String acceptor;
	public String createdate;
	/**
	 * issend is a String, so nothing here maps it to a boolean.
	 */
	public String issend;
	
	
	
	
	public String getIssend() {
		return issend;
	}
	public void setIssend(String issend) {
		this.issend = issend;
	}
	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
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
	public String getTouserid() {
		return touserid;
	}
	public void setTouserid(String touserid) {
		this.touserid = touserid;
	}
	public String getPictureurl() {
		return pictureurl;
	}
	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}
	public String getClassno() {
		return classno;
	}
	public void setClassno(String classno) {
		this.classno = classno;
	}
	public String getSendmanname() {
		return sendmanname;
	}
	public void setSendmanname(String sendmanname) {
		this.sendmanname = sendmanname;
	}
	public String getGetmannickname() {
		return getmannickname;
	}
	public void setGetmannickname(String getmannickname) {
		this.getmannickname = getmannickname;
	}
	public String getLoginid() {
		return loginid;
	}
	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}
	public String getAcceptor() {
		return acceptor;
	}
	public void setAcceptor(String acceptor) {
		this.acceptor = acceptor;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	
	



}
