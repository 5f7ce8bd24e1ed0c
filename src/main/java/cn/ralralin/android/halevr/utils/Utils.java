/*
 * Static helpers: a debug-build check, a network check delegated to NetworkUtil, phone-number and
 * digit-string checks, and a Bitmap-to-Base64 encoder.
 */
package cn.ralralin.android.halevr.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Utils {

    public static boolean isApkInDebug(Context context) {
        // Tests the debuggable bit in this app's ApplicationInfo flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetAvailable(context);
    }

    // 11位手机号，1开头
    public static boolean isPhoneNum(String phone) {
        // matches needs the whole string to fit, so "12345678901" passes while "123456789012" and
        // a value with spaces fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isNumer(String str) {
        // "+" needs at least one digit, so an empty string fails.
        return str != null && str.matches("\\d+");
    }

    // PNG的Base64内容，不换行，不带头
    public static String mipimgToBase64(Context context, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
