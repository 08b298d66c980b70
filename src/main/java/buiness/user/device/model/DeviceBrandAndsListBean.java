/*
 * Extends JsonBaseBean with opjson, a list of DeviceBrandAndsBean entries stored by reference and
 * null until set.
 */
package buiness.user.device.model;

import core.bean.JsonBaseBean;

import java.util.List;

public class DeviceBrandAndsListBean extends JsonBaseBean {
	private List<DeviceBrandAndsBean> opjson;

	public List<DeviceBrandAndsBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<DeviceBrandAndsBean> opjson) {
		this.opjson = opjson;
	}

}
