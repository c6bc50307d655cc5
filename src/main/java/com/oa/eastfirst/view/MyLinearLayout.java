/*
 * A LinearLayout whose setIntercept(true) makes it claim every touch gesture from its children;
 * with the flag off it falls back to LinearLayout's own choice.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can take its children's touches for itself.
 */
public class MyLinearLayout extends LinearLayout {
    private boolean intercept;

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the rest of the gesture to this layout's onTouchEvent instead of
        // the child.
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
