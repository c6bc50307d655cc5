package com.oa.eastfirst.fragemnt;

/**
 * Goes back to the home channel.
 */
class GoHomeRunnable implements Runnable {
    final NewsFragment fragment;

    GoHomeRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mainActivity.setSelect(0);
    }
}
