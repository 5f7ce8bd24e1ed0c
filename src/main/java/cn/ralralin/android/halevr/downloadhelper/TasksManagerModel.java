/*
 * Holds one download task row: the FileDownloader id, the finished flag, the isvr and vid
 * integers, and the name, url, path, image url, tital and size strings. The static constants are
 * the column names that TasksManagerDBOpenHelper uses to create the table and
 * TasksManagerDBController uses to read rows. toContentValues writes every field under those same
 * names for insert.
 */
package cn.ralralin.android.halevr.downloadhelper;

import android.content.ContentValues;

/**
 * bean
 * 定义的字段
 * ------------------------------
 * @数据库的 表名:TasksManagerDBController.TABLE_NAME
 * @id号    :TasksManagerModel.ID
 * @下载状态  :TasksManagerModel.LOADING :0的时候是没有下载完成，1的时候是已经下载完成
 * @是否是vr   :TasksManagerModel.ISVR
 * @名字:TasksManagerModel.NAME
 * @url地址:TasksManagerModel.URL
 * @文件地址:TasksManagerModel.PATH
 * @图片地址:TasksManagerModel.IMGURL
 * @标题:TasksManagerModel.TITAL
 * @视频下载的大小:TasksManagerModel.TOTALSIZE
 */

public class TasksManagerModel {
    /**
     * The id column is the table's primary key, filled with the FileDownloader id made from url
     * and path.
     */
    public static final String ID = "id";
    public static final String LOADING = "loading";
    public static final String ISVR = "isvr";
    public static final String NAME = "name";
    public static final String URL = "url";
    public static final String PATH = "path";
    public static final String IMGURL = "imgurl";
    public static final String TITAL = "tital";
    public static final String TOTALSIZE = "totalsize";
    public static final String VID = "vid";

    private int id;
    /**
     * Every addTask sets this to 0, updataLoading sets it to 1, and removeSelectModel uses it to
     * choose which file to delete.
     */
    private int loading;
    private int isvr;
    private int vid;
    private String name;
    private String url;
    /**
     * The local file path. While loading is 0, removeSelectModel deletes this path plus ".temp"
     * instead.
     */
    private String path;
    private String imgurl;
    private String tital;
    /**
     * Kept as text and shown as-is in the item's size view.
     */
    private String totalsize;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getIsvr() {
        return isvr;
    }

    public void setIsvr(int isvr) {
        this.isvr = isvr;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTital() {
        return tital;
    }

    public void setTital(String tital) {
        this.tital = tital;
    }

    public String getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(String totalsize) {
        this.totalsize = totalsize;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getLoading() {
        return loading;
    }

    public void setLoading(int loading) {
        this.loading = loading;
    }


    /**
     * 更新获取添加数据
     */
    public ContentValues toContentValues() {
        // All ten fields are written, id included, so the insert stores the generated id as the
        // primary key. If a String field is null, ContentValues stores it as SQL NULL.
        ContentValues values = new ContentValues();

        values.put(ID, id);
        values.put(NAME, name);
        values.put(URL, url);
        values.put(PATH, path);
        values.put(LOADING, loading);

        values.put(IMGURL, imgurl);
        values.put(TITAL, tital);
        values.put(TOTALSIZE, totalsize);
        values.put(ISVR, isvr);
        values.put(VID, vid);
        return values;
    }
}
