/*
 * One category block of the recommendation page: its category id, its display name and the videos
 * listed under it.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 推荐页的一个分类：名称、类别 id 和它的视频。
 */
public class RecommendBean {

    /**
     * Category id, which reads 0 when never set.
     */
    private int cid;
    private String name;
    private List<VideoBean> video;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }
}
