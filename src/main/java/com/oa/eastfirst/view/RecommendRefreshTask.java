/*
 * Dismisses the top-news card; showTopNewsCard posts this ten seconds after showing it.
 */
package com.oa.eastfirst.view;

class RecommendRefreshTask implements Runnable {
	final WebPageView panel;

	RecommendRefreshTask(WebPageView panel) {
		this.panel = panel;
	}

	public void run() {
		panel.recommendManager.dismiss();
	}
}
