/*
 * Opens tasksmanager.db at version 2 and creates the one download task table, whose column names
 * come from the TasksManagerModel constants. SQLiteOpenHelper calls onCreate for a new database
 * and onUpgrade when the stored version is lower.
 */
package cn.ralralin.android.halevr.downloadhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建数据库
 */

public class TasksManagerDBOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on databases created with an
     * earlier version.
     */
    public static final int DATABASE_VERSION = 2;//数据库版本号
    public static final String DATABASE_NAME = "tasksmanager.db";//数据库名字

    public TasksManagerDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    /**
     * 默认第一次创建database的时候执行，
     * 然后可以完成一些表的创建等操作
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //SQL语句
        String sql = "CREATE TABLE IF NOT EXISTS " +
                TasksManagerDBController.TABLE_NAME +
                String.format("(%s INTEGER PRIMARY KEY, %s INTEGER, %s INTEGER, %s INTEGER, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR)",
                        TasksManagerModel.ID,
                        TasksManagerModel.LOADING,
                        TasksManagerModel.ISVR,
                        TasksManagerModel.VID,
                        TasksManagerModel.NAME,
                        TasksManagerModel.URL,
                        TasksManagerModel.PATH,
                        TasksManagerModel.IMGURL,
                        TasksManagerModel.TITAL,
                        TasksManagerModel.TOTALSIZE);
        //执行SQL语句
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Only a move from 1 to 2 clears the rows. The table and its columns stay, and other
        // version pairs change nothing.
        if (oldVersion == 1 && newVersion == 2) {
            // 从版本1升级到2时清空所有下载任务
            db.delete(TasksManagerDBController.TABLE_NAME, null, null);
        }
    }
}
