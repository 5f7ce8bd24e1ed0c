/*
 * Single shared wrapper around one private preferences file, storing long values by key.
 */
package cn.ralralin.android.halevr.http;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's long settings, kept in SharedPreferences. getInstance() answers once build() ran.
 */
public class SettingConfig {
	static SettingConfig instance;
	private final SharedPreferences preferences;

	private SettingConfig(Context context) {
		preferences = context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
	}

	/**
	 * Only the first call's context is used. Later calls return the same instance, whatever
	 * context they pass.
	 */
	public synchronized static SettingConfig build(Context context) {
		if (null == instance) {
			instance = new SettingConfig(context);
		}
		return instance;
	}

	/**
	 * Returns null until build has run.
	 */
	public synchronized static SettingConfig getInstance() {
		return instance;
	}

	public long getLong(String key) {
		// A key that was never written reads as 0.
		return preferences.getLong(key, 0L);
	}

	public void setLong(String key, long value) {
		// apply writes to disk in the background and reports no failure.
		preferences.edit().putLong(key, value).apply();
	}
}
