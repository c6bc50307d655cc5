/*
 * Runnable that starts the main screen's loading animation unless the news pager already reports
 * that it is loading.
 */
package com.oa.eastfirst;

/**
 * MainActivity中使用的Runnable
 */
class LoadingAnimRunnable implements Runnable {
    final MainActivity owner;

    LoadingAnimRunnable(MainActivity mainactivity) {
        owner = mainactivity;
    }

    @Override
    public void run() {
        if (!owner.newsPager.isLoading()) {
            owner.startLoadingAnim();
        }
    }
}
