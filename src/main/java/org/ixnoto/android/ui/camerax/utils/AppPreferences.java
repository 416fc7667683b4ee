/*
 * Wraps the private shared preferences file named sPrefs, writing boolean flags with apply, which
 * saves asynchronously. The nested factory builds a new wrapper on each call.
 */
package org.ixnoto.android.ui.camerax.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferences {

	public final SharedPreferences prefs;

	public AppPreferences(Context c) {
		this.prefs = c.getSharedPreferences("sPrefs", Context.MODE_PRIVATE);
	}

	public final void putFlag(String key,boolean value) {
		prefs.edit().putBoolean(key,value).apply();
	}

	public static final PreferencesFactory factory = new PreferencesFactory();

	public static final class PreferencesFactory {
		public final synchronized AppPreferences create(Context c) {
			return new AppPreferences(c);
		}
	}

}
