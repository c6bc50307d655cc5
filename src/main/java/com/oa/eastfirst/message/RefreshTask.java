package com.oa.eastfirst.message;

import android.view.View;

import com.liantong.browser.R;

/**
 * A refresh of a points page that was given no address: there is nothing to load, so the notice
 * bar says so for two seconds.
 */
class RefreshTask extends Thread {
    private final IntegralActivity owner;

    RefreshTask(IntegralActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        showNotice(View.VISIBLE);
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            return;
        }
        showNotice(View.GONE);
    }

    private void showNotice(final int visibility) {
        owner.runOnUiThread(new Runnable() {
            public void run() {
                owner.notifyText.setText(R.string.load_failed_retry);
                owner.notifyView.setVisibility(visibility);
            }
        });
    }
}
