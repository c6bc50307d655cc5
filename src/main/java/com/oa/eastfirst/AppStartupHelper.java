package com.oa.eastfirst;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oa.eastfirst.misc.AppConstants;

/**
 * Reads the install channel the app reports itself under: the manifest meta-data "channel", or
 * the default AppConstants.appId when the manifest names none.
 */
public class AppStartupHelper {
    public static String readChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.getString("channel") != null) {
                return ai.metaData.getString("channel");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return AppConstants.appId;
    }
}
