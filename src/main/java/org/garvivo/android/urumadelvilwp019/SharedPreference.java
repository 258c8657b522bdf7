/*
 * Static read and write overloads for int, long, boolean and String, plus remove, over the
 * package's default SharedPreferences. Each call fetches the preferences from the given context.
 * Each write or remove opens its own editor and commits it synchronously, so a read made straight
 * after a write sees the new value.
 */
package org.garvivo.android.urumadelvilwp019;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One store for the whole app: an Activity and the application context reach the same default
 * preferences, so what one screen writes the others and the widget read.
 */
public class SharedPreference {

	/**
	 * Every overload goes through here, so each key lives in the one default preferences file.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int read(Context context, String key, int defValue) {
		// The default comes back only when the key is absent; a key stored under another type
		// makes the typed getter throw ClassCastException.
		return getPreferences(context).getInt(key, defValue);
	}

	public static long read(Context context, String key, long defValue) {
		return getPreferences(context).getLong(key, defValue);
	}

	public static boolean read(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static String read(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void write(Context context, String key, int value) {
		// commit() writes through before returning, unlike apply(); its boolean result is not read
		// here.
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static void write(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}

	public static void write(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void write(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void remove(Context context, String key) {
		// Removing an absent key has no effect; later reads of the key return their default.
		getPreferences(context).edit().remove(key).commit();
	}
}
