/*
 * Copies the name/value pairs into an ordered map and posts them with HttpHelper. A success passes
 * the body to the callback's onResponse; an error of any kind becomes onFailure(ERROR_NO_ANSWER).
 */
package com.oa.eastfirst.account.request;

import android.content.Context;

import com.mobilewindowlib.mobiletool.HttpHelper;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A form POST to the user server; the answer goes to a RequestCallback on the main thread.
 */
public class PostRequest {
    private final Context context;
    private final String url;
    /**
     * LinkedHashMap keeps the pairs in the list's order; a repeated name keeps its first position
     * but takes the last value.
     */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public PostRequest(Context context, String url, ArrayList<NameValuePair> nameValuePairs) {
        this.context = context;
        this.url = url;
        for (NameValuePair pair : nameValuePairs) {
            params.put(pair.getName(), pair.getValue());
        }
    }

    public void execute(final RequestCallback callback) {
        HttpHelper.post(context, url, params, String.class, false, new HttpHelper.Callback<String>() {
            // Start and cancel need nothing, so a cancelled request tells the callback nothing at
            // all.
            public void onStart(String u) {
            }

            public void onCancel(String u) {
            }

            public void onSuccess(String body, String u) {
                callback.onResponse(body);
            }

            public void onError(HttpHelper.RequestError error, String u, String message) {
                callback.onFailure(RequestCallback.ERROR_NO_ANSWER);
            }
        });
    }
}
