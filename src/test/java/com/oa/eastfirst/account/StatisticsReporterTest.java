/*
 * Checks where, and in what form, the statistics reports are sent. These are InstallInfoReporter's
 * start report, the JPush status posted when the notification toggle changes, the video playback
 * report and the share report. The report helper waits for a request to a url and reads one query
 * parameter, Base64-decoding it when it is named code. The second test first lets the app's own
 * start tasks drain from the pool. It then checks three things: no install report on a plain
 * construction, one ending in 1 after the stored app_ver changes, and one ending in 0 once
 * install_app is set.
 */
package com.oa.eastfirst.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.util.Base64;

import com.liantong.browser.R;
import com.oa.eastfirst.SettingActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.InstallInfoReporter;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.testing.AppTestCase;

import com.oa.eastfirst.task.TaskExecutor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The statistics reports reach their servers, sent where the app sends them. */
public class StatisticsReporterTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The text of the last report to url (its query parameter name, Base64 for "code"). */
    private String report(String url, String name) throws Exception {
        waitFor(() -> lastRequestTo(url) != null);
        String value = Uri.parse(lastRequestTo(url).url).getQueryParameter(name);
        // Flag 0 is Base64.DEFAULT, and the decoded bytes are read as UTF-8.
        return name.equals("code") ? new String(Base64.decode(value, 0), "UTF-8") : value;
    }

    private long requestsTo(String url) {
        // Matching by prefix counts requests to the url whatever query they carry.
        return server.getRequests().stream().filter(r -> r.url.startsWith(url)).count();
    }

    @Test
    public void reportsReachTheStatisticsServers() throws Exception {
        serve(null, null);
        new InstallInfoReporter(app);
        // The decoded start report begins with the device id and the app id, separated by tabs.
        assertTrue(report(AppConstants.onlineStatUrl, "code").startsWith(BaseApplication.ime + "\t" + AppConstants.appId + "\t"));

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.notify_toggle).performClick();
        waitFor(() -> lastRequestTo(AppConstants.jpushStatusUrl) != null);
        // The click turned notifications off, which is reported as status=0 in the posted body.
        assertTrue(lastRequestTo(AppConstants.jpushStatusUrl).body.contains("status=0"));

        StatisticsReporter.reportPlayback("shipin", "shipin", null, "http://video.example/v.mp4", "60000", "1000", "2000", "play", "detailpg");
        // The playback arguments come back in order between fixed fields, and the null argument is
        // written as the text null.
        assertTrue(report(AppConstants.videoActivityUrl, "param").contains("\tltbrowser\tshipin\tshipin\tAndroid\tnull\tltbAndroid"
                + "\thttp://video.example/v.mp4\t60000\t1000\t2000\tplay\tdetailpg\t" + BaseApplication.ime + "\t"));
        StatisticsReporter.reportShare("shared");
        // Share reports go to a fixed address not taken from AppConstants, with the text Base64
        // encoded.
        assertEquals("shared", report("http://stats.example/appstatistics/share", "code"));
    }

    @Test
    public void installIsReportedOnTheFirstStartAndAfterAnUpgradeOnly() throws Exception {
        // The reports of the app's own start go out first (the task pool runs three at a time).
        CountDownLatch pool = new CountDownLatch(3);
        // Each task occupies one of the three pool threads until all three run together. That can
        // only happen once every task queued before them has finished, and the main thread's wait
        // returns at that point.
        for (int i = 0; i < 3; i++) {
            TaskExecutor.getInstance().execute(() -> {
                pool.countDown();
                try {
                    pool.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
            });
        }
        pool.await(10, TimeUnit.SECONDS);
        serve(null, null);
        new InstallInfoReporter(app);
        // With the stored version unchanged, only the start report is sent, so the install count
        // stays 0.
        waitFor(() -> requestsTo(AppConstants.onlineStatUrl) == 1);
        assertEquals(0, requestsTo(AppConstants.installStatUrl));

        // A stored app_ver different from APPVER counts as an upgrade, and the report ends with
        // the current version and flag 1.
        PreferenceUtils.putString(app, "app_ver", "010500");
        new InstallInfoReporter(app);
        assertTrue(report(AppConstants.installStatUrl, "code").endsWith("\t" + BaseApplication.APPVER + "\t0\tltbrowser\t1"));
        // With install_app set, a second install report goes out, ending with 0.
        PreferenceUtils.putBoolean(app, "install_app", true);
        new InstallInfoReporter(app);
        waitFor(() -> requestsTo(AppConstants.installStatUrl) == 2);
        assertTrue(report(AppConstants.installStatUrl, "code").endsWith("\t0\tltbrowser\t0"));
        // Each of the three constructions sent one start report.
        waitFor(() -> requestsTo(AppConstants.onlineStatUrl) == 3);
    }
}
