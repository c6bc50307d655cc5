/*
 * Push poll for the message service: while online it fetches the push news URL through HttpCache,
 * parses a non-empty reply, and shows a notification when the parsed message has a URL.
 */
package com.oa.eastfirst;

import android.text.TextUtils;

import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.TuisongInfo;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.KeyManager;
import com.oa.eastfirst.misc.NetworkUtils;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.net.HttpCache;

/**
 * MessageService中使用的Runnable
 */
class PushNotifyRunnable implements Runnable {
    final MessageService owner;

    PushNotifyRunnable(MessageService messageservice) {
        owner = messageservice;
    }

    @Override
    public void run() {
        if (NetworkUtils.isConnected(AppContextHolder.getContext())) {
            HttpCache.CacheEntry response = HttpCache.get((new StringBuilder(String.valueOf(AppConstants.pushNewsUrl))).append("?key=").append(KeyManager.getInstance().getKey()).append("&ime=").append(BaseApplication.ime).toString());
            if (response != null) {
                String content = response.getContent();
                if (!TextUtils.isEmpty(content)) {
                    TuisongInfo tuisonginfo = owner.parseMessage(content);
                    // The stored notify URL is cleared for any non-empty reply, even one that does
                    // not parse to a usable message.
                    PreferenceUtils.putString(AppContextHolder.getContext(), AppConstants.notifyUrlKey, null);
                    if (tuisonginfo != null && !TextUtils.isEmpty(tuisonginfo.getUrl())) {
                        // is_first_notify is set to false only on the path where a notification is
                        // shown.
                        PreferenceUtils.putBoolean(AppContextHolder.getContext(), "is_first_notify", false);
                        owner.showNotification(tuisonginfo);
                    }
                }
            }
        }
    }
}
