/*
 * Keeps a local SQLite copy of the contact book. Groups and people share one table, told apart by
 * the isgroup column. open() creates the helper and a writable database; every other method uses
 * mDb, so calling one before open() throws a NullPointerException. Callers own the Cursors
 * returned by the query methods and must close them. A refresh is normally deleteAll() followed by
 * the insert calls, and rows come back in insert order.
 */
package buiness.system.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import buiness.system.model.PersonContactsBean;

/**
 * 通讯录的本地缓存（SQLite）：联系人分组和联系人存在同一张表 contacts 中，分组行的 isgroup 为 1。
 * ContactPersonActivity 按列序号读取游标，列的顺序为：
 * 0 _id, 1 groupname, 2 employeeid, 3 personname, 4 groupid, 5 sex, 6 photofile,
 * 7 isactive, 8 descstr, 9 isgroup, 10 description, 11 listid
 */
public class ContactsManagerDbAdater {

	private static final String DB_NAME = "eway_contacts.db";
	/**
	 * Raising this makes onUpgrade drop and recreate the table, which discards every cached row.
	 */
	private static final int DB_VERSION = 1;
	private static final String TABLE = "contacts";

	private final Context mContext;
	private DbHelper mDbHelper;
	private SQLiteDatabase mDb;

	public ContactsManagerDbAdater(Context context) {
		mContext = context;
	}

	/**
	 * 打开数据库，其它方法须在它之后调用
	 */
	public void open() {
		// Each call builds a new helper. getWritableDatabase creates the file through onCreate the
		// first time.
		mDbHelper = new DbHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
	}

	public void close() {
		// Closing the helper also closes mDb, so open() must be called again before any further
		// use.
		mDbHelper.close();
	}

	/**
	 * 清空所有分组和联系人
	 */
	public void deleteAll() {
		// Groups and contacts live in the same table, so both are removed.
		mDb.delete(TABLE, null, null);
	}

	/**
	 * 保存一个分组
	 */
	public long inserDataToGroups(String groupname, String groupid) {
		ContentValues values = new ContentValues();
		values.put("groupname", groupname);
		values.put("groupid", groupid);
		// Marks the row as a group; the contact-only columns stay null.
		values.put("isgroup", 1);
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return mDb.insert(TABLE, null, values);
	}

	/**
	 * 保存一个联系人
	 */
	public long inserDataToContacts(PersonContactsBean bean) {
		ContentValues values = new ContentValues();
		values.put("groupname", bean.getGroupName());
		values.put("employeeid", bean.getEmployeeid());
		values.put("personname", bean.getPersonname());
		values.put("groupid", bean.getGroupid());
		values.put("sex", bean.getSex());
		values.put("photofile", bean.getPhotofile());
		values.put("isactive", bean.getIsactive());
		values.put("descstr", bean.getDescstr());
		// Marks a contact row. Contacts are linked to their group only through the groupname text.
		values.put("isgroup", 0);
		values.put("description", bean.getDescription());
		values.put("listid", bean.getListid());
		return mDb.insert(TABLE, null, values);
	}

	/**
	 * 所有分组，按保存的顺序
	 */
	public Cursor getAllGroups() {
		// _id is AUTOINCREMENT, so ordering by it returns groups in the order they were saved.
		return mDb.rawQuery("SELECT * FROM " + TABLE + " WHERE isgroup = 1 ORDER BY _id", null);
	}

	/**
	 * 某分组下的联系人
	 */
	public Cursor getContactsByGroupName(String groupName) {
		// Matches on the group's name rather than its groupid, so two groups with the same name
		// would share contacts.
		return mDb.rawQuery("SELECT * FROM " + TABLE + " WHERE isgroup = 0 AND groupname = ? ORDER BY _id",
				new String[]{groupName});
	}

	/**
	 * 某分组下的联系人数
	 */
	public int getCountContactByGroupName(String groupName) {
		Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE isgroup = 0 AND groupname = ?",
				new String[]{groupName});
		try {
			// COUNT(*) always returns one row, so moveToFirst succeeds and the result is 0 when
			// the group is empty.
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			// The cursor is closed even if reading the count throws.
			cursor.close();
		}
	}

	/**
	 * Creates the table on first use and, on any version change, drops and rebuilds it.
	 */
	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The column order here sets the positional indexes that cursor readers depend on.
			db.execSQL("CREATE TABLE " + TABLE + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "groupname TEXT, "
					+ "employeeid TEXT, "
					+ "personname TEXT, "
					+ "groupid TEXT, "
					+ "sex TEXT, "
					+ "photofile TEXT, "
					+ "isactive TEXT, "
					+ "descstr TEXT, "
					+ "isgroup INTEGER, "
					+ "description TEXT, "
					+ "listid TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// No migration: old data is dropped and the table is rebuilt empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}
}
