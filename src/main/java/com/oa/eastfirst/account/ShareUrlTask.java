/*
 * Does the same as the share-statistics task, but with a base URL given by the caller. While
 * connected, it Base64-encodes and URL-encodes the text as code, adds the key, and requests the
 * result through HttpCache.get.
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

class ShareUrlTask implements Runnable {
    ShareUrlTask(String text, String url) {
        this.text = text;
        this.url = url;
    }

    @Override
    public void run() {
        if(NetworkUtils.isConnected(AppContextHolder.getContext())){
            try{
                String code = Base64.encodeToString(text.getBytes("utf-8"), Base64.NO_WRAP);
                // "?code=" is appended directly, so the base URL must not already carry a query
                // string. A null url becomes the text "null" through String.valueOf.
                HttpCache.CacheEntry cache = HttpCache.get((new StringBuilder(String.valueOf(url)))
                                                                                .append("?code=").append(URLEncoder.encode(code, "utf-8")).append("&key=").append(KeyManager.getInstance().getKey())
                                                                                .toString());
                if(cache != null){
                    TextUtils.isEmpty(cache.getContent());
                }
            }catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                unsupportedencodingexception.printStackTrace();
            }
        }
    }
    private final String text;
    private final String url;

}
