/*
 * Caches MyAttentionBean pages in the myAttention table as fastjson strings, keyed by the pair of
 * offset and userid. insertData stores a page for a user, queryData parses it back, and deleteData
 * removes either one page or, given only a userid, every page of that user. Every method reaches
 * the database through the helper from DataBase.getInstance.
 */
package cn.ralralin.android.halevr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ralralin.android.halevr.bean.MyAttentionBean;
import cn.ralralin.android.halevr.http.DataBase;

import com.alibaba.fastjson.JSON;

public class MyAttentionDB {
    private static MyAttentionDB mHoneyBucketsDB;


    /**
     * Double-checked lazy creation: the second null test inside the lock keeps concurrent callers
     * from making two instances.
     */
    public static MyAttentionDB getInstance() {
        if (mHoneyBucketsDB == null) {
            synchronized (MyAttentionDB.class) {
                if (mHoneyBucketsDB == null) {
                    mHoneyBucketsDB = new MyAttentionDB();
                }
            }
        }
        return mHoneyBucketsDB;
    }

    /**
     * @param offset          请求的参数
     */
    public void insertData(Context mContext, MyAttentionBean myattentionBean, String offset, String userid) {
        SQLiteOpenHelper mhelper = DataBase.getInstance(mContext);
        SQLiteDatabase mSQLiteDatabase = mhelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("offset", offset);
            values.put("userid", userid);
            values.put("bean", JSON.toJSONString(myattentionBean));
            // Rows are appended without replacing an older row that has the same offset and
            // userid.
            mSQLiteDatabase.insert("myAttention", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteData(Context context, String userid) {
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            // Matches on userid alone, so all offsets cached for that user are removed; errors are
            // ignored.
            mSQLiteDatabase.delete("myAttention", "userid=? ", new String[]{userid});
        } catch (Exception e) {
        }
    }

    public void deleteData(Context context, String offset, String userid) {
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            mSQLiteDatabase.delete("myAttention", "offset=? and userid=?", new String[]{offset, userid});
        } catch (Exception e) {
        }
    }

    public MyAttentionBean queryData(Context mContext, String offset, String userid) {
        MyAttentionBean mMyAttentionBean = null;
        String bean = null;
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(mContext).getReadableDatabase();
        Cursor mCursor = null;
        try {
            String[] columns = {"bean"};
            // Both keys must match; for example offset "20" with userid "7" never returns a row
            // stored under offset "20" for another user.
            mCursor = mSQLiteDatabase.query("myAttention", columns, "offset=? and userid=?", new String[]{offset, userid}, null, null, null);
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    bean = mCursor.getString(mCursor.getColumnIndex("bean"));
                    mMyAttentionBean = JSON.parseObject(bean, MyAttentionBean.class);
                }
            }
        } catch (Exception e) {
            // Errors in reading or parsing give null; the cursor is still closed in finally.
            return null;
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mMyAttentionBean;
    }
}
