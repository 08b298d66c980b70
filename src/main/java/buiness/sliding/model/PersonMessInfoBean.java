/*
 * Wraps one user profile in opjson. The profile holds the picture, isactive, nickname, birth date,
 * tenant name, area name, phone, email, specialtype, user and login ids and supcompanyname, all as
 * Strings. getOpjson overrides the BaseBeans method with the narrower PersonMessInfo type, so
 * callers need no cast. The field is also public.
 */
package buiness.sliding.model;

import core.bean.BaseBeans;

import java.io.Serializable;

public class PersonMessInfoBean extends BaseBeans{
	public PersonMessInfo opjson;
	
	@Override
	public PersonMessInfo getOpjson() {
		return opjson;
	}

	public void setOpjson(PersonMessInfo opjson) {
		this.opjson = opjson;
	}

	/**
	 * This is a non-static inner class, so each instance needs an enclosing PersonMessInfoBean to
	 * be created, as in outer.new PersonMessInfo().
	 */
	public  class PersonMessInfo implements Serializable{
	private String pictureurl;
	/**
	 * isactive is a String rather than a boolean, so the caller decides which values count as
	 * active.
	 */
	private String isactive;
	private String nickname;
	/**
	 * borndate is text and is never parsed here, so any format the source sends is kept as it is.
	 */
	private String borndate;
	private String tenantname;
	private String areaname;
	private String tel;
	private String email;
	private String specialtype;
	private String userid;
	private String loginid;
	private String supcompanyname;
	
	public String getSupcompanyname() {
		return supcompanyname;
	}
	public void setSupcompanyname(String supcompanyname) {
		this.supcompanyname = supcompanyname;
	}
	public String getBorndate() {
		return borndate;
	}
	public void setBorndate(String borndate) {
		this.borndate = borndate;
	}
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public String getIsactive() {
		return isactive;
	}
	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}
	public String getSpecialtype() {
		return specialtype;
	}
	public void setSpecialtype(String specialtype) {
		this.specialtype = specialtype;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getTenantname() {
		return tenantname;
	}
	public void setTenantname(String tenantname) {
		this.tenantname = tenantname;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getLoginid() {
		return loginid;
	}
	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}
	public String getPictureurl() {
		return pictureurl;
	}
	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}
	@Override
	public String toString() {
		// Prints the fields in bracket form with unset ones as null; for example, a fresh instance
		// prints PersonMessInfo [pictureurl=null, isactive=null, ... supcompanyname=null].
		return "PersonMessInfo [pictureurl=" + pictureurl + ", isactive="
				+ isactive + ", nickname=" + nickname + ", borndate="
				+ borndate + ", tenantname=" + tenantname + ", areaname="
				+ areaname + ", tel=" + tel + ", email=" + email
				+ ", specialtype=" + specialtype + ", userid=" + userid
				+ ", loginid=" + loginid + ", supcompanyname="
				+ supcompanyname + "]";
	}
	
	
	
	

}
}
