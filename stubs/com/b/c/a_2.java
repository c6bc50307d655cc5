package com.b.c;

import android.view.View;

/**
 * Stand-in for the animation library's view property helper, under the scrambled name the app
 * calls (a_2): it reads and sets the View's own properties. Getters: a = alpha, b = pivotY,
 * c = rotation, d = translationY. Setters: a = alpha, b = pivotX, c = pivotY, d = rotation,
 * e = scaleX, f = scaleY, h = translationY.
 */
public class a_2 {
    public static float a(View view) {
        return view.getAlpha();
    }

    public static void a(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static float b(View view) {
        return view.getPivotY();
    }

    public static void b(View view, float pivotX) {
        view.setPivotX(pivotX);
    }

    public static float c(View view) {
        return view.getRotation();
    }

    public static void c(View view, float pivotY) {
        view.setPivotY(pivotY);
    }

    public static float d(View view) {
        return view.getTranslationY();
    }

    public static void d(View view, float rotation) {
        view.setRotation(rotation);
    }

    public static void e(View view, float scaleX) {
        view.setScaleX(scaleX);
    }

    public static void f(View view, float scaleY) {
        view.setScaleY(scaleY);
    }

    public static void h(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
