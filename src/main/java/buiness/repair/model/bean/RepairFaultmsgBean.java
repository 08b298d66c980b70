/*
 * Serializable record of one commonly used fault description. It holds an id, the text, a usage
 * count, a device type id and a version, all kept as strings behind plain getters and setters.
 */
package buiness.repair.model.bean;

import java.io.Serializable;

/**
 * 常用故障现象
 */
public class RepairFaultmsgBean implements Serializable {

	/**
	 * With a fixed serialVersionUID, Java serialization does not derive one from the class shape.
	 * Compatible changes such as an added field keep older streams readable.
	 */
	private static final long serialVersionUID = 1L;
	private String msgid;
	private String msg;
	/**
	 * The usage count is a string, so sorting or counting by it needs a parse.
	 */
	private String usetimes;
	private String devicetypeid;
	private String version;

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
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
