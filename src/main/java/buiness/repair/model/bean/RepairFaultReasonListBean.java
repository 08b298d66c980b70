/*
 * Response wrapper whose opjson carries a list of RepairFaultReasonBean entries alongside the
 * JsonBaseBean fields, null until set.
 */
package buiness.repair.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class RepairFaultReasonListBean extends JsonBaseBean {

	private List<RepairFaultReasonBean> opjson;

	public List<RepairFaultReasonBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<RepairFaultReasonBean> opjson) {
		this.opjson = opjson;
	}

}
