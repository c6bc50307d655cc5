package com.oa.eastfirst.fragemnt;

/**
 * Closes the refresh header once a refresh is over.
 */
class RefreshDoneRunnable implements Runnable {
    final NewsFragment fragment;

    RefreshDoneRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pullRefreshView != null) {
            fragment.pullRefreshView.setRefreshing(false);
        }
    }
}
