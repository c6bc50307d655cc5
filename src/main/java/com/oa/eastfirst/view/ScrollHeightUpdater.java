/*
 * Copies the measured layout height into the web view's contentHeight and its own height into
 * viewHeight; before layout both read zero, so it must run afterwards.
 */
package com.oa.eastfirst.view;

import android.widget.RelativeLayout;

class ScrollHeightUpdater implements Runnable {
    final ScrollWebView webView;
    private final RelativeLayout layout;

    ScrollHeightUpdater(ScrollWebView webView, RelativeLayout layout) {
        this.webView = webView;
        this.layout = layout;
    }

    @Override
    public void run() {
        webView.contentHeight = layout.getHeight();
        webView.viewHeight = webView.getHeight();
    }
}
