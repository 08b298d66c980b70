package buiness.check.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检记录（异常记录） of one project, as the server sends it and as the exception screens edit it.
 */
public class CheckRecordBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String recordid; // 巡检记录ID
	private String devicetypeid;
	private String checkid;
	private String deviceid;
	private String devicecode;
	private String devicename;
	private String devicemodel;
	private String partsid;
	private String positionid;
	private String projectid;
	private String riskresult; // 风险标记 2901-2904
	private String descstr; // 意见
	private String doidea; // 处理意见
	private List<CheckResultDetailPhotoBean> photo; // 附件

	public String getRecordid() {
		return recordid;
	}

	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}

	public String getDevicetypeid() {
		return devicetypeid;
	}

	public void setDevicetypeid(String devicetypeid) {
		this.devicetypeid = devicetypeid;
	}

	public String getCheckid() {
		return checkid;
	}

	public void setCheckid(String checkid) {
		this.checkid = checkid;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getDevicecode() {
		return devicecode;
	}

	public void setDevicecode(String devicecode) {
		this.devicecode = devicecode;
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

	public String getPartsid() {
		return partsid;
	}

	public void setPartsid(String partsid) {
		this.partsid = partsid;
	}

	public String getPositionid() {
		return positionid;
	}

	public void setPositionid(String positionid) {
		this.positionid = positionid;
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getRiskresult() {
		return riskresult;
	}

	public void setRiskresult(String riskresult) {
		this.riskresult = riskresult;
	}

	public String getDescstr() {
		return descstr;
	}

	public void setDescstr(String descstr) {
		this.descstr = descstr;
	}

	public String getDoidea() {
		return doidea;
	}

	public void setDoidea(String doidea) {
		this.doidea = doidea;
	}

	public List<CheckResultDetailPhotoBean> getPhoto() {
		return photo;
	}

	public void setPhoto(List<CheckResultDetailPhotoBean> photo) {
		this.photo = photo;
	}

	@Override
	public String toString() {
		return "CheckRecordBean [recordid=" + recordid + ", devicetypeid=" + devicetypeid + ", checkid=" + checkid + ", deviceid=" + deviceid + ", devicecode=" + devicecode + ", devicename=" + devicename + ", devicemodel=" + devicemodel + ", partsid=" + partsid + ", positionid=" + positionid + ", projectid=" + projectid + ", riskresult=" + riskresult + ", descstr=" + descstr + ", doidea=" + doidea + ", photo=" + photo + "]";
	}
}
