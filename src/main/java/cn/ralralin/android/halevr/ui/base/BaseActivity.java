/*
 * Base for the app's activities. Permission results go through the framework first and are then
 * forwarded to the shared PermissionsMgr instance. A helper tints an activity's status bar and
 * picks light or dark status-bar icons from the tint's brightness.
 */
package cn.ralralin.android.halevr.ui.base;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.ralralin.android.halevr.utils.PermissionsMgr;

/**
 * 所有页面的基类：权限结果交给 PermissionsMgr，提供状态栏着色
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass call keeps the framework's own dispatch, and the unchanged result is then
        // passed to the manager.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsMgr.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 设置状态栏颜色
     *
     * @param colorResId 颜色资源id
     */
    public void setWindowStatusBarColor(Activity activity, int colorResId) {
        // Acts on the activity passed in, which need not be this one. Below Android 5.0 the call
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = ContextCompat.getColor(activity, colorResId);
            Window window = activity.getWindow();
            // The window must draw system bar backgrounds itself for setStatusBarColor to show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 浅色状态栏配深色图标
                View decor = window.getDecorView();
                // Only the light-status-bar bit is changed, and the other flags read here are
                // written back as they were. For example, white has luminance 1.0 and sets the
                // bit, while a dark color at 0.2 clears it.
                int flags = decor.getSystemUiVisibility();
                if (ColorUtils.calculateLuminance(color) > 0.5) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(flags);
            }
        }
    }
}
