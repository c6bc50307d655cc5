package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK QQ platform (a sharing service, not rebuilt): a local Platform
 * stand-in under its name.
 */
public class QQ extends Platform {
    public static final String NAME = "QQ";
}
