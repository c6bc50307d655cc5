package com.oa.eastfirst.newsmanager;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

/**
 * Listener for both placements. Failures are ignored, so a failed load never produces a ready
 * message.
 */
class NativeLoadListener implements BaiduNative.BaiduNativeNetworkListener {
    final NativeAdManager manager;

    NativeLoadListener(NativeAdManager instance) {
        manager = instance;
    }

    @Override
    public void onNativeFail(NativeErrorCode nativeErrorCode) {
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        manager.addResponses(list);
    }
}
