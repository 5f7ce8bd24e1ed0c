/*
 * Opens a topic from Home's Subject tab and checks its header and three videos, the collect toggle
 * with its login gate, a pull-down refresh and playback. Collect state is read from the icon's
 * selected flag. The test checks it again once the refresh has settled, so the reloaded data must
 * keep it.
 */
package cn.ralralin.android.halevr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.Browse;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivity;
import cn.ralralin.android.halevr.ui.fragment.SubjectFragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpectialDetailLIstActivityTest {

    /** A topic from the Subject tab: header and videos; collect asks for a login, then collects and un-collects on the server; a video plays. */
    @Test
    public void topicShowsItsVideosCollectsAndPlays() throws Exception {
        Activity home = Browse.home(true);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ListView topics = ((PullToRefreshListView) SubjectFragment.newInstance().getView().findViewById(R.id.lv_list)).getRefreshableView();
        AppStart.waitFor(() -> topics.getCount() == 11);
        topics.performItemClick(null, 1, 0);
        Activity topic = AppStart.next(home);
        AppStart.waitFor(() -> AppStart.texts(topic).containsAll(Arrays.asList("星空专题", "抬头就是银河", "冰岛极光星空", "草原星空延时", "动漫星空列车")));

        View collect = topic.findViewById(R.id.iv_collect);
        collect.performClick();
        // Before login, a tap on collect only starts the login screen; the second tap, after
        // logIn, is the one that reaches the server.
        assertEquals(LoginActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        AppStart.logIn("13800000071");
        collect.performClick();
        Browse.toast("收藏成功");
        assertTrue(collect.isSelected());
        PullToRefreshScrollView pull = topic.findViewById(R.id.myScrollview);
        Browse.pull(pull, true);
        // Checked right after the pull, before settled, so the refresh is known to have started.
        assertTrue(pull.isRefreshing());
        Browse.settled(pull);
        // Still selected after the reload, so the refreshed topic data reports the collect.
        assertTrue(collect.isSelected());
        collect.performClick();
        Browse.toast("取消成功");
        assertFalse(collect.isSelected());

        ((ListView) topic.findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
        Browse.playing(topic, "草原星空延时");
    }
}
