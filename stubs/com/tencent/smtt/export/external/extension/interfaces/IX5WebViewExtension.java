package com.tencent.smtt.export.external.extension.interfaces;

/**
 * Stand-in for the X5 browser core's WebView extension (a renderer, not rebuilt): the X5 WebView
 * stand-in has no X5 core, so it never hands one out (getX5WebViewExtension() is null).
 */
public interface IX5WebViewExtension {
    void onResumeActiveDomObject();

    void active();

    void onPauseNativeVideo();

    void pauseAudio();

    void onPauseActiveDomObject();
}
