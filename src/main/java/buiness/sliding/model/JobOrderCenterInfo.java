/*
 * Holds one work-order summary row as Strings: a job count and type, a user id, a year and month,
 * working hours and a netpointid. It is Serializable with a fixed UID, and toString prints each
 * field in bracket form.
 */
package buiness.sliding.model;

import java.io.Serializable;

public class JobOrderCenterInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Counts, years and months are Strings, so summing or sorting them needs parsing by the
	 * caller. As text, "12" sorts before "3".
	 */
	private String jobcount;
	private String jobtype;
	private String userid;
	private String years;
	private String months;
	private String workhours;
	private String netpointid;
	
	
	
	@Override
	public String toString() {
		return "JobOrderCenterInfo [jobcount=" + jobcount + ", jobtype="
				+ jobtype + ", userid=" + userid + ", years=" + years
				+ ", months=" + months + ", workhours=" + workhours
				+ ", netpointid=" + netpointid + "]";
	}
	public String getJobcount() {
		return jobcount;
	}
	public void setJobcount(String jobcount) {
		this.jobcount = jobcount;
	}
	public String getJobtype() {
		return jobtype;
	}
	public void setJobtype(String jobtype) {
		this.jobtype = jobtype;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getYears() {
		return years;
	}
	public void setYears(String years) {
		this.years = years;
	}
	public String getMonths() {
		return months;
	}
	public void setMonths(String months) {
		this.months = months;
	}
	public String getWorkhours() {
		return workhours;
	}
	public void setWorkhours(String workhours) {
		this.workhours = workhours;
	}
	public String getNetpointid() {
		return netpointid;
	}
	public void setNetpointid(String netpointid) {
		this.netpointid = netpointid;
	}
	

}
