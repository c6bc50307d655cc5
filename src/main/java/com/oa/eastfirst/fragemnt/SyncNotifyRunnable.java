/*
 * Puts the sync task's fragment display list in place, then has the news adapter redraw it.
 */
package com.oa.eastfirst.fragemnt;

/**
 * 通知适配器任务
 */
class SyncNotifyRunnable implements Runnable {
    final SyncRefreshRunnable task;

    SyncNotifyRunnable(SyncRefreshRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.applyDisplayList();
        // Must follow applyDisplayList, so the redraw shows the updated rows.
        task.fragment.newsAdapter.notifyDataSetChanged();
    }
}
