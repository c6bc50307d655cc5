/*
 * Runnable queued by reportSimple. While the device is connected, it requests the URL through
 * HttpCache.get. When offline, the report is dropped and not retried.
 */
package com.oa.eastfirst.account;

import android.text.TextUtils;

import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.NetworkUtils;
import com.oa.eastfirst.net.HttpCache;

class UrlReportTask implements Runnable {
    UrlReportTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        if (NetworkUtils.isConnected(AppContextHolder.getContext())) {
            HttpCache.CacheEntry cache = HttpCache.get(url);
            if (cache != null) {
                TextUtils.isEmpty(cache.getContent());
            }
        }
    }

    private final String url;
}
