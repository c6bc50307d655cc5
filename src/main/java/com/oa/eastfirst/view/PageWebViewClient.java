/*
 * Navigation and loading callbacks for the X5 web view, working on state in the shared
 * WebPageController. Links whose scheme is neither http nor https are launched as Android intents.
 * Web links restart the fake progress bar and block network images until onPageFinished allows
 * them again. While ad filtering is on, requests whose URL contains any listed keyword get an
 * empty response. A finished page that matches an ad rule gets that rule's script run 1.5 seconds
 * later.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.entity.RuleItem;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class PageWebViewClient extends WebViewClient {
    boolean loaded = false;

	PageWebViewClient(WebPageController controller) {
		this.controller = controller;
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url != null
            && (!url.toLowerCase().startsWith("http:") && !url
                .toLowerCase().startsWith("https:"))) {
            try {
                // URI_INTENT_SCHEME turns intent: links into full intents. URLs that mention this
                // app's own package are started for result with code 203. A parse or launch
                // failure is swallowed, and true is still returned, so the web view never loads
                // the raw link itself.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (url.contains(controller.context
                    .getPackageName())) {
                    ((Activity) controller.context)
                        .startActivityForResult(intent, 203);
                } else {
                    controller.context.startActivity(intent);
                }
            } catch (Exception e) {
            }
            return true;
        } else {
            controller.defaultFavicon = null;
            controller.webView
                .resizeHeight(controller.webView
                    .getInitHeight()
                    - controller.titleBarHeight);
            controller.startProgress();
            // Both branches block network images. If MainActivity's back-press flag is set, the
            // flag is cleared, this navigation becomes goBack, and the load is reported as
            // handled.
            if (webView.getHitTestResult() != null) {
                if (MainActivity.sClickBackPressed) {
                    MainActivity.sClickBackPressed = false;
                    webView.goBack();
                    return true;
                }
                controller.settings.setBlockNetworkImage(true);
            } else {
                controller.settings.setBlockNetworkImage(true);
            }
        }
        // False lets the web view load the http or https URL itself.
        return false;
    }

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		if (controller.titleListener != null) {
            controller.titleListener.onPageTitleChanged(url);
		}
	}

	@Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Any keyword found anywhere in the request URL blocks it with a response that has no
        // data; returning null lets the request load normally.
        if (BaseApplication.isAdfiltering && controller.adUrlKeywords != null
            && controller.adUrlKeywords.size() > 0) {
            for (int i = 0; i < controller.adUrlKeywords.size(); i++) {
                if (url.contains(controller.adUrlKeywords.get(i))) {
                    return new WebResourceResponse(null, null, null);
                }
            }
        }
		return null;
	}

	@Override
    public void onPageFinished(WebView view, String url) {
        controller.progressBar.setVisibility(View.INVISIBLE);
        // Network images blocked at navigation start are allowed again once the page has finished.
        controller.settings.setBlockNetworkImage(false);
        controller.webView.resizeHeight(controller.webView
            .getInitHeight()
            - controller.titleBarHeight);
        if (controller.titleListener != null) {
            controller.titleListener.onPageTitleChanged(view.getTitle());
        }
        if (BaseApplication.isAdfiltering && controller.adRules != null
            && controller.adRules.size() > 0) {
            // Only the first rule whose URL is a substring of the page URL is applied, because the
            // loop breaks after scheduling it.
            for (RuleItem item : controller.adRules) {
                if (url != null && url.contains(item.getUrl())) {
					new Handler().postDelayed(new RuleScriptRunnable(
						this, item), 1500);
					break;
                }
            }
        }
        super.onPageFinished(view, url);
    }
	final WebPageController controller;
}
