/*
 * Runs HotNewsManager.showHotNews when the handler delivers the task, reaching the manager through
 * the callback that posted it.
 */
package com.oa.eastfirst.newsmanager;

class HotNewsRefreshTask implements Runnable {
    final HotNewsCallback callback;

    HotNewsRefreshTask(HotNewsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.manager.showHotNews();
    }
}
