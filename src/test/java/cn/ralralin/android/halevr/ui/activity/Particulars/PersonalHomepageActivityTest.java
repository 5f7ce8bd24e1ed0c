package cn.ralralin.android.halevr.ui.activity.Particulars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.Browse;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivity;
import cn.ralralin.android.halevr.ui.fragment.selectChildFragment.BigShotFragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageActivityTest {

    /** A creator from Big shots: profile and videos; follow asks for a login, then follows and unfollows on the server; a video plays. */
    @Test
    public void creatorHomepageFollowsUnfollowsAndPlays() throws Exception {
        Activity home = tapFirstCreator();
        Activity page = AppStart.next(home);
        AppStart.waitFor(() -> AppStart.texts(page).containsAll(Arrays.asList("VR旅行家", "粉丝：1280", "视频：4", "关注", "冰岛极光星空", "故宫雪景")));

        page.findViewById(R.id.attend).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        AppStart.logIn("13800000062");
        page.findViewById(R.id.attend).performClick();
        Browse.toast("关注成功");
        AppStart.waitFor(() -> AppStart.texts(page).containsAll(Arrays.asList("已关注", "粉丝：1281")));
        page.findViewById(R.id.attend).performClick();
        Browse.toast("取消关注");
        AppStart.waitFor(() -> AppStart.texts(page).containsAll(Arrays.asList("关注", "粉丝：1280")));

        ((GridView) page.findViewById(R.id.gridView)).performItemClick(null, 2, 2);
        Browse.playing(page, "故宫雪景");
    }

    /** The profile comes after the page was turned, a follow after it was left: the closed pages draw nothing, the follow is done. */
    @Test
    public void repliesAfterThePageWasTurnedOrLeft() throws Exception {
        Activity home = tapFirstCreator();
        ActivityController<PersonalHomepageActivity> page = Robolectric.buildActivity(PersonalHomepageActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        page.recreate();
        AppStart.waitFor(() -> AppStart.texts(page.get()).containsAll(Arrays.asList("粉丝：1280", "关注")));

        AppStart.logIn("13800000062");
        page.get().findViewById(R.id.attend).performClick();
        page.get().findViewById(R.id.iv_back).performClick();
        page.pause().stop().destroy();
        Browse.toast("关注成功");
        AppStart.replies();
    }

    /** Home with the first creator of Big shots tapped; returns Home, which started the creator's page. */
    private static Activity tapFirstCreator() throws Exception {
        Activity home = Browse.home(true);
        ListView creators = ((PullToRefreshListView) BigShotFragment.newInstance().getView().findViewById(R.id.lv_list)).getRefreshableView();
        AppStart.waitFor(() -> creators.getCount() == 11);
        creators.performItemClick(null, 1, 0);
        return home;
    }
}
