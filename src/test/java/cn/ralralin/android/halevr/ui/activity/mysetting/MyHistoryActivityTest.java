/*
 * Checks the watch history reached from the Mine tab: a video played to a known position is listed
 * and resumes there, replays keep one row per video with the newest first, and another user
 * doesn't see them. The tests pause Robolectric's choreographer so the device clock moves only
 * through passUntil, which advances it 0.1 s at a time while server replies arrive in real time.
 * play() accepts the playback dialog, and position() reads the player's elapsed-time label.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivity;
import cn.ralralin.android.halevr.ui.fragment.MineTab;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyHistoryActivityTest {

    /** Lets the device's time pass in steps of 0.1 s until the condition holds (server replies come in real time). */
    static void passUntil(Callable<Boolean> condition) throws Exception {
        // A real-time limit of 10 s, checked on every pass. The short real sleep lets replies from
        // other threads land, then the main looper's clock moves 100 ms, so reaching 00:05 takes
        // about 50 passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opens the video as the app's lists do; on mobile data (the test device's network) the user agrees to play. */
    static ActivityController<Activity> play(Activity from) throws Exception {
        ActivityController<Activity> player = MineTab.next(from);
        // Waits until the dialog is actually showing before pressing its 确定 button.
        passUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        MineTab.clickInDialog("确定");
        return player;
    }

    static String position(ActivityController<Activity> player) {
        return ((TextView) player.get().findViewById(R.id.current_duration)).getText().toString();
    }

    @Test
    public void listsPlayedVideosAndResumesOne() throws Exception {
        // Robolectric moves the clock for frames unless paused: the played time stays known.
        ShadowChoreographer.setPaused(true);
        ActivityController<Activity> home = MineTab.open("13800000051");
        ParticularsActivity.startVideo(home.get(), 3, 1);
        ActivityController<Activity> player = play(home.get());
        // Plays to 00:05 and then backs out, so that point is what the history screen can resume.
        passUntil(() -> position(player).equals("00:05"));
        MineTab.back(player);

        Activity history = MineTab.tap(home, R.id.ll_hostory).get();
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.lv_list)).getRefreshableView();
        // Row 1 is the first data row, and the video just played is expected there.
        TextView title = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_title);
        assertEquals("故宫雪景", title.getText().toString());
        MineTab.clickRow(list, 1);
        ActivityController<Activity> resumed = play(history);
        // No time passes now: only the resume can put the new player at 5 s.
        AppStart.waitFor(() -> position(resumed).equals("00:05"));
        MineTab.back(resumed);
    }

    /**
     * Reads titles from row 1 through the last adapter row in display order, skipping row 0.
     */
    static List<String> titles(Activity history) {
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.lv_list)).getRefreshableView();
        List<String> titles = new ArrayList<>();
        for (int row = 1; row < list.getAdapter().getCount(); row++) {
            titles.add(((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void historyKeepsOneRowPerVideoNewestFirstForItsUserOnly() throws Exception {
        ShadowChoreographer.setPaused(true);
        ActivityController<Activity> home = MineTab.open("13800000052");
        // Plays video 3, then 5, then 3 again, each to 00:01. The replay of 3 must move it to the
        // top rather than add a second row.
        for (int vid : new int[]{3, 5, 3}) {
            ParticularsActivity.startVideo(home.get(), vid, 1);
            ActivityController<Activity> player = play(home.get());
            passUntil(() -> position(player).equals("00:01"));
            MineTab.back(player);
        }
        List<String> titles = titles(MineTab.tap(home, R.id.ll_hostory).get());
        // So video 3's title comes first, video 5's title second, and video 3's appears only once.
        assertEquals(Arrays.asList("故宫雪景", "过山车第一视角"), titles.subList(0, 2));
        assertEquals(1, Collections.frequency(titles, "故宫雪景"));

        // Logged in as another phone, the reopened history must show neither title.
        AppStart.logIn("13800000053");
        titles = titles(MineTab.tap(home, R.id.ll_hostory).get());
        assertFalse(titles.contains("故宫雪景") || titles.contains("过山车第一视角"));
    }
}
