/*
 * Carries a list of KnowledgeBean entries in opjson on top of the JsonBaseBean fields; toString
 * prints only that list.
 */
package buiness.knowledge.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class KnowledgeListBean extends JsonBaseBean {

	private List<KnowledgeBean> opjson;

	public List<KnowledgeBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<KnowledgeBean> opjson) {
		this.opjson = opjson;
	}

	@Override
	public String toString() {
		return "KnowledgeListBean [opjson=" + opjson + "]";
	}

}
