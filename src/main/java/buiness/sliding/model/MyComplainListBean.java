/*
 * Wraps a list of MyComplainBean in opjson on top of JsonBaseBean. toString prints the list
 * through each element's own toString, or opjson=null when the list is unset.
 */
package buiness.sliding.model;

import core.bean.JsonBaseBean;

import java.util.List;

public class MyComplainListBean extends JsonBaseBean{
	private List<MyComplainBean> opjson;

	public List<MyComplainBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<MyComplainBean> opjson) {
		this.opjson = opjson;
	}

	@Override
	public String toString() {
		return "MyComplainListBean{" +
				"opjson=" + opjson +
				'}';
	}
}
