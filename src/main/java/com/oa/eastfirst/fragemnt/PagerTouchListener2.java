package com.oa.eastfirst.fragemnt;

import android.view.MotionEvent;

import com.oa.eastfirst.ui.widget.RuleViewPager;

class PagerTouchListener2
    implements RuleViewPager.RuleTouchListener
{

    final NewsFragment fragment;

    PagerTouchListener2(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    @Override
    public void onRuleTouch(MotionEvent motionevent)
    {
        fragment.onTouchEvent(motionevent);
    }
}
