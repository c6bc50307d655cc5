package com.oa.eastfirst;

import android.view.View;

/**
 * The back arrow of the news search screen: goes back as the back key does.
 */
class NewsSearchBackClickListener implements View.OnClickListener {
    final NewsSearchActivity activity;

    NewsSearchBackClickListener(NewsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
