/*
 * Runs three seconds after the full-screen button is tapped and re-enters full screen, showing the
 * button again. This happens only if the stored fullscreen_toggle preference is still true and
 * PageHolder.sIsShowMenu is false; otherwise the page stays out of full screen.
 */
package com.oa.eastfirst.view;

import android.view.View;

import com.oa.eastfirst.domain.PageHolder;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.PreferenceUtils;

class FullScreenRestoreTask implements Runnable {
	final FullScreenExitListener clickListener;

	FullScreenRestoreTask(FullScreenExitListener clickListener) {
		this.clickListener = clickListener;
	}

	public void run() {
		boolean fullScreenOpen = PreferenceUtils
				.getBoolean(AppContextHolder.getContext(),
						"fullscreen_toggle", false);
		if ((!PageHolder.sIsShowMenu)&& fullScreenOpen) {
			clickListener.panel.activity.fullScreen(true);
			clickListener.panel.fullScreenButton.setVisibility(View.VISIBLE);
		}
	}
}
