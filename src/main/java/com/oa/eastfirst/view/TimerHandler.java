/*
 * Message handler for the owning view. Message 0x11 refreshes the weather and commits the current
 * time under "time" through the owner's preference editor. Message 0x10 raises selectedIndex only
 * while it is below 3, so the index stops at 3. When the root view exists, it also posts
 * DelayedCheckRunnable 6000 ms later.
 */
package com.oa.eastfirst.view;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
	TimerHandler(HomeTopPartView owner) {
		this.owner = owner;
	}

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0x11:
            this.owner.refreshWeather();
            this.owner.prefEditor.putLong("time",
                System.currentTimeMillis());
            this.owner.prefEditor.commit();
            break;

        case 0x10:
            if (this.owner.selectedIndex < 3) {
                this.owner.selectedIndex++;
                if (this.owner.rootView != null) {
                    this.owner.rootView.postDelayed(new DelayedCheckRunnable(this),
                        6000);
                }
            }
            break;
        }
    }
	final HomeTopPartView owner;
}
