package com.oa.eastfirst.message;

/** Loads an exchange page again a moment after it failed (or while offline). */
class ExchangeReloadRunnable implements Runnable {
    private final IntegralExchangeDetailActivity owner;

    ExchangeReloadRunnable(IntegralExchangeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshNews();
    }
}
