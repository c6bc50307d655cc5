package com.alibaba.sdk.android;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Alibaba app link service (an outside app-link service, not rebuilt): no other
 * app is reached, so a jump answers false, the other app not being there.
 */
public class AppLinkService {
    public boolean jumpTBURI(Context context, String url, Map<String, String> params) {
        return false;
    }
}
