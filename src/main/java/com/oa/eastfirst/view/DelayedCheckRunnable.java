/*
 * Runnable posted by TimerHandler that asks the owning view to load weather with refresh set to
 * false.
 */
package com.oa.eastfirst.view;

class DelayedCheckRunnable implements Runnable {
	DelayedCheckRunnable(TimerHandler handler) {
		this.handler = handler;
	}

    @Override
    public void run() {
        handler.owner.loadWeather(false);
    }
	final TimerHandler handler;
}
