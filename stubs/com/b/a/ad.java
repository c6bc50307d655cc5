package com.b.a;

import android.animation.ValueAnimator;

/**
 * Stand-in for the animation library's ValueAnimator, under the scrambled name the app calls (ad):
 * it hands on to android.animation.ValueAnimator. b(int...)/b(float...) = ofInt/ofFloat,
 * a(b) = addUpdateListener, c(long) = setDuration, k() = getCurrentPlayTime, l() = getAnimatedValue.
 */
public class ad extends a_2 {
    ad(ValueAnimator animator) {
        super(animator);
    }

    /** AnimatorUpdateListener: a = onAnimationUpdate. */
    public interface b {
        void a(ad animation);
    }

    public static ad b(int... values) {
        return new ad(ValueAnimator.ofInt(values));
    }

    public static ad b(float... values) {
        return new ad(ValueAnimator.ofFloat(values));
    }

    public void a(final b listener) {
        ((ValueAnimator) animator).addUpdateListener(animation -> listener.a(ad.this));
    }

    public void c(long duration) {
        animator.setDuration(duration);
    }

    public long k() {
        return ((ValueAnimator) animator).getCurrentPlayTime();
    }

    public Object l() {
        return ((ValueAnimator) animator).getAnimatedValue();
    }
}
