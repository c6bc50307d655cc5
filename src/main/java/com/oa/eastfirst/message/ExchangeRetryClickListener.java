package com.oa.eastfirst.message;

import android.view.View;

/** The failed-load view of an exchange page: a tap loads the page again. */
class ExchangeRetryClickListener implements View.OnClickListener {
    private final IntegralExchangeDetailActivity owner;

    ExchangeRetryClickListener(IntegralExchangeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.refreshNews();
    }
}
