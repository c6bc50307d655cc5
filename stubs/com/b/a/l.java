package com.b.a;

import android.animation.ObjectAnimator;
import android.view.animation.Interpolator;

/**
 * Stand-in for the animation library's ObjectAnimator, under the scrambled name the app calls (l):
 * it hands on to android.animation.ObjectAnimator. a(target, property, values) = ofFloat,
 * b(long) = setDuration, a(Interpolator) = setInterpolator, m() = setupStartValues.
 */
public class l extends ad {
    l(ObjectAnimator animator) {
        super(animator);
    }

    public static l a(Object target, String propertyName, float... values) {
        return new l(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public void b(long duration) {
        animator.setDuration(duration);
    }

    public void a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void m() {
        animator.setupStartValues();
    }
}
