/*
 * Plain holder for one past work-order entry of a device: order id and number, fault type and
 * description, handling mode, repair type and handling date, all stored as strings without checks.
 */
package buiness.user.device.model;

public class UserDeviceHistoryBean {
	private String jobid;/*工单ID*/
	private String jobcode;/*工单编号*/
	private String troubletypename;/*故障类型*/
	private String troubledesc;/*故障描述*/
	private String dotype;/*维保方式，0离线消缺，1在线消缺（只对维修有效）*/
	private String repairtype;/*直接报检或维修*/
	/**
	 * Kept as a string in whatever format the caller supplies.
	 */
	private String dotime;/*处理日期*/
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
	public String getTroubletypename() {
		return troubletypename;
	}
	public void setTroubletypename(String troubletypename) {
		this.troubletypename = troubletypename;
	}
	public String getTroubledesc() {
		return troubledesc;
	}
	public void setTroubledesc(String troubledesc) {
		this.troubledesc = troubledesc;
	}
	public String getDotype() {
		return dotype;
	}
	public void setDotype(String dotype) {
		this.dotype = dotype;
	}
	public String getRepairtype() {
		return repairtype;
	}
	public void setRepairtype(String repairtype) {
		this.repairtype = repairtype;
	}
	public String getDotime() {
		return dotime;
	}
	public void setDotime(String dotime) {
		this.dotime = dotime;
	}
	/**
	 * Lists every field except jobid, so two entries that differ only in id print the same.
	 */
	@Override
	public String toString() {
		return "UserDeviceHistoryBean [jobcode=" + jobcode + ", troubletypename=" + troubletypename + ", troubledesc="
				+ troubledesc + ", dotype=" + dotype + ", repairtype=" + repairtype + ", dotime=" + dotime + "]";
	}
	
	
	
}
