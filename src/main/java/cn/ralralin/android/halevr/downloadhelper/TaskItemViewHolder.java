package cn.ralralin.android.halevr.downloadhelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.filedownloader.model.FileDownloadStatus;

// 这里 是 ViewHolder 内的对象

/**
 * adapter内 item view holder
 */
public class TaskItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView imagev;
    public TextView titletv;
    public TextView sizetv;
    public ImageButton deleteBtn;
    public Button continueBtn;

    /**
     * 任务在Adapter内的Index
     */
    public int index;

    /**
     * FileDownloader 分配的任务ID
     */
    public int id;

    /**
     * FileDownloader 绘制进度的任务位置 (由于完成后可以删除任务，这个位置可能不等于在adpter内的位置)
     */
    public int position;

    /**
     * 是否删除
     */
    public boolean isDelete;

    public TaskItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Records the FileDownloader task id and drawing position; index and isDelete are left
     * unchanged.
     */
    public void update(final int id, final int position) {
        this.id = id;
        this.position = position;
    }

    public void updateDownloaded() {
        continueBtn.setText("播放");
        continueBtn.setEnabled(false);
        continueBtn.setFocusable(false);
        continueBtn.setClickable(false);

    }

    /**
     * Only completed locks the button as "播放". Both paused and error offer "继续", and any other
     * status leaves the text as it was.
     */
    public void updateNotDownloaded(final int status, final long sofar, final long total) {
        switch (status) {
            case FileDownloadStatus.completed:
                // 已经下载完成
                continueBtn.setText("播放");
                continueBtn.setEnabled(false);
                continueBtn.setFocusable(false);
                continueBtn.setClickable(false);
                break;
            case FileDownloadStatus.paused:
                continueBtn.setText("继续");
                break;
            case FileDownloadStatus.error:
                continueBtn.setText("继续");
                break;
            default:
        }
    }

    /**
     * Shows a whole percent, truncated: 512 of 2048 bytes gives 0.25 and "25%", while 999 of 1000
     * shows "99%". Only pending, connected, progress and started change the text.
     */
    public void updateDownloading(final int status, final long sofar, final long total) {
        // 百分比
        final float percent = sofar
                / (float) total;
        // 下载进行中的各状态，显示百分比
        switch (status) {
            case FileDownloadStatus.pending:
                continueBtn.setText((int) (percent * 100) + "%");
                break;
            case FileDownloadStatus.connected:
                continueBtn.setText((int) (percent * 100) + "%");
                break;
            case FileDownloadStatus.progress:
                continueBtn.setText((int) (percent * 100) + "%");
                break;
            case FileDownloadStatus.started:
                continueBtn.setText((int) (percent * 100) + "%");
                break;
            default:
        }
    }
}
