/*
 * Listens to a BottomBarMenu animation and, when it ends, hides the buttons at once and fades
 * three of them back in; the other callbacks do nothing.
 */
package com.oa.eastfirst.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class MenuShowAnimListener implements Animator.AnimatorListener {
    MenuShowAnimListener(BottomBarMenu outer) {
        host = outer;
    }

    private final BottomBarMenu host;

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The buttons are hidden instantly before home, back and main fade to alpha 1 in one set,
        // each given 150.
        host.hideButtonsInstant();
        // Window and go get no animator, so they stay as hideButtonsInstant leaves them.
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(host.homeButton, "alpha", 1f);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(host.backButton, "alpha", 1f);
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(host.mainButton, "alpha", 1f);
        AnimatorSet set = new AnimatorSet();
        // The set duration applies to all three children, so the 150 given to each below matches
        // it.
        set.setDuration(150);
        alpha1.setDuration(150);
        alpha2.setDuration(150);
        alpha3.setDuration(150);
        set.play(alpha1).with(alpha2).with(alpha3);
        set.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
