package com.oa.eastfirst.fragemnt;

/**
 * 停止刷新任务
 */
class StopRefreshRunnable implements Runnable {
    final SubscribeNewsFragment fragment;

    StopRefreshRunnable(SubscribeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Unlike SafeStopRefreshRunnable, this does not check refreshLayout for null.
        fragment.refreshLayout.setRefreshing(false);
    }
}
