/*
 * Drives MainActivity under Robolectric as a user would, with HTTP answers set per address through
 * serve. Each test checks what appears on screen, what is stored in preferences and databases,
 * which activities and dialogs open, and which requests go out. Most tests begin at home(SITES)
 * and then act through clicks, menu items, intents and broadcasts. Two helpers here search the
 * view tree to reach the website grid and the banner pager. Static state in BaseApplication,
 * PageHolder and the analytics event list is read directly, so the order of steps inside a test
 * matters.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.liantong.browser.R;
import com.mobilewindowcenter.DecorCenter;
import com.mobilewindowlib.mobiletool.Setting;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.db.BookmarkDatabase;
import com.oa.eastfirst.domain.PageHolder;
import com.oa.eastfirst.domain.SaveUrlBO;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.db.BookmarkStore;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.misc.SettingsStore;
import com.oa.eastfirst.testing.ShellTestCase;
import com.oa.eastfirst.view.AdPagerManager;
import com.oa.eastfirst.view.EditNeturlActivity;
import com.oa.eastfirst.view.WebsiteGridAdapter;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import serverstandin.FolderProxyServer;

/** The browser shell, from the main screen as a user drives it. */
public class BrowserShellTest extends ShellTestCase {
    /**
     * An ordinary page address, used wherever a test needs to be on a web page.
     */
    private static final String PAGE = "http://pages.example/news.html";

    /**
     * The statistics reports carry their text base64-encoded in the code query parameter; this
     * turns a recorded request back into that text so tests can look for tab-separated fields.
     */
    private static String decode(FolderProxyServer.Request report) {
        String code = Uri.parse(report.url).getQueryParameter("code");
        return new String(Base64.decode(code, Base64.DEFAULT));
    }

    @Test
    public void homeWebsiteListIsFetchedCachedAndShown() throws Exception {
        MainActivity main = home(SITES);
        // The raw answer is cached under website_info in the settings store.
        assertTrue(SettingsStore.getString(main, "website_info").contains("<Title>News</Title>"));
        assertNotNull(findText(main.getWindow().getDecorView(), "News"));
        // The list request carries the device id in the imei parameter.
        assertTrue(lastRequestTo(AppConstants.websiteListUrl).url.contains("&imei=" + BaseApplication.ime));

        // A second answer with >1< changed to >2< and Mail renamed Post; afterwards Mail must be
        // gone, so a new fetch replaces the shown list rather than adding to it.
        serve(AppConstants.websiteListUrl, SITES.replace(">1<", ">2<").replace("Mail", "Post"));
        main.getWebsiteList(null);
        waitFor(() -> findText(main.getWindow().getDecorView(), "Post") != null);
        assertNull(findText(main.getWindow().getDecorView(), "Mail"));
    }

    /** The addresses in the home page's website grid. */
    private static List<String> homeSites(View view) {
        // Depth-first search for the first GridView backed by WebsiteGridAdapter; returns its
        // addresses in adapter order, or null when there is none.
        if (view instanceof GridView && ((GridView) view).getAdapter() instanceof WebsiteGridAdapter) {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < ((GridView) view).getAdapter().getCount(); i++) {
                urls.add(((WebsiteInfo) ((GridView) view).getAdapter().getItem(i)).getUrl());
            }
            return urls;
        }
        // The loop condition also guards the cast, so a leaf view ends the search of its branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            List<String> found = homeSites(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void noTrafficAppListIsFetchedCachedAndShown() throws Exception {
        MainActivity main = home(SITES);
        // The app list is cached under apps_noflow_info and its app names reach the screen.
        assertTrue(SettingsStore.getString(main, "apps_noflow_info").contains("<name>Notes</name>"));
        assertNotNull(findText(main.getWindow().getDecorView(), "Notes"));
    }

    @Test
    public void urlFromAnotherAppOpensInTheBuiltInBrowser() throws Exception {
        // Both lists are served before start because this test launches with a VIEW intent instead
        // of home().
        serve(AppConstants.websiteListUrl, SITES);
        serve(AppConstants.appXmlUrl, APPS);
        serve("http://pages.example/shared.html", "<html></html>");
        MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://pages.example/shared.html")));
        waitFor(() -> main.getHomeFragment().isWebPageShowing());
        assertEquals("http://pages.example/shared.html", main.getHomeFragment().getWebView().getUrl());
    }

    @Test
    public void downloadFromAnotherAppAsksOffWifiAndDownloadsOnConfirm() throws Exception {
        MainActivity main = home(SITES);
        serve("http://apps.example/game.apk", "APK");
        // newIntent reaches the already running activity, as a link handed over by another app
        // would.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/game.apk")));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt carries the no_wifi message; confirming enqueues exactly one request with the
        // system DownloadManager and leaves the home page showing.
        assertEquals(main.getString(com.mobilewindowlib.R.string.no_wifi), shadowOf(prompt).getMessage());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        DownloadManager downloads = main.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertFalse(main.getHomeFragment().isWebPageShowing());
    }

    /** A non-HTML answer is a download, whatever the address looks like. */
    @Test
    public void downloadIsToldByTheContentType() throws Exception {
        MainActivity main = home(SITES);
        serve("http://apps.example/get/game.apk", "APK");
        serve("http://apps.example/get/game", "<html></html>");
        // The .apk address is served as non-HTML and the bare one as HTML, while none.zip is not
        // served at all and must not count as a download despite its extension.
        assertTrue(MainActivity.isDownloadUrl(main, "http://apps.example/get/game.apk"));
        assertFalse(MainActivity.isDownloadUrl(main, "http://apps.example/get/game"));
        assertFalse(MainActivity.isDownloadUrl(main, "http://apps.example/get/none.zip"));
    }

    @Test
    public void backTwiceOnTheHomePageExits() throws Exception {
        MainActivity main = home(SITES);
        // The first back only shows the touch_to_exit toast; the second, right after, finishes.
        main.onBackPressed();
        assertEquals(main.getString(R.string.touch_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A second back later than two seconds asks again. */
    @Test
    public void backAfterTheTwoSecondWindowAsksAgain() throws Exception {
        MainActivity main = home(SITES);
        main.onBackPressed();
        // A real sleep of 2100 ms, 100 ms past the window; the result is two toasts and no finish.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void bottomToolbarMovesBetweenThePageAndHome() throws Exception {
        MainActivity main = home(SITES);
        browse(main, PAGE);
        // home leaves the page for the first home tab; iv_go then returns to the page, and iv_back
        // goes home again.
        click(main, R.id.home);
        assertFalse(main.getHomeFragment().isWebPageShowing());
        assertEquals(0, main.getHomeFragment().getHomeViewPager().getCurrentItem());
        click(main, R.id.iv_go);
        assertTrue(main.getHomeFragment().isWebPageShowing());
        click(main, R.id.iv_back);
        assertFalse(main.getHomeFragment().isWebPageShowing());
        // The window button starts IntegralActivity for a result.
        click(main, R.id.window);
        ShadowActivity.IntentForResult points = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(IntegralActivity.class.getName(), points.intent.getComponent().getClassName());
        // Each click on main toggles the menu, and both the shared PageHolder.sIsShowMenu flag and
        // the menu view's visibility follow it.
        click(main, R.id.main);
        assertTrue(PageHolder.sIsShowMenu);
        assertTrue(main.getBrowerBottomBar().getMenuView().isShown());
        click(main, R.id.main);
        assertFalse(PageHolder.sIsShowMenu);
        assertEquals(View.GONE, main.getBrowerBottomBar().getMenuView().getVisibility());
    }

    @Test
    public void everyMenuItemDoesItsJob() throws Exception {
        // The version answer served here is what makes the current_version item end in the
        // version_latest toast.
        serve(AppConstants.versionUrl, "<Version><VersionCode>1</VersionCode></Version>");
        MainActivity main = home(SITES);
        // Each item is picked by its label resource and checked by what it starts, shows or
        // changes.
        menuItem(main, R.string.left_drawer_item_favorite);
        assertEquals(FavoritesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menuItem(main, R.string.download_manage);
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("DownloadManagerActivity"));
        menuItem(main, R.string.ic_invite);
        assertEquals("ShareDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        menuItem(main, R.string.current_version);
        waitFor(() -> main.getString(R.string.version_latest).equals(ShadowToast.getTextOfLatestToast()));
        click(main, R.id.main);
        menuItem(main, R.string.title_feedback);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menuItem(main, R.string.add_neturl);
        assertEquals(main.getString(R.string.favor_website), ShadowToast.getTextOfLatestToast());
        click(main, R.id.main);
        menuItem(main, R.string.left_drawer_item_setting);
        // The settings screen is started with request code 10.
        assertEquals(10, shadowOf(main).getNextStartedActivityForResult().requestCode);
        menuItem(main, R.string.text_fullscreen);
        // With no web page open, the full-screen item only shows no_fullscreen_tips.
        assertEquals(main.getString(R.string.no_fullscreen_tips), ShadowToast.getTextOfLatestToast());
        click(main, R.id.main);
        menuItem(main, R.string.night_mode);
        assertTrue(BaseApplication.isNightMode);
        // Quit finishes the activity.
        menuItem(main, R.string.quit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void nightDayAndWallpaperThemes() throws Exception {
        MainActivity main = home(SITES);
        menuItem(main, R.string.night_mode);
        assertTrue(BaseApplication.isNightMode);
        // The chosen mode is persisted as night or day under the mode preference.
        assertEquals("night", PreferenceUtils.getString(main, "mode", ""));
        menuItem(main, R.string.day_mode);
        assertFalse(BaseApplication.isNightMode);
        assertEquals("day", PreferenceUtils.getString(main, "mode", ""));

        // An 8 by 8 PNG written to the wallpaper folder gives the picker something to offer.
        File wallpaper = new File(Setting.decorWallpaperPath, "sea.png");
        wallpaper.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(wallpaper)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(main, R.id.main);
        click(main, R.id.iv_back);
        // The picker is started for THEME_REQUEST_CODE; the test builds it from the same intent
        // and hands its result back by hand.
        ShadowActivity.IntentForResult centre = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.THEME_REQUEST_CODE, centre.requestCode);
        DecorCenter decor = Robolectric.buildActivity(DecorCenter.class, centre.intent).setup().get();
        // The picker's list is the first child of its content view; row 1 turns theme mode on and
        // shows the blur image, and row 0 later turns it off and hides it.
        ListView list = (ListView) ((ViewGroup) decor.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 1, 1);
        shadowOf(main).receiveResult(centre.intent, shadowOf(decor).getResultCode(), null);
        assertTrue(BaseApplication.isThemeMode);
        assertEquals(View.VISIBLE, main.getBlurImage().getVisibility());

        decor = Robolectric.buildActivity(DecorCenter.class, centre.intent).setup().get();
        ((ListView) ((ViewGroup) decor.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(main).receiveResult(centre.intent, shadowOf(decor).getResultCode(), null);
        idle();
        assertFalse(BaseApplication.isThemeMode);
        assertEquals(View.GONE, main.getBlurImage().getVisibility());
    }

    @Test
    public void pageIsSavedAsBookmarkHomeIconShortcutAndEditedBookmark() throws Exception {
        MainActivity main = home(SITES);
        browse(main, PAGE);
        menuItem(main, R.string.add_neturl);
        // The test keeps this popup view and clicks its buttons again after each reopening of the
        // add_neturl item.
        View bar = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        bar.findViewById(R.id.bookmark).performClick();
        assertEquals(main.getString(R.string.save_neturl_success), ShadowToast.getTextOfLatestToast());
        SaveUrlBO page = new SaveUrlBO();
        page.setUrl(PAGE);
        assertTrue(new BookmarkStore(main).isSaved(page));
        // The saved page is appended to the home grid after the two served sites.
        assertEquals(List.of("http://pages.example/news.html", "http://pages.example/mail.html", PAGE),
                homeSites(main.getWindow().getDecorView()));

        menuItem(main, R.string.add_neturl);
        bar.findViewById(R.id.edit_btn).performClick();
        // edit_btn stores the page in the bookmark database as its first entry.
        assertEquals(PAGE, new BookmarkDatabase(main, true).queryAll().get(0).getUrl());

        menuItem(main, R.string.add_neturl);
        bar.findViewById(R.id.homePage).performClick();
        // homePage pins exactly one launcher shortcut.
        assertEquals(1, main.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());

        menuItem(main, R.string.add_neturl);
        bar.findViewById(R.id.homeIcon).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PAGE, edit.intent.getStringExtra("url"));
        EditNeturlActivity editor = Robolectric.buildActivity(EditNeturlActivity.class, edit.intent).setup().get();
        // Backing out of the editor cancels; a confirm with a new title then adds a second
        // bookmark, titled My news, at the end.
        editor.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        editor = Robolectric.buildActivity(EditNeturlActivity.class, edit.intent).setup().get();
        ((android.widget.EditText) editor.findViewById(R.id.title_edittext)).setText("My news");
        editor.findViewById(R.id.confirm).performClick();
        shadowOf(main).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        List<WebsiteInfo> bookmarks = new BookmarkDatabase(main, true).queryAll();
        assertEquals("My news", bookmarks.get(bookmarks.size() - 1).getTitle());
        assertEquals(2, bookmarks.size());
    }

    /** The banner pager: the view pager showing the ad pages. */
    private static ViewPager banner(View view) {
        // Depth-first search for the ViewPager whose adapter is AdPagerManager's, or null when
        // there is none.
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof AdPagerManager.MyPagerAdapter) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = banner(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void bannerAutoScrollsAndOpensItsAd() throws Exception {
        // Two rotating ads are spliced into the served home data just before its closing Data tag.
        MainActivity main = home(SITES.replace("</Data>", "<RotateAd><Ad><Url>http://ads.example/1</Url></Ad>"
                + "<Ad><Url>http://ads.example/2</Url></Ad></RotateAd></Data>"));
        ViewPager banner = banner(main.getWindow().getDecorView());
        assertEquals(2, banner.getAdapter().getCount());
        // Five seconds of looper time move the banner on by one page without any touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());
        // Clears the recorded analytics events so that only this click's events are checked.
        MobclickAgent.events.clear();
        banner.getChildAt(1).performClick();
        waitFor(() -> main.getHomeFragment().isWebPageShowing());
        // The ad opens with a channel parameter appended, and its click logs banner02.
        assertTrue(main.getHomeFragment().getWebView().getUrl().startsWith("http://ads.example/2?channel="));
        assertEquals(List.of("banner02"), MobclickAgent.events);
    }

    @Test
    public void websiteGridOpensTheTappedSite() throws Exception {
        MainActivity main = home(SITES);
        MobclickAgent.events.clear();
        ((View) findText(main.getWindow().getDecorView(), "Mail").getParent()).performClick();
        waitFor(() -> main.getHomeFragment().isWebPageShowing());
        assertEquals("http://pages.example/mail.html", main.getHomeFragment().getWebView().getUrl());
        assertEquals(List.of("site02"), MobclickAgent.events);
    }

    @Test
    public void videoStatisticsAreRelayedToTheServer() throws Exception {
        MainActivity main = home(SITES);
        // A play action for an empty news item, broadcast on MainActivity.ACTION_VEDIO_COLLECT,
        // must yield a request to the video statistics address containing a tab-separated play
        // field.
        TopNewsInfo video = new TopNewsInfo();
        Bundle data = new Bundle();
        data.putString("action", "play");
        data.putSerializable("topNewsInfo", video);
        main.sendBroadcast(new Intent(MainActivity.ACTION_VEDIO_COLLECT).putExtra("vedio_collect_data", data));
        waitFor(() -> lastRequestTo(AppConstants.videoActivityUrl) != null);
        assertTrue(Uri.decode(lastRequestTo(AppConstants.videoActivityUrl).url).contains("\tplay\t"));
    }

    @Test
    public void launchesAndInstallAreReported() throws Exception {
        // Both flags are set before home() so that this start sends the online, install and click
        // reports.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "install_app", true);
        BaseApplication.mHasPostOpenLog = false;
        MainActivity main = home(SITES);
        waitFor(() -> lastRequestTo(AppConstants.onlineStatUrl) != null && lastRequestTo(AppConstants.installStatUrl) != null
                && lastRequestTo(AppConstants.clickStatUrl) != null);
        // Decoded, the click report holds a launch field and the install report ends in a tab and
        // 0.
        assertTrue(decode(lastRequestTo(AppConstants.clickStatUrl)).contains("\tlaunch\t"));
        assertTrue(decode(lastRequestTo(AppConstants.installStatUrl)).endsWith("\t0"));
    }

    @Test
    public void fullScreenHidesTheBarsUntilTheButtonBringsThemBack() throws Exception {
        MainActivity main = home(SITES);
        browse(main, PAGE);
        menuItem(main, R.string.text_fullscreen);
        idle();
        // On a web page the item turns full screen on: the preference is stored and the bottom bar
        // is hidden.
        assertTrue(PreferenceUtils.getBoolean(main, "fullscreen_toggle", false));
        assertEquals(View.GONE, main.getBrowerBottomBar().getView().getVisibility());
        // The exit button is the last child of the page's root view; clicking it brings the bottom
        // bar back.
        View exit = main.getHomeFragment().getWebPageView().rootView.getChildAt(
                main.getHomeFragment().getWebPageView().rootView.getChildCount() - 1);
        assertTrue(exit.isShown());
        exit.performClick();
        idle();
        assertEquals(View.VISIBLE, main.getBrowerBottomBar().getView().getVisibility());
    }
}
