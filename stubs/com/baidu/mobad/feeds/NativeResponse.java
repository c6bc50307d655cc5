package com.baidu.mobad.feeds;

import android.view.View;

import java.util.List;

/**
 * Stand-in for one Baidu feed ad (an ad service, not rebuilt). The stand-in makes none: a test
 * writes its own and queues it with BaiduNative.queueResponses.
 */
public interface NativeResponse {
    String getTitle();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBrandName();

    void handleClick(View view);
}
