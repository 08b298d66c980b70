/*
 * Carries a list of CheckOrderBean orders in the field opjson, on top of whatever JsonBaseBean
 * provides.
 */
package buiness.check.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class CheckOrderListBean extends JsonBaseBean {

	public List<CheckOrderBean> opjson;

	public List<CheckOrderBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<CheckOrderBean> opjson) {
		this.opjson = opjson;
	}
}
