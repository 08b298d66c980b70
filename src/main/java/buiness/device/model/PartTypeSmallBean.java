/*
 * Wraps a response that lists part types: a message and a list of PartTypeSmall entries, each
 * pairing an id with a display name. It stores values only, and the list is null until set.
 */
package buiness.device.model;

import java.util.List;

/**
 * 某设备类型下的配件类型（小类）列表的应答
 */
public class PartTypeSmallBean {
	private String opmsg;
	private List<PartTypeSmall> opjson;

	public String getOpmsg() {
		return opmsg;
	}

	public void setOpmsg(String opmsg) {
		this.opmsg = opmsg;
	}

	public List<PartTypeSmall> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<PartTypeSmall> opjson) {
		this.opjson = opjson;
	}

	/**
	 * 一个配件类型；选中时作为事件发给新增配件页
	 */
	public static class PartTypeSmall {
		private String partId;
		private String partName;

		/**
		 * Leaves both fields null, so the setters must fill them afterwards.
		 */
		public PartTypeSmall() {
		}

		/**
		 * Builds a complete entry in one step, for example when a chosen type is passed on as an
		 * event.
		 */
		public PartTypeSmall(String partId, String partName) {
			this.partId = partId;
			this.partName = partName;
		}

		public String getPartId() {
			return partId;
		}

		public void setPartId(String partId) {
			this.partId = partId;
		}

		public String getPartName() {
			return partName;
		}

		public void setPartName(String partName) {
			this.partName = partName;
		}
	}
}
