/*
 * Flips the stored fullscreen_toggle preference (default false) into owner.isFullScreen and writes
 * it back. It then has MainActivity apply it through checkFullScreen, so owner.context must be a
 * MainActivity, and refreshes the menu adapter to show the new state.
 */
package com.oa.eastfirst.view;

import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.PreferenceUtils;

class FullScreenToggleTask implements Runnable {
	final BottomBarMenu owner;

	FullScreenToggleTask(BottomBarMenu owner) {
		this.owner = owner;
	}

	public void run() {
		owner.isFullScreen = PreferenceUtils
				.getBoolean(AppContextHolder.getContext(),
						"fullscreen_toggle", false);
		owner.isFullScreen = !owner.isFullScreen;
		PreferenceUtils.putBoolean(owner.context, "fullscreen_toggle",
				owner.isFullScreen);
		((MainActivity) owner.context).checkFullScreen();
		owner.menuAdapter.notifyDataSetChanged();
	}
}
