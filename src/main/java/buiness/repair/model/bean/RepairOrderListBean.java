/*
 * Wraps a list of RepairOrderDetailBean records in the opjson field, on top of whatever
 * JsonBaseBean carries.
 */
package buiness.repair.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class RepairOrderListBean extends JsonBaseBean {

	public List<RepairOrderDetailBean> opjson;

	public List<RepairOrderDetailBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<RepairOrderDetailBean> opjson) {
		this.opjson = opjson;
	}
	
}
