/*
 * Wraps a list of RebackBean in the private field opjson with plain accessors, extending
 * JsonBaseBean.
 */
package buiness.sliding.model;

import core.bean.JsonBaseBean;

import java.util.List;

public class RebackListBean extends JsonBaseBean{
	private List<RebackBean> opjson;

	public List<RebackBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<RebackBean> opjson) {
		this.opjson = opjson;
	}


}
