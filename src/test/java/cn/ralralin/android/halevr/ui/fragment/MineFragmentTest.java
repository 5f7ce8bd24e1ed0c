/*
 * Robolectric tests of the Mine tab's login gate. Each test opens the app on the Mine tab with no
 * user, checks what the tab shows and which screen each entry starts, then logs a user in.
 * MineTab.comeBack then plays the user's return to Home before the same checks run again. Started
 * screens are read from the home activity's shadow, one intent per tap, so taps and reads must
 * alternate.
 */
package cn.ralralin.android.halevr.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.activity.mysetting.AboutUsActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.MyAttentionActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.MyCollectionActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.MyHistoryActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.MyInforActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.MyMessageActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.SystemSettingActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.UseHelpterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void offersLoginThenShowsTheUserAndOpensTheEntry() throws Exception {
        ActivityController<Activity> home = MineTab.open(null);
        TextView name = MineTab.mine().findViewById(R.id.tv_name);
        // With no user, the name line shows the log-in/register prompt.
        assertEquals("登录／注册", name.getText().toString());
        // Without a login, the collection entry starts LoginActivity rather than the collection
        // screen.
        assertEquals(LoginActivity.class, MineTab.tap(home, R.id.ll_collect).get().getClass());

        AppStart.logIn("13800000011");
        // The tab only shows the login after Home goes through pause, stop, restart, start and
        // resume; without this the name keeps the prompt.
        MineTab.comeBack(home);

        // The expected name ends in 0011, the last four digits of the phone logged in above.
        assertEquals("用户0011", name.getText().toString());
        ImageView avatar = MineTab.mine().findViewById(R.id.iv_iamge);
        // waitFor returns once the avatar holds a drawable other than a BitmapDrawable.
        AppStart.waitFor(() -> !(avatar.getDrawable() instanceof BitmapDrawable));
        assertEquals(MyCollectionActivity.class, MineTab.tap(home, R.id.ll_collect).get().getClass());
    }

    @Test
    public void entriesAskForLoginWhereTheCodeNeedsIt() throws Exception {
        ActivityController<Activity> home = MineTab.open(null);
        // ids and open are parallel arrays: index i pairs an entry with the screen it opens for a
        // logged-in user.
        int[] ids = {R.id.iv_message, R.id.rl_login, R.id.ll_collect, R.id.ll_attention, R.id.ll_hostory, R.id.ll_setting, R.id.ll_helper, R.id.ll_aboutMain};
        Class<?>[] open = {MyMessageActivity.class, MyInforActivity.class, MyCollectionActivity.class, MyAttentionActivity.class,
                MyHistoryActivity.class, SystemSettingActivity.class, UseHelpterActivity.class, AboutUsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // The first five entries (message, login row, collect, attention, history) need a
            // login, so they start LoginActivity; for example i=2 expects LoginActivity and i=5
            // expects SystemSettingActivity.
            assertEquals(i < 5 ? LoginActivity.class.getName() : open[i].getName(), opened(home.get(), ids[i]));
        }
        AppStart.logIn("13800000012");
        MineTab.comeBack(home);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(open[i].getName(), opened(home.get(), ids[i]));
        }
    }

    static String opened(Activity home, int id) {
        MineTab.click(MineTab.mine().findViewById(id));
        // getNextStartedActivity removes the intent from the shadow's queue, so each call yields
        // the intent of this tap only; if the tap started nothing it returns null and getComponent
        // throws.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }
}
