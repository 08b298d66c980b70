/*
 * Holds a list of strings in opjson on top of JsonBaseBean; the strings are not interpreted here.
 */
package buiness.check.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class CheckSubmitResultBean extends JsonBaseBean {

	private List<String> opjson;

	public List<String> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<String> opjson) {
		this.opjson = opjson;
	}




}
