/*
 * Caches MoredetialBean objects in the moredetialdb table as fastjson strings keyed by the video's
 * cid. insertData stores a bean, queryData restores it and deleteData removes every row for a cid;
 * each call gets its database from the helper DataBase.getInstance returns, and the shared
 * instance holds no other state.
 */
package cn.ralralin.android.halevr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ralralin.android.halevr.bean.MoredetialBean;
import cn.ralralin.android.halevr.http.DataBase;

import com.alibaba.fastjson.JSON;

public class MoreDetialDB {
    private static MoreDetialDB myDB;

    /**
     * Lazily builds the one instance, re-checking inside the class lock so two racing first calls
     * cannot both create it.
     */
    public static MoreDetialDB getInstance() {
        if (myDB == null) {
            synchronized (MoreDetialDB.class) {
                if (myDB == null) {
                    myDB = new MoreDetialDB();
                }
            }
        }
        return myDB;
    }

    /**
     * @param cid      该视频的唯一码cid
     */
    public void insertData(Context mContext, MoredetialBean myBean, String cid) {
        SQLiteOpenHelper mhelper = DataBase.getInstance(mContext);
        // The database is opened outside the try, so an error opening it reaches the caller rather
        // than being printed.
        SQLiteDatabase mSQLiteDatabase = mhelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("cid", cid);
            values.put("bean", JSON.toJSONString(myBean));
            // Each call adds a row; an existing row for the same cid is kept, not replaced.
            mSQLiteDatabase.insert("moredetialdb", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteData(Context context, String cid) {
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            mSQLiteDatabase.delete("moredetialdb", "cid=? ", new String[]{cid});
        } catch (Exception e) {
        }
    }

    public MoredetialBean queryData(Context mContext, String cid) {
        MoredetialBean mMoredetialBean = null;
        String bean = null;
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(mContext).getReadableDatabase();
        Cursor mCursor = null;
        try {
            String[] columns = {"bean"};
            mCursor = mSQLiteDatabase.query("moredetialdb", columns, "cid=?", new String[]{cid}, null, null, null);
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    bean = mCursor.getString(mCursor.getColumnIndex("bean"));
                    // Only the bean column is read; with duplicate cid rows the last one parsed is
                    // returned.
                    mMoredetialBean = JSON.parseObject(bean, MoredetialBean.class);
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mMoredetialBean;
    }
}
