package com.oa.eastfirst;

import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.DeviceInfo;
import com.oa.eastfirst.misc.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a feedback to AppConstants.feedbackUrl with the app's and the device's details. The
 * answer arrives on a background thread and goes to the screen as PostResultTask, a failure as
 * PostFailedTask.
 */
class PostTask implements HttpClient.LoadCallback<String> {
    final FeedbackActivity activity;

    PostTask(FeedbackActivity activity) {
        this.activity = activity;
    }

    void post(String content, String contact) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("contact", contact);
        params.put("ime", String.valueOf(BaseApplication.ime));
        params.put("qid", AppConstants.appQidKey);
        params.put("ver", BaseApplication.APPVER);
        params.put("model", DeviceInfo.getModel());
        params.put("os", DeviceInfo.getOsVersion());
        HttpClient.request(activity, AppConstants.feedbackUrl, params, String.class, false, this);
    }

    public void onStart(String url) {
    }

    public void onSuccess(String result, String url) {
        AppContextHolder.post(new PostResultTask(this, result));
    }

    public void onLoadFailed(HttpClient.LoadError error, String url, String message) {
        AppContextHolder.post(new PostFailedTask(this));
    }

    public void onError(String url) {
    }
}
