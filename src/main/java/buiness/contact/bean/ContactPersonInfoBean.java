/*
 * Holds a list of contacts in a public field also exposed by a getter and setter.
 */
package buiness.contact.bean;

import java.util.List;

public class ContactPersonInfoBean {
	public List<ContactPersonInfo> list;

	public List<ContactPersonInfo> getList() {
		return list;
	}

	public void setList(List<ContactPersonInfo> list) {
		this.list = list;
	}
}
