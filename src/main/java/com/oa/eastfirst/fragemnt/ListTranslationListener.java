package com.oa.eastfirst.fragemnt;

import com.b.a.a_2;

/**
 * Ends the header's closing animation in the closed state.
 */
class ListTranslationListener implements a_2.a_3 {
    final NewsFragment fragment;

    ListTranslationListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        fragment.showTopPageClosed();
    }

    @Override
    public void c(a_2 animation) {
    }

    @Override
    public void d(a_2 animation) {
    }
}
