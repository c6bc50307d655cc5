package com.b.a;

import android.animation.Animator;

/**
 * Stand-in for the animation library's Animator, under the scrambled name the app calls (a_2):
 * it hands on to an android.animation.Animator. a() = start, a(a_3) = addListener.
 */
public class a_2 {
    final Animator animator;

    public a_2(Animator animator) {
        this.animator = animator;
    }

    /** AnimatorListener: a = onAnimationStart, b = onAnimationEnd, c = onAnimationCancel, d = onAnimationRepeat. */
    public interface a_3 {
        void a(a_2 animation);

        void b(a_2 animation);

        void c(a_2 animation);

        void d(a_2 animation);
    }

    public void a() {
        animator.start();
    }

    public void a(a_3 listener) {
        animator.addListener(listener(this, listener));
    }

    /** A framework listener that calls the app's listener; a null source wraps the framework animator. */
    public static Animator.AnimatorListener listener(final a_2 source, final a_3 listener) {
        return new Animator.AnimatorListener() {
            private a_2 of(Animator animation) {
                return source != null ? source : new a_2(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.a(of(animation));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(of(animation));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.c(of(animation));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.d(of(animation));
            }
        };
    }
}
