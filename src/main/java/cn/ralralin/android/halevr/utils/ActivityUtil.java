/*
 * Reads the class name of the top activity in the most recent task through ActivityManager, using
 * the application context.
 */
package cn.ralralin.android.halevr.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import cn.ralralin.android.halevr.MyApplication;

import java.util.List;

public class ActivityUtil {

    // 前台Activity的类名（不含包名），取不到时返回""
    public static String getRunningActivityName() {
        ActivityManager am = (ActivityManager) MyApplication.getMyAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the most recent task; the activity on top of that task is the one shown.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        ComponentName top = tasks.get(0).topActivity;
        String name = top.getClassName();
        // For a name with no dot, lastIndexOf gives -1, so +1 gives 0 and the whole name is
        // returned.
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
