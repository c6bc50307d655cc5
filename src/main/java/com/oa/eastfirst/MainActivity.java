/*
 * Hosts the browser's main screen: a NewsPager whose fragment at index 0 serves as the home
 * NewsFragment, a BottomBarMenu docked at the bottom of rootLayout, and overlay views (welcome
 * splash, blur image, menu mask, video frame) added to rootLayout as needed. onCreate picks the
 * day or night style from preferences before super.onCreate, builds the views, and uses the cached
 * website and noflow XML or fetches them over HTTP when nothing is stored. onResume resumes the
 * home web controller and routes any incoming Uri, and onPause stops the controller again. Theme,
 * day and night switches are pushed from here to the pager, the bottom bar and each fragment, and
 * much state is shared through static fields of BaseApplication, PageHolder and Setting. Back
 * presses, bottom-bar clicks, voice results and several onActivityResult codes end either in
 * fragment calls or in a "com.dftt.addwebview" broadcast carrying the URL to open.
 */
package com.oa.eastfirst;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.ValueCallback;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.sdk.android.AppLinkService;
import com.alibaba.sdk.android.BaseAlibabaSDK;
import com.androidquery.util.XmlDom;
import com.baidu.mobads.BaiduManager;
import com.baidu.mobads.SplashAd;
import com.bumptech.glide.Glide;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayerListener;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.liantong.browser.R;
import com.mobilewindowlib.mobiletool.Setting;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.base.BaseFragment;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.account.StatisticsReporter;
import com.oa.eastfirst.db.BookmarkDatabase;
import com.oa.eastfirst.db.DownloadTaskManager;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.domain.PageHolder;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.entity.FileInfo;
import com.oa.eastfirst.fragemnt.NewsFragment;
import com.oa.eastfirst.fragemnt.SubscribeNewsFragment;
import com.oa.eastfirst.newsmanager.NativeAdManager;
import com.oa.eastfirst.callback.ActionCallback;
import com.oa.eastfirst.listener.DataLoadListener;
import com.oa.eastfirst.misc.ApkInstaller;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.BitmapUtil;
import com.oa.eastfirst.misc.CommonUtils;
import com.oa.eastfirst.misc.HttpClient;
import com.oa.eastfirst.misc.ImageLoader;
import com.oa.eastfirst.misc.LaunchTracker;
import com.oa.eastfirst.misc.LoadingHelper;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.misc.SettingsStore;
import com.oa.eastfirst.misc.SystemBarHelper;
import com.oa.eastfirst.misc.ToastUtils;
import com.oa.eastfirst.misc.VersionUpdater;
import com.oa.eastfirst.pager.NewsPager;
import com.oa.eastfirst.ui.widget.RuleViewPager;
import com.oa.eastfirst.ui.widget.viewpagerindicator.TabPageIndicator;
import com.oa.eastfirst.view.BottomBarMenu;
import com.oa.eastfirst.view.ScrollWebView;
import com.oa.eastfirst.view.WebPageView;
import com.oa.eastfirst.view.browser.NewsBrowserHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Besides the speech listener interfaces and the bottom bar's MenuListener, the class is an
 * Observer: onCreate registers it with AccountManager, so every account notification arrives in
 * update and may push the top ad page.
 */
@SuppressLint({ "ShowToast", "ResourceAsColor", "NewApi" })
public class MainActivity extends BaseActivity implements
        SynthesizerPlayerListener, RecognizerDialogListener, BottomBarMenu.MenuListener,
        Serializable, Observer {
    private final String activityTag = "MainActivity";
    /** 双击两次退出 */
    private long lastBackPressTime = 0L;

    private int counter = 0;
    /** 全屏标志 */
    private boolean fullScreenEnabled = false;

    /** 频道请求码 */
    public static final int CHANNEL_REQUEST_CODE = 11;
    /** 设置请求码 */
    public static final int SETTING_REQUEST_CODE = 10;
    /** 天气 跳入 requestCode */
    public static final int REQUEST_CODE_WEATHER = 202;
    /** 天气 返回 resultCode */
    public static final int RELUST_CODE_WEATHER = 201;
    /** 主题requestCode */
    public static final int THEME_REQUEST_CODE = 13;
    /** 编辑书签请求码 */
    public static int EIDTBOOK_REQUESTCODE = 4;

    // Last Uri string received from another app; handleIntent sets it, and resets it to null when
    // the address is dropped or handed to AppLinkService, so it stays set only on the
    // OtherAppUrlThread path.
    public static String sAddressForOtherApp;

    public boolean isExit = false;

    // Raised by onBackPressed just before webView.goBack and lowered by ResetBackPressRunnable
    // 1000 ms later, so it reads true for about one second after a back-driven navigation.
    public static boolean sClickBackPressed = false;// 点击返回

    // Value of the "type" extra that makes onNewIntent scroll the home fragment to its list
    // instead of treating the intent as a URL to open.
    public static final String TYPE_TOLIST = "TYPE_TOLIST";

    /** 分享设置 requetCode */
    public static final int REQUEST_CODE_SHARE = 203;

    // Stays -1 until onCreate records the time right after super.onCreate.
    private long startTimeMillis = -1;

    // Left empty so no fragment state goes into the bundle; onCreate also discards any fragments
    // the manager restored on its own.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    // Order matters here: the style is set before super.onCreate and setContentView so the
    // inflated layout uses it, and super.onCreate gets null so no saved fragment state is
    // restored.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After a recreation the fragment manager may still hold old fragments; clearing its list
        // leaves the NewsPager built in initViews as the only owner of fragments.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getFragments() != null) {
                fm.getFragments().clear();
            }
        }
        // The window background is cleared because rootLayout carries the background itself, set
        // by the day, night and theme methods.
        getWindow().setBackgroundDrawable(null);
        // 需在界面还没生成就设置
        String currentMode = PreferenceUtils.getString(
                AppContextHolder.getContext(), "mode",
                "");
        // Only the exact value "night" selects the night style; an empty or any other stored mode
        // falls back to day, and BaseApplication.isNightMode is kept in step with that choice.
        if (currentMode.equals("night")) {
            BaseApplication.isNightMode = true;
            setTheme(R.style.MainNightTheme);
        } else {
            BaseApplication.isNightMode = false;
            setTheme(R.style.MainDayTheme);
        }
        // On KitKat and later the window is laid out under the status bar; initViews then pads
        // rootLayout by the status bar height so content starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        super.onCreate(null);

        // Taken after super.onCreate and before any view is inflated.
        startTimeMillis = System.currentTimeMillis();
        setContentView(R.layout.activity_main);
        // Runs before Setting.loadFont because it may rewrite the font config that loadFont reads.
        handleStartParam();
        Setting.loadFont(this);
        BaseApplication.isAppRunning = true;

        // 更新开关状态
        BaseApplication.isAdfiltering = PreferenceUtils
                .getBoolean(AppContextHolder.getContext(),
                        "ad_toggle", true);
        channelInfo = new AppQidProvider(this);
        // 读取存储的网址列表文件
        websiteInfoXml = SettingsStore.getString(this, "website_info");
        // An empty stored list means it was never fetched, so it is requested now; a stored list
        // is used as is, and refreshDataIfStale later decides by age whether to fetch again.
        if (TextUtils.isEmpty(websiteInfoXml)) {// 首次启动
            getWebsiteList(null);
        }
        // 读取无网文件
        noflowAppsInfoXml = SettingsStore.getString(this, "apps_noflow_info");
        // Same rule for the noflow app list: fetch only when nothing is stored.
        if (TextUtils.isEmpty(noflowAppsInfoXml)) {
            getNoflowAppList(null);
        }
        // Creates rootLayout, the NewsPager, the bottom bar and the splash; most later methods
        // dereference these without null checks, so this has to run before them.
        initViews();

        resetShareCountIfNewDay();// 如果新的一天，重置分享次数
        initQbSdk();// 云浏览器
        // startService on a service that is already running only delivers another start command to
        // that instance, so calling this on every create is fine.
        startService(new Intent(this, MessageService.class));
        MobclickAgent.a(false);
        // From here on each AccountManager notification calls update, which may open the top ad
        // page.
        AccountManager.getInstance(this).addObserver(this);
        BaiduManager.init(this);

        initEventHelper();
    }

    // Releases the home web view's memory and Glide's memory cache; any exception, for instance
    // from a homeFragment still null because the pager has no fragments, is swallowed.
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            ensureHomeFragment();
            if (homeFragment.getWebView() != null) {
                homeFragment.getWebView().freeMemory();
            }
            Glide.get(this).clearMemory();
        } catch (Exception e) {
        }

    }

    /**
     * 云浏览器初始化
     */
    private void initQbSdk() {
        /* 允许第三方下载X5内核，非wifi条件下不下载 */
        QbSdk.allowThirdAppDownload(true);
        // X5 core downloads are kept to Wi-Fi.
        QbSdk.setDownloadWithoutWifi(false);
        // preInit runs only while the X5 core is not initialized yet; the outcome arrives through
        // preInitCallback.
        if (!QbSdk.isTbsCoreInited()) {// 进入浏览器主页，若还未初始化则预取X5内核，有助于首次打开内置webView速度。
            QbSdk.preInit(this, preInitCallback);// 设置X5初始化完成的回调接口
        }
        startFirstLoadingService();// 启动预加载首次用户引导页service
    }

    /** 腾讯X5初始化回调 */
    private QbSdk.PreInitCallback preInitCallback = new QbInitCallback(this);

    /**
     * 启动预加载首次用户引导页service
     */
    private void startFirstLoadingService() {
        Intent intent = new Intent(this, FirstLoadingX5Service.class);
        startService(intent);
    }

    // 网址列表文件存储在内存中的实体
    XmlDom websiteListInfo;

    // Parses the stored website XML lazily and caches the XmlDom; a parse failure is printed and
    // leaves the field null, so the next call tries again and callers may get null.
    public XmlDom getWebsiteListInfo() {
        try {
            if (this.websiteListInfo == null) {
                this.websiteListInfo = new XmlDom(SettingsStore.getString(this, "website_info"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return websiteListInfo;
    }

    // 无网文件存储在内存中的实体
    XmlDom noFlowAppListInfo;

    // Same lazy parse-and-cache rule for the noflow app XML, including the null result on failure.
    public XmlDom getNoFlowAppListInfo() {
        try {
            if (this.noFlowAppListInfo == null) {
                this.noFlowAppListInfo = new XmlDom(SettingsStore.getString(this, "apps_noflow_info"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return noFlowAppListInfo;
    }

    /**
     * 给url追加公共参数
     * 
     * @param url
     *            需要公共参数的url
     * @param context
     * @return String
     */
    public static String processUrl(String url, Context context) {
        // Null or empty input yields "" rather than a URL made only of parameters.
        if (TextUtils.isEmpty(url))
            return "";
        // The channel comes from AppQidProvider.getQid; username and nickname stay empty unless a
        // LoginInfo exists and the account reports being logged in.
        String channel = AppQidProvider.getQid(context);
        String username = "";
        String userNick = "";
        LoginInfo loginInfo = AccountManager.getInstance(context).getLoginInfo(context);
        if (loginInfo != null && AccountManager.getInstance(context).isLoggedIn()) {
            username = loginInfo.getAccount();
            userNick = loginInfo.getNickname();
            // Only the nickname is URL-encoded; the account name is appended unchanged.
            userNick = Setting.UrlEncode(userNick);
        }
        // The fingerprint is AccountManager.md5Hex over channel, BaseApplication.ime and username
        // joined with no separator, so for a logged-out user it hashes channel plus ime alone.
        String fingerprint = AccountManager.md5Hex(channel + BaseApplication.ime + username);
        // Picks the separator: a URL already holding "?" gets the parameters after "&", any other
        // after "?". Example: a URL with no query and a logged-out user ends with
        // "?channel=Q&imei=I&nickname=&username=&fingerprint=F&ver=V".
        if (url.contains("?"))
            url += "&channel=" + channel + "&imei=" + BaseApplication.ime + "&nickname=" + userNick + "&username="
                    + username + "&fingerprint=" + fingerprint + "&ver=" + CommonUtils.getVersionName(context);
        else
            url += "?channel=" + channel + "&imei=" + BaseApplication.ime + "&nickname=" + userNick + "&username="
                    + username + "&fingerprint=" + fingerprint + "&ver=" + CommonUtils.getVersionName(context);
        return url;
    }

    /**
     * 获取网址列表
     */
    public void getWebsiteList(final DataLoadListener loadListener) {
        // 记录获取网站的时间
        SettingsStore.putValue(this, "HomeDataLastRefreshTime",
                System.currentTimeMillis() + "");

        // The refresh time has already been stored before the request is sent, so the 5-hour
        // interval in refreshDataIfStale counts from this attempt whether or not it succeeds.
        BaseApplication.isLoadingWebsite = true;
        // The list URL goes through processUrl so it carries channel, device and login parameters;
        // the response is parsed as XmlDom and passed to WebsiteLoadCallback together with the
        // optional listener.
        HttpClient.request(this, processUrl(AppConstants.websiteListUrl, MainActivity.this),
                null, XmlDom.class, true, new WebsiteLoadCallback(this, loadListener));
    }

    /**
     * 获取无网列表
     */
    public void getNoflowAppList(final DataLoadListener loadListener) {
        // Unlike the website list, this URL is requested without the processUrl parameters and
        // without storing a refresh time.
        HttpClient.request(this, AppConstants.appXmlUrl, null, XmlDom.class, true,
                new NoflowAppLoadCallback(this, loadListener));
    }

    public void setWillExit(boolean willExit) {
        this.isExit = willExit;
    }

    // checkSpecialVersion runs before super.finish, so the download record is considered on every
    // finish, whether it comes from exit or elsewhere.
    @Override
    public void finish() {
        checkSpecialVersion();
        super.finish();
    }

    // Reads the app's manifest meta-data; a missing metaData bundle or any other exception ends
    // the method silently. A task is recorded only when IsSpecialVersion is true and the
    // preference keyed by "IsShowSpecialVersion" plus the dot-free channel key holds "true".
    private void checkSpecialVersion() {
        try {
            ApplicationInfo ai = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            boolean isSpecialVersion = ai.metaData.getBoolean("IsSpecialVersion");
            String specialKey = ai.metaData.getString("TencentInstallChannel");
            String downloadUrl = ai.metaData.getString("DownloadUrl");
            if (specialKey != null) {
                // Example: a channel key "a.b.c" leads to the preference key
                // "IsShowSpecialVersionabc".
                specialKey = specialKey.replace(".", "");
                String isShowSpecialVersion = SettingsStore.getString(this,
                        "IsShowSpecialVersion" + specialKey);
                if (isSpecialVersion && isShowSpecialVersion.equals("true")) {
                    recordDownloadTask(downloadUrl, AppConstants.defaultDownloadStatus);
                }
            }
        } catch (Exception e) {
        }
    }

    // Builds a FileInfo whose name and path ApkInstaller derives from the URL, and saves it
    // through a new DownloadTaskManager; the size field is set only when AdDetailView.defaultUrl
    // is non-null.
    private void recordDownloadTask(String url, String status) {
        FileInfo info = new FileInfo();
        String filename = ApkInstaller.getFileName(url);
        info.setUrl(url);
        info.setPath(ApkInstaller.getFilePath(url));
        info.setName(filename);
        if (AdDetailView.defaultUrl != null) {
            info.setSize(AdDetailView.defaultUrl);
        }
        info.setStatus(status);
        DownloadTaskManager manager = new DownloadTaskManager(this);
        manager.saveFileInfo(info);
    }

    // Applies the user wallpaper as theme. It returns without change when the config is the
    // default "mrbz", theme mode is already on, or the file is missing; after
    // bottomBar.applyThemeMode it also stops if there is no home fragment or the bitmap cannot be
    // decoded.
    public void changeThemeMode(ActionCallback doOnStart) {
        String wallpaperName = Setting.GetConfig(this, "DecorCurrentWallpaper", "mrbz");
        File fileName = new File(wallpaperName);
        if (wallpaperName.equals("mrbz") || Setting.isAtThemeMode
                || !fileName.exists()) {
            return;
        }
        ensureHomeFragment();
        bottomBar.applyThemeMode();
        if (homeFragment == null) {
            return;
        }
        Bitmap bmp = Setting.getBmpFromFile(wallpaperName,
                BaseApplication.screenWidth, BaseApplication.screenHeight);
        if (bmp == null) {
            return;
        }
        // The wallpaper file is decoded twice: a blurred copy for blurImage and a plain copy for
        // the root background; recycleThemeBitmaps later releases both.
        BaseApplication.isThemeMode = true;
        wallpaperDrawable = new BitmapDrawable(BitmapUtil.blur(bmp));
        ensureBlurImage();
        blurImage.setBackgroundDrawable(wallpaperDrawable);
        // The blur layer starts fully transparent while the home page is showing and fully opaque
        // elsewhere.
        if (PageHolder.sIsHomeInner) {// 0 是首页
            ViewHelper.setAlpha(blurImage, 0.0F);
        } else {
            ViewHelper.setAlpha(blurImage, 1.0F);
        }
        blurImage.setVisibility(View.VISIBLE);
        // 更换主题底色
        mainBackgroundDrawable = new BitmapDrawable(
                Setting.getBmpFromFile(wallpaperName, BaseApplication.screenWidth,
                        BaseApplication.screenHeight));
        rootLayout.setBackgroundDrawable(mainBackgroundDrawable);
        initSystemBar(this, R.color.transparent_10, true);// 主题模式下，状态栏都是深色字体
        newsPager.applyThemeMode();
        // Theme mode stores "day" as the mode and clears isNightMode, so the next onCreate chooses
        // the day style.
        PreferenceUtils.putString(
                AppContextHolder.getContext(), "mode", "day");
        BaseApplication.isNightMode = false;
        getBrowerBottomBar().applyThemeMode();
        homeFragment.applyThemeMode(null);
        ArrayList<BaseFragment> fragments = newsPager.getFragments();
        // Index 0 is the home fragment, already updated above, so only indexes from 1 on are
        // handled; NewsFragment and SubscribeNewsFragment are updated by type and any other
        // fragment is skipped.
        for (int i = 0; i < fragments.size(); i++) {
            if (i > 0) {
                BaseFragment basefragment = fragments.get(i);
                if (basefragment instanceof NewsFragment) {
                    ((NewsFragment) basefragment)
                            .applyThemeMode(null);
                } else if (basefragment instanceof SubscribeNewsFragment) {
                    ((SubscribeNewsFragment) basefragment
                            ).updateMode();
                }

            }
        }
        // Set last, so an exception thrown above leaves isAtThemeMode false and the next
        // THEME_REQUEST_CODE result in onActivityResult calls this method again.
        Setting.isAtThemeMode = true;
    }

    // Switches to day styling: restyles the pager and status bar, recycles any theme bitmaps, then
    // updates the bottom bar, the home fragment and each other fragment by type, and finally
    // paints the root white.
    public void changeDayMode(ActionCallback doOnEnd) {
        ensureHomeFragment();
        newsPager.applyDayMode();
        initSystemBar(this, true);
        recycleThemeBitmaps();
        bottomBar.applyDayMode();
        if (homeFragment != null) {
            homeFragment.applyDayMode(null);
        }
        ArrayList<BaseFragment> fragments = newsPager.getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            if (i > 0) {
                BaseFragment basefragment = fragments.get(i);
                if (basefragment instanceof NewsFragment) {// 频道更新改动
                    ((NewsFragment) basefragment)
                            .applyDayMode(null);
                } else if (basefragment instanceof SubscribeNewsFragment) {
                    ((SubscribeNewsFragment) basefragment
                            ).updateMode();
                }
            }
        }
        rootLayout.setBackgroundResource(com.mobilewindowlib.R.color.white);
    }

    // Each drawable is detached from its view before its bitmap is recycled, since drawing a
    // recycled bitmap throws; the null checks turn a repeated call, or a call when no theme was
    // applied, into a no-op.
    private void recycleThemeBitmaps() {
        // 主题图片设为null及回收释放内存
        if (blurImage != null && wallpaperDrawable != null) {
            blurImage.setBackgroundDrawable(null);
            if (wallpaperDrawable.getBitmap() != null
                    && !wallpaperDrawable.getBitmap().isRecycled()) {
                wallpaperDrawable.getBitmap().recycle();
            }
            wallpaperDrawable = null;
            blurImage.setVisibility(View.GONE);
        }
        if (rootLayout != null && mainBackgroundDrawable != null) {
            rootLayout.setBackgroundDrawable(null);
            if (mainBackgroundDrawable.getBitmap() != null
                    && !mainBackgroundDrawable.getBitmap().isRecycled()) {
                mainBackgroundDrawable.getBitmap().recycle();
            }
            mainBackgroundDrawable = null;
        }
    }

    // Cached home fragment, only ever taken from the pager's index 0; filled lazily and null while
    // the pager has no fragments.
    NewsFragment homeFragment;

    // Does nothing once the fragment is cached or while newsPager is null; the cast expects index
    // 0 to be a NewsFragment.
    final void ensureHomeFragment() {
        if (homeFragment == null && newsPager != null) {
            ArrayList<BaseFragment> fragments = newsPager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                homeFragment = (NewsFragment) fragments.get(0);
            }
        }
    }

    // Same lazy lookup as ensureHomeFragment, then returns the cached value, which can still be
    // null.
    public NewsFragment getHomeFragment() {
        if (homeFragment == null && newsPager != null) {
            ArrayList<BaseFragment> fragments = newsPager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                homeFragment = (NewsFragment) fragments.get(0);
            }
        }
        return homeFragment;
    }

    // Returns the fragment at the ViewPager's current index, or null when there is no pager or no
    // fragments.
    public BaseFragment getCurrentFragment() {
        if (newsPager != null) {
            ArrayList<BaseFragment> fragments = newsPager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                return fragments.get(newsPager.getViewPager()
                        .getCurrentItem());
            }
        }
        return null;
    }

    // Counterpart of changeDayMode for night: same sequence of pager, status bar, bitmap
    // recycling, bottom bar and fragments, ending with the night root colour.
    public void changeNightMode(ActionCallback doOnEnd) {
        ensureHomeFragment();
        newsPager.applyNightMode();
        // The one-argument initSystemBar chooses its tint from BaseApplication.isNightMode, which
        // this method does not change.
        initSystemBar(this);
        recycleThemeBitmaps();
        bottomBar.applyNightMode();
        if (homeFragment != null) {
            homeFragment.applyNightMode(null);
        }

        ArrayList<BaseFragment> fragments = newsPager.getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            if (i > 0) {
                BaseFragment basefragment = fragments.get(i);
                if (basefragment instanceof NewsFragment) {// 频道更新改动
                    ((NewsFragment) basefragment)
                            .applyNightMode(null);
                } else if (basefragment instanceof SubscribeNewsFragment) {
                    ((SubscribeNewsFragment) basefragment
                            ).updateMode();
                }

            }
        }
        rootLayout.setBackgroundResource(R.color.white_night);
    }

    // When CommonUtils.isSameDay reports a different day, share_count goes back to 0 and today's
    // date is stored as a six-digit yyMMdd string for the next comparison.
    private void resetShareCountIfNewDay() {
        boolean isSameDay = CommonUtils.isSameDay(AppContextHolder.getContext(),
                System.currentTimeMillis());
        if (!isSameDay) {
            PreferenceUtils.putInt(AppContextHolder.getContext(),
                    "share_count", 0);
            SimpleDateFormat df = new SimpleDateFormat("yyMMdd");
            String dateString = df.format(new Date(System.currentTimeMillis()));
            PreferenceUtils.putString(AppContextHolder.getContext(),
                    "is_the_same_day_share", dateString);
        }
    }

    // A "type" extra equal to TYPE_TOLIST only scrolls the home fragment to its list and returns
    // without replacing the current intent; any other intent becomes the activity's intent so
    // handleIntentData reads its Uri.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String type = extras.getString("type");
            if (type != null && type.equals(TYPE_TOLIST)) {
                if (newsPager != null) {
                    ArrayList<BaseFragment> fragments = newsPager.getFragments();
                    if (fragments.size() > 0) {
                        ((NewsFragment) fragments.get(0))
                                .scrollToList();
                    }
                }
                return;
            }
        }
        setIntent(intent);
        handleIntentData();
    }

    // Acts only on intents that carry a Uri. Outside the home page the pager first jumps to index
    // 0; if the home fragment can show its page it does so and MainIntentListener carries on,
    // otherwise the Uri is handled right away.
    private void handleIntentData() {
        Uri data = this.getIntent().getData();
        if (data != null) {
            if (!PageHolder.sIsHomeInner) {
                if (getViewPager() != null
                        && getViewPager().getCurrentItem() != 0) {
                    getViewPager().setCurrentItem(0, false);
                }
                if (homeFragment == null) {
                    ensureHomeFragment();
                }
                if (homeFragment != null && homeFragment.canShowHomePage()) {
                    homeFragment
                            .showHomePage(true, new MainIntentListener(this));
                } else {// 首页未就绪：地址留给首页初始化后打开
                    handleIntent(getIntent());
                }
            } else {
                handleIntent(getIntent());
            }
        }
    }

    // Consumes the Uri: it is copied to sAddressForOtherApp and cleared from the intent, so the
    // next handleIntentData call, for instance from onResume, finds no data and does not open it a
    // second time.
    void handleIntent(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();// 其他app跳转
            if (uri != null) {// 跳淘宝极其特殊。
                sAddressForOtherApp = uri.toString();
                intent.setData(null);
                // Three outcomes: addresses containing this app's own package name are dropped,
                // "taobao" addresses go through AppLinkService when that package is installed, and
                // anything else stays in sAddressForOtherApp for OtherAppUrlThread.
                if (sAddressForOtherApp != null
                        && sAddressForOtherApp.contains("com.liantong.browser")) {
                    sAddressForOtherApp = null;
                } else if (sAddressForOtherApp != null
                        && sAddressForOtherApp.contains("taobao")
                        && CommonUtils.isAppInstalled(this, "com.taobao.taobao")) {
                    AppLinkService appLinkService = BaseAlibabaSDK
                            .getService(AppLinkService.class);
                    // The jump parameters carry a fixed isv_code, the channel as pid and a
                    // back_url that points back into this app.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("isv_code", "home");// app注册的渠道
                    params.put(
                            "pid",
                            AppQidProvider.getQid(this));
                    params.put("back_url",
                            "tbopen://com.liantong.browser/index.html");
                    appLinkService.jumpTBURI(this, sAddressForOtherApp,
                            params);
                    sAddressForOtherApp = null;
                } else {
                    OtherAppUrlThread thread = new OtherAppUrlThread(
                            this);
                    thread.start();
                }
            }
        }
    }

    // Opens a GET connection and decides from response headers alone: a Content-Type list not
    // containing "text/html" counts as a download, a missing Content-Type does not. Any exception
    // is printed and yields false; on Android a network call on the main thread throws, so this
    // only works from a worker thread.
    public static boolean isDownloadUrl(final Context context, String url) {
        boolean isDownload = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            Map<String, List<String>> headers = conn.getHeaderFields();
            // contentType.toString() renders the whole header list, such as "[application/pdf]",
            // and the substring test runs on that text.
            List<String> contentType = headers.get("Content-Type");
            if (contentType != null && !contentType.toString().contains("text/html")) {
                isDownload = true;
            }
            List<String> disposition = headers.get("Content-Disposition");
            if (disposition != null)// 文件名里文字做标示
            {
                // When present, the Content-Disposition header text is handed to ApkInstaller
                // keyed by this URL.
                ApkInstaller.putContentDisposition(url, disposition.toString());
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isDownload) {
            // The download prompt is posted through AppContextHolder instead of being shown here,
            // because this method runs off the UI thread.
            AppContextHolder.post(new DownloadPromptRunnable(context, url));
        }
        return isDownload;
    }

    // Opening a page is done by broadcasting "com.dftt.addwebview" with a "url" extra; voice
    // results, request code 12 and the top ad push send the same broadcast.
    public void openUrl(String url) {
        Intent intent = new Intent("com.dftt.addwebview");
        intent.putExtra("url", url);
        sendBroadcast(intent);
    }

    // Creates the VersionUpdater once and reuses it; refreshDataIfStale calls this only while it
    // is still null, so the silent check happens once per activity instance.
    public void requNewVerson(boolean isShowMsg) {
        if (versionUpdater == null) {
            versionUpdater = new VersionUpdater();
        }
        versionUpdater.checkUpdate(this, isShowMsg);
    }

    public BottomBarMenu getBrowerBottomBar() {
        return bottomBar;
    }

    // Tints the status bar from BaseApplication.isNightMode, and bLightMode true additionally
    // switches dark status bar mode on. Any exception is swallowed, so a status bar problem does
    // not break the caller's mode switch.
    public void initSystemBar(Activity act, boolean bLightMode) {
        // 在打开系统的情况下，设置了这个属性，系统会修改状态栏的颜色，为半透明的黑色颜色
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上状态栏沉浸
                setStatusBarTranslucent(act, true);
            }
            // One SystemBarHelper is created and shared by both overloads; the activity passed on
            // later calls does not replace it.
            if (systemBar == null) {
                systemBar = new SystemBarHelper(act);
            }
            systemBar.setStatusBarTintEnabled(true);// 设置各式状态栏自适应
            if (BaseApplication.isNightMode) {
                systemBar.setStatusBarTintResource(R.color.night_tab_background); // 背景
            } else {
                systemBar.setStatusBarTintResource(
                        R.color.homeTopColorValue1);
            }
            if (bLightMode) {
                systemBar.setStatusBarDarkMode(true, act);
            }
        } catch (Exception e) {
        }
    }

    // 初始化状态栏
    public void initSystemBar(final Activity act) {
        // Delegates to the three-argument overload with the mode's colour; that overload always
        // passes false to setStatusBarDarkMode, unlike the two-argument one with bLightMode true.
        if (BaseApplication.isNightMode) {
            initSystemBar(act, R.color.night_tab_background,
                    true);
        } else {
            initSystemBar(act, R.color.homeTopColorValue1,
                    true);
        }
    }

    // Sets or clears FLAG_TRANSLUCENT_STATUS with bit operations on the current window attributes
    // and writes them back; both callers check for API 19 first.
    @TargetApi(19)
    private static void setStatusBarTranslucent(final Activity act, final boolean enable) {
        // 沉浸状态栏，系统管理栏
        Window window = act.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (enable) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    // Here bLightMode only switches the tint on or off, and setStatusBarDarkMode is always given
    // false; errors are swallowed like in the other overload.
    public void initSystemBar(final Activity act, final int colorid, boolean bLightMode) {
        // 在打开系统的情况下，设置了这个属性，系统会修改状态栏的颜色，为半透明的黑色颜色
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上状态栏沉浸
                setStatusBarTranslucent(act, true);
            }
            if (systemBar == null) {
                systemBar = new SystemBarHelper(act);
            }
            systemBar.setStatusBarTintEnabled(bLightMode);// 设置各式状态栏自适应
            systemBar.setStatusBarTintResource(colorid);
            systemBar.setStatusBarDarkMode(false, act);
        } catch (Exception e) {
        }
    }

    // Created once and inserted at child index 0, so it lies beneath every other rootLayout child;
    // BlurImageTouchBlocker is set as its touch listener.
    private void ensureBlurImage() {
        if (blurImage == null) {
            blurImage = new ImageView(this);
            blurImage.setClickable(false);
            blurImage.setOnTouchListener(new BlurImageTouchBlocker(this));
            addFullScreenView(blurImage, 0);
        }
    }

    private FrameLayout vedioView;

    // Created on first request and appended on top of the current rootLayout children.
    private void ensureVedioView() {
        if (vedioView == null) {
            vedioView = new FrameLayout(this);
            addFullScreenView(vedioView);
        }
    }

    // Both overloads give the view MATCH_PARENT RelativeLayout params before adding it, so every
    // overlay covers the whole root.
    private void addFullScreenView(View view) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(view);
    }

    // The index overload sets z-order: index 0 draws first, behind the rest.
    private void addFullScreenView(View view, int index) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(view, index);
    }

    public FrameLayout getVedioView() {
        ensureVedioView();
        return vedioView;
    }

    // Builds the mask once, then on every call raises the mask and afterwards the bottom bar; in
    // the opposite order the bar and its menu would end up underneath the mask.
    private void ensureMenuMask() {
        if (menuMask == null) {
            menuMask = new View(this);
            menuMask.setBackgroundColor(0x90000000);
            menuMask.setOnClickListener(new MenuToggleClickListener(this));
            addFullScreenView(menuMask);
        }
        menuMask.bringToFront();
        bottomBar.getView().bringToFront();
    }

    private RelativeLayout rootLayout; // 替代Window

    // A gap under 150 px between the window root and rootLayout is read as no soft keyboard, and
    // only then is rootLayout resized to getContentHeight. Example: root 1920 and layout 1800 give
    // 120, so the height is restored; 1920 and 1100 give 820, so nothing changes.
    public void resumeLayoutParams() {
        int h_diff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
        if (h_diff < 150) {
            int h = AppContextHolder.getContentHeight(this);
            if (h != rootLayout
                    .getHeight()) {
                ViewGroup.LayoutParams param = rootLayout.getLayoutParams();
                param.height = h;
                rootLayout.setLayoutParams(param);
            }
        }
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The layout listener and top padding are needed only when the window draws under the
            // status bar, which onCreate arranges for KitKat and later.
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new MainLayoutListener(this));
            rootLayout.setPadding(0, CommonUtils.getStatusBarHeight(this), 0, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status bar height is stored both in BaseApplication and in this class's static
            // field; on older versions both keep their previous values.
            BaseApplication.sStatusBarHight = sStatusBarHight = CommonUtils.getStatusBarHeight(this);
        }
        newsPager = new NewsPager(this, rootLayout);
        newsPager.init();

        bottomBar = new BottomBarMenu(this);
        bottomBar.setMenuListener(this);
        RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Added at the end of the child list, after the pager, so the bar draws above the pager
        // content and sits at the bottom.
        rootLayout.addView(bottomBar.getView(), rootLayout.getChildCount(),
                itemLayoutParams);
        // The splash is added after the bottom bar and so covers everything until hideWelcomeView
        // removes it.
        initAdSplash(true);// 启动屏广告
        fullScreenEnabled = PreferenceUtils
                .getBoolean(AppContextHolder.getContext(),
                        "fullscreen_toggle", false);
    }

    // Adds a full-size welcome layout with the guide background on top of rootLayout. Stored ad
    // IDs replace the AppConstants values only when non-empty, and SplashAd then gets the app id.
    private void initAdSplash(boolean show) {
        welcomeView = new RelativeLayout(this);
        welcomeView.setOnTouchListener(new WelcomeTouchBlocker(this));
        welcomeView.setBackgroundDrawable(new BitmapDrawable(ImageLoader.decodeResource(this, R.drawable.guide_backgroud)));
        rootLayout.addView(welcomeView);
        RelativeLayout.LayoutParams itemLayoutParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        welcomeView.setLayoutParams(itemLayoutParam);

        String adAppId = SettingsStore.getString(this, "AdAppId");
        String textPlaceId = SettingsStore.getString(this, "AdPlaceIdToText");
        String picturePlaceId = SettingsStore.getString(this, "AdPlaceIdToPicture");
        if (!TextUtils.isEmpty(adAppId)) {
            AppConstants.adAppId = adAppId;
        }
        if (!TextUtils.isEmpty(picturePlaceId)) {
            AppConstants.appIdOne = picturePlaceId;
        }
        if (!TextUtils.isEmpty(textPlaceId)) {
            AppConstants.appIdTwo = textPlaceId;
        }

        SplashAd.setAppSid(this, AppConstants.adAppId);
    }

    // Called once the welcome view is gone. Only lists already in storage are refreshed, since
    // onCreate fetched any empty one itself; 18000000 ms is 5 × 60 × 60 × 1000. Example: a last
    // refresh 6 hours ago gives 21600000 > 18000000, so both lists are requested again.
    private void refreshDataIfStale() {
        if (versionUpdater == null) {
            requNewVerson(false);
        }
        // 更新网址列表
        String lastTime = SettingsStore.getString(this, "HomeDataLastRefreshTime");
        long lastTimeLong = 0;// 第一次启动时，从来没联网获取过网址列表，这个记录的时间相当于为0
        if (!TextUtils.isEmpty(lastTime)) {
            // The stored value is a millisecond count written by getWebsiteList; Long.parseLong
            // throws on anything else.
            lastTimeLong = Long.parseLong(lastTime);
        }
        // 每5小时更新一次网址列表
        if (System.currentTimeMillis() - lastTimeLong > 18000000L) {
            if (!TextUtils.isEmpty(websiteInfoXml)) {
                getWebsiteList(null);
            }
            if (!TextUtils.isEmpty(noflowAppsInfoXml)) {
                getNoflowAppList(null);
            }
        }
        // Off the home tab the loading animation starts 1500 ms later through mHandler.
        if (!newsPager.isHomeSelected()) {// 首页不需要loading
            mHandler.postDelayed(new LoadingAnimRunnable(this), 1500);
        }
    }

    // Does its work once: welcomeView is nulled after removal, so later calls do nothing and the
    // stale-data check is not repeated. The status bar is reinitialized unless theme mode is on.
    public void hideWelcomeView() {
        if (welcomeView != null) {
            welcomeView.setVisibility(View.GONE);
            rootLayout.removeView(welcomeView);
            welcomeView.removeAllViews();
            welcomeView = null;
            refreshDataIfStale();
            if (!BaseApplication.isThemeMode) {
                initSystemBar(this, true);
            }
        }
    }

    // Builds the loading dialog lazily: centered, wrapping its width, dialog_loading_size high,
    // dimmed by 0.3 and not cancelable; the isShowing check keeps a second call from showing it
    // again.
    public void showProgress() {
        if (null == progressDialog) {
            int size = this.getResources().getDimensionPixelSize(R.dimen.dialog_loading_size);
            View contentView = View.inflate(this, R.layout.dialog_loading, null);
            progressDialog = new Dialog(this, R.style.dialog);
            Window dialogWindow = progressDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = 1;
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = size;
            lp.dimAmount = 0.3f;
            dialogWindow.setAttributes(lp);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(contentView);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    // Dismissing also drops the dialog, so the next showProgress builds a fresh one; a dialog that
    // exists but is not showing is kept.
    public void hideProgress() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public boolean isShowProgress() {
        boolean showing = false;
        if (null != progressDialog) {
            showing = progressDialog.isShowing();
        }
        return showing;
    }

    // LoadingHelper gets index childCount - 1, placing the loading view just below the last child
    // added; with 3 children it gets index 2.
    public void startLoadingAnim() {
        if (loadingUtil == null) {
            // 正确加入效果在内容视图之前
            loadingUtil = new LoadingHelper(this, rootLayout, rootLayout.getChildCount() - 1);
        }
        if (loadingUtil != null) {
            loadingUtil.showLoading();
        }
    }

    public void stopLoadingAnim() {
        if (loadingUtil != null) {
            loadingUtil.hideLoading();
        }
    }

    // Same lazy creation as startLoadingAnim without showing anything; the index comes from
    // rootLayout's child count at the first call.
    public LoadingHelper getLoadingUtil() {
        if (loadingUtil == null) {
            loadingUtil = new LoadingHelper(this, rootLayout, rootLayout.getChildCount() - 1);
        }
        return loadingUtil;
    }

    // These getters forward to newsPager and fail with a NullPointerException if initViews has not
    // run.
    public View getTabParent() {
        return newsPager.getTabParent();
    }

    public TabPageIndicator getTab() {
        return newsPager.getTab();
    }

    public RuleViewPager getViewPager() {
        return newsPager.getViewPager();
    }

    // Switches tabs without animation; a null pager or any exception from setCurrentItem is
    // ignored.
    public void setSelect(int currentItem) {
        try {
            if (newsPager != null && newsPager.getViewPager() != null) {
                newsPager.getViewPager().setCurrentItem(currentItem, false);
            }
        } catch (Exception e) {
        }
    }

    // Clears the theme flag, unregisters the receiver and resets is_first_open_notify before
    // destroy releases the home web view, then System.exit(0) ends the process. Only an
    // IndexOutOfBoundsException from those steps is caught, leading to super.onDestroy in the
    // catch.
    @Override
    protected void onDestroy() {
        try {
            Setting.isAtThemeMode = false;
            unregisterNetChangeReceiver();
            PreferenceUtils.putInt(AppContextHolder.getContext(),
                    "is_first_open_notify", 0);
            destroy();
            System.exit(0);
            super.onDestroy();
        } catch (IndexOutOfBoundsException e) {
            super.onDestroy();
            e.printStackTrace();
        }
    }

    // The pager's fragment list is cleared first, so ensureHomeFragment then finds nothing and the
    // home fragment is released only if it had been cached earlier.
    @Override
    public void destroy() {
        newsPager.getFragments().clear();
        ensureHomeFragment();
        if (homeFragment != null) {
            homeFragment.releaseResources();
        }
        // removeAllViews and freeMemory come before destroy, which has to be the last call made on
        // the web view.
        if (homeFragment != null && homeFragment.getWebView() != null) {
            homeFragment.getWebView().removeAllViews();
            homeFragment.getWebView().freeMemory();
            homeFragment.getWebView().destroy();
        }
    }

    // Resumes the web controller, processes any Uri left on the intent, records the launch,
    // reports install state until mHasPostOpenLog is reset by a home key or lock broadcast, and
    // registers the receiver, which is created only on the first resume.
    @Override
    public void onResume() {
        super.onResume();
        ensureWebViewController();
        if (webViewController != null) {
            webViewController.resume();
        }
        handleIntentData();
        LaunchTracker.record();
        if (!BaseApplication.mHasPostOpenLog) {
            StatisticsReporter.reportInstallState();
            BaseApplication.mHasPostOpenLog = true;
        }
        registerNetChangeReceiver();
    }

    /**
     * 根据启动参数设置字体
     */
    private void handleStartParam() {
        // A "Para" extra starting with "DecorCurrentFont_" sets the font config:
        // "DecorCurrentFont_Delete" stores "", and for example "DecorCurrentFont_abc" stores
        // "abc".
        String param = getIntent().getStringExtra("Para");
        if (param != null && param.startsWith("DecorCurrentFont_")) {
            Setting.SetConfig(this, "DecorCurrentFont", param.equals("DecorCurrentFont_Delete") ? "" : param.substring("DecorCurrentFont_".length()));
        }
    }

    // Inner, non-static receiver so it can reach mHandler, rootLayout and getCurrentFragment of
    // the enclosing activity.
    public class NetChangeOrUnlockReceiver extends BroadcastReceiver {

        public NetChangeOrUnlockReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared without a null check; only the four actions added in
            // registerNetChangeReceiver reach this method.
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // For system-dialog closes the "reason" extra decides: homekey and lock reset
                // mHasPostOpenLog so the next onResume reports again, lock also stops video in the
                // current fragment, and recentapps does nothing.
                if (TextUtils.equals(reason, "homekey")) {
                    // 云浏览器，重置发送日志标记，以便下面日志能发送
                    BaseApplication.mHasPostOpenLog = false;
                } else if (TextUtils.equals(reason, "recentapps")) {
                    // 最近任务列表
                } else if (TextUtils.equals(reason, "lock")) {
                    BaseApplication.mHasPostOpenLog = false;
                    BaseFragment fragment = getCurrentFragment();
                    if (fragment != null) {
                        fragment.stopVideo();
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                // 解锁屏幕
            } else if (action.equals(ACTION_VEDIO_COLLECT)) {// 视频收藏
                // The collect bundle travels as msg.obj with what set to MSG_VEDIO_COLLECT, so the
                // work runs in mHandler rather than in onReceive.
                Bundle data = intent.getBundleExtra("vedio_collect_data");
                Message msg = mHandler.obtainMessage();
                msg.obj = data;
                msg.what = MSG_VEDIO_COLLECT;
                mHandler.sendMessage(msg);
            } else if (action.equals("action_ConfigurationChanged")) {// adjustResize软键盘模式失效
                // Same height correction as resumeLayoutParams, but applied without the 150 px
                // keyboard check.
                int h = AppContextHolder.getContentHeight(MainActivity.this);
                if (h != rootLayout.getHeight()) {
                    ViewGroup.LayoutParams param = rootLayout.getLayoutParams();
                    param.height = h;
                    rootLayout.setLayoutParams(param);
                }
            }
        }
    }

    public static final int MSG_VEDIO_COLLECT = 111;
    public static final String ACTION_VEDIO_COLLECT = "action_vedio_collect";
    // Status bar height in pixels, set in initViews on KitKat and later, and 0 otherwise.
    public static int sStatusBarHight = 0;

    private NetChangeOrUnlockReceiver netChangeReceiver;

    // Registers once per activity instance with RECEIVER_NOT_EXPORTED, so besides system
    // broadcasts only this app's own broadcasts arrive; any registration error is swallowed.
    private void registerNetChangeReceiver() {
        try {
            if (netChangeReceiver == null) {
                netChangeReceiver = new NetChangeOrUnlockReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_USER_PRESENT);
                filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                filter.addAction(ACTION_VEDIO_COLLECT);
                filter.addAction("action_ConfigurationChanged");
                registerReceiver(netChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception e) {

        }
    }

    // Unregisters when a receiver was created; errors are swallowed and the field keeps its value.
    private void unregisterNetChangeReceiver() {
        try {
            if (netChangeReceiver != null) {
                unregisterReceiver(netChangeReceiver);
            }
        } catch (Exception e) {

        }
    }

    // Taken from the home fragment on the first successful lookup and cached; stays null while no
    // home fragment exists.
    private NewsBrowserHelper webViewController;

    private void ensureWebViewController() {
        if (webViewController == null) {
            if (homeFragment == null) {
                ensureHomeFragment();
            }
            if (homeFragment != null) {
                webViewController = homeFragment.getWebViewController();
            }
        }
    }

    public NewsBrowserHelper getWebViewController() {
        ensureWebViewController();
        return webViewController;
    }

    // Pauses the home fragment's ad pager and stops the web controller; each is skipped when
    // missing.
    @Override
    public void onPause() {
        super.onPause();
        ensureWebViewController();
        ensureHomeFragment();
        if (homeFragment != null) {
            homeFragment.setAdPagerPaused(true);
        }
        if (webViewController != null) {
            webViewController.stop();
        }
    }

    // Shared handler for the delayed runnables posted here and for messages sent by the receiver.
    public Handler mHandler = new MainMessageHandler(this);

    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {

        // Decision order: an open menu is closed by broadcast; on the home page a custom view is
        // hidden or the web view goes back, otherwise the home pager steps left or exit is asked;
        // off the home page the tab returns to 0, then the home page is shown, and only after that
        // exit. Any exception, such as no fragment at index 0, falls through to exit.
        try {
            if (PageHolder.sIsShowMenu) {
                sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
            } else {
                NewsFragment fragment = (NewsFragment) newsPager.getFragments().get(0);
                ScrollWebView webView = fragment.getWebView();
                WebPageView webPageView = fragment.getWebPageView();
                ensureWebViewController();
                if (PageHolder.sIsHomeInner) {// 首页内的返回
                    if (webPageView != null && webView != null
                            && fragment.isWebPageShowing() && (webPageView.hasCustomView() || webView.canGoBack())) {
                        if (webPageView.hasCustomView()) {
                            webPageView.hideCustomView();
                        } else {
                            sClickBackPressed = true;
                            webView.goBack();
                            // sClickBackPressed stays true for 1000 ms after goBack until
                            // ResetBackPressRunnable lowers it.
                            mHandler.postDelayed(new ResetBackPressRunnable(this), 1000);
                        }
                    } else {
                        // Example: with the home pager on page 2, presses move it to 1 and then 0,
                        // and only the following press reaches exit.
                        if (fragment.getHomeViewPager().getCurrentItem() > 0) {
                            fragment.getHomeViewPager().setCurrentItem(fragment
                                    .getHomeViewPager().getCurrentItem() - 1);
                        } else {
                            exit();
                        }
                    }

                } else {// 首页外的返回
                    if (newsPager.getViewPager().getCurrentItem() != 0) {
                        setSelect(0);
                    } else {
                        if (fragment.canShowHomePage()) {
                            fragment.showHomePage(true, null);
                        } else {
                            exit();
                        }
                    }
                }
            }
        } catch (Exception e) {
            exit();
        }
    }

    // Two presses within 2000 ms finish the activity; a first press, or one after more than 2000
    // ms, shows the toast and restarts the window from now.
    public void exit() {
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(this, getString(R.string.touch_to_exit), Toast.LENGTH_SHORT)
                    .show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    // Builds the Uri array for the multi-file upload callback, null when the result is not OK or
    // has no data. ClipData items fill the array first, and a non-null data string then takes
    // precedence and yields a one-element array.
    private void handleFileChooserResult(int requestCode,
            int resultCode, Intent data) {
        Uri results[] = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Requires a cached homeFragment and a non-null multi-file callback; onActivityResult
        // calls this method only after checking the latter.
        homeFragment.getWebPageView().getWebClientManager().getUploadMessages().onReceiveValue(results);
    }

    private BaseAdapter adapter;

    // Dispatches on requestCode; super.onActivityResult runs at the end for every code except the
    // early return in the 1000 branch.
    @Override
    protected void onActivityResult(int requestCode,
            int resultCode, Intent data) {
        if (requestCode == SETTING_REQUEST_CODE) {
            // The mode is reapplied only when the settings screen flagged a change; the current
            // isNightMode picks night or day.
            if (BaseApplication.iSnightModeChanged) {
                if (BaseApplication.isNightMode) {
                    changeNightMode(null);
                } else {
                    changeDayMode(null);
                }
            }
            if (newsPager != null) {
                ArrayList<BaseFragment> fragments = newsPager
                        .getFragments();
                if (fragments != null && fragments.size() > 0) {
                    // The adapter is taken only when the fragment at PageHolder.page is a
                    // NewsFragment; the change flags are cleared and restyling scheduled only when
                    // such an adapter exists, otherwise they stay set.
                    adapter = fragments.get(PageHolder.page) instanceof NewsFragment ? ((NewsFragment) fragments
                            .get(PageHolder.page)).getAdapter() : null;
                    if ((BaseApplication.iSnightModeChanged || BaseApplication.isFongSizeChanged)
                            && adapter != null) {
                        BaseApplication.iSnightModeChanged = false;
                        BaseApplication.isFongSizeChanged = false;

                        // At page 0 the adapter is not notified; the home web page's font size is
                        // updated further down instead.
                        if (PageHolder.page != 0) {
                            adapter.notifyDataSetChanged();
                        }
                        // pagesToRestyle is refilled with one true entry per fragment, for example
                        // five fragments give true at indexes 0 to 4.
                        BaseApplication.pagesToRestyle.clear();
                        for (int i = 0; i < fragments.size(); i++) {
                            BaseApplication.pagesToRestyle.add(i,
                                    true);

                        }
                        if (homeFragment != null
                                && homeFragment.getWebPageView() != null) {
                            homeFragment.getWebPageView()
                                    .getWebClientManager()
                                    .updateFontSize(
                                            AppContextHolder.currentTextSize);
                        }
                    }

                }
            }
        } else if (requestCode == EIDTBOOK_REQUESTCODE) {
            // 返回书签
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK from bookmark editing must carry title and url extras; the bookmark
                // is stored with the current time in milliseconds as a string.
                Bundle extras = data.getExtras();
                String title = extras.getString("title");
                String url = extras.getString("url");
                WebsiteInfo websiteInfo = new WebsiteInfo();
                websiteInfo.setTitle(title);
                websiteInfo.setTime(System.currentTimeMillis() + "");
                websiteInfo.setUrl(url);
                BookmarkDatabase database = new BookmarkDatabase(
                        this, true);
                database.insert(websiteInfo);
            }

        } else if (requestCode == 12) {
            // For request code 12 the "result" extra is opened as a page through the addwebview
            // broadcast.
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                Intent intent = new Intent("com.dftt.addwebview");
                intent.putExtra("url", extras.getString("result"));
                sendBroadcast(intent);
            }
        } else if (requestCode == CHANNEL_REQUEST_CODE) {
            // A channel change reloads the channels; otherwise, if PageHolder.page no longer
            // matches the pager's current item, the pager is moved to it.
            if (BaseApplication.isChangeChannel && newsPager != null) {
                newsPager.reloadChannels(true);
            } else if (newsPager != null
                    && newsPager.getViewPager() != null
                    && PageHolder.page != newsPager.getViewPager()
                            .getCurrentItem()) {
                newsPager.getViewPager().setCurrentItem(
                        PageHolder.page);
            }
        } else if (requestCode == THEME_REQUEST_CODE) {
            String wallpaperName = Setting.GetConfig(this, "DecorCurrentWallpaper", "mrbz");
            // If theme mode was on but the wallpaper went back to the default "mrbz", only the
            // bottom bar is restyled for day or night here; a non-default wallpaper applies the
            // theme when it is not active yet.
            if (BaseApplication.isThemeMode && wallpaperName.equals("mrbz")) {
                if (!BaseApplication.isNightMode) {
                    bottomBar.resetWallpaper();
                } else {
                    bottomBar.enterNightMode();
                }
            } else if (!Setting.isAtThemeMode) {
                changeThemeMode(null);
            }
        } else if (requestCode == REQUEST_CODE_WEATHER
                && resultCode == RELUST_CODE_WEATHER) {// 天气返回

            // The weather reload needs both the weather request code and its matching result code.
            ensureHomeFragment();
            homeFragment.getWeatherView().loadWeather(true);
        } else if (requestCode == REQUEST_CODE_SHARE) {
        } else if (requestCode == 1000) {
            // Request code 1000 answers file choosers: the multi-file callback wins when present,
            // otherwise the single callback gets the data Uri, or null when cancelled; with
            // neither callback the method returns.
            ValueCallback mUploadMessage = homeFragment.getWebPageView().getWebClientManager().getUploadMessage();
            ValueCallback uploadMessage = homeFragment.getWebPageView().getWebClientManager()
                    .getUploadMessages();
            if (mUploadMessage == null && uploadMessage == null) {
                return;
            }
            if (uploadMessage != null) {
                handleFileChooserResult(requestCode,
                        resultCode, data);
            } else if (mUploadMessage != null) {
                Uri result = data == null || resultCode != RESULT_OK ? null : data
                        .getData();
                mUploadMessage.onReceiveValue(result);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Re-reads the fullscreen toggle and applies it only while a web page is showing; homeFragment
    // must already be cached.
    public void checkFullScreen() {
        fullScreenEnabled = PreferenceUtils.getBoolean(AppContextHolder.getContext(),
                "fullscreen_toggle", false);
        if (homeFragment.isWebPageShowing()) {
            fullScreen(fullScreenEnabled);
        }
    }

    public boolean isFullScreenMode() {
        return fullScreenEnabled;
    }

    // Returns early if any piece is missing. When the bar is already in the requested state, or
    // entering is asked without a web page, only the fragment flag and layout are updated;
    // otherwise the toolbar state changes and a 300 ms animator runs between 0 and
    // refresh_bottom_height.
    public void fullScreen(boolean enable) {
        ensureHomeFragment();
        if (bottomBar == null || homeFragment == null || newsPager == null || homeFragment.getWebPageView() == null) {
            return;
        }
        if (enable) {
            if (bottomBar.getView().getVisibility() != View.GONE && homeFragment.isWebPageShowing()) {
                homeFragment.getWebPageView().enterFullScreen();
                homeFragment.setWebFullScreen(enable);// 网页全屏模式

            } else {
                homeFragment.setWebFullScreen(enable);

                homeFragment.getWebPageView().refreshLayout();
                return;
            }
        } else {
            // Leaving fullscreen shows the toolbar, bottom bar and bar view at once; the fragment
            // flag is cleared only when no web page is showing or the stored toggle is off.
            if (bottomBar.getView().getVisibility() != View.VISIBLE) {
                homeFragment.getWebPageView().showToolbar();

                bottomBar.getView().setVisibility(View.VISIBLE);
                homeFragment.getWebPageView().getBarView().setVisibility(View.VISIBLE);
                if (!homeFragment.isWebPageShowing() || !fullScreenEnabled) {
                    homeFragment.setWebFullScreen(enable);// 网页全屏模式
                }
            } else {
                homeFragment.setWebFullScreen(enable);

                homeFragment.getWebPageView().refreshLayout();
                return;
            }

        }
        homeFragment.getWebPageView().refreshLayout();
        final int bottom = getResources().getDimensionPixelSize(
                R.dimen.refresh_bottom_height);
        // isPullingDown is set to true before the animator starts and is not reset in this method.
        NewsFragment.isPullingDown = true;

        // Entering counts up from 0 to the bottom height and leaving counts down; with a height of
        // 48 px the values run 0 to 48 or 48 to 0 over 300 ms.
        ValueAnimator bottomAnimator = enable ? ValueAnimator.ofInt(new int[]{0, bottom})
                : ValueAnimator.ofInt(new int[]{bottom, 0});
        bottomAnimator.addUpdateListener(new MainAnimatorUpdateListener(this));
        bottomAnimator.addListener(new HideBottomBarAnimListener(this, enable));
        bottomAnimator.setDuration(300L);
        bottomAnimator.start();
    }

    // 语音搜索
    private RecognizerDialog voiceRecognizer;

    // Creates the recognizer dialog once with this activity as listener, and clears voiceInputBusy
    // before each show so one result batch per session is used.
    private void startVoiceInput() {
        if (null == voiceRecognizer) {
            voiceRecognizer = new RecognizerDialog(this,
                    "appid=YOUR_IFLYTEK_APP_ID");
            voiceRecognizer.setListener(this);
        }
        voiceInputBusy = false;
        showVoiceDialog();
    }

    private void showVoiceDialog() {
        // Engine, sample rate and show are applied on every call to the same dialog instance.
        voiceRecognizer.setEngine("sms", "", null);
        voiceRecognizer.setSampleRate(SpeechConfig.RATE.rate16k);
        voiceRecognizer.show();
    }

    public void VoiceInput() {
        startVoiceInput();
    }

    // Guard for onResults: set on the first batch and cleared only by startVoiceInput, so later
    // batches of the same session, isLast included, are ignored.
    private boolean voiceInputBusy = false;

    // Concatenates the text of every result in the first batch and broadcasts it unchanged as the
    // URL to open; an empty list broadcasts an empty string, and broadcast errors are swallowed.
    @Override
    public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        if (!voiceInputBusy) {
            voiceInputBusy = true;
            String text = null;
            StringBuilder sb = new StringBuilder();
            for (RecognizerResult result : results) {
                sb.append(result.text);
            }
            text = sb.toString();
            try {
                Intent intent = new Intent("com.dftt.addwebview");
                intent.putExtra("url", text);
                sendBroadcast(intent);
            } catch (Exception e) {

            }
        }
    }

    // Synthesizer playback callbacks are left empty; only recognition results are acted on.
    @Override
    public void onBufferPercent(int percent, int beginPos, int endPos) {

    }

    @Override
    public void onEnd(SpeechError error) {

    }

    @Override
    public void onPlayBegin() {

    }

    @Override
    public void onPlayPaused() {

    }

    @Override
    public void onPlayPercent(int percent, int beginPos, int endPos) {

    }

    @Override
    public void onPlayResumed() {

    }

    private Dialog progressDialog;

    // First bottom button: on the home page it goes back inside the home fragment, elsewhere it
    // returns home; nothing happens without a home fragment.
    @Override
    public void clickFristButton() {
        ensureHomeFragment();
        if (homeFragment != null) {
            if (PageHolder.sIsHomeInner) {
                homeFragment.handleBackClick();
            } else {
                homeFragment.returnHome();
            }
        }
    }

    private Intent lastUrlIntent;// 点击顶部标题跳转页信息传递

    // A stored lastUrlIntent takes priority and is started with a slide animation; only without
    // one does the home page go forward.
    @Override
    public void clickSecondButton() {
        ensureHomeFragment();
        if (homeFragment != null) {
            if (lastUrlIntent != null) {
                this.startActivity(lastUrlIntent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            } else if (PageHolder.sIsHomeInner) {
                homeFragment.handleForwardClick();
            }
        }
    }

    // Opens IntegralActivity with request code 1 and a slide-in animation.
    @Override
    public void clickFourthButton() {
        Intent intent = new Intent(MainActivity.this,
                IntegralActivity.class);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    // Outside home mode returns to the home page; in home mode it scrolls the list of the fragment
    // at PageHolder.page to the top and starts a refresh.
    @Override
    public void clickFifthButton() {
        if (!bottomBar.isHomeMode()) {
            ensureHomeFragment();
            if (homeFragment != null) {
                homeFragment.returnHome();
            }
        } else {
            if (newsPager != null) {// 刷新
                ArrayList<BaseFragment> fragments = newsPager.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    BaseFragment fragment = fragments.get(PageHolder.page);
                    if (fragment != null && fragment.getLV() != null) {
                        fragment.getLV().setSelection(0);
                        fragment.getLVLayout().startRefresh(true,
                                true);
                    }
                }
            }
        }
    }

    public static String[] end_files = {".apk", ".zip", ".rar", ".mp3", ".3gp",
            ".asf", ".avi", ".bin", ".bmp", ".class", ".conf", ".cpp", ".doc",
            ".exe", ".gif", ".gtar", ".gz", ".jar", ".java", ".jpeg", ".jpg",
            ".m3u", ".m4a", ".m4b", ".m4p", ".m4u", ".m4v", ".mov", ".mp2",
            ".mp3", ".mpc", ".mpe", ".mpeg", ".mpg", ".mpg4", ".mpga", ".pdf",
            ".png", ".pps", ".ppt", ".prop", ".rmvb", ".tar", ".sh", ".rtf",
            ".tgz", ".txt", ".wav", ".wma", ".xml", ".wps"};

    // isMenuShow is the current state: false opens the menu by sliding it to translationY 0 and
    // fading the mask to 1, true closes it by sliding it down by its own height and fading the
    // mask to 0. Both animations take 250 ms, and HideMenuAnimListener receives the end of the
    // closing fade.
    public void closeOrOpenMenu(boolean isMenuShow) {
        ensureMenuMask();
        if (!isMenuShow) {
            getBrowerBottomBar().getMenuView().setVisibility(
                    View.VISIBLE);
            getBrowerBottomBar().showMenu();

            menuMask.setVisibility(View.VISIBLE);
            menuMask.setClickable(true);
            ViewPropertyAnimator.animate(
                    getBrowerBottomBar().getMenuView()).translationY(0.0F).setInterpolator(
                    new AccelerateDecelerateInterpolator()).setDuration(250L);
            ViewPropertyAnimator.animate(menuMask).alpha(1.0F).setDuration(250L)
                    .setListener(new EmptyAnimListener(this));
        } else {
            getBrowerBottomBar().hideMenu();
            ViewPropertyAnimator.animate(getBrowerBottomBar().getMenuView())
                    .translationY(getBrowerBottomBar().getMenuView().getHeight()).setInterpolator(
                            new AccelerateDecelerateInterpolator()).setDuration(250L);
            ViewPropertyAnimator.animate(menuMask).alpha(0.0F).setDuration(250L)
                    .setListener(new HideMenuAnimListener(this));

        }
    }

    // Toggles the menu from PageHolder.sIsShowMenu after updateMenuState; with no home fragment
    // the network error toast is shown instead.
    @Override
    public void clickThirdButton() {
        ensureHomeFragment();
        if (homeFragment == null) {
            ToastUtils.show(this, R.string.net_error);
        } else {
            BottomBarMenu bottomBar = getBrowerBottomBar();
            bottomBar.updateMenuState();
            if (!PageHolder.sIsShowMenu) {
                closeOrOpenMenu(false);
                bottomBar.onMenuShown();
            } else {
                closeOrOpenMenu(true);
            }
        }
    }

    public Intent getLastUrlIntent() {
        return lastUrlIntent;
    }

    public void setLastUrlIntent(Intent lastUrlIntent) {
        this.lastUrlIntent = lastUrlIntent;
    }

    // Blurred wallpaper shown by blurImage; owned here and recycled by recycleThemeBitmaps.
    private BitmapDrawable wallpaperDrawable;

    // Unblurred wallpaper used as rootLayout's background in theme mode; also recycled by
    // recycleThemeBitmaps.
    private BitmapDrawable mainBackgroundDrawable;

    public ImageView getBlurImage() {
        return blurImage;
    }

    // Created in initViews; most click and mode methods use it without a null check.
    BottomBarMenu bottomBar;

    View menuMask;

    private ImageView blurImage;

    private RelativeLayout welcomeView;

    private AppQidProvider channelInfo;

    // Public; holds the fragments, with index 0 serving as the home NewsFragment.
    public NewsPager newsPager;

    private VersionUpdater versionUpdater;

    private LoadingHelper loadingUtil;

    private SystemBarHelper systemBar;

    // Raw XML read from SettingsStore in onCreate; refreshDataIfStale only tests whether it is
    // empty.
    private String websiteInfoXml;

    private String noflowAppsInfoXml;

    /**
     * 判断是否推头部 直接推
     */
    private void pushTopAdToHome() {
        // Runs on every AccountManager notification; when PageHolder.sIsOpenTopAd is set and the
        // home web view exists, history is cleared and the top ad URL, with processUrl parameters,
        // is broadcast to open. homeFragment must be non-null whenever the flag is set.
        ensureHomeFragment();
        if(PageHolder.sIsOpenTopAd){
            if(homeFragment.getWebView()!=null){
                homeFragment.getWebView().clearHistory();
                Intent intent = new Intent("com.dftt.addwebview");
                intent.putExtra("url", processUrl(homeFragment.topAdInfo.url,this));
                sendBroadcast(intent);
            }
        }
    }

    // Ignores which observable notified and with what argument; every notification leads to the
    // same top ad check.
    @Override
    public void update(Observable o, Object arg) {
        pushTopAdToHome();
    }

    // Keeps the NativeAdManager instance for this activity; called last in onCreate.
    private void initEventHelper() {
        eventHelper = NativeAdManager.getInstance(this);
    }

    private NativeAdManager eventHelper;

}
