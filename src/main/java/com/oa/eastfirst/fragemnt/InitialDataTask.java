package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.data.NewsCacheManager;
import com.oa.eastfirst.misc.AppContextHolder;

/**
 * Runs off the UI thread once the fragment's view exists: opens the channel's cache, takes the
 * cached list to show first (pendingRefresh), makes the list adapter and then asks for the page
 * to be shown (what 0).
 */
class InitialDataTask implements Runnable {
    final NewsFragment fragment;

    InitialDataTask(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.cacheManager = new NewsCacheManager(AppContextHolder.getContext(), fragment.type);
        fragment.cachedTopNewsList = fragment.cacheManager.queryAll();
        fragment.pendingRefresh = fragment.cachedTopNewsList.size() > 0;
        fragment.newsAdapter = new NewsFragment.NewsListAdapter(fragment.newsList, fragment.mainActivity, fragment);
        fragment.uiHandler.sendEmptyMessage(0);
    }
}
