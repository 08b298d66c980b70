package buiness.contact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One contact group with its persons (commlist). origin "0" marks a group the user may not edit.
 * The whole list travels in a Bundle, so it is Serializable.
 */
public class ContactGroupInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userid;
	private String groupid;
	private String groupname;
	private String origin;
	private List<ContactPersonInfo> commlist;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public List<ContactPersonInfo> getCommlist() {
		return commlist;
	}

	public void setCommlist(List<ContactPersonInfo> commlist) {
		this.commlist = commlist;
	}

	@Override
	public String toString() {
		return "ContactGroupInfo [groupid=" + groupid + ", groupname=" + groupname
				+ ", origin=" + origin + ", commlist=" + commlist + "]";
	}
}
