/*
 * Reads and writes boolean flags in the default shared preferences of the given context. The store
 * fetches that file once in its constructor and keeps it.
 */
package com.oa.eastfirst.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Flags kept in the app's default preferences file.
 */
public class PrefStore {
    private final SharedPreferences prefs;

    public PrefStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply saves in the background, and a read right after it already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }
}
