/*
 * Plain holder for a saved push message. The message fields sit at the top level and the jump
 * target sits in the nested ExtraBean. It only stores values and checks none of them, so an
 * unknown extra.type passes through unchanged.
 */
package cn.ralralin.android.halevr.bean;

/**
 * 保存下来的推送消息。extra.type：1 大咖主页，2 专题，3 不跳转，4 视频。
 */
public class UMessageBean {

    /**
     * The message id is kept as text, not as a number.
     */
    private String msg_id;
    private String title;
    private String text;
    /**
     * The time is stored as the string it arrives in; nothing here parses or orders it.
     */
    private String time;
    /**
     * The read flag is an int rather than a boolean, and this class gives its values no meaning
     * beyond storing them.
     */
    private int isRead;
    private ExtraBean extra;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public static class ExtraBean {

        /**
         * Int fields default to 0 when absent, and 0 is not one of the type values listed in the
         * class comment.
         */
        private int type;
        private int id;
        private int tid;
        private int vid;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }
    }
}
