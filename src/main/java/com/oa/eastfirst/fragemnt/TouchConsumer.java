package com.oa.eastfirst.fragemnt;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer
    implements android.view.View.OnTouchListener
{

    final NewsFragment fragment;

    TouchConsumer(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }
}
