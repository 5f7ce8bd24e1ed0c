package cn.ralralin.android.halevr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import cn.ralralin.android.halevr.http.DataBase;
import cn.ralralin.android.halevr.server.StubServer;
import cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the browse jobs' tests (issue 6); AppStart does the start itself. */
public class Browse {

    /** Home after a start on a fresh install (no cached lists), with the server up or down. */
    public static Activity home(boolean serverUp) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (String table : new String[]{"moredetialdb", "subjectlist", "bigshotlist", "ranking", "newest", "subjectdetail", "personalHomepage"}) {
            DataBase.getInstance(app).clearTable(table);
        }
        for (File dir : new File[]{app.getExternalCacheDir(), app.getCacheDir()}) {
            File[] files = dir == null ? null : new File(dir, "json").listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
        AppStart.host();
        if (!serverUp) {
            StubServer.stop();
        }
        return AppStart.restart();
    }

    /** A finger pull past the top (down) or, with the list scrolled to its end, past the bottom (up). */
    public static void pull(PullToRefreshBase<?> view, boolean down) {
        View inner = view.getRefreshableView();
        if (inner instanceof AbsListView) {
            ((AbsListView) inner).setSelection(down ? 0 : ((AbsListView) inner).getCount() - 1);
        } else if (inner instanceof ScrollView) {
            inner.scrollTo(0, down ? 0 : Integer.MAX_VALUE);
        }
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        float d = (down ? 200 : -200) * view.getResources().getDisplayMetrics().density;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + d / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + d, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + d, 0));
    }

    /** A pull up adds the next page, so that the list has count rows and its last shows the text; one more says the end and adds none. */
    public static void nextPageThenEnd(PullToRefreshListView pull, int count, String last) throws Exception {
        ListView list = pull.getRefreshableView();
        pull(pull, false);
        AppStart.waitFor(() -> list.getCount() == count);
        assertTrue(row(list, count - 1).contains(last));
        settled(pull);
        pull(pull, false);
        toast("没有更多数据了");
        settled(pull);
        assertEquals(count, list.getCount());
    }

    /** A pull up on the tab's list before any page has come (none kept, the server was down) shows the first page. */
    public static void pullUpWithNothingShown(Callable<Fragment> tab) throws Exception {
        home(false);
        StubServer.start();
        PullToRefreshListView pull = tab.call().getView().findViewById(R.id.lv_list);
        pull(pull, false);
        AppStart.waitFor(() -> pull.getRefreshableView().getCount() == 11);
    }

    /** A pull up on the tab's list over a kept next page shows that page once (count rows): the server's copy takes the kept one's place. */
    public static void keptPageShownOnce(Callable<Fragment> tab, int count) throws Exception {
        home(true);
        PullToRefreshListView pull = tab.call().getView().findViewById(R.id.lv_list);
        AppStart.waitFor(() -> pull.getRefreshableView().getCount() == 11);
        pull(pull, false);
        AppStart.waitFor(() -> pull.getRefreshableView().getCount() == count);
        settled(pull);
        StubServer.stop();
        AppStart.restart();
        PullToRefreshListView again = tab.call().getView().findViewById(R.id.lv_list);
        AppStart.waitFor(() -> again.getRefreshableView().getCount() == 11);
        StubServer.start();
        pull(again, false);
        settled(again);
        AppStart.replies();
        assertEquals(count, again.getRefreshableView().getCount());
    }

    /** Waits until the spinner of a pull is gone (the screens hold it 2 s at least, 5 s at most). */
    public static void settled(PullToRefreshBase<?> view) throws Exception {
        AppStart.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !view.isRefreshing();
        });
    }

    /** The texts of a list once it shows the given row. */
    public static List<String> row(AbsListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return AppStart.texts(list);
    }

    public static void toast(String text) throws Exception {
        AppStart.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The video screen that the given one started shows the video's title; it is closed again once the replies on their way have come in (its player timer runs until then). */
    public static void playing(Activity from, String title) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ParticularsActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ParticularsActivity> detail = Robolectric.buildActivity(ParticularsActivity.class, started).setup();
        try {
            AppStart.waitFor(() -> AppStart.texts(detail.get()).contains(title));
        } finally {
            AppStart.replies();
            detail.pause().stop().destroy();
        }
    }
}
