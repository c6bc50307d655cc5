package com.oa.eastfirst.misc;

import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device facts the statistics reports carry.
 */
public class DeviceInfo {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Screen size as "widthxheight" in pixels. */
    public static String getResolution() {
        DisplayMetrics dm = AppContextHolder.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
