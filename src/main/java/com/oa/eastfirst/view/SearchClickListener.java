/*
 * When the right-hand search button is tapped, submits the search field's text, then turns on
 * select-all-on-focus so a later focus selects whatever the field holds.
 */
package com.oa.eastfirst.view;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final WebPageView panel;

	SearchClickListener(WebPageView panel) {
		this.panel = panel;
	}

	public void onClick(View v) {
		if (panel.searchInput.getText() != null
				&& !panel.searchInput.getText().equals("")) {
			String query = panel.searchInput.getText().toString();
			panel.submitSearch(query);
			panel.searchInput.setSelectAllOnFocus(true);
		}
	}
}
