/*
 * Forwards touches on a view to NewsFragment.onTouchEvent without consuming them.
 */
package com.oa.eastfirst.fragemnt;

import android.view.MotionEvent;
import android.view.View;

/**
 * 新闻页触摸事件监听器
 * 用于传递触摸事件
 */
class NewsTouchListener implements View.OnTouchListener {
    final NewsFragment fragment;

    NewsTouchListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.onTouchEvent(event);
        // Returning false lets the view go on handling the touch itself after the fragment has
        // seen it.
        return false;
    }
}
