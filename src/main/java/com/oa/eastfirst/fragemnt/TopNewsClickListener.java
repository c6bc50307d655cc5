/*
 * Opens the detail page for one news item on a click, using the position and item captured when
 * the listener was created.
 */
package com.oa.eastfirst.fragemnt;

import android.view.View;

import com.oa.eastfirst.domain.TopNewsInfo;

/**
 * 新闻点击监听器
 * 点击时打开新闻详情
 */
class TopNewsClickListener implements View.OnClickListener {
    final NewsFragment.NewsListAdapter adapter;
    private final int position;
    private final TopNewsInfo info;

    TopNewsClickListener(NewsFragment.NewsListAdapter adapter, int position, TopNewsInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Identical to TopNewsActionClickListener; the stored position and item must match the row
        // this is attached to.
        adapter.openNewsDetail(position, info);
    }
}
