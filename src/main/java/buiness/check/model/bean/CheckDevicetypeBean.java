package buiness.check.model.bean;

import java.io.Serializable;

/**
 * One device type (or brand) tab of a check job with the count of its devices (dtcnt).
 */
public class CheckDevicetypeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String devicetypeid;
	private String devicetypename;
	private String dtcnt; // 设备个数

	public String getDevicetypeid() {
		return devicetypeid;
	}

	public void setDevicetypeid(String devicetypeid) {
		this.devicetypeid = devicetypeid;
	}

	public String getDevicetypename() {
		return devicetypename;
	}

	public void setDevicetypename(String devicetypename) {
		this.devicetypename = devicetypename;
	}

	public String getDtcnt() {
		return dtcnt;
	}

	public void setDtcnt(String dtcnt) {
		this.dtcnt = dtcnt;
	}
}
