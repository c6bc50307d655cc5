package com.oa.eastfirst.data.loader;

import android.content.Context;
import android.net.Uri;

import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.data.NewsDataLoader;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.net.HttpCache;
import com.oa.eastfirst.task.TaskExecutor;

import java.util.List;

/**
 * Loads, off the UI thread, the hot news shown under an article (AppConstants.hotNewsUrl with the
 * article's url and news type; the answer is a news list as NewsDataLoader reads it) and tells
 * the callback on that thread: onSuccess with the list, or onFail.
 */
public class HotNewsLoader {
    public void load(Context context, final String url, final String type, final DataCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String address = Uri.parse(AppConstants.hotNewsUrl).buildUpon().appendQueryParameter("url", url)
                        .appendQueryParameter("type", type).appendQueryParameter("imei", BaseApplication.ime)
                        .toString();
                HttpCache.CacheEntry entry = HttpCache.get(address);
                List<TopNewsInfo> list = entry == null ? null : NewsDataLoader.parse(entry.getContent());
                if (list == null) {
                    callback.onFail();
                } else {
                    callback.onSuccess(list);
                }
            }
        });
    }
}
