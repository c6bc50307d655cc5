package com.oa.eastfirst;

import com.nineoldandroids.animation.Animator;
import com.oa.eastfirst.fragemnt.NewsFragment;

class HideBottomBarAnimListener implements Animator.AnimatorListener {

    final MainActivity owner;
    private final boolean visible;

    HideBottomBarAnimListener(com.oa.eastfirst.MainActivity mainactivity, boolean flag) {
        owner = mainactivity;
        visible = flag;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Bars are set GONE (8) only when the flag is true; isPullingDown is reset either way.
        if (visible) {
            owner.bottomBar.getView().setVisibility(8);
            owner.getHomeFragment().getWebPageView().getBarView().setVisibility(8);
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
