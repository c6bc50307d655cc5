package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK QZone platform (a sharing service, not rebuilt): a local Platform
 * stand-in under its name.
 */
public class QZone extends Platform {
    public static final String NAME = "QZone";
}
