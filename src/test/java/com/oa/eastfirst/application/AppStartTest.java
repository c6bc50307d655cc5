/*
 * Checks what the application's start leaves behind when Robolectric starts it from the manifest.
 * That is the version string, today's install date and the qid key built from channel and date. It
 * also covers an icon file written to the files directory, the H5 cache directory and a running
 * push service. A nested application class saves notifications as off and stops push before the
 * normal start, showing that the start does not resume push.
 */
package com.oa.eastfirst.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.oa.eastfirst.AppStartupHelper;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The application's start, as Robolectric runs it from the manifest. */
public class AppStartTest extends AppTestCase {
    /** Turns push off before the app starts, as a user who switched notifications off. */
    public static class PushOffApplication extends BaseApplication {
        @Override
        public void onCreate() {
            // The toggle is written before super.onCreate, so the start already sees notifications
            // off.
            getSharedPreferences(AppConstants.configName, MODE_PRIVATE).edit()
                    .putBoolean("notify_toggle", false).commit();
            JPushInterface.stopPush(this);
            super.onCreate();
        }
    }

    @Test
    public void startSetsVersionInstallDateAndStartsPush() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("010606", BaseApplication.APPVER);
        // The install date uses a two-digit year, then month and day, the same form appended to
        // the channel in appQidKey.
        String today = new SimpleDateFormat("yyMMdd").format(new Date());
        assertEquals(today, PreferenceUtils.getString(app, "install_date", null));
        assertEquals(AppStartupHelper.readChannel(app) + today, AppConstants.appQidKey);
        // A length above zero shows the icon was written out, not merely created empty.
        assertTrue(new File(app.getFilesDir(), "icon_east.png").length() > 0);
        assertTrue(new File(AppConstants.h5CachePath).isDirectory());
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    @Config(application = PushOffApplication.class)
    public void pushStaysOffWhenTheUserTurnedItOff() {
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
    }
}
