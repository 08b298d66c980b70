/*
 * Response wrapper whose opjson carries a list of RepairFaultmsgBean entries alongside the
 * JsonBaseBean fields, null until set.
 */
package buiness.repair.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class RepairFaultmsgListBean extends JsonBaseBean {
	
	private List<RepairFaultmsgBean> opjson;

	public List<RepairFaultmsgBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<RepairFaultmsgBean> opjson) {
		this.opjson = opjson;
	}

}
