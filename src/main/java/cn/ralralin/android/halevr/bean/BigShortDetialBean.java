/*
 * Extends the list entry, so a profile page reuses its id, nickname, counts and images. It adds a
 * follower count, intro text, a followed flag and the profile's videos.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 大咖主页：列表里的大咖信息，加上关注数、简介、是否已关注(0/1)和他的视频。
 */
public class BigShortDetialBean extends BigShortBean.ListBean.DataBean {

    /**
     * Separate from the inherited fans count; both are plain ints that are set independently.
     */
    private int follower;
    private String info;
    private int is_followed;
    private List<VideoDetial> video;

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public List<VideoDetial> getVideo() {
        return video;
    }

    public void setVideo(List<VideoDetial> video) {
        this.video = video;
    }

    /**
     * Adds a view count to VideoBean for the profile's videos, while the related-video list keeps
     * using plain VideoBean.
     */
    public static class VideoDetial extends VideoBean {

        private int view_count;

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }
    }
}
