/*
 * Holds a public list of HelpTopicBean in opjson on top of JsonBaseBean; the list can also be
 * reached through its accessors.
 */
package buiness.sliding.model;

import core.bean.JsonBaseBean;

import java.util.List;

public class HelpTopicList extends JsonBaseBean{
	public List<HelpTopicBean> opjson;

	public List<HelpTopicBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<HelpTopicBean> opjson) {
		this.opjson = opjson;
	}


}
