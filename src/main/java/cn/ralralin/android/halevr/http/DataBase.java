/*
 * Keeps the app's local SQLite cache behind one shared helper that creates a fixed set of tables
 * on first open. Callers then delete rows, run raw queries, or hand in IDataModule objects whose
 * own update SQL is executed, either singly or in one transaction. The url_list table has a typed
 * path: writeUrlList inserts UrlPolicyModel rows and ReadUrlList reads them back by column
 * position into a map keyed by item. Statement errors in the write methods and in ReadUrlList are
 * printed and swallowed, so callers get no failure signal.
 */
package cn.ralralin.android.halevr.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBase extends SQLiteOpenHelper {
	/**
	 * Name and schema version passed to SQLiteOpenHelper by the one-argument constructor; neither
	 * is final.
	 */
	static String DB_NAME = "data_caimi.db";
	static int DB_VER_CODE = 1;

	static DataBase instance;

	public DataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DataBase(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public DataBase(Context context) {
		this(context, DB_NAME, null, DB_VER_CODE);
	}

	/**
	 * Builds the helper on the first call with that call's context and returns the same object
	 * afterwards, so contexts passed later are ignored.
	 */
	public synchronized static DataBase getInstance(Context context) {
		if (null == instance) {
			instance = new DataBase(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Tables with a PRIMARY KEY keep one bean row per key; the keyless ones, such as
			// url_list and the mycolletc tables, accept duplicate rows.
			String[] sqlList = {
					"create table if not exists videoditealldb (vid TEXT  DEFAULT '' PRIMARY KEY,uid TEXT  DEFAULT '',bean TEXT  DEFAULT '');",
					"create table if not exists relativevideodb (vid TEXT  DEFAULT '' PRIMARY KEY,bean TEXT  DEFAULT '');",

					"create table if not exists moredetialdb (cid TEXT  DEFAULT '' PRIMARY KEY,bean TEXT  DEFAULT '');",

					"create table if not exists subjectlist (offset TEXT  DEFAULT '' PRIMARY KEY,bean TEXT  DEFAULT '');",
					"create table if not exists bigshotlist (offset TEXT  DEFAULT '' PRIMARY KEY,bean TEXT  DEFAULT '');",
					"create table if not exists ranking (offset TEXT  DEFAULT '' PRIMARY KEY,bean TEXT  DEFAULT '');",
					"create table if not exists newest (offset TEXT  DEFAULT '' PRIMARY KEY,bean TEXT  DEFAULT '');",
					"create table if not exists subjectdetail (id TEXT  DEFAULT '' PRIMARY KEY,bean TEXT  DEFAULT '');",
					"create table if not exists personalHomepage (id TEXT  DEFAULT '' PRIMARY KEY,bean TEXT  DEFAULT '');",
					"create table if not exists mycolletcSubject (offset TEXT  DEFAULT '' ,userid TEXT  DEFAULT '',bean TEXT  DEFAULT '');",
					"create table if not exists mycolletcVideo (offset TEXT  DEFAULT '' ,userid TEXT  DEFAULT '',bean TEXT  DEFAULT '');",
					"create table if not exists myAttention (offset TEXT  DEFAULT '' ,userid TEXT  DEFAULT '',bean TEXT  DEFAULT '');",

					"CREATE TABLE IF NOT EXISTS honey_buckets (tmp_code VARCHAR  DEFAULT '',serial_no VARCHAR  DEFAULT '',keepers VARCHAR  DEFAULT '',gather_time VARCHAR  DEFAULT '',hives VARCHAR  DEFAULT '',weight INTEGER DEFAULT 0);",
					"CREATE TABLE IF NOT EXISTS honey_record (name VARCHAR (50) DEFAULT '',village VARCHAR (50) DEFAULT '',keeper_id INTEGER DEFAULT 0,mobile VARCHAR (50) DEFAULT '',weight INTEGER DEFAULT 0,gather_time VARCHAR (50) DEFAULT '');",
					"CREATE TABLE IF NOT EXISTS addbeanformer (name  TEXT  DEFAULT '',sex  INTEGER DEFAULT 0,age  INTEGER DEFAULT 0,id_no  TEXT DEFAULT '',address  TEXT DEFAULT '',village  TEXT DEFAULT '',pro_center  TEXT DEFAULT '',mobile  TEXT DEFAULT '',experience  TEXT DEFAULT '',avatar  TEXT DEFAULT '',id_front  TEXT DEFAULT '',id_backend  TEXT DEFAULT '');",
					"CREATE TABLE  IF NOT EXISTS \"url_list\" (\"item\" INTEGER DEFAULT 0,\"name\" VARCHAR DEFAULT '',\"url\" VARCHAR DEFAULT '', \"interval_update_time\" INTEGER DEFAULT 0 ,\"remark\" VARCHAR DEFAULT '');",
					"create table if not exists umessagelist (id  TEXT  DEFAULT '',isReaded INTEGER DEFAULT 0,bean TEXT  DEFAULT '');" };

			// All statements share one transaction: if any execSQL throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back every table
			// created so far.
			db.beginTransaction();
			try {
				for (String sql : sqlList) {
					db.execSQL(sql);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onCreate runs only when the file is first created, so while this method stays empty, raising
	 * DB_VER_CODE changes no existing tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The condition 1=1 matches every row, so this empties the table but keeps the table itself.
	 */
	public void clearTable(String table) {
		clearTable(table, "1=1");
	}

	/**
	 * Both table and where go into the statement verbatim, e.g. ("newest", "offset='0'") gives
	 * delete from newest where offset='0'; so where must already be valid SQL with its literals
	 * quoted.
	 */
	public void clearTable(String table, String where) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL(String.format("delete from %s where %s;", table, where));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void execSQL(String sql) {
		// Opening the database sits outside the try, so an open failure reaches the caller while a
		// failing statement is only printed.
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Cursor query(String table, String where) {
		return query(String.format("select* from %s where %s;", table, where));
	}

	/**
	 * Unlike the write methods, this one throws SQL errors to the caller; the caller owns the
	 * returned cursor and must close it.
	 */
	public Cursor query(String sql) {
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery(sql, null);
	}

	/**
	 * A throw from any buildUpdateSQL or execSQL skips setTransactionSuccessful, so all updates in
	 * the list roll back together; an empty list changes nothing.
	 */
	public void updataDatas(List<? extends IDataModule> datas) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (IDataModule data : datas) {
				db.execSQL(data.buildUpdateSQL());
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	public void updataData(IDataModule data) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.execSQL(data.buildUpdateSQL());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Positions of the url_list columns in CREATE order. ReadUrlList reads by position because its
	 * query selects every column in table order, so these values must follow onCreate.
	 */
	public enum URL_LIST_INDEX {
		db_url_list_item(0), db_url_list_name(1), db_url_list_url(2), db_url_list_interval_update_time(3), db_url_list_remark(4);
		public int value;

		URL_LIST_INDEX(int v) {
			value = v;
		}
	}



	public void writeUrlList(Map<String, UrlPolicyModel> map) {
		if (map == null || map.size() <= 0) {
			return;
		}
		// Reused for every row and cleared after each insert, so no value from one model carries
		// into the next.
		ContentValues values = new ContentValues();
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Rows are only appended: url_list has no key, so writing the same map twice stores
			// each model twice. insert returns -1 for a failed row instead of throwing, so one bad
			// row does not roll back the batch.
			for (Map.Entry<String, UrlPolicyModel> entry : map.entrySet()) {
				UrlPolicyModel urlPolicyModel = entry.getValue();
				if (urlPolicyModel != null) {
					values.put("item", urlPolicyModel.getItem());
					values.put("name", urlPolicyModel.getName());
					values.put("url", urlPolicyModel.getUrl());
					values.put("interval_update_time", urlPolicyModel.getInterval_update_time());
					values.put("remark", urlPolicyModel.getRemark());
					db.insert("url_list", null, values);
					values.clear();
				}

			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Keys are the item number as text, e.g. item 1004 becomes "1004"; if several rows share an
	 * item, the row read last wins. A failure mid-read returns the entries gathered so far.
	 */
	public Map<String, UrlPolicyModel> ReadUrlList() {
		UrlPolicyModel urlPolicyModel;
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		Map<String, UrlPolicyModel> tempUrlMap = new HashMap<>();
		try {
			Cursor cursor = db.query("url_list", null, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				urlPolicyModel = new UrlPolicyModel();
				urlPolicyModel.setItem(cursor.getInt(URL_LIST_INDEX.db_url_list_item.value));
				urlPolicyModel.setName(cursor.getString(URL_LIST_INDEX.db_url_list_name.value));
				urlPolicyModel.setUrl(cursor.getString(URL_LIST_INDEX.db_url_list_url.value));
				urlPolicyModel.setInterval_update_time(cursor.getInt(URL_LIST_INDEX.db_url_list_interval_update_time.value));
				urlPolicyModel.setRemark(cursor.getString(URL_LIST_INDEX.db_url_list_remark.value));
				tempUrlMap.put(String.valueOf(urlPolicyModel.getItem()), urlPolicyModel);
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return tempUrlMap;
	}

}
