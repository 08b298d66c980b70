/*
 * Wraps a list of CheckResultDetailBean items in opjson under JsonBaseBean; toString prints the
 * list, or opjson=null when none is set.
 */
package buiness.check.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class CheckResultDetailListBean extends JsonBaseBean {

	private List<CheckResultDetailBean> opjson;
	
	public List<CheckResultDetailBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<CheckResultDetailBean> opjson) {
		this.opjson = opjson;
	}

	@Override
	public String toString() {
		return "CheckResultDetailListBean [opjson=" + opjson + "]";
	}

	
	
}
