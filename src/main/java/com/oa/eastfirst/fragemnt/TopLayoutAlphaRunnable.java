package com.oa.eastfirst.fragemnt;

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
        com.b.c.a_2.a(fragment.topLayout, 1.0F);
    }
}
