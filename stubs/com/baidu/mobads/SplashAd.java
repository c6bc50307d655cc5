package com.baidu.mobads;

import android.content.Context;

/**
 * Stand-in for the Baidu splash ad (an ad service, not rebuilt): it shows no ad, so the app id is
 * not needed.
 */
public class SplashAd {
    public static void setAppSid(Context context, String appSid) {
    }
}
