package com.oa.eastfirst.message;

/** Loads a points page again a moment after it failed. */
class ReloadRunnable implements Runnable {
    private final IntegralActivity owner;

    ReloadRunnable(IntegralActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshNews();
    }
}
