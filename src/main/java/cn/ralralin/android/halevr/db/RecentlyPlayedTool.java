/*
 * Opens the recentlyPlayedData.db file at schema version 1 and creates its single
 * recentlyPlayedData table the first time the file is opened.
 */
package cn.ralralin.android.halevr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecentlyPlayedTool extends SQLiteOpenHelper {

    public RecentlyPlayedTool(Context context) {
        super(context, "recentlyPlayedData.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        /**
         * 历史记录，只是存了个播放记录列表的相关信息
         */
        try {
            // _id is an autoincrement key that gives the newest-first order. Every other column is
            // varchar, so numbers such as vid and userID are stored as text and parsed back by
            // RecentlyPlayedDao.
            db.execSQL("create table recentlyPlayedData (_id integer primary key autoincrement,vid varchar(10),title varchar(100),info varchar(100),img varchar(100),uid varchar(100),userID varchar(100),time varchar(100),current_duration varchar(100),total_duration varchar(100),url varchar(100))");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
