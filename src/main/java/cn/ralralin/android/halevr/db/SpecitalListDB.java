/*
 * Caches pages of the subject list as JSON in the subjectlist table, keyed by the offset string
 * the caller uses for paging. Only the list part of a SubjectListBean is stored. A query builds a
 * fresh SubjectListBean and sets just that parsed list, so any other fields of the original bean
 * come back empty. The single instance holds no state, and every call reaches the shared DataBase
 * helper through the Context it is given.
 */
package cn.ralralin.android.halevr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.ralralin.android.halevr.bean.SubjectListBean;
import cn.ralralin.android.halevr.http.DataBase;

import com.alibaba.fastjson.JSON;

public class SpecitalListDB {

    /**
     * The lazily created shared instance, guarded by the class lock in getInstance.
     */
    private static SpecitalListDB mHoneyBucketsDB;


    public static SpecitalListDB getInstance(){
        if (mHoneyBucketsDB==null){
            synchronized (SpecitalListDB.class){
                if (mHoneyBucketsDB==null){
                    mHoneyBucketsDB=new SpecitalListDB();
                }
            }
        }

        return mHoneyBucketsDB;
    }



    /**
     * Adds a row even if the offset is already cached, so callers wanting one row per offset must
     * delete that offset first.
     */
    public void insertData(Context mContext,SubjectListBean specialListBean,String offset){
    SQLiteDatabase sqLiteDatabase = DataBase.getInstance(mContext).getWritableDatabase();
    ContentValues mycontentValues=new ContentValues();
        try {
            mycontentValues.put("offset",offset);
            // Only getList() is serialized, which matches the SubjectListBean.ListBean type that
            // queryData parses it back into.
            mycontentValues.put("bean", JSON.toJSONString(specialListBean.getList()));
            sqLiteDatabase.insert("subjectlist",null,mycontentValues);
        }catch (Exception e){
        e.printStackTrace();
        }
    }


    /**
     * Clears every cached page at once. Errors are swallowed.
     */
    public void deleteData(Context context){
        SQLiteDatabase sqLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            sqLiteDatabase.execSQL("delete from subjectlist");
        }catch (Exception e){

        }
    }


    /**
     * Removes only the rows for one offset, e.g. "0" for the first page. Errors are swallowed.
     */
    public void deleteData(Context context,String offset){
        SQLiteDatabase sqLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            sqLiteDatabase.delete("subjectlist","offset=? ",new String[]{offset});
        }catch (Exception e){

        }
    }

    /**
     * Returns null when no row matches the offset or when reading or parsing throws.
     */
    public SubjectListBean queryData(Context mContext,String offset){
    SQLiteDatabase sqLiteDatabase = DataBase.getInstance(mContext).getReadableDatabase();
        Cursor query = null;
        try {
            String[] mycolunmName = {"offset","bean"};
            query = sqLiteDatabase.query("subjectlist", mycolunmName, "offset=? ", new String[]{offset}, null, null, null);
            SubjectListBean mBeans=null;
            if (query != null) {
                // Each matching row replaces mBeans, so with duplicate offsets the last row is
                // returned.
                while (query.moveToNext()) {
                    mBeans =new SubjectListBean();
                    String beanString = query.getString(query.getColumnIndex("bean"));
                    Log.i("--","123");
                    // The stored JSON is the list object alone, so it is parsed as a ListBean and
                    // wrapped, not parsed as a whole SubjectListBean.
                    SubjectListBean.ListBean mbean= JSON.parseObject(beanString,SubjectListBean.ListBean.class);
                    mBeans.setList(mbean);
                }
                return mBeans;
            }

        }catch (Exception e){
            return null;
        }finally {
            // Closing in finally covers both the normal return and the exception return.
            if (query != null) {
                query.close();
            }
        }
        return null;
    }

}
