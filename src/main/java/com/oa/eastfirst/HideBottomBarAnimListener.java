/*
 * End listener for the main screen's bar animation: when the animation ends it can hide the bottom
 * bar and the home page's web bar, and it clears the news pull-down flag.
 */
package com.oa.eastfirst;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.oa.eastfirst.fragemnt.NewsFragment;

class HideBottomBarAnimListener implements Animator.AnimatorListener {

    final MainActivity owner;
    /**
     * True when the finished animation should leave both bars GONE; false leaves their visibility
     * unchanged.
     */
    private final boolean hideBars;

    HideBottomBarAnimListener(MainActivity mainactivity, boolean hideBars) {
        owner = mainactivity;
        this.hideBars = hideBars;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Bars are set GONE only when hideBars is true; isPullingDown is reset either way.
        if (hideBars) {
            owner.bottomBar.getView().setVisibility(View.GONE);
            owner.getHomeFragment().getWebPageView().getBarView().setVisibility(View.GONE);
        }
        NewsFragment.isPullingDown = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }
}
