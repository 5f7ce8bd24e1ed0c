/*
 * Event object carrying a single int code, set once in the constructor and read back through
 * isChecked.
 */
package cn.ralralin.android.halevr.event;

/**
 * 本地页事件：2 表示下载任务有变化，LocationFragment 收到后重新加载任务
 */
public class LocateEvent {
    private int checked;

    public LocateEvent(int checked) {
        this.checked = checked;
    }

    public int isChecked() {
        return checked;
    }
}
