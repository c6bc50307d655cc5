/*
 * Opens the detail page for one news item on a click, using the position and item captured when
 * the listener was created.
 */
package com.oa.eastfirst.fragemnt;

import android.view.View;

import com.oa.eastfirst.domain.TopNewsInfo;

/**
 * 新闻操作点击监听器
 * 点击时打开新闻详情
 */
class TopNewsActionClickListener implements View.OnClickListener {
    final NewsFragment.NewsListAdapter adapter;
    private final int position;
    private final TopNewsInfo info;

    TopNewsActionClickListener(NewsFragment.NewsListAdapter adapter, int position, TopNewsInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // A recycled row needs a new listener, or the click opens the old item.
        adapter.openNewsDetail(position, info);
    }
}
