/*
 * Delivers the ad-ready message from NativeAdManager. A message whose what equals readyWhat calls
 * the manager's AdReadyListener, but only when one is set.
 */
package com.oa.eastfirst.newsmanager;

import android.os.Handler;
import android.os.Message;

class NativeAdHandler extends Handler {
    final NativeAdManager manager;

    NativeAdHandler(NativeAdManager instance) {
        manager = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == NativeAdManager.readyWhat && manager.listener != null) {
            manager.listener.onAdReady();
        }
    }
}
