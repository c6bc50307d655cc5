/*
 * Shows the download_error toast on the page's activity; DownloadTask posts it to the page handler
 * when a download URL is refused.
 */
package com.oa.eastfirst.view;

import com.liantong.browser.R;
import com.oa.eastfirst.misc.ToastUtils;

class DownloadErrorTask implements Runnable {
final DownloadTask task;

DownloadErrorTask(DownloadTask task) {
	this.task = task;
}

public void run() {
	ToastUtils.show(
			task.listener.webPageView.activity,
			R.string.download_error);
}
}
