package com.oa.eastfirst.fragemnt;

/**
 * With the header open, its banner pager scrolls again.
 */
class TopPageReadyRunnable implements Runnable {
    final NewsFragment fragment;

    TopPageReadyRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setAdPagerPaused(false);
    }
}
