/*
 * Receives the hot-keyword request for a SearchHistoryView; only a successful non-null XML result
 * does anything, parsing keywords into the owner's hotItems list.
 */
package com.oa.eastfirst.view.search;

import com.androidquery.util.XmlDom;
import com.oa.eastfirst.misc.HttpClient;

class HotKeywordCallback implements HttpClient.LoadCallback<XmlDom>{
    final SearchHistoryView owner;
    HotKeywordCallback(SearchHistoryView shv){
        owner = shv;
    }
    @Override
    public void onStart(String url) {

    }

    @Override
    public void onLoadFailed(HttpClient.LoadError loadError, String url, String message) {

    }

    @Override
    public void onError(String url) {

    }

    @Override
    public void onSuccess(XmlDom xml, String url) {
        if(xml != null){
            owner.parseHotKeywords(xml, owner.hotItems);
        }
    }
}
