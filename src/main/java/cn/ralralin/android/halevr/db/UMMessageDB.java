/*
 * Stores received UMessage push messages in the umessagelist table, each with a caller-supplied id
 * and an isReaded flag that starts at 0. On insert the message is copied into a UMessageBean
 * through a fastjson round trip and stamped with the current hour and minute. The read-flag
 * methods set isReaded to 1 for one id or for all rows. queryData and queryUnReadDataNum read the
 * flag back for the message list and the unread count. All calls go through the shared DataBase
 * helper using the Context passed in.
 */
package cn.ralralin.android.halevr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.ralralin.android.halevr.bean.UMessageBean;
import cn.ralralin.android.halevr.http.DataBase;

import com.alibaba.fastjson.JSON;
import com.umeng.message.entity.UMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UMMessageDB {

    /**
     * The lazily created shared instance, built once under the class lock.
     */
    private static UMMessageDB mHUMMessageDB;


    public static UMMessageDB getInstance(){
        if (mHUMMessageDB==null){
            synchronized (UMMessageDB.class){
                if (mHUMMessageDB==null){
                    mHUMMessageDB=new UMMessageDB();
                }
            }
        }

        return mHUMMessageDB;
    }



    public void insertData(Context mContext, UMessage myUMBean,String id){
        // Serializing the UMessage and parsing it as UMessageBean copies the fields whose JSON
        // names match into the app's own bean type.
        String json = JSON.toJSONString(myUMBean);
        UMessageBean mBean = JSON.parseObject(json, UMessageBean.class);

        // Only hour and minute are kept, e.g. a message received at 14:05 gets "14:05" with no
        // date.
        SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm");
        Date  curDate = new Date(System.currentTimeMillis());//获取当前时间
        String  time = formatter.format(curDate);
        mBean.setTime(time);

        SQLiteDatabase sqLiteDatabase = DataBase.getInstance(mContext).getWritableDatabase();
    ContentValues mycontentValues=new ContentValues();
        try {
            mycontentValues.put("id",id);
            // New messages start unread, and queryUnReadDataNum counts the rows still at 0.
            mycontentValues.put("isReaded",0);
            mycontentValues.put("bean", JSON.toJSONString(mBean));
            sqLiteDatabase.insert("umessagelist",null,mycontentValues);
        }catch (Exception e){
        e.printStackTrace();
        }
    }


    /**
     * Empties the message table, and errors are swallowed.
     */
    public void deleteData(Context context){
        SQLiteDatabase sqLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            sqLiteDatabase.execSQL("delete from umessagelist");
        }catch (Exception e){
        }
    }

    /**
     * Marks the rows with this id as read. If no row has the id, nothing changes and no error is
     * raised.
     */
    public void setMessageReaded(Context context,String id){
        SQLiteDatabase sqLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            sqLiteDatabase.execSQL("update umessagelist set isReaded=? where id=?",new Object[]{1,id});
        }catch (Exception e){

        }
    }

    public void setAllMessageReaded(Context context){
        SQLiteDatabase sqLiteDatabase = DataBase.getInstance(context).getWritableDatabase();
        try {
            // Sets every stored message to read in one statement, which brings the unread count to
            // 0.
            sqLiteDatabase.execSQL("update umessagelist set isReaded=?",new Object[]{1});
        }catch (Exception e){

        }
    }

    /**
     * Returns the stored bean for an id, or null when there is no row or the read fails. Only the
     * bean column is selected, so isReaded is not applied to the result.
     */
    public UMessageBean getMsgBean(Context context, String id){
        SQLiteDatabase sqLiteDatabase = DataBase.getInstance(context).getReadableDatabase();
        Cursor query = null;
        try {
            String[] mycolunmName = {"bean"};
            query = sqLiteDatabase.query("umessagelist", mycolunmName, "id=? ", new String[]{id}, null, null, null);
            UMessageBean mBeans=null;
            if (query != null) {
                // When several rows share the id, the last one parsed is returned.
                while (query.moveToNext()) {

                    String beanString = query.getString(query.getColumnIndex("bean"));
                    mBeans = JSON.parseObject(beanString, UMessageBean.class);
                }
                return mBeans;
            }

        }catch (Exception e){
            return null;
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return null;
    }

    /**
     * Returns every message with its isRead field set from the isReaded column. No sort order is
     * requested. The result is an empty list when the table is empty and null only when the query
     * or parsing throws.
     */
    public ArrayList<UMessageBean> queryData(Context mContext){
    SQLiteDatabase sqLiteDatabase = DataBase.getInstance(mContext).getReadableDatabase();
        Cursor query = null;
        try {
            String[] mycolunmName = {"bean","isReaded"};
            query = sqLiteDatabase.query("umessagelist", mycolunmName, null, null, null, null, null);
            ArrayList<UMessageBean> mBeans =new ArrayList<>();
            if (query != null) {
                while (query.moveToNext()) {

                    String beanString = query.getString(query.getColumnIndex("bean"));
                    UMessageBean mbean= JSON.parseObject(beanString,UMessageBean.class);
                    // The flag is taken from the column, not from the JSON, because
                    // setMessageReaded updates only the column.
                    int isRead = query.getInt(query.getColumnIndex("isReaded"));
                    mbean.setIsRead(isRead);
                    mBeans.add(mbean);
                }
            }
            return mBeans;

        }catch (Exception e){
            return null;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Counts rows whose isReaded is 0 by parsing and collecting each one, then returning the list
     * size. Any exception, including a parse failure, gives 0.
     */
    public int queryUnReadDataNum(Context mContext){
        SQLiteDatabase sqLiteDatabase = DataBase.getInstance(mContext).getReadableDatabase();
        Cursor query = null;
        try {
            String[] mycolunmName = {"bean"};
            query = sqLiteDatabase.query("umessagelist", mycolunmName, "isReaded=? ", new String[]{"0"}, null, null, null);
            ArrayList<UMessageBean> mBeans=new ArrayList<>();
            if (query != null) {
                while (query.moveToNext()) {
                    String beanString = query.getString(query.getColumnIndex("bean"));
                    UMessageBean mbean= JSON.parseObject(beanString,UMessageBean.class);
                    mBeans.add(mbean);
                }
                return  mBeans.size();
            }

        }catch (Exception e){
            return 0;
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return 0;
    }

}
