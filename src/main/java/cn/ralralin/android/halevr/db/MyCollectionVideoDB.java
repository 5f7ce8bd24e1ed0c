/*
 * Caches MyColletVideoBean pages in the mycolletcVideo table as fastjson text keyed by offset and
 * userid. A page is written by insertData, found and parsed by queryData, and removed by
 * deleteData either for one offset of a user or for all of that user's offsets. Each call obtains
 * its database from the helper DataBase.getInstance returns.
 */
package cn.ralralin.android.halevr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ralralin.android.halevr.bean.MyColletVideoBean;
import cn.ralralin.android.halevr.http.DataBase;

import com.alibaba.fastjson.JSON;

public class MyCollectionVideoDB {
    private static MyCollectionVideoDB mHoneyBucketsDB;

    /**
     * Lazy double-checked creation of the shared instance, locked on the class.
     */
    public static MyCollectionVideoDB getInstance() {
        if (mHoneyBucketsDB == null) {
            synchronized (MyCollectionVideoDB.class) {
                if (mHoneyBucketsDB == null) {
                    mHoneyBucketsDB = new MyCollectionVideoDB();
                }
            }
        }
        return mHoneyBucketsDB;
    }

    /**
     * @param offset             请求的参数
     * @param userid             id
     */
    public void insertData(Context mContext, MyColletVideoBean myCollectvideoBean, String offset, String userid) {
        SQLiteOpenHelper mhelper = DataBase.getInstance(mContext);
        SQLiteDatabase mSQLiteDatabase = mhelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("offset", offset);
            values.put("userid", userid);
            // The bean is serialized to one JSON string; queryData parses it back into the same
            // class.
            values.put("bean", JSON.toJSONString(myCollectvideoBean));
            // Stores an additional row rather than updating an existing one for the same keys; the
            // result is not checked.
            mSQLiteDatabase.insert("mycolletcVideo", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteData(Context context, String userid) {
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            // Only userid is matched, so this clears every cached offset of that user at once.
            mSQLiteDatabase.delete("mycolletcVideo", "userid=? ", new String[]{userid});
        } catch (Exception e) {
        }
    }

    public void deleteData(Context context, String offset, String userid) {
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            mSQLiteDatabase.delete("mycolletcVideo", "offset=? and userid=?", new String[]{offset, userid});
        } catch (Exception e) {
        }
    }

    public MyColletVideoBean queryData(Context mContext, String offset, String userid) {
        MyColletVideoBean mMyColletVideoBean = null;
        String bean = null;
        SQLiteDatabase mSQLiteDatabase = DataBase.getInstance(mContext).getReadableDatabase();
        Cursor mCursor = null;
        try {
            String[] columns = {"bean"};
            // Reads just the bean column for rows matching both offset and userid, with both
            // values bound as arguments.
            mCursor = mSQLiteDatabase.query("mycolletcVideo", columns, "offset=? and userid=?", new String[]{offset, userid}, null, null, null);
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    bean = mCursor.getString(mCursor.getColumnIndex("bean"));
                    mMyColletVideoBean = JSON.parseObject(bean, MyColletVideoBean.class);
                }
            }
        } catch (Exception e) {
            // Any exception gives null; the cursor is closed in finally either way.
            return null;
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mMyColletVideoBean;
    }
}
