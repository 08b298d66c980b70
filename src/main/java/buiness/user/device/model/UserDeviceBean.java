/*
 * Serializable holder describing one device: its identity and codes, type and placement, picture
 * and QR strings, inspection details such as manufacture, registration and next-check dates, and
 * an optional list of extended parameters. Every value, dates included, is kept as a String
 * exactly as set, with no parsing, defaults or validation, so each getter returns null until its
 * setter runs. UserDeviceListBean carries lists of these, and toString writes out every field.
 */
package buiness.user.device.model;

import java.io.Serializable;
import java.util.List;

public class UserDeviceBean implements Serializable {

	/**
	 * The explicit version id stops Java serialization from computing one from the class shape;
	 * changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Identifier kept as an opaque string; nothing here checks that it is present or unique.
	 */
	private String deviceid;
	private String devicename;
	private String devicemodel;
	private String producecode;
	private String devicecode;
	private String dtypename;
	private String placeaddr;
	private String devicelabel;
	private String extenddesc;
	private String pictureurl;
	private String qrcode;
	private String brand;
	/**
	 * placeflag and childrenflag are raw strings; this class gives their values no meaning and
	 * accepts any text.
	 */
	private String placeflag;

	/**
	 * 立即报检参数--台账维保
	 */
	private String idencode;/*标识码*/
	/**
	 * The setter accepts any string, including null, not just the letters listed.
	 */
	private String deviceflag;/*设备分类：A设备类别，B设备维保，S集团监检，D特种设备*/
	private String checkcompanyname;/*报检单位*/
	/**
	 * The date fields are plain strings, so their format is whatever the caller supplies, and any
	 * comparison or ordering must parse them first.
	 */
	private String outdate;/*出厂日期*/
	private String usedesc;/*用途*/
	private String producecompany;/*制造单位*/
	private String nbdate;/*注册登记日期*/
	private String njdate;/*下次检验日期*/
	private String placedate;/*设备安装日期*/
	private String childrenflag;
	
	/**
	 * Extended parameters of the device, each a DeviceExtendBean; null until set.
	 */
	private List<DeviceExtendBean> extendList;

	
	
	/**
	 * Each setter below overwrites its field without checks, and each getter returns the field
	 * unchanged.
	 */
	public String getChildrenflag() {
		return childrenflag;
	}

	public void setChildrenflag(String childrenflag) {
		this.childrenflag = childrenflag;
	}

	public String getIdencode() {
		return idencode;
	}

	public void setIdencode(String idencode) {
		this.idencode = idencode;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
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

	public String getProducecode() {
		return producecode;
	}

	public void setProducecode(String producecode) {
		this.producecode = producecode;
	}

	public String getDevicecode() {
		return devicecode;
	}

	public void setDevicecode(String devicecode) {
		this.devicecode = devicecode;
	}

	public String getDtypename() {
		return dtypename;
	}

	public void setDtypename(String dtypename) {
		this.dtypename = dtypename;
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

	public String getExtenddesc() {
		return extenddesc;
	}

	public void setExtenddesc(String extenddesc) {
		this.extenddesc = extenddesc;
	}

	public String getPictureurl() {
		return pictureurl;
	}

	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getPlaceflag() {
		return placeflag;
	}

	public void setPlaceflag(String placeflag) {
		this.placeflag = placeflag;
	}

	public String getDeviceflag() {
		return deviceflag;
	}

    public void setDeviceflag(String deviceflag) {
		this.deviceflag = deviceflag;
	}

	public String getCheckcompanyname() {
		return checkcompanyname;
	}

	public void setCheckcompanyname(String checkcompanyname) {
		this.checkcompanyname = checkcompanyname;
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

	public String getNbdate() {
		return nbdate;
	}

	public void setNbdate(String nbdate) {
		this.nbdate = nbdate;
	}

	public String getNjdate() {
		return njdate;
	}

	public void setNjdate(String njdate) {
		this.njdate = njdate;
	}

	public String getPlacedate() {
		return placedate;
	}

	public void setPlacedate(String placedate) {
		this.placedate = placedate;
	}

	public List<DeviceExtendBean> getExtendList() {
		return extendList;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through
	 * getExtendList.
	 */
	public void setExtendList(List<DeviceExtendBean> extendList) {
		this.extendList = extendList;
	}

	/**
	 * Includes every field; the extendList part depends on DeviceExtendBean's own toString.
	 */
	@Override
	public String toString() {
		return "UserDeviceBean [deviceid=" + deviceid + ", devicename=" + devicename + ", devicemodel=" + devicemodel
				+ ", producecode=" + producecode + ", devicecode=" + devicecode + ", dtypename=" + dtypename
				+ ", placeaddr=" + placeaddr + ", devicelabel=" + devicelabel + ", extenddesc=" + extenddesc
				+ ", pictureurl=" + pictureurl + ", qrcode=" + qrcode + ", brand=" + brand + ", placeflag=" + placeflag
				+ ", idencode=" + idencode + ", deviceflag=" + deviceflag + ", checkcompanyname=" + checkcompanyname
				+ ", outdate=" + outdate + ", usedesc=" + usedesc + ", producecompany=" + producecompany + ", nbdate="
				+ nbdate + ", njdate=" + njdate + ", placedate=" + placedate + ", childrenflag=" + childrenflag
				+ ", extendList=" + extendList + "]";
	}
	
}
