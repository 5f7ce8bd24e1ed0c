/*
 * Tests the about screen opened from the Mine tab. It checks the version label, the website row
 * that confirms in a dialog and then starts a chooser around a VIEW intent, and the phone row that
 * asks for CALL_PHONE before a confirm dialog and an ACTION_CALL intent. phone() answers the
 * permission request by hand, because Robolectric records the request but does not answer it. The
 * second test checks that a cancelled dialog, an interrupted request and a refusal start nothing
 * but permission requests.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.fragment.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /** Taps the phone row; the user answers the permission dialog. */
    static void phone(Activity about, boolean grant) {
        MineTab.click(about.findViewById(R.id.phoneRelativeLayout));
        // Reads what the activity asked for, so the request code passed back below matches its
        // own.
        ShadowActivity.PermissionsRequest request = shadowOf(about).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        if (grant) {
            // Granting on the shadow makes later permission checks agree with the result passed
            // in; on a refusal the permission stays ungranted.
            shadowOf(about).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        about.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Runs posted work, so a dialog the answer opens is showing before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheVersionOpensTheWebSiteAndCallsThePhone() throws Exception {
        Activity about = MineTab.tap(MineTab.open(null), R.id.ll_aboutMain).get();
        // Any text ending in " 1.0" passes, so the label's prefix is not checked.
        assertTrue(AppStart.texts(about).stream().anyMatch(text -> text.endsWith(" 1.0")));

        MineTab.click(about.findViewById(R.id.webRelativeLayout));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        MineTab.clickInDialog("确定");
        Intent chooser = shadowOf(about).getNextStartedActivity();
        // The started intent is a chooser; the VIEW intent it wraps is stored under EXTRA_INTENT.
        Intent web = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.vr-site.example", web.getDataString());

        phone(about, true);
        // Read from the dialog's decor view, because a dialog's views are not in the activity's
        // hierarchy.
        assertTrue(AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认拨打联系电话"));
        MineTab.clickInDialog("确定");
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:00000000000", call.getDataString());
    }

    @Test
    public void cancelledOrRefusedActionsStartNothing() throws Exception {
        Activity about = MineTab.tap(MineTab.open(null), R.id.ll_aboutMain).get();
        MineTab.click(about.findViewById(R.id.webRelativeLayout));
        MineTab.clickInDialog("取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // a request that is interrupted: the system answers with empty results
        MineTab.click(about.findViewById(R.id.phoneRelativeLayout));
        // The next started intent is the permission request itself, and it is answered as
        // cancelled with no data; no confirm dialog may follow.
        shadowOf(about).receiveResult(shadowOf(about).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        phone(about, false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Drains every intent still recorded; each must be a permission request, so neither a
        // chooser nor a call was started.
        for (Intent started; (started = shadowOf(about).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
    }
}
