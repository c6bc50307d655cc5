package com.alibaba.sdk.android;

/**
 * Stand-in for the Alibaba SDK entry point (an outside app-link service, not rebuilt): the only
 * service it offers is the AppLinkService stand-in.
 */
public class BaseAlibabaSDK {
    public static <T> T getService(Class<T> type) {
        return type == AppLinkService.class ? type.cast(new AppLinkService()) : null;
    }
}
