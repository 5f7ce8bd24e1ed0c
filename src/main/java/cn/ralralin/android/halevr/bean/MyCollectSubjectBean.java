/*
 * Data holder for collected subjects. It is a list of entries, each with the subject's id in vid
 * and a resource block holding its title and cover image.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 收藏的专题：{"data":[{vid(专题 id), resource:{title, avatar}}]}。
 */
public class MyCollectSubjectBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Named vid like the video beans but, per the class comment, it holds a subject id, so
         * pass it wherever a subject id is expected.
         */
        private int vid;
        private ResourceBean resource;

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public ResourceBean getResource() {
            return resource;
        }

        public void setResource(ResourceBean resource) {
            this.resource = resource;
        }

        public static class ResourceBean {

            private String title;
            /**
             * Uses the shared AvatarBean type for the cover image.
             */
            private UserInfoBean.AvatarBean avatar;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
