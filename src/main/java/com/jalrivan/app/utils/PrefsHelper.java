/*
 * Wraps one private SharedPreferences file named "app_pref", taken from the application instance,
 * and stores booleans, ints, strings and Gson-serialized objects under keys the caller chooses.
 * Every accessor fetches the preferences anew through getPreferences; only getPreferences,
 * putObject and getObject are synchronized, on the class. Objects are written with apply, which
 * returns before the disk write, while the primitive setters and clearAll use commit, which writes
 * before returning.
 */
package com.jalrivan.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.api.EmptyApiMarker;

public final class PrefsHelper {

    public static synchronized SharedPreferences getPreferences() {
        return JalrivanApplication.getInstance().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    /**
     * Serializes data to JSON with a new Gson and stores it as a string, so getObject must read it
     * back with a class that fits that JSON.
     */
    public static synchronized <T extends EmptyApiMarker> void putObject(String key, T data) {
        SharedPreferences.Editor editor = getPreferences().edit();
        Gson gson = new Gson();

        editor = editor.putString(key, gson.toJson(data));
        editor.apply();
    }

    public static synchronized <T extends EmptyApiMarker> T getObject(Class<T> cls, String key) {
        Gson gson = new Gson();

        String val = getPreferences().getString(key, null);
        // A missing key gives a null string and Gson returns null for null input, so the result is
        // null rather than an exception.
        return gson.fromJson(val, cls);
    }

    public static void putBoolean(String key, boolean val) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, val);
            editor.commit();
        }
    }

    public static boolean getBoolean(String key, boolean defaultReturnVal) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getBoolean(key, defaultReturnVal);
        }
        return defaultReturnVal;
    }

    /**
     * Takes the value before the key, the reverse of putBoolean and putString; getInt keeps the
     * same order.
     */
    public static void putInt(int val, String key) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, val);
            editor.commit();
        }
    }

    public static int getInt(int defaultReturnVal, String key) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getInt(key, defaultReturnVal);
        }
        return defaultReturnVal;
    }


    public static void putString(String key, String val) {
        SharedPreferences prefs = getPreferences();
        // A null or empty key is ignored and nothing is written.
        if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, val);
            editor.commit();
        }
    }

    public static String getString(String key) {
        SharedPreferences prefs = getPreferences();
        return prefs != null ? prefs.getString(key, null) : null;
    }

    /**
     * Removes every key in app_pref, including objects stored by putObject.
     */
    public static void clearAll() {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        }
    }

}
