/*
 * Caches MyCollectSubjectBean pages in the mycolletcSubject table, one fastjson string per row
 * keyed by offset and userid. insertData writes a page, queryData finds it by both keys and parses
 * it, and the two deleteData overloads clear either one page or all pages of a user. The class
 * keeps no state beyond its single instance.
 */
package cn.ralralin.android.halevr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ralralin.android.halevr.bean.MyCollectSubjectBean;
import cn.ralralin.android.halevr.http.DataBase;

import com.alibaba.fastjson.JSON;

public class MyCollectionSubjectDB {
    private static MyCollectionSubjectDB mHoneyBucketsDB;

    /**
     * Creates the instance on first use; the repeated null check under the class lock stops a
     * second one being built.
     */
    public static MyCollectionSubjectDB getInstance() {
        if (mHoneyBucketsDB == null) {
            synchronized (MyCollectionSubjectDB.class) {
                if (mHoneyBucketsDB == null) {
                    mHoneyBucketsDB = new MyCollectionSubjectDB();
                }
            }
        }
        return mHoneyBucketsDB;
    }

    /**
     * @param offset               请求的参数
     * @param userid               id
     */
    public void insertData(Context mContext, MyCollectSubjectBean myCollectSubjectBean, String offset, String userid) {
        SQLiteOpenHelper mhelper = DataBase.getInstance(mContext);
        // Opening the writable database is outside the try, so its exceptions propagate to the
        // caller.
        SQLiteDatabase mSQLiteDatabase = mhelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("offset", offset);
            values.put("userid", userid);
            values.put("bean", JSON.toJSONString(myCollectSubjectBean));
            // A new row is added each time, even when the same offset and userid are already
            // stored.
            mSQLiteDatabase.insert("mycolletcSubject", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteData(Context context, String userid) {
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            mSQLiteDatabase.delete("mycolletcSubject", "userid=? ", new String[]{userid});
        } catch (Exception e) {
        }
    }

    public void deleteData(Context context, String offset, String userid) {
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            // Both placeholders are bound in order, offset first then userid, matching the array.
            mSQLiteDatabase.delete("mycolletcSubject", "offset=? and userid=?", new String[]{offset, userid});
        } catch (Exception e) {
        }
    }

    public MyCollectSubjectBean queryData(Context mContext, String offset, String userid) {
        MyCollectSubjectBean mMyCollectSubjectBean = null;
        String bean = null;
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(mContext).getReadableDatabase();
        Cursor mCursor = null;
        try {
            String[] columns = {"bean"};
            mCursor = mSQLiteDatabase.query("mycolletcSubject", columns, "offset=? and userid=?", new String[]{offset, userid}, null, null, null);
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    bean = mCursor.getString(mCursor.getColumnIndex("bean"));
                    // With duplicate keys each row overwrites the previous result, so the last one
                    // read is returned; no match leaves null.
                    mMyCollectSubjectBean = JSON.parseObject(bean, MyCollectSubjectBean.class);
                }
            }
        } catch (Exception e) {
            // Failures return null after the finally block closes the cursor.
            return null;
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mMyCollectSubjectBean;
    }
}
