/*
 * Extends JsonBaseBean with opjson, a list of DeviceTypeBean entries stored by reference and null
 * until set.
 */
package buiness.user.device.model;

import buiness.system.model.DeviceTypeBean;

import core.bean.JsonBaseBean;

import java.util.List;

public class RepairMajorListBean extends JsonBaseBean{

	private List<DeviceTypeBean> opjson;

	public List<DeviceTypeBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<DeviceTypeBean> opjson) {
		this.opjson = opjson;
	}
	/**
	 * Prints only opjson through the list's own toString, so fields inherited from JsonBaseBean do
	 * not appear.
	 */
	@Override
	public String toString() {
		return "RepairMajorListBean [opjson=" + opjson + "]";
	}
	
	
	
}
