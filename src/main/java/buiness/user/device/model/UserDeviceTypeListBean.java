/*
 * Extends JsonBaseBean with opjson, a list of UserDeviceTypeBean entries stored by reference and
 * null until set.
 */
package buiness.user.device.model;

import core.bean.JsonBaseBean;

import java.util.List;

public class UserDeviceTypeListBean extends JsonBaseBean {

	private List<UserDeviceTypeBean> opjson;

	public List<UserDeviceTypeBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<UserDeviceTypeBean> opjson) {
		this.opjson = opjson;
	}

	/**
	 * Prints only opjson through the list's own toString, so JsonBaseBean fields are left out.
	 */
	@Override
	public String toString() {
		return "UserDeviceTypeListBean [opjson=" + opjson + "]";
	}
	
	
}
