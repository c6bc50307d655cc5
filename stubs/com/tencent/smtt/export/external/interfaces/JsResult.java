package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 browser core's JsResult (a renderer, not rebuilt): the answer to a page's
 * alert or confirm; the X5 WebView stand-in hands it on to the framework's android.webkit.JsResult.
 */
public interface JsResult {
    void confirm();

    void cancel();
}
