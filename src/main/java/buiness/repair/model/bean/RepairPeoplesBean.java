/*
 * Describes one person attached to a repair, such as an entry in SaveOrderDetailBean.repairers, as
 * public String fields with accessors. Every value is stored as given, with no checking.
 * RepairPeoplesDetailBean wraps a list of these in its opjson field. toString builds a one-line
 * text from most of the fields.
 */
package buiness.repair.model.bean;

import java.io.Serializable;

/**
 * Also Serializable without a serialVersionUID, so any member change alters the derived id.
 */
public class RepairPeoplesBean implements Serializable {
	public String employeeid;
	public String employeename;// 姓名
	/**
	 * tel and phoneno are two independent fields; nothing copies one into the other.
	 */
	public String tel;
	public String photofile;// 头像
	public String addr;
	public String busyflag;
	public String areaname;// 所属维修组
	public String netpointname;//公司
	public String customercompanyname;//客户单位名
	public String phoneno;//联系电话
	public String email;//电子邮箱
	public String personid;//联系人id
	public String isfriend;
	public String signurl;//签章文件地址
	public String issystem;
	
	
	public String getIssystem() {
		return issystem;
	}

	public void setIssystem(String issystem) {
		this.issystem = issystem;
	}

	public String getSignurl() {
		return signurl;
	}

	public void setSignurl(String signurl) {
		this.signurl = signurl;
	}

	/**
	 * This accessor pair is spelled persionid while the field is personid. Code that goes by bean
	 * property names sees persionid, and code that goes by fields sees personid, for the same
	 * value.
	 */
	public String getPersionid() {
		return personid;
	}

	public void setPersionid(String persionid) {
		this.personid = persionid;
	}

	public String getIsfriend() {
		return isfriend;
	}

	public void setIsfriend(String isfriend) {
		this.isfriend = isfriend;
	}

	public String getNetpointname() {
		return netpointname;
	}

	public void setNetpointname(String netpointname) {
		this.netpointname = netpointname;
	}

	public String getCustomercompanyname() {
		return customercompanyname;
	}

	public void setCustomercompanyname(String customercompanyname) {
		this.customercompanyname = customercompanyname;
	}

	public String getPhoneno() {
		return phoneno;
	}

	public void setPhoneno(String phoneno) {
		this.phoneno = phoneno;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getBusyflag() {
		return busyflag;
	}

	public void setBusyflag(String busyflag) {
		this.busyflag = busyflag;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPhotofile() {
		return photofile;
	}

	public void setPhotofile(String photofile) {
		this.photofile = photofile;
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
		return "RepairPeoplesBean [employeeid=" + employeeid + ", employeename=" + employeename + ", tel=" + tel
				+ ", photofile=" + photofile + ", addr=" + addr + ", busyflag=" + busyflag + ", areaname=" + areaname
				+ ", netpointname=" + netpointname + ", customercompanyname=" + customercompanyname + ", phoneno="
				+ phoneno + ", email=" + email + ", personid=" + personid + ", isfriend=" + isfriend + "]";
	}

}
