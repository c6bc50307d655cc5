package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.AppContextHolder;

import java.util.List;

/**
 * Loads the page after the list's last item and, on the UI thread, appends it and sets the
 * footer's state: no answer is an error, an empty page means there is no more.
 */
class LoadMoreThread extends Thread {
    final NewsFragment fragment;

    LoadMoreThread(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        synchronized (fragment) {
            if (fragment.isLoading() || fragment.dataLoader == null || fragment.getNewsList().isEmpty()) {
                return;
            }
            fragment.setLoading(true);
        }
        List<TopNewsInfo> list = fragment.loadMoreData();
        AppContextHolder.runOnUiThread(() -> {
            fragment.setLoading(false);
            if (list == null) {
                NewsFragment.loadState = NewsFragment.REFRESH_STATE_ERROR;
            } else if (list.isEmpty()) {
                NewsFragment.loadState = NewsFragment.REFRESH_STATE_NO_MORE;
                BaseApplication.currentType = "no_more";
            } else {
                NewsFragment.loadState = NewsFragment.REFRESH_STATE_NONE;
                fragment.topNewsList = list;
                fragment.refreshListView();
            }
            // The footer shows the state; redrawing the whole list would have the row near the end
            // ask again at once after a failure.
            if (fragment.newsAdapter != null) {
                fragment.newsAdapter.refreshFooter();
            }
        });
    }
}
