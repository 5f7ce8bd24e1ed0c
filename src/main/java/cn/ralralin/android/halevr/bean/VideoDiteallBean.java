/*
 * Detail response for one video, wrapped in a "list" object. VideoDetial inherits every VideoBean
 * field, so title, type, format and cover are read through the same getters as list rows. To these
 * it adds counts, flags, an uploader summary and the playable files. All members only store
 * values.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 视频详情：{"list":{...}}，video_file 依次是流畅、高清、4K 的播放地址。
 */
public class VideoDiteallBean {

    /**
     * The detail itself; it is null if the response had no list object.
     */
    private VideoDetial list;

    public VideoDetial getList() {
        return list;
    }

    public void setList(VideoDetial list) {
        this.list = list;
    }

    public static class VideoDetial extends VideoBean {

        /**
         * Counts and flags are ints, so a missing field reads as 0, the same as a real zero.
         */
        private int view_count;
        private int vote;
        private int is_pocket;
        private int is_vote;
        /**
         * Summary of the uploader. It is a separate type from UserInfoBean, which holds the
         * signed-in user.
         */
        private UserBean user;
        /**
         * Playback addresses are read by index in the order the class comment gives. The field is
         * null when absent, and a shorter list has no entry at the higher indices.
         */
        private List<VideoFileBean> video_file;

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public int getVote() {
            return vote;
        }

        public void setVote(int vote) {
            this.vote = vote;
        }

        public int getIs_pocket() {
            return is_pocket;
        }

        public void setIs_pocket(int is_pocket) {
            this.is_pocket = is_pocket;
        }

        public int getIs_vote() {
            return is_vote;
        }

        public void setIs_vote(int is_vote) {
            this.is_vote = is_vote;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<VideoFileBean> getVideo_file() {
            return video_file;
        }

        public void setVideo_file(List<VideoFileBean> video_file) {
            this.video_file = video_file;
        }

        /**
         * The uploader's nickname, counts and avatar. The view_count here sits on the user object
         * and is separate from the video's own view_count.
         */
        public static class UserBean {

            private String nickname;
            private int video_count;
            private int view_count;
            private UserInfoBean.AvatarBean avatar;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getVideo_count() {
                return video_count;
            }

            public void setVideo_count(int video_count) {
                this.video_count = video_count;
            }

            public int getView_count() {
                return view_count;
            }

            public void setView_count(int view_count) {
                this.view_count = view_count;
            }

            public UserInfoBean.AvatarBean getAvatar() {
                return avatar;
            }

            public void setAvatar(UserInfoBean.AvatarBean avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * One file entry, holding only its address.
         */
        public static class VideoFileBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
