/*
 * Applies a page of loaded news on the UI thread: it sets the static load state from the page
 * size, then appends the items and ads to displayList and refreshes the adapter.
 */
package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.application.BaseApplication;

import java.util.List;

/**
 * 更新新闻列表任务
 */
class UpdateNewsListRunnable implements Runnable {
    final LoadNewsListRunnable task;
    private final List infos;

    UpdateNewsListRunnable(LoadNewsListRunnable task, List infos) {
        this.task = task;
        this.infos = infos;
    }

    @Override
    public void run() {
        if (infos != null) {
            // A page of 19 or more items suggests more may follow; for example, 20 sets
            // REFRESH_STATE_NONE while 5 or 0 sets NO_MORE and records "no_more".
            if (infos.size() >= 19) {
                NewsFragment.loadState = NewsFragment.REFRESH_STATE_NONE;
            } else if (infos.size() < 19 && infos.size() >= 0) {
                NewsFragment.loadState = NewsFragment.REFRESH_STATE_NO_MORE;
                BaseApplication.currentType = "no_more";
            }
        } else {
            // A null result sets the error footer state and adds nothing.
            NewsFragment.loadState = NewsFragment.REFRESH_STATE_ERROR;
        }
        if (infos != null) {
            // Items are appended to the list the adapter holds, then ads are added at the new end,
            // before the single notify.
            task.fragment.displayList.addAll(infos);
            task.fragment.addBaiduAbTolist(task.fragment.displayList, task.fragment.displayList.size());
            task.fragment.newsAdapter.notifyDataSetChanged();
        }
    }
}
