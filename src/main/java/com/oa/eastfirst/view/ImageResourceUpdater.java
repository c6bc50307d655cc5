package com.oa.eastfirst.view;

import com.nineoldandroids.animation.ValueAnimator;


class ImageResourceUpdater implements ValueAnimator.AnimatorUpdateListener {
    ImageResourceUpdater(BottomBarMenu outer, int imageResId) {
        host = outer;
        this.imageResId = imageResId;
    }

    private final BottomBarMenu host;
    private final int imageResId;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The image is swapped only once the animation has played 200 ms or more.
        if (animation.getCurrentPlayTime() >= 200L) {
            host.homeButton.setImageResource(imageResId);
        }
    }
}
