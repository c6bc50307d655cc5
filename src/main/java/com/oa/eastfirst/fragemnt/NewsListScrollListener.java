/*
 * Checks on each scroll callback whether the playing video's row is still on screen and stops the
 * video when it is not; scroll-state changes are ignored.
 */
package com.oa.eastfirst.fragemnt;

import android.widget.AbsListView;

/**
 * Stops the playing video once its row has scrolled out of the list.
 */
class NewsListScrollListener implements AbsListView.OnScrollListener {
    final NewsFragment fragment;

    NewsListScrollListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        NewsFragment.NewsListAdapter adapter = fragment.newsAdapter;
        if (adapter != null && adapter.isVideoPlaying) {
            // playingPosition counts adapter items, while firstVisibleItem counts list rows
            // including headers, so the header count is added: with 2 headers and playingPosition
            // 3, the row is 5.
            int row = adapter.playingPosition + fragment.newsListView.getHeaderViewsCount();
            // The visible rows run from firstVisibleItem up to but not including firstVisibleItem
            // + visibleItemCount; with first 4 and count 6, rows 4 to 9 keep playing.
            if (row < firstVisibleItem || row >= firstVisibleItem + visibleItemCount) {
                fragment.stopVideo();
            }
        }
    }
}
