/*
 * Handles taps on the news list: it maps the tapped row to an index in the fragment's news list,
 * skips headers and the footer, routes ad entries to NativeAdManager, and opens the detail page
 * for news row types.
 */
package com.oa.eastfirst.fragemnt;

import android.view.View;
import android.widget.AdapterView;

import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.newsmanager.NativeAdManager;

/**
 * 新闻列表项点击监听器
 * 负责处理列表项点击事件
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    NewsItemClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Only the home list has header views, so only there is the header count subtracted; for
        // example, with 2 headers a tap at row 2 becomes index 0.
        if (fragment.isHome()) {
            position -= fragment.newsListView.getHeaderViewsCount();
        }
        // A negative index means a header was tapped, which has no news entry.
        if (position < 0) {
            return;
        }
        // The LAST_ONE row is the footer, not an entry, so it must not reach getNewsList().get().
        if (fragment.newsAdapter.getItemViewType(position) == NewsFragment.LAST_ONE) {
            return;
        }
        TopNewsInfo news = fragment.getNewsList().get(position);
        // 处理百度广告点击
        if (news.getType() != null && news.getType().equals("baidu_flag")) {
            // Ad entries are handed to the ad manager with the tapped view and skip the detail
            // page entirely.
            NativeAdManager.getInstance(fragment.mainActivity).clickAd(v, news);
            return;
        }

        // The news row types open the detail page; the refresh divider does nothing.
        if (fragment.newsAdapter.getItemViewType(position) == NewsFragment.ITEMTYPE_ICON_3
                || fragment.newsAdapter.getItemViewType(position) == NewsFragment.ITEMTYPE_ICON_1
                || fragment.newsAdapter.getItemViewType(position) == NewsFragment.ITEMTYPE_TOPNEWS
                || fragment.newsAdapter.getItemViewType(position) == NewsFragment.ITEMTYPE_VEDIONEWS) {
            fragment.newsAdapter.openNewsDetail(position, news);
        }
    }
}
