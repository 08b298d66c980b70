/*
 * Serializable record of one reason entry tied to a device type id: id, message text, usetimes and
 * version, all plain strings with simple accessors.
 */
package buiness.repair.model.bean;

import java.io.Serializable;

public class RepairFaultReasonBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds; changing it
	 * makes previously stored objects fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String reasonid;
	private String reasonmsg;
	/**
	 * usetimes and version stay strings, and nothing here parses or compares them.
	 */
	private String usetimes;
	private String devicetypeid;
	private String version;

	public String getReasonid() {
		return reasonid;
	}

	public void setReasonid(String reasonid) {
		this.reasonid = reasonid;
	}

	public String getReasonmsg() {
		return reasonmsg;
	}

	public void setReasonmsg(String reasonmsg) {
		this.reasonmsg = reasonmsg;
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
