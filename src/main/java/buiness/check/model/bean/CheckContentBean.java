/*
 * Serializable holder for one check content item. It holds the item's standard (type, value,
 * starting and ending value), photo and enabled flags, risk and check results, and the ids that
 * tie it to a check, device, position, project and part. It also nests lists of risk details and
 * photos. Every field is public and mirrored by a plain getter or setter, so direct access and
 * accessors read and write the same state. Java serialization of an instance succeeds only if the
 * elements in riskdetailjson and photo are Serializable as well.
 */
package buiness.check.model.bean;

import java.io.Serializable;
import java.util.List;

public class CheckContentBean implements Serializable {

	
	/**
	 * With the UID fixed at 1L, adding fields keeps older serialized forms readable; changing the
	 * number would make them fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public String contentid ;
	public String checkcontentname ;
	public String standardtype ;
	/**
	 * standardvalue, startingvalue and endingvalue are kept as strings, so any numeric range test
	 * has to parse them first.
	 */
	public String standardvalue;
	public String startingvalue ;
	public String endingvalue ;
	public String takephoto ;
	public String orderno ;
	public String enabled ;
	public String riskresult ;
	public String checkresult ;
	public String deviceflag ;
	public String doresult ;
	public String checkdetailid ;
	public String checkid ;
	public String deviceid ;
	public String positionid ;
	public String projectid ;
	public String partsid ;
	public String unittype ;
	public String riskjudge ;
	public String descstr ;
	/**
	 * A nested list filled as a whole; the getter hands back this same list, not a copy.
	 */
	public List<RiskDetailBean> riskdetailjson;
	/**
	 * remarkphoto and remarkphotolocal are separate fields with separate accessors; setting one
	 * never changes the other.
	 */
	public String remarkphoto;
	/**
	 * This is the same element type that CheckRiskDetialPhotoFragment reads from its arguments.
	 */
	public List<CheckResultDetailPhotoBean> photo;
	public String riskassesstype;
	public String remarkphotolocal;
	
	/**
	 * The accessors only read or assign fields and do no conversion or validation, so null and
	 * empty strings pass through as they are.
	 */
	public String getRemarkphoto() {
		return remarkphoto;
	}
	
	
	public String getRemarkphotolocal() {
		return remarkphotolocal;
	}


	public void setRemarkphotolocal(String remarkphotolocal) {
		this.remarkphotolocal = remarkphotolocal;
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


	public String getRiskjudge() {
		return riskjudge;
	}


	public String getDeviceflag() {
		return deviceflag;
	}


	public void setDeviceflag(String deviceflag) {
		this.deviceflag = deviceflag;
	}


	public void setRiskjudge(String riskjudge) {
		this.riskjudge = riskjudge;
	}


	public String getUnittype() {
		return unittype;
	}


	public void setUnittype(String unittype) {
		this.unittype = unittype;
	}


	public String getPartsid() {
		return partsid;
	}


	public void setPartsid(String partsid) {
		this.partsid = partsid;
	}


	/**
	 * The returned list is the bean's own reference, so changes made through it show up in the
	 * bean.
	 */
	public List<RiskDetailBean> getRiskdetailjson() {
		return riskdetailjson;
	}


	public void setRiskdetailjson(List<RiskDetailBean> riskdetailjson) {
		this.riskdetailjson = riskdetailjson;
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


	public String getCheckcontentname() {
		return checkcontentname;
	}


	public void setCheckcontentname(String checkcontentname) {
		this.checkcontentname = checkcontentname;
	}


	public String getStandardtype() {
		return standardtype;
	}


	public void setStandardtype(String standardtype) {
		this.standardtype = standardtype;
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


	public String getTakephoto() {
		return takephoto;
	}


	public void setTakephoto(String takephoto) {
		this.takephoto = takephoto;
	}


	public String getOrderno() {
		return orderno;
	}


	public void setOrderno(String orderno) {
		this.orderno = orderno;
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


	/**
	 * Like riskdetailjson, this returns the stored list itself, which may be null if it was never
	 * set.
	 */
	public List<CheckResultDetailPhotoBean> getPhoto() {
		return photo;
	}


	public void setPhoto(List<CheckResultDetailPhotoBean> photo) {
		this.photo = photo;
	}


	public String getRiskassesstype() {
		return riskassesstype;
	}


	public void setRiskassesstype(String riskassesstype) {
		this.riskassesstype = riskassesstype;
	}

}
