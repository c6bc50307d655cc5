package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 browser core's ValueCallback (a renderer, not rebuilt); the X5 WebView
 * stand-in hands the value on to the framework's android.webkit.ValueCallback. The app keeps one
 * in an android.webkit.ValueCallback variable (MainActivity's file chooser result), so it is one.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    void onReceiveValue(T value);
}
