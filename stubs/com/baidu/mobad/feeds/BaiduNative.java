package com.baidu.mobad.feeds;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the Baidu feed ad loader (an ad service, not rebuilt): no network. A request
 * answers "no ad" (onNativeFail) unless a test has queued responses with queueResponses; then it
 * takes the oldest queued batch and answers onNativeLoad with it.
 */
public class BaiduNative {
    private static final LinkedList<List<NativeResponse>> queued = new LinkedList<List<NativeResponse>>();

    private final BaiduNativeNetworkListener listener;

    public interface BaiduNativeNetworkListener {
        void onNativeFail(NativeErrorCode code);

        void onNativeLoad(List<NativeResponse> responses);
    }

    public BaiduNative(Context context, String appId, BaiduNativeNetworkListener listener) {
        this.listener = listener;
    }

    /** For tests: the answer to one later request. */
    public static synchronized void queueResponses(List<NativeResponse> responses) {
        queued.add(responses);
    }

    public void makeRequest(RequestParameters parameters) {
        List<NativeResponse> responses;
        synchronized (BaiduNative.class) {
            responses = queued.poll();
        }
        if (responses == null) {
            listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
        } else {
            listener.onNativeLoad(responses);
        }
    }
}
