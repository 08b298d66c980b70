/*
 * Describes one company entry as plain String fields: its id and name, its area id and name, a
 * codes string, an employee id and name, and the issetting and overdueflag strings. The getters
 * and setters do no checks. It is Serializable with a fixed serialVersionUID, and toString quotes
 * every field for logging.
 */
package buiness.sliding.model;

import java.io.Serializable;

public class EwayCompanyBean implements Serializable{
	/**
	 * Pinning the UID stops Java from deriving one from the class shape, so adding a field does
	 * not by itself make older serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String companyid;
	private String companyname;
	private String areaid;
	private String areaname;
	private String codes;     //  系统 码
	private String employeeid;
	private String employeename;
	/**
	 * issetting and overdueflag are Strings, so their values are whatever the source supplies;
	 * nothing here maps them to booleans.
	 */
	private String issetting;
	private String overdueflag;
	public String getOverdueflag() {
		return overdueflag;
	}
	public void setOverdueflag(String overdueflag) {
		this.overdueflag = overdueflag;
	}
	
	public String getIssetting() {
		return issetting;
	}
	public void setIssetting(String issetting) {
		this.issetting = issetting;
	}
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public String getCodes() {
		return codes;
	}
	public void setCodes(String codes) {
		this.codes = codes;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getEmployeeid() {
		return employeeid;
	}
	public void setEmployeeid(String employeeid) {
		this.employeeid = employeeid;
	}
	public String getEmployeename() {
		return employeename;
	}
	public void setEmployeename(String employeename) {
		this.employeename = employeename;
	}

	@Override
	public String toString() {
		return "EwayCompanyBean{" +
				"companyid='" + companyid + '\'' +
				", companyname='" + companyname + '\'' +
				", areaid='" + areaid + '\'' +
				", areaname='" + areaname + '\'' +
				", codes='" + codes + '\'' +
				", employeeid='" + employeeid + '\'' +
				", employeename='" + employeename + '\'' +
				", issetting='" + issetting + '\'' +
				", overdueflag='" + overdueflag + '\'' +
				'}';
	}
}
