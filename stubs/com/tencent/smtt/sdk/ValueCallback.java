package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 browser core's ValueCallback (a renderer, not rebuilt); the X5 WebView
 * stand-in hands the value on to the framework's android.webkit.ValueCallback.
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
