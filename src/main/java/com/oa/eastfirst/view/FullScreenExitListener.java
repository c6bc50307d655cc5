/*
 * On a tap of the floating full-screen button, leaves full screen, hides the button and schedules
 * FullScreenRestoreTask three seconds later.
 */
package com.oa.eastfirst.view;

import android.view.View;

class FullScreenExitListener implements View.OnClickListener {
	final WebPageView panel;

	FullScreenExitListener(WebPageView panel) {
		this.panel = panel;
	}
	public void onClick(View v) {
		panel.activity.fullScreen(false);
		panel.fullScreenButton.setVisibility(View.GONE);
		panel.handler.postDelayed(new FullScreenRestoreTask(this), 3000L);
	}
}
