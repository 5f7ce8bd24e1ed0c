/*
 * Checks the followed-creators screen reached from the Mine tab: a first page of ten, loading
 * more, the end-of-list toast, opening a creator, and reloading after an unfollow. follow() posts
 * follows by creator id through MineTab.call before the screen opens. rows() and name() read the
 * list's adapter directly.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.fragment.MineTab;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {

    /**
     * Follows every creator id from `from` to `to` inclusive, one request each, so follow(1, 11)
     * makes 11 follows.
     */
    static void follow(int from, int to) throws Exception {
        for (int id = from; id <= to; id++) {
            MineTab.call(MineTab.ni()::userFollower, "super_id", "" + id);
        }
    }

    /**
     * Adapter count minus one: row 0 is not counted and data rows are read from index 1. For
     * example, an adapter count of 11 reads as 10.
     */
    static int rows(PullToRefreshListView list) {
        return list.getRefreshableView().getAdapter().getCount() - 1;
    }

    static String name(PullToRefreshListView list, int row) {
        ListView lv = list.getRefreshableView();
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void showsFollowedCreatorsLoadsMoreAndOpensOne() throws Exception {
        ActivityController<Activity> home = MineTab.open("13800000031");
        follow(1, 11);
        Activity screen = MineTab.tap(home, R.id.ll_attention).get();
        PullToRefreshListView list = screen.findViewById(R.id.lv_list);
        // Eleven follows but ten rows on the first load. Pulling up below brings the eleventh.
        AppStart.waitFor(() -> rows(list) == 10);
        assertEquals("赛道观察", name(list, 1));

        MineTab.pull(list, true);
        AppStart.waitFor(() -> rows(list) == 11);
        assertEquals("VR旅行家", name(list, 11));
        MineTab.clickRow(list.getRefreshableView(), 11);
        Activity creator = MineTab.next(screen).get();
        AppStart.waitFor(() -> AppStart.texts(creator).contains("VR旅行家") && AppStart.texts(creator).contains("已关注"));
    }

    @Test
    public void loadingMoreEndsWithNoMoreAndAReturnReloads() throws Exception {
        ActivityController<Activity> home = MineTab.open("13800000032");
        follow(1, 2);
        ActivityController<Activity> screen = MineTab.tap(home, R.id.ll_attention);
        PullToRefreshListView list = screen.get().findViewById(R.id.lv_list);
        AppStart.waitFor(() -> rows(list) == 2);
        MineTab.pull(list, true);
        // With only two follows, loading more gives the no-more toast and the count stays at 2.
        AppStart.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(list));

        // Unfollowing id 2 on the server and then returning to the screen reloads it, leaving one
        // row.
        MineTab.call(MineTab.ni()::userCancelFollower, "super_id", "2");
        MineTab.comeBack(screen);
        AppStart.waitFor(() -> rows(list) == 1);
        assertEquals("VR旅行家", name(list, 1));
    }
}
