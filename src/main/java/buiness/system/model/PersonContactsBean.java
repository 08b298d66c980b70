/*
 * Holds one contact's fields, all as strings. ContactsManagerDbAdater.inserDataToContacts copies
 * each field into a column of the same meaning, and any field left unset becomes a null column.
 * groupName decides which group a contact is listed under, because contacts are looked up by group
 * name rather than by groupid.
 */
package buiness.system.model;

/**
 * 通讯录里的一个联系人，存入本地缓存（ContactsManagerDbAdater）时使用
 */
public class PersonContactsBean {

	/**
	 * Stored in the groupname column, which getContactsByGroupName and getCountContactByGroupName
	 * match on.
	 */
	private String groupName;
	private String personname;
	private String listid;
	private String photofile;
	private String employeeid;
	private String description;
	/**
	 * Stored alongside the contact but not used to find it; group lookups go by name.
	 */
	private String groupid;
	private String descstr;
	private String sex;
	/**
	 * Kept as text, so callers compare string codes rather than a boolean.
	 */
	private String isactive;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getPersonname() {
		return personname;
	}

	public void setPersonname(String personname) {
		this.personname = personname;
	}

	public String getListid() {
		return listid;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}

	public String getPhotofile() {
		return photofile;
	}

	public void setPhotofile(String photofile) {
		this.photofile = photofile;
	}

	public String getEmployeeid() {
		return employeeid;
	}

	public void setEmployeeid(String employeeid) {
		this.employeeid = employeeid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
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

	public String getIsactive() {
		return isactive;
	}

	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}
}
