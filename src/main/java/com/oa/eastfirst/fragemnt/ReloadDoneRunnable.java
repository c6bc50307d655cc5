/*
 * Runs on the UI thread after ReloadNewsRunnable has rebuilt the display list and signals the
 * fragment that the refresh has completed.
 */
package com.oa.eastfirst.fragemnt;

/**
 * 重新加载完成任务
 */
class ReloadDoneRunnable implements Runnable {
    final ReloadNewsRunnable task;

    ReloadDoneRunnable(ReloadNewsRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.onRefreshComplete();
    }
}
