package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 browser core's chrome client interface (a renderer, not rebuilt): only its
 * CustomViewCallback, which the X5 WebView stand-in hands on to the framework's callback.
 */
public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
