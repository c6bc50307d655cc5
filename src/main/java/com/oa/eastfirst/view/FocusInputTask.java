/*
 * Focuses the search field, asks the input method manager to toggle the soft keyboard in implicit
 * mode and shows the cursor; showSearchPanel posts it so this runs after the panel becomes
 * visible.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class FocusInputTask implements Runnable {
	final WebPageView panel;

	FocusInputTask(WebPageView panel) {
		this.panel = panel;
	}

	public void run() {
		panel.searchInput.requestFocus();
		((InputMethodManager) panel.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		panel.searchInput.setCursorVisible(true);
	}
}
