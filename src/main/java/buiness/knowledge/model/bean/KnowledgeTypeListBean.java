/*
 * Carries a list of KnowledgeTypeBean entries in opjson on top of the JsonBaseBean fields, without
 * its own toString.
 */
package buiness.knowledge.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class KnowledgeTypeListBean extends JsonBaseBean {

	private List<KnowledgeTypeBean> opjson;

	public List<KnowledgeTypeBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<KnowledgeTypeBean> opjson) {
		this.opjson = opjson;
	}
	
}
