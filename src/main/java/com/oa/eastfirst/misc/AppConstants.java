/*
 * Holds the server endpoints, stored-value names and app directory paths used across the app as
 * public static fields. None are final, so any can be reassigned at run time. The fields built
 * from others, such as webIconCachePath, sendmsgConfigUrl and CONFIG_KEY, are concatenated once
 * when the class initialises and will not follow later changes to their bases.
 */
package com.oa.eastfirst.misc;

public class AppConstants {
    public static String videoActivityUrl = "http://www.news-site.example/getwapdata/videoact";
    public static String homeChannelUrl = "http://www.news-site.example/newsapi/toutiao";// 头条频道的新闻列表
    public static String hotNewsUrl = "http://www.news-site.example/newsapi/hotnews";// 详情页下的热点新闻
    public static String jpushStatusUrl = "http://stats1.browser-portal.example/jpush/status"; // Jpush状态信息接口
    public static String miPushStatsUrl = "http://stats.browser-portal.example/appstatistics/mipush";
    public static String miniJumpUrl = "http://m.news-site.example/jump.html";
    public static String webHomeUrl = "http://home.browser-portal.example" + "/";
    public static String codeThree = "3";
    public static String codeTwo = "2";
    public static String codeMinusOne = "-1";
    public static String appVersion = "";
    public static String adPageType = "com.oa.eastfity.pagetype.ad";
    public static String newsPageType = "com.oa.eastfity.pagetype.news";
    /**
     * Ends in "word=", so the search text goes straight after it.
     */
    public static String baiduSearchUrl = "http://m.baidu.com/s?from=1469a&word=";
    public static String keyUrl = "http://stats1.browser-portal.example/getkey/key";// KeyURL
    public static String appId = "samplebrowser";
    public static String pushNewsUrl = "http://home.browser-portal.example" + "/getpushnews";
    /**
     * The fields named with a Key suffix hold plain names rather than addresses.
     */
    public static String notifyUrlKey = "notify_url";
    public static String appQidKey = "app_qid";
    public static String top20NewsIdKey = "top20news_id";
    public static String refreshTimeKey = "refresh_time";
    /**
     * Root for the directory paths below, which are built by prefixing it; webIconCachePath, for
     * example, is "/.ltbrowser/.webIconCache".
     */
    public static String appDirName = "/.ltbrowser";
    public static String webIconCachePath = appDirName + "/.webIconCache";//网站图标文本缓存目录
    public static String otherFilesPath = appDirName + "/其他文件";
    public static String h5CachePath = appDirName + "/.H5cache";//H5缓存存放目录
    public static String activityTimeKey = "is_Activity_Time";
    public static String configName = "config";
    public static String apkPath = appDirName + "/安装包";
    public static String imagePath = appDirName + "/图片";
    public static String videoPath = appDirName + "/视频";
    public static String contrilDialogKey = "contril_dialog";
    public static String channelRefreshTimeKey = "channel_refresh_time";
    public static String onlineStatUrl = "http://stats.browser-portal.example/appstatistics/online";
    public static String installStatUrl = "http://stats.browser-portal.example/appstatistics/install";
    public static String clickStatUrl = "http://stats.browser-portal.example/appstatistics/click";
    public static String feedbackUrl = "http://stats.browser-portal.example/appstatistics/feedback";
    public static String timestampUrl = "http://stats1.input-method.example/statistics/timestamp";
    /**
     * Ends in "?flag=", so a flag value is appended; CONFIG_KEY is this address with "key" as that
     * value.
     */
    public static String configUrl = "http://www.browser-site.example" + "/config.php?flag=";//配置文件地址
    public static String appXmlUrl = "http://www.browser-site.example" + "/resource/app.xml";
    public static String websiteListUrl = "http://www.browser-site.example" + "/resource/website.xml";
    public static String versionUrl = "http://www.browser-site.example" + "/resource/version.xml";
    public static String adListUrl = "http://www.browser-site.example" + "/resource/ad.xml";// 特别版推荐的应用
    /**
     * Both the address of the config token list and the preference key its decoded value is kept
     * under.
     */
    public static String CONFIG_KEY = configUrl + "key";
    public static String sendmsgConfigUrl = webHomeUrl + "sendmsg/config?plantform=android";
    public static String sendmsgListUrl = webHomeUrl + "sendmsg/get_list?plantform=android";
    public static String messageRefreshTimeKey = "message_refresh_time";
    public static String bonusLimitKey = "bonus_limit";
    public static String localCityKey = "local_city";
    public static String appSearchUrl = "http://search.news-feed.example/search/appsearch";
    /**
     * Already carries its query, so nothing needs to be appended.
     */
    public static String hotWordsUrl = "http://search.news-feed.example/hotwords/hot?type=today";
    public static String appKey = "YOUR_APP_KEY";
    public static String appIdOne = "YOUR_AD_ID_1";
    public static String appIdTwo = "YOUR_AD_ID_2";
    public static String adAppId = "YOUR_AD_APP_ID";
    public static String defaultDownloadStatus = "0";
    /**
     * The comments of a news item, a page at a time: "?url=" (the news address) and, for the
     * pages after the first, "&endkey=" are appended. A new comment is a form POST to
     * commentPostUrl.
     */
    public static String commentListUrl = "http://www.news-site.example/getwapdata/commentlist";
    public static String commentPostUrl = "http://www.news-site.example/getwapdata/commentpost";
    /**
     * The videos related to a video article; "?url=" (its address) is appended.
     */
    public static String relatedVideoUrl = "http://www.news-site.example/getwapdata/relatedvideo";

}
