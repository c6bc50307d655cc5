package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 browser core's DownloadListener (a renderer, not rebuilt); the X5 WebView
 * stand-in registers it with the framework WebView.
 */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                         long contentLength);
}
