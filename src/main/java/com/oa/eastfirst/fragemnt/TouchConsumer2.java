package com.oa.eastfirst.fragemnt;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer2
    implements android.view.View.OnTouchListener
{

    final NewsFragment fragment;

    TouchConsumer2(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }
}
