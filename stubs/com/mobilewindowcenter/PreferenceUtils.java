package com.mobilewindowcenter;

import android.content.Context;

/**
 * Stand-in for the theme centre's preference helper (not served by any registry); the values go
 * to the app's own preferences (com.oa.eastfirst.misc.PreferenceUtils).
 */
public class PreferenceUtils {
    public static void save(Context context, String key, String value) {
        com.oa.eastfirst.misc.PreferenceUtils.putString(context, key, value);
    }
}
