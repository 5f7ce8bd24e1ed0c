/*
 * Caches a person's home page as an already-serialized string in the personalHomepage table, keyed
 * by id. Unlike the bean caches, no JSON conversion happens here: insertData stores the string as
 * given and queryData returns it unchanged.
 */
package cn.ralralin.android.halevr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ralralin.android.halevr.http.DataBase;

public class PersonalHomepageDB {
    private static PersonalHomepageDB mHoneyBucketsDB;


    /**
     * Lazily creates the single instance, re-checking null inside the class lock.
     */
    public static PersonalHomepageDB getInstance() {
        if (mHoneyBucketsDB == null) {
            synchronized (PersonalHomepageDB.class) {
                if (mHoneyBucketsDB == null) {
                    mHoneyBucketsDB = new PersonalHomepageDB();
                }
            }
        }
        return mHoneyBucketsDB;
    }

    /**
     * @param id       个人主页的人物id
     */
    public void insertData(Context mContext, String bean, String id) {
        SQLiteOpenHelper mhelper = DataBase.getInstance(mContext);
        SQLiteDatabase mSQLiteDatabase = mhelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("id", id);
            values.put("bean", bean);
            // Adds another row even if one already exists for this id; the result of insert is
            // ignored.
            mSQLiteDatabase.insert("personalHomepage", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteData(Context context, String id) {
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            // Removes all rows for the id; errors are swallowed.
            mSQLiteDatabase.delete("personalHomepage", "id=? ", new String[]{id});
        } catch (Exception e) {
        }
    }

    public String queryData(Context mContext, String id) {
        String personalString = null;
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(mContext).getReadableDatabase();
        Cursor mCursor = null;
        try {
            String[] columns = {"bean"};
            mCursor = mSQLiteDatabase.query("personalHomepage", columns, "id=? ", new String[]{id}, null, null, null);
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    // The stored text is returned as is; with several rows for the id the last one
                    // wins, and with none the result is null.
                    personalString = mCursor.getString(mCursor.getColumnIndex("bean"));
                }
            }
        } catch (Exception e) {
            // On any exception null is returned after the cursor is closed in finally.
            return null;
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return personalString;
    }
}
