package com.oa.eastfirst.misc;

import android.content.Context;

/**
 * Text values the app keeps from its servers and first runs (website lists, ad ids, one-time
 * flags). An absent key reads as "".
 */
public class SettingsStore {
    private static final String NAME = "settings_store";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putValue(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
