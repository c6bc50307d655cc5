/*
 * Reloads a subscribed channel from its first page on the calling thread, then finishes on the UI
 * thread: on success it saves the news, rebuilds the display list and scrolls to the top; on a
 * null result it only stops the refresh indicator.
 */
package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.misc.AppContextHolder;

/**
 * 刷新新闻任务
 */
class RefreshNewsRunnable implements Runnable {
    final SubscribeNewsFragment fragment;

    RefreshNewsRunnable(SubscribeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The loading flag is set before the request; only the failure branch here clears it.
        fragment.setLoading(true);
        fragment.newsResult = fragment.newsLoader.loadNews("refresh", fragment.channelId, fragment.channelType, "", "", "");
        if (fragment.newsResult != null) {
            fragment.newsList = fragment.newsResult.getNewsList();
            // The news is saved before the display list is rebuilt from it, so both come from the
            // same result.
            fragment.saveNews();
            fragment.buildDisplayList();
            //切换线程
            AppContextHolder.runOnUiThread(new ScrollToTopRunnable(this));
        } else {
            // A null result clears newsList but keeps the rows shown; the refresh ends.
            fragment.newsList = null;
            fragment.setLoading(false);
            AppContextHolder.runOnUiThread(new SafeStopRefreshRunnable(fragment));
        }
    }
}
