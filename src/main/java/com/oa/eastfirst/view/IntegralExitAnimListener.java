package com.oa.eastfirst.view;

import com.b.a.a_2;
import com.b.a.c;
import com.b.a.l;

class IntegralExitAnimListener implements a_2.a_3 {
    IntegralExitAnimListener(BottomBarMenu outer) {
        host = outer;
    }

    private final BottomBarMenu host;

    @Override
    public void a(a_2 animator) {

    }

    /**
     * Nine animators return four buttons to TranslationX 0 and five to alpha 1. Each is given 150
     * and all play in one set. The enter listener touches only three of these buttons.
     */
    @Override
    public void b(a_2 animator) {
        l translateX1 = l.a(host.homeButton, "TranslationX", 0.0f);
        l translateX3 = l.a(host.windowButton, "TranslationX", 0.0f);
        l translateX2 = l.a(host.backButton, "TranslationX", 0.0f);
        l translateX4 = l.a(host.goButton, "TranslationX", 0.0f);
        l alpha1 = l.a(host.homeButton, "alpha", 1f);
        l alpha2 = l.a(host.windowButton, "alpha", 1f);
        l alpha3 = l.a(host.backButton, "alpha", 1f);
        l alpha4 = l.a(host.goButton, "alpha", 1f);
        l alpha5 = l.a(host.mainButton, "alpha", 1f);
        translateX1.b(150);
        translateX3.b(150);
        translateX2.b(150);
        translateX4.b(150);
        alpha1.b(150);
        alpha2.b(150);
        alpha3.b(150);
        alpha4.b(150);
        alpha5.b(150);
        // This runs before the set is started.
        host.showButtonsInstant();
        c set = new c();
        set.b(150);
        set.a(translateX1).a(translateX3).a(translateX2).a(translateX4).a(alpha1)
                .a(alpha2).a(alpha3).a(alpha4).a(alpha5);
        set.a();
    }

    @Override
    public void c(a_2 animator) {
    }

    @Override
    public void d(a_2 animator) {
    }

}
