/*
 * List response whose opjson is a list of plain strings, with its other fields inherited from
 * JsonBaseBean.
 */
package buiness.check.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class CheckEmptyCheckdetailBean extends JsonBaseBean{
	private List<String> opjson;

	public List<String> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<String> opjson) {
		this.opjson = opjson;
	}
}
