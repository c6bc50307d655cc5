/*
 * Reloads the current page when the title-bar refresh icon is tapped, as long as the web view
 * exists.
 */
package com.oa.eastfirst.view;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final WebPageView panel;

	ReloadClickListener(WebPageView panel) {
		this.panel = panel;
	}

	public void onClick(View v) {
		if (panel.webView != null) {
			panel.webView.reload();
		}
	}
}
