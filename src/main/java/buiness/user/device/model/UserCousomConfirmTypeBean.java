/*
 * Holds a flag and a flat list of name–value pairs. Unlike the other response beans here, opjson
 * is the list itself rather than an object.
 */
package buiness.user.device.model;

import java.util.List;

/**
 * 客户可选的确认（验收）方式列表：每项为名称name和值value
 */
public class UserCousomConfirmTypeBean {

	private boolean optag;
	private List<OpjsonBean> opjson;

	public boolean isOptag() {
		return optag;
	}

	public void setOptag(boolean optag) {
		this.optag = optag;
	}

	public List<OpjsonBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<OpjsonBean> opjson) {
		this.opjson = opjson;
	}

	public static class OpjsonBean {
		private String name;
		private String value;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
