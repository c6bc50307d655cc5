package com.mobilewindowlib.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the maker's pull-to-refresh library (not served by any registry): a layout around
 * a scrolling view T. Dragging on past the edge the mode names moves the content with the finger;
 * let go after a long enough pull and the listener's onRefresh runs, the content staying pulled
 * until onRefreshComplete. Children given in XML go into the scrolling view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** Which edge can be pulled: the start (pull down at the top) or the end (pull up at the bottom). */
    public enum Mode { PULL_FROM_START, PULL_FROM_END }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** A listener with one callback per edge. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private final int refreshDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean dragging;
    private boolean refreshing;
    private float startY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the scrolling view shows its first content, so that a pull down starts a refresh pull. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the scrolling view shows its last content, so that a pull up starts a refresh pull. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        scrollTo(0, 0);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = event.getY() - startY;
            dragging = mode == Mode.PULL_FROM_END ? dy < -touchSlop && isReadyForPullEnd()
                    : dy > touchSlop && isReadyForPullStart();
            if (dragging) {
                startY = event.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        // Half the finger's travel, only towards the pulled edge.
        float pull = (startY - event.getY()) / 2;
        int offset = (int) (mode == Mode.PULL_FROM_END ? Math.max(0, pull) : Math.min(0, pull));
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(offset) >= refreshDistance) {
                    refreshing = true;
                    scrollTo(0, offset > 0 ? refreshDistance : -refreshDistance);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    scrollTo(0, 0);
                }
                break;
        }
        return true;
    }
}
