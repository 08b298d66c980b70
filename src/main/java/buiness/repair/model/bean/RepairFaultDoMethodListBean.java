/*
 * Response wrapper whose opjson carries a list of RepairFaultDoMethodBean entries alongside the
 * JsonBaseBean fields; the list stays null until set.
 */
package buiness.repair.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class RepairFaultDoMethodListBean extends JsonBaseBean {
	
	private List<RepairFaultDoMethodBean> opjson;
	
	public List<RepairFaultDoMethodBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<RepairFaultDoMethodBean> opjson) {
		this.opjson = opjson;
	}

}
