/*
 * Consumes every touch on the view it is attached to by returning true, so the view's own touch
 * handling never runs.
 */
package com.oa.eastfirst.fragemnt;

import android.view.MotionEvent;
import android.view.View;

class NoFlowTouchConsumer
    implements View.OnTouchListener
{

    final NewsFragment fragment;

    NoFlowTouchConsumer(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }
}
