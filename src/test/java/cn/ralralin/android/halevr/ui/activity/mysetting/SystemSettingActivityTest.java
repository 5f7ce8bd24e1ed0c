/*
 * Tests the settings screen reached from the mine tab: the four on/off switches, picture quality,
 * cache location, cache clearing and the update check. Switch state is read from both the switch
 * image and SharedPreferences, using the parallel arrays ROWS, SWITCHES, KEYS and DEFAULTS indexed
 * by the same position. settings opens a new settings activity each time, so a check on it shows
 * what was stored and not only what was drawn. The update tests go through offerUpdate, answer the
 * permission request by hand with answer, then look for toasts, the downloaded file and any
 * install intent.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.fragment.MineTab;
import cn.ralralin.android.halevr.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    /**
     * Position i means the same setting in all four arrays: row to tap, switch image, preference
     * key and default, e.g. 0 is rl_wife / iv_wife / "iswife" / true.
     */
    static final int[] ROWS = {R.id.rl_wife, R.id.rl_cycle, R.id.rl_auto, R.id.rl_traffic};
    static final int[] SWITCHES = {R.id.iv_wife, R.id.iv_cycle, R.id.iv_auto, R.id.iv_traffic};
    static final String[] KEYS = {"iswife", "iscircel", "isauto", "istraffic"};
    static final boolean[] DEFAULTS = {true, false, false, false};

    /**
     * Each call starts a new settings activity from home, so its views are initialised from stored
     * preferences.
     */
    static Activity settings(ActivityController<Activity> home) throws Exception {
        return MineTab.tap(home, R.id.ll_setting).get();
    }

    /** Whether the switch shows itself on. */
    static boolean shown(Activity settings, int i) {
        // On means the switch's background was made from the switch_selected image.
        return shadowOf(settings.findViewById(SWITCHES[i]).getBackground()).getCreatedFromResId() == R.mipmap.switch_selected;
    }

    static boolean stored(int i) {
        // Falls back to the DEFAULTS entry, so a key that was never written reads as its default.
        return SharedPreferencesUtil.getBoolean(RuntimeEnvironment.getApplication(), KEYS[i], DEFAULTS[i]);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachSwitchTurnsWithOneTapAndStays() throws Exception {
        ActivityController<Activity> home = MineTab.open(null);
        // Each switch gets two rounds: one tap turns it, a new screen shows the stored state, and
        // a second tap turns it back, leaving the preference at its default for the next position.
        for (int i = 0; i < ROWS.length; i++) {
            Activity screen = settings(home);
            assertEquals(DEFAULTS[i], shown(screen, i));
            MineTab.click(screen.findViewById(ROWS[i]));
            assertEquals(!DEFAULTS[i], shown(screen, i));
            assertEquals(!DEFAULTS[i], stored(i));

            screen = settings(home);
            assertEquals(!DEFAULTS[i], shown(screen, i));
            MineTab.click(screen.findViewById(ROWS[i]));
            assertEquals(DEFAULTS[i], shown(screen, i));
            assertEquals(DEFAULTS[i], stored(i));
        }
    }

    @Test
    public void loopAndAutoNextExcludeEachOther() throws Exception {
        Activity screen = settings(MineTab.open(null));
        // Turning loop on and then auto-next on must switch loop off again, both on screen and in
        // storage.
        MineTab.click(screen.findViewById(R.id.rl_cycle));
        MineTab.click(screen.findViewById(R.id.rl_auto));
        assertTrue(shown(screen, 2) && stored(2));
        assertFalse(shown(screen, 1) || stored(1));
        // The reverse holds too: turning loop on switches auto-next off.
        MineTab.click(screen.findViewById(R.id.rl_cycle));
        assertTrue(shown(screen, 1) && stored(1));
        assertFalse(shown(screen, 2) || stored(2));
    }

    @Test
    public void defaultPictureQualityIsChosenAndKept() throws Exception {
        ActivityController<Activity> home = MineTab.open(null);
        Activity screen = settings(home);
        // With nothing chosen the quality label reads "自动选择".
        assertEquals("自动选择", text(screen, R.id.tv_auto));
        MineTab.click(screen.findViewById(R.id.rl_huazhiselect));
        MineTab.clickInDialog("4K优先");
        // Picking a choice closes the dialog and writes it under "ishuazhi".
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("4K优先", text(screen, R.id.tv_auto));
        assertEquals("4K优先", SharedPreferencesUtil.getString(screen, "ishuazhi", ""));
        // A newly opened settings screen shows the stored choice.
        assertEquals("4K优先", text(settings(home), R.id.tv_auto));
    }

    @Test
    public void cacheLocationShowsTheStorageAndKeepsTheDownloadPath() throws Exception {
        Activity screen = settings(MineTab.open(null));
        // Only internal storage is offered: the location screen lists it and its row does not take
        // taps.
        assertEquals("内置存储", text(screen, R.id.tv_nonet));
        MineTab.click(screen.findViewById(R.id.rl_noNet));
        Activity location = MineTab.next(screen).get();
        assertTrue(AppStart.texts(location).contains("内置存储"));
        assertTrue(text(location, R.id.tv_inSize).startsWith("剩余空间："));
        assertFalse(location.findViewById(R.id.rl_in).isClickable());
        // The expected download path is the app's external files directory plus "videos", built
        // from the storage root and the package name.
        String path = Environment.getExternalStorageDirectory() + "/Android/data/" + location.getPackageName() + "/files/videos";
        assertEquals(path, SharedPreferencesUtil.getString(location, "path", ""));
    }

    @Test
    public void clearCacheShowsTheSizeAndEmptiesIt() throws Exception {
        ActivityController<Activity> home = MineTab.open(null);
        // A 5000-byte file in the cache directory makes the shown cache size something other than
        // "0K".
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[5000]);
        }
        Activity screen = settings(home);
        ShadowChoreographer.setPaused(true); // the clock moves only with idleFor below
        assertNotEquals("0K", text(screen, R.id.tv_huancun));
        MineTab.click(screen.findViewById(R.id.rl_huancun));
        // A tap deletes the cache and shows a message in place of the size.
        assertEquals("已为您清除缓存", text(screen, R.id.tv_huancun));
        assertFalse(cached.exists());
        // One second of looper time later the label goes back to showing the size, now "0K".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0K", text(screen, R.id.tv_huancun));
        MineTab.click(screen.findViewById(R.id.rl_huancun));
        // Tapping again with an empty cache shows a different message.
        assertEquals("没有要清除的缓存", text(screen, R.id.tv_huancun));
    }

    /** The permission dialog that the screen asked for last, answered by the user. */
    static void answer(Activity screen, boolean grant) {
        // Replies to the most recent permission request, with one result per requested permission.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // On grant the shadow also records the permissions, so later permission checks by the app
        // see them as held.
        if (grant) {
            shadowOf(screen).grantPermissions(request.requestedPermissions);
        }
        // Robolectric shows no system dialog, so the activity's callback is invoked directly with
        // the request's own code, then the looper is idled to run what the callback posts.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File apk() {
        // Where the update is expected to be saved on external storage.
        return new File(Environment.getExternalStorageDirectory(), "halevr/apk/halevr-2.apk");
    }

    static void offerUpdate(Activity screen) throws Exception {
        // Waits until an AlertDialog is showing whose text contains "发现新版本: ", which is the update
        // offer.
        MineTab.click(screen.findViewById(R.id.rl_check));
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本: "));
    }

    static void assertNoInstall(Activity screen) {
        // Drains every started intent; none may be ACTION_VIEW, which would be the install step.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, started.getAction());
        }
    }

    @Test
    public void newVersionIsDownloadedButAnApkNotSignedLikeTheAppIsRefused() throws Exception {
        Activity screen = settings(MineTab.open(null));
        // The shown version is "1.0", so the server's version counts as newer.
        assertEquals("1.0", text(screen, R.id.tv_checkVersion));
        offerUpdate(screen);
        MineTab.clickInDialog("立即升级");
        // Choosing "立即升级" first asks for external storage write access.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        answer(screen, true);

        // With access granted the package is downloaded (a non-empty file) but refused with the
        // toast "安装包校验失败", and no install screen is started.
        AppStart.waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apk().length() > 0);
        assertNoInstall(screen);
    }

    @Test
    public void theInstalledVersionIsNotOfferedAgain() throws Exception {
        Activity screen = settings(MineTab.open(null));
        // Raising the installed version code to 2 makes the offered version no newer, so the check
        // only toasts.
        shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName()).setLongVersionCode(2);
        MineTab.click(screen.findViewById(R.id.rl_check));
        AppStart.waitFor(() -> "您的APP版本是最新的".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void updateIsLeftForLaterOrWithoutStorageAccess() throws Exception {
        Activity screen = settings(MineTab.open(null));
        // Removes any package at that path first, so the final exists check reflects this test
        // alone.
        apk().delete();
        offerUpdate(screen);
        // "稍后再说" closes the offer without downloading.
        MineTab.clickInDialog("稍后再说");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        offerUpdate(screen);
        MineTab.clickInDialog("立即升级");
        // Denying storage access shows "请打开权限", writes no file and starts no install.
        answer(screen, false);
        assertEquals("请打开权限", ShadowToast.getTextOfLatestToast());
        assertFalse(apk().exists());
        assertNoInstall(screen);
    }
}
