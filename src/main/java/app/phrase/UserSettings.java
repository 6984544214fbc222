/*
 * Gives the app one shared UserSettings object. It wraps a private SharedPreferences file that is
 * opened lazily from the application context, with int helpers that read values and commit writes
 * synchronously.
 */
package app.phrase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lanrazo.koreanphrases.util.ProjectApplication;

public class UserSettings {

	public SharedPreferences prefs;
	public String prefsName = "UserMsgSetting";

	public static UserSettings instance;

	public static UserSettings getInstance() {
		return getOrCreateInstance(false);
	}

	public static UserSettings getOrCreateInstance(boolean create) {
		synchronized (UserSettings.class) {
			// Passing true always replaces the instance; the new one reopens its preferences on
			// first use.
			if (instance == null || create) {
				instance = new UserSettings();
			}
			return instance;
		}
	}

	public int getIntSetting(String key, int defaultValue) {
		return getPrefs().getInt(key, defaultValue);
	}

	public void putIntSetting(String key, int value) {
		Editor edit = getEditor();
		edit.putInt(key, value);
		// commit writes synchronously and blocks until the value is stored.
		edit.commit();
	}

	public Editor getEditor() {
		return getPrefs().edit();
	}

	public SharedPreferences getPrefs() {
		// Opened once and cached in the field; later calls reuse it.
		if (prefs == null) {
			prefs = ProjectApplication.getAppContext().getSharedPreferences(
					"user_msg_set",
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}

		return prefs;
	}
}
