/*
 * Sets the window alpha of the Activity found behind a Dialog's context, and can set it back to 1.
 */
package cn.ralralin.android.halevr.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

/**
 * 弹出底部对话框时把所属 Activity 的窗口调暗，取消时恢复
 */
public class DialogBgChangeUtil {

    public static void change(Dialog dialog, float value) {
        Context context = dialog.getContext();
        // A dialog's context can be a wrapper around the activity, so wrappers are unwrapped until
        // an Activity appears; if none is found, nothing changes.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            setAlpha((Activity) context, value);
        }
    }

    public static void recover(Activity activity) {
        setAlpha(activity, 1f);
    }

    private static void setAlpha(Activity activity, float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 1f is fully opaque, which recover uses; smaller values make the whole window more
        // transparent.
        lp.alpha = value;
        activity.getWindow().setAttributes(lp);
    }
}
