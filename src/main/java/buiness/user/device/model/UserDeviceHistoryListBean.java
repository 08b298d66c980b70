/*
 * Extends JsonBaseBean with opjson, a list of UserDeviceHistoryBean entries stored by reference
 * and null until set.
 */
package buiness.user.device.model;

import core.bean.JsonBaseBean;

import java.util.List;

public class UserDeviceHistoryListBean extends JsonBaseBean  {

	private List<UserDeviceHistoryBean> opjson;

	public List<UserDeviceHistoryBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<UserDeviceHistoryBean> opjson) {
		this.opjson = opjson;
	}
	
	
	
}
