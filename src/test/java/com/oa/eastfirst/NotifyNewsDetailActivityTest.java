/*
 * Checks the path a push notification tap takes. NotifyNewsDetailActivity is built with the url
 * bundle, finishes at once and forwards an intent to NewsDetailActivity, which the helper then
 * builds. One test counts opens in the is_first_open_notify preference, then checks both the page
 * loaded into the detail web view and the query its request sends. The other checks that two opens
 * of the same address leave it in news_ids_cache once. A nested application class sets up a
 * day-mode user whose process starts with the night flag set.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.CacheUtils;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A push notification's tap opens its article, counted; the page records its address. */
public class NotifyNewsDetailActivityTest extends AppTestCase {
    /**
     * The address already has a query, so the request check expects the app's own parameters to
     * follow an ampersand.
     */
    private static final String URL = "http://news.example/p.html?ispush=1";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the notification MessageService posts for URL (its content intent), then opens the page it forwards to. */
    private NewsDetailActivity tapNotification() {
        Bundle bundle = new Bundle();
        bundle.putString("url", URL);
        // This type string comes back as the fr parameter of the page request.
        bundle.putString("type", "messageservice");
        Intent tap = new Intent(app, NotifyNewsDetailActivity.class).putExtra("topnewsinfo", bundle);
        NotifyNewsDetailActivity notify = Robolectric.buildActivity(NotifyNewsDetailActivity.class, tap).setup().get();
        // The forwarding activity must finish itself; the detail intent is then read from its
        // shadow's queue of started activities.
        assertTrue(notify.isFinishing());
        Intent detail = shadowOf(notify).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
    }

    /** A new process (BaseApplication.isNightMode starts true) of a user in day mode. */
    public static class DayModeApplication extends BaseApplication {
        @Override
        public void onCreate() {
            // The stored mode is written before super.onCreate, while the static flag still says
            // night. The loaded HTML below must then lack #222222.
            getSharedPreferences(AppConstants.configName, MODE_PRIVATE).edit().putString("mode", "day").commit();
            isNightMode = true;
            super.onCreate();
        }
    }

    @Test
    @Config(application = DayModeApplication.class)
    public void aNotificationOpensItsArticleAndCountsTheOpen() throws Exception {
        // The page is served without the ispush query, and the web view is expected to receive
        // exactly this body.
        serve("http://news.example/p.html", "<html><body>Pushed</body></html>");
        NewsDetailActivity page = tapNotification();
        assertEquals(1, PreferenceUtils.getInt(app, "is_first_open_notify", 0));
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.ll_content)).getChildAt(0);
        // The shadow records loadDataWithBaseURL calls; polling waits for the page fetch to
        // finish.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<html><body>Pushed</body></html>"));
        assertFalse(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("#222222"));
        // The bundle has no index, so idx is sent as the text null, and fr repeats the bundle's
        // type.
        assertTrue(lastRequestTo(URL).url.startsWith(URL + "&idx=null&fr=messageservice&"));
        // A second tap raises the count from 1 to 2, so every open is counted, not just the first.
        tapNotification();
        assertEquals(2, PreferenceUtils.getInt(app, "is_first_open_notify", 0));
    }

    @Test
    public void theVisitedAddressIsRecordedOnce() {
        tapNotification();
        tapNotification();
        // After two opens the address appears once, following the entry already present, so repeat
        // visits add no duplicate.
        assertEquals("2015," + URL, CacheUtils.getString(app, "news_ids_cache", ""));
    }
}
