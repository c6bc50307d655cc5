package com.oa.eastfirst;

import com.androidquery.util.XmlDom;
import com.oa.eastfirst.misc.AjaxLoader;

class XmlLoadCallback implements AjaxLoader.LoadCallback<XmlDom> {
    XmlLoadCallback(AdDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(XmlDom response, String status) {
        AdDetailView.access$4200(owner,
                AdDetailView.access$4300(owner, response, owner.fingerPrint));
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onError(AjaxLoader.LoadError error, String statusCode, String errorMessage) {
        owner.requestAdList();
    }

    @Override
    public void onCancel(String s) {
    }

    final AdDetailView owner;
}
