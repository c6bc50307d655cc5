package com.baidu.mobads;

import android.content.Context;

/**
 * Stand-in for the Baidu ad set-up (an ad service, not rebuilt): there is nothing to set up.
 */
public class BaiduManager {
    public static void init(Context context) {
    }
}
