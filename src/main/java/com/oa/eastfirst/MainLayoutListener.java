/*
 * Global layout listener that calls resumeLayoutParams on the main screen after every layout pass
 * it observes.
 */
package com.oa.eastfirst;

import android.view.ViewTreeObserver;

class MainLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final MainActivity owner;

	MainLayoutListener(MainActivity mainactivity) {
		owner = mainactivity;
	}

	@Override
	public void onGlobalLayout() {
		owner.resumeLayoutParams();
	}
}
