/*
 * HttpHelper callback for the push-status report. Only success does anything, and it logs the
 * response body. Start, cancel and error are ignored.
 */
package com.oa.eastfirst.account;

import android.util.Log;

import com.mobilewindowlib.mobiletool.HttpHelper;

class PushLogCallback implements HttpHelper.Callback<String> {
    @Override
    public void onStart(String url) {
    }

    @Override
    public void onCancel(String url) {
    }

    @Override
    public void onSuccess(String html, String url) {
        Log.e("cxh", "push data:" + html);
    }

    @Override
    public void onError(HttpHelper.RequestError errorCode, String url, String errorMessage) {
    }
}
