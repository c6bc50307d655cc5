/*
 * Static helpers that read app and device facts from the package manager, resources and
 * preferences, and hash text through Setting. The methods share no state, and a failed lookup
 * returns a fallback value instead of throwing.
 */
package com.oa.eastfirst.misc;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.mobilewindowlib.mobiletool.Setting;
import com.oa.eastfirst.AppStartupHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * App facts and small helpers: channel, version, installed apps, the share day and hashing.
 */
public class CommonUtils {
    public static String getChannelId(Context context) {
        return AppStartupHelper.readChannel(context);
    }

    /**
     * The context is not used; the id comes from AppConstants.
     */
    public static String getAppId(Context context) {
        return AppConstants.appId;
    }

    /**
     * Reads the version name of this app's own package, or returns an empty string when the
     * package info cannot be found.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The NameNotFoundException from the package manager is the "not installed" answer.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the given time falls on the day stored as "is_the_same_day_share" (yyMMdd). */
    public static boolean isSameDay(Context context, long time) {
        // The time is reduced to a six-digit day in the default time zone, so two times on the
        // same calendar day match whatever their hours.
        String day = new SimpleDateFormat("yyMMdd").format(new Date(time));
        return day.equals(PreferenceUtils.getString(context, "is_the_same_day_share", ""));
    }

    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the system has no such dimension, and the height is then 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lower-case hex MD5 of the text. */
    public static String hash(String text) {
        try {
            return Setting.getMD5Hex(text);
        } catch (Exception e) {
            return "";
        }
    }
}
