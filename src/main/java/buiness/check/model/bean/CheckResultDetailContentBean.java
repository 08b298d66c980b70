/*
 * Describes one checked content item of a result: its detail id and name, a photo-taking flag,
 * risk, check and handling results, a description, a remark photo field, and a list of attached
 * photos. All scalar values are strings passed through plain accessors without checks. toString
 * quotes each string field and prints the photo list through the list's own toString, which calls
 * each CheckResultDetailPhotoBean's toString.
 */
package buiness.check.model.bean;

import java.io.Serializable;
import java.util.List;

public class CheckResultDetailContentBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String checkdetailid;
	
	private String checkcontentname;
	
	private String takephoto;
	
	private String riskresult;
	
	private String checkresult;
	
	private String doresult;
	
	private String descstr;
	
	/**
	 * A single string alongside the photo list; nothing here links the two.
	 */
	private String remarkphoto;
	
	/**
	 * Held by reference and null until set. getPhoto returns this same list, so changes made
	 * through it alter the bean.
	 */
	private List<CheckResultDetailPhotoBean> photo;

	public String getRemarkphoto() {
		return remarkphoto;
	}

	public void setRemarkphoto(String remarkphoto) {
		this.remarkphoto = remarkphoto;
	}

	public String getCheckdetailid() {
		return checkdetailid;
	}

	public void setCheckdetailid(String checkdetailid) {
		this.checkdetailid = checkdetailid;
	}

	public String getCheckcontentname() {
		return checkcontentname;
	}

	public void setCheckcontentname(String checkcontentname) {
		this.checkcontentname = checkcontentname;
	}

	public String getTakephoto() {
		return takephoto;
	}

	public void setTakephoto(String takephoto) {
		this.takephoto = takephoto;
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
		// A null string field prints as 'null' inside quotes, for example descstr='null', which
		// looks the same as the literal text null.
		return "CheckResultDetailContentBean{" +
				"checkdetailid='" + checkdetailid + '\'' +
				", checkcontentname='" + checkcontentname + '\'' +
				", takephoto='" + takephoto + '\'' +
				", riskresult='" + riskresult + '\'' +
				", checkresult='" + checkresult + '\'' +
				", doresult='" + doresult + '\'' +
				", descstr='" + descstr + '\'' +
				", remarkphoto='" + remarkphoto + '\'' +
				", photo=" + photo +
				'}';
	}
}
