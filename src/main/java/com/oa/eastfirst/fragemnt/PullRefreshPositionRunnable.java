package com.oa.eastfirst.fragemnt;

/**
 * Runs once the home list is laid out: the rest positions of the open header follow from the
 * heights. The website area rests below the top layout, and the list below the website area.
 */
class PullRefreshPositionRunnable implements Runnable {
    final NewsFragment fragment;

    PullRefreshPositionRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.websiteLayout != null) {
            fragment.websiteRestY = fragment.topLayoutHeight;
            fragment.contentOffset = fragment.websiteLayout.getHeight();
            fragment.pullRestY = fragment.websiteRestY + fragment.contentOffset;
        }
    }
}
