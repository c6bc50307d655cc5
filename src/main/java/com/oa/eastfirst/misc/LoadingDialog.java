package com.oa.eastfirst.misc;

import android.content.Context;

import com.oa.eastfirst.net.HttpCache;
import com.oa.eastfirst.task.TaskExecutor;

import java.net.URLDecoder;

/**
 * Loads the text of an address in the background and hands it, on the main thread, to the
 * listener set at that time as an EventHub.Event whose data is the text ("" when nothing came).
 * The message tells what is being loaded.
 */
public class LoadingDialog {
    private String message;
    private EventHub.Listener listener;

    public LoadingDialog(Context context, String message) {
        this.message = message;
    }

    public void setListener(EventHub.Listener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void loadUrl(final String url) {
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                HttpCache.CacheEntry entry = HttpCache.get(url);
                final String text = entry == null ? "" : entry.getContent();
                AppContextHolder.post(new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.onEvent(new EventHub().new Event(LoadingDialog.this, text));
                        }
                    }
                });
            }
        });
    }

    /** A field of a reply is URL-encoded, so that the separators "," and "|" can stand in it. */
    public static String formatValue(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
