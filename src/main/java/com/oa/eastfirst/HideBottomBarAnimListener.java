package com.oa.eastfirst;

import com.oa.eastfirst.fragemnt.NewsFragment;

class HideBottomBarAnimListener implements com.b.a.a_2.a_3 {

    final MainActivity owner;
    private final boolean visible;

    HideBottomBarAnimListener(com.oa.eastfirst.MainActivity mainactivity, boolean flag) {
        owner = mainactivity;
        visible = flag;
    }

    @Override
    public void c(com.b.a.a_2 animator) {

    }

    @Override
    public void b(com.b.a.a_2 animator) {
        // Bars are set GONE (8) only when the flag is true; isPullingDown is reset either way.
        if (visible) {
            owner.bottomBar.getView().setVisibility(8);
            owner.getHomeFragment().getWebPageView().getBarView().setVisibility(8);
        }
        NewsFragment.isPullingDown = false;
    }

    @Override
    public void d(com.b.a.a_2 animator) {

    }

    @Override
    public void a(com.b.a.a_2 animator) {

    }
}
