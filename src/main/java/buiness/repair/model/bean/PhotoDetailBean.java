/*
 * Serializable description of one photo: description text, flag, date and URL. All are strings,
 * exposed both as public fields and through accessors.
 */
package buiness.repair.model.bean;

import java.io.Serializable;

public class PhotoDetailBean implements Serializable {

	public String descstr;
	public String photoflag;
	public String photodate;
	public String photourl;

	/**
	 * Leaves all four fields null until they are set through setters or direct field writes.
	 */
	public PhotoDetailBean() {
		super();
	}

	/**
	 * Arguments follow the order descstr, photoflag, photodate, photourl. All are strings, so two
	 * swapped arguments still compile, and no value is checked.
	 */
	public PhotoDetailBean(String descstr, String photoflag, String photodate,
			String photourl) {
		super();
		this.descstr = descstr;
		this.photoflag = photoflag;
		this.photodate = photodate;
		this.photourl = photourl;
	}

	public String getDescstr() {
		return descstr;
	}

	public void setDescstr(String descstr) {
		this.descstr = descstr;
	}

	public String getPhotoflag() {
		return photoflag;
	}

	public void setPhotoflag(String photoflag) {
		this.photoflag = photoflag;
	}

	public String getPhotodate() {
		return photodate;
	}

	public void setPhotodate(String photodate) {
		this.photodate = photodate;
	}

	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	/**
	 * Null fields print as the text null, such as photourl=null.
	 */
	@Override
	public String toString() {
		return "PhotoDetailBean [descstr=" + descstr + ", photoflag="
				+ photoflag + ", photodate=" + photodate + ", photourl="
				+ photourl + "]";
	}

}
