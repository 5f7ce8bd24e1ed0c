/*
 * Caches RankingAndNewestBean pages in the newest table, each row holding the request offset and
 * the bean as a fastjson string. insertData writes a page, queryData parses it back by offset, and
 * deleteData removes one offset or clears the table; every call opens the database through the
 * helper DataBase.getInstance returns.
 */
package cn.ralralin.android.halevr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.ralralin.android.halevr.bean.RankingAndNewestBean;
import cn.ralralin.android.halevr.http.DataBase;

import com.alibaba.fastjson.JSON;

public class NewestDB {
    private static NewestDB mHoneyBucketsDB;


    /**
     * Builds the single instance on first call, checking null again under the class lock.
     */
    public static NewestDB getInstance() {
        if (mHoneyBucketsDB == null) {
            synchronized (NewestDB.class) {
                if (mHoneyBucketsDB == null) {
                    mHoneyBucketsDB = new NewestDB();
                }
            }
        }
        return mHoneyBucketsDB;
    }

    /**
     * @param offset      请求的参数
     */
    public void insertData(Context mContext, RankingAndNewestBean rankingBean, String offset) {
        SQLiteOpenHelper mhelper = DataBase.getInstance(mContext);
        SQLiteDatabase mSQLiteDatabase = mhelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("offset", offset);
            values.put("bean", JSON.toJSONString(rankingBean));
            // A new row is appended each time; older rows with the same offset stay in place.
            mSQLiteDatabase.insert("newest", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteData(Context context) {
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            // Deletes every cached page regardless of offset, ignoring any SQL error.
            mSQLiteDatabase.execSQL("delete from newest");
        } catch (Exception e) {
        }
    }

    public void deleteData(Context context, String offset) {
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            mSQLiteDatabase.delete("newest", "offset=? ", new String[]{offset});
        } catch (Exception e) {
        }
    }

    public RankingAndNewestBean queryData(Context mContext, String offset) {
        RankingAndNewestBean mRankingAndNewestBean = null;
        String bean = null;
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(mContext).getReadableDatabase();
        Cursor mCursor = null;
        try {
            String[] columns = {"offset", "bean"};
            // Offset is passed as a bound argument; both columns are selected though only bean is
            // read below.
            mCursor = mSQLiteDatabase.query("newest", columns, "offset=? ", new String[]{offset}, null, null, null);
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    bean = mCursor.getString(mCursor.getColumnIndex("bean"));
                    Log.i("--", "123");
                    // Duplicate offsets make the loop keep the last parsed bean; no row leaves the
                    // result null.
                    mRankingAndNewestBean = JSON.parseObject(bean, RankingAndNewestBean.class);
                }
            }
        } catch (Exception e) {
            // Failures in querying or parsing return null, and finally still closes the cursor.
            return null;
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mRankingAndNewestBean;
    }


}
