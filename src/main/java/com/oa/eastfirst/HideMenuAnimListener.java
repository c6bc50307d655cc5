/*
 * Acts only when the hide animation ends: the shade over MainActivity and the bottom bar's menu
 * leave the screen. The start, repeat and cancel callbacks do nothing.
 */
package com.oa.eastfirst;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * MainActivity使用的隐藏遮罩和底部工具栏的动画监听器
 */
class HideMenuAnimListener implements Animator.AnimatorListener {

    /**
     * The activity whose menuMask and bottom bar menu get hidden.
     */
    final MainActivity owner;

    HideMenuAnimListener(MainActivity mainactivity) {
        owner = mainactivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The shade stops taking clicks before it goes GONE, together with the bottom bar
        // menu.
        owner.menuMask.setClickable(false);
        owner.menuMask.setVisibility(View.GONE);
        owner.getBrowerBottomBar().getMenuView().setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }
}
