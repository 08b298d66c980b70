/*
 * Carries the extras of a push notification as three strings. Type "1" marks a chat message, and
 * jobid with touserid then name the order and the other party of that chat.
 */
package core.bean;

/**
 * 极光推送 extras 里的 JSON：type "1" 为聊天消息，jobid/touserid 指向聊天的工单与对方。
 */
public class JPushBean {

	private String type;
	private String jobid;
	private String touserid;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getJobid() {
		return jobid;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public String getTouserid() {
		return touserid;
	}

	public void setTouserid(String touserid) {
		this.touserid = touserid;
	}

	@Override
	public String toString() {
		return "JPushBean{type=" + type + ", jobid=" + jobid + ", touserid=" + touserid + "}";
	}
}
