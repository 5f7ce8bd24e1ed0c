/*
 * Data holder for a video's comments. Each top-level entry carries an id, the author's name, an
 * avatar string, a time and the text. It also holds a nested block with the total reply count and
 * a short list of ReplayBean replies. ReplayListBean extends the entry type, so the more-replies
 * page reads the same fields.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 视频的评论：{"data":[评论,...]}，每条评论带回复总数和前几条回复。
 */
public class CommentListBean {

    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    public static class DataBeanX {

        private int id;
        private String username;
        /**
         * A plain string here, unlike the AvatarBean objects used for images in the other beans.
         */
        private String avatar;
        private String time;
        private String content;
        private CommentBean comment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public CommentBean getComment() {
            return comment;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public static class CommentBean {

            /**
             * The total number of replies. It can be larger than the size of data, because data
             * carries only the first few.
             */
            private int count;
            /**
             * The replies shown inline. ReplayListAdapter displays this same element type.
             */
            private List<ReplayBean> data;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<ReplayBean> getData() {
                return data;
            }

            public void setData(List<ReplayBean> data) {
                this.data = data;
            }
        }
    }
}
