package com.oa.eastfirst.fragemnt;

import android.view.View;

/**
 * 加载更多点击监听器
 * 重置加载状态并触发加载更多
 */
class LoadMoreClickListener implements View.OnClickListener {
    final NewsFragment.NewsListAdapter adapter;

    LoadMoreClickListener(NewsFragment.NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // loadState is static, so this reset applies to every NewsFragment.
        NewsFragment.loadState = NewsFragment.REFRESH_STATE_NONE;
        adapter.refreshFooter();
        // With no fragment, only the state and the footer are reset.
        if (adapter.fragment != null) {
            adapter.fragment.loadMore();
        }
    }
}
