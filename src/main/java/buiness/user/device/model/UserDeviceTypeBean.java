/*
 * Mutable holder for one device type row. The code, display name and count are all strings, so
 * parse icount before doing arithmetic. All three fields start null.
 */
package buiness.user.device.model;

/**
 * 设备类型（专业）及该类型下的设备数量icount；typecode为空表示“全部”
 */
public class UserDeviceTypeBean {

	private String typecode;
	private String typename;
	private String icount;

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

	public String getIcount() {
		return icount;
	}

	public void setIcount(String icount) {
		this.icount = icount;
	}
}
