/*
 * Caches BigShortBean pages in the bigshotlist table, each stored as a fastjson string beside the
 * offset it was requested with. insertData writes a row, queryData parses it back, and the two
 * deleteData overloads drop one offset or the whole table, each call opening the database through
 * the helper DataBase.getInstance returns.
 */
package cn.ralralin.android.halevr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.ralralin.android.halevr.bean.BigShortBean;
import cn.ralralin.android.halevr.http.DataBase;

import com.alibaba.fastjson.JSON;

public class BigShotDB {
    private static BigShotDB mHoneyBucketsDB;


    /**
     * Checks, locks the class, then checks again so that concurrent first calls build only one
     * instance.
     */
    public static BigShotDB getInstance() {
        if (mHoneyBucketsDB == null) {
            synchronized (BigShotDB.class) {
                if (mHoneyBucketsDB == null) {
                    mHoneyBucketsDB = new BigShotDB();
                }
            }
        }
        return mHoneyBucketsDB;
    }

    /**
     * @param mContext 上下文
     * @param bitShortBean bigshort的数据
     * @param offset 请求的参数
     */
    public void insertData(Context mContext, BigShortBean bitShortBean, String offset) {
        SQLiteOpenHelper mhelper = DataBase.getInstance(mContext);
        SQLiteDatabase mSQLiteDatabase = mhelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("offset", offset);
            values.put("bean", JSON.toJSONString(bitShortBean));
            // Adds a new row even if one already exists for this offset; the returned row id is
            // not checked.
            mSQLiteDatabase.insert("bigshotlist", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteData(Context context) {
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            // Empties the table for every offset at once; any SQL error is ignored.
            mSQLiteDatabase.execSQL("delete from bigshotlist");
        } catch (Exception e) {
        }
    }

    public void deleteData(Context context, String offset) {
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            mSQLiteDatabase.delete("bigshotlist", "offset=? ", new String[]{offset});
        } catch (Exception e) {
        }
    }

    public BigShortBean queryData(Context mContext, String offset) {
        BigShortBean mBigShortBean = null;
        String bean = null;
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(mContext).getReadableDatabase();
        Cursor mCursor = null;
        try {
            String[] columns = {"offset", "bean"};
            mCursor = mSQLiteDatabase.query("bigshotlist", columns, "offset=? ", new String[]{offset}, null, null, null);
            if (mCursor != null) {
                // When several rows share the offset each is parsed in turn and the last one is
                // returned; with no row the result stays null.
                while (mCursor.moveToNext()) {
                    bean = mCursor.getString(mCursor.getColumnIndex("bean"));
                    Log.i("--", "123");
                    mBigShortBean = JSON.parseObject(bean, BigShortBean.class);
                }
            }
        } catch (Exception e) {
            // Any read or parse failure yields null, and the finally block still closes the
            // cursor.
            return null;
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mBigShortBean;
    }

}
