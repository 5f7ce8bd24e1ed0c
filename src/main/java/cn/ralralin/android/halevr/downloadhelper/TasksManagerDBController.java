/*
 * Reads and writes download task rows in the tasksmanger table of the database opened by
 * TasksManagerDBOpenHelper. Each instance opens a writable handle in its constructor, using the
 * application context, and keeps it for all later calls. getAllTasks turns rows into
 * TasksManagerModel objects. Three addTask overloads build a model whose id comes from its url and
 * path, then insert it. The update and delete methods change rows by url or by id, with the values
 * bound as arguments.
 */
package cn.ralralin.android.halevr.downloadhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.ralralin.android.halevr.MyApplication;
import cn.ralralin.android.halevr.R;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class TasksManagerDBController {
    public static final String TABLE_NAME = "tasksmanger";

    /**
     * Opened once per controller instance and used by every method.
     */
    private final SQLiteDatabase db;

    public TasksManagerDBController() {
        TasksManagerDBOpenHelper tasksManagerDBOpenHelper = new TasksManagerDBOpenHelper(
                MyApplication.getMyAppContext());
        db = tasksManagerDBOpenHelper.getWritableDatabase();
    }

    // 获取所有数据

    public List<TasksManagerModel> getAllTasks() {
        // Every column of every row is read. The cursor is closed in the finally block below.
        Cursor c = db.rawQuery("SELECT * FROM " + TasksManagerDBController.TABLE_NAME, null);
        List<TasksManagerModel> list = new ArrayList<>();
        try {
            // Starting at the last row and stepping back with moveToPrevious builds the list in
            // reverse cursor order. An empty table returns the empty list.
            if (!c.moveToLast()) {
                return list;
            }
            do {
                TasksManagerModel model = new TasksManagerModel();
                // Columns are looked up by the TasksManagerModel constants, the same names the
                // open helper used to create the table.
                model.setId(c.getInt(c.getColumnIndex(TasksManagerModel.ID)));
                model.setLoading(c.getInt(c.getColumnIndex(TasksManagerModel.LOADING)));
                model.setIsvr(c.getInt(c.getColumnIndex(TasksManagerModel.ISVR)));
                model.setVid(c.getInt(c.getColumnIndex(TasksManagerModel.VID)));
                model.setName(c.getString(c.getColumnIndex(TasksManagerModel.NAME)));
                model.setUrl(c.getString(c.getColumnIndex(TasksManagerModel.URL)));
                model.setPath(c.getString(c.getColumnIndex(TasksManagerModel.PATH)));
                model.setImgurl(c.getString(c.getColumnIndex(TasksManagerModel.IMGURL)));
                model.setTital(c.getString(c.getColumnIndex(TasksManagerModel.TITAL)));
                model.setTotalsize(c.getString(c.getColumnIndex(TasksManagerModel.TOTALSIZE)));
                list.add(model);
            } while (c.moveToPrevious());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

  //  增加数据：String url, String path
    public TasksManagerModel addTask(final String url, final String path) {
        if (!TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(path)) {
            // The same url and path always give the same id. id is the primary key, so inserting a
            // pair that is already stored fails, and the method returns null.
            final int id = FileDownloadUtils.generateId(url, path);

            TasksManagerModel model = new TasksManagerModel();
            model.setId(id);
            // A new task starts with loading 0. updataLoading later sets it to 1.
            model.setLoading(0);
            model.setIsvr(0);
            model.setVid(0);
            model.setImgurl("");
            model.setTital("");
            model.setTotalsize("");
            // The name is a string resource formatted with the id.
            model.setName(MyApplication.getMyAppContext().
                    getString(R.string.tasks_manager_demo_name, id));
            model.setUrl(url);
            model.setPath(path);

            // SQLiteDatabase.insert returns -1 on failure. Only a successful insert returns the
            // model.
            final long rowId = db.insert(TABLE_NAME, null,
                    model.toContentValues());
            boolean succeed = rowId != -1;
            if (succeed) {
                return model;
            }
        }

        return null;
    }

    /**
     * Same as the two-argument overload, but it stores the image url and tital it is given.
     */
    public TasksManagerModel addTask(final String url, final String path, final String imgurl, final String tital) {
        if (!TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(path)) {
            final int id = FileDownloadUtils.generateId(url, path);
            TasksManagerModel model = new TasksManagerModel();
            model.setId(id);
            model.setLoading(0);
            model.setIsvr(0);
            model.setVid(0);
            model.setImgurl(imgurl);
            model.setTital(tital);
            model.setTotalsize("");
            model.setName(MyApplication.getMyAppContext().
                    getString(R.string.tasks_manager_demo_name, id));
            model.setUrl(url);
            model.setPath(path);

            final long rowId = db.insert(TABLE_NAME, null,
                    model.toContentValues());
            boolean succeed = rowId != -1;
            if (succeed) {
                return model;
            }
        }

        return null;
    }

    /**
     * Also stores the totalsize string, the isvr flag and the vid, instead of the empty and zero
     * values the shorter overloads use.
     */
    public TasksManagerModel addTask(final String url, final String path, final String imgurl, final String tital, final String totalsize, final int isvr, final int vid) {
        if (!TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(path)) {
            final int id = FileDownloadUtils.generateId(url, path);
            TasksManagerModel model = new TasksManagerModel();
            model.setId(id);
            model.setLoading(0);
            model.setIsvr(isvr);
            model.setImgurl(imgurl);
            model.setTital(tital);
            model.setTotalsize(totalsize);
            model.setName(MyApplication.getMyAppContext().
                    getString(R.string.tasks_manager_demo_name, id));
            model.setUrl(url);
            model.setPath(path);
            model.setVid(vid);

            final long rowId = db.insert(TABLE_NAME, null,
                    model.toContentValues());

            boolean succeed = rowId != -1;
            if (succeed) {
                return model;
            }
        }

        return null;
    }

    /**
     * 下载状态的更新
     * @param url
     */
    public void updataLoading(String url){
        // Sets loading to 1 on every row with this url, and leaves rows with other urls alone.
        String sql = "update " + TABLE_NAME + " set " + TasksManagerModel.LOADING + "=? where " + TasksManagerModel.URL + "=?";
        db.execSQL(sql, new Object[]{1,url});
    }

    /**
     * 大小 更新
     * @param url
     * @param totalsize
     */
    public void updataSize(String url,String totalsize) {
        // totalsize is stored as text, and TasksManager2 shows it as-is.
        String sql = "update " + TABLE_NAME + " set " + TasksManagerModel.TOTALSIZE + "=? where " + TasksManagerModel.URL + "=?";
        db.execSQL(sql, new Object[]{totalsize, url});
    }

    /**
     * 删除指定数据
     * @param id
     */
    public void deleteModel(int id) {
        // Deletes by primary key. An id with no row changes nothing.
        String sql = "delete from " + TABLE_NAME + " where id=?";
        db.execSQL(sql, new Object[]{id});
    }

}
