package com.oa.eastfirst;

import android.view.View;

class BackClickListener implements
        View.OnClickListener {

    final NewsDetailActivity owner;

    BackClickListener(com.oa.eastfirst.NewsDetailActivity newsdetailactivity) {
        owner = newsdetailactivity;
    }

    @Override
    public void onClick(View view) {
        // Goes through onBackPressed so the activity's back handling applies.
        owner.onBackPressed();
    }
}
