/*
 * Carries a list of KnowledgeRemarkBean comments in opjson on top of the JsonBaseBean fields;
 * toString prints only that list.
 */
package buiness.knowledge.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class KnowledgeRemarkListBean extends JsonBaseBean {
	private List<KnowledgeRemarkBean> opjson;

	public List<KnowledgeRemarkBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<KnowledgeRemarkBean> opjson) {
		this.opjson = opjson;
	}

	@Override
	public String toString() {
		return "KnowledgeListBean [opjson=" + opjson + "]";
	}
}
