package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/**
 * Stand-in for the X5 browser core's WebResourceResponse (a renderer, not rebuilt): it is the
 * framework's android.webkit.WebResourceResponse, so the framework WebView serves it as given.
 */
public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
