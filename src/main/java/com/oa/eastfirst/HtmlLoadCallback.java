/*
 * AQuery callback that turns a downloaded HTML file into the detail page: on HTTP 200 it strips
 * extra divs, appends the page script and loads the result into the web view. Any other status
 * marks the load as failed and ends it.
 */
package com.oa.eastfirst;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

/**
 * NewsDetailActivity内部的回调函数
 */
class HtmlLoadCallback extends AjaxCallback {

    final NewsDetailActivity owner;

    HtmlLoadCallback(NewsDetailActivity newsdetailactivity) {
        super();
        owner = newsdetailactivity;
    }

    @Override
    public void callback(String url, Object result, AjaxStatus ajaxstatus) {
        // The result is cast to File, so this callback must only be used for file downloads.
        handleHtmlResponse(url, (File) result, ajaxstatus);
    }

    public void handleHtmlResponse(String url, File file,
                                   AjaxStatus ajaxstatus) {
        // The base callback runs before the page is built.
        super.callback(url, file, ajaxstatus);
        if (ajaxstatus.getCode() == 200) {
            String html = NewsDetailActivity.removeExtraDivr(owner.getXmlString(file));
            owner.mWebView.loadDataWithBaseURL(null, (new StringBuilder(String.valueOf(html))).append(owner.getJS()).toString(), "text/html", "utf-8", null);
        } else {
            owner.bLoadSuccess = false;
            owner.onLoadFinished();
        }
    }
}
