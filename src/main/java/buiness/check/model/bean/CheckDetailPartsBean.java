/*
 * Response envelope holding a success flag optag, a message opmsg, and an opjson object with two
 * lists: checkcontentlist of CheckContentDetail and devicelist of CheckDeviceDetail.
 */
package buiness.check.model.bean;

import java.util.List;

/**
 * Unlike the list responses that extend JsonBaseBean, this class declares its own opmsg, opjson
 * and optag, and it is not Serializable.
 */
public class CheckDetailPartsBean {

	private String opmsg;
	private OpjsonBean opjson;
	private boolean optag;

	public boolean isOptag() {
		return optag;
	}

	public void setOptag(boolean optag) {
		this.optag = optag;
	}

	public String getOpmsg() {
		return opmsg;
	}

	public void setOpmsg(String opmsg) {
		this.opmsg = opmsg;
	}

	public OpjsonBean getOpjson() {
		return opjson;
	}

	public void setOpjson(OpjsonBean opjson) {
		this.opjson = opjson;
	}

	/**
	 * Being static, the nested class can be created without an enclosing CheckDetailPartsBean
	 * instance, so it can be built on its own when opjson is filled.
	 */
	public static class OpjsonBean {
		private List<CheckContentDetail> checkcontentlist;
		private List<CheckDeviceDetail> devicelist;

		public List<CheckDeviceDetail> getDevicelist() {
			return devicelist;
		}

		public void setDevicelist(List<CheckDeviceDetail> devicelist) {
			this.devicelist = devicelist;
		}

		public List<CheckContentDetail> getCheckcontentlist() {
			return checkcontentlist;
		}

		public void setCheckcontentlist(List<CheckContentDetail> checkcontentlist) {
			this.checkcontentlist = checkcontentlist;
		}

	}

}
