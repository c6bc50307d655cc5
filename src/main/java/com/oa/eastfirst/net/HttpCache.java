package com.oa.eastfirst.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A blocking GET whose answers are kept: when a request fails, the last answer for that address
 * is given instead, or null when there is none.
 */
public class HttpCache {
    public static class CacheEntry {
        private final String content;

        CacheEntry(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    private static final Map<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

    public static CacheEntry get(String url) {
        CacheEntry entry = fetch(url);
        synchronized (entries) {
            if (entry == null) {
                return entries.get(url);
            }
            entries.put(url, entry);
            return entry;
        }
    }

    /** The answer at url, or null when the request fails (no kept answer is given instead). */
    public static CacheEntry fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1;) {
                    out.write(buf, 0, n);
                }
                in.close();
                return new CacheEntry(out.toString("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
