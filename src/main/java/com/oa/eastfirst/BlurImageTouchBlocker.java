/*
 * Touch listener that consumes every touch it receives, so the view it is set on never runs its
 * own touch handling.
 */
package com.oa.eastfirst;

import android.view.MotionEvent;
import android.view.View;

/**
 * MainActivity中使用的触摸事件拦截器
 */
class BlurImageTouchBlocker implements
        View.OnTouchListener {

    final MainActivity owner;

    BlurImageTouchBlocker(MainActivity mainactivity) {
        owner = mainactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }
}
