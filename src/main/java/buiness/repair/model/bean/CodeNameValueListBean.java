/*
 * Holds a list of CodeNameValueBean entries behind a getter and setter, and prints that list in
 * toString.
 */
package buiness.repair.model.bean;

import java.util.List;

public class CodeNameValueListBean {
	private List<CodeNameValueBean> list;

	public List<CodeNameValueBean> getList() {
		return list;
	}

	public void setList(List<CodeNameValueBean> list) {
		this.list = list;
	}

	/**
	 * A null list prints as list=null, and each entry prints through its own toString.
	 */
	@Override
	public String toString() {
		return "CodeNameValueListBean [list=" + list + "]";
	}

}
