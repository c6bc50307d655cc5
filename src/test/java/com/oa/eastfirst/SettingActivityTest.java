/*
 * Opens the settings screen from the main screen's menu and checks that each toggle and action
 * writes the preference and the static BaseApplication flag the app reads. The notification toggle
 * also stops and restarts JPush, and the ad toggle turns ad filtering off. The mode toggle
 * switches to night, and the large text button stores the size. Clearing the cache deletes files
 * under the H5 cache path and shows a toast. Returning RESULT_OK to the main screen then makes it
 * repaint its bottom bar.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import cn.jpush.android.api.JPushInterface;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.testing.ShellTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The settings screen, started for result 10 from the main screen's menu. */
public class SettingActivityTest extends ShellTestCase {
    @Test
    public void settingsAreStoredWhereTheAppReadsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = home(SITES);
        menuItem(main, R.string.left_drawer_item_setting);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10, started.requestCode);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started.intent).setup().get();
        // A file placed in the H5 cache directory gives the clear-cache action something to
        // delete.
        File page = new File(AppConstants.h5CachePath, "page");
        page.createNewFile();

        // All five actions run before any check, so the checks below also show that no later click
        // undid an earlier setting.
        settings.findViewById(R.id.notify_toggle).performClick();
        settings.findViewById(R.id.ad_toggle).performClick();
        settings.findViewById(R.id.mode_toggle).performClick();
        settings.findViewById(R.id.text_size_large).performClick();
        settings.findViewById(R.id.clear_cache).performClick();

        assertFalse(PreferenceUtils.getBoolean(app, "notify_toggle", true));
        // Turning notifications off stops JPush as well as storing false.
        assertTrue(JPushInterface.isPushStopped(app));
        assertFalse(PreferenceUtils.getBoolean(app, "ad_toggle", true));
        assertFalse(BaseApplication.isAdfiltering);
        assertEquals("night", PreferenceUtils.getString(app, "mode", ""));
        assertTrue(BaseApplication.isNightMode && BaseApplication.iSnightModeChanged);
        assertEquals(AppContextHolder.textSizeLarge, PreferenceUtils.getInt(app, "text_size", 0));
        assertTrue(BaseApplication.isFongSizeChanged);
        assertFalse(page.exists());
        assertTrue(BaseApplication.needClearCache);
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        // Sending the settings intent back with RESULT_OK and idling the looper lets the main
        // screen react to the changed flags.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        // The bottom bar's background must now be this colour, set in reaction to the mode change.
        assertEquals(0xFF303030, ((ColorDrawable) main.findViewById(R.id.brower_bottom).getBackground()).getColor());

        // A second click turns notifications back on and resumes JPush.
        settings.findViewById(R.id.notify_toggle).performClick();
        assertFalse(JPushInterface.isPushStopped(app));
    }
}
