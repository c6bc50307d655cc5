package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Plain stand-in for the MiPush client, under the scrambled name the app calls (a push service,
 * not rebuilt): a = register, b = set alias, e = unregister. It only keeps whether it is registered.
 */
public class b {
    private static boolean registered;

    public static void a(Context context, String appId, String appKey) {
        registered = true;
    }

    public static void b(Context context, String alias, String category) {
    }

    public static void e(Context context) {
        registered = false;
    }
}
