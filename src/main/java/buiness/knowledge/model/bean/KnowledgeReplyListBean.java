/*
 * Carries a list of KnowledgeRelyBean replies in opjson on top of the JsonBaseBean fields;
 * toString prints only that list.
 */
package buiness.knowledge.model.bean;

import core.bean.JsonBaseBean;

import java.util.List;

public class KnowledgeReplyListBean extends JsonBaseBean {

	private List<KnowledgeRelyBean> opjson;

	public List<KnowledgeRelyBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<KnowledgeRelyBean> opjson) {
		this.opjson = opjson;
	}

	@Override
	public String toString() {
		return "KnowledgeReplyListBean [opjson=" + opjson + "]";
	}

	
}
