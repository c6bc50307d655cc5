/*
 * Checks a download URL with MainActivity.isDownloadUrl on its own thread, off the caller's
 * thread; when that returns false it posts DownloadErrorTask to the page's handler, so the toast
 * is shown on the thread that built the page.
 */
package com.oa.eastfirst.view;

import com.oa.eastfirst.MainActivity;

class DownloadTask extends Thread {
final WebPageView.ExternalDownloadListener listener;
private final String url;

DownloadTask(WebPageView.ExternalDownloadListener listener, String url) {
	this.listener = listener;
	this.url = url;
}

public void run() {
	boolean start = MainActivity.isDownloadUrl(listener.webPageView.activity,
			url);
	if (!start) {
		listener.webPageView.handler.post(new DownloadErrorTask(this));
	}
}
}
