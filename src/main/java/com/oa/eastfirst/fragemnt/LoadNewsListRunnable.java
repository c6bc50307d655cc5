/*
 * Loads the next page of subscribed news and hands the result to the UI thread, where
 * UpdateNewsListRunnable appends it to the display list and sets the footer state.
 */
package com.oa.eastfirst.fragemnt;

import java.util.List;

import com.oa.eastfirst.misc.AppContextHolder;

/**
 * 加载新闻列表任务
 */
class LoadNewsListRunnable implements Runnable {
    final SubscribeNewsFragment fragment;

    LoadNewsListRunnable(SubscribeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Equivalent to a non-empty displayList; with no rows shown, nothing is loaded and nothing
        // is posted.
        if (fragment.displayList.size() - 1 >= 0) {
            // loadMoreNews runs on whichever thread runs this task; only the result handling moves
            // to the UI thread.
            List infos = fragment.loadMoreNews();
            AppContextHolder.runOnUiThread(new UpdateNewsListRunnable(this, infos));//切换线程
        }
    }
}
