/*
 * Holds one local video's display name, file path and size, set once through the constructor and
 * read through getters.
 */
package cn.ralralin.android.halevr.adapter;

/**
 * 手机上的一个本地视频文件（本地视频页用）。
 */
public class BitmapEntity {

    private String name;
    /** 视频文件的路径 */
    private String uri;
    private long size;

    /**
     * 缩略图路径和时长目前没有地方用到，不保存。
     */
    public BitmapEntity(String name, String uri, long size, String uri_thumb, long duration) {
        this.name = name;
        this.uri = uri;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public long getSize() {
        return size;
    }
}
