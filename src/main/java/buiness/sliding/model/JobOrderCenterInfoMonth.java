/*
 * Holds a work-order row dated down to year, month and day. It also carries a user, job count,
 * netpoint, hours, job type, company id and the devicename, repairname and callmanname strings. It
 * is Serializable with a fixed UID. Unlike JobOrderCenterInfo it has no toString, so logging an
 * instance shows only the class name and hash.
 */
package buiness.sliding.model;

import java.io.Serializable;

public class JobOrderCenterInfoMonth implements Serializable{
	private static final long serialVersionUID = 1L;
	private String userid;
	private String jobcount;
	/**
	 * netpoint here is a separate String from JobOrderCenterInfo's netpointid; the two classes
	 * share no fields and no parent.
	 */
	private String netpoint;
	/**
	 * years, months and days are kept apart as text, so building a date means joining and parsing
	 * them. For example, months "5" and days "7" need zero padding before they sort correctly as
	 * one value.
	 */
	private String years;
	private String months;
	private String days;
	private String workhours;
	private String jobtype;
	private String companyid;
	private String devicename;
	private String repairname;
	private String callmanname;  
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getJobcount() {
		return jobcount;
	}
	public void setJobcount(String jobcount) {
		this.jobcount = jobcount;
	}
	public String getNetpoint() {
		return netpoint;
	}
	public void setNetpoint(String netpoint) {
		this.netpoint = netpoint;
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
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getWorkhours() {
		return workhours;
	}
	public void setWorkhours(String workhours) {
		this.workhours = workhours;
	}
	public String getJobtype() {
		return jobtype;
	}
	public void setJobtype(String jobtype) {
		this.jobtype = jobtype;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getDevicename() {
		return devicename;
	}
	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}
	public String getRepairname() {
		return repairname;
	}
	public void setRepairname(String repairname) {
		this.repairname = repairname;
	}
	public String getCallmanname() {
		return callmanname;
	}
	public void setCallmanname(String callmanname) {
		this.callmanname = callmanname;
	}
	
	
	

}
