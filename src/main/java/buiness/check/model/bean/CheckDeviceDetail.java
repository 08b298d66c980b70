package buiness.check.model.bean;

import java.io.Serializable;

/**
 * 巡检设备: one device type of a check order with its device count (dcnt).
 */
public class CheckDeviceDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	private String devicetypeid;
	private String devicetypename; // 设备类型名称
	private int dcnt; // 设备数量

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

	public int getDcnt() {
		return dcnt;
	}

	public void setDcnt(int dcnt) {
		this.dcnt = dcnt;
	}
}
