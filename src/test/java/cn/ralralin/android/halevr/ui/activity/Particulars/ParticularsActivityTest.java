/*
 * Tests ParticularsActivity, the video detail and player screen, against the stub server. Each
 * test calls home to launch the app with FileDownloader reset as for a new process and the device
 * on Wi-Fi, opens a video from the Recommend grid with open or tapInGrid, and then acts through
 * clicks, touches, turns and the clock. Controllers made by started are kept in opened; after, or
 * closeOpened from other test classes, tears them down once the pending replies are in. ask calls
 * a NetworkInterface method by name to seed or check server data outside the UI.
 */
package cn.ralralin.android.halevr.ui.activity.Particulars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.Browse;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.http.DataBase;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.server.StubServer;
import cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivity;
import cn.ralralin.android.halevr.ui.fragment.selectChildFragment.RecommendFragment;
import cn.ralralin.android.halevr.utils.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.asha.vrlib.MDVRLibrary;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ParticularsActivityTest {

    // ---------------------------------------------------------------- helpers (this class's own)

    static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The app started in a new process and on the home screen, the device on Wi-Fi. */
    public static Activity home() throws Exception {
        // A new process: FileDownloader's service marks this install's files as it does when it makes
        // its database (which it made once in this JVM).
        Field converted = FileDownloadUtils.class.getDeclaredField("filenameConverted");
        converted.setAccessible(true);
        // filenameConverted is private and static; clearing it by reflection and then calling
        // markConverted sets it up again, as a new process would.
        converted.set(null, null);
        FileDownloadUtils.markConverted(RuntimeEnvironment.getApplication());
        // Registers 1 << 20 blocks for the root, 1 << 19 of them free and 1 << 19 available, so
        // half the disk counts as free space.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        Activity home = AppStart.launch();
        // Service and app share one process here: the service made by AppStart.host() took
        // FileDownloader's message flow, which the app's side takes only once per process.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Wi-Fi means playback starts with no mobile-data prompt; the mobile-data test lays
        // TYPE_MOBILE over this.
        return network(home, ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void after() throws Exception {
        closeOpened();
    }

    /** Closes the detail screens still open, once the replies on their way have come in; this stops their players' timers. */
    public static void closeOpened() throws Exception {
        // Replies still on their way are let in before any screen is torn down.
        AppStart.replies();
        // Copying the list and then clearing it leaves opened empty for the next test, even if a
        // teardown below throws.
        List<ActivityController<?>> open = new ArrayList<>(opened);
        opened.clear();
        for (ActivityController<?> c : open) {
            // Screens that a test has already destroyed itself are only detached here, not
            // destroyed a second time.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
            // as Android does with a destroyed activity's window
            View decor = c.get().getWindow().getDecorView();
            if (decor.isAttachedToWindow()) {
                c.get().getWindowManager().removeViewImmediate(decor);
            }
        }
        // One second of main-looper time lets the work posted by the closing screens run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Activity network(Activity activity, int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the device connected on the given network type and returns the same activity, so
        // the call can wrap launch or home.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        return activity;
    }

    /** Taps the video in the home's Recommend grid; gives the detail screen once its details are shown. */
    public static ActivityController<ParticularsActivity> open(Activity home, String title) throws Exception {
        ActivityController<ParticularsActivity> c = tapInGrid(home, title);
        // mTital receives the title only when the details reply is shown, so waiting on it means
        // the details have arrived.
        AppStart.waitFor(() -> title.equals(c.get().mTital.getText().toString()));
        return c;
    }

    /** Taps the video in the home's Recommend grid; gives the detail screen that the tap started. */
    static ActivityController<ParticularsActivity> tapInGrid(Activity home, String title) throws Exception {
        RecyclerView grid = RecommendFragment.newInstance().getView().findViewById(R.id.recyclerView);
        // 15 items mean the home data has loaded; only after that can the title be searched for in
        // the grid.
        AppStart.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 15);
        // find sees only views that are shown, so the grid scrolls one position further on each
        // round until the title's cell is laid out.
        for (int i = 0; find(grid, title) == null; i++) {
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View cell = find(grid, title);
        // Climbs from the title view to its ancestor with id mRelativeLayout, which is the view
        // that gets the click.
        while (cell.getId() != R.id.mRelativeLayout) {
            cell = (View) cell.getParent();
        }
        click(cell);
        return started(home);
    }

    /** As AppStart.next, but keeps the controller, so that the screen can be turned and left as Android does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> started(Activity from) throws Exception {
        // Takes the next intent queued on the shadow. Each call consumes one, and null comes back
        // when none is left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume and makes it visible, as a real
        // launch does.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Kept in opened so that closeOpened tears it down after the test.
        opened.add(c);
        return c;
    }

    /** The visible text view with this text (spaces around it aside), or null. */
    public static TextView find(View view, String text) {
        // A match must be shown and equal after trimming, so a view reading " 42次" matches "42次";
        // a hidden view never matches, whatever its text.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return (TextView) view;
        }
        // Depth first, children in order; the first match wins, so any later duplicate is never
        // returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static TextView shown(View view, String text) throws Exception {
        AppStart.waitFor(() -> find(view, text) != null);
        // find runs again after the wait, because the view found inside the wait is not kept.
        return find(view, text);
    }

    public static void waitToast(String text) throws Exception {
        // Only the latest toast is compared, so a toast with the same text shown earlier satisfies
        // this at once.
        AppStart.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass is not found.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static IMediaPlayer player(ParticularsActivity a) throws Exception {
        // Reaches through the private mMediaPlayerWrapper to the IMediaPlayer it holds.
        return ((MediaPlayerWrapper) field(a, "mMediaPlayerWrapper")).getPlayer();
    }

    /** The file the player was given. */
    static String source(ParticularsActivity a) throws Exception {
        return (String) field(player(a), "mPath");
    }

    static void playing(ParticularsActivity a, String file) throws Exception {
        // Passes once the player runs with path StubServer.BASE + "video/" + file; for file
        // v4/sd.mp4 that is BASE + video/v4/sd.mp4.
        AppStart.waitFor(() -> player(a).isPlaying() && source(a).equals(StubServer.BASE + "video/" + file));
    }

    /** Lets the clock run while the player's timer ticks on its own thread, as it does in real time. */
    static void watch(long ms) throws Exception {
        // Each round moves the looper clock 250 ms and sleeps 20 ms of real time so that the timer
        // thread can act; watch(5000) makes 20 rounds.
        for (long t = 0; t < ms; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        // A last idle runs whatever the final ticks posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device turns the way the screen asked. */
    static void turn(ActivityController<ParticularsActivity> c) {
        // Landscape is used only if the screen asked for it; any other request, or none, gives
        // portrait.
        boolean land = c.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        // Hands the changed configuration to the running screen, as a rotation of the device
        // would.
        c.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
    }

    /** Calls the server through the app's NetworkInterface; gives the reply's data, or "failed: msg". */
    public static String ask(String call, String... params) throws Exception {
        Map<String, String> map = new HashMap<>();
        // params alternate key and value, so ask("videoGetDetail", "vid", "4") makes {vid=4}; an
        // odd count throws on the last key.
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        String[] reply = new String[1];
        DataInterfaceCallback callback = (status, msg, data) ->
                reply[0] = status == RequestBase.RequestStatus.RS_SUCCEED ? String.valueOf(data) : "failed: " + msg;
        NetworkInterface ni = NetworkInterface.build(RuntimeEnvironment.getApplication());
        // The name picks a public NetworkInterface method taking (Map, DataInterfaceCallback),
        // such as behaviorComment; a wrong name throws NoSuchMethodException.
        ni.getClass().getMethod(call, Map.class, DataInterfaceCallback.class).invoke(ni, map, callback);
        AppStart.waitFor(() -> reply[0] != null);
        return reply[0];
    }

    static JSONObject detail(int vid) throws Exception {
        // The video's fields sit under list in the detail reply; the tests read vote, is_vote and
        // is_pocket from it.
        return JSON.parseObject(ask("videoGetDetail", "vid", "" + vid)).getJSONObject("list");
    }

    /** Scrolls the list to its end and pulls past it. */
    public static void pullUp(PullToRefreshBase<?> view) {
        View inner = view.getRefreshableView();
        // Any refreshable view other than a ScrollView is cast to ListView, so a grid would throw
        // here.
        if (inner instanceof ScrollView) {
            inner.scrollTo(0, Integer.MAX_VALUE);
        } else {
            ((ListView) inner).setSelection(((ListView) inner).getCount() - 1);
        }
        // The idle lets the scroll or selection take effect before the touch, so the pull starts
        // with the view at its end.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Unlike Browse.pull, the finger starts 10 px above the bottom and moves 300 raw px up,
        // not scaled by density, with a single move halfway.
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    /** A click, and the main looper runs what it posted (the bound buttons take one click at a time). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at (10, 10) with no move between, so the view sees a tap and not a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list or grid that holds this view. */
    public static View row(View view, ViewGroup list) {
        // Walks up until the parent is the list; a view outside the list climbs past the root and
        // fails on a null parent.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    static Intent nextStarted(Activity a) {
        // Pops the next intent this screen started, or null if it started none.
        return shadowOf(a).getNextStartedActivity();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void videoFromListShowsDetailsRelatedCommentsAndPlays() throws Exception {
        Activity home = home();
        AppStart.logIn("13800000071");
        // The comment is posted before the screen opens, so the first comment load shows it.
        ask("behaviorComment", "id", "4", "content", "星星好多");

        ParticularsActivity a = open(home, "草原星空延时").get();
        shown(a.mListComment, "星星好多");
        shown(a.mDetailsGridView, "故宫雪景");
        // Six related videos fill the grid under the details.
        assertEquals(6, a.mDetailsGridView.getCount());
        assertTrue(AppStart.texts(a).containsAll(List.of("一夜星河", "761次", "42次", "VR旅行家", "视频：4", "评论1次")));
        // With no quality setting, the SD file plays.
        playing(a, "v4/sd.mp4");
        watch(5000);
        // The check builds 00:ss from whole seconds, so 5300 ms gives 00:05; this works only
        // because the position stays under 60 s here.
        AppStart.waitFor(() -> a.currentDuration.getText().toString().equals(String.format("00:%02d", player(a).getCurrentPosition() / 1000)));
        assertTrue(player(a).getCurrentPosition() >= 5000);
        // The stub server must have recorded logs(5004, 4) exactly once, not again and again over
        // the five seconds of play.
        assertEquals(1, StubServer.logs(5004, 4));
    }

    @Test
    public void playerControls() throws Exception {
        ActivityController<ParticularsActivity> c = open(home(), "草原星空延时");
        ParticularsActivity a = c.get();
        playing(a, "v4/sd.mp4");
        // a tap on the picture hides the controls, another shows them
        tap(a.clearView);
        assertFalse(a.layoutPlayerConsole.isShown());
        tap(a.clearView);
        assertTrue(a.layoutPlayerConsole.isShown());
        // pause and play
        click(a.layoutPlayerPlaybtn);
        assertFalse(player(a).isPlaying());
        assertTrue(a.pauseplay.isShown());
        click(a.layoutPlayerPlaybtn);
        assertTrue(player(a).isPlaying());
        // seek with the bar
        SeekBar bar = a.findViewById(R.id.layout_player_console_seekbar);
        // The bar's max reaches 60 once the duration is known, so it counts seconds;
        // setProgress(50) then means 50 s, which is why the position must reach 50000 ms.
        AppStart.waitFor(() -> bar.getMax() == 60);
        // The seek goes as a finger's would: start tracking, set the progress, stop tracking, with
        // the seek taking effect on the stop.
        a.onStartTrackingTouch(bar);
        bar.setProgress(50);
        a.onStopTrackingTouch(bar);
        assertTrue(player(a).getCurrentPosition() >= 50000);
        // at the end the big button replays from the start
        watch(11000);
        // From 50 s, the 11 s watched run past the 60 s end, after which the big button is shown
        // and playback has stopped.
        AppStart.waitFor(() -> a.pauseplay.isShown() && !player(a).isPlaying());
        click(a.pauseplay);
        // A replay must start again near the beginning, under 5 s.
        AppStart.waitFor(() -> player(a).isPlaying() && player(a).getCurrentPosition() < 5000);
        // full screen, then VR glasses and back
        click(a.btn_fullScreen_VR);
        // The button asks for landscape and turn applies it; in full screen the 360 button is
        // visible.
        turn(c);
        assertEquals(View.VISIBLE, a.rotate360.getVisibility());
        // the 1280x720 picture is fitted into the smaller screen
        ViewGroup.LayoutParams picture = a.mSurfaceView.getLayoutParams();
        DisplayMetrics screen = a.getResources().getDisplayMetrics();
        assertTrue(picture.width + "x" + picture.height, picture.width <= screen.widthPixels && picture.height <= screen.heightPixels);
        click(a.btn_fullScreen_VR);
        // While in full screen the same button switches between glasses and normal display.
        assertEquals(MDVRLibrary.DISPLAY_MODE_GLASS, a.getVRLibrary().getDisplayMode());
        click(a.btn_fullScreen_VR);
        assertEquals(MDVRLibrary.DISPLAY_MODE_NORMAL, a.getVRLibrary().getDisplayMode());
        // touch instead of motion, and back
        click(a.rotate);
        assertEquals(MDVRLibrary.INTERACTIVE_MODE_TOUCH, a.getVRLibrary().getInteractiveMode());
        click(a.rotate);
        assertEquals(MDVRLibrary.INTERACTIVE_MODE_MOTION, a.getVRLibrary().getInteractiveMode());
        // plain projection and back to the 360° one
        assertEquals(MDVRLibrary.PROJECTION_MODE_STEREO_SPHERE_VERTICAL, a.getVRLibrary().getProjectionMode());
        click(a.rotate360);
        assertEquals(MDVRLibrary.PROJECTION_MODE_PLANE_FULL, a.getVRLibrary().getProjectionMode());
        assertEquals("普通", a.rotate360.getText().toString());
        click(a.rotate360);
        assertEquals(MDVRLibrary.PROJECTION_MODE_STEREO_SPHERE_VERTICAL, a.getVRLibrary().getProjectionMode());
        // back leaves full screen
        click(a.arrowsBack);
        // Back asks for portrait; once the turn is done the 360 button is gone and the screen
        // stays open.
        turn(c);
        assertEquals(View.GONE, a.rotate360.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aDragOnTheLeftHalfDimsOrBrightensTheScreen() throws Exception {
        ParticularsActivity a = open(home(), "草原星空延时").get();
        playing(a, "v4/sd.mp4");
        // 128 of 255 is about 50%, the midpoint that the thresholds below are measured against.
        Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        // 30 px down must dim the screen under 50%, then 60 px up must brighten it over 50%.
        drag(a.clearView, 30);
        int down = brightnessShown(a);
        assertTrue(down + "%", down < 50);
        // The window's screenBrightness is the shown percentage over 100, so 42% must give 0.42.
        assertEquals(down / 100f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        drag(a.clearView, -60);
        int up = brightnessShown(a);
        assertTrue(down + "% then " + up + "%", up > 50);
        assertEquals(up / 100f, a.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    /** A finger moves down (or, below 0, up) by this many px on the left half of the view, in steps of 10 px. */
    static void drag(View view, int by) {
        long t = SystemClock.uptimeMillis();
        // x at a quarter of the width keeps the drag on the left half, where the brightness
        // gesture is taken.
        float x = view.getWidth() / 4f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // abs(by) / 10 moves of 10 px each: by = 30 gives moves to +10, +20, +30, and by = -60
        // gives six moves up; any remainder under 10 px appears only in the up event.
        for (int i = 1; i <= Math.abs(by) / 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + Integer.signum(by) * 10 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y + by, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The percentage that the drag's indicator showed last. */
    static int brightnessShown(ParticularsActivity a) throws Exception {
        String text = ((TextView) field(a, "processTextView")).getText().toString();
        // Drops the % before parsing, so 37% gives 37; a text without a number throws.
        return Integer.parseInt(text.replace("%", ""));
    }

    @Test
    public void aPullThatCannotLoadEndsTheSpinner() throws Exception {
        Activity home = home();
        // the next page of comments fails
        ActivityController<ParticularsActivity> c = open(home, "草原星空延时");
        // The server stops after the details have loaded, so only the next comments page fails.
        StubServer.stop();
        pullUp(c.get().mPullToRefreshScrollView);
        Browse.settled(c.get().mPullToRefreshScrollView);
        c.get().onBackPressed();
        // The controller stays in opened; closeOpened later finds it destroyed and only detaches
        // its window.
        c.pause().stop().destroy();
        // a pull before the details have come (never opened before: no details kept from an earlier visit)
        DataBase.getInstance(home).clearTable("videoditealldb");
        // With the detail table cleared and the server still down, no details can arrive, so the
        // pull happens on a screen that is still empty.
        ParticularsActivity a = tapInGrid(home, "草原星空延时").get();
        AppStart.replies();
        pullUp(a.mPullToRefreshScrollView);
        Browse.settled(a.mPullToRefreshScrollView);
        // The test passes if the pull ended without the screen closing.
        assertFalse(a.isFinishing());
    }

    @Test
    public void atTheEndLoopsOrPlaysTheNextRelatedVideoAsSet() throws Exception {
        Activity home = home();
        // Looping on: after 61 s of a 60 s video the position must be back under 5 s and the title
        // unchanged.
        SharedPreferencesUtil.saveBoolean(home, "iscircel", true);
        ParticularsActivity a = open(home, "草原星空延时").get();
        playing(a, "v4/sd.mp4");
        watch(61000);
        AppStart.waitFor(() -> player(a).isPlaying() && player(a).getCurrentPosition() < 5000);
        assertEquals("草原星空延时", a.mTital.getText().toString());

        SharedPreferencesUtil.saveBoolean(home, "iscircel", false);
        // Loop off and auto on: at the end the next related video must follow, with its own title
        // and its v3 file.
        SharedPreferencesUtil.saveBoolean(home, "isauto", true);
        watch(61000);
        AppStart.waitFor(() -> "故宫雪景".equals(a.mTital.getText().toString()));
        playing(a, "v3/sd.mp4");
    }

    @Test
    public void qualityComesFromTheSettingsAndSwitches() throws Exception {
        Activity home = home();
        // The quality preference makes hd.mp4 the first file played.
        SharedPreferencesUtil.saveString(home, "ishuazhi", "高清优先");
        ActivityController<ParticularsActivity> c = open(home, "草原星空延时");
        ParticularsActivity a = c.get();
        playing(a, "v4/hd.mp4");
        click(a.btn_fullScreen_VR);
        turn(c);
        assertEquals("高清", a.resolutionStyle.getText().toString());
        click(a.resolutionStyle);
        assertTrue(AppStart.texts(a.resolution).containsAll(List.of("流畅", "高清", "4K")));
        watch(5000);
        long at = player(a).getCurrentPosition();
        click(a.resolutionFhd);
        playing(a, "v4/4k.mp4");
        assertEquals("4K", a.resolutionStyle.getText().toString());
        // at is the position before the switch, and the 4K file must resume within 1 s of it; at =
        // 5200 allows 4201 to 6199.
        AppStart.waitFor(() -> Math.abs(player(a).getCurrentPosition() - at) < 1000);
    }

    @Test
    public void plainVideoAndMissingQualitiesAreSaidSo() throws Exception {
        // This video is not VR and lacks the higher qualities, so each switch is refused with a
        // toast and the SD file keeps playing.
        ActivityController<ParticularsActivity> c = open(home(), "故宫雪景");
        ParticularsActivity a = c.get();
        playing(a, "v3/sd.mp4");
        click(a.btn_fullScreen_VR);
        turn(c);
        assertEquals("普通", a.rotate360.getText().toString());
        click(a.rotate360);
        assertEquals("该视频不是VR", ShadowToast.getTextOfLatestToast());
        click(a.rotate);
        assertEquals("当前不是VR模式,无法切换", ShadowToast.getTextOfLatestToast());
        click(a.resolutionStyle);
        click(a.resolution4k);
        assertEquals("该视频无高清", ShadowToast.getTextOfLatestToast());
        click(a.resolutionFhd);
        assertEquals("该视频无4K", ShadowToast.getTextOfLatestToast());
        click(a.resolution2K);
        assertEquals("该视频是流畅", ShadowToast.getTextOfLatestToast());
        playing(a, "v3/sd.mp4");
    }

    @Test
    public void onMobileDataPlayingAsksFirstAndDownloadingWaitsForWifi() throws Exception {
        // network returns the activity it was given, so the mobile setting is laid over home's
        // Wi-Fi one.
        Activity home = network(home(), ConnectivityManager.TYPE_MOBILE);
        ParticularsActivity a = open(home, "草原星空延时").get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shown(dialog, "在非WIFI下播放");
        // Playback waits for the dialog's confirm button; until it is pressed the player does not
        // run.
        assertFalse(player(a).isPlaying());
        click(find(dialog, "确定"));
        playing(a, "v4/sd.mp4");
        click(a.mBtnDownLoad);
        // On mobile data the download is refused with a toast at once, which is why the toast is
        // read right after the click.
        assertEquals("设置了仅WiFi下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeCollectAndShareReachTheServer() throws Exception {
        Activity home = home();
        AppStart.logIn("13800000074");
        ParticularsActivity a = open(home, "草原星空延时").get();
        playing(a, "v4/sd.mp4");

        click(a.mBtnGood);
        // The vote count goes from 42 to 43; detail(4) then checks is_vote and vote on the server.
        AppStart.waitFor(() -> "43次".equals(a.mVote.getText().toString()));
        assertEquals(1, detail(4).getIntValue("is_vote"));
        assertEquals(43, detail(4).getIntValue("vote"));

        click(a.mBtnSelect);
        // Collect toggles: the first click sets is_pocket to 1, the second sets it back to 0.
        waitToast("收藏成功");
        assertEquals(1, detail(4).getIntValue("is_pocket"));
        click(a.mBtnSelect);
        waitToast("取消收藏");
        assertEquals(0, detail(4).getIntValue("is_pocket"));

        click(a.mBtnShare);
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信"));
        // Picking a share target in the dialog completes the share, and the toast confirms it.
        waitToast("分享成功了");
        // the share dialog's close button brings the screen back from its dimming
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_delete));
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0f);
        // The stub server must have recorded logs(5001, 4) once after the share.
        AppStart.waitFor(() -> StubServer.logs(5001, 4) == 1);
    }

    @Test
    public void loggedOutLikeCollectAndCommentAskForLogin() throws Exception {
        ParticularsActivity a = open(home(), "草原星空延时").get();
        playing(a, "v4/sd.mp4");
        // Each of the three buttons must start LoginActivity instead of acting; nextStarted pops
        // one intent per click.
        for (View button : new View[]{a.mBtnGood, a.mBtnSelect, a.findViewById(R.id.gotoComment)}) {
            click(button);
            assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        }
        // 42 and 0 are the values the server started with, so no vote and no collect reached it.
        assertEquals(42, detail(4).getIntValue("vote"));
        assertEquals(0, detail(4).getIntValue("is_pocket"));
    }

    @Test
    public void downloadReachesTheLocationList() throws Exception {
        Activity home = home();
        ActivityController<ParticularsActivity> c = open(home, "草原星空延时");
        ParticularsActivity a = c.get();
        playing(a, "v4/sd.mp4");
        click(a.mBtnDownLoad);
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "流畅"));
        // the request is interrupted first: the system answers with empty results, and nothing downloads
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        waitToast("请打开SD卡权限");
        click(a.mBtnDownLoad);
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "流畅"));
        // the user allows the storage permissions asked for
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The grant is made on the app's shadow and also handed to onRequestPermissionsResult with
        // the code of the last request, as the system would do.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitToast("开始下载");
        // The file is named by the video's id and saved under the path preference.
        File file = new File(SharedPreferencesUtil.getString(a, "path", ""), "4.mp4");
        // 3652 bytes is the stub file's size; 3652 / 1024 ≈ 3.57, which the local list below shows
        // as 3.6KB.
        AppStart.waitFor(() -> file.length() == 3652);
        // The button's background changes to the downloaded drawable once the download is done.
        AppStart.waitFor(() -> shadowOf(a.mBtnDownLoad.getBackground()).getCreatedFromResId() == R.drawable.downloaded);
        AppStart.waitFor(() -> StubServer.logs(5015, 4) == 1);
        a.onBackPressed();
        c.pause().stop().destroy();

        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Tab 2 holds the local list, where finished downloads show up.
        ListView list = home.findViewById(R.id.location_listview);
        View row = row(shown(list, "草原星空延时"), list);
        assertTrue(AppStart.texts(row).contains("3.6KB"));
        // The row's action changes to 播放 only after the download's state has been read, hence the
        // wait.
        AppStart.waitFor(() -> AppStart.texts(row).contains("播放"));
    }

    @Test
    public void commentsReadMorePostAndReply() throws Exception {
        Activity home = home();
        AppStart.logIn("13800000076");
        // Eleven comments make more than the first page holds, so the newest is shown at once and
        // the oldest appears only after a pull.
        for (int i = 1; i <= 11; i++) {
            ask("behaviorComment", "id", "4", "content", "第" + i + "条");
        }
        ParticularsActivity a = open(home, "草原星空延时").get();
        shown(a.mListComment, "第11条");
        assertNull(find(a.mListComment, "第1条"));
        pullUp(a.mPullToRefreshScrollView);
        shown(a.mListComment, "第1条");
        pullUp(a.mPullToRefreshScrollView);
        waitToast("没有更多数据了");

        click(a.findViewById(R.id.gotoComment));
        EditText text = (EditText) field(a, "mEtComment");
        View send = ((PopupWindow) field(a, "mCommentPopup")).getContentView().findViewById(R.id.btn_comment);
        // Spaces alone count as empty and get the same refusal toast.
        text.setText("  ");
        click(send);
        assertEquals("不说点什么吗", ShadowToast.getTextOfLatestToast());
        text.setText("新评论");
        click(send);
        waitToast("评论成功");
        TextView mine = shown(a.mListComment, "新评论");

        // The reply button in the new comment's row sets the hint to that commenter, and the
        // posted reply shows in the list as name, colon, text.
        click(row(mine, a.mListComment).findViewById(R.id.replay));
        assertEquals("回复用户0076：", text.getHint().toString());
        text.setText("回一句");
        click(send);
        waitToast("回复成功");
        shown(a.mListComment, "用户0076：回一句");
    }

    @Test
    public void authorHomepageAndARelatedVideo() throws Exception {
        ParticularsActivity a = open(home(), "草原星空延时").get();
        playing(a, "v4/sd.mp4");
        // btn_more opens the author's homepage, which lists the author's other videos.
        click(a.btn_more);
        Activity page = AppStart.next(a);
        assertEquals(PersonalHomepageActivity.class, page.getClass());
        shown(page.getWindow().getDecorView(), "冰岛极光星空");
        assertTrue(AppStart.texts(page).contains("VR旅行家"));

        TextView related = shown(a.mDetailsGridView, "故宫雪景");
        int position = a.mDetailsGridView.getPositionForView(related);
        // performItemClick with the cell and its position stands in for a tap on that related
        // video.
        a.mDetailsGridView.performItemClick(related, position, position);
        AppStart.waitFor(() -> "故宫雪景".equals(a.mTital.getText().toString()));
        playing(a, "v3/sd.mp4");
        // The related video is not VR, so the projection label reads 普通, as in the plain-video
        // test.
        assertEquals("普通", a.rotate360.getText().toString());
    }

    @Test
    public void leavingRecordsTheHistoryAndItResumesThere() throws Exception {
        Activity home = home();
        AppStart.logIn("13800000078");
        ActivityController<ParticularsActivity> c = open(home, "草原星空延时");
        playing(c.get(), "v4/sd.mp4");
        // 20 s of play give a recorded position to resume from.
        watch(20000);
        long left = player(c.get()).getCurrentPosition();
        c.get().onBackPressed();
        c.pause().stop().destroy();

        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // Tab 3 holds the history entry.
        click(home.findViewById(R.id.ll_hostory));
        Activity history = AppStart.next(home);
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.lv_list)).getRefreshableView();
        View row = row(shown(list, "草原星空延时"), list);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        // The explicit type argument sets T for started, so its result is typed without a cast.
        ParticularsActivity again = ParticularsActivityTest.<ParticularsActivity>started(history).get();
        playing(again, "v4/sd.mp4");
        long at = player(again).getCurrentPosition();
        // The resume must land between 1 s before and 5 s after the point left; left = 20300
        // allows 19301 to 25299.
        assertTrue("left at " + left + ", resumed at " + at, left >= 20000 && at > left - 1000 && at < left + 5000);
    }
}
