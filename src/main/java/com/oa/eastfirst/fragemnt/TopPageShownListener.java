/*
 * Listener for the header's opening animation that acts only when the animation ends; start,
 * cancel and repeat do nothing.
 */
package com.oa.eastfirst.fragemnt;

import com.nineoldandroids.animation.Animator;
import com.oa.eastfirst.callback.ActionCallback;

/**
 * Ends the header's opening animation: the fragment takes the open state, then the callback runs.
 */
class TopPageShownListener implements Animator.AnimatorListener {
    final NewsFragment fragment;
    /**
     * Passed through unchanged to onTopPageShown.
     */
    private final boolean sendBack;
    /**
     * May be null, in which case only the fragment is told.
     */
    private final ActionCallback callback;

    TopPageShownListener(NewsFragment fragment, boolean sendBack, ActionCallback callback) {
        this.fragment = fragment;
        this.sendBack = sendBack;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The fragment takes the open state before the callback runs, so the callback finds the
        // header shown.
        fragment.onTopPageShown(sendBack);
        if (callback != null) {
            callback.onAction();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
