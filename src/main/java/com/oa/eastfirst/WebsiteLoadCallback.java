/*
 * Load callback for the home page's website list. On success it rebuilds the website views only
 * when the new XML text differs from the copy already held, then keeps the new copy and saves its
 * text in settings. Failures retry once while online and also hide the welcome view; errors clear
 * the loading flag.
 */
package com.oa.eastfirst;

import com.androidquery.util.XmlDom;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.listener.DataLoadListener;
import com.oa.eastfirst.misc.HttpClient;
import com.oa.eastfirst.misc.SettingsStore;
import com.oa.eastfirst.misc.NetworkUtils;

/**
 * MainActivity内部网站加载的回调函数
 */
class WebsiteLoadCallback implements
        HttpClient.LoadCallback<XmlDom> {

    final MainActivity owner;
    private final DataLoadListener callback;
    // Whether the request under way retries a failed one.
    private static boolean retry;

    WebsiteLoadCallback(MainActivity mainactivity, DataLoadListener datalistener) {
        owner = mainactivity;
        callback = datalistener;
    }

    @Override
    public void onError(String url) {
        if (callback != null) {
            callback.onLoadError();
        }
        // Only onError clears isLoadingWebsite; the failure and success paths in this class leave
        // it unchanged.
        BaseApplication.isLoadingWebsite = false;
    }

    @Override
    public void onLoadFailed(HttpClient.LoadError loaderror,
                             String url, String errorMessage) {
        // While still online, a failure re-requests once with the same listener; a failed retry
        // is not repeated.
        retry = !retry && NetworkUtils.isConnected(owner);
        // Example while online: the first failure sets retry to true and requests again; a second
        // failure sets it back to false and sends no new request, and the listener gets
        // onLoadFailed both times.
        if (retry) {
            owner.getWebsiteList(callback);
        }
        if (callback != null) {
            callback.onLoadFailed();
        }
        // The welcome view is hidden on every failure, including the one that starts a retry.
        owner.hideWelcomeView();
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        // retry is static, so a success on any instance resets the retry state shared by all
        // instances.
        retry = false;
        // On the first load websiteListInfo is null, so the views are not rebuilt and only the
        // held copy is set.
        if (owner.websiteListInfo != null && dom != null
                && !dom.toString().equals(owner.websiteListInfo
                .toString())) {
            if (owner.getHomeFragment() != null) {
                owner.getHomeFragment().clearWebsiteViews();
                owner.getHomeFragment().updateWebsites(dom);
            }
        }
        owner.websiteListInfo = dom;
        SettingsStore.putValue(owner,
                "website_info", dom.toString());
        if (callback != null) {
            callback.onDataLoaded(dom);
        }
    }
}
