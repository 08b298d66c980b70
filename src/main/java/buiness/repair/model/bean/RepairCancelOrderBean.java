/*
 * Serializable holder for the four strings of a cancel order: jobid, canceltype, topic and
 * descstr. Each is a public field that also has accessors.
 */
package buiness.repair.model.bean;

import java.io.Serializable;

public class RepairCancelOrderBean implements Serializable {

	public String jobid;
	public String canceltype;
	public String topic;
	public String descstr;

	/**
	 * Leaves all fields null.
	 */
	public RepairCancelOrderBean() {
		super();
	}

	/**
	 * Parameter order is jobid, canceltype, topic, descstr. All are strings, so the compiler
	 * cannot catch a swapped argument, and nothing is validated.
	 */
	public RepairCancelOrderBean(String jobid, String canceltype,
			String topic, String descstr) {
		super();
		this.jobid = jobid;
		this.canceltype = canceltype;
		this.topic = topic;
		this.descstr = descstr;
	}

	public String getJobid() {
		return jobid;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public String getCanceltype() {
		return canceltype;
	}

	public void setCanceltype(String canceltype) {
		this.canceltype = canceltype;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getDescstr() {
		return descstr;
	}

	public void setDescstr(String descstr) {
		this.descstr = descstr;
	}

}
