/*
 * Checks that the started push service fetches the push URL and posts a notification that opens
 * the article, and that its timed polls depend on the notify toggle and on the local hour.
 * startService keeps each service controller so stopServices can destroy it after the test and put
 * back the time zone that localHour changes. polls counts the recorded requests to the push URL,
 * so the tests read when the service polls from the server's traffic.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.liantong.browser.R;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** The push service polls the push server and shows what it gives as a notification. */
public class MessageServiceTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * The second test builds two services, and each must be destroyed in stopServices.
     */
    private final List<ServiceController<MessageService>> started = new ArrayList<>();
    /**
     * Read when the test object is built, before any localHour call, so stopServices restores the
     * zone the run began with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** The service as the system runs it once the app has started it. */
    private void startService() {
        // Start flags 0 and start id 1, as the system passes them on a first startService.
        started.add(Robolectric.buildService(MessageService.class).create().startCommand(0, 1));
    }

    private long polls() {
        // Matched by prefix because each request carries a query string after the URL (a key
        // parameter, as the first test shows).
        return server.getRequests().stream().filter(r -> r.url.startsWith(AppConstants.pushNewsUrl)).count();
    }

    /** Puts the device's clock in a time zone where it is now the given hour. */
    private static void localHour(int hour) {
        // The current UTC hour, 0 to 23, from epoch milliseconds.
        int utc = (int) (System.currentTimeMillis() / 3600000 % 24);
        // The double modulo keeps the shift between 0 and 23 when the difference is negative: UTC
        // hour 20 and wanted hour 3 give -17, then 7.
        int offset = ((hour - utc) % 24 + 24) % 24;
        // Shifts above 12 are folded to negatives so the zone stays within a day, e.g. 20 becomes
        // "GMT-04:00"; %+03d writes the sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    @After
    public void stopServices() {
        started.forEach(ServiceController::destroy);
        TimeZone.setDefault(zone);
    }

    @Test
    public void theFirstPushComesAtOnceAndItsNotificationOpensTheArticle() throws Exception {
        serve(AppConstants.pushNewsUrl, "{\"url\":\"http://news.example/p.html?ispush=1\",\"topic\":\"Pushed\"}");
        startService();
        waitFor(() -> shadowOf(notifications).size() == 1);
        // The service posts its notification under id 10000.
        Notification shown = shadowOf(notifications).getNotification(10000);
        assertEquals(app.getString(R.string.product_name) + ": Pushed",
                shadowOf(shown).getContentTitle() + ": " + shadowOf(shown).getContentText());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotifyNewsDetailActivity.class.getName(), tap.getComponent().getClassName());
        Bundle news = tap.getBundleExtra("topnewsinfo");
        assertEquals("http://news.example/p.html?ispush=1 messageservice", news.getString("url") + " " + news.getString("type"));
        // The key value differs from run to run, so it is cut off and only the URL and parameter
        // name are compared.
        assertEquals(AppConstants.pushNewsUrl + "?key=", lastRequestTo(AppConstants.pushNewsUrl).url.replaceAll("key=.*", "key="));
        assertFalse(PreferenceUtils.getBoolean(app, "is_first_notify", true));
    }

    @Test
    public void laterPollsComeEveryTwentySecondsWithTheToggleOnFromSevenToTwentyTwo() throws Exception {
        serve(AppConstants.pushNewsUrl, "{\"url\":\"http://news.example/p.html\",\"topic\":\"Pushed\"}");
        // With the first-notify flag already cleared, there is no immediate poll and only the
        // timed polls are counted.
        PreferenceUtils.putBoolean(app, "is_first_notify", false);
        PreferenceUtils.putBoolean(app, "notify_toggle", false);
        localHour(12);
        long start = System.currentTimeMillis();
        startService(); // polls at 20 s and 40 s
        Thread.sleep(10000);
        startService(); // polls at 30 s
        // Sleeps to 25 s after start, past the 20 s poll, which falls while the toggle is off.
        Thread.sleep(start + 25000 - System.currentTimeMillis());
        assertEquals(0, polls()); // toggle off
        PreferenceUtils.putBoolean(app, "notify_toggle", true);
        localHour(3);
        // Sleeps to 35 s, past the 30 s poll of the second service, which falls at 3 a.m. local
        // time.
        Thread.sleep(start + 35000 - System.currentTimeMillis());
        assertEquals(0, polls()); // quiet hours
        localHour(12);
        // Only the 40 s poll remains, so exactly one request and one notification follow.
        waitFor(() -> shadowOf(notifications).size() == 1);
        assertEquals(1, polls());
    }
}
