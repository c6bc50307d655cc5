/*
 * Sends a share statistic as a background Runnable, and only while the device is connected. The
 * text is turned into UTF-8 bytes, Base64-encoded without line breaks, then URL-encoded into the
 * code parameter, with the KeyManager key appended. The URL is printed and requested through
 * HttpCache.get.
 */
package com.oa.eastfirst.account;

import android.text.TextUtils;
import android.util.Base64;

import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.KeyManager;
import com.oa.eastfirst.misc.NetworkUtils;
import com.oa.eastfirst.net.HttpCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ShareStatisticsTask implements Runnable {

    ShareStatisticsTask(String text) {
        this.shareText = text;
    }

    @Override
    public void run() {
        if (NetworkUtils.isConnected(AppContextHolder
                .getContext())) {
            try {
                // For the text "hi": the bytes 0x68 0x69 give the Base64 "aGk=", which URL-encodes
                // to "aGk%3D".
                String url = (new StringBuilder(
                        "http://stats.example/appstatistics/share?code="))
                        .append(URLEncoder.encode(
                                Base64.encodeToString(shareText
                                        .getBytes("utf-8"), Base64.NO_WRAP), "utf-8"))
                        .append("&key=").append(
                                KeyManager
                                        .getInstance().getKey()).toString();
                System.out.println((new StringBuilder("llll="))
                        .append(url).toString());
                HttpCache.CacheEntry cache = HttpCache.get(url);
                if (cache != null) {
                    TextUtils.isEmpty(cache.getContent());
                }
            } catch (UnsupportedEncodingException unsupportedencodingexception) {
                unsupportedencodingexception.printStackTrace();
            }
        }

    }

    private final String shareText;
}
