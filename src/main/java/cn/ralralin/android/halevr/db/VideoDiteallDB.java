/*
 * Stores video detail beans as JSON text in the videoditealldb table, keyed by a vid and uid pair.
 * Callers take the one shared instance from getInstance, then insert, delete by vid alone or by
 * vid and uid, or read one bean back. Each call gets its own database handle from DataBase through
 * the Context it is given, so the instance keeps no state between calls.
 */
package cn.ralralin.android.halevr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.ralralin.android.halevr.bean.VideoDiteallBean;
import cn.ralralin.android.halevr.http.DataBase;

import com.alibaba.fastjson.JSON;

/**
 * 视频详情存储
 */
public class VideoDiteallDB {
    private static VideoDiteallDB myDB = null;
    private static String TABLENAME = "videoditealldb";

    /**
     * The instance is built on the first call. The second null check, made inside the class lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static VideoDiteallDB getInstance() {
        if (myDB == null) {
            synchronized (VideoDiteallDB.class) {
                if (myDB == null) {
                    myDB = new VideoDiteallDB();
                }
            }
        }
        return myDB;
    }

    /**
     * Stores the bean as a JSON string keyed by vid and uid. Each call adds a row and never
     * removes earlier ones. Failures are only printed.
     */
    public void insertData(Context mContext, VideoDiteallBean myBean, String vid, String uid) {
        SQLiteDatabase db = DataBase.getInstance(mContext).getWritableDatabase();
        ContentValues values = new ContentValues();

        try {
            values.put("vid", vid);
            values.put("uid", uid);
            // The bean is written with fastjson, and queryData parses it back with the same
            // library into VideoDiteallBean.
            values.put("bean", JSON.toJSONString(myBean));
            db.insert(TABLENAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除数据库信息
     */
    public void deleteData(Context context, String vid) {
        SQLiteDatabase db = DataBase.getInstance(context).getWritableDatabase();
        try {
            // This removes every row with this vid, whatever its uid. Exceptions are dropped
            // without a trace.
            db.delete(TABLENAME, "vid=? ", new String[]{vid});
        } catch (Exception e) {
        }
    }

    /**
     * 删除数据库信息
     */
    public void deleteData(Context context, String vid, String uid) {
        SQLiteDatabase db = DataBase.getInstance(context).getWritableDatabase();
        try {
            // Only rows that match both vid and uid are removed.
            db.delete(TABLENAME, "vid=? and uid=?", new String[]{vid, uid});
        } catch (Exception e) {
        }
    }

    /**
     * 查询数据库信息
     */
    public VideoDiteallBean queryData(Context mContext, String vid, String uid) {
        SQLiteDatabase db = DataBase.getInstance(mContext).getReadableDatabase();
        VideoDiteallBean myBean = null;
        Cursor cursor = null;
        try {
            String[] columns = {"bean"};
            cursor = db.query(TABLENAME, columns, "vid=? and uid=?", new String[]{vid, uid}, null, null, null);
            if (cursor != null) {
                // insertData can leave several rows for one pair. Each matching row is parsed and
                // overwrites myBean, so the last row the cursor yields wins. With no match the
                // result stays null.
                while (cursor.moveToNext()) {
                    String strJson = cursor.getString(cursor.getColumnIndex("bean"));
                    myBean = JSON.parseObject(strJson, VideoDiteallBean.class);
                }
            }
        } catch (Exception e) {
            // Any exception returns null, just as a missing row does. The finally block still
            // closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return myBean;
    }
}
