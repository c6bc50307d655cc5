package com.oa.eastfirst.fragemnt;

import com.b.a.a_2;
import com.oa.eastfirst.callback.ActionCallback;

/**
 * Ends the header's opening animation: the fragment takes the open state, then the callback runs.
 */
class TopPageShownListener implements a_2.a_3 {
    final NewsFragment fragment;
    private final boolean sendBack;
    private final ActionCallback callback;

    TopPageShownListener(NewsFragment fragment, boolean sendBack, ActionCallback callback) {
        this.fragment = fragment;
        this.sendBack = sendBack;
        this.callback = callback;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        fragment.onTopPageShown(sendBack);
        if (callback != null) {
            callback.onAction();
        }
    }

    @Override
    public void c(a_2 animation) {
    }

    @Override
    public void d(a_2 animation) {
    }
}
