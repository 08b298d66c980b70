/*
 * Plain holder for two strings, each with a getter and setter; both stay null until set.
 */
package buiness.sliding.model;

/**
 * 一条好友申请：申请记录 id 和申请人姓名
 */
public class AcceptInfoBean {
	private String listid;
	private String personname;

	public String getListid() {
		return listid;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}

	public String getPersonname() {
		return personname;
	}

	public void setPersonname(String personname) {
		this.personname = personname;
	}
}
