/*
 * Holds every field of one complaint record as a String: who filed it and when, the linked work
 * order, its category, text and picture, and how it was handled. Each field has a plain getter and
 * setter with no checks, so null, empty or malformed values pass straight through. The class is
 * Serializable, so a whole record can be passed wherever Java serialization is used, and toString
 * lists every field for logging.
 */
package buiness.sliding.model;

import java.io.Serializable;

public class ComplainDetail implements Serializable {
	/**
	 * Every field here is a String, so ids, dates and flags are never parsed or validated in this
	 * class.
	 */
	private String complainid;
	private String complainname;   //名称
	private String complaincode;   //投诉编号
	private String complainman;   //投诉人id
	private String complainmanname; //投诉人姓名
	private String complaindate;   //投诉时间
	private String tel;
	
	private String jobid;  //工单id
	private String jobcode;
	
	/**
	 * complaintypename is stored apart from complaintype, so setting one never updates the other.
	 */
	private String complaintype;  //投诉类别
	private String complaintypename;
	private String descstr;  //投诉内容
	private String pictureurl;  //投诉的图片
	
	/**
	 * doflag is a String, not a boolean or enum, so its values are whatever the caller sets.
	 */
	private String doflag;   //处理状态
	private String doman; //处理人
	private String domanname;  //处理人姓名 
	private String dodate;     // 处理时间
	private String donote;     // 处理记录
	
	
	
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
	public String getComplainman() {
		return complainman;
	}
	public void setComplainman(String complainman) {
		this.complainman = complainman;
	}
	public String getComplainmanname() {
		return complainmanname;
	}
	public void setComplainmanname(String complainmanname) {
		this.complainmanname = complainmanname;
	}
	public String getComplaindate() {
		return complaindate;
	}
	public void setComplaindate(String complaindate) {
		this.complaindate = complaindate;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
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
	public String getDescstr() {
		return descstr;
	}
	public void setDescstr(String descstr) {
		this.descstr = descstr;
	}
	/**
	 * Stored as given; nothing here loads or checks the picture reference.
	 */
	public String getPictureurl() {
		return pictureurl;
	}
	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}
	public String getDoflag() {
		return doflag;
	}
	public void setDoflag(String doflag) {
		this.doflag = doflag;
	}
	public String getDoman() {
		return doman;
	}
	public void setDoman(String doman) {
		this.doman = doman;
	}
	public String getDomanname() {
		return domanname;
	}
	public void setDomanname(String domanname) {
		this.domanname = domanname;
	}
	public String getDodate() {
		return dodate;
	}
	public void setDodate(String dodate) {
		this.dodate = dodate;
	}
	public String getDonote() {
		return donote;
	}
	public void setDonote(String donote) {
		this.donote = donote;
	}
	@Override
	public String toString() {
		// Each field is wrapped in single quotes, and unset fields print as 'null'; for example,
		// complainid "7" with the rest unset gives ComplainDetail{complainid='7',
		// complainname='null', ... donote='null'}.
		return "ComplainDetail{" +
				"complainid='" + complainid + '\'' +
				", complainname='" + complainname + '\'' +
				", complaincode='" + complaincode + '\'' +
				", complainman='" + complainman + '\'' +
				", complainmanname='" + complainmanname + '\'' +
				", complaindate='" + complaindate + '\'' +
				", tel='" + tel + '\'' +
				", jobid='" + jobid + '\'' +
				", jobcode='" + jobcode + '\'' +
				", complaintype='" + complaintype + '\'' +
				", complaintypename='" + complaintypename + '\'' +
				", descstr='" + descstr + '\'' +
				", pictureurl='" + pictureurl + '\'' +
				", doflag='" + doflag + '\'' +
				", doman='" + doman + '\'' +
				", domanname='" + domanname + '\'' +
				", dodate='" + dodate + '\'' +
				", donote='" + donote + '\'' +
				'}';
	}
}
