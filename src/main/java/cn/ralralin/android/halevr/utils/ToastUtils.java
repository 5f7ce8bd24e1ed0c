/*
 * Shows a short toast, posting to a main-thread Handler that is created once when the class loads.
 */
package cn.ralralin.android.halevr.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    // 可在任意线程调用，非主线程时转到主线程显示
    public static void showToast(final Context context, final String msg) {
        // Comparing loopers tells whether the caller is on the main thread; a thread without a
        // looper has a null myLooper() and takes the post path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
