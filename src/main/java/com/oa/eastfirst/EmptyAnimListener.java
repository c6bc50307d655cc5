/*
 * Animator listener whose four callbacks all have empty bodies, so start, end, cancel and repeat
 * events on its animation cause no action.
 */
package com.oa.eastfirst;

import com.nineoldandroids.animation.Animator;

/**
 * MainActivity使用的空动画监听器
 */
class EmptyAnimListener implements Animator.AnimatorListener {

    final MainActivity owner;

    EmptyAnimListener(MainActivity mainactivity) {
        owner = mainactivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }
}
