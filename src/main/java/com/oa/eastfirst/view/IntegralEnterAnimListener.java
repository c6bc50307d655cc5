package com.oa.eastfirst.view;

import com.b.a.a_2;
import com.b.a.c;
import com.b.a.l;

class IntegralEnterAnimListener implements a_2.a_3 {
    IntegralEnterAnimListener(BottomBarMenu outer) {
        host = outer;
    }

    private final BottomBarMenu host;

    @Override
    public void a(a_2 animator) {
    }

    @Override
    public void b(a_2 animator) {
        // The buttons are hidden instantly before home, back and main fade to alpha 1 in one set,
        // each given 150.
        host.hideButtonsInstant();
        l alpha1 = l.a(host.homeButton, "alpha", 1f);
        l alpha2 = l.a(host.backButton, "alpha", 1f);
        l alpha3 = l.a(host.mainButton, "alpha", 1f);
        c set = new c();
        set.b(150);
        alpha1.b(150);
        alpha2.b(150);
        alpha3.b(150);
        set.a(alpha1).a(alpha2).a(alpha3);
        set.a();
    }

    @Override
    public void c(a_2 animator) {
    }

    @Override
    public void d(a_2 animator) {

    }
}
