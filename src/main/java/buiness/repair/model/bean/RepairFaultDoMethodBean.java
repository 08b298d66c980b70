/*
 * Serializable record of one method entry tied to a device type id: id, message text, usetimes and
 * version, all plain strings with simple accessors.
 */
package buiness.repair.model.bean;

import java.io.Serializable;

public class RepairFaultDoMethodBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds while the class
	 * stays compatible; changing it makes previously stored objects fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String methodid;
	private String methodmsg;
	/**
	 * usetimes and version stay strings, and nothing here parses or compares them.
	 */
	private String usetimes;
	private String devicetypeid;
	private String version;
	
	public String getMethodid() {
		return methodid;
	}

	public void setMethodid(String methodid) {
		this.methodid = methodid;
	}

	public String getMethodmsg() {
		return methodmsg;
	}

	public void setMethodmsg(String methodmsg) {
		this.methodmsg = methodmsg;
	}

	public String getUsetimes() {
		return usetimes;
	}

	public void setUsetimes(String usetimes) {
		this.usetimes = usetimes;
	}

	public String getDevicetypeid() {
		return devicetypeid;
	}

	public void setDevicetypeid(String devicetypeid) {
		this.devicetypeid = devicetypeid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
