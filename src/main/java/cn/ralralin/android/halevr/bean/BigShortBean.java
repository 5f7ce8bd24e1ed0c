/*
 * Data holder for one page of big-shot profiles, nested as list, then data, then entries. Each
 * entry holds an id, a nickname, fan, video and view counts, and two images of the shared
 * UserInfoBean.AvatarBean type. BigShortDetialBean extends DataBean, so any field added here also
 * appears on the profile-page bean.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 大咖列表的一页：{"list":{"data":[大咖,...]}}。
 */
public class BigShortBean {

    /**
     * Stays null until setList is called.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Static and nested, so it can be created without an outer instance and subclassed by the
         * detail bean.
         */
        public static class DataBean {

            /**
             * The id and the counts are ints, so they read 0 when never set.
             */
            private int id;
            private String nickname;
            private int fans;
            private int video_count;
            private int view_count;
            private UserInfoBean.AvatarBean avatar;
            /**
             * Has the same image type as avatar but is a separate field, holding the profile's
             * banner picture.
             */
            private UserInfoBean.AvatarBean banner;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getFans() {
                return fans;
            }

            public void setFans(int fans) {
                this.fans = fans;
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

            public UserInfoBean.AvatarBean getBanner() {
                return banner;
            }

            public void setBanner(UserInfoBean.AvatarBean banner) {
                this.banner = banner;
            }
        }
    }
}
