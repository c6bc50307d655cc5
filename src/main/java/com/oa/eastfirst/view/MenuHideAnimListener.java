/*
 * Listens to a BottomBarMenu animation and, when it ends, puts the menu's buttons back: they are
 * first shown instantly, then animated back into place. The start, cancel and repeat callbacks do
 * nothing.
 */
package com.oa.eastfirst.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class MenuHideAnimListener implements Animator.AnimatorListener {
    MenuHideAnimListener(BottomBarMenu outer) {
        host = outer;
    }

    /**
     * The menu whose button fields and showButtonsInstant this listener uses.
     */
    private final BottomBarMenu host;

    @Override
    public void onAnimationStart(Animator animator) {

    }

    /**
     * Nine animators return four buttons to TranslationX 0 and five to alpha 1. Each is given 150
     * and all play in one set. The show listener touches only three of these buttons.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        // Given one value, each ObjectAnimator starts from the property's value when the set
        // starts, so a button already at 0 or 1 does not visibly change.
        ObjectAnimator translateX1 = ObjectAnimator.ofFloat(host.homeButton, "TranslationX", 0.0f);
        ObjectAnimator translateX3 = ObjectAnimator.ofFloat(host.windowButton, "TranslationX", 0.0f);
        ObjectAnimator translateX2 = ObjectAnimator.ofFloat(host.backButton, "TranslationX", 0.0f);
        ObjectAnimator translateX4 = ObjectAnimator.ofFloat(host.goButton, "TranslationX", 0.0f);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(host.homeButton, "alpha", 1f);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(host.windowButton, "alpha", 1f);
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(host.backButton, "alpha", 1f);
        ObjectAnimator alpha4 = ObjectAnimator.ofFloat(host.goButton, "alpha", 1f);
        ObjectAnimator alpha5 = ObjectAnimator.ofFloat(host.mainButton, "alpha", 1f);
        translateX1.setDuration(150);
        translateX3.setDuration(150);
        translateX2.setDuration(150);
        translateX4.setDuration(150);
        alpha1.setDuration(150);
        alpha2.setDuration(150);
        alpha3.setDuration(150);
        alpha4.setDuration(150);
        alpha5.setDuration(150);
        // This runs before the set is started.
        host.showButtonsInstant();
        // The set's own duration is applied to every child, so it fixes the length even if a
        // child's duration is changed.
        AnimatorSet set = new AnimatorSet();
        set.setDuration(150);
        // Chaining with onto one play builder starts all nine at the same time.
        set.play(translateX1).with(translateX3).with(translateX2).with(translateX4).with(alpha1)
                .with(alpha2).with(alpha3).with(alpha4).with(alpha5);
        set.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

}
