/*
 * Click listener that calls scroll2ButtomOrTop on the news detail screen, the same action as
 * ScrollToEdgeClickListener.
 */
package com.oa.eastfirst;

import android.view.View;

class ScrollToEdgeAltClickListener implements
        View.OnClickListener {

    final NewsDetailActivity owner;

    ScrollToEdgeAltClickListener(NewsDetailActivity newsdetailactivity) {
        owner = newsdetailactivity;
    }

    @Override
    public void onClick(View view) {
        owner.scroll2ButtomOrTop();
    }
}
