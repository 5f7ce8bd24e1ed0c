/*
 * A single reply with only the author's name and the text. It is used both inside comment entries
 * and in the more-replies list.
 */
package cn.ralralin.android.halevr.bean;

/**
 * 一条回复。
 */
public class ReplayBean {

    private String username;
    private String content;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
