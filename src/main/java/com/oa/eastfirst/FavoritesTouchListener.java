/*
 * Touch listener that returns false, so every touch continues to the view's own handling.
 */
package com.oa.eastfirst;

import android.view.MotionEvent;
import android.view.View;

class FavoritesTouchListener implements View.OnTouchListener {
    FavoritesTouchListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        motionevent.getAction();
        return false;
    }

    final FavoritesActivity activity;
}
