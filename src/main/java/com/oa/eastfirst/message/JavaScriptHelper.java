package com.oa.eastfirst.message;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.liantong.browser.R;
import com.oa.eastfirst.activity.ExchangeMallActivity;
import com.oa.eastfirst.activity.ExchangeRecordActivity;
import com.oa.eastfirst.activity.IntegralRuleActivity;
import com.oa.eastfirst.activity.LoginActivity;

import org.json.JSONObject;

import cn.sharesdk.customshare.CustomShare;

/**
 * The points pages' bridge to the app. A page asks for an action by loading js-m-action://NAME;
 * the activity then runs the page's function NAME() (excuteJavaScript). Where the action needs
 * the page's data (withData), NAME()'s result is handed to this object's method NAME, which the
 * page reaches as window.mobile: newWebViewWithUrl(url) opens url in a new points page,
 * goToViewWithTag(tag) opens the points screen of that tag, shareWithWebdata(json) shares
 * {"title","text","url","image"} through the share dialog.
 */
public class JavaScriptHelper {
    private final Activity activity;

    public JavaScriptHelper(Activity activity) {
        this.activity = activity;
    }

    public void addJavascriptInterface(WebView webView) {
        webView.addJavascriptInterface(this, "mobile");
    }

    public void excuteJavaScript(WebView webView, String name, boolean withData) {
        String call = withData ? "mobile." + name + "(" + name + "())" : name + "()";
        webView.loadUrl("javascript:if(window." + name + "){" + call + "}");
    }

    /**
     * Loads a link of the points page whose address is pageUrl: in this bridged web view only on
     * the page's own host; a link to another site opens in the browser, without the bridge.
     */
    public void openLink(WebView webView, String pageUrl, String url) {
        String host = Uri.parse(url).getHost();
        if (host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
            webView.loadUrl(url);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // nothing on the device opens such a link
        }
    }

    @JavascriptInterface
    public void newWebViewWithUrl(String url) {
        Intent intent = new Intent(activity, IntegralActivity.class);
        intent.putExtra("url", url);
        start(intent);
    }

    /** Tags: login, integral (the points hub), mall, record, rule. */
    @JavascriptInterface
    public void goToViewWithTag(String tag) {
        Class<?> screen = "login".equals(tag) ? LoginActivity.class
                : "integral".equals(tag) ? com.oa.eastfirst.IntegralActivity.class
                : "mall".equals(tag) ? ExchangeMallActivity.class
                : "record".equals(tag) ? ExchangeRecordActivity.class
                : "rule".equals(tag) ? IntegralRuleActivity.class : null;
        if (screen != null) {
            start(new Intent(activity, screen));
        }
    }

    @JavascriptInterface
    public void shareWithWebdata(String webdata) {
        final JSONObject data;
        try {
            data = new JSONObject(webdata);
        } catch (Exception e) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                CustomShare share = new CustomShare(activity, "integral", null);
                share.setTitle(data.optString("title"));
                share.setText(data.optString("text"));
                share.setTitleUrl(data.optString("url"));
                share.setUrl(data.optString("url"));
                share.setImageUrl(data.optString("image"));
                share.setDefaultShareType();
                share.show();
            }
        });
    }

    private void start(final Intent intent) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }
}
