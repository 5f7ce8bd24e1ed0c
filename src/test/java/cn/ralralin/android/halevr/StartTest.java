/*
 * Launch tests run under Robolectric against the stub server. One test logs in, launches again and
 * polls until UserInforUtils no longer reports a login. The other checks that the launcher's
 * screen is HomeActivity with four tabs, titled in a fixed order.
 */
package cn.ralralin.android.halevr;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import cn.ralralin.android.halevr.ui.activity.HomeActivity;
import cn.ralralin.android.halevr.utils.UserInforUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void storedLoginIsForgottenWhenTheServerRefusesIt() throws Exception {
        AppStart.launch();
        AppStart.logIn("13800000001");
        // This second launch is the one that starts with a login stored, so the wait below can
        // only pass once that stored login has been dropped.
        AppStart.launch();
        AppStart.waitFor(() -> !UserInforUtils.isLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void launcherOpensHomeWithItsFourTabs() throws Exception {
        Activity home = AppStart.launch();

        assertEquals(HomeActivity.class, home.getClass());
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"精选", "专题", "本地", "我的"};
        for (int i = 0; i < 4; i++) {
            // Each tab has a custom view, and its first text is taken as the title; a layout that
            // put another text first would fail this check.
            assertEquals(titles[i], AppStart.texts(tabs.getTabAt(i).getCustomView()).get(0));
        }
    }
}
