/*
 * Runnable for posting that opens the header with the flag true and no follow-up callback.
 */
package com.oa.eastfirst.fragemnt;

/**
 * Opens the home header.
 */
class OpenTopPageRunnable implements Runnable {
    final NewsFragment fragment;

    OpenTopPageRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showHomePage(true, null);
    }
}
