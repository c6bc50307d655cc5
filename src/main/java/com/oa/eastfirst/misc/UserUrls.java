package com.oa.eastfirst.misc;

/**
 * Endpoints are public static and not final, so any code can reassign them at runtime. Every later
 * read then sees the new value.
 */
public class UserUrls {
    public static String loginUrl = "http://user.browser-portal.example/ucenter/otheruser/login";
    public static String getUidUrl = "http://user.browser-portal.example/ucenter/otheruser/getuid";
    public static String otherLoginUrl = "http://user.browser-portal.example/ucenter/otheruser/otherlogin";
    public static String regActiveUrl = "http://user.browser-portal.example/sendmsg/reg_active";
    public static String bindingUrl = "http://user.browser-portal.example/ucenter/otheruser/binding";
    public static String bindingMobileUrl = "http://user.browser-portal.example/ucenter/otheruser/bindingmobile";
    public static String unbindingUrl = "http://user.browser-portal.example/ucenter/otheruser/unbinding";
    public static String accountsByUidUrl = "http://user.browser-portal.example/ucenter/otheruser/getaccoutsbyuid";
    public static String appInfoGetUrl = "http://stats1.news-feed.example/appinfo/get";
    public static String appInfoPutUrl = "http://stats1.news-feed.example/appinfo/put";
}
