/*
 * A serializable bean for one repair specialty (device category), cached as part of the user's
 * login data.
 */
package buiness.system.model;

import java.io.Serializable;

/**
 * 维修专业（设备大类），登录信息 devicetypelist 的一项；随 UserInfo 一起缓存，故可序列化
 */
public class DeviceTypeBean implements Serializable {

	/**
	 * A fixed UID stops Java serialization from rejecting cached copies because of a recomputed
	 * class hash.
	 */
	private static final long serialVersionUID = 1L;

	private String devicetypeid;
	private String typecode;
	private String typename;

	public String getDevicetypeid() {
		return devicetypeid;
	}

	public void setDevicetypeid(String devicetypeid) {
		this.devicetypeid = devicetypeid;
	}

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
