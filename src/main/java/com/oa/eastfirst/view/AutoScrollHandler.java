package com.oa.eastfirst.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Turns the banner pager one page on, wrapping to the first, every 4 s while the auto-scroll is
 * not paused; a pause ends the chain and resuming starts it again.
 */
class AutoScrollHandler extends Handler {
    private final AdPagerManager manager;

    AutoScrollHandler(AdPagerManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1 || manager.autoScrollPaused) {
            return;
        }
        int count = manager.viewPager.getAdapter().getCount();
        manager.viewPager.setCurrentItem((manager.viewPager.getCurrentItem() + 1) % count, true);
        sendEmptyMessageDelayed(1, 4000);
    }
}
