package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;

/**
 * The page of a news channel. The channel's content is added to it once loaded; under that it
 * has its own state views: a progress while loading, and a tap-to-retry text when a load gave
 * nothing.
 */
public class LoadingPage extends FrameLayout {

    /** What a load gave: something to show, or nothing, so the page offers to refresh. */
    public enum LoadResult {
        STATE_SUCCESS, STATE_REFRESH
    }

    private final View stateViews;
    public final View loadingView;
    public final TextView retryView;

    public LoadingPage(Context context) {
        super(context);
        inflate(context, R.layout.loading_page, this);
        stateViews = findViewById(R.id.loading_state);
        loadingView = findViewById(R.id.loading_progress);
        retryView = (TextView) findViewById(R.id.loading_retry);
        setMode();
    }

    /**
     * Other channels' pages are padded below the title bar by their fragment; the home page is
     * not, so its state views keep clear of the title bar themselves.
     */
    public void setIsHomePage(boolean isHomePage) {
        int top = isHomePage ? getResources().getDimensionPixelSize(R.dimen.title_height) : 0;
        stateViews.setPadding(0, top, 0, 0);
    }

    /** Restyles the state views for the current theme, night or day mode. */
    public void setMode() {
        retryView.setTextColor(BaseApplication.isThemeMode ? Color.WHITE
                : BaseApplication.isNightMode ? 0xFF999999 : 0xFF666666);
    }

    /** Ends the loading state with the result of the load. */
    public void show(LoadResult result) {
        loadingView.setVisibility(View.GONE);
        retryView.setVisibility(result == LoadResult.STATE_REFRESH ? View.VISIBLE : View.GONE);
    }
}
