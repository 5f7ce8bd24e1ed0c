package cn.ralralin.android.halevr.ui.fragment.selectChildFragment;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.Browse;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.http.NetworkInterface;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BigShotFragmentTest {

    /** A page of creators; a pull down shows a new follower; a pull up adds the next page, then says the end; a tap opens the creator. */
    @Test
    public void bigShotsRefreshEndAndOpenACreator() throws Exception {
        Activity home = Browse.home(true);
        PullToRefreshListView pull = BigShotFragment.newInstance().getView().findViewById(R.id.lv_list);
        ListView list = pull.getRefreshableView();
        AppStart.waitFor(() -> list.getCount() == 11);
        assertTrue(Browse.row(list, 2).containsAll(Arrays.asList("极限小王", "粉丝：860", "视频：4")));

        AppStart.logIn("13800000061");
        Object[] done = new Object[1];
        Map<String, String> params = new HashMap<>();
        params.put("super_id", "2");
        NetworkInterface.build(RuntimeEnvironment.getApplication()).userFollower(params, (status, msg, data) -> done[0] = status);
        AppStart.waitFor(() -> done[0] != null);
        Browse.pull(pull, true);
        AppStart.waitFor(() -> Browse.row(list, 2).contains("粉丝：861"));
        Browse.settled(pull);

        Browse.nextPageThenEnd(pull, 12, "赛道观察");

        list.performItemClick(null, 2, 0);
        Activity creator = AppStart.next(home);
        AppStart.waitFor(() -> AppStart.texts(creator).containsAll(Arrays.asList("极限小王", "过山车第一视角")));
    }

    /** A pull up before any page has come (none kept, the server was down) shows the first page. */
    @Test
    public void pullUpWithNothingShownLoadsTheFirstPage() throws Exception {
        Browse.pullUpWithNothingShown(BigShotFragment::newInstance);
    }

    /** A pull up over a kept next page shows that page once: the server's copy takes the kept one's place. */
    @Test
    public void pullUpOverAKeptPageShowsItOnce() throws Exception {
        Browse.keptPageShownOnce(BigShotFragment::newInstance, 12);
    }

    /** The screen turns during a pull: the new screen's list is its own, and the old pull's 5 s timer does no harm. */
    @Test
    public void screenTurnsDuringAPull() throws Exception {
        Activity home = Browse.home(true);
        PullToRefreshListView pull = BigShotFragment.newInstance().getView().findViewById(R.id.lv_list);
        AppStart.waitFor(() -> pull.getRefreshableView().getCount() == 11);
        Browse.pull(pull, true);
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.waitFor(() -> BigShotFragment.newInstance().getView() != null);
        assertNotSame(home, BigShotFragment.newInstance().getView().findViewById(R.id.lv_list).getContext());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
