/*
 * One video entry in a list, filled from JSON. Its fields fall into two groups. The fields from
 * vid through avatar come with the data. itemType, v_pos, headTitle and cid are layout values
 * written later, and a fresh parse leaves them at 0 or null. VideoDiteallBean.VideoDetial extends
 * this class, so any field added here also appears on the detail object.
 */
package cn.ralralin.android.halevr.bean;

/**
 * 列表里的一个视频。itemType、v_pos、headTitle、cid 只在首页推荐列表里由 SelectRecycleAdapter 设置。
 */
public class VideoBean {

    /**
     * The video id is an int, so it is 0 if absent.
     */
    private int vid;
    private int author_id;
    private String title;
    private String info;
    /** 3 为普通视频，其它为全景 */
    private int type;
    /** 2 为 3D */
    private int display_format;
    /** 1 FHD，2 2K，3 4K */
    private int definition_type;
    /**
     * The cover image is stored in the shared image type that holds only a path.
     */
    private UserInfoBean.AvatarBean avatar;

    /**
     * Row kind used by the adapter; it stays 0 unless set.
     */
    private int itemType;
    private int v_pos;
    private String headTitle;
    private int cid;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDisplay_format() {
        return display_format;
    }

    public void setDisplay_format(int display_format) {
        this.display_format = display_format;
    }

    public int getDefinition_type() {
        return definition_type;
    }

    public void setDefinition_type(int definition_type) {
        this.definition_type = definition_type;
    }

    public UserInfoBean.AvatarBean getAvatar() {
        return avatar;
    }

    public void setAvatar(UserInfoBean.AvatarBean avatar) {
        this.avatar = avatar;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getV_pos() {
        return v_pos;
    }

    public void setV_pos(int v_pos) {
        this.v_pos = v_pos;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
