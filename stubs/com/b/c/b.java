package com.b.c;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

/**
 * Stand-in for the animation library's ViewPropertyAnimator, under the scrambled name the app
 * calls (b): it hands on to the View's own ViewPropertyAnimator. a(View) = animate,
 * a(float) = translationY, b(float) = alpha, a(Interpolator) = setInterpolator,
 * a(long) = setDuration, a(a_3) = setListener.
 */
public class b {
    private final ViewPropertyAnimator animator;

    private b(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    public static b a(View view) {
        return new b(view.animate());
    }

    public b a(float translationY) {
        animator.translationY(translationY);
        return this;
    }

    public b b(float alpha) {
        animator.alpha(alpha);
        return this;
    }

    public b a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public b a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public b a(com.b.a.a_2.a_3 listener) {
        animator.setListener(com.b.a.a_2.listener(null, listener));
        return this;
    }
}
