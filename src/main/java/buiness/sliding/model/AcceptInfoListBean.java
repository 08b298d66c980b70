/*
 * Wraps a list of AcceptInfoBean in the private field opjson with plain accessors, and inherits
 * everything else from JsonBaseBean.
 */
package buiness.sliding.model;

import core.bean.JsonBaseBean;

import java.util.List;

public class AcceptInfoListBean extends JsonBaseBean{
	private List<AcceptInfoBean> opjson;

	public List<AcceptInfoBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<AcceptInfoBean> opjson) {
		this.opjson = opjson;
	}


	
}
