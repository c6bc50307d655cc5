package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK SinaWeibo platform (a sharing service, not rebuilt): a local Platform
 * stand-in under its name; there is no single sign-on to switch.
 */
public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
    }

    public void SSOSetting(boolean disable) {
    }
}
