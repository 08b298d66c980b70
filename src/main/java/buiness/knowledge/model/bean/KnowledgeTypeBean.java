/*
 * Plain holder of two strings with no checks; both stay null until set, so a tab title read before
 * setTypename is null.
 */
package buiness.knowledge.model.bean;

/**
 * 知识库类别：类别ID和类别名称，每个类别是知识库首页的一个页签
 */
public class KnowledgeTypeBean {

	private String typeid;// 类别ID

	private String typename;// 类别名称

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

}
