/*
 * Handles the ad-list XML load for the detail view. On success, it picks an ad from the parsed
 * document using the view's fingerPrint and shows it. On a load failure, it asks the view to
 * request the ad list again. Start and error events do nothing.
 */
package com.oa.eastfirst;

import com.androidquery.util.XmlDom;
import com.oa.eastfirst.misc.HttpClient;

class XmlLoadCallback implements HttpClient.LoadCallback<XmlDom> {
    XmlLoadCallback(AdDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(XmlDom response, String url) {
        owner.showAd(owner.pickAd(response, owner.fingerPrint));
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onLoadFailed(HttpClient.LoadError error, String url, String errorMessage) {
        owner.requestAdList();
    }

    @Override
    public void onError(String url) {
    }

    final AdDetailView owner;
}
