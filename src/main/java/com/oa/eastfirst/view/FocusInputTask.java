package com.oa.eastfirst.view;

import android.view.inputmethod.InputMethodManager;

class FocusInputTask implements Runnable {
	final WebPageView panel;

	FocusInputTask(WebPageView panel) {
		this.panel = panel;
	}

	/**
	 * Runs after the panel becomes visible; it requests focus, then toggles the soft keyboard.
	 */
	public void run() {
		panel.searchInput.requestFocus();
		((InputMethodManager) panel.activity.getSystemService("input_method"))
				.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
		panel.searchInput.setCursorVisible(true);
	}
}
