/*
 * Data holder for a subject's detail page. It holds one list object carrying a title, a
 * description, a collected flag, a cover image and the subject's videos. Each video entry has its
 * id, title, uploader name and view count. It also has its own cover and the uploader's avatar,
 * both of the shared AvatarBean type.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 专题详情：{"list":{title, info, is_pocket, img_file, video_file:[视频,...]}}。
 */
public class SubjectLIstDetailBean {

    /**
     * Despite the name list, this holds a single object, not a collection.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        private String title;
        private String info;
        /**
         * An int flag that reads 0 when never set.
         */
        private int is_pocket;
        /**
         * The same AvatarBean type as user avatars, here holding the subject's cover.
         */
        private UserInfoBean.AvatarBean img_file;
        /**
         * Entries use the nested VideoFileBean type rather than the VideoBean used by the list
         * pages.
         */
        private List<VideoFileBean> video_file;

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

        public int getIs_pocket() {
            return is_pocket;
        }

        public void setIs_pocket(int is_pocket) {
            this.is_pocket = is_pocket;
        }

        public UserInfoBean.AvatarBean getImg_file() {
            return img_file;
        }

        public void setImg_file(UserInfoBean.AvatarBean img_file) {
            this.img_file = img_file;
        }

        public List<VideoFileBean> getVideo_file() {
            return video_file;
        }

        public void setVideo_file(List<VideoFileBean> video_file) {
            this.video_file = video_file;
        }

        public static class VideoFileBean {

            /**
             * Video id, which reads 0 when never set.
             */
            private int vid;
            private String title;
            private String username;
            /**
             * An int count, so it cannot go above Integer.MAX_VALUE.
             */
            private int view_count;
            /**
             * Cover of the video itself.
             */
            private UserInfoBean.AvatarBean avatar;
            /**
             * Avatar of the uploader named in username, kept apart from the video cover in avatar.
             */
            private UserInfoBean.AvatarBean user_avatar;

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

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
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

            public UserInfoBean.AvatarBean getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(UserInfoBean.AvatarBean user_avatar) {
                this.user_avatar = user_avatar;
            }
        }
    }
}
