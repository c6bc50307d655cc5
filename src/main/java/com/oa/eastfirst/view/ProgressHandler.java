/*
 * Drives the fake progress. Each message 1 adds one to controller.progress, and while the value
 * stays at 90 or below and progressComplete is false, it is shown and the next tick is queued 10
 * ms later. Passing 90 or a completed load resets the counter to 0 and ends the loop.
 */
package com.oa.eastfirst.view;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	ProgressHandler(WebPageController controller) {
		this.controller = controller;
	}

    /* 处理信息 */
    @Override
    public void dispatchMessage(Message msg) {
        if (msg.what == 1) {
            controller.progress++;
            if (controller.progress > 90
                || controller.progressComplete) {
                controller.progress = 0;
            } else {
				controller.progressBar.setProgress(controller.progress);
				controller.progressHandler.sendEmptyMessageDelayed(1, 10);
            }
        }
    }
	final WebPageController controller;
}
