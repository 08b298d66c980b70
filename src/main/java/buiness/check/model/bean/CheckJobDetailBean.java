/*
 * Serializable entry for one device in a check job. It holds a saved-state flag, the device's
 * identity and description, a picture URL, a check item count, its parts list, the owning checkid,
 * and Num. Most fields are public with matching accessors. idencode, producecode and devicetypeid
 * are private and can be reached only through their getters and setters.
 */
package buiness.check.model.bean;

import java.io.Serializable;
import java.util.List;

public class CheckJobDetailBean implements Serializable {

	/**
	 * The fixed UID keeps older serialized forms readable when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	public int recordflag;// "0",//是否以保存过信息 0：否，1：是
	public String deviceid;// "设备id",
	public String devicetypename;// "设备类型名称",
	public String devicename;// "设备名称",
	public String devicemodel;// "产品型号/规格",
	public String devicelabel;// "设备标号",
	public String placedate;// "用电场所", (不需要显示)
	public String devicecode;// "设备编号",
	public String pictureurl;// "设备类型图片",
	/**
	 * ccnt is a String here, while Num and recordflag are ints.
	 */
	public String ccnt;// 检查项数
	/**
	 * The parts list is shared by reference through getParts/setParts, and its elements must be
	 * Serializable for the bean to serialize.
	 */
	public List<CheckPartsBean> parts;// 部件
	public String checkid;
	/**
	 * The field is capitalised, but its accessors are getNum/setNum, and setNum assigns it without
	 * this because the parameter is lower-case.
	 */
	public int Num;
	/**
	 * These three fields are private, unlike the public fields above, so code must use their
	 * accessors.
	 */
	private String idencode;
	private String producecode;
	private String devicetypeid;

	public String getIdencode() {
		return idencode;
	}

	public void setIdencode(String idencode) {
		this.idencode = idencode;
	}

	public String getProducecode() {
		return producecode;
	}

	public void setProducecode(String producecode) {
		this.producecode = producecode;
	}

	public int getRecordflag() {
		return recordflag;
	}

	public void setRecordflag(int recordflag) {
		this.recordflag = recordflag;
	}

	public int getNum() {
		return Num;
	}

	public void setNum(int num) {
		Num = num;
	}

	public String getCheckid() {
		return checkid;
	}

	public void setCheckid(String checkid) {
		this.checkid = checkid;
	}

	public List<CheckPartsBean> getParts() {
		return parts;
	}

	public void setParts(List<CheckPartsBean> parts) {
		this.parts = parts;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getDevicetypename() {
		return devicetypename;
	}

	public void setDevicetypename(String devicetypename) {
		this.devicetypename = devicetypename;
	}

	public String getDevicename() {
		return devicename;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public String getDevicemodel() {
		return devicemodel;
	}

	public void setDevicemodel(String devicemodel) {
		this.devicemodel = devicemodel;
	}

	public String getDevicelabel() {
		return devicelabel;
	}

	public void setDevicelabel(String devicelabel) {
		this.devicelabel = devicelabel;
	}

	public String getPlacedate() {
		return placedate;
	}

	public void setPlacedate(String placedate) {
		this.placedate = placedate;
	}

	public String getDevicecode() {
		return devicecode;
	}

	public void setDevicecode(String devicecode) {
		this.devicecode = devicecode;
	}

	public String getPictureurl() {
		return pictureurl;
	}

	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}

	public String getCcnt() {
		return ccnt;
	}

	public void setCcnt(String ccnt) {
		this.ccnt = ccnt;
	}

	public String getDevicetypeid() {
		return devicetypeid;
	}

	public void setDevicetypeid(String devicetypeid) {
		this.devicetypeid = devicetypeid;
	}

	/**
	 * Every field is printed, the private ones included, and the parts list expands through its
	 * elements' own toString.
	 */
	@Override
	public String toString() {
		return "CheckJobDetailBean [recordflag=" + recordflag + ", deviceid=" + deviceid + ", devicetypename="
				+ devicetypename + ", devicename=" + devicename + ", devicemodel=" + devicemodel + ", devicelabel="
				+ devicelabel + ", placedate=" + placedate + ", devicecode=" + devicecode + ", pictureurl="
				+ pictureurl + ", ccnt=" + ccnt + ", parts=" + parts + ", checkid=" + checkid + ", Num=" + Num
				+ ", idencode=" + idencode + ", producecode=" + producecode + ", devicetypeid=" + devicetypeid + "]";
	}

}
