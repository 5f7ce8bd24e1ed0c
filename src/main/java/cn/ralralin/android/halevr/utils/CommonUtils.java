/*
 * Attaches a click listener that finishes the given activity; the listener keeps a reference to
 * the activity for as long as the view holds it.
 */
package cn.ralralin.android.halevr.utils;

import android.app.Activity;
import android.view.View;

public class CommonUtils {

    // 标题栏返回按钮：点击关闭当前页面
    public static void ListenClickToBack(View view, final Activity activity) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
