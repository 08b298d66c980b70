/*
 * Holds three public string constants: a content URI and two type strings that begin with that
 * URI's authority.
 */
package buiness.system.model;

/**
 * 联系人信息列表的常量
 * 
 */
public class PersonContactConstant {
	public static final String CONTENT_URI = "content://com.android.contactsmanager";
	public static final String CONTENT_TYPE_INSERT = "com.android.contactsmanager/android.insert";
	public static final String CONTENT_TYPE_EDIT = "com.android.contactsmanager/android.edit";

}
