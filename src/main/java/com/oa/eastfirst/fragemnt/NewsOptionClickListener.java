/*
 * Shares one news item: each click builds a new DetailInfoShareHelper over the adapter's activity
 * and passes it the item captured when the listener was created.
 */
package com.oa.eastfirst.fragemnt;

import android.view.View;

import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.DetailInfoShareHelper;

/**
 * 新闻选项点击监听器
 * 点击时交由DetailInfoShareHelper处理该新闻
 */
class NewsOptionClickListener implements View.OnClickListener {
    final NewsFragment.NewsListAdapter adapter;
    private final TopNewsInfo info;

    NewsOptionClickListener(NewsFragment.NewsListAdapter adapter, TopNewsInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The info is fixed at construction, so a recycled row must get a new listener to share
        // its current item.
        new DetailInfoShareHelper(adapter.activity).share(info);
    }
}
