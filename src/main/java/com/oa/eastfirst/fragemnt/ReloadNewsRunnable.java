/*
 * Reloads a subscribed channel from its first page, then always saves the news, rebuilds the
 * display list and posts ReloadDoneRunnable to the UI thread.
 */
package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.misc.AppContextHolder;

/**
 * 重新加载新闻任务
 */
class ReloadNewsRunnable implements Runnable {
    final SubscribeNewsFragment fragment;

    ReloadNewsRunnable(SubscribeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setLoading(true);
        fragment.newsResult = fragment.newsLoader.loadNews("refresh", fragment.channelId, fragment.channelType, "", "", "");
        if (fragment.newsResult != null) {
            fragment.newsList = fragment.newsResult.getNewsList();
        } else {
            // Unlike RefreshNewsRunnable, a null result does not end early: saveNews and
            // buildDisplayList still run with a null list, and the done callback is still posted.
            fragment.newsList = null;
        }
        fragment.saveNews();
        fragment.buildDisplayList();
        AppContextHolder.runOnUiThread(new ReloadDoneRunnable(this));
    }
}
