/*
 * Retry button handler for news detail: it shows the loading view when one exists, then asks the
 * screen to reload the news.
 */
package com.oa.eastfirst;

import android.view.View;

/**
 * NewsDetailActivity内部的重试按钮点击监听器
 */
class RetryClickListener implements
        View.OnClickListener {

    final NewsDetailActivity owner;

    RetryClickListener(NewsDetailActivity newsdetailactivity) {
        owner = newsdetailactivity;
    }

    @Override
    public void onClick(View view) {
        if (owner.mLoadingUtil != null) {
            owner.mLoadingUtil.showLoading();
        }
        owner.refreshNews();
    }
}
