package com.oa.eastfirst.listener;

import com.androidquery.util.XmlDom;

/**
 * Told how a list (websites, no-flow apps) loaded from the server fared.
 */
public interface DataLoadListener {
    void onDataLoaded(XmlDom dom);

    void onLoadError();

    void onLoadFailed();
}
