/*
 * Profile of the signed-in user, filled from the login or register response and written back as
 * JSON for storage. It has only getters and setters. Its nested AvatarBean is the image type that
 * the other beans reuse.
 */
package cn.ralralin.android.halevr.bean;

/**
 * 登录用户的信息，登录/注册接口返回，并以 JSON 存在 SharedPreferences 里。
 */
public class UserInfoBean {

    /**
     * The account id is an int field, so it is 0 when the JSON lacks it.
     */
    private int uid;
    private String mobile;
    private String nickname;
    private int sex;
    /**
     * Typed as Object, so any JSON value here, whether null, a string or a number, can be stored
     * without failing the parse.
     */
    private Object birthday;
    private String signature;
    /**
     * Null when the response has no avatar object.
     */
    private AvatarBean avatar;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Object getBirthday() {
        return birthday;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public AvatarBean getAvatar() {
        return avatar;
    }

    public void setAvatar(AvatarBean avatar) {
        this.avatar = avatar;
    }

    /**
     * 图片对象 {"path":"..."}，其它 bean 的头像、封面、横幅也用它。
     */
    public static class AvatarBean {

        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
