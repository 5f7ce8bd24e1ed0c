/*
 * Data holder for collected videos. It is a list of entries, each pairing the video id and a user
 * id with a resource block. That block holds the title, the author's name, the view count and the
 * cover image.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 收藏的视频：{"data":[{vid, uid, resource:{title, author, view_count, avatar}}]}。
 */
public class MyColletVideoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int vid;
        /**
         * A second id next to vid. The two are independent ints and read 0 when never set.
         */
        private int uid;
        private ResourceBean resource;

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public ResourceBean getResource() {
            return resource;
        }

        public void setResource(ResourceBean resource) {
            this.resource = resource;
        }

        /**
         * Separate from MyCollectSubjectBean's resource type, which has only a title and an
         * avatar; this one also carries the author and the view count.
         */
        public static class ResourceBean {

            private String title;
            private String author;
            /**
             * An int, so a count above Integer.MAX_VALUE cannot be held.
             */
            private int view_count;
            /**
             * Cover image in the shared AvatarBean form.
             */
            private UserInfoBean.AvatarBean avatar;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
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
    }
}
