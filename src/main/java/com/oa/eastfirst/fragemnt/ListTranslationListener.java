/*
 * Animator listener for the header's closing animation that acts only on its end, when it puts the
 * fragment into the closed state; start, cancel and repeat do nothing.
 */
package com.oa.eastfirst.fragemnt;

import com.nineoldandroids.animation.Animator;


/**
 * Ends the header's closing animation in the closed state.
 */
class ListTranslationListener implements Animator.AnimatorListener {
    final NewsFragment fragment;

    ListTranslationListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The closed state is set only after the animation has finished moving the header.
        fragment.showTopPageClosed();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
