/*
 * Wraps a list of RepairPeoplesBean entries in the opjson field, on top of whatever JsonBaseBean
 * carries.
 */
package buiness.repair.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class RepairPeoplesDetailBean extends JsonBaseBean {
	
	public List<RepairPeoplesBean> opjson;

	public List<RepairPeoplesBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<RepairPeoplesBean> opjson) {
		this.opjson = opjson;
	}
	
}
