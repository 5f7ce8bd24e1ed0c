/*
 * Thin wrappers over one private SharedPreferences file, reached through the application context,
 * for boolean and string settings.
 */
package cn.ralralin.android.halevr.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的存储。与 http.SettingConfig 用同一个文件，应用只有一份设置。
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "setting_config";

    private static SharedPreferences getSp(Context context) {
        // The application context is used, so the preferences never hold the passed activity;
        // repeated calls with the same name give the same instance.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply() writes to disk asynchronously, but the new value is visible to reads at once.
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
