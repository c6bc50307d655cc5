package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * The news list. While refresh is disabled (the home header is open and the header drag owns
 * vertical moves) its rows stay put: a drag past the touch slop only ends the row press, so the
 * release clicks no row.
 */
public class CustomListView extends ListView {

    private boolean refreshDisable;
    private float downY;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshDisable(boolean refreshDisable) {
        this.refreshDisable = refreshDisable;
    }

    /** True when the first row shows in full at the top (or there are no rows). */
    public boolean isAtTop() {
        return getChildCount() == 0
                || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (refreshDisable && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
