/*
 * Endpoints of the user center (login, uid lookup, other-account login, mobile binding and
 * unbinding, account lookup) and of the app-info read and write service.
 */
package com.oa.eastfirst.misc;

public class UserUrls {
    /**
     * The user-center endpoints use https, while the two app-info ones use plain http.
     */
    public static String loginUrl = "https://user.browser-portal.example/ucenter/otheruser/login";
    public static String getUidUrl = "https://user.browser-portal.example/ucenter/otheruser/getuid";
    public static String otherLoginUrl = "https://user.browser-portal.example/ucenter/otheruser/otherlogin";
    public static String regActiveUrl = "https://user.browser-portal.example/sendmsg/reg_active";
    public static String bindingUrl = "https://user.browser-portal.example/ucenter/otheruser/binding";
    public static String bindingMobileUrl = "https://user.browser-portal.example/ucenter/otheruser/bindingmobile";
    public static String unbindingUrl = "https://user.browser-portal.example/ucenter/otheruser/unbinding";
    public static String accountsByUidUrl = "https://user.browser-portal.example/ucenter/otheruser/getaccoutsbyuid";
    public static String appInfoGetUrl = "http://stats1.news-feed.example/appinfo/get";
    public static String appInfoPutUrl = "http://stats1.news-feed.example/appinfo/put";
}
