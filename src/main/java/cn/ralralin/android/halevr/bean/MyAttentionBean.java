/*
 * Data holder for the list of followed users, two levels deep: an outer data object wraps an inner
 * data list. Each entry holds the followed user's uid and a follower block. That block carries a
 * nickname, video and view counts, and an avatar of the shared AvatarBean type.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 我关注的人：{"data":{"data":[{uid, follower:{...}}]}}。
 */
public class MyAttentionBean {

    /**
     * Null until setData runs. Reaching the entries takes getData().getData(), so both levels must
     * be present.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * The uid sits on the entry rather than inside the follower block, so code that needs
             * both reads two levels.
             */
            private int uid;
            private FollowerBean follower;

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public FollowerBean getFollower() {
                return follower;
            }

            public void setFollower(FollowerBean follower) {
                this.follower = follower;
            }

            public static class FollowerBean {

                /**
                 * The strings and the avatar stay null, and the counts stay 0, when they are never
                 * set.
                 */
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
        }
    }
}
