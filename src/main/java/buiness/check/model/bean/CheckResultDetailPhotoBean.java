/*
 * Describes one photo attached to a check detail: an id, a file value, a name, a local path, a
 * description and a date. All are strings with plain accessors, and toString lists all six.
 */
package buiness.check.model.bean;

import java.io.Serializable;

public class CheckResultDetailPhotoBean implements Serializable {

	/** 序列化 */
	private static final long serialVersionUID = 1l;

	private String photoid;

	private String photofile;

	private String photoname;

	/**
	 * Named in camel case, unlike its neighbours, so any name-based mapping sees the key
	 * localPath, not localpath.
	 */
	private String localPath;

	private String descstr;

	/**
	 * A date kept as text, in whatever format the setter received.
	 */
	private String dodate;

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getPhotoname() {
		return photoname;
	}

	public void setPhotoname(String photoname) {
		this.photoname = photoname;
	}

	public String getPhotoid() {
		return photoid;
	}

	public void setPhotoid(String photoid) {
		this.photoid = photoid;
	}

	public String getPhotofile() {
		return photofile;
	}

	public void setPhotofile(String photofile) {
		this.photofile = photofile;
	}

	public String getDescstr() {
		return descstr;
	}

	public void setDescstr(String descstr) {
		this.descstr = descstr;
	}

	public String getDodate() {
		return dodate;
	}

	public void setDodate(String dodate) {
		this.dodate = dodate;
	}

	@Override
	public String toString() {
		return "CheckResultDetailPhotoBean [photoid=" + photoid
				+ ", photofile=" + photofile + ", photoname=" + photoname
				+ ", localPath=" + localPath + ", descstr=" + descstr
				+ ", dodate=" + dodate + "]";
	}
}
