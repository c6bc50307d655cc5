/*
 * Pull-to-refresh listener for news detail: pulling down does nothing, while pulling up reloads
 * the comments and then the hot news list.
 */
package com.oa.eastfirst;

import com.mobilewindowlib.pulltorefresh.library.PullToRefreshBase;

/**
 * NewsDetailActivity内部的下拉刷新监听器
 */
class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {


    final NewsDetailActivity owner;

    DetailRefreshListener(NewsDetailActivity newsdetailactivity) {
        owner = newsdetailactivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        owner.refreshComment();
        owner.loadHotNews();
    }
}
