/*
 * Drives the search screen from Home's Select tab. open() taps the search icon, takes the activity
 * Home started and waits for the hot tags, and the first two tests start from there. The tests
 * cover a typed keyword with paging and playback, a blank keyword, an empty result, a tag search,
 * and a screen destroyed while its requests are still out. After each step they compare which of
 * the hot tags, the empty panel and the result list is shown, and the asserts expect exactly one
 * of them at a time.
 */
package cn.ralralin.android.halevr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.Browse;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.fragment.SelectFragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Returns only after all five tags are drawn, so a test that starts here can assume the tag
     * state before it types anything.
     */
    static Activity open() throws Exception {
        Activity home = Browse.home(true);
        SelectFragment.newInstance().getView().findViewById(R.id.iv_search).performClick();
        Activity search = AppStart.next(home);
        AppStart.waitFor(() -> AppStart.texts(search).containsAll(Arrays.asList("星空", "海底", "过山车", "滑雪", "动漫")));
        return search;
    }

    /** From the Select tab: the hot tags; a typed keyword finds its videos; the next page is the end; a result plays. */
    @Test
    public void searchByKeywordLoadsToTheEndAndOpensAResult() throws Exception {
        Activity search = open();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("海底");
        // Fires the editor's search action instead of tapping the icon, which covers the keyboard
        // path; the next test uses the icon.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PullToRefreshListView pull = search.findViewById(R.id.lv_list);
        ListView list = pull.getRefreshableView();
        // A count of 3 for two results means position 0 is a header row, so the result at index n
        // sits at position n+1.
        AppStart.waitFor(() -> pull.isShown() && list.getCount() == 3);
        assertTrue(AppStart.texts(pull).containsAll(Arrays.asList("海底珊瑚礁漫游", "海底龙宫动画")));

        // The pull with false asks for the next page; the count stays 3, so that page added no
        // rows and only the end toast appears.
        Browse.pull(pull, false);
        Browse.toast("已加载全部");
        assertEquals(3, list.getCount());

        // Position 2 with id 1 is the second result, the one whose title the playback check
        // expects.
        list.performItemClick(null, 2, 1);
        Browse.playing(search, "海底龙宫动画");
    }

    /** A blank keyword sends nothing; no result shows the empty panel, and cancel goes back to the tags; a tag searches; cancel then closes. */
    @Test
    public void blankKeywordNoResultTagAndCancel() throws Exception {
        Activity search = open();
        EditText box = search.findViewById(R.id.et_search);
        View tags = search.findViewById(R.id.hot_tags), nothing = search.findViewById(R.id.nothing);
        PullToRefreshListView pull = search.findViewById(R.id.lv_list);
        // Whitespace only, so the screen must treat it as blank and stay on the tags.
        box.setText("  ");
        search.findViewById(R.id.img_serch).performClick();
        // There is no view change to wait for here, so a fixed sleep followed by idling the main
        // looper gives any reply time to arrive and be drawn before asserting that nothing
        // changed.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tags.isShown());
        assertFalse(nothing.isShown() || pull.isShown());

        // A keyword that matches no video, which must bring up the empty panel.
        box.setText("火星");
        search.findViewById(R.id.img_serch).performClick();
        AppStart.waitFor(nothing::isShown);
        assertFalse(tags.isShown() || pull.isShown());
        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(tags.isShown());
        // From a result state, cancel clears the box and goes back to the tags instead of closing;
        // the second cancel below closes the screen only because the tags are already showing.
        assertEquals("", box.getText().toString());

        ((ViewGroup) search.findViewById(R.id.mTagFlowLayout)).getChildAt(2).performClick();
        AppStart.waitFor(() -> pull.isShown() && AppStart.texts(pull).contains("过山车第一视角"));
        // Two rows here are the header plus a single result for that tag.
        assertEquals(2, pull.getRefreshableView().getCount());
        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    /** Cancel before the hot tags and a search have come back: the closed screen draws nothing. */
    @Test
    public void repliesAfterTheScreenWasClosed() throws Exception {
        Activity home = Browse.home(true);
        SelectFragment.newInstance().getView().findViewById(R.id.iv_search).performClick();
        // Built with an ActivityController from the intent Home started, not taken from
        // AppStart.next, so the test can drive the screen through pause, stop and destroy itself.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ((EditText) search.get().findViewById(R.id.et_search)).setText("海底");
        search.get().findViewById(R.id.img_serch).performClick();
        // Cancel comes right after the search click, before either the hot tags or the search have
        // come back.
        search.get().findViewById(R.id.tv_cancel).performClick();
        search.pause().stop().destroy();
        // The replies are let through only after destroy, so each of them lands on a closed
        // screen.
        AppStart.replies();
    }
}
