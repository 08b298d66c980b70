/*
 * Wraps a list of JobOrderCenterInfoMonth in the private field opjson with plain accessors,
 * extending JsonBaseBean.
 */
package buiness.sliding.model;

import core.bean.JsonBaseBean;

import java.util.List;

public class JobOrderCenterMonthList extends JsonBaseBean{
	private List<JobOrderCenterInfoMonth> opjson;

	public List<JobOrderCenterInfoMonth> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<JobOrderCenterInfoMonth> opjson) {
		this.opjson = opjson;
	}
	
	

}
