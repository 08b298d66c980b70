/*
 * Holds the summary of one complaint as Strings: its id, name, code and date, the filer's name, a
 * company name, the linked work order, the category and the handling status. It has fewer fields
 * than ComplainDetail, with no phone, text, picture or handling details. The two classes share no
 * parent, so values must be copied field by field. The accessors do no checks, and toString quotes
 * each field.
 */
package buiness.sliding.model;

import java.io.Serializable;

public class MyComplainBean implements Serializable{
	
	private String complainid;
	private String complainname;   //名称
	private String complaincode;   //投诉编号
	private String complaindate;   //投诉日期
	private String complainmanname; //投诉人姓名
	/**
	 * Only this summary carries a company name; ComplainDetail has no such field.
	 */
	private String complaincompanyname;  //投诉所属公司名称
	
	private String jobid;  //工单id
	private String jobcode;
	
	private String complaintype;  //投诉类别
	/**
	 * complaintypename is stored apart from complaintype, so setting one leaves the other
	 * unchanged.
	 */
	private String complaintypename;
	
	private String doflag;   //处理状态

	public String getDoflag() {
		return doflag;
	}

	public void setDoflag(String doflag) {
		this.doflag = doflag;
	}



	public String getComplainid() {
		return complainid;
	}

	public void setComplainid(String complainid) {
		this.complainid = complainid;
	}

	public String getComplainname() {
		return complainname;
	}

	public void setComplainname(String complainname) {
		this.complainname = complainname;
	}

	public String getComplaincode() {
		return complaincode;
	}

	public void setComplaincode(String complaincode) {
		this.complaincode = complaincode;
	}

	public String getComplaindate() {
		return complaindate;
	}

	public void setComplaindate(String complaindate) {
		this.complaindate = complaindate;
	}

	public String getComplainmanname() {
		return complainmanname;
	}

	public void setComplainmanname(String complainmanname) {
		this.complainmanname = complainmanname;
	}

	public String getComplaincompanyname() {
		return complaincompanyname;
	}

	public void setComplaincompanyname(String complaincompanyname) {
		this.complaincompanyname = complaincompanyname;
	}

	public String getJobid() {
		return jobid;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public String getJobcode() {
		return jobcode;
	}

	public void setJobcode(String jobcode) {
		this.jobcode = jobcode;
	}

	public String getComplaintype() {
		return complaintype;
	}

	public void setComplaintype(String complaintype) {
		this.complaintype = complaintype;
	}

	public String getComplaintypename() {
		return complaintypename;
	}

	public void setComplaintypename(String complaintypename) {
		this.complaintypename = complaintypename;
	}

	@Override
	public String toString() {
		// Unset fields appear as 'null'; for example, with only complaincode "C1" set the output
		// is MyComplainBean{complainid='null', complainname='null', complaincode='C1', ...
		// doflag='null'}.
		return "MyComplainBean{" +
				"complainid='" + complainid + '\'' +
				", complainname='" + complainname + '\'' +
				", complaincode='" + complaincode + '\'' +
				", complaindate='" + complaindate + '\'' +
				", complainmanname='" + complainmanname + '\'' +
				", complaincompanyname='" + complaincompanyname + '\'' +
				", jobid='" + jobid + '\'' +
				", jobcode='" + jobcode + '\'' +
				", complaintype='" + complaintype + '\'' +
				", complaintypename='" + complaintypename + '\'' +
				", doflag='" + doflag + '\'' +
				'}';
	}
}
