package com.oa.eastfirst.testing;

import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.androidquery.callback.AbstractAjaxCallback;
import com.nineoldandroids.animation.ValueAnimator;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.newsmanager.NativeAdManager;
import com.oa.eastfirst.newsmanager.TitleManager;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import serverstandin.FolderProxyServer;

/**
 * Base of the tests that run the app under Robolectric.
 * <p>
 * BaseApplication.onCreate turns the storage paths of AppConstants into absolute paths once per
 * process; Robolectric starts a new application for every test in the same process, so the paths
 * are put back after each test.
 * <p>
 * HTTP goes to a closed local port (surefire sets the proxy properties) until {@link #serve}
 * starts the server stand-in on a new folder and points the app at it with
 * settings: the http(s).proxyHost/http(s).proxyPort properties for HttpURLConnection, and the default
 * proxy of android-query's shared HTTP client.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected FolderProxyServer server;
    private File serverRoot;

    /** Makes the server stand-in answer url with content (content null: only start it). */
    protected FolderProxyServer serve(String url, String content) throws Exception {
        if (server == null) {
            serveFolder(Files.createTempDirectory("servers").toFile());
        }
        if (url != null) {
            URI uri = URI.create(url);
            File file = new File(new File(serverRoot, uri.getHost()), uri.getPath());
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content.getBytes("UTF-8"));
            }
        }
        return server;
    }

    /** Starts the server stand-in on the folder root (HOST/PATH files) and points the app at it. */
    protected FolderProxyServer serveFolder(File root) throws Exception {
        serverRoot = root;
        server = new FolderProxyServer(serverRoot);
        int port = server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyPort", String.valueOf(port));
        aqueryClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", port));
        return server;
    }

    /** Starts the main screen through the launcher entry (never destroy it: onDestroy ends the process). */
    protected static MainActivity startMain() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Runs the paused main looper until done says so (background work posts its results there). */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
        }
    }

    /** The last request the server stand-in got for an address starting with url, or null. */
    protected FolderProxyServer.Request lastRequestTo(String url) {
        FolderProxyServer.Request last = null;
        for (FolderProxyServer.Request r : server.getRequests()) {
            if (r.url.startsWith(url)) last = r;
        }
        return last;
    }

    private static DefaultHttpClient aqueryClient() throws Exception {
        Method getClient = AbstractAjaxCallback.class.getDeclaredMethod("getClient");
        getClient.setAccessible(true);
        return (DefaultHttpClient) getClient.invoke(null);
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop();
            System.setProperty("http.proxyPort", "9");
            System.setProperty("https.proxyPort", "9");
            aqueryClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
    }

    /** The looper is emptied between tests, but not the animation library's list of running animations. */
    @After
    public void forgetRunningAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    /** FileProvider keeps the folders of its first use, which the next test's application moves. */
    @After
    public void forgetFileProviderFolders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The channels TitleManager keeps for the process (a fresh install fills them from its
     * defaults), and the feed ad manager, which keeps the ads it was given.
     */
    @After
    public void forgetChannelsAndAds() throws Exception {
        TitleManager.instance = null;
        TitleManager.selectedTitles = new ArrayList<>();
        TitleManager.unselectedTitles = new ArrayList<>();
        Field ads = NativeAdManager.class.getDeclaredField("instance");
        ads.setAccessible(true);
        ads.set(null, null);
    }

    @After
    public void restoreStoragePaths() {
        AppConstants.appDirName = "/.ltbrowser";
        AppConstants.webIconCachePath = AppConstants.appDirName + "/.webIconCache";
        AppConstants.otherFilesPath = AppConstants.appDirName + "/其他文件";
        AppConstants.h5CachePath = AppConstants.appDirName + "/.H5cache";
        AppConstants.apkPath = AppConstants.appDirName + "/安装包";
        AppConstants.imagePath = AppConstants.appDirName + "/图片";
        AppConstants.videoPath = AppConstants.appDirName + "/视频";
    }
}
