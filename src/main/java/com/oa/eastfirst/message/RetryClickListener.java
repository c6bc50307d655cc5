package com.oa.eastfirst.message;

import android.view.View;

/** The failed-load view of a points page: a tap loads the page again. */
class RetryClickListener implements View.OnClickListener {
    private final IntegralActivity owner;

    RetryClickListener(IntegralActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.refreshNews();
    }
}
