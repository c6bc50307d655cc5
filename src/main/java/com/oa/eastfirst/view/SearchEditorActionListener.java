/*
 * Treats the keyboard's search action, or any event carrying the Enter key code, as a search
 * request and sends the field's text to submitSearch. It returns true only for those events, so
 * the editor consumes them; any other action returns false and is left to default handling.
 */
package com.oa.eastfirst.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final WebPageView panel;

	SearchEditorActionListener(WebPageView panel) {
		this.panel = panel;
	}

	public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
		boolean isGoEvent = false;
		if ((actionId == EditorInfo.IME_ACTION_SEARCH)
				|| ((keyEvent != null) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			isGoEvent = true;
			if (panel.searchInput.getText() != null
					&& !panel.searchInput.getText().equals("")) {
				String query = panel.searchInput.getText().toString();
				panel.submitSearch(query);
			}
		}
		return isGoEvent;
	}
}
