/*
 * Rebuilds the display list while holding the fragment's lock, then posts SyncNotifyRunnable to
 * the UI thread.
 */
package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.misc.AppContextHolder;

/**
 * 同步刷新任务
 */
class SyncRefreshRunnable implements Runnable {
    final SubscribeNewsFragment fragment;

    SyncRefreshRunnable(SubscribeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        synchronized (fragment.lock) {
            fragment.buildDisplayList();
            // The post only queues the notify task, which runs on the UI thread, usually after
            // this lock is released.
            AppContextHolder.runOnUiThread(new SyncNotifyRunnable(this));
        }
    }
}
