/*
 * Adds a header TextView as the first child, at height 0, above the content from the layout, and
 * sizes it from touch. onInterceptTouchEvent watches a gesture until it becomes a downward drag
 * past touch slop with the content already at its top, then claims it so that onTouchEvent drives
 * the header. The flags pulling, refreshing and disabled are shared by both handlers, and both
 * step aside while refreshing or disabled. startRefresh and setRefreshing can also open or close
 * the header without a gesture.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;

/**
 * Pull to refresh over its content (the child from the layout, e.g. the news list). Pulling down
 * while the content is at its top opens a header above it by half the finger's travel. Releasing
 * with the header at its full height starts a refresh and tells the listener; releasing sooner
 * closes it. The header stays open until setRefreshing(false).
 */
public class PullToRefreshView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    private final TextView header;
    /**
     * Full header height in pixels: a pull that reaches it arms the refresh, and a refresh holds
     * the header at it.
     */
    private final int headerHeight;
    /**
     * Smallest downward move, in pixels, before a drag counts as a pull rather than a tap or
     * jitter.
     */
    private final int touchSlop;
    private RefreshListener listener;
    private boolean disabled;
    private boolean pulling;
    private boolean refreshing;
    /**
     * Y of the last ACTION_DOWN, the origin of the pull distance in both touch handlers.
     */
    private float downY;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.refresh_header_height);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // Index 0 puts the header above the children inflated from XML, which the inflater adds
        // after this constructor returns.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshTheme();
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshDisable(boolean disable) {
        disabled = disable;
    }

    /** Whether the view is free for another gesture: not being pulled and not refreshing. */
    public boolean canPull() {
        return !pulling && !refreshing;
    }

    /**
     * Also ends a refresh: false clears the flag and collapses the header to 0. The refreshing
     * label is set either way.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        header.setText(R.string.refreshing);
        setHeaderHeight(refreshing ? headerHeight : 0);
    }

    /**
     * Starts a refresh unless one runs: showHeader keeps the header open until
     * setRefreshing(false), notifyListener has the listener load.
     */
    public void startRefresh(boolean showHeader, boolean notifyListener) {
        // A second call during a refresh does nothing, so the listener is not told twice.
        if (refreshing) {
            return;
        }
        if (showHeader) {
            // Without showHeader the flag stays false, so a gesture can still start another
            // refresh while the listener loads.
            setRefreshing(true);
        }
        if (notifyListener && listener != null) {
            listener.onRefresh();
        }
    }

    public void refreshTheme() {
        if (BaseApplication.isThemeMode) {
            header.setBackgroundColor(Color.TRANSPARENT);
            header.setTextColor(Color.WHITE);
        } else if (BaseApplication.isNightMode) {
            header.setBackgroundResource(R.color.night_refresh_header_background);
            header.setTextColor(0xff666666);
        } else {
            header.setBackgroundResource(R.color.day_refresh_header_background);
            header.setTextColor(0xff999999);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every touch to the content while disabled or during a refresh.
        if (disabled || refreshing) {
            return false;
        }
        // A pull needs a move more than touchSlop below the down point while the content cannot
        // scroll further up; with a slop of 8 px, a 10 px downward move on a list at its top
        // starts one.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop
                && !contentCanScrollUp()) {
            pulling = true;
        }
        // Once pulling is true, the rest of the gesture goes to onTouchEvent; pulling is cleared
        // only on UP or CANCEL there.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disabled || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event, for example a touch on the header;
                // the pull distance is then measured from here.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                pulling = true;
                // Half the finger's travel, never negative: a 300 px drag gives a 150 px header,
                // and moving back above the down point gives 0.
                int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
                // The label switches at full height, the same test that arms the refresh on
                // release.
                header.setText(pulled >= headerHeight ? R.string.release_to_refresh : R.string.pull_to_refresh);
                setHeaderHeight(pulled);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never refreshes. With a 120 px header height, lifting at 120 or more
                // keeps the header open through startRefresh(true, true), while lifting at 119
                // closes it.
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && header.getLayoutParams().height >= headerHeight;
                pulling = false;
                if (released) {
                    startRefresh(true, true);
                } else {
                    setHeaderHeight(0);
                }
                break;
        }
        return true;
    }

    private boolean contentCanScrollUp() {
        // The content is taken to be the last child; if the header is the only child there is
        // nothing to scroll, so a pull may start.
        View content = getChildAt(getChildCount() - 1);
        return content != header && content.canScrollVertically(-1);
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        // Editing the params in place needs requestLayout for the new height to take effect.
        header.requestLayout();
    }
}
