/*
 * Completes a successful refresh on the UI thread: onRefreshComplete runs first, then the list
 * jumps to its first row.
 */
package com.oa.eastfirst.fragemnt;

/**
 * 滚动到顶部任务
 */
class ScrollToTopRunnable implements Runnable {
    final RefreshNewsRunnable task;

    ScrollToTopRunnable(RefreshNewsRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.onRefreshComplete();
        task.fragment.listView.setSelection(0);
    }
}
