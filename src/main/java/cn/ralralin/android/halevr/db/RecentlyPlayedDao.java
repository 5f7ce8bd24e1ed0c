/*
 * Keeps the local play history in the recentlyPlayedData table, with one row per video holding its
 * title, info, image, user fields, play progress and url. One shared instance wraps a
 * RecentlyPlayedTool helper, and each method opens a database handle, runs one statement or query,
 * then closes the handle. Inserting first deletes any earlier row for the same vid, so the newest
 * play gets the highest _id. All queries sort by _id descending, so they read newest first.
 * Queries rebuild RecentlyPlayedBen objects from the text columns and return null, not an empty
 * list, when nothing matches.
 */
package cn.ralralin.android.halevr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class RecentlyPlayedDao {
    /**
     * Created on the first getInstance call and then reused, so the context passed on that first
     * call is the one the helper keeps.
     */
    private static RecentlyPlayedDao instance = null;//单例
    /**
     * Opened and closed on every call, so a handle obtained in one method must not be used after
     * that method returns.
     */
    private RecentlyPlayedTool mySqliteOpenHelper;

    /**
     * 获得RecentlyPlayedDao的单例
     *
     * @param context  上下文
     * @return   RecentlyPlayedDao的单例
     */
    public static RecentlyPlayedDao getInstance(Context context) {
        if (instance == null) {         //如果实例不存在就新建，否则就用以前的。
            instance = new RecentlyPlayedDao(context);
        }
        // Later calls get the same object whatever context they pass.
        return instance;
    }

    private RecentlyPlayedDao(Context context) {         //私有化构造函数
        // The helper only opens the file on the first get*Database call, so construction does no
        // disk work.
        mySqliteOpenHelper = new RecentlyPlayedTool(context);
    }

    /**
     * 播放记录插入数据库
     * @param recentlyPlayedBen  播放记录内容
     * @return 是否插入成功
     */
    public boolean insertRecentlyPlayed(RecentlyPlayedBen recentlyPlayedBen) {
        // Stays false when vid is 0, so a record with no video id is never stored.
        boolean flag = false;
        // A vid of 0 means "no video" here, so the method returns false without touching the
        // database.
        if(recentlyPlayedBen.getVid() != 0) {
            // The vid is formatted as a decimal string because the column is varchar and the query
            // binds its arguments as text, e.g. vid 123 becomes "123".
            ArrayList<RecentlyPlayedBen> vidRecentlyPlayedBean = queryVidRecentlyPlayedBen(String.format("%d", recentlyPlayedBen.getVid()));
            if (vidRecentlyPlayedBean != null && vidRecentlyPlayedBean.size() > 0) {
                // Removing the old row means a replayed video is inserted again with a new, higher
                // autoincrement _id. It then moves to the top of the _id desc queries instead of
                // appearing twice.
                deleteBeanVid(String.format("%s", recentlyPlayedBen.getVid()));
            }
            // deleteBeanVid closed its handle, so a new one is opened here. getReadableDatabase
            // returns the writable database when it can be opened for writing, which the insert
            // needs.
            SQLiteDatabase db = mySqliteOpenHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("vid", recentlyPlayedBen.getVid());
            values.put("title", recentlyPlayedBen.getTitle());
            values.put("info", recentlyPlayedBen.getInfo());
            values.put("img", recentlyPlayedBen.getImg());
            values.put("uid", recentlyPlayedBen.getUid());
            values.put("userID", recentlyPlayedBen.getUserID());
            values.put("time", recentlyPlayedBen.getTime());
            values.put("current_duration", recentlyPlayedBen.getCurrent_duration());
            values.put("total_duration", recentlyPlayedBen.getTotal_duration());
            values.put("url", recentlyPlayedBen.getUrl());
            // SQLiteDatabase.insert reports failure by returning -1.
            long rowid = 0;
            try {
                // Each row gets a new _id, so this always adds a row and never replaces one.
                rowid = db.insert("recentlyPlayedData", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.close();
            // Only a -1 from insert turns the result to false.
            if (rowid != -1) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 根据视频ID删除某个播放记录
     * @param vid 视频ID
     * @return 是否删除成功
     */
    public boolean deleteBeanVid(String vid) {
        boolean flag = false;
        SQLiteDatabase db = mySqliteOpenHelper.getReadableDatabase();
        // Returns how many rows were removed, which is 0 when no row has this vid.
        int rowid = db.delete("recentlyPlayedData", "vid = ?", new String[]{vid});
        db.close();
        if (rowid != -1) {
            flag = true;
        }
        return flag;
    }

    /**
     * 更新播放记录信息
     * @param recentlyPlayedBen 播放记录内容
     * @return 是否成功
     */
    public boolean updateRecentlyPlayedInfo(RecentlyPlayedBen recentlyPlayedBen){
        boolean flag = false;
        SQLiteDatabase db = mySqliteOpenHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("vid",recentlyPlayedBen.getVid());
        values.put("title",recentlyPlayedBen.getTitle());
        values.put("info",recentlyPlayedBen.getInfo());
        values.put("img",recentlyPlayedBen.getImg());
        values.put("uid",recentlyPlayedBen.getUid());
        values.put("userID",recentlyPlayedBen.getUserID());
        values.put("time",recentlyPlayedBen.getTime());
        values.put("current_duration",recentlyPlayedBen.getCurrent_duration());
        values.put("total_duration",recentlyPlayedBen.getTotal_duration());
        values.put("url",recentlyPlayedBen.getUrl());
        // Rows are matched by vid as text, and every column is rewritten, including vid itself.
        // The _id stays the same, so unlike insertRecentlyPlayed this does not move the record up
        // the newest-first order. With no row for the vid nothing changes and no row is created.
        int rowid = db.update("recentlyPlayedData", values, "vid = ?", new String[]{String.format("%s", recentlyPlayedBen.getVid())});
        db.close();
        if (rowid == -1) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Reads every history row, newest first, and returns null instead of an empty list when the
     * table is empty.
     */
    public ArrayList<RecentlyPlayedBen> queryAllRecentlyPlayedBean() {
        SQLiteDatabase db = mySqliteOpenHelper.getReadableDatabase();
        ArrayList<RecentlyPlayedBen> recentlyPlayedBens = new ArrayList<RecentlyPlayedBen>();
        // The column order here fixes the cursor indices 0 to 10 used below. Adding or moving a
        // column means renumbering every getString call.
        Cursor cursor = db.query("recentlyPlayedData", new String[]{"_id", "vid", "title","info","img","uid","userID","time","current_duration","total_duration","url"}, null, null, null, null, "_id desc");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Column 0 is _id, which is read but not kept in the bean.
                cursor.getInt(0);
                String vid1 = cursor.getString(1);
                String title1 = cursor.getString(2);
                String info1 = cursor.getString(3);
                String img1 = cursor.getString(4);
                String uid1 = cursor.getString(5);
                String userID1 = cursor.getString(6);
                String time = cursor.getString(7);
                String current_duration = cursor.getString(8);
                String total_duration = cursor.getString(9);
                String url1 = cursor.getString(10);
                RecentlyPlayedBen bean = new RecentlyPlayedBen();
                // vid, uid and userID are stored as text and parsed back to int. A null or
                // non-numeric value makes Integer.parseInt throw NumberFormatException to the
                // caller.
                bean.setVid(Integer.parseInt(vid1));
                bean.setTitle(title1);
                bean.setInfo(info1);
                bean.setImg(img1);
                bean.setUid(Integer.parseInt(uid1));
                bean.setUserID(Integer.parseInt(userID1));
                bean.setTime(time);
                bean.setCurrent_duration(current_duration);
                bean.setTotal_duration(total_duration);
                bean.setUrl(url1);
                recentlyPlayedBens.add(bean);
            }
        }
        cursor.close();
        db.close();
        // Callers must check for null, since an empty result is never returned as an empty list.
        if (recentlyPlayedBens.size() <= 0) {
            recentlyPlayedBens = null;
        }
        return recentlyPlayedBens;
    }

    /**
     * 根据视频ID查找播放记录
     * @param Vid 视频ID
     * @return 播放记录列表，没有记录时为null
     */
    public ArrayList<RecentlyPlayedBen> queryVidRecentlyPlayedBen(String Vid) {
        ArrayList<RecentlyPlayedBen> recentlyPlayedBens = null;
        // A null vid returns null without opening the database.
        if (Vid == null) {
            recentlyPlayedBens = null;
        } else {
            SQLiteDatabase db = mySqliteOpenHelper.getReadableDatabase();

            recentlyPlayedBens = new ArrayList<RecentlyPlayedBen>();
            // Uses the same projection and _id desc order as queryAllRecentlyPlayedBean, limited
            // to rows whose vid text equals the argument.
            Cursor cursor = db.query("recentlyPlayedData", new String[]{"_id", "vid", "title","info","img","uid","userID","time","current_duration","total_duration","url"}, "vid = ?", new String[]{Vid}, null, null,"_id desc");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    cursor.getInt(0);
                    String vid1 = cursor.getString(1);
                    String title1 = cursor.getString(2);
                    String info1 = cursor.getString(3);
                    String img1 = cursor.getString(4);
                    String uid1 = cursor.getString(5);
                    String userID1 = cursor.getString(6);
                    String time = cursor.getString(7);
                    String current_duration = cursor.getString(8);
                    String total_duration = cursor.getString(9);
                    String url1 = cursor.getString(10);
                    RecentlyPlayedBen bean = new RecentlyPlayedBen();
                    bean.setVid(Integer.parseInt(vid1));
                    bean.setTitle(title1);
                    bean.setInfo(info1);
                    bean.setImg(img1);
                    bean.setUid(Integer.parseInt(uid1));
                    bean.setUserID(Integer.parseInt(userID1));
                    bean.setTime(time);
                    bean.setCurrent_duration(current_duration);
                    bean.setTotal_duration(total_duration);
                    bean.setUrl(url1);
                    recentlyPlayedBens.add(bean);
                }
            }
            cursor.close();
            db.close();
            // insertRecentlyPlayed reads this null as "no earlier row for this video".
            if (recentlyPlayedBens.size() <= 0) {
                recentlyPlayedBens = null;
            }
        }
        return recentlyPlayedBens;
    }

    /**
     * 根据用户ID查找播放记录
     * @param UserId 用户ID
     * @return 播放记录列表，没有记录时为null
     */
    public ArrayList<RecentlyPlayedBen> queryUserIDRecentlyPlayedBen(String UserId) {
            ArrayList<RecentlyPlayedBen> recentlyPlayedBens = null;
            // A null user id returns null without opening the database.
            if (UserId == null) {
                recentlyPlayedBens = null;
            } else {
                SQLiteDatabase db = mySqliteOpenHelper.getReadableDatabase();

                recentlyPlayedBens = new ArrayList<RecentlyPlayedBen>();
                // Filters on the userID column compared as text, so the argument must be the same
                // decimal form that was stored, e.g. "42".
                Cursor cursor = db.query("recentlyPlayedData", new String[]{"_id", "vid", "title","info","img","uid","userID","time","current_duration","total_duration","url"}, "userID = ?", new String[]{UserId}, null, null,"_id desc");
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        cursor.getInt(0);
                        String vid1 = cursor.getString(1);
                        String title1 = cursor.getString(2);
                        String info1 = cursor.getString(3);
                        String img1 = cursor.getString(4);
                        String uid1 = cursor.getString(5);
                        String userID1 = cursor.getString(6);
                        String time = cursor.getString(7);
                        String current_duration = cursor.getString(8);
                        String total_duration = cursor.getString(9);
                        String url1 = cursor.getString(10);
                        RecentlyPlayedBen bean = new RecentlyPlayedBen();
                        bean.setVid(Integer.parseInt(vid1));
                        bean.setTitle(title1);
                        bean.setInfo(info1);
                        bean.setImg(img1);
                        bean.setUid(Integer.parseInt(uid1));
                        bean.setUserID(Integer.parseInt(userID1));
                        bean.setTime(time);
                        bean.setCurrent_duration(current_duration);
                        bean.setTotal_duration(total_duration);
                        bean.setUrl(url1);
                        recentlyPlayedBens.add(bean);
                    }
                }
                cursor.close();
                db.close();
                // No rows for this user gives null, the same as the other queries.
                if (recentlyPlayedBens.size() <= 0) {
                    recentlyPlayedBens = null;
                }
            }
            return recentlyPlayedBens;
    }
}
