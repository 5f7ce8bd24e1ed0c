/*
 * Covers the location tab's two pages: the download list fed by TasksManagerDBController plus
 * FileDownloader, and the device's videos read through the MediaStoreRows provider.
 * openLocationTab sets the network and disk space, clears the fragment singleton, starts a new app
 * process through AppStart and taps the tab; addTask writes a task row and posts LocateEvent(2)
 * for the list to reload. Downloads and scans run on other threads and report back through the
 * main looper, so run and waitFor sleep real time while advancing the looper clock in 20 ms steps.
 * StubServer.holdVideos and MediaStoreRows.scan let a test stop a download or a scan part way.
 */
package cn.ralralin.android.halevr.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.downloadhelper.TasksManagerDBController;
import cn.ralralin.android.halevr.event.LocateEvent;
import cn.ralralin.android.halevr.http.HttpHelper;
import cn.ralralin.android.halevr.server.StubServer;
import cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivity;
import cn.ralralin.android.halevr.utils.SharedPreferencesUtil;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The Location tab: downloads (page "视频缓存") and the device's videos (page "本地视频"). */
@RunWith(RobolectricTestRunner.class)
public class LocationFragmentTest {
    /**
     * Application context used for preferences, system services and file paths.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The home activity and its controller, both set by openLocationTab.
     */
    private Activity home;
    private ActivityController<Activity> homeScreen;
    /**
     * Set by assertPlays; closePlayer destroys it after each test so the player does not outlive
     * the test.
     */
    private ActivityController<?> player;

    @After
    public void closePlayer() {
        if (player != null) {
            player.destroy();
        }
    }

    @Test
    public void downloadShowsProgressPausesResumesFinishesPlaysAndIsDeleted() throws Exception {
        openLocationTab(ConnectivityManager.TYPE_WIFI);
        // While the server holds videos the download stops part way, at 28% of the 3.6KB file.
        StubServer.holdVideos(true);
        String title = "冰岛极光星空", path = addTask(1, "sd", title);
        waitFor(() -> button(title).equals("28%"));
        // A running row shows title, size and its progress as the button text.
        assertEquals(Arrays.asList(title, "3.6KB", "28%"), AppStart.texts(list()));

        // Tapping the button pauses the download, and the button then reads "继续".
        click(title, R.id.btn_continue_location_cell);
        waitFor(() -> button(title).equals("继续"));
        // The network comes back; FileDownloader's paused task ends only now, as its connection drops.
        StubServer.holdVideos(false);
        // Two presses of the top button and 500 ms of looper time must leave the paused task
        // paused, both on the row and in FileDownloader's status.
        home.findViewById(R.id.refreash_btn_location).performClick();
        home.findViewById(R.id.refreash_btn_location).performClick();
        run(500);
        assertEquals("继续", button(title));
        // FileDownloader identifies a task by an id generated from its URL and target path.
        assertEquals(FileDownloadStatus.paused, FileDownloader.getImpl().getStatus(FileDownloadUtils.generateId(HttpHelper.loadVideo("v1/sd.mp4"), path), path));

        click(title, R.id.btn_continue_location_cell);
        waitFor(() -> button(title).equals("播放"));
        // The finished file is 3652 bytes, and the task row is marked with loading 1.
        assertEquals(3652, new File(path).length());
        assertEquals(1, new TasksManagerDBController().getAllTasks().get(0).getLoading());

        // Tapping a finished row opens the player on that video.
        list().performItemClick(row(title), 0, 0);
        assertPlays(title);
        waitFor(() -> AppStart.texts(player.get()).contains("在黑沙滩上仰望极光"));

        // Deleting: the top button, then the row's delete button, then the delete bar's button;
        // the row, the file and the task row all go.
        home.findViewById(R.id.refreash_btn_location).performClick();
        click(title, R.id.btn_delete_location_cell);
        home.findViewById(R.id.delete_btn_delete_view).performClick();
        run(100);
        assertEquals(0, list().getChildCount());
        assertFalse(new File(path).exists());
        assertEquals(0, new TasksManagerDBController().getAllTasks().size());
    }

    @Test
    public void localVideosAreListedWithNameAndSizeAndPlay() throws Exception {
        ListView videos = scanLocalVideos();
        // Only the first video is listed, 3 << 19 = 1572864 bytes shown as "1.5MB"; the second row
        // (1 << 20 bytes, 4 s) is not.
        assertEquals(Arrays.asList("海边日落", "1.5MB"), AppStart.texts(videos));
        // After a scan the scan button is hidden.
        assertFalse(home.findViewById(R.id.btn_load_location).isShown());

        videos.performItemClick(videos.getChildAt(0), 0, 0);
        assertPlays("海边日落");
    }

    @Test
    public void aRescanKeepsTheListUntilItEndsAndMayOutliveHome() throws Exception {
        ListView videos = scanLocalVideos();
        // The top button rescans; the videos listed stay until it ends, and a tap meanwhile plays one.
        MediaStoreRows.scan = new CountDownLatch(1);
        // The scan thread blocks in MediaStoreRows.query until the latch is counted down.
        home.findViewById(R.id.refreash_btn_location).performClick();
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        assertPlays("海边日落");
        MediaStoreRows.scan.countDown();
        run(100);
        assertEquals(Arrays.asList("海边日落", "1.5MB"), AppStart.texts(videos));

        // Home closes (Android may close it in the background) while a rescan runs: the scan ends without it.
        Throwable[] crash = new Throwable[1];
        // Collects an uncaught exception from any thread, such as the scan thread, so the test can
        // fail on it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            MediaStoreRows.scan = new CountDownLatch(1);
            home.findViewById(R.id.refreash_btn_location).performClick();
            // Home is destroyed while the scan is still blocked, then the scan is released.
            homeScreen.pause().stop().destroy();
            MediaStoreRows.scan.countDown();
            // Waits until no Search_photo thread is left alive, so a crash at its end would
            // already be recorded.
            waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof LocationFragment.Search_photo));
            run(100);
        } finally {
            // Restores the previous handler even if waiting fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    @Test
    public void downloadsWaitForWifiUnlessMobileDataIsAllowedAndAFailedOneCanBeRetried() throws Exception {
        openLocationTab(ConnectivityManager.TYPE_MOBILE);
        String title = "冰岛极光星空", path = addTask(1, "sd", title);
        // On mobile data with "istraffic" unset the task does not start: no temporary file
        // appears, and the button reads "继续".
        run(300);
        assertEquals("继续", button(title));
        assertFalse(new File(FileDownloadUtils.getTempPath(path)).exists());
        click(title, R.id.btn_continue_location_cell);
        // Tapping it then explains that downloads are limited to Wi-Fi.
        assertEquals("设置了仅WiFi下载", ShadowToast.getTextOfLatestToast());

        // With no network at all, the tap reports that the network is unavailable.
        network(-1);
        click(title, R.id.btn_continue_location_cell);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_MOBILE);
        // Allowing mobile data lets the same tap download the file.
        SharedPreferencesUtil.saveBoolean(app, "istraffic", true);
        click(title, R.id.btn_continue_location_cell);
        waitFor(() -> button(title).equals("播放"));
        assertTrue(new File(path).exists());

        // Video 7 has no 4K file: the server answers 404 and the row offers to go on.
        addTask(7, "4k", "万米高空跳伞");
        run(500);
        assertEquals("继续", button("万米高空跳伞"));
        // The failed task writes nothing to its target path 7.mp4.
        assertFalse(new File(app.getExternalFilesDir(null), "videos/7.mp4").exists());
    }

    @Test
    public void deleteRemovesTheChosenUnfinishedTaskAndItsPartialFileAndSelectAllTheRest() throws Exception {
        openLocationTab(ConnectivityManager.TYPE_WIFI);
        String done = addTask(2, "sd", "海底珊瑚礁漫游");
        // The first task is left to finish before the second is started and held.
        waitFor(() -> button("海底珊瑚礁漫游").equals("播放"));
        StubServer.holdVideos(true);
        String partial = addTask(1, "hd", "冰岛极光星空");
        waitFor(() -> button("冰岛极光星空").equals("28%"));
        click("冰岛极光星空", R.id.btn_continue_location_cell);
        waitFor(() -> button("冰岛极光星空").equals("继续"));
        // The paused task has left a temporary file next to its target path.
        assertTrue(new File(FileDownloadUtils.getTempPath(partial)).exists());

        home.findViewById(R.id.refreash_btn_location).performClick();
        click("冰岛极光星空", R.id.btn_delete_location_cell);
        home.findViewById(R.id.delete_btn_delete_view).performClick();
        run(100);
        // Deleting the chosen unfinished task removes its temporary file and its row, while the
        // finished task stays with its file.
        assertFalse(new File(FileDownloadUtils.getTempPath(partial)).exists());
        assertEquals(Arrays.asList("海底珊瑚礁漫游", "3.6KB"), AppStart.texts(list()));
        assertTrue(new File(done).exists());

        // Select all followed by delete removes the remaining finished task and its file.
        home.findViewById(R.id.select_all_btn_deleteview).performClick();
        home.findViewById(R.id.delete_btn_delete_view).performClick();
        run(100);
        assertEquals(0, list().getChildCount());
        assertFalse(new File(done).exists());
    }

    @Test
    public void scanningLocalVideosWithoutStoragePermissionSaysSo() throws Exception {
        openLocationTab(ConnectivityManager.TYPE_WIFI);
        page(1);
        home.findViewById(R.id.btn_load_location).performClick();
        int request = shadowOf(home).getLastRequestedPermission().requestCode;
        // Answers the storage permission request with a denial; a toast says so and the button
        // keeps its label "扫描本地视频".
        home.onRequestPermissionsResult(request, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请打开SD卡权限", ShadowToast.getTextOfLatestToast());
        assertEquals("扫描本地视频", ((TextView) home.findViewById(R.id.btn_load_location)).getText().toString());
    }

    // ---- the host and the user

    /** The device's network: a ConnectivityManager type, or -1 for none. */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves no active network; otherwise a connected network of that type is
        // reported.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the app on a device with this network and free disk space, and taps the "本地" tab. */
    private void openLocationTab(int networkType) throws Exception {
        network(networkType);
        // Reports free blocks for "/", so the app sees room to store downloads.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        // A new process: the tab's fragment is made anew (its singleton outlives a test).
        Field singleton = LocationFragment.class.getDeclaredField("fragment");
        singleton.setAccessible(true);
        // The old fragment is unregistered from EventBus before the singleton is cleared, so it no
        // longer receives events posted in this test.
        if (singleton.get(null) != null && EventBus.getDefault().isRegistered(singleton.get(null))) {
            EventBus.getDefault().unregister(singleton.get(null));
        }
        singleton.set(null, null);
        AppStart.host();
        // The home activity is the one started by the new process.
        homeScreen = MineTab.next(AppStart.newProcess());
        home = homeScreen.get();
        // Service and app share one process here: the service made by AppStart.host() took
        // FileDownloader's message flow, which the app's side takes only once per process.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        run(100);
    }

    /** A download as the detail page records it (the task row once connected, LocateEvent(2) when it closes); returns the file's path. */
    private String addTask(int vid, String quality, String title) {
        String path = app.getExternalFilesDir(null) + "/videos/" + vid + ".mp4";
        // The URL is built from vid and quality, e.g. (1, "sd") gives loadVideo("v1/sd.mp4") saved
        // to .../videos/1.mp4; quality is not part of the path.
        new TasksManagerDBController().addTask(HttpHelper.loadVideo("v" + vid + "/" + quality + ".mp4"), path,
                "video/" + vid + ".png", title, "3.6KB", 1, vid);
        // Posting LocateEvent(2) makes the location list reload its tasks.
        EventBus.getDefault().post(new LocateEvent(2));
        return path;
    }

    private void page(int index) {
        // Child 0 of the page tab layout holds one view per page; index 1 is "本地视频".
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tablelayot_location)).getChildAt(0);
        strip.getChildAt(index).performClick();
        run(100);
    }

    /** The device holds two videos (one under 1 MB); the user scans them on the page "本地视频"; returns its list once shown. */
    private ListView scanLocalVideos() throws Exception {
        // Storage must read as mounted and readable before the app scans it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        final MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION});
        // Each row points at a real file of the stated size: 3 << 19 = 1572864 bytes and 1 << 20 =
        // 1048576 bytes, with durations in milliseconds.
        rows.addRow(new Object[]{1, "海边日落", file(dir, "sunset.mp4", 3 << 19), 3 << 19, 95000});
        rows.addRow(new Object[]{2, "短片", file(dir, "short.mp4", 1 << 20), 1 << 20, 4000});
        // Registers MediaStoreRows under the media store's authority, so the app's queries reach
        // it.
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        MediaStoreRows.videos = rows;
        openLocationTab(ConnectivityManager.TYPE_WIFI);

        page(1);
        home.findViewById(R.id.btn_load_location).performClick();
        ListView videos = home.findViewById(R.id.location_listview_video);
        // Waits until the list is visible and has exactly one row.
        waitFor(() -> videos.isShown() && videos.getChildCount() == 1);
        return videos;
    }

    private ListView list() {
        return home.findViewById(R.id.location_listview);
    }

    /** The row showing this title (rows follow the task ids, not the order they were added in). */
    private View row(String title) {
        // Matches on any text in the row; returns null when no row shows the title.
        for (int i = 0; i < list().getChildCount(); i++) {
            if (AppStart.texts(list().getChildAt(i)).contains(title)) {
                return list().getChildAt(i);
            }
        }
        return null;
    }

    private String button(String title) {
        View row = row(title);
        // An absent row reads as an empty button label, so waitFor keeps polling rather than
        // throwing.
        return row == null ? "" : ((TextView) row.findViewById(R.id.btn_continue_location_cell)).getText().toString();
    }

    private void click(String title, int button) {
        row(title).findViewById(button).performClick();
    }

    /** The player opened from the list shows the title and the file's length (the stand-in's 60 s). */
    private void assertPlays(String title) throws Exception {
        // Takes the intent the list tap started, checks it targets ParticularsActivity and builds
        // the player from it.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ParticularsActivity.class.getName(), started.getComponent().getClassName());
        player = Robolectric.buildActivity(ParticularsActivity.class, started).setup();
        Activity screen = player.get();
        // Waits for the duration label to read "01:00" before comparing the title.
        waitFor(() -> ((TextView) screen.findViewById(R.id.total_duration)).getText().toString().equals("01:00"));
        assertEquals(title, ((TextView) screen.findViewById(R.id.title_block)).getText().toString());
    }

    private static String file(File dir, String name, long size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its size without writing data.
            out.setLength(size);
        }
        return file.getPath();
    }

    /** Lets the main looper and its clock run for this long (downloads report through delayed messages). */
    private static void run(long millis) {
        // Real time must pass for background download threads, and looper time must pass for their
        // delayed messages, so each loop does 20 ms of both.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls the condition in the same 20 ms steps and fails after 30 s of real time.
        for (long end = System.currentTimeMillis() + 30000; !condition.call(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test.
            throw new AssertionError(e);
        }
    }

    /** The device's media store: the video rows the test put there, no thumbnails; a scan waits while the test holds it. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Rows returned for the video query, set by scanLocalVideos before the tab opens.
         */
        static Cursor videos;
        /**
         * Volatile because the scan thread reads it; a count of 0 lets queries pass at once, and a
         * test swaps in a latch of 1 to hold a scan.
         */
        static volatile CountDownLatch scan = new CountDownLatch(0);

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            try {
                // A query made while a test holds the latch blocks here until countDown.
                scan.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // The video URI gets the test's rows; any other URI, such as the thumbnails query,
            // gets an empty cursor with thumbnail columns.
            return uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos
                    : new MatrixCursor(new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID});
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
