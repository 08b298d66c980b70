package buiness.system.chat;

/**
 * One chat message of the server-relayed chat (pushmsg/receive). issend "0" is a message received
 * from sendman, otherwise one sent to touserid; classno is the order (jobid) it belongs to.
 */
public class ChatMsgBean {

	private String msg;// 内容

	private String issend;// "0" 收到的消息, 其他 发出的消息

	private String pictureurl;// 发送人头像

	private String createdate;// 发送时间

	private String sendman;// 发送人ID

	private String touserid;// 接收人ID

	private String classno;// 工单号

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getIssend() {
		return issend;
	}

	public void setIssend(String issend) {
		this.issend = issend;
	}

	public String getPictureurl() {
		return pictureurl;
	}

	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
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

	public String getClassno() {
		return classno;
	}

	public void setClassno(String classno) {
		this.classno = classno;
	}

}
