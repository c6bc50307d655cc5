package com.oa.eastfirst;

import com.androidquery.util.XmlDom;
import com.oa.eastfirst.misc.HttpClient;

class XmlLoadCallback implements HttpClient.LoadCallback<XmlDom> {
    XmlLoadCallback(AdDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(XmlDom response, String status) {
        owner.showAd(owner.pickAd(response, owner.fingerPrint));
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onLoadFailed(HttpClient.LoadError error, String statusCode, String errorMessage) {
        owner.requestAdList();
    }

    @Override
    public void onError(String s) {
    }

    final AdDetailView owner;
}
