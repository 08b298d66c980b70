/*
 * Collects one inspection entry for submission. It links the entry to the check, device, part,
 * position, project and content, and carries the risk, check and handling results, a description,
 * a remark photo, a photo list, three value strings and two flags. Each of the eighteen fields is
 * public and also has a getter and setter, so field writes and setter calls reach the same
 * storage. Nothing validates or converts the values, and toString prints all eighteen.
 */
package buiness.check.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检登记明细
 */
public class CheckSubmitBean implements Serializable {
	public String checkdetailid;
	public String checkid;
	public String deviceid;
	public String partsid;
	public String positionid;
	public String projectid;
	public String contentid;
	public String riskresult;
	public String checkresult;
	public String doresult;
	public String descstr;
	public String remarkphoto;
	/**
	 * Stored and returned by reference, so the same photo objects are shared with any other bean
	 * that was handed the same list.
	 */
	public List<CheckResultDetailPhotoBean> photo;
	/**
	 * standardvalue, startingvalue and endingvalue are strings with no parsing or range check
	 * here. A reading like "12.5" must be converted before it is compared with the standard.
	 */
	public String standardvalue;
	public String startingvalue;
	public String endingvalue;
	/**
	 * deviceflag and enabled are free strings: the bean restricts them to no set of values, and
	 * both stay null until set.
	 */
	public String deviceflag;
	public String enabled;

	public String getRemarkphoto() {
		return remarkphoto;
	}

	public void setRemarkphoto(String remarkphoto) {
		this.remarkphoto = remarkphoto;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getDeviceflag() {
		return deviceflag;
	}

	public void setDeviceflag(String deviceflag) {
		this.deviceflag = deviceflag;
	}

	public String getStandardvalue() {
		return standardvalue;
	}

	public void setStandardvalue(String standardvalue) {
		this.standardvalue = standardvalue;
	}

	public String getStartingvalue() {
		return startingvalue;
	}

	public void setStartingvalue(String startingvalue) {
		this.startingvalue = startingvalue;
	}

	public String getEndingvalue() {
		return endingvalue;
	}

	public void setEndingvalue(String endingvalue) {
		this.endingvalue = endingvalue;
	}

	public String getCheckdetailid() {
		return checkdetailid;
	}

	public void setCheckdetailid(String checkdetailid) {
		this.checkdetailid = checkdetailid;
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

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getRiskresult() {
		return riskresult;
	}

	public void setRiskresult(String riskresult) {
		this.riskresult = riskresult;
	}

	public String getCheckresult() {
		return checkresult;
	}

	public void setCheckresult(String checkresult) {
		this.checkresult = checkresult;
	}

	public String getDoresult() {
		return doresult;
	}

	public void setDoresult(String doresult) {
		this.doresult = doresult;
	}

	public String getDescstr() {
		return descstr;
	}

	public void setDescstr(String descstr) {
		this.descstr = descstr;
	}

	public List<CheckResultDetailPhotoBean> getPhoto() {
		return photo;
	}

	public void setPhoto(List<CheckResultDetailPhotoBean> photo) {
		this.photo = photo;
	}

	@Override
	public String toString() {
		// Prints remarkphoto before descstr, the reverse of declaration order, and nests each
		// photo's own toString through the list.
		return "CheckSubmitBean{" +
				"checkdetailid='" + checkdetailid + '\'' +
				", checkid='" + checkid + '\'' +
				", deviceid='" + deviceid + '\'' +
				", partsid='" + partsid + '\'' +
				", positionid='" + positionid + '\'' +
				", projectid='" + projectid + '\'' +
				", contentid='" + contentid + '\'' +
				", riskresult='" + riskresult + '\'' +
				", checkresult='" + checkresult + '\'' +
				", doresult='" + doresult + '\'' +
				", remarkphoto='" + remarkphoto + '\'' +
				", descstr='" + descstr + '\'' +
				", photo=" + photo +
				", standardvalue='" + standardvalue + '\'' +
				", startingvalue='" + startingvalue + '\'' +
				", endingvalue='" + endingvalue + '\'' +
				", deviceflag='" + deviceflag + '\'' +
				", enabled='" + enabled + '\'' +
				'}';
	}
}
