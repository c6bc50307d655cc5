/*
 * Click listener that forwards each click to the news detail screen's scroll2ButtomOrTop, as the
 * other ScrollToEdge listeners do.
 */
package com.oa.eastfirst;

import android.view.View;

class ScrollToEdgeThirdClickListener implements
        View.OnClickListener {

    final NewsDetailActivity owner;

    ScrollToEdgeThirdClickListener(NewsDetailActivity newsdetailactivity) {
        owner = newsdetailactivity;
    }

    @Override
    public void onClick(View view) {
        owner.scroll2ButtomOrTop();
    }
}
