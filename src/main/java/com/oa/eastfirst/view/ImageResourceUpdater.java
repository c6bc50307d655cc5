package com.oa.eastfirst.view;

import com.b.a.ad;

class ImageResourceUpdater implements ad.b {
    ImageResourceUpdater(BottomBarMenu outer, int imageResId) {
        host = outer;
        this.imageResId = imageResId;
    }

    private final BottomBarMenu host;
    private final int imageResId;

    @Override
    public void a(ad animatedValue) {
        // The image is swapped only once k() reports 200 or more.
        if ((animatedValue).k() >= 200L) {
            host.homeButton.setImageResource(imageResId);
        }
    }
}
