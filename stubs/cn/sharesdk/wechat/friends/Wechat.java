package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK Wechat platform (a sharing service, not rebuilt): a local Platform
 * stand-in under its name.
 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";
}
