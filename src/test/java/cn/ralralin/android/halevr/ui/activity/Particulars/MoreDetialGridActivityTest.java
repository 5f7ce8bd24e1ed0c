/*
 * A single test of the grid that the first category's 更多 button opens from the Recommend list. It
 * waits for the list's 15 items, taps the more view in the holder at position 0, and expects four
 * videos in the grid. A pull down and then a pull up must each show a spinner and clear it without
 * adding cells, a tap on a cell must start the video screen, and a pull up with the server stopped
 * must still end.
 */
package cn.ralralin.android.halevr.ui.activity.Particulars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.Browse;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.server.StubServer;
import cn.ralralin.android.halevr.ui.fragment.selectChildFragment.RecommendFragment;

import com.handmark.pulltorefresh.library.PullToRefreshSmoothGridView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreDetialGridActivityTest {

    /** "更多" of the first category opens its grid (4 videos, newest first): refresh, the next page (none), a tap plays; a next page that fails ends. */
    @Test
    public void moreOpensTheCategoryGrid() throws Exception {
        Activity home = Browse.home(true);
        RecyclerView recommend = RecommendFragment.newInstance().getView().findViewById(R.id.recyclerView);
        // The adapter exists only once the data has arrived; the idle after the wait lays out the
        // holder at position 0 before it is looked up.
        AppStart.waitFor(() -> recommend.getAdapter() != null && recommend.getAdapter().getItemCount() == 15);
        shadowOf(Looper.getMainLooper()).idle();
        recommend.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more).performClick();
        Activity more = AppStart.next(home);
        PullToRefreshSmoothGridView pull = more.findViewById(R.id.mPullToRefreshGridView);
        GridView cells = pull.getRefreshableView();
        AppStart.waitFor(() -> cells.getCount() == 4);
        assertTrue(AppStart.texts(more).containsAll(Arrays.asList("风景", "草原星空延时", "海底珊瑚礁漫游", "冰岛极光星空", "故宫雪景")));

        Browse.pull(pull, true);
        assertTrue(pull.isRefreshing());
        Browse.settled(pull);
        Browse.pull(pull, false);
        assertTrue(pull.isRefreshing());
        Browse.settled(pull);
        assertEquals(4, cells.getCount());

        // Position 1 is the second cell, so the started screen must show that video's title.
        cells.performItemClick(null, 1, 1);
        Browse.playing(more, "海底珊瑚礁漫游");

        StubServer.stop();
        // With the server stopped the next-page load fails, and settled passes only if the spinner
        // is taken down anyway.
        Browse.pull(pull, false);
        assertTrue(pull.isRefreshing());
        Browse.settled(pull);
    }
}
