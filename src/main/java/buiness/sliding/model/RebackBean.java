/*
 * Holds four independent string fields, each with a getter and setter and each null until set.
 * Nothing links the type pair to the option pair, so callers decide which fields to fill.
 */
package buiness.sliding.model;

/**
 * 意见反馈的一项：反馈类型（typeid, typename）或其下的问题选项（operid, opertype）
 */
public class RebackBean {
	private String typeid;
	private String typename;
	private String operid;
	private String opertype;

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

	public String getOperid() {
		return operid;
	}

	public void setOperid(String operid) {
		this.operid = operid;
	}

	public String getOpertype() {
		return opertype;
	}

	public void setOpertype(String opertype) {
		this.opertype = opertype;
	}
}
