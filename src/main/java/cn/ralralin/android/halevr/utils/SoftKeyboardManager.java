package cn.ralralin.android.halevr.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

public class SoftKeyboardManager {


    // 1.判断软键盘是否在显示中
    // 通过隐藏键盘的返回值判断：返回true表示键盘之前在显示（调用后键盘会被隐藏）
    public static boolean isShowing(Context con, IBinder token) {
        InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Whether the keyboard was showing is read from the return value of a hide call, so asking
        // always leaves the keyboard hidden.
        return imm.hideSoftInputFromWindow(token, 0); // 强制隐藏键盘
    }

    // 2.切换软键盘的显示或者隐藏
    public static void operKeyboard(Context con) {
        InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS means a toggle will not hide a keyboard that was shown explicitly.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 3.显示键盘（弹出键盘）
    public static void show(final Context context, final View view) {
        /** 设置定时器，延时弹出键盘 **/
        final Timer timer = new Timer();
        // Each call starts a new Timer. The task runs 100 ms later on the timer's thread, giving
        // the view time to take focus, and then cancels the timer so its thread ends.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                timer.cancel();
            }

        }, 100);

    }

    // 4.隐藏键盘
    public static void hide(Context con, IBinder token) {
        InputMethodManager imm = (InputMethodManager) con.getSystemService((Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(token, 0);
    }

}
