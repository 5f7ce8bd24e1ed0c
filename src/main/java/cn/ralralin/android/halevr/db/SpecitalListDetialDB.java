/*
 * Caches subject detail data as JSON in the subjectdetail table, keyed by a subject id string.
 * Only the list part of a SubjectLIstDetailBean is written, and a query wraps the parsed list in a
 * new SubjectLIstDetailBean. Any other fields of the original bean are therefore not restored.
 * Each call gets its database from the shared DataBase helper using the given Context.
 */
package cn.ralralin.android.halevr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.ralralin.android.halevr.bean.SubjectLIstDetailBean;
import cn.ralralin.android.halevr.http.DataBase;

import com.alibaba.fastjson.JSON;

public class SpecitalListDetialDB {

    /**
     * Shared instance, created lazily under the class lock.
     */
    private static SpecitalListDetialDB mHoneyBucketsDB;


    public static SpecitalListDetialDB getInstance(){
        if (mHoneyBucketsDB==null){
            synchronized (SpecitalListDetialDB.class){
                if (mHoneyBucketsDB==null){
                    mHoneyBucketsDB=new SpecitalListDetialDB();
                }
            }
        }

        return mHoneyBucketsDB;
    }



    /**
     * Appends a row on every call, so an id saved twice has two rows until deleteData removes
     * them.
     */
    public void insertData(Context mContext,SubjectLIstDetailBean specialListBean,String id){
    SQLiteDatabase sqLiteDatabase = DataBase.getInstance(mContext).getWritableDatabase();
    ContentValues mycontentValues=new ContentValues();
        try {
            mycontentValues.put("id",id);
            // The serialized value is getList(), which queryData later reads back as
            // SubjectLIstDetailBean.ListBean.
            mycontentValues.put("bean", JSON.toJSONString(specialListBean.getList()));
            sqLiteDatabase.insert("subjectdetail",null,mycontentValues);
        }catch (Exception e){
        e.printStackTrace();
        }
    }

    /**
     * Deletes all rows for the id, and any error is ignored.
     */
    public void deleteData(Context context,String id){
        SQLiteDatabase sqLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            sqLiteDatabase.delete("subjectdetail","id=? ",new String[]{id});
        }catch (Exception e){

        }
    }

    /**
     * Returns null when the id has no row or when the query or JSON parsing throws.
     */
    public SubjectLIstDetailBean queryData(Context mContext,String id){
    SQLiteDatabase sqLiteDatabase = DataBase.getInstance(mContext).getReadableDatabase();
        Cursor query = null;
        try {
            String[] mycolunmName = {"bean"};
            query = sqLiteDatabase.query("subjectdetail", mycolunmName, "id=? ", new String[]{id}, null, null, null);
            SubjectLIstDetailBean mBeans=null;
            if (query != null) {
                // With more than one row for the id, the last row read is the one returned.
                while (query.moveToNext()) {
                    mBeans =new SubjectLIstDetailBean();
                    String beanString = query.getString(query.getColumnIndex("bean"));
                    Log.i("--","123");
                    SubjectLIstDetailBean.ListBean mbean= JSON.parseObject(beanString,SubjectLIstDetailBean.ListBean.class);
                    mBeans.setList(mbean);
                }
                return mBeans;
            }

        }catch (Exception e){
            return null;
        }finally {
            // The cursor is released on every exit from the try.
            if (query != null) {
                query.close();
            }
        }
        return null;
    }

}
