/*
 * Returns true for every event, which consumes the touch, so the view's own touch handling never
 * runs.
 */
package com.oa.eastfirst.fragemnt;

import android.view.MotionEvent;
import android.view.View;

class AdPagerTouchConsumer
    implements View.OnTouchListener
{

    final NewsFragment fragment;

    AdPagerTouchConsumer(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }
}
