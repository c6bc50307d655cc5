/*
 * Checks that ApkInstaller.startDownload names the file from the recorded Content-Disposition.
 * When no such file is in AppConstants.apkPath it queues a DownloadManager request into that
 * folder; when the file is already there it starts an install intent instead.
 */
package com.oa.eastfirst.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;

import com.liantong.browser.R;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A detected download is fetched by the download manager, or opened once it is there. */
public class ApkInstallerTest extends AppTestCase {
    private static final String URL = "http://apps.example/get?id=3";

    @Test
    public void newFileIsDownloadedUnderTheServersNameAndAnExistingOneIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The header is recorded against this exact URL, bracketed as given; the expected name
        // game.apk comes from its filename parameter.
        ApkInstaller.putContentDisposition(URL, "[attachment; filename=\"game.apk\"]");
        File apk = new File(AppConstants.apkPath, "game.apk");

        // First call, no file yet: one request targets apkPath/game.apk, a toast says the download
        // runs in the background, and no activity starts.
        ApkInstaller.startDownload(URL, app);
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(Uri.fromFile(apk), shadowOf(downloads.getRequest(0)).getDestination());
        assertEquals(app.getString(R.string.download_in_background), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the file in place, the second call queues nothing more (the count stays 1) and
        // starts ACTION_VIEW with the package archive type through a content: URI rather than a
        // file: one.
        apk.createNewFile();
        ApkInstaller.startDownload(URL, app);
        assertEquals(1, downloads.getRequestCount());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }
}
