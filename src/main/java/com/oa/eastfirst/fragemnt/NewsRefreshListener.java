package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.view.PullToRefreshView;

/**
 * A pull on the news list refreshes it.
 */
class NewsRefreshListener implements PullToRefreshView.RefreshListener {
    final NewsFragment fragment;

    NewsRefreshListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }
}
