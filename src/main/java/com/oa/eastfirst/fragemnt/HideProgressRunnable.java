/*
 * Hides the main activity's progress indicator of the given NewsFragment when run, usually after
 * being posted to a handler.
 */
package com.oa.eastfirst.fragemnt;

/**
 * 隐藏进度Runnable
 * 用于隐藏进度条
 */
class HideProgressRunnable implements Runnable {

    final NewsFragment fragment;

    HideProgressRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mainActivity.hideProgress();
    }
}
