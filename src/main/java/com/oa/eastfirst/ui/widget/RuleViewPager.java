package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose paging by touch can be switched off (setCanScroll), and that hands every
 * touch reaching it to a RuleTouchListener first, also the touches a page takes.
 */
public class RuleViewPager extends ViewPager {

    public interface RuleTouchListener {
        void onRuleTouch(MotionEvent event);
    }

    private boolean canScroll = true;
    private RuleTouchListener ruleTouchListener;

    public RuleViewPager(Context context) {
        super(context);
    }

    public RuleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomTouchEventListener(RuleTouchListener listener) {
        ruleTouchListener = listener;
    }

    public boolean canScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ruleTouchListener != null) {
            ruleTouchListener.onRuleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
