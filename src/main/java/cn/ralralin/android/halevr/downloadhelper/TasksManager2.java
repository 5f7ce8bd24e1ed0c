/*
 * Keeps the in-memory list of download task models behind the download list, and links
 * FileDownloader tasks to their item view holders. onCreate reloads that list from
 * TasksManagerDBController. If the FileDownloader service is not connected, it also binds the
 * service and registers a listener that asks the weakly held LocationFragment to refresh.
 * onDestroy removes the listener and clears the task map. All callers of the single instance share
 * modelList and taskSparseArray. Models are found by list position or by id, and addTask inserts a
 * database row before it appends the model.
 */
package cn.ralralin.android.halevr.downloadhelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.event.LocateEvent;
import cn.ralralin.android.halevr.http.HttpHelper;
import cn.ralralin.android.halevr.ui.fragment.LocationFragment;

import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TasksManager2 {

    /**
     * The connect listener currently registered, if there is one.
     * registerServiceConnectionListener replaces it and unregisterServiceConnectionListener clears
     * it.
     */
    private FileDownloadConnectListener listener;
    private List<TasksManagerModel> modelList = new ArrayList<>();
    private TasksManagerDBController dbController;

    /**
     * Maps a FileDownloader task id to its task, so updateViewHolder can attach a holder to it
     * later.
     */
    private SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();

    private TasksManager2() {
    }

    /**
     * Class initialization runs once, on the first getImpl call, so every caller gets the same
     * instance.
     */
    private static final class HolderClass {
        private static final TasksManager2 INSTANCE = new TasksManager2();
    }

    public static TasksManager2 getImpl() {
        return HolderClass.INSTANCE;
    }

    public void addTaskForViewHolder(final BaseDownloadTask task) {
        taskSparseArray.put(task.getId(), task);
    }

    public void removeTaskForViewHolder(final int id) {
        taskSparseArray.remove(id);
    }

    /**
     * 从ModelList中移除数据
     *
     * @param pos
     */
    public void removeTaskForViewList(final int pos) {
        // pos must be a valid index, or List.remove throws IndexOutOfBoundsException.
        if (modelList != null) {
            modelList.remove(pos);
        }
    }

    /**
     * 从ModelList中移除数据
     *
     * @param url
     */
    public void removeTaskForViewList(final String url) {
        if (modelList != null) {
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(i).getUrl().equals(url)) {
                    modelList.remove(i);
                    // Stepping back after a removal makes the loop re-check the item that shifted
                    // into slot i. For adjacent matches at 3 and 4, removing 3 moves the old 4 to
                    // 3, and i-- then i++ visits 3 again, so every model with this url goes.
                    i--;
                }
            }
        }
    }

    //获取所有的数据
    public List<TasksManagerModel> getTasksManagerModels() {
        return modelList;
    }

    /**
     * Stores the holder as the task's tag. Ids with no registered task are ignored.
     */
    public void updateViewHolder(final int id, final TaskItemViewHolder holder) {
        final BaseDownloadTask task = taskSparseArray.get(id);
        if (task != null) {
            task.setTag(holder);
        }
    }

    public void releaseTask() {
        // Only the id-to-task map is cleared. modelList keeps its models.
        taskSparseArray.clear();
    }

    /**
     * 初始化显示
     */
    public void initHolder(Context mContext, TaskItemViewHolder viewHolder, int pos) {
        // The image url is passed through HttpHelper.loadImg. Glide shows the placeholder until
        // the center-cropped image loads.
        Glide.with(mContext)
                .load(HttpHelper.loadImg(modelList.get(pos).getImgurl()))
                .centerCrop()
                .placeholder(R.drawable.timg)
                .into(viewHolder.imagev);

        viewHolder.titletv.setText(modelList.get(pos).getTital());
        viewHolder.sizetv.setText(modelList.get(pos).getTotalsize());

    }

    /**
     * 批量移除数据
     *
     * @param deleteList
     */
    public void removeSelectModel(List<Integer> deleteList) {
        // Matched models are collected here and removed after the loop. This keeps the positions
        // in deleteList valid during the loop: for [1, 3], removing index 1 at once would shift
        // the old 3 to 2.
        List<TasksManagerModel> temp = new ArrayList<TasksManagerModel>();

        for (int i = 0; i < deleteList.size(); i++) {
            int posobj = deleteList.get(i);
            removeTaskForViewHolder(modelList.get(posobj).getId());
            new File(TasksManager2.getImpl().get(posobj).getPath()).delete();

            // A model with loading 0 has its partial file, path plus ".temp", deleted. Otherwise
            // the file at path itself is deleted.
            if (modelList.get(posobj).getLoading() == 0) {
                new File(modelList.get(posobj).getPath() + ".temp").delete();
            } else {
                new File(modelList.get(posobj).getPath()).delete();
            }

            TasksManagerDBController dbController = new TasksManagerDBController();
            // Each model's row is also removed from the database by its id.
            dbController.deleteModel(modelList.get(posobj).getId());
            temp.add(modelList.get(posobj));
        }
        // removeAll matches by equals, so a model is removed wherever it sits in the list.
        modelList.removeAll(temp);

        //通知已经删除了
        EventBus.getDefault().post(new LocateEvent(2));
    }


    private void registerServiceConnectionListener(final WeakReference<LocationFragment> fragmentWeakReference) {
        // Dropping the old listener first keeps only one listener registered across repeated
        // calls.
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }

        listener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                // If the reference is null or the fragment is gone, the callback does nothing.
                if (fragmentWeakReference == null
                        || fragmentWeakReference.get() == null) {
                    return;
                }

                // Connect and disconnect both lead to the same refresh of the fragment's list.
                fragmentWeakReference.get()
                        .postNotifyDataChanged();
            }

            @Override
            public void disconnected() {
                if (fragmentWeakReference == null
                        || fragmentWeakReference.get() == null) {
                    return;
                }

                fragmentWeakReference.get()
                        .postNotifyDataChanged();
            }
        };

        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }

    public void onCreate(final WeakReference<LocationFragment> fragmentWeakReference) {
        // 生命周期onCreate()调用，读取数据库中已经添加的内容
        dbController = new TasksManagerDBController();
        // This local list hides the field. The field is cleared and refilled rather than replaced,
        // so a list reference handed out earlier by getTasksManagerModels sees the new contents.
        final List<TasksManagerModel> modelList = dbController.getAllTasks();
        if (this.modelList != null) {
            this.modelList.clear();
        }
        this.modelList.addAll(modelList);

        // The service is bound and the listener registered only when the service is not yet
        // connected.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            // 监听服务的连接与断开
            registerServiceConnectionListener(fragmentWeakReference);

        }
    }

    public void onDestroy() {
        // 生命周期onDestroy()调用
        unregisterServiceConnectionListener();
        releaseTask();
    }

    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public TasksManagerModel get(final int position) {
        return modelList.get(position);
    }

    /**
     * A linear scan that returns the first model with this id, or null if none has it.
     */
    public TasksManagerModel getById(final int id) {
        for (TasksManagerModel model : modelList) {
            if (model.getId() == id) return model;
        }

        return null;
    }

    /**
     * True only for FileDownloadStatus.completed.
     */
    public boolean isDownloaded(final int status) {
        // -3 为下载完成
        return status == FileDownloadStatus.completed;
    }

    /**
     * The status comes from FileDownloader, looked up by the task id and the file path.
     */
    public int getStatus(final int id, final String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getTotal(final int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getSoFar(final int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public int getTaskCounts() {
        return modelList.size();
    }

    /**
     * 添加数据，已存在则返回已有的
     */
    public TasksManagerModel addTask(final String url, final String path) {
        // dbController is set only in onCreate, so addTask needs onCreate to have run first. An
        // empty url or path returns null and leaves the database alone.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            // This is the same id the controller stores for the pair, so getById finds a model
            // that was already added for the same url and path. A failed insert returns null and
            // nothing is appended.
            final int id = FileDownloadUtils.generateId(url, path);
            TasksManagerModel model = getById(id);
            if (model == null) {
                model = dbController.addTask(url, path);
                if (model != null) {
                    modelList.add(model);
                }
            }
            return model;
        }

        return null;
    }
}
