package com.oa.eastfirst.fragemnt;

import com.nineoldandroids.view.ViewHelper;

/**
 * Shows the top layout in full again, a while after the special-version page came up.
 */
class TopLayoutAlphaRunnable implements Runnable {
    final NewsFragment fragment;

    TopLayoutAlphaRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewHelper.setAlpha(fragment.topLayout, 1.0F);
    }
}
