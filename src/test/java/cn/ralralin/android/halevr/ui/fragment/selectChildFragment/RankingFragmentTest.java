package cn.ralralin.android.halevr.ui.fragment.selectChildFragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.Browse;
import cn.ralralin.android.halevr.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingFragmentTest {

    /** 12 videos, most viewed first, 10 a page (the list's row 0 is the pull header). */
    @Test
    public void rankingPagesToTheEndRefreshesAndOpensAVideo() throws Exception {
        Activity home = Browse.home(true);
        PullToRefreshListView pull = RankingFragment.newInstance().getView().findViewById(R.id.lv_list);
        ListView list = pull.getRefreshableView();
        AppStart.waitFor(() -> list.getCount() == 11);
        assertTrue(Browse.row(list, 1).contains("过山车第一视角"));

        Browse.nextPageThenEnd(pull, 13, "草原星空延时");

        Browse.pull(pull, true);
        AppStart.waitFor(() -> list.getCount() == 11);
        Browse.settled(pull);

        list.performItemClick(null, 2, 0);
        Browse.playing(home, "故宫雪景");
    }

    /** A pull up before any page has come (none kept, the server was down) shows the first page. */
    @Test
    public void pullUpWithNothingShownLoadsTheFirstPage() throws Exception {
        Browse.pullUpWithNothingShown(RankingFragment::newInstance);
    }

    /** A pull up over a kept next page shows that page once: the server's copy takes the kept one's place. */
    @Test
    public void pullUpOverAKeptPageShowsItOnce() throws Exception {
        Browse.keptPageShownOnce(RankingFragment::newInstance, 13);
    }
}
