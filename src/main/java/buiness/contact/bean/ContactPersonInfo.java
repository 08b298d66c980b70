/*
 * Describes one contact, with every field kept as a string; it implements Serializable so
 * instances can be written with Java serialization. ContactListAdapter reads its name, active
 * flag, employee id, list id and photo file to fill and act on each child row.
 */
package buiness.contact.bean;

import java.io.Serializable;

public class ContactPersonInfo  implements Serializable{
	
	/**
	 * Fixed so that serialized instances still read back after compatible edits to the class.
	 */
	private static final long serialVersionUID = 1L;
	private String employeeid;
	private String groupid;
	private String listid;
	/**
	 * The adapter's long-press check reads origin from the group, not from this field.
	 */
	private String origin;
	private String personname;
	private String descstr;
	private String sex;
	/**
	 * Relative file name; the adapter appends it to the user's file server prefix to build the
	 * avatar URL.
	 */
	private String photofile;
	/**
	 * The adapter shows the online label only when this is "1".
	 */
	private String isactive;

	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public String getListid() {
		return listid;
	}
	public void setListid(String listid) {
		this.listid = listid;
	}
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public String getEmployeeid() {
		return employeeid;
	}
	public void setEmployeeid(String employeeid) {
		this.employeeid = employeeid;
	}
	public String getPersonname() {
		return personname;
	}
	public void setPersonname(String personname) {
		this.personname = personname;
	}
	public String getDescstr() {
		return descstr;
	}
	public void setDescstr(String descstr) {
		this.descstr = descstr;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getPhotofile() {
		return photofile;
	}
	public void setPhotofile(String photofile) {
		this.photofile = photofile;
	}
	public String getIsactive() {
		return isactive;
	}
	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}

	@Override
	public String toString() {
		// Leaves out origin, so two contacts differing only there print the same text.
		return "ContactPersonInfo [listid=" + listid + ", groupid=" + groupid
				+ ", employeeid=" + employeeid + ", personname=" + personname
				+ ", descstr=" + descstr + ", sex=" + sex + ", photofile="
				+ photofile + ", isactive=" + isactive + "]";
	}
	
}
