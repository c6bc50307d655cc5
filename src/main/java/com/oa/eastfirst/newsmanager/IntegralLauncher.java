/*
 * Opens the points page in IntegralActivity with a signed login URL. openIntegral() first calls
 * buildUrl(), which reads a server timestamp from the HTTP cache and takes the user id and bonus
 * from AccountManager when the user is logged in. It signs these values and stores the result in
 * the url field, and the activity is then started with that field. buildUrl can return without
 * writing url, and then the earlier value is passed, or null on the first call.
 */
package com.oa.eastfirst.newsmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.net.HttpCache;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.message.IntegralActivity;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.CommonUtils;
import com.oa.eastfirst.misc.IntegralUrls;
import com.oa.eastfirst.misc.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralLauncher {
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    private Context context;
    /**
     * Kept between calls. When the cached JSON has no timestamp key, the previous value, 0 at
     * first, goes into both the signature and the URL.
     */
    private long timestamp;
    private String url;

    public IntegralLauncher(Context context) {
        this.context = context;
    }

    /**
     * The context must be an Activity because of the cast. The return value is false in every
     * case.
     */
    public boolean openIntegral() {
        buildUrl();
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, IntegralActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        return false;
    }

    private void buildUrl() {

        // No URL is built when the device is offline, when the timestamp entry is not cached, or
        // when its content is empty.
        if (NetworkUtils.isConnected(context)) {
            HttpCache.CacheEntry entry = HttpCache.get(AppConstants.timestampUrl);
            if (entry == null) {
                return;
            }
            String timeStr = entry.getContent();
            if (TextUtils.isEmpty(timeStr)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(timeStr);
                if (object.has("timestamp")) {
                    timestamp = object.getLong("timestamp");
                }
                // Logged-out users are signed as "not_login" with 0 credits.
                String uid = "not_login";
                long bonus = 0;
                String loginUrl = IntegralUrls.loginUrl;
                AccountManager accountManager = AccountManager.getInstance(context);
                if (accountManager.isOnline()) {
                    uid = accountManager.getAccid();
                    bonus = (long) accountManager.getLoginInfo(context).getBonus();
                }
                // The signed text is the plain concatenation of key, bonus, secret, timestamp and
                // uid. For a logged-out user that is key + "0" + secret + timestamp + "not_login".
                // The same bonus, timestamp and uid go into the query below, so the URL carries
                // the values that were signed.
                StringBuilder builder = new StringBuilder(APP_KEY);
                builder.append(bonus);
                builder.append(APP_SECRET);
                builder.append(timestamp);
                builder.append(uid);

                String sign = CommonUtils.hash(builder.toString());
                // NO_WRAP keeps the Base64 text free of line breaks, so it stays one query value.
                String extendStr = Base64.encodeToString(BaseApplication.ime.getBytes(), Base64.NO_WRAP);

                StringBuilder urlBuilder = new StringBuilder(String.valueOf(loginUrl));
                urlBuilder.append("?uid=").append(uid).append("&");
                urlBuilder.append("credits=").append(bonus).append("&");
                urlBuilder.append("appkey=").append(APP_KEY).append("&");
                urlBuilder.append("extends=").append(extendStr).append("&");
                urlBuilder.append("sign=").append(sign).append("&");
                urlBuilder.append("timestamp=").append(timestamp);
                url = urlBuilder.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
