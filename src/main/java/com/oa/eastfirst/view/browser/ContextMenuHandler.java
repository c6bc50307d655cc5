/*
 * Builds the context menu for long-presses on images in a WebView and wires up its download entry.
 * buildContextMenu inflates the browsercontext menu only when the hit test reports an image. It
 * shows just the image group, uses the image URL as the header, and attaches a
 * DownloadMenuItemListener to the download item. On click, a data URL is turned into a
 * DownloadResource, written to the app's external Downloads folder and registered with
 * DownloadManager. Any other URL is passed to a DownloadThread, which hands it to MainActivity.
 */
package com.oa.eastfirst.view.browser;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;

import com.liantong.browser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This is a helper class that provides functionality to manage
 * context menus in activities that work with webcontent.
 */

public class ContextMenuHandler {

    /**
     * Supplies the menu inflater and is handed to each download listener as its context.
     */
    private Activity activity;
    public ContextMenuHandler(Activity activity) {
        this.activity = activity;

    }


    /**
     * The menu is left untouched unless focus is a WebView with a hit test result; only IMAGE_TYPE
     * and SRC_IMAGE_ANCHOR_TYPE hits reach the inflation step, so links, text fields and unknown
     * hits add nothing.
     */
    public void buildContextMenu(ContextMenu menu, View focus, ContextMenuInfo info) {
        if (focus instanceof WebView) {
            WebView webView = (WebView) focus;
            HitTestResult result = webView.getHitTestResult();

            if (result != null) {
                int type = result.getType();
                if (type != HitTestResult.UNKNOWN_TYPE
                    && type != HitTestResult.EDIT_TEXT_TYPE) {
                    if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        MenuInflater inflater = activity.getMenuInflater();
                        inflater.inflate(R.menu.browsercontext, menu);
                        // For image hits getExtra carries the image URL, which serves as both the
                        // menu header and the download source.
                        String title = result.getExtra();
                        menu.setGroupVisible(R.id.PHONE_MENU, false);
                        menu.setGroupVisible(R.id.EMAIL_MENU, false);
                        menu.setGroupVisible(R.id.GEO_MENU, false);
                        menu.setGroupVisible(R.id.ANCHOR_MENU, false);
                        // Inside this branch the type is always one of the two image types, so the
                        // image group is shown while the four groups above stay hidden.
                        menu.setGroupVisible(R.id.IMAGE_MENU, type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE);
                            menu.setGroupVisible(R.id.SELECT_TEXT_MENU, type == HitTestResult.SRC_ANCHOR_TYPE ||
                                                                        type == HitTestResult.PHONE_TYPE
                            || type == HitTestResult.EMAIL_TYPE || type == HitTestResult.GEO_TYPE);
                        switch (type) {
                            case HitTestResult.IMAGE_TYPE:
                            case HitTestResult.SRC_ANCHOR_TYPE:
                            case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                                menu.setHeaderTitle(title);
                                MenuItem downloadItem = menu.findItem(R.id.download_context_menu_id);
                                // The URL and the WebView's private-browsing flag are captured
                                // when the menu is built, not when the item is clicked.
                                downloadItem.setOnMenuItemClickListener(new DownloadMenuItemListener(activity, title, webView.isPrivateBrowsingEnabled()));
                                break;

                        }
                    }
                }
        }
    }
    }


    /**
     * Returns false for every item; the download entry is handled by the listener attached in
     * buildContextMenu.
     */
    public boolean handleMenuItem(MenuItem item) {
        return false;
    }



    /**
     * activity and extraUrl are package-visible so DownloadThread can read them from another
     * thread.
     */
    static class DownloadMenuItemListener implements MenuItem.OnMenuItemClickListener {
        Activity activity;
        String extraUrl;
        public DownloadMenuItemListener(Activity activity, String extra,
                                        boolean incognito) {
            this.activity = activity;
            this.extraUrl = extra;
            this.incognito = incognito;
        }
        private boolean incognito;


        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Data URLs are saved locally on the calling thread; every other URL is handed to a
            // new DownloadThread.
            if (DownloadResource.isDataUrl(extraUrl)) {
                saveToDownloads();
            } else {
                DownloadThread thread = new DownloadThread(this);
                thread.start();
            }
            // Returning true marks the click as consumed.
            return true;
        }


        /**
         * Writes the resource bytes to a fresh file and then registers it as a completed download;
         * the writer is closed in finally even when writing fails.
         */
        private void saveToDownloads() {
            FileOutputStream writer = null;
            try {
                DownloadResource downResource = new DownloadResource(extraUrl);
                File outputFile = createDownloadFile(downResource);

                writer = new FileOutputStream(outputFile);
                writer.write(downResource.getData());

                DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                // The activity title becomes the description, the file is not offered to the media
                // scanner, and no notification is shown.
                dm.addCompletedDownload(
                        outputFile.getName(),
                        activity.getTitle().toString(),
                        false,
                        downResource.getMimeType(),
                        outputFile.getAbsolutePath(),
                        downResource.getData().length,
                        false
                );
            } catch (IOException e) {

            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        /**
         * The name is a timestamp prefix, random digits added by createTempFile, and an extension
         * from the MIME type; for example image/png gives a name ending in .png, and an unknown
         * type falls back to .dat.
         */
        private File createDownloadFile(DownloadResource downResource) throws IOException {
            File extfilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-");
            String date = dateFormat.format(new Date());

            String mimeType = downResource.getMimeType();
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String extension = mimeTypeMap.getExtensionFromMimeType(mimeType);
            if (extension == null) {
                extension = "dat";
            }

            // createTempFile guarantees a new, unused name, so two saves in the same second do not
            // overwrite each other.
            return File.createTempFile(date, "." + extension, extfilesDir);
        }

    }


}
