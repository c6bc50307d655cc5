/*
 * Stops the pull-to-refresh spinner, skipping the call when refreshLayout is null.
 */
package com.oa.eastfirst.fragemnt;

/**
 * 安全停止刷新任务
 */
class SafeStopRefreshRunnable implements Runnable {
    final SubscribeNewsFragment fragment;

    SafeStopRefreshRunnable(SubscribeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This null check is the only difference from StopRefreshRunnable.
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
