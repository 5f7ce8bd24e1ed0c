package cn.ralralin.android.halevr.ui.fragment.selectChildFragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.Browse;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.server.StubServer;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.youth.banner.Banner;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    static RecyclerView grid() throws Exception {
        RecyclerView grid = RecommendFragment.newInstance().getView().findViewById(R.id.recyclerView);
        AppStart.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 15);
        return grid;
    }

    /** The banner and the three categories (a head and four videos each) from the server; a video tap opens it. */
    @Test
    public void recommendShowsBannerAndCategoriesAndOpensAVideo() throws Exception {
        Activity home = Browse.home(true);
        RecyclerView grid = grid();
        assertTrue(AppStart.texts(RecommendFragment.newInstance().getView()).containsAll(Arrays.asList("过山车第一视角", "1/3", "风景", "更多", "草原星空延时")));
        grid.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.mRelativeLayout).performClick();
        Browse.playing(home, "峡谷翼装飞行");
    }

    /** A banner tap opens what the banner's type says: 1 a video, 2 a topic, 3 a creator. */
    @Test
    public void bannerTapOpensByItsType() throws Exception {
        Activity home = Browse.home(true);
        grid();
        Banner banner = RecommendFragment.newInstance().getView().findViewById(R.id.banner);
        AppStart.waitFor(() -> AppStart.texts(banner).contains("1/3"));
        tap(banner, 1);
        Activity topic = AppStart.next(home);
        AppStart.waitFor(() -> AppStart.texts(topic).containsAll(Arrays.asList("星空专题", "冰岛极光星空")));
        tap(banner, 2);
        Activity creator = AppStart.next(home);
        AppStart.waitFor(() -> AppStart.texts(creator).containsAll(Arrays.asList("二次元工坊", "樱花小镇")));
        tap(banner, 0);
        Browse.playing(home, "过山车第一视角");
    }

    /** Without the server nothing shows; a pull down loads it; the next start shows the kept copy while the server is down. */
    @Test
    public void pullDownLoadsAndTheCopyShowsFirstAtTheNextStart() throws Exception {
        Browse.home(false);
        View page = RecommendFragment.newInstance().getView();
        assertNull(((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter());
        StubServer.start();
        PullToRefreshScrollView pull = page.findViewById(R.id.myScrollview);
        Browse.pull(pull, true);
        assertTrue(pull.isRefreshing());
        grid();
        AppStart.waitFor(() -> AppStart.texts(page).contains("过山车第一视角"));
        Browse.settled(pull);

        StubServer.stop();
        AppStart.restart();
        View again = RecommendFragment.newInstance().getView();
        assertTrue(AppStart.texts(again).containsAll(Arrays.asList("过山车第一视角", "风景", "草原星空延时")));
        grid();
    }

    /** The screen turns during a pull: the old pull's 5 s timer does no harm, and the new screen shows the categories. */
    @Test
    public void screenTurnsDuringAPull() throws Exception {
        Activity home = Browse.home(true);
        grid();
        PullToRefreshScrollView pull = RecommendFragment.newInstance().getView().findViewById(R.id.myScrollview);
        Browse.pull(pull, true);
        home.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        grid();
    }

    /** A finger's tap on the banner's slide at the given position. */
    static void tap(Banner banner, int position) {
        // The clock stays put until the tap is done, so the banner's own turning can't take the touch.
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = banner.getWidth() / 2f, y = banner.getHeight() / 3f;
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
