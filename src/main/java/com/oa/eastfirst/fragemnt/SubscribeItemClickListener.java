/*
 * Handles taps on the subscribed news list: it skips the footer, sends ad entries to
 * NativeAdManager, and opens the detail page for news row types.
 */
package com.oa.eastfirst.fragemnt;

import android.view.View;
import android.widget.AdapterView;

import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.newsmanager.NativeAdManager;

/**
 * 订阅新闻页列表项点击监听器
 */
class SubscribeItemClickListener implements AdapterView.OnItemClickListener {
    final SubscribeNewsFragment fragment;

    SubscribeItemClickListener(SubscribeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // No header count is subtracted here, so the position is used unchanged as an index into
        // displayList; this requires that the list has no header views.
        if (position >= 0 && fragment.newsAdapter.getItemViewType(position) != SubscribeNewsFragment.LAST_ONE) {
            // displayList is the list SetupAdapterRunnable built the adapter on, so the position
            // matches the adapter's rows.
            TopNewsInfo news = fragment.displayList.get(position);
            // 处理百度广告点击
            if (news.getType() != null && news.getType().equals("baidu_flag")) {
                // Ad taps are handed to the ad manager with the tapped view and context, then
                // stop, so ads never open the detail page.
                NativeAdManager.getInstance(fragment.context).clickAd(v, news);
                return;
            }

            // The news row types open the detail; other non-ad items do nothing.
            if (fragment.newsAdapter.getItemViewType(position) == SubscribeNewsFragment.ITEMTYPE_ICON_3
                    || fragment.newsAdapter.getItemViewType(position) == SubscribeNewsFragment.ITEMTYPE_ICON_1
                    || fragment.newsAdapter.getItemViewType(position) == SubscribeNewsFragment.ITEMTYPE_TOPNEWS
                    || fragment.newsAdapter.getItemViewType(position) == SubscribeNewsFragment.ITEMTYPE_VEDIONEWS) {
                // The detail page is opened through the adapter, with both the position and the
                // entry.
                fragment.newsAdapter.openNewsDetail(position, news);
            }
        }
    }
}
