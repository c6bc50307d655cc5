package com.oa.eastfirst.misc;

import com.oa.eastfirst.net.HttpCache;

/**
 * The request key the statistics servers ask for, fetched from AppConstants.keyUrl and kept once
 * it has been given. Until then the key is "".
 */
public class KeyManager {
    private static final KeyManager instance = new KeyManager();
    private String key;

    public static KeyManager getInstance() {
        return instance;
    }

    public synchronized String getKey() {
        if (key == null) {
            HttpCache.CacheEntry entry = HttpCache.get(AppConstants.keyUrl);
            if (entry != null && entry.getContent().trim().length() > 0) {
                key = entry.getContent().trim();
            }
        }
        return key == null ? "" : key;
    }
}
