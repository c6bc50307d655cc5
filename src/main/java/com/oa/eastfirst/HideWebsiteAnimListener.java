package com.oa.eastfirst;

import com.nineoldandroids.animation.Animator;

/**
 * MainActivity使用的隐藏遮罩和底部工具栏的动画监听器
 */
class HideWebsiteAnimListener implements Animator.AnimatorListener {

    final MainActivity owner;

    HideWebsiteAnimListener(MainActivity mainactivity) {
        owner = mainactivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The shade stops taking clicks before it goes GONE (8), together with the bottom bar
        // menu.
        owner.menuMask.setClickable(false);
        owner.menuMask.setVisibility(8);
        owner.getBrowerBottomBar().getMenuView().setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }
}
