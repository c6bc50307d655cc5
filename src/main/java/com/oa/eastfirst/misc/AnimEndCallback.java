/*
 * Adapts an ActionCallback to the nineoldandroids Animator listener interface, so a caller can run
 * one action when an animation finishes.
 */
package com.oa.eastfirst.misc;

import com.nineoldandroids.animation.Animator;
import com.oa.eastfirst.callback.ActionCallback;

/**
 * Only onAnimationEnd runs the callback. The other three methods do nothing.
 */
class AnimEndCallback implements Animator.AnimatorListener {
    private final ActionCallback callback;

    AnimEndCallback(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }


    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null callback is allowed; the end of the animation is then simply ignored.
        if (callback != null) {
            callback.onAction();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
