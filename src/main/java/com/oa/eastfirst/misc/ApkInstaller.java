package com.oa.eastfirst.misc;

import android.content.Context;
import android.os.Build;

/**
 * Installs, opens and downloads apps for the browser, and picks the push service the device
 * supports.
 */
public class ApkInstaller {
    /** Xiaomi's own push service is used on Xiaomi devices, JPush elsewhere. */
    public static boolean shouldUseMiPush(Context context) {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
