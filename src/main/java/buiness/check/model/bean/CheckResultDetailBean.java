package buiness.check.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One device (or device type) of a check result with its checked contents.
 */
public class CheckResultDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String devicetypename;
	private String devicename;
	private String devicemodel;
	private String devicecode;
	private List<CheckResultDetailContentBean> content;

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

	public String getDevicecode() {
		return devicecode;
	}

	public void setDevicecode(String devicecode) {
		this.devicecode = devicecode;
	}

	public List<CheckResultDetailContentBean> getContent() {
		return content;
	}

	public void setContent(List<CheckResultDetailContentBean> content) {
		this.content = content;
	}
}
