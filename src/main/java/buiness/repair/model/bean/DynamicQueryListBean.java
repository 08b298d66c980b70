/*
 * Carries one job record on top of BaseBeans: identifying strings plus a list of DynamicQueryBean
 * steps. Every field is public and also has accessors, and toString gives a one-line dump for
 * logging.
 */
package buiness.repair.model.bean;

import core.bean.BaseBeans;

import java.util.List;

public class DynamicQueryListBean extends BaseBeans {
	public String jobid;
	public String jobcode;
	public String checkid;
	public String checkno;
	public String companyname;
	
	public String netpoint;
	public String customername;

	/**
	 * The setter keeps the given list reference, so later changes to that list are seen here; null
	 * is allowed and stays null.
	 */
	public List<DynamicQueryBean> step;

	public String getCheckid() {
		return checkid;
	}

	public void setCheckid(String checkid) {
		this.checkid = checkid;
	}

	public String getCheckno() {
		return checkno;
	}

	public void setCheckno(String checkno) {
		this.checkno = checkno;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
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

	public String getNetpoint() {
		return netpoint;
	}

	public void setNetpoint(String netpoint) {
		this.netpoint = netpoint;
	}

	public String getCustomername() {
		return customername;
	}

	public void setCustomername(String customername) {
		this.customername = customername;
	}

	public List<DynamicQueryBean> getStep() {
		return step;
	}

	public void setStep(List<DynamicQueryBean> step) {
		this.step = step;
	}

	/**
	 * Appends step through the list's own toString. DynamicQueryBean does not override toString,
	 * so each step shows as its class name and hash code, such as
	 * step=[buiness.repair.model.bean.DynamicQueryBean@1b6d3586], and a null list prints
	 * step=null.
	 */
	@Override
	public String toString() {
		return "DynamicQueryListBean [jobid=" + jobid + ", jobcode=" + jobcode
				+ ", checkid=" + checkid + ", checkno=" + checkno
				+ ", companyname=" + companyname + ", netpoint=" + netpoint
				+ ", customername=" + customername + ", step=" + step + "]";
	}

}
