/*
 * Forwards each touch reported by a RuleViewPager to the fragment's onTouchEvent, so the fragment
 * sees gestures made over that pager as well.
 */
package com.oa.eastfirst.fragemnt;

import android.view.MotionEvent;

import com.oa.eastfirst.ui.widget.RuleViewPager;

class RulePagerTouchListener
    implements RuleViewPager.RuleTouchListener
{

    final NewsFragment fragment;

    RulePagerTouchListener(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    @Override
    public void onRuleTouch(MotionEvent motionevent)
    {
        fragment.onTouchEvent(motionevent);
    }
}
