package com.oa.eastfirst.fragemnt;

import android.view.View;

import com.oa.eastfirst.domain.TopNewsInfo;

/**
 * 新闻点击监听器
 * 点击时将新闻交给适配器处理
 */
class FavoriteClickListener implements View.OnClickListener {
    final NewsFragment.NewsListAdapter adapter;
    private final TopNewsInfo info;
    private final NewsFragment.NewsListAdapter.ViewHolder viewHolder;

    FavoriteClickListener(NewsFragment.NewsListAdapter adapter, TopNewsInfo info, NewsFragment.NewsListAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.info = info;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // saveIcon is read from the view holder at click time, while info stays the one captured
        // when the listener was built.
        adapter.toggleFavorite(info, viewHolder.saveIcon);
    }
}
