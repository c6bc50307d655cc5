package com.oa.eastfirst.misc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small cached values (such as news_ids_cache, the addresses of the news already read), kept
 * apart from the settings.
 */
public class CacheUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
