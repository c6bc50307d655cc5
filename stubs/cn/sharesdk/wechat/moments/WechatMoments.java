package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK WechatMoments platform (a sharing service, not rebuilt): a local Platform
 * stand-in under its name.
 */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";
}
