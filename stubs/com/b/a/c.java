package com.b.a;

import android.animation.AnimatorSet;

/**
 * Stand-in for the animation library's AnimatorSet, under the scrambled name the app calls (c):
 * it hands on to android.animation.AnimatorSet. a(anim) = play (giving the builder b, whose
 * a(anim) = with), b(long) = setDuration.
 */
public class c extends a_2 {
    public c() {
        super(new AnimatorSet());
    }

    /** AnimatorSet.Builder: a = with. */
    public static class b {
        private final AnimatorSet.Builder builder;

        b(AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        public b a(a_2 animation) {
            builder.with(animation.animator);
            return this;
        }
    }

    public b a(a_2 animation) {
        return new b(((AnimatorSet) animator).play(animation.animator));
    }

    public void b(long duration) {
        animator.setDuration(duration);
    }
}
