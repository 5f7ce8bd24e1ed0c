/*
 * Checks the collections screen, whose view pager holds a videos list at index 0 and a topics list
 * at index 1, each loaded by pages of ten. collect() adds collections by id through MineTab.call,
 * with type "1" showing on the videos page and type "2" on the topics page. page() finds a page's
 * list, and rows() and text() read its adapter. The last test stops the stub server to show the
 * earlier cached pages, then checks that a later load-more shows the server's own page.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.server.StubServer;
import cn.ralralin.android.halevr.ui.fragment.MineTab;

import com.androidkun.xtablayout.XTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    /**
     * Posts one collection for every id from `from` to `to` inclusive, all of the given type.
     */
    static void collect(String type, int from, int to) throws Exception {
        for (int id = from; id <= to; id++) {
            MineTab.call(MineTab.ni()::behaviorPostPocketLog, "vid", "" + id, "type", type);
        }
    }

    static PullToRefreshListView page(Activity screen, int index) {
        // Takes the pager's child view at index and the list inside it.
        return ((ViewPager) screen.findViewById(R.id.viewpager_my_collection)).getChildAt(index).findViewById(R.id.location_listview);
    }

    static int rows(PullToRefreshListView list) {
        // Adapter count minus one, so data rows are numbered from 1.
        return list.getRefreshableView().getAdapter().getCount() - 1;
    }

    static String text(PullToRefreshListView list, int row, int id) {
        ListView lv = list.getRefreshableView();
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void showsCollectedVideosAndTopicsLoadsMoreAndOpensOne() throws Exception {
        ActivityController<Activity> home = MineTab.open("13800000021");
        collect("1", 1, 12);
        collect("2", 1, 3);
        Activity screen = MineTab.tap(home, R.id.ll_collect).get();
        PullToRefreshListView videos = page(screen, 0), topics = page(screen, 1);
        // Twelve videos show ten on the first page, while all three topics fit on one.
        AppStart.waitFor(() -> rows(videos) == 10 && rows(topics) == 3);
        assertEquals("樱花小镇", text(videos, 1, R.id.tv_title));

        MineTab.pull(videos, true);
        AppStart.waitFor(() -> rows(videos) == 12);
        assertEquals("冰岛极光星空", text(videos, 12, R.id.tv_title));
        // Opens row 12, the last one after loading more, checks the video screen shows its title,
        // then closes it.
        MineTab.clickRow(videos.getRefreshableView(), 12);
        ActivityController<Activity> video = MineTab.next(screen);
        AppStart.waitFor(() -> AppStart.texts(video.get()).contains("冰岛极光星空"));
        MineTab.back(video);

        ((XTabLayout) screen.findViewById(R.id.tablayout_my_collection)).getTabAt(1).select();
        assertTrue(topics.isShown());
        assertEquals("星空专题", text(topics, 3, R.id.tv_show));
        MineTab.clickRow(topics.getRefreshableView(), 3);
        Activity topic = MineTab.next(screen).get();
        AppStart.waitFor(() -> AppStart.texts(topic).contains("星空专题"));
    }

    @Test
    public void loadingMoreEndsWithNoMoreAndAReturnReloads() throws Exception {
        ActivityController<Activity> home = MineTab.open("13800000022");
        collect("1", 1, 11);
        ActivityController<Activity> screen = MineTab.tap(home, R.id.ll_collect);
        PullToRefreshListView videos = page(screen.get(), 0);
        AppStart.waitFor(() -> rows(videos) == 10);
        // No topics were collected for this user, so that page is empty.
        assertEquals(0, rows(page(screen.get(), 1)));
        MineTab.pull(videos, true);
        AppStart.waitFor(() -> rows(videos) == 11);
        // A second load-more finds nothing past row 11.
        MineTab.pull(videos, true);
        AppStart.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows(videos));

        // Uncollecting video 11 and coming back reloads from the first page: 10 rows, with fresh
        // titles on rows 1 and 10.
        MineTab.call(MineTab.ni()::behaviorCancelPocketLog, "vid", "11", "type", "1");
        MineTab.comeBack(screen);
        AppStart.waitFor(() -> rows(videos) == 10 && "冰岛极光星空".equals(text(videos, 10, R.id.tv_title)));
        assertEquals("机甲基地3D巡礼", text(videos, 1, R.id.tv_title));
    }

    @Test
    public void aNextPageCachedEarlierGivesWayToTheServersPage() throws Exception {
        ActivityController<Activity> home = MineTab.open("13800000023");
        // Eleven of each, so both tabs have a second page to load and cache.
        collect("1", 1, 11);
        collect("2", 1, 11);
        ActivityController<Activity> screen = MineTab.tap(home, R.id.ll_collect);
        PullToRefreshListView videos = page(screen.get(), 0), topics = page(screen.get(), 1);
        AppStart.waitFor(() -> rows(videos) == 10 && rows(topics) == 10);
        MineTab.pull(videos, true);
        AppStart.waitFor(() -> rows(videos) == 11);
        ((XTabLayout) screen.get().findViewById(R.id.tablayout_my_collection)).getTabAt(1).select();
        MineTab.pull(topics, true);
        AppStart.waitFor(() -> rows(topics) == 11);
        MineTab.back(screen);

        // With the server stopped, reopening still shows ten video rows, which can only come from
        // what the screen kept earlier.
        StubServer.stop();
        Activity again = MineTab.tap(home, R.id.ll_collect).get();
        PullToRefreshListView videos2 = page(again, 0), topics2 = page(again, 1);
        assertEquals(10, rows(videos2));
        StubServer.start();
        // Logs in again after the restart, before the collects.
        AppStart.logIn("13800000023");
        // Re-collects in a new order (2 to 11, then 1, for both types), so the server's eleventh
        // row differs from the cached one.
        collect("1", 2, 11);
        collect("1", 1, 1);
        collect("2", 2, 11);
        collect("2", 1, 1);
        MineTab.pull(videos2, true);
        // Loading more must show the server's eleventh title, which row 11's text checks.
        AppStart.waitFor(() -> rows(videos2) == 11 && "海底珊瑚礁漫游".equals(text(videos2, 11, R.id.tv_title)));
        ((XTabLayout) again.findViewById(R.id.tablayout_my_collection)).getTabAt(1).select();
        MineTab.pull(topics2, true);
        AppStart.waitFor(() -> rows(topics2) == 11 && "心跳加速".equals(text(topics2, 11, R.id.tv_show)));
    }
}
