/*
 * Row object for one played video. It carries what the history list shows and what is needed to
 * resume playback. It only holds values and makes no database calls of its own.
 */
package cn.ralralin.android.halevr.db;

/**
 * 播放记录（表 recentlyPlayedData 的一行）
 */
public class RecentlyPlayedBen {
    private int vid;
    private String title;
    private String info;
    /**
     * The cover image is a plain path string, unlike the beans that use the shared image object.
     */
    private String img;
    /**
     * uid and userID are two separate int fields. Both default to 0, and this class never links
     * them.
     */
    private int uid;
    private int userID;
    /**
     * The time is kept as a string and is not parsed here, so any ordering by it depends on the
     * string's own format.
     */
    private String time;
    /**
     * Both durations are strings too. A caller doing arithmetic must parse them and handle text
     * that is not a number.
     */
    private String current_duration;
    private String total_duration;
    private String url;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCurrent_duration() {
        return current_duration;
    }

    public void setCurrent_duration(String current_duration) {
        this.current_duration = current_duration;
    }

    public String getTotal_duration() {
        return total_duration;
    }

    public void setTotal_duration(String total_duration) {
        this.total_duration = total_duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
