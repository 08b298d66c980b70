/*
 * Serializable holder for one taken photo. It keeps three plain strings: where the photo lives on
 * the device, its remote address, and the time it was taken.
 */
package buiness.check.model.bean;

import java.io.Serializable;

/**
 * 拍照图片信息
 */
public class PhotoNoteBean implements Serializable{
	private String localpath;
	private String urlpath;
	private String takePhotoTime;

	public String getTakePhotoTime() {
		return takePhotoTime;
	}

	public void setTakePhotoTime(String takePhotoTime) {
		this.takePhotoTime = takePhotoTime;
	}



	public String getLocalpath() {
		return localpath;
	}
	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}
	public String getUrlpath() {
		return urlpath;
	}
	public void setUrlpath(String urlpath) {
		this.urlpath = urlpath;
	}
	@Override
	public String toString() {
		return "PhotoNoteBean{" +
				"localpath='" + localpath + '\'' +
				", urlpath='" + urlpath + '\'' +
				'}';
	}
}
