/*
 * Starts the app against served home channel, app list and website list feeds and checks the home
 * channel's top page. It covers the website grid, app sorts, rotating banners and the search URL
 * taken from the list, and the page closing when the list is dragged up. It also covers the
 * broadcasts the page answers, the popup ad shown once, desktop shortcuts, and the special
 * version's app page. start() leaves each test with the top page able to show and list touch off.
 * The static search URL and weather list are restored after each test because they outlive the
 * activity.
 */
package com.oa.eastfirst.fragemnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.db.BookmarkStore;
import com.oa.eastfirst.domain.PageHolder;
import com.oa.eastfirst.domain.SaveUrlBO;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.SettingsStore;
import com.oa.eastfirst.misc.WeatherInfo;
import com.oa.eastfirst.testing.AppTestCase;
import com.oa.eastfirst.view.HomeTopPartView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home channel's top page and what reaches it from the website list. */
public class HomePageTest extends AppTestCase {
    /**
     * One app sort, "Tools", with one app; the top page must show the sort's name.
     */
    private static final String APPS = "<apps><appsort name=\"Tools\"><app dir=\"t\"><name>Notes</name>"
            + "<url>http://apps.example/notes.apk</url></app></appsort></apps>";
    private final String searchUrl = AppConstants.baiduSearchUrl;
    private MainActivity main;
    private NewsFragment home;

    @After
    public void forgetSharedState() {
        // These static fields would otherwise carry one test's search URL or weather into the
        // next.
        AppConstants.baiduSearchUrl = searchUrl;
        HomeTopPartView.weatherList = null;
    }

    /** Serves the home data with the given website list children and starts the app. */
    private void start(String websiteXml) throws Exception {
        serve(AppConstants.homeChannelUrl, NewsListTest.page("a", "b"));
        serve(AppConstants.appXmlUrl, APPS);
        // The website list is wrapped in a Data element with a TimeStamp, followed by the caller's
        // children.
        serve(AppConstants.websiteListUrl, "<Data><TimeStamp>1</TimeStamp>" + websiteXml + "</Data>");
        main = startMain();
        home = main.getHomeFragment();
        // Tests begin from this state: the top page can show and list touch is disabled.
        waitFor(() -> home.canShowHomePage() && !home.touchEnabled);
    }

    /**
     * Depth-first search for a TextView whose text contains the string. Visibility is not checked,
     * so hidden views count too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String sites(String tag, String... titles) {
        StringBuilder xml = new StringBuilder("<" + tag + ">");
        for (String title : titles) {
            xml.append("<WebsiteItem><Title>").append(title).append("</Title><Url>http://").append(title)
                    .append(".example/</Url><ImageUrl>http://img.example/").append(title).append("/logo.png</ImageUrl></WebsiteItem>");
        }
        return xml.append("</").append(tag).append(">").toString();
    }

    /**
     * Down, a midpoint move, the end move and up, all at x=100 and 10 ms apart, make one steady
     * vertical drag.
     */
    private void dragList(float from, float to) {
        View pager = home.getHomeViewPager();
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, from, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @Test
    public void topPageShowsTheWebsitesBannersAndAppsAndClosesWhenTheListIsDraggedUp() throws Exception {
        // Two Ad entries under RotateAd, so the banner pager must count 2. SearchUrl and AdAppId
        // are checked below as well.
        start("<SearchUrl>http://search.example/s?q=</SearchUrl><AdAppId>app7</AdAppId>"
                + sites("WebsiteList2", "News", "Mail", "Maps") + "<RotateAd><Ad><Url>http://ad.example/1</Url>"
                + "<ImageUrl>http://ad.example/1.png</ImageUrl><Title>One</Title></Ad><Ad><Url>http://ad.example/2</Url>"
                + "<ImageUrl>http://ad.example/2.png</ImageUrl><Title>Two</Title></Ad></RotateAd>");
        assertFalse(home.collapsed);
        assertTrue(shows(home.websiteLayout, "Mail"));
        assertTrue(shows(home.websiteLayout, "Tools"));
        assertEquals(2, home.adPagerManager.getViewPager().getAdapter().getCount());
        assertEquals("http://search.example/s?q=", AppConstants.baiduSearchUrl);
        assertEquals("app7", SettingsStore.getString(main, "AdAppId"));
        // While the top page is open, the tab bar is shifted up (negative translation).
        assertTrue(main.getTabParent().getTranslationY() < 0);

        // Starts 50 px below the rest position and ends 300 px above it, an upward drag of 350 px.
        dragList(home.pullRestY + 50, home.pullRestY - 300);
        // Lets a second of main-looper time pass before the closed state is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(home.collapsed);
        assertEquals(0, main.getTabParent().getTranslationY(), 0);
        // Once collapsed, the tab bar is back at 0 and the list sits at titleOffset.
        assertEquals(home.titleOffset, home.getLVLayout().getTranslationY(), 0);
    }

    @Test
    public void homeBroadcastsOpenAPageCloseTheMenuRedrawTheWeatherAndSaveAHomeIcon() throws Exception {
        start(sites("WebsiteList2", "News"));
        // The addwebview broadcast must open its url in the home pager's web page, item 2.
        main.sendBroadcast(new Intent("com.dftt.addwebview").putExtra("url", "http://site.example/page.html"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, home.getHomeViewPager().getCurrentItem());
        assertEquals("http://site.example/page.html", home.getWebView().getUrl());

        // Clicking the main view opens the menu; the CLOSEMENU broadcast must then clear the
        // shared flag.
        main.findViewById(R.id.main).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(PageHolder.sIsShowMenu);
        main.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(PageHolder.sIsShowMenu);

        WeatherInfo weather = new WeatherInfo();
        weather.tempLow = "12";
        weather.tempHigh = "20";
        weather.weather = "Rain";
        // The WEATHER broadcast redraws from this static list: low 12, high 20 and Rain render as
        // "12~20\nRain".
        HomeTopPartView.weatherList = new ArrayList<>(List.of(weather));
        main.sendBroadcast(new Intent("com.dftt.WEATHER"));
        ShadowLooper.idleMainLooper();
        assertEquals("12~20\nRain", ((TextView) home.getWeatherView().getView().findViewById(R.id.degree)).getText().toString());

        Intent save = new Intent("com.dftt.save_url_to_home_icon").putExtra("title", "Site").putExtra("url", "http://site.example/");
        // The save broadcast must store a bookmark for this title and url pair.
        main.sendBroadcast(save);
        ShadowLooper.idleMainLooper();
        SaveUrlBO site = new SaveUrlBO();
        site.setTitle("Site");
        site.setUrl("http://site.example/");
        assertTrue(new BookmarkStore(main).isSaved(site));
        // After a second more the saved site appears on the website grid.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shows(home.websiteLayout, "Site"));
        // Saving the same pair again is refused with the already-saved toast.
        main.sendBroadcast(save);
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.already_saved_neturl), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupAdShowsOncePerInstallAndItsTapOpensTheAd() throws Exception {
        // The popup image is served before startup so the popup can fetch it.
        serve("http://ad.example/pop.png", "image");
        start(sites("WebsiteList2", "News") + "<PopAd><Ad><Url>http://ad.example/pop</Url>"
                + "<ImageUrl>http://ad.example/pop.png</ImageUrl><Title>Pop</Title></Ad></PopAd>");
        waitFor(() -> lastRequestTo("http://ad.example/pop.png") != null);
        // Main-looper time is advanced two seconds before waiting for the dialog to show.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        // home_pop_flag records that the popup has been shown.
        assertEquals("true", SettingsStore.getString(main, "home_pop_flag"));

        popup.findViewById(R.id.iv).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(popup.isShowing());
        // A tap closes the popup and opens the ad url with a channel query parameter appended.
        assertTrue(home.getWebView().getUrl().startsWith("http://ad.example/pop?channel="));

        MainActivity again = startMain();
        waitFor(() -> again.getHomeFragment().canShowHomePage() && !again.getHomeFragment().touchEnabled);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After a second start and three more seconds, the latest dialog is still the first popup:
        // no new one was shown.
        assertEquals(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void desktopShortcutsAreMadeOnceEachWithItsOwnIcon() throws Exception {
        serve("http://img.example/Shop/logo.png", "shop icon");
        serve("http://img.example/Mail/logo.png", "mail icon");
        // Maps' icon is not served: its shortcut is made without one.
        start(sites("WebsiteList2", "News") + sites("DesktopShortcut", "Shop", "Mail", "Maps"));
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // Three shortcuts, Maps included even without its icon.
        waitFor(() -> shortcuts.getPinnedShortcuts().size() == 3);
        List<String> labels = new ArrayList<>();
        for (ShortcutInfo shortcut : shortcuts.getPinnedShortcuts()) {
            labels.add(shortcut.getShortLabel().toString());
        }
        assertTrue(labels.containsAll(List.of("Shop", "Mail", "Maps")));
        File dir = new File(AppConstants.otherFilesPath);
        // Icon files are numbered by position in the list: Shop, first, is icon_shortcut0, and
        // Mail is icon_shortcut1.
        assertEquals("shop icon", Files.readString(new File(dir, "icon_shortcut0.png").toPath()));
        assertEquals("mail icon", Files.readString(new File(dir, "icon_shortcut1.png").toPath()));
        // sp_shortcut "1" marks the shortcuts as made.
        assertEquals("1", SettingsStore.getString(main, "sp_shortcut"));
    }

    @Test
    public void specialVersionShowsItsAppPageOncePerChannel() throws Exception {
        // Edits the installed package's metadata so the app sees itself as the special version
        // with install channel 1.2.
        Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
        meta.putBoolean("IsSpecialVersion", true);
        meta.putString("TencentInstallChannel", "1.2");
        // The one ad entry is for channel 1.2, so its app, Reader, should get a page.
        serve(AppConstants.adListUrl, "<Ads><Ad channel=\"1.2\"><Name>Reader</Name><Brief>Books</Brief>"
                + "<Url>http://apps.example/reader.apk</Url></Ad></Ads>");
        serve(AppConstants.homeChannelUrl, NewsListTest.page("a"));
        main = startMain();
        home = main.getHomeFragment();
        waitFor(() -> home.getHomeViewPager() != null && shows(home.pageViews.get(1), "Reader"));
        assertEquals(1, home.getHomeViewPager().getCurrentItem());
        // The shown flag's key is IsShowSpecialVersion followed by the channel without its dot:
        // 1.2 gives 12.
        assertEquals("true", SettingsStore.getString(main, "IsShowSpecialVersion12"));

        MainActivity again = startMain();
        waitFor(() -> again.getHomeFragment().getHomeViewPager() != null);
        // On the second start the flag is already set, so there is a single page and the pager
        // stays on item 0.
        assertEquals(0, again.getHomeFragment().getHomeViewPager().getCurrentItem());
        assertEquals(1, again.getHomeFragment().pageViews.size());
    }
}
