/*
 * Click listener that forwards each click to the news detail screen's scroll2ButtomOrTop, with no
 * checks or state of its own.
 */
package com.oa.eastfirst;

import android.view.View;

/**
 * NewsDetailActivity内部的滚动到页面底部或顶部点击监听器
 */
class ScrollToEdgeClickListener implements
        View.OnClickListener {
    final NewsDetailActivity owner;

    ScrollToEdgeClickListener(NewsDetailActivity newsdetailactivity) {
        owner = newsdetailactivity;
    }

    @Override
    public void onClick(View view) {
        owner.scroll2ButtomOrTop();
    }
}
