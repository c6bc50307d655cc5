package com.oa.eastfirst.account;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.oa.eastfirst.IntegralActivity;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.UserUrls;
import com.oa.eastfirst.net.HttpCache;
import com.oa.eastfirst.task.TaskExecutor;
import com.oa.eastfirst.view.MainIntegralPage;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Brings a login up to date (points, nickname...) from the user server. The answer to
 * accountsByUidUrl?accid=... is {"status":true,"data":{fields of LoginInfo}}; the fields given
 * are written into the LoginInfo itself, so every holder of it sees them.
 */
public class LoginSyncTask {
    /** Blocks until the answer is in. */
    public void sync(Context context, final LoginInfo info) {
        if (info == null) {
            return;
        }
        HttpCache.CacheEntry entry = HttpCache.get(UserUrls.accountsByUidUrl + "?accid=" + info.getAccid());
        try {
            JSONObject json = new JSONObject(entry.getContent());
            if (json.optBoolean("status")) {
                new GsonBuilder().registerTypeAdapter(LoginInfo.class, new InstanceCreator<LoginInfo>() {
                    public LoginInfo createInstance(Type type) {
                        return info;
                    }
                }).create().fromJson(json.getJSONObject("data").toString(), LoginInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The same in the background; then the points page or hub given shows the new values. */
    public void sync(final Context context, final LoginInfo info, final MainIntegralPage page, final IntegralActivity activity) {
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                sync(context, info);
                AppContextHolder.post(new Runnable() {
                    public void run() {
                        if (page != null) {
                            page.refreshViews();
                        }
                        if (activity != null) {
                            activity.initData();
                        }
                    }
                });
            }
        });
    }
}
