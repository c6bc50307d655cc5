/*
 * Forwards the pull-to-refresh callback from PullToRefreshView to the fragment's onRefresh.
 */
package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.view.PullToRefreshView;

/**
 * 订阅新闻页刷新监听器
 * 处理下拉刷新回调
 */
class SubscribeRefreshListener implements PullToRefreshView.RefreshListener {
    final SubscribeNewsFragment fragment;

    SubscribeRefreshListener(SubscribeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }
}
