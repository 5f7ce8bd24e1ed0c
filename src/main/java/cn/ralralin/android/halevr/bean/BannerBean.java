/*
 * Data holder for the home banner list. The outer object only wraps a list, and each entry carries
 * a type, two ids, a title and an image of the UserInfoBean.AvatarBean type.
 */
package cn.ralralin.android.halevr.bean;

import java.util.List;

/**
 * 首页轮播图：{"list":[{type, pid, uid, title, avatar}]}。type 1 视频，2 专题，3 大咖主页。
 */
public class BannerBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * An int code whose meanings are listed in the class comment; this class does not check
         * the value.
         */
        private int type;
        private int pid;
        private int uid;
        private String title;
        /**
         * Reuses the avatar type from UserInfoBean for the banner image, so image fields have the
         * same shape as user avatars.
         */
        private UserInfoBean.AvatarBean avatar;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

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
