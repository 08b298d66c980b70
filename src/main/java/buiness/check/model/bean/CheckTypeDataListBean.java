/*
 * Holds a list of CheckTypeDataBean entries in opjson on top of JsonBaseBean, with a plain getter
 * and setter.
 */
package buiness.check.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class CheckTypeDataListBean extends JsonBaseBean{

	private List<CheckTypeDataBean> opjson;

	public List<CheckTypeDataBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<CheckTypeDataBean> opjson) {
		this.opjson = opjson;
	}


}
