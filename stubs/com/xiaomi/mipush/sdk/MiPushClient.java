package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Plain stand-in for the MiPush client (a push service, not rebuilt): it only keeps whether it is
 * registered.
 */
public class MiPushClient {
    private static boolean registered;

    public static void registerPush(Context context, String appId, String appKey) {
        registered = true;
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void unregisterPush(Context context) {
        registered = false;
    }
}
