/*
 * Backs a list of download tasks held by TasksManager2, drawing each row's state and wiring its
 * buttons to the FileDownloader library. getView reuses or inflates a row holder, asks
 * TasksManager2 for the task's status and byte counts to choose which holder update to show, and
 * may then start the download itself when the network and the mobile-data preference allow it. The
 * continue button reads its own text to decide between pause, resume, delete and play. One shared
 * listener sends progress back to whichever holder is still bound to the task. pausedIds,
 * deleteList and isShowDeleteBtn are state shared between binding and clicks.
 */
package cn.ralralin.android.halevr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.downloadhelper.TaskItemViewHolder;
import cn.ralralin.android.halevr.downloadhelper.TasksManager2;
import cn.ralralin.android.halevr.downloadhelper.TasksManagerDBController;
import cn.ralralin.android.halevr.downloadhelper.TasksManagerModel;
import cn.ralralin.android.halevr.utils.NetworkUtil;
import cn.ralralin.android.halevr.utils.SharedPreferencesUtil;
import cn.ralralin.android.halevr.utils.ToastUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DownloadingAdapter extends BaseAdapter {
    /**
     * Receives row button clicks; the row listeners call it without a null check.
     */
    private Callback mCallback;

    private Context mContext;
    /**
     * When true the rows are in selection mode: the continue button is hidden and the delete
     * button shows a selected or unselected mark taken from deleteList.
     */
    public boolean isShowDeleteBtn;
    /**
     * Row positions, not task ids, picked for deletion; selectToDelete and removerFromDelete keep
     * it free of duplicates.
     */
    private List<Integer> deleteList = new ArrayList<>();
    /** Task ids the user paused; binding a row does not start these again until "继续". */
    private HashSet<Integer> pausedIds = new HashSet<>();

    public DownloadingAdapter(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
        isShowDeleteBtn = false;
    }

    /**
     * Lets the hosting screen handle row button clicks; both methods get the row position captured
     * when the row was bound.
     */
    public interface Callback {
        void locationListviewContinueBtnClick(View v, int position);

        void locationListviewDeleteBtnClick(TaskItemViewHolder holder, int position);
    }

    @Override
    public int getCount() {
        // The row count comes from TasksManager2, so the rows follow its task list rather than any
        // list held here.
        return TasksManager2.getImpl().getTaskCounts();
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is offered; rows are looked up by position through
        // TasksManager2 instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final TaskItemViewHolder holder;
        final View view;
        // A recycled row already carries its holder as the view tag. A new row is inflated and its
        // views are found once, then tagged so later binds skip the lookups.
        if (convertView != null) {
            view = convertView;
            holder = (TaskItemViewHolder) view.getTag();
        } else {
            view = View.inflate(mContext, R.layout.layout_cell_location, null);

            holder = new TaskItemViewHolder(view);

            holder.imagev = view.findViewById(R.id.image_location_cell);
            holder.titletv = view.findViewById(R.id.lb_title_location_cell);
            holder.sizetv = view.findViewById(R.id.lb_size_location_cell);
            holder.continueBtn = view.findViewById(R.id.btn_continue_location_cell);
            holder.deleteBtn = view.findViewById(R.id.btn_delete_location_cell);
            view.setTag(holder);
        }
        TasksManager2.getImpl().initHolder(mContext, holder, position);
        // Reset on every bind, because a recycled holder keeps the values of the row it showed
        // before.
        holder.index = position;
        holder.isDelete = false;
        holder.continueBtn.setVisibility(View.VISIBLE);
        if (isShowDeleteBtn) {
            holder.continueBtn.setVisibility(View.GONE);
            holder.deleteBtn.setVisibility(View.VISIBLE);
            holder.deleteBtn.setImageResource(R.mipmap.unselected_location_cell);
            // Linear scan of deleteList; the comparison unboxes each Integer, so position 3
            // matches a stored 3 and gets the selected mark.
            for (int j = 0; j < deleteList.size(); j++) {
                if (deleteList.get(j) == position) {
                    holder.deleteBtn.setImageResource(R.mipmap.selected_location_cell);
                    holder.isDelete = true;
                }
            }
        } else {
            holder.continueBtn.setVisibility(View.VISIBLE);
            holder.deleteBtn.setVisibility(View.GONE);
        }

        // The listeners capture this bind's position, so rebinding a recycled view replaces them
        // with the new row's position.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.locationListviewDeleteBtnClick(holder, position);
            }
        });
        holder.continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.locationListviewContinueBtnClick(v, position);

            }
        });

        holder.continueBtn.setTag(holder);
        // Installs the text-driven continue handler, which finds its row through the holder set as
        // the button tag.
        buttonclick(position, holder);

        final TasksManagerModel model = TasksManager2.getImpl().get(position);

        holder.update(model.getId(), position);
        holder.continueBtn.setTag(holder);

        TasksManager2.getImpl().updateViewHolder(holder.id, holder);

        holder.continueBtn.setEnabled(true);

        //下载状态更新
        if (TasksManager2.getImpl().isReady()) {
            // 获取当前model的下载状态
            final int status = TasksManager2.getImpl().getStatus(model.getId(), model.getPath());

            // Checked before the file tests because in these early states the target file may not
            // exist yet. For example, a pending task with no file on disk still shows as
            // downloading, not as not downloaded.
            if (status == FileDownloadStatus.pending || status == FileDownloadStatus.started || status == FileDownloadStatus.connected) {
                // start task, but file not created yet
                holder.updateDownloading(status, TasksManager2.getImpl().getSoFar(model.getId())
                        , TasksManager2.getImpl().getTotal(model.getId()));
            } else if (!new File(model.getPath()).exists() &&
                    !new File(FileDownloadUtils.getTempPath(model.getPath())).exists()) {
                // not exist file
                holder.updateNotDownloaded(status, 0, 0);
            } else if (TasksManager2.getImpl().isDownloaded(status)) {
                // already downloaded and exist
                holder.updateDownloaded();
            } else if (status == FileDownloadStatus.progress) {
                // downloading
                holder.updateDownloading(status, TasksManager2.getImpl().getSoFar(model.getId())
                        , TasksManager2.getImpl().getTotal(model.getId()));
            } else {
                // not start
                holder.updateNotDownloaded(status, TasksManager2.getImpl().getSoFar(model.getId())
                        , TasksManager2.getImpl().getTotal(model.getId()));
            }

        } else {
            // Without a ready manager no status is known, so the button stays disabled until a
            // later bind.
            holder.continueBtn.setEnabled(false);
        }
        // 直接去下载
        if (NetworkUtil.isNetAvailable(mContext) && !pausedIds.contains(model.getId())) {
            // Reached on every bind, so any row the user has not paused may be started whenever it
            // is shown. On mobile data this happens only if the istraffic preference is true, and
            // it defaults to false.
            if (NetworkUtil.isWifi(mContext)) {
                gotodownload(holder, model);
            } else {
                boolean istraffic = SharedPreferencesUtil.getBoolean(mContext, "istraffic", false);
                if (istraffic) {
                    gotodownload(holder, model);
                }
            }
        }
        return view;
    }

    /**
     * 里面为点击继续的操作 方法
     *
     * @param position
     * @param holder
     */
    private void buttonclick(final int position, final TaskItemViewHolder holder) {
        holder.continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is the row's holder; a null tag means the button was never bound, and
                // the click is ignored.
                if (v.getTag() != null) {
                    final TaskItemViewHolder tag = (TaskItemViewHolder) v.getTag();
                    String tip = ((TextView) v).getText().toString();

                    // The button text encodes the row state. Text ending in "%" is taken as a
                    // running download: it is paused and its id is remembered so getView does not
                    // start it again.
                    if (tip.endsWith("%")) {
                        FileDownloader.getImpl().pause(tag.id);
                        pausedIds.add(tag.id);
                    } else if (tip.equals("继续")) {

                        // Resuming follows the same network rule as getView, but shows a toast
                        // when it cannot start.
                        if (NetworkUtil.isNetAvailable(mContext)) {

                            if (NetworkUtil.isWifi(mContext)) {
                                startAction(tag);
                            } else {
                                boolean istraffic = SharedPreferencesUtil.getBoolean(mContext, "istraffic", false);
                                if (istraffic) {
                                    startAction(tag);
                                } else {
                                    ToastUtils.showToast(mContext, "设置了仅WiFi下载");
                                }
                            }

                        } else {
                            ToastUtils.showToast(mContext, "网络不可用");
                        }

                    } else if (tip.equals("删除")) {
                        // Looks up the model by the holder's stored position. The file is removed,
                        // the row is reset to zero bytes, and then the task is dropped from the
                        // view list and the list is redrawn.
                        final TasksManagerModel tasksManagerModel = TasksManager2.getImpl().get(tag.position);
                        new File(tasksManagerModel.getPath()).delete();
                        tag.continueBtn.setEnabled(true);
                        tag.updateNotDownloaded(FileDownloadStatus.INVALID_STATUS, 0, 0);
                        TasksManager2.getImpl().removeTaskForViewList(tag.position);
                        notifyDataSetChanged();
                    } else if (tip.equals("播放")) {
                        //todo 播放
                    }


                }
            }
        });
    }

    private void gotodownload(final TaskItemViewHolder holder, final TasksManagerModel model) {

        // Task creation and start run on a new thread for each call. Only models whose loading
        // flag is 0 get a new task; any other value does nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (model.getLoading() == 0) {
                    //如果是新下载
                    final BaseDownloadTask task = FileDownloader.getImpl().create(model.getUrl())
                            .setPath(model.getPath())
                            .setCallbackProgressTimes(100)
                            .setListener(taskDownloadListener);

                    TasksManager2.getImpl().addTaskForViewHolder(task);

                    TasksManager2.getImpl().updateViewHolder(holder.id, holder);

                    task.start();
                }

            }
        }).start();


    }

    /**
     * Adds a position and rebuilds the list through a HashSet to drop duplicates, which also loses
     * the order. For example, [2, 5] plus 2 becomes just the values 2 and 5.
     */
    public void selectToDelete(Integer i) {
        deleteList.add(i);
        deleteList = new ArrayList<>(new HashSet<Integer>(deleteList));
    }

    /**
     * Because the parameter is an Integer, remove(Object) deletes the value i, not the element at
     * index i. For example, removing 5 from [2, 5] leaves [2].
     */
    public void removerFromDelete(Integer i) {
        deleteList.remove(i);
        deleteList = new ArrayList<>(new HashSet<Integer>(deleteList));
    }

    public void removeAllSelectedItem() {
        deleteList = new ArrayList<>();

    }

    /**
     * Selects every current row by position, from 0 up to the task count minus one.
     */
    public void selectAllToDelete() {
        deleteList = new ArrayList<>();
        for (int i = 0; i < TasksManager2.getImpl().getTaskCounts(); i++) {
            deleteList.add(i);
        }
    }

    /**
     * Hands the selected positions to TasksManager2 for removal and then clears the selection;
     * this method does not call notifyDataSetChanged.
     */
    public void deleteSelectedItem() {
        TasksManager2.getImpl().removeSelectModel(deleteList);
        deleteList.clear();
    }

    /**
     * Clears the pause mark first, so later binds may start the row on their own again. It then
     * builds a task with the shared listener and starts it on the calling thread.
     */
    private void startAction(final TaskItemViewHolder holder) {
        final TasksManagerModel model = TasksManager2.getImpl().get(holder.position);
        pausedIds.remove(model.getId());

        final BaseDownloadTask task = FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath())
                .setCallbackProgressTimes(100)
                .setListener(taskDownloadListener);

        TasksManager2.getImpl().addTaskForViewHolder(task);

        TasksManager2.getImpl().updateViewHolder(holder.id, holder);

        task.start();
    }


    /**
     * One listener serves every task. Each callback finds its row through the task's tag and
     * updates the row only if it still shows that task.
     */
    private FileDownloadListener taskDownloadListener = new FileDownloadSampleListener() {

        // Returns null when the task has no holder tag, or when the holder has been rebound to a
        // different task id. This keeps a recycled row from being painted with another task's
        // progress.
        private TaskItemViewHolder checkCurrentHolder(final BaseDownloadTask task) {
            final TaskItemViewHolder tag = (TaskItemViewHolder) task.getTag();
            if (tag == null || tag.id != task.getId()) {
                return null;
            }

            return tag;
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            tag.updateDownloading(FileDownloadStatus.pending, soFarBytes, totalBytes);

        }


        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            // Only the check runs here; nothing on screen changes.
            checkCurrentHolder(task);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            tag.updateDownloading(FileDownloadStatus.connected, soFarBytes, totalBytes);

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            tag.updateDownloading(FileDownloadStatus.progress, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            // 网络错误时按未下载处理
            tag.updateNotDownloaded(FileDownloadStatus.error, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());

            // Dropped so that the next start, from startAction or getView, builds a new task.
            TasksManager2.getImpl().removeTaskForViewHolder(task.getId());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Handled like an error, but reports the paused status with the byte counts reached so
            // far.
            super.paused(task, soFarBytes, totalBytes);
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }

            tag.updateNotDownloaded(FileDownloadStatus.paused, soFarBytes, totalBytes);

            TasksManager2.getImpl().removeTaskForViewHolder(task.getId());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // The row update needs a matching holder. The task is removed and the database is
            // updated by URL in every case, even when the row has since been recycled.
            super.completed(task);
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag != null) {
                tag.updateDownloaded();
            }
            TasksManager2.getImpl().removeTaskForViewHolder(task.getId());

            //修改数据库里的状态
            TasksManagerDBController controller = new TasksManagerDBController();
            controller.updataLoading(task.getUrl());
        }
    };

}
