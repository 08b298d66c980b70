/*
 * List response that takes its common fields from JsonBaseBean and adds opjson, a list of
 * CheckJobDetailBean device entries.
 */
package buiness.check.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class CheckJobDetailListBean extends JsonBaseBean {

	/**
	 * opjson is null until it is set, so an empty result must be told apart from a missing one.
	 */
	private List<CheckJobDetailBean> opjson;

	public List<CheckJobDetailBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<CheckJobDetailBean> opjson) {
		this.opjson = opjson;
	}

}
