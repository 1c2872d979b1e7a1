/*
 * Records whether the app has been launched before, as one boolean in a private SharedPreferences
 * file.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class FirstLaunchPrefs {
	SharedPreferences prefs;
	Editor editor;
	int mode = Context.MODE_PRIVATE;
	Context context;

	public FirstLaunchPrefs(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("whatsFakeAppSharedPreferencesName", mode);
		editor = prefs.edit();
	}
	public void setFirstTimeLaunch(boolean isFirstTime) {
		editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
		editor.commit();
	}
	public boolean isFirstTimeLaunch() {
		// Defaults to true, so a fresh install or cleared data counts as a first launch until
		// setFirstTimeLaunch(false) is called.
		return prefs.getBoolean("IsFirstTimeLaunch", true);
	}
}
