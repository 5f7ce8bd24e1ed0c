/*
 * Caches one related-video bean per video id as a JSON string in the relativevideodb table of the
 * shared DataBase helper. fastjson serializes the bean on insert and parses it back on query, so
 * only fields fastjson can round-trip are kept. Callers pass a Context on each call, and the
 * single instance itself holds no state.
 */
package cn.ralralin.android.halevr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.ralralin.android.halevr.bean.DetailsRelateVideoBean;
import cn.ralralin.android.halevr.http.DataBase;

import com.alibaba.fastjson.JSON;

public class RelativeVideoDB {

    private static RelativeVideoDB myDB;
    private static String TABLENAME="relativevideodb";


    /**
     * Double-checked lock on the class, so concurrent first calls still build only one instance.
     */
    public static RelativeVideoDB getInstance(){
        if (myDB==null){
            synchronized (RelativeVideoDB.class){
                if (myDB==null){
                    myDB=new RelativeVideoDB();
                }
            }
        }

        return myDB;
    }


    /**
     * Each call adds a new row and does not replace one, so saving the same vid twice leaves two
     * rows. deleteData removes them.
     */
    public void insertData(Context mContext, DetailsRelateVideoBean myBean,String vid){
        SQLiteDatabase sqLiteDatabase = DataBase.getInstance(mContext).getWritableDatabase();
        ContentValues mycontentValues=new ContentValues();
        try {
            mycontentValues.put("vid",vid);
            mycontentValues.put("bean",JSON.toJSONString(myBean));
            // Failures from insert or serialization are printed and swallowed, so the caller gets
            // no signal.
            sqLiteDatabase.insert(TABLENAME,null,mycontentValues);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void deleteData(Context context,String vid){
        SQLiteDatabase sqLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            // Removes every row for the vid. Errors are ignored silently.
            sqLiteDatabase.delete(TABLENAME,"vid=? ",new String[]{vid});
        }catch (Exception e){

        }
    }



    /**
     * Returns null when no row matches or when reading or parsing throws.
     */
    public DetailsRelateVideoBean queryData(Context mContext,String vid){
        SQLiteDatabase sqLiteDatabase = DataBase.getInstance(mContext).getReadableDatabase();
        Cursor query = null;
        try {
            String[] mycolunmName = {"bean"};
            query = sqLiteDatabase.query(TABLENAME, mycolunmName, "vid=?", new String[]{vid}, null, null, null);
            DetailsRelateVideoBean myBean=null;
            if (query != null) {
                // With several rows for one vid, each row is parsed in turn and the last one wins.
                while (query.moveToNext()) {
                    String beanString = query.getString(query.getColumnIndex("bean"));
                    myBean= JSON.parseObject(beanString,DetailsRelateVideoBean.class);
                }
                return myBean;
            }

        }catch (Exception e){
            return null;
        } finally {
            // The cursor is closed on every path, including the early returns inside the try.
            if (query != null) {
                query.close();
            }
        }
        return null;
    }

}
