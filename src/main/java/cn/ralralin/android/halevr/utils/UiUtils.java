/*
 * Converts dp to pixels using the context's display density.
 */
package cn.ralralin.android.halevr.utils;

import android.content.Context;

public class UiUtils {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
