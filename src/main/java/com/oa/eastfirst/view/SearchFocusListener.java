/*
 * For searches launched from the shortcut, turns select-all-on-focus back on the first time the
 * field gains focus. initSearchView starts such fields with it off, and clearing
 * panel.selectAllOnFocus makes this happen once.
 */
package com.oa.eastfirst.view;

import android.view.View;

import com.oa.eastfirst.SearchActivity;

class SearchFocusListener implements View.OnFocusChangeListener {
	final WebPageView panel;

	SearchFocusListener(WebPageView panel) {
		this.panel = panel;
	}

	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus && SearchActivity.isSearchFromShortCut
				&& panel.selectAllOnFocus) {
			panel.searchInput.setSelectAllOnFocus(true);
			panel.selectAllOnFocus = false;
		}
	}
}
