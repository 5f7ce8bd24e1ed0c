/*
 * Shows two pager pages under tabs: download tasks and videos found on the device. onCreateView
 * inflates or reuses one root view, binds fields, registers for EventBus and builds both pages;
 * the downloading adapter is only created afterwards, from a post, and the top button then
 * switches it in and out of a delete-selection mode. The local page shows only a load button until
 * storage permission is granted; then a background thread queries MediaStore and passes its
 * results to a handler that fills the list. newInstance hands out one static instance until
 * onDestroy clears it.
 */
package cn.ralralin.android.halevr.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.BitmapEntity;
import cn.ralralin.android.halevr.adapter.DownloadedAdapter;
import cn.ralralin.android.halevr.adapter.DownloadingAdapter;
import cn.ralralin.android.halevr.adapter.LocationFragmentPagerAdapter;
import cn.ralralin.android.halevr.downloadhelper.TaskItemViewHolder;
import cn.ralralin.android.halevr.downloadhelper.TasksManager2;
import cn.ralralin.android.halevr.downloadhelper.TasksManagerModel;
import cn.ralralin.android.halevr.event.LocateEvent;
import cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivity;
import cn.ralralin.android.halevr.ui.base.BaseFragment;
import cn.ralralin.android.halevr.utils.PermissionsMgr;
import cn.ralralin.android.halevr.utils.ToastUtils;

import com.androidkun.xtablayout.XTabLayout;
import com.liulishuo.filedownloader.FileDownloader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe：Location 模块，包括正在下载和本地视频
 **/
public class LocationFragment extends BaseFragment implements DownloadingAdapter.Callback, View.OnClickListener {
    /**
     * Filled by the generated ViewBinder on bind and set back to null on unbind.
     */
    @Bind(R.id.refreash_btn_location)
    ImageButton refreashBtnLocation;
    @Bind(R.id.viewpager_location)
    ViewPager viewpagerLocation;
    @Bind(R.id.tablelayot_location)
    XTabLayout tablelayotLocation;

    /**
     * Cache behind newInstance; while it is set, every call returns this same fragment.
     */
    private static LocationFragment fragment;
    private ImageButton selectAllBtn;
    private LinearLayout deleteView;
    private TextView selectAllTextview;
    private ListView downloadingListview;
    /**
     * Select-all state of the delete bar; it changes only through setIsSelectedAllToDelete, which
     * keeps the icon and text colour in step with it.
     */
    private boolean isSelectedAllToDelete;
    public enum LocationViewType {
        DOWNLOADING_TYPE,
        DOWNLOADED_TYPE
    }
    /**
     * Which page is showing, set to DOWNLOADING_TYPE in initView and updated in onPageSelected;
     * onViewClicked reads it to choose between delete mode and a rescan.
     */
    private LocationViewType mType;
    private DownloadingAdapter downloadingAdapter;
    private ListView downloadedListview;
    /**
     * Kept across view recreation so onCreateView can reuse the inflated tree instead of inflating
     * again.
     */
    private View rootView;
    private DownloadedAdapter downloadedAdapter;
    /**
     * The handler fills this list on the main thread from a finished Search_photo scan, and the
     * adapter and the local item click listener read it.
     */
    private ArrayList<BitmapEntity> downloadedDataList = new ArrayList<>();

    /**
     * The load button is disabled and relabelled while a scan runs and hidden once a scan result
     * arrives.
     */
    private RelativeLayout mRel_load_location;
    private Button mLoad_location;

    public LocationFragment() {
    }

    public static LocationFragment newInstance() {
        if (fragment == null) {
            fragment = new LocationFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root view may still be attached to the previous container; a view can have only
        // one parent, so it is detached before being returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_location, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        mContext = getActivity();
        // Bound again on every view creation, since onDestroyView unbinds and nulls the three
        // bound fields.
        ButterKnife.bind(this, rootView);
        // Each registration here is matched by the unregister in onDestroyView, so helloEventBus
        // is only delivered while a view exists.
        EventBus.getDefault().register(this);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting to the list view runs loadData on a later main-thread pass, after onCreateView
        // and this method have returned.
        downloadingListview.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The next screen gets a new fragment; this one lets its view and activity go.
        fragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // After this, LocateEvent messages no longer reach helloEventBus.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Builds both page views, wires their controls to this fragment, and hands them to the
        // pager with titles in the same order, so page 0 is downloads and page 1 is local videos.
        List<View> viewList = new ArrayList<>();
        View downloadingView = View.inflate(mContext, R.layout.layout_loction_listview, null);
        downloadingListview = downloadingView.findViewById(R.id.location_listview);
        // Bar holding select-all and delete; it is visible only in delete mode, and getDelbtnShow
        // reports that from its visibility.
        deleteView = downloadingView.findViewById(R.id.deleteview_location_listview);

        selectAllBtn = downloadingView.findViewById(R.id.select_all_btn_deleteview);
        selectAllTextview = downloadingView.findViewById(R.id.select_all_textview_deleteview);
        TextView deleteBtn = downloadingView.findViewById(R.id.delete_btn_delete_view);
        // Both clicks go to onClick, which tells them apart by view id.
        selectAllBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);

        View downloadedView = View.inflate(mContext, R.layout.layout_location_video, null);
        downloadedListview = downloadedView.findViewById(R.id.location_listview_video);

        mRel_load_location = downloadedView.findViewById(R.id.rel_load_location);
        mLoad_location = downloadedView.findViewById(R.id.btn_load_location);
        mLoad_location.setOnClickListener(this);
        // The local list stays hidden until the handler receives a scan result.
        downloadedListview.setVisibility(View.GONE);

        viewList.add(downloadingView);
        viewList.add(downloadedView);
        List<String> titleList = new ArrayList<>();
        titleList.add("视频缓存");
        titleList.add("本地视频");
        PagerAdapter mPagerAdapter = new LocationFragmentPagerAdapter(getContext(), viewList, titleList);
        viewpagerLocation.setAdapter(mPagerAdapter);
        // ViewPager raises a limit below 1 to 1, so with two pages both stay attached.
        viewpagerLocation.setOffscreenPageLimit(0);
        tablelayotLocation.setupWithViewPager(viewpagerLocation);
        tablelayotLocation.setTabMode(XTabLayout.MODE_FIXED);
        mType = LocationViewType.DOWNLOADING_TYPE;

        viewpagerLocation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 gives the top button its delete icon and page 1 its refresh icon; with
                // two pages no other position occurs.
                if (position == 0) {
                    mType = LocationViewType.DOWNLOADING_TYPE;
                    refreashBtnLocation.setImageResource(R.mipmap.location_delete);
                } else if (position == 1) {
                    mType = LocationViewType.DOWNLOADED_TYPE;
                    refreashBtnLocation.setImageResource(R.mipmap.location_refresh);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //DownloadingListview的点击事件(播放视频)
        downloadingListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the task model list directly, so the rows must follow
                // that list's order.
                List<TasksManagerModel> tasksManagerModels = TasksManager2.getImpl().getTasksManagerModels();
                String path = tasksManagerModels.get(position).getPath();//获取文件路径
                int isvr = tasksManagerModels.get(position).getIsvr();//获取是否是VR
                String tital = tasksManagerModels.get(position).getTital();//获取名称
                int vid = tasksManagerModels.get(position).getVid();
                ParticularsActivity.startVideo(mContext,vid,0, path, isvr, tital);
            }
        });
    }

    /**
     * Pauses every download, rebuilds the task manager with only a weak reference to this
     * fragment, then creates the adapter with this fragment as its callback for row button clicks.
     */
    private void loadData() {
        FileDownloader.getImpl().pauseAll();
        TasksManager2.getImpl()
                .onCreate(new WeakReference<>(this));
        downloadingAdapter = new DownloadingAdapter(getActivity(), this);
        downloadingListview.setAdapter(downloadingAdapter);
    }


    @OnClick(R.id.refreash_btn_location)
    public void onViewClicked() {
        // On the downloads page this toggles delete mode; on the local page it rescans after a
        // storage permission check.
        if (mType == LocationViewType.DOWNLOADING_TYPE) {
            // Flipping the flag and notifying redraws every row with or without its delete
            // control.
            downloadingAdapter.isShowDeleteBtn = !downloadingAdapter.isShowDeleteBtn;
            downloadingAdapter.notifyDataSetChanged();
            if (downloadingAdapter.isShowDeleteBtn) {//显示删除按钮
                deleteView.setVisibility(View.VISIBLE);
                // Entering delete mode starts with nothing selected; leaving it resets the
                // select-all icon and flag.
                downloadingAdapter.removeAllSelectedItem();//全选 false
            } else {
                deleteView.setVisibility(View.GONE);
                setIsSelectedAllToDelete(false);
            }
        } else if (mType == LocationViewType.DOWNLOADED_TYPE) {
            //刷新本地视频列表
            PermissionsMgr.getInstance().needPermission(this, new PermissionsMgr.OnPermissionsResultListener() {
                @Override
                public void onSucceed() {
                    refreshDownloadedData();
                }

                @Override
                public void onFailed() {

                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Attaches the adapter and item click handler, then starts a scan thread; the list only
     * changes when the handler gets message 1.
     */
    private void refreshDownloadedData() {
        // The adapter is created once and then reused by later scans, also by a list view that
        // initView made anew.
        if (downloadedAdapter == null) {
            downloadedAdapter = new DownloadedAdapter(getContext());
        }
        downloadedListview.setAdapter(downloadedAdapter);
        //本地视频文件列表点击事件（本地视频进行播放）
        downloadedListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes downloadedDataList, the same list the handler passes to the
                // adapter, so rows and clicks agree.
                String path = downloadedDataList.get(position).getUri();//获取文件路径
                ParticularsActivity.startOpenRemoteFile(mContext,path, 3,downloadedDataList.get(position).getName());
            }
        });
        // Each call starts its own thread; if two scans overlap, the one whose message arrives
        // last decides the list, since the handler clears it first.
        new Search_photo().start();//遍历本地的视频文件，添加到集合里
        // If storage is not mounted or the query returns no cursor, no message is sent and the
        // button stays disabled with this label.
        mLoad_location.setEnabled(false);
        mLoad_location.setText("正在加载扫描本地视频");
    }

    @Override
    public void locationListviewContinueBtnClick(View v, int position) {

    }

    /**
     * Toggles the row's selection; deselecting one row also clears the select-all flag, because
     * not every row is selected any more.
     */
    @Override
    public void locationListviewDeleteBtnClick(TaskItemViewHolder holder, int position) {
        holder.isDelete = !holder.isDelete;
        if (holder.isDelete) {
            holder.deleteBtn.setImageResource(R.mipmap.selected_location_cell);
            downloadingAdapter.selectToDelete(position);

        } else {
            setIsSelectedAllToDelete(false);
            holder.deleteBtn.setImageResource(R.mipmap.unselected_location_cell);
            downloadingAdapter.removerFromDelete(position);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_load_location:
                PermissionsMgr.getInstance().needPermission(this, new PermissionsMgr.OnPermissionsResultListener() {
                    @Override
                    public void onSucceed() {
                        refreshDownloadedData();
                    }

                    @Override
                    public void onFailed() {
                        ToastUtils.showToast(mContext,"请打开SD卡权限");
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.select_all_btn_deleteview:
                // Flips select-all, then mirrors it in the adapter by selecting every row or
                // clearing the selection.
                setIsSelectedAllToDelete(!isSelectedAllToDelete);
                downloadingAdapter.notifyDataSetChanged();
                if (isSelectedAllToDelete) {
                    downloadingAdapter.selectAllToDelete();
                } else {
                    downloadingAdapter.removeAllSelectedItem();
                }
                break;
            case R.id.delete_btn_delete_view:
                // Removes the selected tasks and redraws; delete mode stays on afterwards.
                downloadingAdapter.deleteSelectedItem();
                downloadingAdapter.notifyDataSetChanged();
                break;
        }
    }


    //EventBus 收到 LocateEvent 后重新加载下载任务
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(LocateEvent message) {
        // Only a value of 2 triggers the reload; it repeats loadData's steps but keeps the
        // existing adapter, which may still be null if the event arrives before the posted
        // loadData runs.
        if (message.isChecked() == 2) {
            FileDownloader.getImpl().pauseAll();
            TasksManager2.getImpl().onCreate(new WeakReference<>(this));
            if (downloadingAdapter != null) {
                downloadingAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps the flag and the select-all visuals together; both colours are opaque ARGB values.
     */
    private void setIsSelectedAllToDelete(boolean isSelectedAllToDelete) {
        this.isSelectedAllToDelete = isSelectedAllToDelete;
        if (isSelectedAllToDelete) {
            selectAllBtn.setImageResource(R.mipmap.selected_location_cell);
            selectAllTextview.setTextColor(0xfff80e51);
        } else {
            selectAllBtn.setImageResource(R.mipmap.unselected_location_cell);
            selectAllTextview.setTextColor(0xff999999);
        }
    }

    /**
     * 删除按钮是否展示
     *
     * @return
     */
    public boolean getDelbtnShow() {
        // False before initView has run or while the bar is hidden.
        return deleteView != null && deleteView.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏删除按钮
     */
    public void hideDelbtn() {
        // The flag is flipped, not set, so this should be called while getDelbtnShow is true; the
        // flag then ends false and the rows drop their delete controls.
        if (deleteView != null) {
            downloadingAdapter.isShowDeleteBtn = !downloadingAdapter.isShowDeleteBtn;
            downloadingAdapter.notifyDataSetChanged();
            deleteView.setVisibility(View.GONE);
            setIsSelectedAllToDelete(false);
        }
    }

    /**
     * Callable from any thread; the redraw is moved to the UI thread, and getActivity must be
     * non-null, so the fragment must be attached at the call.
     */
    public void postNotifyDataChanged() {
        if (downloadingAdapter != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (downloadingAdapter != null)
                    downloadingAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    //遍历本地视频文件的线程
    class Search_photo extends Thread {

        @Override
        public void run() {
            // Nothing is scanned unless external storage is mounted; the thread then ends without
            // a message.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Results go into a local list and are handed over whole, so this thread never
                // touches downloadedDataList.
                ArrayList<BitmapEntity> foundList = new ArrayList<>();
                Uri originalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = mContext.getApplicationContext()
                        .getContentResolver();
                Cursor cursor = contentResolver.query(originalUri, null, null, null, null);
                if (cursor != null) {
                    // On an empty cursor moveToFirst leaves it after the last row, the loop is
                    // skipped, and an empty list is still sent.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        //视频文件的名字
                        String name = cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        //视频文件的路径
                        String path = cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        //视频文件的大小
                        long size = cursor.getLong(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        //视频文件的时长
                        long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                        int id = cursor.getInt(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media._ID));

                        // Each video gets its own thumbnail query, matching VIDEO_ID against this
                        // video's _ID; the first match supplies the thumbnail path, otherwise
                        // uri_thumb keeps its initial value.
                        String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                        String mediaID = "" + id;
                        String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                        String uri_thumb = "";

                        // 用于查询
                        Cursor cursor_thum = mContext.getApplicationContext()
                                .getContentResolver()
                                .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                        thumbColumns, selection, new String[]{mediaID},
                                        null);

                        if (cursor_thum != null && cursor_thum.moveToFirst()) {
                            // 如果查询到相关记录，直接通过查询结果获得缩略图的路径
                            uri_thumb = cursor_thum.getString(cursor_thum.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                        }
                        if (cursor_thum != null) {
                            cursor_thum.close();
                        }
                        // 1048576 is 1024 × 1024 bytes; a 800000-byte clip is skipped, a
                        // 2000000-byte one is kept.
                        if (size > 1048576) {
                            //添加到数据实体集合里面
                            BitmapEntity photo = new BitmapEntity(name, path, size,uri_thumb,duration);
                            foundList.add(photo);
                        }
                        cursor.moveToNext();
                    }

                    if (cursor != null) {
                        cursor.close();
                        // Message 1 carries the found list as obj and is sent only after the
                        // cursor is closed.
                        mHandler.obtainMessage(1, foundList).sendToTarget();
                    }
                }
            }
        }
    }
    //展示本地视频
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The no-argument Handler uses the looper of the thread that builds the fragment, so
        // handleMessage runs there, not on the scan thread.
        @Override
        @SuppressLint("ShowToast")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Hides the load button, shows the list, and hands the adapter the list that
                // now holds the scan's results.
                case 1:
                    // 获得数据成功
                    if (downloadedDataList != null) {
                        downloadedDataList.clear();
                        // msg.obj is the foundList that Search_photo sent with message 1.
                        downloadedDataList.addAll((List<BitmapEntity>) msg.obj);
                        mLoad_location.setVisibility(View.GONE);
                        downloadedListview.setVisibility(View.VISIBLE);
                        // downloadedAdapter was created in refreshDownloadedData before the scan
                        // thread started, so it exists by the time a result arrives.
                        downloadedAdapter.refreshData(downloadedDataList);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
