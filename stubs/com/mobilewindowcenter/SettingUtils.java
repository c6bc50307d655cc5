package com.mobilewindowcenter;

import android.content.Context;

import com.oa.eastfirst.misc.SettingsStore;

/**
 * Stand-in for the theme centre's settings helper (not served by any registry); the values go to
 * the app's SettingsStore (an absent key reads as "").
 */
public class SettingUtils {
    public static void putString(Context context, String key, String value) {
        SettingsStore.putValue(context, key, value);
    }

    public static String getString(Context context, String key) {
        return SettingsStore.getString(context, key);
    }
}
