/*
 * Checks the download item in the article web view's image context menu for two kinds of address.
 * A data: image is written into the app's external Downloads directory and counted as a completed
 * download. An http image first shows a confirm dialog, and once that is accepted, one
 * DownloadManager request is queued. downloadImage imitates the long press by setting the web
 * view's hit-test result and building its context menu from it.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.liantong.browser.R;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

/** A long-pressed image of an article page is downloaded from its menu. */
public class ImageDownloadTest extends AppTestCase {
    /** Long-presses an image at url in the article page and picks the menu's download item. */
    private static void downloadImage(NewsDetailActivity detail, String url) {
        // The context menu is built from the hit-test result, so IMAGE_TYPE with this url is
        // treated as a long press on that image.
        shadowOf(detail.mWebView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        ContextMenuBuilder menu = new ContextMenuBuilder(detail);
        detail.mWebView.createContextMenu(menu);
        // The menu header shows the image address, so a mismatched hit-test result fails here
        // before the download is tried.
        assertEquals(url, menu.getHeaderTitle().toString());
        menu.performIdentifierAction(R.id.download_context_menu_id, 0);
    }

    @Test
    public void longPressedImageIsSavedOrDownloaded() throws Exception {
        // The article refers to its image by a relative path, and the matching absolute image
        // address is also served.
        serve("http://news.example/a/1.html", "<html><body><img src=\"/1.png\"></body></html>");
        serve("http://news.example/1.png", "PNG");
        Bundle news = new Bundle();
        news.putString("url", "http://news.example/a/1.html");
        news.putString("topic", "Rain");
        // The detail screen is opened straight from a bundle with url and topic, without going
        // through the news list.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("topnewsinfo", news)).setup().get();
        DownloadManager downloads = detail.getSystemService(DownloadManager.class);

        downloadImage(detail, "data:image/png;base64,iVBORw0KGgo=");
        // Exactly one file must appear in Downloads, and its content must match the eight listed
        // bytes exactly. The download manager must then report one completed download.
        File[] saved = detail.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, Files.readAllBytes(saved[0].toPath()));
        assertEquals(1, shadowOf(downloads).getCompletedDownloadsCount());

        downloadImage(detail, "http://news.example/1.png");
        // The http case waits for the confirm dialog, accepts it, then waits for exactly one
        // queued request.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
    }
}
