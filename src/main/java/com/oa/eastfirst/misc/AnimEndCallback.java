package com.oa.eastfirst.misc;

import com.oa.eastfirst.callback.ActionCallback;

/**
 * Only b runs the callback. The other three methods do nothing.
 */
class AnimEndCallback implements com.b.a.a_2.a_3 {
    private final ActionCallback callback;

    AnimEndCallback(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(com.b.a.a_2 animation) {

    }


    @Override
    public void d(com.b.a.a_2 animation) {

    }

    @Override
    public void b(com.b.a.a_2 animation) {
        // A null callback is allowed and simply skipped.
        if (callback != null) {
            callback.onAction();
        }
        return;
    }

    @Override
    public void c(com.b.a.a_2 animation) {

    }
}
