/*
 * Formats the current time with a new SimpleDateFormat on each call, in the device's default time
 * zone.
 */
package cn.ralralin.android.halevr.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    // 当前时间，如 2017-06-01 12:30:05
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
