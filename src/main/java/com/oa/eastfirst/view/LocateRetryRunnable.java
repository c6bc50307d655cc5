/*
 * Retry posted by CityLocateCallback after location data without a colon; it calls loadWeather on
 * the same host and keeps the original refresh flag.
 */
package com.oa.eastfirst.view;

class LocateRetryRunnable implements Runnable {
	private final boolean refresh;

	LocateRetryRunnable(CityLocateCallback callback, boolean refresh) {
		this.callback = callback;
		this.refresh = refresh;
	}

    @Override
    public void run() {
        callback.host.loadWeather(refresh);
    }
	final CityLocateCallback callback;
}
