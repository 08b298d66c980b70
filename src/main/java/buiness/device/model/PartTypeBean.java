/*
 * Holds one part type name as plain text, null until set.
 */
package buiness.device.model;

/**
 * 配件类型
 */
public class PartTypeBean {
	private String ptypename;

	public String getPtypename() {
		return ptypename;
	}

	public void setPtypename(String ptypename) {
		this.ptypename = ptypename;
	}
}
