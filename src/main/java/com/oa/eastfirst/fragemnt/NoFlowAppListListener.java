/*
 * Refreshes the fragment's no-flow app section when the app list data finishes loading; errors and
 * failures do nothing.
 */
package com.oa.eastfirst.fragemnt;

import com.androidquery.util.XmlDom;
import com.oa.eastfirst.listener.DataLoadListener;

/**
 * 免流应用列表数据加载监听器
 */
class NoFlowAppListListener implements DataLoadListener {

    final NewsFragment fragment;

    NoFlowAppListListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(XmlDom xml) {
        // The XmlDom argument is not read; the data comes from the main activity's parsed no-flow
        // app list.
        fragment.updateNoflowApps(fragment.mainActivity.getNoFlowAppListInfo());
    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onLoadFailed() {

    }
}
