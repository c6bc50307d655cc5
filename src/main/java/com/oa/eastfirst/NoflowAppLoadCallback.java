/*
 * Load callback for the no-flow app list. On success it rebuilds the home page's app views only
 * when the new XML text differs from the copy already held, then keeps the new copy and saves its
 * text in settings. On failure it retries once while online. Every outcome is passed on to the
 * listener when one is given.
 */
package com.oa.eastfirst;

import com.androidquery.util.XmlDom;
import com.oa.eastfirst.listener.DataLoadListener;
import com.oa.eastfirst.misc.HttpClient;
import com.oa.eastfirst.misc.SettingsStore;
import com.oa.eastfirst.misc.NetworkUtils;

/**
 * MainActivity 内部Apps回调函数
 */
class NoflowAppLoadCallback implements
        HttpClient.LoadCallback<XmlDom> {

    final MainActivity owner;
    private final DataLoadListener callback;
    // Whether the request under way retries a failed one.
    private static boolean retry;

    NoflowAppLoadCallback(MainActivity mainactivity,
                          DataLoadListener datalistener) {
        owner = mainactivity;
        callback = datalistener;
    }

    @Override
    public void onError(String url) {
        if (callback != null) {
            callback.onLoadError();
        }
    }

    @Override
    public void onLoadFailed(HttpClient.LoadError loaderror,
                             String url, String errorMessage) {
        // While still online, a failure re-requests once with the same listener; a failed retry
        // is not repeated.
        retry = !retry && NetworkUtils.isConnected(owner);
        // Example while online: the first failure sets retry to true and sends a new request; if
        // that request also fails, retry turns false, no further request is sent, and the listener
        // gets onLoadFailed both times.
        if (retry) {
            owner.getNoflowAppList(callback);
        }
        if (callback != null) {
            callback.onLoadFailed();
        }
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        // retry is static, so a success on any instance resets the retry state for the next
        // failure on any instance.
        retry = false;
        // On the first load noFlowAppListInfo is null, so the views are not rebuilt and only the
        // held copy is set.
        if (owner.noFlowAppListInfo != null && dom != null
                && !dom.toString().equals(owner.noFlowAppListInfo
                .toString())) {
            if (owner.getHomeFragment() != null) {
                owner.getHomeFragment().clearWebsiteViews();
                owner.getHomeFragment().updateNoflowApps(dom);
            }
        }
        owner.noFlowAppListInfo = dom;
        // Expects a non-null dom, since its text is saved here.
        SettingsStore.putValue(owner,
                "apps_noflow_info", dom.toString());
        if (callback != null) {
            callback.onDataLoaded(dom);
        }
    }
}
