/*
 * Reacts to the website list load: on success it refreshes the fragment's websites and hides the
 * progress after 2000 ms; on failure it posts HideProgressTask after 500 ms; on error it only
 * clears the loading flag.
 */
package com.oa.eastfirst.fragemnt;

import com.androidquery.util.XmlDom;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.listener.DataLoadListener;

/**
 * 网站列表数据加载监听器
 */
class WebsiteListListener implements DataLoadListener {

    final NewsFragment fragment;

    WebsiteListListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(XmlDom xml) {
        // The XmlDom argument is not read; the websites come from the main activity's parsed
        // website list.
        fragment.updateWebsites(fragment.mainActivity.getWebsiteListInfo());
        if (fragment.mainActivity.isShowProgress()) {
            // The progress is hidden only if it is showing, and then only after the delay, not at
            // once.
            fragment.uiHandler.postDelayed(new HideProgressDelayedRunnable(this), 2000);
        }
    }

    @Override
    public void onLoadFailed() {
        if (fragment.mainActivity.isShowProgress()) {
            fragment.uiHandler.postDelayed(new HideProgressTask(this), 500);
        }
    }

    @Override
    public void onLoadError() {
        // The error path clears BaseApplication.isLoadingWebsite but leaves any progress indicator
        // showing.
        BaseApplication.isLoadingWebsite = false;
    }
}
