/*
 * Wraps a single CheckResultBean in opjson under JsonBaseBean; its toString nests the inner bean's
 * toString, or prints opjson=null.
 */
package buiness.check.model.bean;

import core.bean.JsonBaseBean;

public class CheckResultBeans extends JsonBaseBean {
	private CheckResultBean opjson;

	public CheckResultBean getOpjson() {
		return opjson;
	}

	public void setOpjson(CheckResultBean opjson) {
		this.opjson = opjson;
	}

	@Override
	public String toString() {
		return "CheckResultBeans [opjson=" + opjson + "]";
	}

	
	
}
