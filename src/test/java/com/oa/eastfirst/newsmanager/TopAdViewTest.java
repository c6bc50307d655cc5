/*
 * Starts the main screen with the channel, app and website lists served, then opens pages by
 * broadcasting com.dftt.addwebview and looks for the recommended card on the home web page view.
 * The card shows the item marked jian, and closing it hides it on later pages. The
 * webview_ad_toggle setting holds a close time in milliseconds that keeps the card hidden until
 * five hours have passed.
 */
package com.oa.eastfirst.newsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.liantong.browser.R;
import com.mobilewindowcenter.SettingUtils;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;


/** A page opened on home shows a recommended news card until it is closed, then not for 5 h. */
public class TopAdViewTest extends AppTestCase {
    private MainActivity main;

    /** The card on the home web page, or null. */
    private View card() {
        // The card is found through its tv_close view and is taken to be that view's direct
        // parent; no tv_close means no card.
        View close = main.getHomeFragment().getWebPageView().getView().findViewById(R.id.tv_close);
        return close == null ? null : (View) close.getParent();
    }

    private void open(String url) {
        main.sendBroadcast(new Intent("com.dftt.addwebview").putExtra("url", url));
        // Runs the main looper for one second of its clock, so the broadcast and the new page's
        // work finish before the card is looked up.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void recommendedCardShowsOnAPageAndStaysClosedForFiveHours() throws Exception {
        serve(AppConstants.homeChannelUrl, "[{\"topic\":\"Plain\",\"url\":\"http://news.example/p.html\"},"
                + "{\"topic\":\"Picked\",\"url\":\"http://news.example/j.html\",\"jian\":true,\"source\":\"Desk\"}]");
        serve(AppConstants.appXmlUrl, "<apps/>");
        serve(AppConstants.websiteListUrl, "<Data><TimeStamp>1</TimeStamp></Data>");
        main = startMain();
        // Waits until home can be shown and both served news items are loaded; only the second one
        // has jian set to true.
        waitFor(() -> main.getHomeFragment().canShowHomePage() && main.getHomeFragment().getNewsList().size() == 2);

        open("http://site.example/1.html");
        // Of the two items, only Picked, which has jian set, becomes the card.
        assertEquals("Picked", ((TextView) card().findViewById(R.id.tv_topic)).getText().toString());
        card().findViewById(R.id.tv_close).performClick();
        assertNull(card());
        open("http://site.example/2.html");
        assertNull(card());

        long fiveHours = 5 * 3600 * 1000L;
        // A close time of 5 h minus one minute ago is still inside the window, so no card; one of
        // 5 h and 1 ms ago is outside it, so the card shows again.
        SettingUtils.putString(main, "webview_ad_toggle", String.valueOf(System.currentTimeMillis() - fiveHours + 60000));
        open("http://site.example/3.html");
        assertNull(card());
        SettingUtils.putString(main, "webview_ad_toggle", String.valueOf(System.currentTimeMillis() - fiveHours - 1));
        open("http://site.example/4.html");
        // Tapping the card starts the detail screen with the item's url in the topnewsinfo bundle
        // and removes the card.
        card().performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("http://news.example/j.html", detail.getBundleExtra("topnewsinfo").getString("url"));
        assertNull(card());
    }
}
