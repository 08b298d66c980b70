/*
 * Carries the data for a device update as plain values: the token and login id of the sender, the
 * device id, and the device's descriptive, date, place, label, picture and extension data. The
 * constructor fills every field in one call, and each field has its own getter and setter for
 * changing single values later. No field is checked or parsed, and the dates are held as strings
 * exactly as passed.
 */
package buiness.user.repair.model.bean;

import buiness.user.device.model.DeviceExtendBean;

import java.util.List;

/**
 * 更新设备信息
 */

public class UserDeviceUpdateMessBean {
	private String ewaytoken;
	private String loginid;
	private String deviceid;
	private String devicetype;
	private String devicemodel;//设备型号
	private String brand;
	private String producecode;
	private String deviceflag;
	private String njdate;
	private String nbdate;
	private String checkcompanyid;
	private String placeflag;
	private String outdate;
	private String usedesc;
	private String producecompany;
	private String devicename;
	private String placeaddr;
	private String devicelabel;
	private String pictureurl;
	private List<DeviceExtendBean> extendList;
	/**
	 * Set from the seventh constructor argument, not the last one.
	 */
	private String idencode;
	
	/**
	 * The parameter order differs from the field order: idencode is the seventh argument but the
	 * last field assigned, and the picture URL arrives as path. Callers must pass arguments in
	 * this signature's order, not the field layout. There is no no-argument constructor.
	 */
	public UserDeviceUpdateMessBean(String ewaytoken, String loginid,
			String deviceid, String devicetype,String devicemodel, String brand,
			String idencode, String producecode, String deviceflag,
			String njdate, String nbdate, String checkcompanyid,
			String placeflag, String outdate, String usedesc,
			String producecompany, String devicename, String placeaddr,
			String devicelabel, String path, List<DeviceExtendBean> mExtendlist) {
		super();
		this.ewaytoken = ewaytoken;
		this.loginid = loginid;
		this.deviceid = deviceid;
		this.devicetype = devicetype;
		this.devicemodel = devicemodel;
		this.brand = brand;
		this.producecode = producecode;
		this.deviceflag = deviceflag;
		this.njdate = njdate;
		this.nbdate = nbdate;
		this.checkcompanyid = checkcompanyid;
		this.placeflag = placeflag;
		this.outdate = outdate;
		this.usedesc = usedesc;
		this.producecompany = producecompany;
		this.devicename = devicename;
		this.placeaddr = placeaddr;
		this.devicelabel = devicelabel;
		// The path argument becomes pictureurl, which getPictureurl returns unchanged.
		this.pictureurl = path;
		// Only the list reference is stored, so later changes the caller makes to mExtendlist show
		// through getExtendList, and a null list stays null.
		this.extendList = mExtendlist;
		this.idencode = idencode;
	}
	public String getDevicemodel() {
		return devicemodel;
	}
	public void setDevicemodel(String devicemodel) {
		this.devicemodel = devicemodel;
	}
	public String getIdencode() {
		return idencode;
	}
	public void setIdencode(String idencode) {
		this.idencode = idencode;
	}
	public String getEwaytoken() {
		return ewaytoken;
	}
	public void setEwaytoken(String ewaytoken) {
		this.ewaytoken = ewaytoken;
	}
	public String getLoginid() {
		return loginid;
	}
	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public String getDevicetype() {
		return devicetype;
	}
	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getProducecode() {
		return producecode;
	}
	public void setProducecode(String producecode) {
		this.producecode = producecode;
	}
	public String getDeviceflag() {
		return deviceflag;
	}
	public void setDeviceflag(String deviceflag) {
		this.deviceflag = deviceflag;
	}
	public String getNjdate() {
		return njdate;
	}
	public void setNjdate(String njdate) {
		this.njdate = njdate;
	}
	public String getNbdate() {
		return nbdate;
	}
	public void setNbdate(String nbdate) {
		this.nbdate = nbdate;
	}
	public String getCheckcompanyid() {
		return checkcompanyid;
	}
	public void setCheckcompanyid(String checkcompanyid) {
		this.checkcompanyid = checkcompanyid;
	}
	public String getPlaceflag() {
		return placeflag;
	}
	public void setPlaceflag(String placeflag) {
		this.placeflag = placeflag;
	}
	public String getOutdate() {
		return outdate;
	}
	public void setOutdate(String outdate) {
		this.outdate = outdate;
	}
	public String getUsedesc() {
		return usedesc;
	}
	public void setUsedesc(String usedesc) {
		this.usedesc = usedesc;
	}
	public String getProducecompany() {
		return producecompany;
	}
	public void setProducecompany(String producecompany) {
		this.producecompany = producecompany;
	}
	public String getDevicename() {
		return devicename;
	}
	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}
	public String getPlaceaddr() {
		return placeaddr;
	}
	public void setPlaceaddr(String placeaddr) {
		this.placeaddr = placeaddr;
	}
	public String getDevicelabel() {
		return devicelabel;
	}
	public void setDevicelabel(String devicelabel) {
		this.devicelabel = devicelabel;
	}
	public String getPictureurl() {
		return pictureurl;
	}
	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}
	/**
	 * Returns the stored list itself, so edits made through it change this bean's extension data.
	 */
	public List<DeviceExtendBean> getExtendList() {
		return extendList;
	}
	public void setExtendList(List<DeviceExtendBean> extendList) {
		this.extendList = extendList;
	}
}
