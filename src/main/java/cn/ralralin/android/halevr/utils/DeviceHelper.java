/*
 * Reads a device identifier and the default display's pixel size through system services.
 */
package cn.ralralin.android.halevr.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceHelper {

    // 设备号：优先取IMEI，取不到（无权限或Android 10以上）时用ANDROID_ID，不返回null
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
            // Any exception, including a SecurityException for a missing permission, is logged and
            // falls through to the ANDROID_ID fallback.
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    public static int getScreentWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreentHight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * A new DisplayMetrics is filled on each call from the WindowManager's default display, so
     * width and height follow the current orientation.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
