/*
 * Extends JsonBaseBean with opjson, a list of UserDeviceBean entries stored by reference and null
 * until set.
 */
package buiness.user.device.model;

import core.bean.JsonBaseBean;

import java.util.List;

public class UserDeviceListBean extends JsonBaseBean {

	private List<UserDeviceBean> opjson;

	public List<UserDeviceBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<UserDeviceBean> opjson) {
		this.opjson = opjson;
	}

	
	
}
