/*
 * Immutable event carrying one int notice code, fixed when it is constructed.
 */
package cn.ralralin.android.halevr.event;

/**
 * 消息通知事件：1 表示收到并保存了新的推送消息
 */
public class MessageNotice {
    private int notice;

    public MessageNotice(int notice) {
        this.notice = notice;
    }

    public int getNotice() {
        return notice;
    }
}
