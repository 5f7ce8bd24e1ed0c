package cn.ralralin.android.halevr.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.Browse;
import cn.ralralin.android.halevr.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubjectFragmentTest {

    /** The Subject tab's topics: refresh, the next page, then the end; a tap opens the topic. */
    @Test
    public void topicsRefreshEndAndOpenATopic() throws Exception {
        Activity home = Browse.home(true);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        PullToRefreshListView pull = SubjectFragment.newInstance().getView().findViewById(R.id.lv_list);
        ListView list = pull.getRefreshableView();
        AppStart.waitFor(() -> list.getCount() == 11);
        assertTrue(AppStart.texts(pull).containsAll(Arrays.asList("星空专题", "心跳加速", "海底世界")));

        Browse.pull(pull, true);
        assertTrue(pull.isRefreshing());
        Browse.settled(pull);
        Browse.nextPageThenEnd(pull, 12, "极地之旅");

        list.performItemClick(null, 2, 0);
        Activity topic = AppStart.next(home);
        AppStart.waitFor(() -> AppStart.texts(topic).containsAll(Arrays.asList("心跳加速", "极限运动第一视角", "过山车第一视角")));
    }

    /** Android closes Home (as it may while the app is in the background) within 5 s of the topics' load: the load's time-out passes without its list. */
    @Test
    public void homeClosedWhileTheTopicsLoad() throws Exception {
        AppStart.host();
        MineTab.next(AppStart.newProcess()).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppStart.replies();
    }
}
