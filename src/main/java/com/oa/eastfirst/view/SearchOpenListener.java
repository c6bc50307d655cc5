/*
 * Opens the search panel when the read-only address bar background is tapped.
 */
package com.oa.eastfirst.view;

import android.view.View;

class SearchOpenListener implements View.OnClickListener {
	final WebPageView panel;

	SearchOpenListener(WebPageView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.showSearchPanel();
	}
}
