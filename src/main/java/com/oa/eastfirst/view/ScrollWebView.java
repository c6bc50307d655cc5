package com.oa.eastfirst.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.liantong.browser.R;
import com.oa.eastfirst.ui.widget.X5WebView;

/**
 * The web view of a browser page, below a title bar. While the title is scrollable, scrolling
 * the page slides the bar out by up to its height; the view follows the bar up and grows by as
 * much, so the page always fills the container below the bar.
 */
public class ScrollWebView extends X5WebView {
    public WebPageView webPageView;
    /** The container's height and this view's, taken after the first layout (ScrollHeightUpdater). */
    int contentHeight;
    int viewHeight;
    private View titleBar;
    private boolean titleScrollable = true;
    private final int titleHeight;

    public ScrollWebView(Context context) {
        super(context);
        // The page views are searched for the web view by this id.
        setId(R.id.webview);
        titleHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        final View page = getChildAt(0);
        page.getViewTreeObserver().addOnScrollChangedListener(() -> followPage(page.getScrollY()));
    }

    /** Binds the title bar above webView (this view). */
    public void bindTitleBar(View titleBar, ScrollWebView webView) {
        this.titleBar = titleBar;
    }

    public void setWebViewPage(WebPageView page) {
        webPageView = page;
    }

    /** The container's height, 0 until it has been laid out. */
    public int getInitHeight() {
        return contentHeight;
    }

    /** A height in pixels, or -1 (MATCH_PARENT) to fill the container. */
    public void setContentHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    public void setTitleScrollable(boolean scrollable) {
        titleScrollable = scrollable;
    }

    /**
     * A new page shows the title bar again: the bar and this view go back below each other and
     * the view takes height. Nothing changes while the title does not scroll (full screen) or
     * before the container has been measured.
     */
    public void resizeHeight(int height) {
        if (!titleScrollable || contentHeight == 0) {
            return;
        }
        if (titleBar != null) {
            titleBar.setTranslationY(0);
        }
        setTranslationY(titleHeight);
        setContentHeight(height);
    }

    private void followPage(int scrollY) {
        if (titleBar == null || !titleScrollable || contentHeight == 0) {
            return;
        }
        int hidden = Math.min(Math.max(scrollY, 0), titleHeight);
        titleBar.setTranslationY(-hidden);
        setTranslationY(titleHeight - hidden);
        setContentHeight(contentHeight - titleHeight + hidden);
    }
}
